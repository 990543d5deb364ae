/*
 * Fills a shared static array with six drawable ids; resArray stays null until getAllWallpapers
 * runs, so callers must call it first.
 */
package com.tornedor.cukur;

/**
 * The wallpapers the app ships, as drawable ids.
 */
public class WallpaperUtil {
    public static int[] resArray;

    public static void getAllWallpapers() {
        resArray = new int[]{R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3,
                R.drawable.wallpaper_4, R.drawable.wallpaper_5, R.drawable.wallpaper_6};
    }
}
