/*
 * Home screen with an auto-advancing card carousel of the first five wallpapers plus a dot
 * indicator, above a three-column grid of all wallpapers inside a ScrollView. onCreate fills
 * WallpaperUtil, copies five resource ids into slider and schedules the grid to be built one
 * second later. Each onResume resizes and rebuilds the carousel, redraws the dots, loads the
 * banner and scrolls back to the top. The timer thread in the shared field thread is restarted by
 * the page listener on every scroll and interrupted by the listener and by onPause.
 */
package com.tornedor.cukur;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.tornedor.cukur.adapter.GridViewAdapter;
import com.tornedor.cukur.carousellview.CardFragmentPagerAdapter;
import com.tornedor.cukur.carousellview.ShadowTransformer;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    ScrollView scrollview;
    ExpandableHeightGridView gridView;
    ViewPager viewPager;
    int firstPage = 0;
    private LinearLayout sliderDotspanel;
    /**
     * Current carousel timer; each runTimer call replaces it. onCreate stores an unstarted Thread
     * here so the first interrupt() calls have an object to act on.
     */
    private Thread thread;

    /**
     * Resource ids for the carousel cards, filled once in onCreate and passed to the card adapter
     * on each resume.
     */
    ArrayList<Integer> slider = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MainActivity.this.getSupportActionBar() != null)
            MainActivity.this.getSupportActionBar().hide();

        setContentView(R.layout.activity_main);
        thread = new Thread();
        gridView = findViewById(R.id.gridview);
        scrollview = findViewById(R.id.scrollview);
        // Runs before the loop below because the loop reads resArray[0] to resArray[4], so
        // resArray must hold at least five entries by then.
        getAllWallpapers();
        for (int i = 0; i < 5; i++) {
            slider.add(WallpaperUtil.resArray[i]);
        }

    }

    /**
     * Converts 2 dp to pixels using screen density; at density 3.0 it returns 6.0.
     */
    private float dpToPixels(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (2 * scale);
    }

    /**
     * Rebuilds the five dots and a fresh page listener that lights the dot for position modulo
     * five and restarts the timer on each scroll.
     */
    private void sliderConfigure() {
        viewPager.setCurrentItem(firstPage);
        // Five dots match the five ids copied into slider in onCreate.
        ImageView[] dots = new ImageView[5];
        final int dotscount = dots.length;

        // sliderConfigure runs on every resume, so the old dots and their page listener are
        // cleared first to avoid duplicates.
        sliderDotspanel.removeAllViews();
        viewPager.clearOnPageChangeListeners();
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(MainActivity.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a page moves; each call stops the running
                // timer and starts a new one, so the 4 s wait always restarts after the last
                // scroll, whether swiped or auto-advanced.
                thread.interrupt();
                runTimer();
            }

            @Override
            public void onPageSelected(int position) {
                // Maps any pager position onto a dot; position 2503 gives 2503 % 5 = 3, lighting
                // the fourth dot.
                position = position % dotscount;
                thread.interrupt();
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
    }

    /**
     * Starts a background thread that sleeps 4000 ms and then advances the pager by one page on
     * the UI thread, looping until interrupted. An interrupt during the sleep raises
     * InterruptedException, which leaves the loop through the outer catch; one between sleeps ends
     * it at the while check.
     */
    private void runTimer() {
        thread = new Thread() {
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(4000);
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (viewPager != null) {
                                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                                    }

                                }
                            });
                        } catch (Exception e) {
                            Log.e("error", "run: ", e);
                        }
                    }
                } catch (InterruptedException e) {
                    Log.e("error", "run: ", e);
                }
            }
        };

        thread.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the carousel timer; onResume starts it again through the page listener.
        thread.interrupt();
    }

    /**
     * Sizes the grid to its full content height so it does not scroll inside the ScrollView. The
     * first item is measured with both specs unspecified (0) and its height is used for every row.
     * Position 0 is always measured, so the adapter is expected to hold at least one item.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int items = listAdapter.getCount();
        int rows = 0;

        View view = listAdapter.getView(0, null, gridView);
        view.measure(0, 0);
        totalHeight = view.getMeasuredHeight();

        if (items > columns) {
            // Integer division. For example, 7 items in 2 columns gives 3, then 4 rows, and 6 in 3
            // gives 1, then 2 rows. With items at or below columns, the height stays one row.
            rows = (items - 1) / columns + 1;
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);

    }

    @Override
    protected void onResume() {
        super.onResume();
        viewPager = findViewById(R.id.viewPager);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Carousel height is the screen width minus a tenth-point-eight of it; a 1080 px wide
        // screen gives 1080 - 100 = 980 px.
        double factor = 10.8;
        double height = metrics.widthPixels / factor;
        height = metrics.widthPixels - height;

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = (int) height;
        viewPager.setLayoutParams(layoutParams);


        CardFragmentPagerAdapter mFragmentCardAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(),
                dpToPixels(MainActivity.this), slider);
        // With five slides this is (5 / 2) * 1000 = 2000, and 2000 % 5 = 0, so the start page
        // lines up with the first dot that sliderConfigure lights.
        firstPage = (slider.size() / 2) * 1000;
        ShadowTransformer mCardShadowTransformer = new ShadowTransformer(viewPager, mFragmentCardAdapter);
        mCardShadowTransformer.enableScaling(true);

        sliderDotspanel = findViewById(R.id.sliderdots);
        viewPager.setAdapter(mFragmentCardAdapter);
        viewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps three pages on each side of the current one attached to the pager.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(firstPage);
        sliderConfigure();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdSizes(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");


// Create an ad request.
        PublisherAdView mPublisherAdView = findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();


        mPublisherAdView.loadAd(adRequest);


        // The main-thread handler resets the ScrollView to the top 100 ms later, after the resize
        // and pager changes above have been queued.
        Handler refresh = new Handler();
        refresh.postDelayed(new Runnable() {
            public void run() {
                scrollview.scrollTo(0, 0);
            }
        }, 100);


    }

    /**
     * Fills WallpaperUtil, then builds the grid 1000 ms later on a Handler tied to the calling
     * thread's looper, the main thread when called from onCreate.
     */
    public void getAllWallpapers() {
        WallpaperUtil.getAllWallpapers();
        Handler refresh = new Handler();
        refresh.postDelayed(new Runnable() {
            public void run() {
                initAndSetAdapter();
            }
        }, 1000);

    }


    /**
     * The column count 3 is passed both to the grid and to the height calculation; the two must
     * agree for the row count to match what is drawn.
     */
    private void initAndSetAdapter() {
        GridViewAdapter adapter = new GridViewAdapter(this,
                WallpaperUtil.resArray);
        gridView.setExpanded(true);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        setGridViewHeightBasedOnChildren(gridView, 3);
    }


}
