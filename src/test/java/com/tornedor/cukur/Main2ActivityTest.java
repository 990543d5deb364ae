/*
 * Robolectric tests of the wallpaper viewer. They check the page it opens on and that the left and
 * right arrows hide at the first and last of six pages. They also check that the check button sets
 * the shown wallpaper once permission is granted, and that nothing is set when Dexter's request is
 * denied. Native graphics mode lets the set wallpaper's pixels be read.
 */
package com.tornedor.cukur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Display;
import android.view.View;


import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Main2ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Main2Activity open(int image) {
        // The static array starts out null and tests run in any order, so it is filled before
        // every build.
        WallpaperUtil.getAllWallpapers();
        Intent intent = new Intent(app, Main2Activity.class).putExtra("image", image);
        return Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
    }

    private static void assertArrows(Main2Activity activity, int left, int right) {
        assertEquals(left, activity.left.getVisibility());
        assertEquals(right, activity.right.getVisibility());
    }

    private Bitmap wallpaper() {
        // Reads back the bitmap the shadow WallpaperManager holds for the home screen; null means
        // none was set.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void opensAtTheGivenWallpaperWithArrowsHiddenAtTheEnds() {
        Main2Activity middle = open(2);
        assertEquals(2, middle.viewPager.getCurrentItem());
        assertArrows(middle, View.VISIBLE, View.VISIBLE);
        // Index 0 hides the left arrow, and index 5, the last of six, hides the right.
        assertArrows(open(0), View.GONE, View.VISIBLE);
        assertArrows(open(5), View.VISIBLE, View.GONE);
    }

    @Test
    public void arrowsAndSwipesMoveThePage() {
        Main2Activity activity = open(4);
        activity.right.performClick();
        assertEquals(5, activity.viewPager.getCurrentItem());
        assertArrows(activity, View.VISIBLE, View.GONE);
        activity.left.performClick();
        assertEquals(4, activity.viewPager.getCurrentItem());
        assertArrows(activity, View.VISIBLE, View.VISIBLE);

        activity = open(1);
        activity.left.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertArrows(activity, View.GONE, View.VISIBLE);
        // setCurrentItem takes the same page-change path as a swipe, so currentIndex and the
        // arrows must follow it without any click.
        activity.viewPager.setCurrentItem(5);
        assertEquals(5, activity.currentIndex);
        assertArrows(activity, View.VISIBLE, View.GONE);
    }

    @Test
    public void checkSetsTheShownWallpaperFromTheHomeScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the grid's 1 s delay pass so the adapter is set and the cells exist before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        home.gridView.getChildAt(2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Main2Activity viewer = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        // Moves from wallpaper 2 to 3, so the check must set the page shown now, not the one the
        // viewer opened on.
        viewer.right.performClick();

        // Granted before the click, so the check proceeds without starting Dexter's request
        // activity.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER);
        viewer.findViewById(R.id.check).performClick();

        Display display = viewer.getWindowManager().getDefaultDisplay();
        Bitmap set = wallpaper();
        // The set bitmap must match the display's size, not the drawable's.
        assertEquals(display.getWidth(), set.getWidth());
        assertEquals(display.getHeight(), set.getHeight());
        assertEquals(0xFF43A047, set.getPixel(set.getWidth() / 2, set.getHeight() / 2));
        assertEquals("Your wallpaper changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionSetsNoWallpaper() {
        open(3).findViewById(R.id.check).performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        // Answers the request as refused, so the denial path runs.
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.SET_WALLPAPER},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must leave the wallpaper unset and show no toast.
        assertNull(wallpaper());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
