/*
 * Robolectric tests of the home screen, each on a fresh MainActivity brought to resumed by setup.
 * They cover the launcher entry and the grid, which appears only after a 1 s delay. They cover the
 * carousel: it starts at page 2000, five dots track it, and it advances every 4 s except while
 * paused. The last tests check the centred card's scale and elevation, and that a grid tap opens
 * the viewer.
 */
package com.tornedor.cukur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Wall-clock start, used to prove at least 4 s passed before the first advance.
     */
    private long started;

    @Before
    public void start() {
        started = System.currentTimeMillis();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Waits in real time, 100 ms at a time, running the main looper's due tasks after each sleep,
     * until the pager leaves page 2000 or millis pass. It returns quietly on timeout, so the
     * caller's assert reports it.
     */
    private void waitForPageChange(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (activity.viewPager.getCurrentItem() == 2000 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean dotIsActive(int dot) {
        ImageView view = (ImageView) ((LinearLayout) activity.findViewById(R.id.sliderdots)).getChildAt(dot);
        // A dot counts as active when its drawable was inflated from active_dot.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.active_dot;
    }

    @Test
    public void launcherOpensHomeScreenWithoutActionBar() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(activity.findViewById(R.id.publisherAdView) instanceof PublisherAdView);
    }

    @Test
    public void gridShowsEveryWallpaperAfterOneSecond() {
        // Before the delay the grid has no adapter at all.
        assertNull(activity.gridView.getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(6, WallpaperUtil.resArray.length);
        // Expanded inside the ScrollView, the grid lays out both rows of three.
        assertEquals(6, activity.gridView.getChildCount());
        assertEquals(2 * activity.gridView.getChildAt(0).getHeight(), activity.gridView.getHeight());
        // The height set for it counts the rows of three, each as tall as item 0's image.
        int imageHeight = ((ImageView) activity.gridView.getChildAt(0)).getDrawable().getIntrinsicHeight();
        assertEquals(2 * imageHeight, activity.gridView.getLayoutParams().height);
    }

    @Test
    public void carouselStartsAtPage2000AndDotsFollowThePage() {
        ViewPager pager = activity.viewPager;
        // With five images there are 5000 pages; 2000 mod 5 is 0, so dot 0 is lit at the start.
        assertEquals(2000, pager.getCurrentItem());
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.sliderdots)).getChildCount());
        assertTrue(dotIsActive(0));
        // 2003 mod 5 is 3, so the fourth dot lights and the first goes dark.
        pager.setCurrentItem(2003);
        assertTrue(dotIsActive(3));
        assertFalse(dotIsActive(0));
    }

    @Test
    public void carouselAdvancesEveryFourSeconds() throws InterruptedException {
        waitForPageChange(10000);
        assertEquals(2001, activity.viewPager.getCurrentItem());
        // Catches an early advance: the page must not change sooner than 4 s after setup began.
        assertTrue(System.currentTimeMillis() - started >= 4000);
    }

    @Test
    public void carouselStopsWhileThePageIsAwayAndStartsAgainOnResume() throws InterruptedException {
        controller.pause();
        // While paused the page must stay at 2000 for the full 5 s, longer than one 4 s period.
        waitForPageChange(5000);
        assertEquals(2000, activity.viewPager.getCurrentItem());
        controller.resume();
        waitForPageChange(10000);
        assertEquals(2001, activity.viewPager.getCurrentItem());
    }

    @Test
    public void centredCardIsLargerAndRaised() {
        ViewPager pager = activity.viewPager;
        View centred = null;
        View next = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages are found by their left edge: the centred one at the left padding, the next
            // one a page width further on.
            if (page.getLeft() == pager.getPaddingLeft()) centred = page;
            if (page.getLeft() == pager.getPaddingLeft() + page.getWidth()) next = page;
        }
        assertTrue(centred.getScaleX() > next.getScaleX());
        // The base elevation is taken as 2 dp, so an off-centre card sits at exactly that and the
        // centred one higher.
        float base = 2 * activity.getResources().getDisplayMetrics().density;
        assertEquals(base, ((ViewGroup) next).getChildAt(0).getElevation(), 0.01);
        assertTrue(((ViewGroup) centred).getChildAt(0).getElevation() > base);
    }

    @Test
    public void tappingAWallpaperOpensItInTheViewer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        activity.gridView.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());
        // The extra carries the grid position, 2 for the third cell.
        assertEquals(2, started.getIntExtra("image", -1));
    }
}
