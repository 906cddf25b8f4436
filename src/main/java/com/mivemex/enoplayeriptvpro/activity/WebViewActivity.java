package com.mivemex.enoplayeriptvpro.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the portal page in the app, so it opens on TV boxes that have no browser; Back closes it.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than handing off to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://portal.example/");
        // The WebView is built in code and used as the whole content view, so this screen has no
        // layout file.
        setContentView(webView);
    }
}
