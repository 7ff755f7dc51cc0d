/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
 * It serves no ad: every load answers through the caller's own failure callback.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** Height in dp of the smallest anchored banner. */
    private static final int BANNER_HEIGHT = 50;
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 dp high, while the real height varies with width.
        return new AdSize(width, BANNER_HEIGHT);
    }

    public int getHeight() {
        return height;
    }
}
