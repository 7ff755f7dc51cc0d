/*
 * Checks the star rating rules shared by the start screen's rate dialog and the exit screen.
 * checkRatingRules finds views through a lookup function, so the same steps run against either a
 * dialog or an activity. Started intents are always read from the activity that owns the screen.
 */
package com.cynetix.backuprestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cynetix.backuprestore.Activities.ExitActivity;
import com.cynetix.backuprestore.Activities.StartScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.IntFunction;

public class RatingTest extends AppTest {

    /** Submit with no star, then with 2 stars (feedback mail), then with 5 stars (store page). */
    private static void checkRatingRules(Activity activity, IntFunction<View> view) {
        view.apply(R.id.imgRateSumbit).performClick();
        assertEquals("Please Select at least one Star", ShadowToast.getTextOfLatestToast());

        view.apply(R.id.imgRateStart2).performClick();
        // Stars are checked by the drawable resource each ImageView was built from: star 2 is
        // filled while star 3 stays empty, so stars after the tapped one are not filled.
        assertEquals(R.drawable.ex_star_fill, shadowOf(((ImageView) view.apply(R.id.imgRateStart2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ex_star, shadowOf(((ImageView) view.apply(R.id.imgRateStart3)).getDrawable()).getCreatedFromResId());
        view.apply(R.id.imgRateSumbit).performClick();
        // A low rating opens a chooser around a mailto SENDTO intent for feedback.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        view.apply(R.id.imgRateStart5).performClick();
        // A top rating opens the app's store page with ACTION_VIEW instead of mail.
        view.apply(R.id.imgRateSumbit).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cynetix.backuprestore", store.getDataString());
    }

    @Test
    public void startScreenRateDialogFollowsTheStarRules() {
        StartScreen start = AppRun.open(StartScreen.class);
        // Waits out the one-second tap guard so the rate button counts.
        AppRun.idleFor(1000);
        start.findViewById(R.id.imgRate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        checkRatingRules(start, dialog::findViewById);
    }

    @Test
    public void exitScreenRatesAndCloses() {
        ExitActivity exit = AppRun.open(ExitActivity.class);
        checkRatingRules(exit, exit::findViewById);

        exit.findViewById(R.id.imgRateLater).performClick();
        assertTrue(exit.isFinishing());
        // The first screen is already finishing, so a fresh one is opened to test the exit button.
        ExitActivity again = AppRun.open(ExitActivity.class);
        again.findViewById(R.id.imgTapToExit).performClick();
        assertTrue(again.isFinishing());
    }
}
