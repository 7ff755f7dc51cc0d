/*
 * Creates one AppOpenAdManager when the process starts, and screens reach it through the
 * application object. loadAd requests at most one app open ad at a time. A loaded ad is kept in
 * appOpenAd, and a failed load sets isFaildLoadingAd. showAdIfAvailable shows a loaded ad and
 * calls the listener when the ad closes or fails to show. When no ad is loaded, it calls the
 * listener at once.
 */
package com.cynetix.backuprestore.Activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds the app open ad that the splash screen waits for.
 */
public class MyApplication extends Application {
    /**
     * True while the app hands the screen to an ad or another app.
     */
    public static boolean needToShow = false;
    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenAdManager = new AppOpenAdManager();
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public class AppOpenAdManager {
        private AppOpenAd appOpenAd;
        private boolean isLoadingAd = false;
        /**
         * Set when the last load failed; the splash screen clears it once it has moved on.
         */
        public boolean isFaildLoadingAd = false;

        public void loadAd(Context context) {
            // Skipping while a request is in flight or an ad is waiting means repeated calls load
            // no more than one ad.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            AppOpenAd.load(context, SplashScreen.appopen, ConsentSDK.getAdRequest(context),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            isLoadingAd = false;
                            isFaildLoadingAd = true;
                        }
                    });
        }

        public boolean isAdAvailable() {
            return appOpenAd != null;
        }

        public boolean isFaildLoadingAd() {
            return isFaildLoadingAd;
        }

        private void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
            if (!isAdAvailable()) {
                // With no loaded ad the caller moves on at once, so a failed or slow load never
                // blocks it.
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }
            // The callback is set before show so that dismissal and show failure both clear
            // appOpenAd. That makes isAdAvailable false, so each ad is shown once and loadAd may
            // fetch a new one.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;
                    onShowAdCompleteListener.onShowAdComplete();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    appOpenAd = null;
                    onShowAdCompleteListener.onShowAdComplete();
                }
            });
            appOpenAd.show(activity);
        }
    }
}
