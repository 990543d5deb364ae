// Stand-in for Google's ads SDK, which is not served: the banner size the activities name.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the SDK's full-width, auto-height size.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
