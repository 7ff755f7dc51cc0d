/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
 * It serves no ad: every load answers through the caller's own failure callback.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The code the real service gives when it has no ad to serve. */
    public static final int NO_FILL = 3;

    public LoadAdError() {
        super(NO_FILL, "No ad served: ad stand-in");
    }
}
