/*
 * Builds a carousel card in code: newInstance stores the drawable id in the fragment's arguments,
 * and onCreateView reads it back to make a padded page holding a white-backed, cropped ImageView.
 * Keeping the id in arguments rather than a field lets it survive when the fragment is recreated
 * from saved state.
 */
package com.tornedor.cukur.carousellview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * One carousel card: an image on a white card, inset in its page so it has room to grow.
 */
public class CardFragment extends Fragment {

    static CardFragment newInstance(int image) {
        Bundle args = new Bundle();
        args.putInt("image", image);
        CardFragment fragment = new CardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout page = new FrameLayout(inflater.getContext());
        // 16 dp at the sides and 24 dp top and bottom; at density 2.0 that is 32 px and 48 px.
        page.setPadding((int) (16 * density), (int) (24 * density), (int) (16 * density), (int) (24 * density));
        ImageView card = new ImageView(inflater.getContext());
        card.setBackgroundColor(Color.WHITE);
        // This 4 dp padding lets the white background show as a border around the image.
        card.setPadding((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        card.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.setImageResource(getArguments().getInt("image"));
        page.addView(card, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }
}
