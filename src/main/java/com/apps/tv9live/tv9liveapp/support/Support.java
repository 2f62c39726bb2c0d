/*
 * Builds the support screen at run time as a list of tappable text rows, one per contact or link
 * that has a value. onCreate gathers the values from intent extras and stored preferences. It
 * passes each value to offer together with the intent action and URI to fire. offer adds rows in
 * call order and skips empty values.
 */
package com.apps.tv9live.tv9liveapp.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;

/**
 * Support screen: the WhatsApp and mail contacts from the "whatsapp" and "gmail" extras and the
 * social links the dashboard stored, one row each; an empty entry gets no row.
 */
public class Support extends AppCompatActivity {

    private LinearLayout links;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Support");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        links = findViewById(R.id.supportLinks);

        String whatsapp = getIntent().getStringExtra("whatsapp");
        String gmail = getIntent().getStringExtra("gmail");
        PrefManager prefManager = new PrefManager(this);
        String reportMail = prefManager.getuser_Mail();
        // The chat link keeps only the digits of the number, so '+12 345' becomes '12345'. The
        // null guard is needed because the URI is built before offer checks the value.
        offer("WhatsApp", whatsapp, Intent.ACTION_VIEW, "https://wa.me/" + (whatsapp == null ? "" : whatsapp.replaceAll("\\D", "")));
        // Mail rows use ACTION_SENDTO with a mailto URI, so only mail apps answer. A null address
        // still builds a URI, but offer drops the row before it is used.
        offer("Mail", gmail, Intent.ACTION_SENDTO, "mailto:" + gmail);
        offer("Twitter", prefManager.gettwitter_url(), Intent.ACTION_VIEW, prefManager.gettwitter_url());
        offer("Telegram", prefManager.gettelegram_url(), Intent.ACTION_VIEW, prefManager.gettelegram_url());
        offer("Facebook", prefManager.getfacebook_page_web_url(), Intent.ACTION_VIEW, prefManager.getfacebook_page_web_url());
        offer("YouTube", prefManager.getyoutube_subscribe_url(), Intent.ACTION_VIEW, prefManager.getyoutube_subscribe_url());
        offer("Report", reportMail, Intent.ACTION_SENDTO, "mailto:" + reportMail);
    }

    private void offer(String label, String value, String action, String uri) {
        // The check is on the shown value, not the URI, so a row exists exactly when its value is
        // non-empty.
        if (value == null || value.isEmpty())
            return;
        // The platform's one-line list layout is inflated without attaching, then added below once
        // its text and click are set.
        TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, links, false);
        row.setText(label + ": " + value);
        row.setOnClickListener(v -> {
            try {
                // The intent starts on tap, not when the row is made. If no app can handle it, a
                // short toast names the value instead of the app crashing.
                startActivity(new Intent(action, Uri.parse(uri)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No app can open " + value, Toast.LENGTH_SHORT).show();
            }
        });
        links.addView(row);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen rather than navigating to a parent activity.
        finish();
        return true;
    }
}
