/*
 * Landing screen that sizes its images through HelperResizer, routes three image buttons and shows
 * a native ad in a frame that stays hidden until an ad arrives. The start button checks four
 * storage, contacts and calendar permissions and either requests them or opens MainActivity. The
 * rate button opens a five-star dialog whose choice, kept in starSelection, decides between
 * opening the app's store listing and composing a feedback mail, and the third button opens
 * PrivacyPolicyActivity. Ad and frame colors come from static color strings on SplashScreen, with
 * color resources used when those strings can't be parsed. Start and rate share one click
 * timestamp, so a second tap on either within one second is ignored.
 */
package com.cynetix.backuprestore.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class StartScreen extends AppCompatActivity implements View.OnClickListener{
    ImageView logo,box,start,privacy,rate,text;
    /**
     * Holds the activity itself, so the anonymous listeners and lambdas below can pass it wherever
     * a Context is needed.
     */
    Context context = this;
    /**
     * Elapsed-realtime milliseconds of the last accepted start or rate tap; because both buttons
     * share it, a start tap at 5000 ms followed by a rate tap at 5600 ms drops the rate tap.
     */
    private long lastClickTime = 0;
    /**
     * -1 means no star picked, 0 means one to three stars (feedback mail path), and 1 means four
     * or five stars (store listing path).
     */
    int starSelection = -1;
    /**
     * Request code sent with the permission request in runTimePermission.
     */
    private static final int PERMISSION_ALL = 101;
    /**
     * Every entry must be granted before MainActivity opens; if any one is missing, the whole
     * array is requested again.
     */
    private final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALENDAR,
    };
    private AdLoader adLoader;
    public NativeAdView nativeAdView;
    private FrameLayout flNativeAds;
    int cStar;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        logo=findViewById(R.id.imgStLogo);
        box=findViewById(R.id.imgStBox);
        start=findViewById(R.id.btnMainStart);
        privacy=findViewById(R.id.imgShare);
        rate=findViewById(R.id.imgRate);
        text=findViewById(R.id.imgStText);
        HelperResizer.getheightandwidth(context);
        HelperResizer.FS(StartScreen.this);
        HelperResizer.setSize(logo,971,767,true);
        HelperResizer.setSize(box,869,674,true);
        HelperResizer.setSize(text,715,80,true);
        HelperResizer.setSize(start,666,168,true);
        HelperResizer.setSize(privacy,97,83,true);
        HelperResizer.setSize(rate,97,83,true);
        flNativeAds = findViewById(R.id.flNativeAds);
        // Hidden until onNativeAdLoaded makes it visible, so the space stays collapsed when no ad
        // loads.
        flNativeAds.setVisibility(View.GONE);
        // If either SplashScreen color string can't be parsed, parseColor throws and the catch
        // applies the same two colors from resources instead.
        try {
            flNativeAds.setBackgroundColor(Color.parseColor(SplashScreen.nativeBgColor));
            findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(SplashScreen.nativeBtnColor));
        }catch (RuntimeException re){
            flNativeAds.setBackgroundColor(getResources().getColor(R.color.nativeBgColor));
            findViewById(R.id.ad_attribution).setBackgroundColor(getResources().getColor(R.color.nativeBtnColor));
        }
        catch (Exception e){
            flNativeAds.setBackgroundColor(getResources().getColor(R.color.nativeBgColor));
            findViewById(R.id.ad_attribution).setBackgroundColor(getResources().getColor(R.color.nativeBtnColor));
        }
        // Binds the ad asset views and starts an asynchronous load; the ad appears later through
        // the loader's callback.
        initNativeAdvanceAds();
        start.setOnClickListener(this);
        privacy.setOnClickListener(this);
        rate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(start.getId()==view.getId()){
            // mis-clicking prevention
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // Runs only after the debounce passes, so a quick double tap cannot fire two
            // permission requests or open MainActivity twice.
            runTimePermission();
        }
        if(privacy.getId()==view.getId()){
            Intent intent=new Intent(StartScreen.this,PrivacyPolicyActivity.class);
            startActivity(intent);
        }
        if(rate.getId()==view.getId()){
            // mis-clicking prevention
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }
            // Updating the shared timestamp here also blocks a start tap during the next second.
            lastClickTime = SystemClock.elapsedRealtime();
            openDialog();
        }
    }
    /**
     * When any permission is missing, this tap only requests them; MainActivity opens on a later
     * tap, once all four are granted.
     */
    private void runTimePermission() {
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }else {
            Intent mainIntent=new Intent(context,MainActivity.class);
            startActivity(mainIntent);
        }
    }
    /**
     * Builds a fresh dialog on every call, with empty stars, so starSelection starts again from no
     * star picked.
     */
    private void openDialog() {
        starSelection = -1;
        final Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this call has to come first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own box image show around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_rate_view);
        ImageView rateBox=dialog.findViewById(R.id.imgRateBox);
        ImageView rateLogo=dialog.findViewById(R.id.imgRateLogo);
        ImageView rateSubmit=dialog.findViewById(R.id.imgRateSumbit);
        ImageView rateLater=dialog.findViewById(R.id.imgRateLater);
        ImageView starOne=dialog.findViewById(R.id.imgRateStart1);
        ImageView starTwo=dialog.findViewById(R.id.imgRateStart2);
        ImageView starThree=dialog.findViewById(R.id.imgRateStart3);
        ImageView starFour=dialog.findViewById(R.id.imgRateStart4);
        ImageView starFive=dialog.findViewById(R.id.imgRateStart5);
        HelperResizer.setSize(rateBox,726,763,true);
        HelperResizer.setSize(rateLogo,672,372,true);
        HelperResizer.setSize(rateLater,258,91,true);
        HelperResizer.setSize(rateSubmit,258,91,true);
        HelperResizer.setSize(starOne,77,71,true);
        HelperResizer.setSize(starTwo,77,71,true);
        HelperResizer.setSize(starThree,77,71,true);
        HelperResizer.setSize(starFour,77,71,true);
        HelperResizer.setSize(starFive,77,71,true);
        dialog.show();
        rateSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 comes from the four- or five-star listeners and opens this package's store
                // listing through ACTION_VIEW.
                if(starSelection==1){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
                }else if(starSelection==0){
                    Intent send = new Intent(Intent.ACTION_SENDTO);
                    send.setType("text/plain");
                    send.setData(Uri.parse("mailto:"));
                    String[] email= {"feedback@mail.example"};
                    send.putExtra(Intent.EXTRA_EMAIL,email);

                    send.putExtra(Intent.EXTRA_SUBJECT, "Response For "
                            + getString(R.string.app_name)
                            + "  Application");
                    send.putExtra(Intent.EXTRA_TEXT,
                            "Thank you For your Response. If you have Any Suggestion then You may type Here. \n");
                    // Restricts resolution of the intent to that single mail app package.
                    send.setPackage("com.google.android.gm");
                    try {
                        startActivity(Intent.createChooser(send,"Send mail..."));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(StartScreen.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    // The choice is cleared and the dialog is closed whether or not the mail
                    // screen started.
                    starSelection = -1;
                    dialog.dismiss();
                }else {
                    // Reached while starSelection is still -1 because no star has been tapped; the
                    // dialog stays open.
                    Toast.makeText(StartScreen.this, "Please Select at least one Star", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rateLater.setOnClickListener(v -> dialog.dismiss());

        // Each star fills itself and every star before it, empties the rest, and records only the
        // bucket. Stars one to three store 0 and stars four and five store 1, so the exact count
        // is not kept.
        starOne.setOnClickListener(v -> {
            starOne.setImageResource(R.drawable.ex_star_fill);
            starTwo.setImageResource(R.drawable.ex_star);
            starThree.setImageResource(R.drawable.ex_star);
            starFour.setImageResource(R.drawable.ex_star);
            starFive.setImageResource(R.drawable.ex_star);
            starSelection=0;

        });
        starTwo.setOnClickListener(v -> {
            starOne.setImageResource(R.drawable.ex_star_fill);
            starTwo.setImageResource(R.drawable.ex_star_fill);
            starThree.setImageResource(R.drawable.ex_star);
            starFour.setImageResource(R.drawable.ex_star);
            starFive.setImageResource(R.drawable.ex_star);
            starSelection=0;
        });
        starThree.setOnClickListener(v -> {
            starOne.setImageResource(R.drawable.ex_star_fill);
            starTwo.setImageResource(R.drawable.ex_star_fill);
            starThree.setImageResource(R.drawable.ex_star_fill);
            starFour.setImageResource(R.drawable.ex_star);
            starFive.setImageResource(R.drawable.ex_star);
            starSelection=0;
        });
        starFour.setOnClickListener(v -> {
            starOne.setImageResource(R.drawable.ex_star_fill);
            starTwo.setImageResource(R.drawable.ex_star_fill);
            starThree.setImageResource(R.drawable.ex_star_fill);
            starFour.setImageResource(R.drawable.ex_star_fill);
            starFive.setImageResource(R.drawable.ex_star);
            starSelection=1;
        });
        starFive.setOnClickListener(v -> {
            starOne.setImageResource(R.drawable.ex_star_fill);
            starTwo.setImageResource(R.drawable.ex_star_fill);
            starThree.setImageResource(R.drawable.ex_star_fill);
            starFour.setImageResource(R.drawable.ex_star_fill);
            starFive.setImageResource(R.drawable.ex_star_fill);
            starSelection=1;
        });
    }

    /**
     * Returns false at the first permission that is not granted. It returns true when context or
     * permissions is null or when the array is empty, since the loop then never runs.
     */
    private boolean hasPermissions(@Nullable Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and ExitActivity is started after it.
        super.onBackPressed();
        Intent i=new Intent(context,ExitActivity.class);
        startActivity(i);
    }

    /**
     * Registers each asset view with the NativeAdView; populateNativeAdView reads them back
     * through the matching getters and casts them, so registration has to happen before an ad is
     * populated.
     */
    private void initNativeAdvanceAds() {
        nativeAdView = findViewById(R.id.ad_view);
        // Set its secondary views to the corresponding components.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        loadNativeAds();

    }
    private void loadNativeAds() {
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        // The ad unit id is read from the static SplashScreen.nativeid_start.
        adLoader = new AdLoader.Builder(this, SplashScreen.nativeid_start)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failure is only logged, so the ad frame stays GONE.
                        Log.i("TAG", "onAdFailedToLoad: ");
                    }
                })
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // The view is filled only when the loader reports it is done loading; an
                        // ad delivered while isLoading() is still true is not shown.
                        if (!adLoader.isLoading()) {
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(unifiedNativeAd, nativeAdView);
                        }
                    }
                })
                .build();
        // The ad request comes from ConsentSDK, built for this activity.
        adLoader.loadAd(ConsentSDK.getAdRequest(this));
    }
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The end-of-video callback does nothing beyond the default behavior.
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Uses the same fallback pattern as onCreate: the text color goes to the headline and body
        // and the button color goes to the call-to-action, with resources used when a string fails
        // to parse.
        try {
            ((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(SplashScreen.nativeTextColor));
            ((TextView) adView.getBodyView()).setTextColor(Color.parseColor(SplashScreen.nativeTextColor));
            adView.getCallToActionView().setBackgroundColor(Color.parseColor(SplashScreen.nativeBtnColor));
        }catch (RuntimeException fe) {
            ((TextView) adView.getHeadlineView()).setTextColor(getResources().getColor(R.color.nativeTextColor));
            ((TextView) adView.getBodyView()).setTextColor(getResources().getColor(R.color.nativeTextColor));
            adView.getCallToActionView().setBackgroundColor(getResources().getColor(R.color.nativeBtnColor));
        }
        catch (Exception ex){
            ((TextView) adView.getHeadlineView()).setTextColor(getResources().getColor(R.color.nativeTextColor));
            ((TextView) adView.getBodyView()).setTextColor(getResources().getColor(R.color.nativeTextColor));
            adView.getCallToActionView().setBackgroundColor(getResources().getColor(R.color.nativeBtnColor));
        }

        // The icon and the rating use INVISIBLE when absent, so their space is kept, while the
        // advertiser line uses GONE and collapses.
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view has been filled, to hand the ad to the view.
        adView.setNativeAd(nativeAd);
    }
}
