package com.cynetix.backuprestore.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.cynetix.backuprestore.Activities.SplashScreen;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Sizes views from the art's 1080 x 1920 design to the screen, and keeps the interstitial ad and
 * its pacing counters that every screen shares.
 */
public class HelperResizer {
    private static final int DESIGN_WIDTH = 1080;
    private static final int DESIGN_HEIGHT = 1920;
    /**
     * These stay 0 until getheightandwidth runs, and setSize gives 0-sized views until then.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * At most ads_CountGap interstitials are shown within oneMinAds_TimeGap ms of the window start
     * oneMinAds_TimeLeft; ads_CountLeft counts the ones shown in that window.
     */
    public static long ads_CountGap = 4;
    /**
     * 60000 ms is one minute.
     */
    public static long oneMinAds_TimeGap = 60000;
    public static long ads_CountLeft = 0;
    public static long oneMinAds_TimeLeft = 0;
    /**
     * This stays null until a load succeeds, and is set back to null after a failed load.
     */
    public static InterstitialAd interstitialAd;

    public static void getheightandwidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * With sameRatio the height is scaled by the width's factor, so the art keeps its shape.
     */
    public static void setSize(View view, int width, int height, boolean sameRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Multiplying before dividing keeps precision: 26 design px on a 720 px screen gives 26 *
        // 720 / 1080 = 17.
        params.width = width * screenWidth / DESIGN_WIDTH;
        // Without sameRatio the height uses the height's factor: 671 on a 1280 px tall screen
        // gives 447.
        params.height = sameRatio ? height * screenWidth / DESIGN_WIDTH : height * screenHeight / DESIGN_HEIGHT;
        view.setLayoutParams(params);
    }

    public static void FS(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * "11" is the code's off value for an ad unit, so nothing is loaded then.
     */
    public static void loadInterstitial(Context context) {
        // fullscreen_preload must be non-null, or this call throws.
        if (SplashScreen.fullscreen_preload.equalsIgnoreCase("11")) {
            return;
        }
        InterstitialAd.load(context, SplashScreen.fullscreen_preload, ConsentSDK.getAdRequest(context),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }
}
