/*
 * Shows the privacy policy page from a fixed address in a full-screen WebView.
 */
package com.velvitor.proapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvitor.proapp.R;

public class PrivacyPolicyActivity extends Activity {
    public WebView webView;
    public final String policyUrl = "https://app.example/privacy_policy.html";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.privacy_policy);
        webView = (WebView) findViewById(R.id.webView);

        // JavaScript is on, the page is fitted to the screen width through wide viewport and
        // overview mode, zoom is off, and file and content URLs may load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(policyUrl);
    }
}
