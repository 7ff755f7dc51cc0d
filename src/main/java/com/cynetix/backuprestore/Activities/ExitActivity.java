/*
 * Exit screen that asks the user to rate the app before leaving. Each of the five star views
 * repaints itself and the stars before it as filled and sets starSelection. The submit button then
 * either opens the app's store page or a prefilled feedback mail, depending on that value, and
 * clears the stars. The tap-to-exit and later buttons close the whole task, while back returns to
 * StartScreen.
 */
package com.cynetix.backuprestore.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;

public class ExitActivity extends AppCompatActivity {

    /**
     * Star views, left to right; a click on the nth one fills stars 1 to n and empties the rest.
     */
    ImageView s1, s2, s3, s4, s5;
    ImageView box,ratLogo,submit,later,tapToExit;
    /**
     * starSelection encodes the rating choice: -1 means no stars picked, 0 means one to three
     * stars (feedback mail), 1 means four or five (store page).
     */
    int starSelection = -1,cStar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        tapToExit = findViewById(R.id.imgTapToExit);
        box = findViewById(R.id.imgRateBox);
        ratLogo = findViewById(R.id.imgRateLogo);
        submit = findViewById(R.id.imgRateSumbit);
        later = findViewById(R.id.imgRateLater);
        s1 = findViewById(R.id.imgRateStart1);
        s2 = findViewById(R.id.imgRateStart2);
        s3 = findViewById(R.id.imgRateStart3);
        s4 = findViewById(R.id.imgRateStart4);
        s5 = findViewById(R.id.imgRateStart5);

        // Each HelperResizer.setSize call receives the view, a width and a height pair, and true;
        // tapToExit is sized only after the getheightandwidth and FS calls further down.
        HelperResizer.setSize(box,726,763,true);
        HelperResizer.setSize(ratLogo,672,372,true);
        HelperResizer.setSize(findViewById(R.id.logo),648,598,true);
        HelperResizer.setSize(later,258,91,true);
        HelperResizer.setSize(submit,258,91,true);
        HelperResizer.setSize(s1,77,71,true);
        HelperResizer.setSize(s2,77,71,true);
        HelperResizer.setSize(s3,77,71,true);
        HelperResizer.setSize(s4,77,71,true);
        HelperResizer.setSize(s5,77,71,true);
        HelperResizer.getheightandwidth(this);
        HelperResizer.FS(this);
        HelperResizer.setSize(tapToExit,666,168,true);

        tapToExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the same
                // task, so the app leaves the screen instead of going back.
                ExitActivity.this.finishAffinity();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After either action starSelection goes back to -1 and the stars are cleared, so
                // submitting again needs a fresh pick.
                if (starSelection == 1) {
                    // The store link is built from the running package name, so it follows the
                    // applicationId without any code change.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    starSelection = -1;
                    clearStars();
                }   else if (starSelection == 0) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setType("text/plain");
                    emailIntent.setData(Uri.parse("mailto:"));
                    // The address, subject and body are only prefilled; the user can still edit
                    // them in the mail app.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                            "feedback@mail.example"
                    });
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "Response For " + ExitActivity.this.getString(R.string.app_name) + "  Application");
                    emailIntent.putExtra(Intent.EXTRA_TEXT,
                            "Thank you For your Response. If you have Any Suggestion then You may type Here. \n");
                    // setPackage limits the intent to that one mail app's package, and other mail
                    // clients are not offered.
                    emailIntent.setPackage("com.google.android.gm");
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    }catch (android.content.ActivityNotFoundException e){
                        Toast.makeText(ExitActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    starSelection = -1;
                    clearStars();
                }else{
                    // This branch runs when starSelection is still -1, either before any star is
                    // picked or after a submit has reset it.
                    Toast.makeText(ExitActivity.this, "Please Select at least one Star", Toast.LENGTH_SHORT).show();
                }
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity.this.finishAffinity();
            }
        });
        s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  s1.setImageResource(R.drawable.ex_star_fill);
                s2.setImageResource(R.drawable.ex_star);
                s3.setImageResource(R.drawable.ex_star);
                s4.setImageResource(R.drawable.ex_star);
                s5.setImageResource(R.drawable.ex_star);
                // One to three stars all map to 0, so any low rating opens the feedback mail
                // rather than the store page.
                starSelection = 0;
            }
        });
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s1.setImageResource(R.drawable.ex_star_fill);
                s2.setImageResource(R.drawable.ex_star_fill);
                s3.setImageResource(R.drawable.ex_star);
                s4.setImageResource(R.drawable.ex_star);
                s5.setImageResource(R.drawable.ex_star);
                starSelection = 0;
            }
        });
        s3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s1.setImageResource(R.drawable.ex_star_fill);
                s2.setImageResource(R.drawable.ex_star_fill);
                s3.setImageResource(R.drawable.ex_star_fill);
                s4.setImageResource(R.drawable.ex_star);
                // Setting starSelection before s5 is repainted has no effect, because both happen
                // in the same click.
                starSelection = 0;
                s5.setImageResource(R.drawable.ex_star);
            }
        });
        s4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s1.setImageResource(R.drawable.ex_star_fill);
                s2.setImageResource(R.drawable.ex_star_fill);
                s3.setImageResource(R.drawable.ex_star_fill);
                s4.setImageResource(R.drawable.ex_star_fill);

                s5.setImageResource(R.drawable.ex_star);
                // Four and five stars both map to 1, which makes submit open the store page.
                starSelection = 1;
            }
        });
        s5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s1.setImageResource(R.drawable.ex_star_fill);
                s2.setImageResource(R.drawable.ex_star_fill);
                s3.setImageResource(R.drawable.ex_star_fill);
                s4.setImageResource(R.drawable.ex_star_fill);
                s5.setImageResource(R.drawable.ex_star_fill);
                starSelection = 1;
            }
        });
    }
    /**
     * Resets every star to empty; it does not touch starSelection.
     */
    private void clearStars() {
        s1.setImageResource(R.drawable.ex_star);
        s2.setImageResource(R.drawable.ex_star);
        s3.setImageResource(R.drawable.ex_star);
        s4.setImageResource(R.drawable.ex_star);
        s5.setImageResource(R.drawable.ex_star);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and StartScreen is then started as a new screen;
        // back therefore lands there rather than on whatever was below.
        super.onBackPressed();
        startActivity(new Intent(this,StartScreen.class));
    }
}
