/*
 * Hands a pager card fragments that cycle through the slider's drawable ids, and keeps the base
 * elevation for ShadowTransformer to read.
 */
package com.tornedor.cukur.carousellview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of cards that repeat the slider images, so the carousel can start far from page 0 and
 * keep advancing.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final float baseElevation;
    private final ArrayList<Integer> slider;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, ArrayList<Integer> slider) {
        super(fm);
        this.baseElevation = baseElevation;
        this.slider = slider;
    }

    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public int getCount() {
        // 1000 copies of the list; an empty slider gives zero pages, so getItem is never reached
        // with a zero divisor.
        return slider.size() * 1000;
    }

    @Override
    public Fragment getItem(int position) {
        // Wraps the page into the list: with five images, page 2003 shows slider index 3.
        return CardFragment.newInstance(slider.get(position % slider.size()));
    }
}
