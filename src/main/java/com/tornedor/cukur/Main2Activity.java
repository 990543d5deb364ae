/*
 * Shows the wallpapers in WallpaperUtil.resArray in a swipeable pager, starting at the index
 * passed in the "image" extra, and lets the user set the shown one as the device wallpaper. The
 * shared field currentIndex is written by the page listener and both arrow click handlers, and
 * read by setWallpaper when the check button is tapped. Left and right arrow overlays are hidden
 * at the first and last page respectively. Tapping check first shows the interstitial if it has
 * loaded, then asks for SET_WALLPAPER through Dexter, and only a granted permission leads to
 * setWallpaper.
 */
package com.tornedor.cukur;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.tornedor.cukur.adapter.ViewPagerAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.IOException;
import java.io.InputStream;

public class Main2Activity extends AppCompatActivity {
    private static final String TAG = "Main2Activity";
    RelativeLayout left;
    RelativeLayout right;
    /**
     * Position in WallpaperUtil.resArray of the page on screen, so it doubles as the pager item
     * index.
     */
    int currentIndex = 0;
    ViewPager viewPager;

    /**
     * Created and loaded once in onCreate; set() shows it only when isLoaded() reports true,
     * otherwise it just logs.
     */
    PublisherInterstitialAd mPublisherInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Main2Activity.this.getSupportActionBar() != null)
            Main2Activity.this.getSupportActionBar().hide();
        setContentView(R.layout.activity_main2);

        viewPager = findViewById(R.id.image_lyt);
        right = findViewById(R.id.right);
        left = findViewById(R.id.left);
        // Defaults to 0, the first wallpaper, when the extra is absent.
        currentIndex = getIntent().getIntExtra("image", 0);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, WallpaperUtil.resArray);
        viewPager.setAdapter(viewPagerAdapter);
        // The page is set before the listener below is attached, so onPageSelected does not run
        // for the starting page and the arrow visibility is set by hand further down.
        viewPager.setCurrentItem(currentIndex);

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

        mPublisherInterstitialAd = new PublisherInterstitialAd(this);
        mPublisherInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        PublisherAdRequest adRequest2 = new PublisherAdRequest.Builder().build();
        mPublisherInterstitialAd.loadAd(adRequest2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;

                // The last index is tested first, so with a single wallpaper (length 1, index 0)
                // the right arrow is hidden and the left one shown.
                if (currentIndex == WallpaperUtil.resArray.length - 1) {
                    right.setVisibility(View.GONE);
                    left.setVisibility(View.VISIBLE);
                } else if (currentIndex == 0) {
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.VISIBLE);
                } else {
                    right.setVisibility(View.VISIBLE);
                    left.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set();
            }
        });
        // Applies the same arrow rule as onPageSelected for the starting page, which the listener
        // never reported.
        if (currentIndex == WallpaperUtil.resArray.length - 1) {
            right.setVisibility(View.GONE);
            left.setVisibility(View.VISIBLE);
        } else if (currentIndex == 0) {
            left.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.VISIBLE);
            left.setVisibility(View.VISIBLE);
        }
        left.setFocusable(false);
        right.setFocusable(false);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right arrow is hidden on the last page, so taps come from a lower index;
                // with 10 wallpapers at index 8 this moves to 9 and the check below hides the
                // arrow.
                if (currentIndex <= WallpaperUtil.resArray.length - 1) {
                    currentIndex++;
                    // setCurrentItem also fires onPageSelected, which applies the same visibility
                    // rule again.
                    viewPager.setCurrentItem(currentIndex);
                    Log.d(TAG, "onClick: ");
                }
                if (currentIndex == WallpaperUtil.resArray.length - 1) {
                    right.setVisibility(View.GONE);
                    left.setVisibility(View.VISIBLE);
                } else {
                    right.setVisibility(View.VISIBLE);
                    left.setVisibility(View.VISIBLE);
                }
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the right arrow: from index 1 it moves to 0, and the check below hides
                // the left arrow.
                if (currentIndex >= 1) {
                    currentIndex--;
                    viewPager.setCurrentItem(currentIndex);
                }
                if (currentIndex == 0) {
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.VISIBLE);
                } else {
                    right.setVisibility(View.VISIBLE);
                    left.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Decodes the raw resource at currentIndex, stretches it to the display's width and height
     * without keeping its aspect ratio, and hands it to WallpaperManager. A failure while setting
     * the bitmap is logged and skips the toast, so the toast appears only after setBitmap returns.
     */
    private void setWallpaper() {
        Log.d(TAG, "setWallpaper: hereIam");
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display wmd = wm.getDefaultDisplay();
        int w = wmd.getWidth();
        int h = wmd.getHeight();
        Bitmap b = null;
        // try-with-resources closes the raw resource stream even when decoding throws.
        try (InputStream in = getResources().openRawResource(WallpaperUtil.resArray[currentIndex])) {
            b = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.d(TAG, "setWallpaper: err:" + e.getMessage());
        }
        Bitmap bn = Bitmap.createScaledBitmap(b, w, h, true);
        WallpaperManager wmg = WallpaperManager.getInstance(this);
        try {
            // One offset step per axis and desired dimensions equal to the screen size match the
            // bitmap scaled just above.
            wmg.setWallpaperOffsetSteps(1, 1);
            wmg.suggestDesiredDimensions(w, h);
            wmg.setBitmap(bn);
            Toast.makeText(this, "Your wallpaper changed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.d(TAG, "setWallpaper: err:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs on each tap of the check button; the permission check starts right after the ad is
     * shown or skipped, not after the ad closes.
     */
    public void set() {
        if (mPublisherInterstitialAd.isLoaded()) {
            mPublisherInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        Dexter.withActivity(this).withPermission("android.permission.SET_WALLPAPER").withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                setWallpaper();
                Log.e(TAG, "onPermissionGranted: ");
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                Log.e(TAG, "onPermissionDenied: ");
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                Log.e(TAG, "onPermissionRationaleShouldBeShown: ");
                // Continues the request without showing any rationale, so the system prompt still
                // appears.
                token.continuePermissionRequest();

            }
        }).check();
    }
}
