/*
 * Shows one story image full screen, loading the URL passed in the "art_image" intent extra into
 * imageArticle with Picasso. A back arrow closes the screen. If anything in the setup throws, the
 * exception is printed and the activity backs out at once.
 */
package com.apps.tv9live.tv9liveapp.storyScreen;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.apps.tv9live.tv9liveapp.R;
import com.squareup.picasso.Picasso;

public class ShowStoryImageActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_show_story_image);

            String artImage = getIntent().getStringExtra("art_image");

            ImageView imageArticle = findViewById(R.id.imageArticle);
            ImageView backButton = findViewById(R.id.imageViewBack);
            try {
                // The arrow is built with VectorDrawableCompat; if that fails, the exception is
                // printed and the rest of the setup continues.
                backButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back, null));
            }catch (Exception e){
                e.printStackTrace();
            }


            try {
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // A failed image load is only printed, and the screen stays open.
                            Picasso.get().load(artImage).into(imageArticle);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }.run();

            }catch (Exception e){
                e.printStackTrace();
            }

            // Tapping the arrow behaves the same as the system back action.
            backButton.setOnClickListener(view -> onBackPressed());
        }catch (Exception e){
            e.printStackTrace();
            // Any failure in setting up the screen closes it instead of leaving a half-built view.
            onBackPressed();
        }

    }
}
