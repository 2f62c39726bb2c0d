/*
 * Shows a web page inside the app. onCreate sets the toolbar title, then either loads the passed
 * link into a WebView or finishes at once. The webView field is set only after that check, so the
 * back handler has to allow it to be null.
 */
package com.apps.tv9live.tv9liveapp.storyScreen;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.tv9live.tv9liveapp.Application;
import com.apps.tv9live.tv9liveapp.R;

/**
 * In-app browser: shows the "web_link" extra under the "title" extra (the channel name when
 * absent). Links open inside the same WebView; back steps through its history first.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title == null || title.isEmpty() ? Application.appChannelName : title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String link = getIntent().getStringExtra("web_link");
        // The privacy-policy link is null until a dashboard has arrived: nothing to show then.
        if (link == null || link.isEmpty()) {
            finish();
            return;
        }
        webView = findViewById(R.id.web_view);
        // Script and DOM storage are turned on for pages that depend on JavaScript or on local
        // storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting any client makes the WebView load clicked links itself instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes the page at once, unlike back, which first walks the
        // WebView history.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back on the first page of the history, or after an early finish with no WebView, falls
        // through to the normal back behaviour.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }
}
