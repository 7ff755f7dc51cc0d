/*
 * Runs the splash screen: it shows a loader animation, loads ad settings cached in shared
 * preferences into public static fields, then tries to refresh them from a remote text file.
 * Whatever the fetch's outcome, control reaches next(), which asks for ad consent when it is
 * needed and then calls goToMain(). goToMain() either waits two seconds or starts a countdown that
 * waits for an app open ad, and both paths end in NextActivity(), which opens StartScreen. The
 * static fields hold settings other screens can read; MainActivity and SelectRestoreFile get their
 * avoid flags copied straight into their own statics.
 */
package com.cynetix.backuprestore.Activities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SplashScreen extends AppCompatActivity {

    Context context = this;
    ImageView gif,logo,text;
    /**
     * Public static ad settings shared across the app. getOnlineIds() overwrites these starting
     * values with the cached copy, then with any value the remote file supplies.
     */
    public static String ads_loading_flg = "1";
    /**
     * Length in seconds of the countdown createTimer() runs while waiting for an app open ad;
     * nothing in this class loads or changes it.
     */
    public static long appopenSplashtime = 15;
    public static String appopen_fullscreen_on_splash = "11";
    public static String ads_loading_flg_all = "1";
    public static String main_avoid_flag = "1";
    public static String restore_avoid_flag = "1";
    public static String banner_main = "11";
    public static String banner_listview = "11";
    public static String banner_optiion = "11";
    public static String banner_restore = "11";
    public static String fullscreen_preload = "11";
    public static String fullscreen_main = "11";
    public static String fullscreen_restore = "11";
    public static String nativeid_start = "11";
    public static String nativeTextColor = "#000000";
    public static String nativeBtnColor = "#4286F4";
    public static String nativeBgColor = "#ffffff";
    public static String ads_CountGap = "4";
    public static String oneMinAds_TimeGap = "60000";
    public static String appopen = "11";
    public static String isappopen_application ="0";
    public static String pubid  ="11";
    public static String banner_bios_categary ="111";

    Handler handler = new Handler();

    /**
     * Built anew by initConsentSDK() each time next() runs, and used only for the consent check
     * there.
     */
    private ConsentSDK consentSDK;

    /**
     * Opened in getOnlineIds(); the same editor is reused from the network callback to save the
     * refreshed values.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor myEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        gif = findViewById(R.id.imgSpGif);
        logo = findViewById(R.id.imgSpLogo);
        text = findViewById(R.id.imgSpText);


        // Called before the setSize calls below, which run against the same helper.
        HelperResizer.getheightandwidth(context);
        HelperResizer.FS(this);

        HelperResizer.setSize(gif,300,300,true);
        HelperResizer.setSize(logo,969,1002,true);
        HelperResizer.setSize(text,716,80,true);

        // Glide plays the loader drawable in the gif view while the settings are fetched.
        Glide.with(context).load(R.drawable.sp_loader).into(gif);

        // Starts the settings refresh; every path out of it ends in next(), so the splash screen
        // cannot stop here.
        getOnlineIds();

    }


    // Loads the cached ad settings, then refreshes them from the remote config file
    private void getOnlineIds() {
        // Each cached read uses the same key name as the save in the callback, so the values saved
        // on the last successful fetch are the ones restored here; on a first launch the defaults
        // given here apply.
        sharedPreferences = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        myEdit = sharedPreferences.edit();
        ads_loading_flg = sharedPreferences.getString("ads_loading_flg", "11");
        ads_loading_flg_all = sharedPreferences.getString("ads_loading_flg_all", "11");
        banner_main = sharedPreferences.getString("banner_main", "11");
        banner_optiion = sharedPreferences.getString("banner_optiion", "11");
        banner_listview = sharedPreferences.getString("banner_listview", "11");
        banner_restore = sharedPreferences.getString("banner_restore", "11");
        fullscreen_preload = sharedPreferences.getString("fullscreen_preload", "11");
        fullscreen_main = sharedPreferences.getString("fullscreen_main", "11");
        fullscreen_restore = sharedPreferences.getString("fullscreen_restore", "11");
        nativeid_start = sharedPreferences.getString("nativeid_start", "11");
        // The chained assignment gives MainActivity and SelectRestoreFile the cached flag before
        // any fetch finishes, so they have a value even when offline.
        MainActivity.main_avoid_flag = main_avoid_flag = sharedPreferences.getString("main_avoid_flag", "1");
        SelectRestoreFile.restore_avoid_flag = restore_avoid_flag = sharedPreferences.getString("restore_avoid_flag", "1");
        nativeBgColor = sharedPreferences.getString("nativeBgColor", "#FFFFFF");
        nativeBtnColor = sharedPreferences.getString("nativeBtnColor", "#4286F4");
        nativeTextColor = sharedPreferences.getString("nativeTextColor", "#000000");
        ads_CountGap = sharedPreferences.getString("ads_CountGap", "11");
        oneMinAds_TimeGap = sharedPreferences.getString("oneMinAds_TimeGap", "11");
        appopen = sharedPreferences.getString("appopen", "11");
        appopen_fullscreen_on_splash = sharedPreferences.getString("appopen_fullscreen_on_splash", "11");
        pubid = sharedPreferences.getString("pubid", "11");



        // With no active connected network, the fetch is skipped and the cached values stand.
        if (isNetworkAvailable()){
            try{
                OkHttpClient client = new OkHttpClient();
                String url = "https://ads-config.example/" +getPackageName() +".txt";
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                // enqueue runs the request on an OkHttp background thread, so both callback
                // methods hand off to the UI thread through runOnUiThread before next() touches
                // the activity.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                next();
                            }
                        });
                    }



                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx response is closed and taken as a failure, so the splash screen
                        // goes on with the cached values as onFailure does.
                        if (!response.isSuccessful()) {
                            response.close();
                            // This calls the onFailure of this same callback, so the failure path
                            // and this one reach next() the same way.
                            onFailure(call, new IOException("Unexpected code " + response));
                        } else {
                            Headers responseHeaders = response.headers();
                            // Each response header is printed to standard output as "name: value",
                            // for debugging only; nothing else reads them.
                            for (int i = 0; i < responseHeaders.size(); i++) {
                                System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                            }
                            // The whole body is read into one string and trimmed so a trailing
                            // newline does not stay on the last value.
                            String textcheck = response.body().string().trim();
                            // Entries are "key$value" pairs separated by '#'
                            String[] data = textcheck.split("#");

                            for (int i = 0 ; i < data.length ; i++){
                                // The key is the text before the first '$'. For the entry
                                // "banner_main$abc", the key is banner_main and the value taken
                                // below is abc; keys the switch does not list are ignored.
                                String intentdata = data[i].split("\\$")[0].trim();

                                switch (intentdata){
                                    case "ads_loading_flg":
                                        ads_loading_flg  = data[i].split("\\$")[1].trim();
                                        break;
                                    case "ads_loading_flg_all":
                                        ads_loading_flg_all = data[i].split("\\$")[1].trim();
                                        break;
                                    case "main_avoid_flag":
                                        // MainActivity reads the flag; this class's copy is the
                                        // one saved below.
                                        MainActivity.main_avoid_flag = main_avoid_flag =  data[i].split("\\$")[1].trim();
                                        break;
                                    case "restore_avoid_flag":
                                        // Likewise SelectRestoreFile reads this one.
                                        SelectRestoreFile.restore_avoid_flag = restore_avoid_flag =  data[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_main":
                                        banner_main = data[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_listview":
                                        banner_listview = data[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_optiion":
                                        banner_optiion = data[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_restore":
                                        banner_restore = data[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_preload":
                                        fullscreen_preload = data[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_main":
                                        fullscreen_main = data[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_restore":
                                        fullscreen_restore = data[i].split("\\$")[1].trim();
                                        break;
                                    case "nativeid_start":
                                        nativeid_start = data[i].split("\\$")[1].trim();
                                        break;
                                    case "nativeTextColor":
                                        // The file cannot carry '#' inside a value, since '#'
                                        // separates the entries, so it is added here:
                                        // "nativeTextColor$000000" becomes "#000000".
                                        nativeTextColor =  "#"+ data[i].split("\\$")[1].trim();
                                        break;
                                    case "nativeBtnColor":
                                        nativeBtnColor =  "#"+ data[i].split("\\$")[1].trim();
                                        break;
                                    case "nativeBgColor":
                                        nativeBgColor =   "#"+ data[i].split("\\$")[1].trim();
                                        break;
                                    case "ads_CountGap":
                                        // This value is parsed to a long and stored on
                                        // HelperResizer, not in the ads_CountGap string field; a
                                        // value that is not a whole number makes Long.parseLong
                                        // throw a NumberFormatException.
                                        HelperResizer.ads_CountGap = Long.parseLong(data[i].split("\\$")[1].trim());
                                        break;
                                    case "oneMinAds_TimeGap":
                                        // Parsed to a long and stored on HelperResizer, the same
                                        // as ads_CountGap above; the string field
                                        // oneMinAds_TimeGap keeps its cached value.
                                        HelperResizer.oneMinAds_TimeGap = Long.parseLong(data[i].split("\\$")[1].trim());
                                        break;
                                    case "appopen":
                                        appopen = data[i].split("\\$")[1].trim();
                                        break;
                                    case "appopen_fullscreen_on_splash":
                                        appopen_fullscreen_on_splash = data[i].split("\\$")[1].trim();
                                        break;
                                    case "pubid":
                                        pubid = data[i].split("\\$")[1].trim();
                                        break;
                                }
                            }

                            // Every field is written back, changed or not, so the next launch's
                            // cached read sees the full set; keys missing from the file keep their
                            // earlier values.
                            myEdit.putString("ads_loading_flg", ads_loading_flg);
                            myEdit.putString("ads_loading_flg_all", ads_loading_flg_all);
                            myEdit.putString("main_avoid_flag",main_avoid_flag);
                            myEdit.putString("restore_avoid_flag",restore_avoid_flag);
                            myEdit.putString("banner_main",banner_main);
                            myEdit.putString("banner_listview",banner_listview);
                            myEdit.putString("banner_optiion",banner_optiion);
                            myEdit.putString("banner_restore",banner_restore);
                            myEdit.putString("fullscreen_preload",fullscreen_preload);
                            myEdit.putString("fullscreen_main",fullscreen_main);
                            myEdit.putString("fullscreen_restore",fullscreen_restore);
                            myEdit.putString("nativeid_start",nativeid_start);
                            myEdit.putString("nativeTextColor",nativeTextColor);
                            myEdit.putString("nativeBtnColor",nativeBtnColor);
                            myEdit.putString("nativeBgColor",nativeBgColor);
                            myEdit.putString("ads_CountGap",ads_CountGap);
                            myEdit.putString("oneMinAds_TimeGap",oneMinAds_TimeGap);
                            myEdit.putString("appopen",appopen);
                            myEdit.putString("appopen_fullscreen_on_splash",appopen_fullscreen_on_splash);
                            myEdit.putString("pubid",pubid);
                            // commit() writes synchronously; this is on the OkHttp thread, so the
                            // UI is not blocked, and the save is done before next() is queued.
                            myEdit.commit();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    next();
                                }
                            });

                        }
                    }
                });


            }catch (Exception e){
                // This catches only errors raised while the request is built and queued; errors
                // inside the callbacks happen later on another thread and do not reach this block.
                next();
            }
        }else {
            next();
        }

    }
    /**
     * Decides whether the consent dialog is needed before any ad work starts in goToMain().
     */
    void next(){
        initConsentSDK(getApplicationContext());
        // Consent is asked only when it has not been saved yet, a network is up and the SDK places
        // the user in the EEA; if any of these is false, the app goes straight on.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(getApplicationContext())){
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // The stored flag is set whatever the result, so the dialog is not shown again
                    // on later launches.
                    setPref();
                    // The dialog is reached through a static on ConsentSDK.Builder, and it is
                    // closed here before the app moves on.
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        }else{
            goToMain();
        }

    }


    /**
     * Starts loading the app open ad if none is ready, then picks how long the splash screen stays
     * up.
     */
    public void goToMain() {

        // Clears any count left from an earlier timer before a new one may start.
        SplashScreen.this.secondsRemaining = 0;
        if (!((MyApplication) getApplication()).appOpenAdManager.isAdAvailable()) {
            ((MyApplication) getApplication()).appOpenAdManager.loadAd(SplashScreen.this);
        }

        // The value "11", in any letter case, means no app open ad on the splash screen: the app
        // only waits two seconds. Any other value starts the ad countdown, which is 15 seconds by
        // default.
        if (!SplashScreen.appopen_fullscreen_on_splash.equalsIgnoreCase("11")){
            createTimer(SplashScreen.appopenSplashtime);

        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    NextActivity();
                }
            },2000);
        }

    }

    /**
     * Whole seconds left on the countdown, rounded up by onTick; goToMain() and onFinish set it to
     * 0.
     */
    private long secondsRemaining;
    /**
     * Waits up to the given number of seconds for the app open ad, checking once a second, and
     * leaves the splash screen as soon as the ad is shown, fails or the network goes away.
     */
    private void createTimer(final long seconds) {

        CountDownTimer counter =
                new CountDownTimer(seconds * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // The division rounds down, so adding 1 rounds up. With seconds = 15, the
                        // first tick reports about 14999 ms, giving 14 + 1 = 15, which is not less
                        // than 15, so no check runs. The next tick gives 14, and checks start from
                        // there, which gives the ad load about a second before its state is
                        // judged.
                        secondsRemaining = millisUntilFinished / 1000 + 1;




                        if (secondsRemaining < seconds && !isNetworkAvailable()){
                            // needToShow is cleared on every path that leaves the splash screen,
                            // ad shown or not.
                            MyApplication.needToShow = false;
                            NextActivity();
                            cancel();
                        }else if (secondsRemaining < seconds && ((MyApplication)getApplication()).appOpenAdManager.isFaildLoadingAd()){
                            MyApplication.needToShow = false;
                            ((MyApplication)getApplication()).appOpenAdManager.isFaildLoadingAd = false;
                            NextActivity();
                            cancel();

                        }else if (secondsRemaining < seconds && ((MyApplication)getApplication()).appOpenAdManager.isAdAvailable()){


                            // Each branch calls cancel() after acting, so onFinish never runs once
                            // a branch has started the next screen or shown the ad.
                            Application application = getApplication();

// If the application is not an instance of MyApplication,
// start the next activity without showing the app open ad.
                            if (!(application instanceof MyApplication)) {
                                MyApplication.needToShow = false;
                                NextActivity();

                                cancel();


                                return;
                            }

// Show the app open ad.
                            ((MyApplication) application)
                                    .showAdIfAvailable(
                                            SplashScreen.this,
                                            new MyApplication.OnShowAdCompleteListener() {

                                                @Override
                                                public void onShowAdComplete() {
                                                    // Start the next activity.
                                                    MyApplication.needToShow = false;
                                                    NextActivity();
                                                    // Only this path, where the ad was shown before the
                                                    // countdown ended, records the show time and adds
                                                    // one to the shown-ad count on HelperResizer.
                                                    HelperResizer.oneMinAds_TimeLeft =SystemClock.elapsedRealtime();
                                                    HelperResizer.ads_CountLeft = HelperResizer.ads_CountLeft + 1;



                                                }

                                            });

                            cancel();

                        }
                    }

                    @Override
                    public void onFinish() {
                        // Reached only if no branch in onTick cancelled the timer, meaning the ad
                        // was still loading when time ran out; the ad is shown if it became ready,
                        // and the listener starts the next screen.
                        secondsRemaining = 0;

                        Application application = getApplication();

// If the application is not an instance of MyApplication,
// start the next activity without showing the app open ad.
                        if (!(application instanceof MyApplication)) {
                            MyApplication.needToShow = false;
                            NextActivity();
                            return;
                        }

// Show the app open ad.
                        ((MyApplication) application)
                                .showAdIfAvailable(
                                        SplashScreen.this,
                                        new MyApplication.OnShowAdCompleteListener() {

                                            @Override
                                            public void onShowAdComplete() {
                                                // Start the next activity.
                                                MyApplication.needToShow = false;

                                                NextActivity();
                                            }
                                        });

                    }
                };
        // The timer's callbacks run on the thread that started it, here the UI thread through
        // goToMain(), so they may start activities directly.
        counter.start();

    }






    /**
     * The publisher id comes from pubid, so it uses whatever getOnlineIds() loaded from the cache
     * or from the remote file.
     */
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(SplashScreen.this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag show on log
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url
                .addPublisherId(pubid) // Add your admob publisher id

                .build();
    }
    /**
     * Saves the consent flag in its own "consentpreff" file, apart from the ad settings in
     * "bdcPref"; apply() writes it in the background.
     */
    void setPref(){
        SharedPreferences sp = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isDone",true);
        editor.apply();
    }
    boolean isConsentDone(){
        SharedPreferences sp = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install is treated as having no consent saved yet.
        return sp.getBoolean("isDone",false);
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null result means there is no active network; both a network being present and it
        // being connected must hold for true.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The empty body means the back button does nothing, so the user cannot leave the splash
     * screen while settings or ads load.
     */
    @Override
    public void onBackPressed() {
    }

    private void NextActivity(){
        // Starts loading an interstitial through HelperResizer, then opens StartScreen; this
        // activity is not finished here.
        HelperResizer.loadInterstitial(getApplicationContext());
        Intent intent = new Intent(context, StartScreen.class);
        startActivity(intent);
    }
}
