package com.DU.antivirus.cleaner.boosterapp.presentation.screens.privacypolicy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.DU.antivirus.cleaner.boosterapp.R;

/**
 * Shows the privacy policy page (R.string.privacy_policy_url) in a WebView; Back closes it.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView webView = findViewById(R.id.webViewPrivacyPolicy);
        // Links inside the policy stay in this WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.privacy_policy_url));
    }
}
