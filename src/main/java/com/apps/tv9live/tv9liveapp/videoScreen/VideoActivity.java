/*
 * Hosts HomeVideoFragment for the video API of the DashboardResponse passed in the intent, under
 * an up button that acts as back.
 */
package com.apps.tv9live.tv9liveapp.videoScreen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.homeScreen.HomeVideoFragment;

/**
 * The drawer's video entry: the video categories of the dashboard in "response" as tabs, the same
 * screen the video section shows on the home screen.
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        findViewById(R.id.up_button).setOnClickListener(view -> onBackPressed());
        // Read on every creation, but used only on a first creation. A restored activity ignores
        // it.
        DashboardResponse response = (DashboardResponse) getIntent().getSerializableExtra("response");
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_container, HomeVideoFragment.newInstance(-1, response.getVideoApi()))
                    .commit();
    }
}
