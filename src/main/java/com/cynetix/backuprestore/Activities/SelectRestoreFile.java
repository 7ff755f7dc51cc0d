/*
 * Shows the backup files of one category folder, chosen by the "position" extra, and acts on the
 * tapped file according to the "fromList" extra. For "preview" it opens ListViewActivity,
 * sometimes after an interstitial ad. For "cloud" it shares the file with a MIME type picked by
 * position. For any other value it returns the path to the caller and finishes. The file list is
 * built inside onCreate, so the empty-state views and the banner are set before the adapter is
 * attached. Ad pacing uses static counters and timestamps in HelperResizer and this class, so all
 * instances and taps share them.
 */
package com.cynetix.backuprestore.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.cynetix.backuprestore.Adapters.RestoreAdapter;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;
import com.cynetix.backuprestore.Utils.Util;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectRestoreFile extends AppCompatActivity {
    TextView heading;
    private ImageView logo, sort, invert, back;
    private int receivedPos;
    View backView;
    private TextView title;
    /**
     * Category index read from the intent (0 when absent). It picks the folder in getRestoreFiles
     * and the MIME type for cloud sharing, and it is forwarded to ListViewActivity or returned to
     * the caller.
     */
    private int position;
    /**
     * Static counter shared across instances and raised once per preview tap. Only even values
     * take the ad path.
     */
    public static int restoreLoadAd = 0;
    /**
     * When this equals "0" ignoring case, the counter is reset before each preview tap, so every
     * tap takes the ad path.
     */
    public static String restore_avoid_flag = "1";
    private FrameLayout adContainerView;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_restore_file);

        receivedPos = getIntent().getIntExtra("position", 0);
        position=getIntent().getIntExtra("position",0);
        // Read without a default, yet the tap listener calls from.equals, so callers must always
        // supply this extra.
        String from= getIntent().getStringExtra("fromList");
        heading = findViewById(R.id.title_header);
        back = findViewById(R.id.back_header);
        sort = findViewById(R.id.sort_header);
        backView=findViewById(R.id.vwBack);
        logo = findViewById(R.id.logo);
        HelperResizer.setSize(findViewById(R.id.no_rec),842,671,true);
        HelperResizer.setSize(findViewById(R.id.logo),799,713,true);
        backView.setOnClickListener(view -> {
            onBackPressed();
        });
        heading.setText(from);
        HelperResizer.getheightandwidth(this);
        HelperResizer.FS(this);
        HelperResizer.setSize(back, 26, 42, true);
        RecyclerView recyclerView = findViewById(R.id.restore_recycle);
        // getRestoreFiles() runs here, before the adapter exists, so listing the folder, toggling
        // the empty views and any banner load all happen during onCreate. The lambda receives the
        // tapped File.
        RestoreAdapter restoreAdapter=new RestoreAdapter(getRestoreFiles(),file -> {

            if (from.equals("preview")) {
                if (restore_avoid_flag.equalsIgnoreCase("0")) {
                    restoreLoadAd = 0;
                }
                // Example: with restoreLoadAd at 0, 1, 2, 3, only the first and third taps reach
                // the ad logic.
                if (restoreLoadAd % 2 == 0) {
                    try {
                        // Uses the interstitial preloaded in HelperResizer when one is held. When
                        // fullscreen_restore equals "11" ignoring case, no ad is shown on either
                        // this path or the load-on-demand path.
                        if (HelperResizer.interstitialAd != null && !SplashScreen.fullscreen_restore.equalsIgnoreCase("11")) {

                            // Stays true while an interstitial is pending. The dismiss and fail
                            // callbacks set it back to false.
                            MyApplication.needToShow = true;
                            HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    MyApplication.needToShow = false;
                                    // Only a dismissed ad counts toward the per-window cap, so a
                                    // failed show uses up none of it.
                                    HelperResizer.ads_CountLeft++;
                                    HelperResizer.loadInterstitial(SelectRestoreFile.this);
                                    // Navigation waits for this callback, so the list screen opens
                                    // only after the user closes the ad.
                                    startActivity(new Intent(SelectRestoreFile.this, ListViewActivity.class).putExtra("restore_path", file.getAbsolutePath()).putExtra("fromList", from).putExtra("position",position));

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(SelectRestoreFile.this);
                                    startActivity(new Intent(SelectRestoreFile.this, ListViewActivity.class).putExtra("restore_path", file.getAbsolutePath()).putExtra("fromList", from).putExtra("position",position));

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    HelperResizer.interstitialAd = null;
                                }
                            });


                            // Pacing: within oneMinAds_TimeGap milliseconds of the stored
                            // elapsedRealtime mark, at most ads_CountGap dismissed ads are shown.
                            // For example, with a 60000 ms gap and a cap of 2, a tap after two
                            // dismissed ads in that window skips the ad and goes straight to the
                            // list.
                            if (SystemClock.elapsedRealtime() - HelperResizer.oneMinAds_TimeLeft < HelperResizer.oneMinAds_TimeGap) {
                                if (HelperResizer.ads_CountLeft < HelperResizer.ads_CountGap) {
                                    HelperResizer.interstitialAd.show(SelectRestoreFile.this);

                                } else {
                                    // Cap reached: no ad is shown, but a fresh interstitial is
                                    // still requested so one is ready once the window expires.
                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(SelectRestoreFile.this);
                                    startActivity(new Intent(SelectRestoreFile.this, ListViewActivity.class).putExtra("restore_path", file.getAbsolutePath()).putExtra("fromList", from)
                                    .putExtra("position",position)
                                    );
                                }
                            } else {
                                // once the time gap has passed, reset the count and timer and show the interstitial
                                HelperResizer.ads_CountLeft = 0;
                                HelperResizer.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                HelperResizer.interstitialAd.show(SelectRestoreFile.this);
                            }


                        } else {

                            // No preloaded ad: one is fetched on demand only when ads_loading_flg
                            // is "1". Otherwise the user goes straight to the list.
                            if (!SplashScreen.fullscreen_restore.equalsIgnoreCase("11") && SplashScreen.ads_loading_flg.equalsIgnoreCase("1")) {
                                // The dialog cannot be cancelled and is shown under the same
                                // pacing rule, so the user is not made to wait when the cap would
                                // skip the ad anyway. The load below runs in either case.
                                ProgressDialog progressDialog = new ProgressDialog(this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Please Wait...");
                                if (SystemClock.elapsedRealtime() - HelperResizer.oneMinAds_TimeLeft < HelperResizer.oneMinAds_TimeGap) {
                                    if (HelperResizer.ads_CountLeft < HelperResizer.ads_CountGap) {
                                        progressDialog.show();
                                    }
                                } else {
                                    progressDialog.show();

                                }
                                // Both load outcomes close the dialog if it is showing, and both
                                // end by opening ListViewActivity, directly or from an ad
                                // callback.
                                InterstitialAd.load(this, SplashScreen.fullscreen_restore, ConsentSDK.getAdRequest(this),
                                        new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {

                                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        // Called when fullscreen content is dismissed.
                                                        MyApplication.needToShow = false;

                                                        // Counted exactly as on the preloaded path, so both
                                                        // paths share one cap.
                                                        HelperResizer.ads_CountLeft++;
                                                        HelperResizer.loadInterstitial(SelectRestoreFile.this);
                                                        startActivity(new Intent(SelectRestoreFile.this, ListViewActivity.class).putExtra("restore_path", file.getAbsolutePath()).putExtra("fromList", from)
                                                        .putExtra("position",position)
                                                        );


                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        // Called when fullscreen content failed to show.
                                                        MyApplication.needToShow = false;
                                                        HelperResizer.loadInterstitial(SelectRestoreFile.this);
                                                        startActivity(new Intent(SelectRestoreFile.this, ListViewActivity.class).putExtra("restore_path", file.getAbsolutePath()).putExtra("fromList", from)
                                                        .putExtra("position",position)
                                                        );


                                                    }

                                                    // This ad is held only in a local variable, so there
                                                    // is no shared reference to clear here.
                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                    }
                                                });
                                                // Set only after a successful load, so a failed load
                                                // never leaves the flag true.
                                                MyApplication.needToShow = true;

                                                // Pacing is checked again because time passes during
                                                // the load, and the window may have expired or the
                                                // count changed.
                                                if (SystemClock.elapsedRealtime() - HelperResizer.oneMinAds_TimeLeft < HelperResizer.oneMinAds_TimeGap) {
                                                    if (HelperResizer.ads_CountLeft < HelperResizer.ads_CountGap) {
                                                        mInterstitialAd.show(SelectRestoreFile.this);

                                                    } else {
                                                        MyApplication.needToShow = false;
                                                        HelperResizer.loadInterstitial(SelectRestoreFile.this);
                                                        startActivity(new Intent(SelectRestoreFile.this, ListViewActivity.class).putExtra("restore_path", file.getAbsolutePath()).putExtra("fromList", from)
                                                        .putExtra("position",position)
                                                        );
                                                    }
                                                } else {
                                                    HelperResizer.ads_CountLeft = 0;
                                                    HelperResizer.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                    mInterstitialAd.show(SelectRestoreFile.this);
                                                }
                                                // Guarded because the dialog was not shown when the
                                                // cap was already reached at tap time.
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                // Handle the error
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                                // A failed load still requests the next interstitial
                                                // and still navigates, so a tap never dead-ends.
                                                HelperResizer.loadInterstitial(SelectRestoreFile.this);
                                                startActivity(new Intent(SelectRestoreFile.this, ListViewActivity.class).putExtra("restore_path", file.getAbsolutePath()).putExtra("fromList", from)
                                                .putExtra("position",position)
                                                );


                                            }
                                        });


                            } else {

                                // Ads are disabled or on-demand loading is off, so navigation
                                // happens at once while a preload is still requested.
                                HelperResizer.loadInterstitial(SelectRestoreFile.this);
                                startActivity(new Intent(SelectRestoreFile.this, ListViewActivity.class).putExtra("restore_path", file.getAbsolutePath()).putExtra("fromList", from).putExtra("position",position));

                            }
                        }
                    } catch (Exception w) {

                        // Any exception in the ad handling falls back to the same
                        // preload-and-navigate step, so the tap still opens the file.
                        HelperResizer.loadInterstitial(SelectRestoreFile.this);
                        startActivity(new Intent(SelectRestoreFile.this, ListViewActivity.class).putExtra("restore_path", file.getAbsolutePath()).putExtra("fromList", from).putExtra("position",position));


                    }

                } else {
                    // Odd counter values skip ads entirely and do not touch the pacing counters.
                    startActivity(new Intent(SelectRestoreFile.this, ListViewActivity.class).putExtra("restore_path", file.getAbsolutePath()).putExtra("fromList", from).putExtra("position",position));
                }
                // Runs after every preview tap, whichever branch was taken. The ad callbacks and
                // navigation may complete later.
                restoreLoadAd++;

            } else if(from.equals("cloud")){
                String type;
                // Position 1 maps to a vCard type and 2, 3 and 4 to XHTML. Any other position
                // throws IllegalStateException from inside the tap handler.
                switch (position) {
                    case 1:
                        type = "text/vcard";
                        break;
                    case 2:
                    case 4:
                    case 3:
                        type="application/xhtml+xml";
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + position);
                }
                // The file path, MIME type and chooser title are passed to Util.shareIntent. This
                // activity stays open.
                Util.shareIntent(SelectRestoreFile.this,file.getAbsolutePath(),type,"Upload To");
            }
            else {

                // Any other fromList value returns the path and position as the result. The caller
                // receives them only if it started this screen for a result.
                Intent intent = new Intent();
                intent.putExtra("restore_path", file.getAbsolutePath());
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(restoreAdapter);
    }

    /**
     * Maps position 1 to 4 to a subfolder, named by a string resource, under Util.getParentFile.
     * Other positions give an empty list. Every entry is returned unfiltered, subdirectories
     * included, in whatever order listFiles yields.
     */
    private List<File> getRestoreFiles() {
        List<File> restoreFiles = new ArrayList<>();
        File folder;

        switch (position) {
            case 1:
                folder = new File(Util.getParentFile(getResources()), getString(R.string.contact));
                break;
            case 2:
                folder = new File(Util.getParentFile(getResources()), getString(R.string.message));
                break;
            case 3:
                folder = new File(Util.getParentFile(getResources()), getString(R.string.call_logs));
                break;
            case 4:
                folder = new File(Util.getParentFile(getResources()), getString(R.string.calender));
                break;
            default:
                folder = null;
                break;
        }


        if (folder != null && folder.exists()) {
            File[] files = folder.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read. That case
            // is treated as an empty folder.
            if (files != null) {
                restoreFiles.addAll(Arrays.asList(files));
            }
        }
        // A banner is requested only for lists of three or more files. With 0 to 2 files the ad
        // container stays empty.
        if (restoreFiles.size() >= 3) {
            loadBanner();
        }
        // An empty list hides the logo and shows the no-records view. Otherwise the reverse
        // applies.
        if (restoreFiles.isEmpty()) {
            findViewById(R.id.logo).setVisibility(View.GONE);
            findViewById(R.id.no_rec).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.logo).setVisibility(View.VISIBLE);
            findViewById(R.id.no_rec).setVisibility(View.GONE);
        }
        return restoreFiles;

    }
    /**
     * Builds a new AdView sized to the full screen width and adds it to the container. The layADs
     * height is set to the ad height in pixels so the layout reserves room before the ad loads.
     * Each call adds another AdView.
     */
    private void loadBanner() {
        adContainerView=findViewById(R.id.adviewcontainer);
        adView = new AdView(this);
        adView.setAdUnitId(SplashScreen.banner_restore);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // The adaptive size reports height in dp, but LayoutParams needs pixels. For example, 50
        // dp at densityDpi 480 gives 50 * 480 / 160 = 150 px.
        findViewById(R.id.layADs).getLayoutParams().height=(int) convertDpToPixel(adSize.getHeight(),SelectRestoreFile.this);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }
    /**
     * Scales dp by densityDpi relative to the 160 dpi baseline. For example, 10 dp at 320 dpi
     * returns 20.0.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
    /**
     * Returns an anchored adaptive banner size for the current orientation, using the screen width
     * converted to dp.
     */
    private AdSize getAdSize() {
        // Use the full screen width in dp as the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates. For example, 1080 px at density 3.0 gives 360 dp, and 1080 at 2.625
        // gives 411 dp after dropping the fraction.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(SelectRestoreFile.this, adWidth);
    }
}
