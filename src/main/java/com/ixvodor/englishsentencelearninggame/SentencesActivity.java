/*
 * Shows the sentences of the bundled database through SentencesAdapter, whose rows speak a
 * sentence and add it to favourites. The adapter holds the text-to-speech engine, and this screen
 * only shuts that engine down when it is destroyed.
 */
package com.ixvodor.englishsentencelearninggame;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.englishsentencelearninggame.adapter.SentencesAdapter;
import com.ixvodor.englishsentencelearninggame.database.SQLiteAlphabetsDB;

/**
 * Lists the sentences of the bundled database, each to hear and to add to favourites.
 */
public class SentencesActivity extends AppCompatActivity {

    public RecyclerView rv_sentences;
    public SentencesAdapter adapter_sentences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.overridePendingTransitionEnter(SentencesActivity.this);
        setContentView(R.layout.activity_sentences);

        // openDataBase copies the bundled database on first use; Get_reading opens its own handle.
        SQLiteAlphabetsDB alphabets_db = new SQLiteAlphabetsDB(SentencesActivity.this);
        alphabets_db.openDataBase().close();

        rv_sentences = findViewById(R.id.sentences_rv_data);
        rv_sentences.setLayoutManager(new LinearLayoutManager(SentencesActivity.this));
        adapter_sentences = new SentencesAdapter(SentencesActivity.this, alphabets_db.Get_reading());
        rv_sentences.setAdapter(adapter_sentences);
    }

    @Override
    public void onDestroy() {
        // shutdown releases the engine's resources, which would otherwise outlive the screen; the
        // null check covers an adapter that holds no engine.
        if (adapter_sentences.mTts != null) {
            adapter_sentences.mTts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after going back so that the exit slide replaces the default closing animation.
        AppConstants.overridePendingTransitionExit(SentencesActivity.this);
    }
}
