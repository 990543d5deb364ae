// Stand-in: an empty class that Robolectric's WallpaperManager shadow needs on SDK 35, which lacks it.
package android.app.wallpaper;

public class WallpaperDescription {
}
