/*
 * Start screen where each of three buttons opens one screen (the puzzle list, the sentences or the
 * favourites) through a plain explicit intent with no extras.
 */
package com.ixvodor.englishsentencelearninggame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen: one button for each of the app's screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        OpenScreenOnClick(R.id.main_btn_puzzles, PuzzleCategoryActivity.class);
        OpenScreenOnClick(R.id.main_btn_sentences, SentencesActivity.class);
        OpenScreenOnClick(R.id.main_btn_favourites, FavouriteActivity.class);
    }

    /**
     * Must run after setContentView, because it looks the button up in that layout; an id that is
     * not in the layout gives null, and setOnClickListener then throws.
     */
    public void OpenScreenOnClick(int button_id, final Class<?> screen) {
        findViewById(button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
