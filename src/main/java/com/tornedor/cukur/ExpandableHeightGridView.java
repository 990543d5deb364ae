/*
 * Lets a grid give up its own scroll-height limit: when expanded is set, onMeasure swaps the
 * height spec for an AT_MOST spec so GridView measures every row. setExpanded requests no layout,
 * so it takes effect at the next measure pass.
 */
package com.tornedor.cukur;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures tall enough to show all its rows, so it can sit inside
 * a ScrollView.
 */
public class ExpandableHeightGridView extends GridView {
    /**
     * False by default, so the grid measures as a plain GridView until setExpanded(true).
     */
    private boolean expanded;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest height a measure spec holds, so every row fits.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
