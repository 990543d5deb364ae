/*
 * Backs a grid with an array of drawable ids. Each cell is an ImageView showing one id, built once
 * and reused when the grid passes back a recycled view. A click starts Main2Activity with the
 * cell's position as the "image" extra.
 */
package com.tornedor.cukur.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tornedor.cukur.Main2Activity;

/**
 * Shows each wallpaper as a grid item of a fixed height. A tap opens it in Main2Activity.
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final int[] images;

    public GridViewAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Converts 160 dp to pixels; at density 2.0 each cell is 320 px tall.
            int height = (int) (160 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageResource(images[position]);
        // The listener is set on every call, recycled views included, so a reused cell opens the
        // position it shows now rather than the one it was built for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra is the index into images, not the drawable id itself.
                context.startActivity(new Intent(context, Main2Activity.class).putExtra("image", position));
            }
        });
        return imageView;
    }
}
