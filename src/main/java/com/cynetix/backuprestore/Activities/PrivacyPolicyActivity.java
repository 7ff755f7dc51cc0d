/*
 * Inflates the layout as a bare WebView, so the layout's root must be a WebView or the cast fails,
 * then loads the address held in the privacy_link string.
 */
package com.cynetix.backuprestore.Activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.cynetix.backuprestore.R;

/**
 * Shows the privacy policy page.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) getLayoutInflater().inflate(R.layout.activity_privacy_policy, null);
        setContentView(webView);
        webView.loadUrl(getString(R.string.privacy_link));
    }
}
