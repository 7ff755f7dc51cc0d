/*
 * Stand-in for the consent library com.ayoubfletcher.consentsdk, which no registry here serves.
 * It treats the phone as outside the EEA, so no consent form is ever shown.
 */
package com.ayoubfletcher.consentsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {

    private ConsentSDK() {
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return false;
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /** With no form to show, the result comes at once. */
    public void checkConsent(ConsentCallback callback) {
        callback.onResult(false);
    }

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {
        /** The consent form's dialog; an empty one here. */
        public static Dialog dialog;
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String url) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            dialog = new Dialog(activity);
            return new ConsentSDK();
        }
    }
}
