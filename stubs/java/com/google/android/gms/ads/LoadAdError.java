/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
 * It serves no ad: every load answers through the caller's own failure callback.
 */
package com.google.android.gms.ads;

/** The answer to every load: no ad to serve. */
public class LoadAdError extends AdError {
}
