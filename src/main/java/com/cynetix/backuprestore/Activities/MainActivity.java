/*
 * Shows the start screen: a gauge of used versus total storage, a banner ad, and a three-row list
 * whose taps open InstalledApp for the first row or OptionsActivity with the tapped position
 * otherwise. On alternate accepted taps, navigation goes through an interstitial ad, paced by
 * static counters and a time window in HelperResizer and by flags from SplashScreen; the screen
 * then starts from the ad's dismiss or failure callback. For SMS backup, getAllMessages reads the
 * provider into the shared list and storeSms writes it as XML. restore parses that XML back into
 * the list off the UI thread, and insertSms writes each row to the provider.
 */
package com.cynetix.backuprestore.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.role.RoleManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Telephony;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.cynetix.backuprestore.Adapters.OptionAdapter;
import com.cynetix.backuprestore.Model.OptionModel;
import com.cynetix.backuprestore.Model.SmsModel;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the banner AdView; loadBanner looks it up and fills it.
     */
    private FrameLayout adContainerView;
    AdView adView;
    private static final String TAG = "MainActivity";
    View backView;
    /**
     * Checked as one group in onCreate: if any single entry is not granted, the whole array is
     * requested again.
     */
    private final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALENDAR,
    };

    TextView storageDet, storagePer, heading;
    ImageView storageIcon;
    private ImageView back, sort, invert;

    /**
     * Request code passed with the permission request so its result can be told apart from other
     * requests.
     */
    private static final int PERMISSION_ALL = 101;
    /**
     * When this equals "0" (case ignored), each accepted tap first resets mainLoadAd to 0, so
     * every tap takes the ad path instead of every second one.
     */
    public static String main_avoid_flag = "1";
    /**
     * Static tap counter, kept across instances of this activity. It is incremented after each
     * accepted tap; even values try an ad and odd values navigate directly, so taps 1, 3 and 5
     * (counter 0, 2, 4) try an ad.
     */
    public static int mainLoadAd = 0;
    /**
     * Time of the last accepted tap, on the elapsedRealtime clock. One value serves every row, so
     * any tap within 1000 ms of the previous accepted one is dropped, whichever row it hits.
     */
    long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        CircularSeekBar circularSeekBar = findViewById(R.id.progress);
        storageDet = findViewById(R.id.tvStorageDetails);
        storagePer = findViewById(R.id.tvStoragePer);
        storageIcon = findViewById(R.id.imgStorage);
        loadBanner();
        HelperResizer.getheightandwidth(MainActivity.this);

        HelperResizer.FS(MainActivity.this);
        HelperResizer.setSize(storageIcon, 45, 35, true);



        heading=findViewById(R.id.title_header);
        back=findViewById(R.id.back_header);
        sort=findViewById(R.id.sort_header);
        backView=findViewById(R.id.vwBack);


        // The back view only forwards to onBackPressed, so it acts like the system back key.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        HelperResizer.getheightandwidth(MainActivity.this);
        HelperResizer.FS(MainActivity.this);
        HelperResizer.setSize(back, 26,42, true);

        // The request is made without waiting for its result, so the storage figures below are
        // read whether or not the user grants anything.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }


        // Total capacity in GB, rounded up to a marketed size when one matches. For example, a
        // filesystem reporting about 110 GB gives 128.
        double diskSize = diskSizeRounder(getTotalDiskSpace());
        // Free space in GB to two decimals, whatever unit its readable text would take, so that
        // less than 1 GB free counts as a fraction of a GB.
        double availableDisk = Math.round(getFreeDiskSpace() / (1024.0 * 1024 * 1024) * 100) / 100.0;

        // The gauge maximum is an int, so an unrounded size is cut down: 5.7 GB gives a maximum of
        // 5 while the progress stays fractional.
        circularSeekBar.setMax((int) diskSize);
        // Because diskSize may be rounded up, the space the filesystem does not report counts as
        // used. For example, 128 total and 40.5 free gives 87.5 used.
        double usedSpace = diskSize - availableDisk;
        circularSeekBar.setProgress((float) usedSpace);

        Log.d("space", "used space: " + usedSpace);
        Log.d("space", "Total space: " + diskSize);
        Log.d("space", "availableDisk: " + availableDisk);

        storageDet.setText(usedSpace + " GB/" + diskSize + " GB Used");
        // Truncated rather than rounded: 87.5 / 128 = 0.683…, shown as 68 %.
        int space = (int) ((usedSpace / diskSize) * 100);
        storagePer.setText(space + " %");

        Log.d("resres", "onCreate: " + space);


        RecyclerView recyclerView = findViewById(R.id.choice_recycle);
        // The callback receives the tapped row's index, which matches the order in getOptions.
        // Index 0 leads to InstalledApp, and any other index leads to OptionsActivity, which
        // receives the index.
        OptionAdapter optionAdapter = new OptionAdapter(getOptions(), position -> {
            if (position == 0) {

                // Debounce: a second tap within one second of the last accepted tap is ignored
                // before any counter changes.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (main_avoid_flag.equalsIgnoreCase("0")) {
                    mainLoadAd = 0;
                }

                if (mainLoadAd % 2 == 0) {
                    try {
                        // A preloaded ad is used only when HelperResizer holds one and the unit id
                        // is not "11". When it is "11", no ad is shown on either path and the tap
                        // navigates directly.
                        if (HelperResizer.interstitialAd != null && !SplashScreen.fullscreen_main.equalsIgnoreCase("11")) {
                            // Set true while an ad is pending or on screen, and set back to false
                            // on dismissal, on failure to show, and when pacing skips the ad.
                            MyApplication.needToShow = true;
                            HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    MyApplication.needToShow = false;

                                    // Only dismissed ads add to the count that the pacing check
                                    // compares with ads_CountGap.
                                    HelperResizer.ads_CountLeft += 1;


                                    // A replacement ad is requested before leaving, so
                                    // HelperResizer can have one ready for a later tap.
                                    HelperResizer.loadInterstitial(MainActivity.this);

                                    Intent in = new Intent(MainActivity.this, InstalledApp.class);
                                    startActivity(in);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(MainActivity.this);

                                    Intent in = new Intent(MainActivity.this, InstalledApp.class);
                                    startActivity(in);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    HelperResizer.interstitialAd = null;

                                }
                            });

                            // Pacing. Inside the window that starts at oneMinAds_TimeLeft and
                            // lasts oneMinAds_TimeGap ms, an ad is shown only while fewer than
                            // ads_CountGap have been dismissed; otherwise the tap navigates at
                            // once. Once the window has passed, the count is reset and a new
                            // window starts at this tap. With a count gap of 2, a third ad inside
                            // one window is skipped.
                            if (SystemClock.elapsedRealtime() - HelperResizer.oneMinAds_TimeLeft < HelperResizer.oneMinAds_TimeGap) {
                                if (HelperResizer.ads_CountLeft < HelperResizer.ads_CountGap) {
                                    // No navigation happens here; the target screen starts from
                                    // the dismiss or failure callback set above.
                                    HelperResizer.interstitialAd.show(MainActivity.this);
                                }else {
                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(MainActivity.this);

                                    Intent in = new Intent(MainActivity.this, InstalledApp.class);

                                    startActivity(in);
                                }
                            }
                            else {
                                HelperResizer.ads_CountLeft = 0L;
                                HelperResizer.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                HelperResizer.interstitialAd.show(MainActivity.this);
                            }
                        } else {
                            // No preloaded ad is available. With ads off ("11") or ads_loading_flg
                            // not "1", the tap still triggers a preload but navigates without
                            // waiting.
                            if (SplashScreen.fullscreen_main.equalsIgnoreCase("11") || !SplashScreen.ads_loading_flg.equalsIgnoreCase("1")) {

                                HelperResizer.loadInterstitial(MainActivity.this);
                                Intent in = new Intent(MainActivity.this, InstalledApp.class);

                                startActivity(in);
                            } else {

                                // The dialog cannot be cancelled, and it is shown only when the
                                // pacing check would allow an ad. Otherwise the load below still
                                // runs without a visible wait.
                                ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Please Wait...");

                                if (SystemClock.elapsedRealtime() - HelperResizer.oneMinAds_TimeLeft < HelperResizer.oneMinAds_TimeGap) {
                                    if (HelperResizer.ads_CountLeft < HelperResizer.ads_CountGap) {
                                        progressDialog.show();
                                    }
                                } else {
                                    progressDialog.show();
                                }

                                // The ad loaded here is local to this tap; it is not stored in
                                // HelperResizer.interstitialAd, so its onAdShowedFullScreenContent
                                // has nothing to clear.
                                InterstitialAd.load(MainActivity.this,
                                        SplashScreen.fullscreen_main, ConsentSDK.getAdRequest(MainActivity.this), new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        // Called when fullscreen content is dismissed.
                                                        MyApplication.needToShow = false;

                                                        HelperResizer.ads_CountLeft += 1;


                                                        HelperResizer.loadInterstitial(MainActivity.this);

                                                        Intent in = new Intent(MainActivity.this, InstalledApp.class);

                                                        startActivity(in);
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        // Called when fullscreen content failed to show.
                                                        MyApplication.needToShow = false;

                                                        HelperResizer.loadInterstitial(MainActivity.this);

                                                        Intent in = new Intent(MainActivity.this, InstalledApp.class);

                                                        startActivity(in);
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        // Called when fullscreen content is shown.

                                                    }
                                                });
                                                MyApplication.needToShow = true;
                                                // Pacing is checked again when the load completes,
                                                // so the time that passed while loading counts
                                                // toward the window.
                                                if (SystemClock.elapsedRealtime() - HelperResizer.oneMinAds_TimeLeft < HelperResizer.oneMinAds_TimeGap) {
                                                    if (HelperResizer.ads_CountLeft < HelperResizer.ads_CountGap){
                                                        interstitialAd.show(MainActivity.this);
                                                    }else {
                                                        MyApplication.needToShow = false;
                                                        HelperResizer.loadInterstitial(MainActivity.this);
                                                        Intent in = new Intent(MainActivity.this, InstalledApp.class);
                                                        startActivity(in);
                                                    }
                                                }
                                                else {
                                                    HelperResizer.ads_CountLeft = 0L;
                                                    HelperResizer.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                    interstitialAd.show(MainActivity.this);
                                                }
                                                // The dialog is removed after the show or skip
                                                // decision, in both branches, so it never stays over
                                                // the ad or the next screen.
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                // A failed load still leads to the target screen,
                                                // after the dialog is removed.
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                                HelperResizer.loadInterstitial(MainActivity.this);

                                                Intent in = new Intent(MainActivity.this, InstalledApp.class);

                                                startActivity(in);
                                            }
                                        });

                            }
                        }
                    } catch (Exception e) {
                        // An exception while setting up the ad path still opens the target screen,
                        // so the tap is not lost.
                        HelperResizer.loadInterstitial(MainActivity.this);

                        Intent in = new Intent(MainActivity.this, InstalledApp.class);


                        startActivity(in);
                    }
                } else {

                    // Odd counter: navigates with no ad and no preload request.
                    Intent in = new Intent(MainActivity.this, InstalledApp.class);


                    startActivity(in);
                }

                // Counted when the tap is handled, even if the ad decision is still waiting on an
                // asynchronous load.
                mainLoadAd++;

            }
            else {

                // Same debounce, counter and ad logic as the first row; only the target differs.
                // Every exit starts OptionsActivity with the tapped index under "position".
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (main_avoid_flag.equalsIgnoreCase("0")) {
                    mainLoadAd = 0;
                }

                if (mainLoadAd % 2 == 0) {
                    try {
                        if (HelperResizer.interstitialAd != null && !SplashScreen.fullscreen_main.equalsIgnoreCase("11")) {
                            MyApplication.needToShow = true;
                            HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    MyApplication.needToShow = false;

                                    HelperResizer.ads_CountLeft += 1;


                                    HelperResizer.loadInterstitial(MainActivity.this);

                                    Intent in = new Intent(MainActivity.this, OptionsActivity.class);
                                    // The index is read from the enclosing lambda, so the screen
                                    // that opens after the ad matches the row tapped before it.
                                    in.putExtra("position",position);
                                    startActivity(in);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(MainActivity.this);

                                    Intent in = new Intent(MainActivity.this, OptionsActivity.class);
                                    in.putExtra("position",position);
                                    startActivity(in);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    HelperResizer.interstitialAd = null;

                                }
                            });

                            if (SystemClock.elapsedRealtime() - HelperResizer.oneMinAds_TimeLeft < HelperResizer.oneMinAds_TimeGap) {
                                if (HelperResizer.ads_CountLeft < HelperResizer.ads_CountGap) {
                                    HelperResizer.interstitialAd.show(MainActivity.this);
                                }else {
                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(MainActivity.this);

                                    Intent in = new Intent(MainActivity.this, OptionsActivity.class);
                                    in.putExtra("position",position);

                                    startActivity(in);
                                }
                            }
                            else {
                                HelperResizer.ads_CountLeft = 0L;
                                HelperResizer.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                HelperResizer.interstitialAd.show(MainActivity.this);
                            }
                        } else {
                            // Same direct path as the first row when ads are off or not loading,
                            // with the tapped position attached.
                            if (SplashScreen.fullscreen_main.equalsIgnoreCase("11") || !SplashScreen.ads_loading_flg.equalsIgnoreCase("1")) {

                                HelperResizer.loadInterstitial(MainActivity.this);
                                Intent in = new Intent(MainActivity.this, OptionsActivity.class);
                                in.putExtra("position",position);

                                startActivity(in);
                            } else {

                                ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Please Wait...");

                                if (SystemClock.elapsedRealtime() - HelperResizer.oneMinAds_TimeLeft < HelperResizer.oneMinAds_TimeGap) {
                                    if (HelperResizer.ads_CountLeft < HelperResizer.ads_CountGap) {
                                        progressDialog.show();
                                    }
                                } else {
                                    progressDialog.show();
                                }

                                InterstitialAd.load(MainActivity.this,
                                        SplashScreen.fullscreen_main, ConsentSDK.getAdRequest(MainActivity.this), new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        // Called when fullscreen content is dismissed.
                                                        MyApplication.needToShow = false;

                                                        HelperResizer.ads_CountLeft += 1;


                                                        HelperResizer.loadInterstitial(MainActivity.this);

                                                        Intent in = new Intent(MainActivity.this, OptionsActivity.class);
                                                        in.putExtra("position",position);

                                                        startActivity(in);
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        // Called when fullscreen content failed to show.
                                                        MyApplication.needToShow = false;

                                                        HelperResizer.loadInterstitial(MainActivity.this);

                                                        Intent in = new Intent(MainActivity.this, OptionsActivity.class);
                                                        in.putExtra("position",position);

                                                        startActivity(in);
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        // Called when fullscreen content is shown.

                                                    }
                                                });
                                                MyApplication.needToShow = true;
                                                if (SystemClock.elapsedRealtime() - HelperResizer.oneMinAds_TimeLeft < HelperResizer.oneMinAds_TimeGap) {
                                                    if (HelperResizer.ads_CountLeft < HelperResizer.ads_CountGap){
                                                        interstitialAd.show(MainActivity.this);
                                                    }else {
                                                        MyApplication.needToShow = false;
                                                        HelperResizer.loadInterstitial(MainActivity.this);
                                                        Intent in = new Intent(MainActivity.this, OptionsActivity.class);
                                                        in.putExtra("position",position);
                                                        startActivity(in);
                                                    }
                                                }
                                                else {
                                                    HelperResizer.ads_CountLeft = 0L;
                                                    HelperResizer.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                                                    interstitialAd.show(MainActivity.this);
                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                                HelperResizer.loadInterstitial(MainActivity.this);

                                                Intent in = new Intent(MainActivity.this, OptionsActivity.class);
                                                in.putExtra("position",position);

                                                startActivity(in);
                                            }
                                        });

                            }
                        }
                    } catch (Exception e) {
                        HelperResizer.loadInterstitial(MainActivity.this);

                        Intent in = new Intent(MainActivity.this, OptionsActivity.class);
                        in.putExtra("position",position);

                        startActivity(in);
                    }
                } else {

                    Intent in = new Intent(MainActivity.this, OptionsActivity.class);
                    in.putExtra("position",position);

                    startActivity(in);
                }
                // Counted here as well, so both branches advance the same alternation of ad and
                // no-ad taps.
                mainLoadAd++;
                Log.d("POSI", "MaimAct: "+position);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(optionAdapter);
    }


    /**
     * List order sets the row indexes the click handler checks: 0 is Application, 1 is Contacts
     * and 2 is Messages.
     */
    private List<OptionModel> getOptions() {
        List<OptionModel> list = new ArrayList<>();
        list.add(new OptionModel(R.drawable.effect_app, "Application", "Installed And Inbuilt applications"));
        list.add(new OptionModel(R.drawable.effect_contact, "Contacts", "Contacts from google accounts & sim cards"));
        list.add(new OptionModel(R.drawable.effect_message, "Messages", "Text messages & conversations"));
        return list;
    }

    /**
     * Rounds the reported capacity up to a common marketed size in GB, because the filesystem
     * reports less than the full device size. If the human-readable text is not in GB, or no range
     * matches, the unrounded size in GB is returned.
     */
    private double diskSizeRounder(long diskSpace) {
        double aSize = diskSpace;
        String aValidSpace = Util.bytesToHumanRead(aSize);
        if (aValidSpace.contains("GB")) {
            // Takes the number before the first space of the readable text; "119.24 GB" yields
            // 119.24.
            int sizeEndIndex = aValidSpace.indexOf(" ");
            try {
                double spaceValue = Double.parseDouble(aValidSpace.substring(0, sizeEndIndex));
                // Ranges overlap, and the first match wins: 30 falls in 20–32 and becomes 32, not
                // 64. Values in gaps such as 17 or 18, or below 8, fall through to the unrounded
                // size.
                if (spaceValue >= 8 && spaceValue <= 16)
                    return 16;
                else if (spaceValue >= 20 && spaceValue <= 32)
                    return 32;
                else if (spaceValue >= 30 && spaceValue <= 64)
                    return 64;
                else if (spaceValue >= 50 && spaceValue <= 128)
                    return 128;
                else if (spaceValue >= 100 && spaceValue <= 256)
                    return 256;
                else if (spaceValue >= 200 && spaceValue <= 512)
                    return 512;
                else if (spaceValue >= 400 && spaceValue <= 1024)
                    return 1024;
                else
                    Log.i(TAG, "diskSizeRounder: either small then 16GB or above tb");

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // This is reached when the text is not in GB, when the number fails to parse, or when no
        // range matched. The value returned is still in GB, as the gauge reads it.
        return aSize / (1024 * 1024 * 1024);
    }

    /**
     * Total size in bytes of the volume holding the external storage directory, computed as block
     * count times block size in long arithmetic.
     */
    private long getTotalDiskSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long totalBlocks = stat.getBlockCountLong();
        long blockSize = stat.getBlockSizeLong();
        return totalBlocks * blockSize;
    }

    /**
     * Uses available blocks, the space usable by apps, which can be less than the filesystem's
     * total free blocks.
     */
    private long getFreeDiskSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Returns false at the first permission not granted. A null context or a null array returns
     * true without checking anything.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * One list is shared by backup and restore; each run clears it first, so a second run in the
     * same activity writes or inserts only its own messages.
     */
    private List<SmsModel> list = new ArrayList<>();

    /**
     * Reads every row of the SMS provider into the shared list, escapes each body, then writes the
     * backup. read and seen are taken as strings, the form written to XML and put back on restore.
     */
    private void getAllMessages() {
        list.clear();
        try (Cursor mLookSms = getContentResolver()
                .query(Telephony.Sms.CONTENT_URI, null, null, null, null)) {
            while (mLookSms.moveToNext()) {
                long date = mLookSms.getLong(mLookSms.getColumnIndex(Telephony.Sms.DATE));
                Integer id = mLookSms.getInt(mLookSms.getColumnIndex(Telephony.Sms._ID));
                Integer type = mLookSms.getInt(mLookSms.getColumnIndex(Telephony.Sms.TYPE));
                String body = mLookSms.getString(mLookSms.getColumnIndex(Telephony.Sms.BODY));
                String address = mLookSms.getString(mLookSms.getColumnIndex(Telephony.Sms.ADDRESS));
                String read = mLookSms.getString(mLookSms.getColumnIndex(Telephony.Sms.READ));
                String seen = mLookSms.getString(mLookSms.getColumnIndex(Telephony.Sms.SEEN));
                String serviceCenter = mLookSms.getString(mLookSms.getColumnIndex(Telephony.Sms.SERVICE_CENTER));

                // "&" is replaced first so that the ampersands added by the later entity
                // replacements are not escaped a second time. For example, "a<b" becomes "a&lt;b",
                // not "a&amp;lt;b".
                // A message with no body is kept, with no text.
                String xmlTypeFriendlyText = body == null ? null : body.replace("&", "&amp;")
                        .replace("\"", "&quot;")
                        .replace("\'", "&apos;")
                        .replace("<", "&lt;")
                        .replace(">", "&gt;");

                // The provider's _id is kept in the model and written to the file, but restoreSms
                // does not insert it, so restored rows get new ids.
                list.add(new SmsModel(date, id, type, xmlTypeFriendlyText, address, read, seen, serviceCenter));
            }
            // Called inside the try, so an exception while writing the backup is also only
            // printed.
            storeSms();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a logs element whose count attribute is the list size, with one sms element per
     * message, and writes the text to a fixed file. The serializer escapes attribute values
     * itself, so a body already escaped in getAllMessages appears escaped twice in the file. The
     * parser in restore removes one layer and restoreSms the other.
     */
    private void storeSms() {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "logs");
            xmlSerializer.attribute("", "count", String.valueOf(list.size()));
            for (SmsModel smsModel : list) {
                xmlSerializer.startTag("", "sms");
                xmlSerializer.attribute("", "date", String.valueOf(smsModel.getDate()));
                xmlSerializer.attribute("", "_id", String.valueOf(smsModel.getId()));
                xmlSerializer.attribute("", "type", String.valueOf(smsModel.getType()));
                // A null field is written as an empty string, so after restore it comes back as ""
                // rather than null.
                xmlSerializer.attribute("", "body", smsModel.getBody() == null ? "" : smsModel.getBody());
                xmlSerializer.attribute("", "address", smsModel.getAddress() == null ? "" : smsModel.getAddress());
                xmlSerializer.attribute("", "read", smsModel.getRead() == null ? "" : smsModel.getRead());
                xmlSerializer.attribute("", "seen", smsModel.getSeen() == null ? "" : smsModel.getSeen());
                xmlSerializer.attribute("", "service", smsModel.getServiceCenter() == null ? "" : smsModel.getServiceCenter());
                xmlSerializer.endTag("", "sms");
            }
            xmlSerializer.endTag("", "logs");
            xmlSerializer.endDocument();

            String dataWrite = writer.toString();
            // Written to testFile.xml in the folder named by R.string.message; each backup
            // replaces the previous file's contents.
            writeToFile(getString(R.string.message), "testFile", dataWrite);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void makeMyAppDefaultRequest() {
        final String myPackageName = getPackageName();
        // Android Q and later use RoleManager and ask only when the SMS role exists and is not
        // already held. Older versions use the ACTION_CHANGE_DEFAULT intent. Both use request code
        // 5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = getSystemService(RoleManager.class);
            if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                if (!roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                    Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
                    startActivityForResult(roleRequestIntent, 5);
                }
            }
        } else {
            // getDefaultSmsPackage can return null when no default SMS app is set, so the
            // package name is the one compared.
            if (!myPackageName.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
                Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, myPackageName);
                startActivityForResult(intent, 5);
            }
        }
    }

    private void restore() {
        // A single-thread executor runs the parsing and inserts off the UI thread. shutdown lets
        // the submitted task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Toasts must be posted to the UI thread from this worker.
            runOnUiThread(() -> Toast.makeText(this, "Start", Toast.LENGTH_SHORT).show());
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations so external entities are never resolved
            try {
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            DocumentBuilder dBuilder = null;
            try {
                dBuilder = dbFactory.newDocumentBuilder();
                File initialFile = new File(Util.getParentFile(getResources()), getString(R.string.message));
                // Only the first entry that the directory listing returns is parsed, and
                // File.listFiles gives no ordering guarantee, so keep this folder to the single
                // file that storeSms writes. With no backup yet there is nothing to restore.
                File[] files = initialFile.listFiles();
                if (files == null || files.length == 0) throw new FileNotFoundException(initialFile.getPath());
                File data = files[0];
                Document doc = dBuilder.parse(data);
                NodeList nList = doc.getElementsByTagName("sms");
                // The list is cleared only after the file has been parsed, so a missing or
                // unreadable file leaves the current contents in place.
                list.clear();
                for (int temp = 0; temp < nList.getLength(); temp++) {
                    NamedNodeMap namedNodeMap = nList.item(temp).getAttributes();
                    // Attributes are matched by name, not position, and each of the eight must be
                    // present on every sms element. date, _id and type are parsed as numbers.
                    list.add(new SmsModel(
                            Long.parseLong(namedNodeMap.getNamedItem("date").getNodeValue()),
                            Integer.parseInt(namedNodeMap.getNamedItem("_id").getNodeValue()),
                            Integer.parseInt(namedNodeMap.getNamedItem("type").getNodeValue()),
                            namedNodeMap.getNamedItem("body").getNodeValue(),
                            namedNodeMap.getNamedItem("address").getNodeValue(),
                            namedNodeMap.getNamedItem("read").getNodeValue(),
                            namedNodeMap.getNamedItem("seen").getNodeValue(),
                            namedNodeMap.getNamedItem("service").getNodeValue()
                    ));
                }
                insertSms();
            } catch (ParserConfigurationException | IOException | SAXException e) {
                e.printStackTrace();
            }
            // Reached after a caught parser or IO failure as well as after success, so "Stop" does
            // not mean the restore succeeded.
            runOnUiThread(() -> Toast.makeText(this, "Stop", Toast.LENGTH_SHORT).show());
        });
        executor.shutdown();
    }

    /**
     * Inserts the list one row at a time, then sends one change notification for the inbox URI
     * after the loop.
     */
    private void insertSms() {
        ContentResolver cr = getContentResolver();
        for (SmsModel smsModel : list) {
            restoreSms(cr, smsModel.getDate(), smsModel.getId(),
                    smsModel.getType(), smsModel.getBody(),
                    smsModel.getAddress(), smsModel.getRead(),
                    smsModel.getSeen(), smsModel.getServiceCenter());
        }
        cr.notifyChange(Telephony.Sms.Inbox.CONTENT_URI, null);
    }

    private void restoreSms(ContentResolver cr, long date, Integer id,
                            Integer type, String body, String address,
                            String read, String seen, String serviceCenter) {
        // Replaces the five entities with their characters, so a body read back as "a&lt;b" is
        // inserted as "a<b".
        String correctText = body.replace("&amp;", "&")
                .replace("&quot;", "\"")
                .replace("&apos;", "'")
                .replace("&lt;", "<")
                .replace("&gt;", ">");
        // No _ID is put, so the provider assigns one. type goes to the TYPE column, and read and
        // seen are stored as the strings from the file.
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.DATE, date);
        values.put(Telephony.Sms.TYPE, type);
        values.put(Telephony.Sms.BODY, correctText);
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.READ, read);
        values.put(Telephony.Sms.SEEN, seen);
        values.put(Telephony.Sms.SERVICE_CENTER, serviceCenter);
        cr.insert(Telephony.Sms.CONTENT_URI, values);
    }

    /**
     * Creates the folder, including any parents, if missing, then overwrites the file. A write
     * error is printed and the method returns normally.
     */
    private void writeToFile(String folderName, String fileName, String data) {
        File initialFile = new File(Util.getParentFile(getResources()), folderName);
        if (!initialFile.exists())
            initialFile.mkdirs();
        File file = new File(initialFile, fileName + ".xml");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
            // encoding declared by storeSms.
            byte[] bytes = data.getBytes();
            fos.write(bytes, 0, bytes.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    /**
     * The view is added to the container before its size is known. The outer ad layout is then
     * given the adaptive height, converted from dp to pixels, before the load starts.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.adviewcontainer);
        adView = new AdView(this);

        adView.setAdUnitId(SplashScreen.banner_main);

        adContainerView.addView(adView);

        AdSize adSize = getAdSize();

        findViewById(R.id.layADs).getLayoutParams().height = (int) convertDpToPixel(adSize.getHeight(), this);
        adView.setAdSize(adSize);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline: 50 dp at 480 dpi gives 150 px.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Screen width in pixels divided by density gives dp, the unit the adaptive size takes:
        // 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get Current Orientation Adaptive banner ad sizes.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



}
