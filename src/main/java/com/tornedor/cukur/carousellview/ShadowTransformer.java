/*
 * Sets each pager page's scale and elevation from its distance to the centred slot. centred runs
 * from 1 at the centre down to 0 one page width away or more. With scaling enabled, the page grows
 * by up to 10%; it is off by default, giving scale 1. The page's first child rises from the
 * adapter's base elevation up to four times it.
 */
package com.tornedor.cukur.carousellview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws the centred card larger and raised, and scales cards back as they move off centre.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 0.1f;
    private static final float MAX_RAISE = 3;
    private final ViewPager viewPager;
    private final CardFragmentPagerAdapter adapter;
    private boolean scaling;

    public ShadowTransformer(ViewPager viewPager, CardFragmentPagerAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    public void enableScaling(boolean enable) {
        scaling = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        // ViewPager counts the position from its left padding; the centred page is at 0 here.
        int clientWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        // With a width of 1000 px and 100 px padding each side, clientWidth is 800 and 0.125 is
        // subtracted, so a page at raw 0.125 becomes 0 and gets centred 1, scale 1.1 and elevation
        // 4 × base.
        position -= (float) viewPager.getPaddingLeft() / clientWidth;
        float centred = 1 - Math.min(1, Math.abs(position));
        float scale = scaling ? 1 + MAX_SCALE * centred : 1;
        page.setScaleX(scale);
        page.setScaleY(scale);
        float base = adapter.getBaseElevation();
        ((ViewGroup) page).getChildAt(0).setElevation(base + base * MAX_RAISE * centred);
    }
}
