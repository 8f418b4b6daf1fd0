/*
 * Robolectric tests of the sentences screen, the favourites screen and SQLiteFavouriteQueries, run
 * against the bundled sentence database. Favourites added on the sentences screen are read back by
 * the favourites screen from the same table. Both screens are checked to keep one speech engine
 * across several taps and to shut it down when destroyed.
 */
package com.ixvodor.englishsentencelearninggame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.englishsentencelearninggame.classes.FavouriteWords;
import com.ixvodor.englishsentencelearninggame.database.SQLiteFavouriteQueries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SentencesFavouritesTest {

    @Before
    public void runTasksInline() {
        // Runs any AsyncTask's background work at once on the test thread, so it does not wait on
        // a real executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public View row(RecyclerView list, int position) {
        // Lets the list lay out its rows in the next frame.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // make this line throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public SentencesActivity openSentences() {
        return Robolectric.buildActivity(SentencesActivity.class).setup().get();
    }

    public void confirm() {
        // Presses yes on the confirm dialog's own layout, then idles so that any work posted by
        // the click runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void sentencesCanBeHeardAndAddedToFavouritesOnce() {
        ActivityController<SentencesActivity> controller = Robolectric.buildActivity(SentencesActivity.class).setup();
        SentencesActivity sentences = controller.get();
        // Eight rows, one for each sentence in the bundled database.
        assertEquals(8, sentences.rv_sentences.getAdapter().getItemCount());
        View row = row(sentences.rv_sentences, 0);
        assertEquals("Good morning, how are you?", text(row, R.id.row_sentences_txt_name_english));

        row.findViewById(R.id.row_sentences_rel_speech).performClick();
        TextToSpeech engine = sentences.adapter_sentences.mTts;
        assertEquals("Good morning, how are you?", shadowOf(engine).getLastSpokenText());
        // Rebinding the rows must keep the same engine rather than making a new one.
        sentences.adapter_sentences.notifyDataSetChanged();
        row = row(sentences.rv_sentences, 0);
        assertSame(engine, sentences.adapter_sentences.mTts);

        ImageView favourite = row.findViewById(R.id.row_sentences_img_favourite);
        // The icon is compared by resource id: unfavourite before the tap, favourite after it, and
        // after the tap the sentence is in the table.
        assertEquals(R.drawable.ic_unfavorite, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        assertEquals(R.drawable.ic_favorite, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertTrue(SQLiteFavouriteQueries.CheckFavouriteWordExist("Good morning, how are you?"));

        // A second tap adds no copy and shows a toast instead.
        favourite.performClick();
        assertEquals("Sentence already in favourite list!", ShadowToast.getTextOfLatestToast());
        controller.destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void favouritesShowNewestFirstAndCanBeHeardRemovedAndCleared() {
        SentencesActivity sentences = openSentences();
        // The first three sentences are favourited in list order.
        for (int position = 0; position < 3; position++) {
            row(sentences.rv_sentences, position).findViewById(R.id.row_sentences_img_favourite).performClick();
        }

        ActivityController<FavouriteActivity> controller = Robolectric.buildActivity(FavouriteActivity.class).setup();
        FavouriteActivity favourites = controller.get();
        RecyclerView list = favourites.rv_favourites;
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: the last sentence added is at the top and the first one added is at the
        // bottom.
        assertEquals("Could you tell me the way to the station?", text(row(list, 0), R.id.favourite_row_txt_name_english));
        assertEquals("Good morning, how are you?", text(row(list, 2), R.id.favourite_row_txt_name_english));
        assertEquals(View.GONE, favourites.txt_no_data.getVisibility());

        row(list, 0).findViewById(R.id.favourite_row_rel_speech).performClick();
        TextToSpeech engine = favourites.text_to_speech;
        assertEquals("Could you tell me the way to the station?", shadowOf(engine).getLastSpokenText());
        // Speaking another row reuses the same engine.
        row(list, 2).findViewById(R.id.favourite_row_rel_speech).performClick();
        assertSame(engine, favourites.text_to_speech);
        assertEquals("Good morning, how are you?", shadowOf(engine).getLastSpokenText());

        // Deleting the middle row after confirming removes it from the table and from the list,
        // and the oldest favourite moves up to position 1.
        row(list, 1).findViewById(R.id.favourite_row_img_delete).performClick();
        confirm();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Good morning, how are you?", text(row(list, 1), R.id.favourite_row_txt_name_english));
        assertFalse(SQLiteFavouriteQueries.CheckFavouriteWordExist("I would like a cup of tea, please."));

        // Clearing from the menu empties the table and shows the no-data text; once the next frame
        // is laid out, the list has no rows.
        shadowOf(favourites).clickMenuItem(R.id.saved_menu_clear);
        confirm();
        assertEquals(View.VISIBLE, favourites.txt_no_data.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, list.getChildCount());
        assertTrue(favourites.sqlite_favourite_query.GetFavouriteWordsList().isEmpty());
        controller.destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void favouriteQueriesKeepOneTrimmedCopyAndDeleteByRowId() {
        SQLiteFavouriteQueries queries = new SQLiteFavouriteQueries(RuntimeEnvironment.getApplication()).openToRead();
        // The text is stored trimmed, and inserting it again returns -1 because the comparison is
        // made after trimming; the check finds the sentence whether the query is trimmed or not.
        assertTrue(queries.InsertFavouriteWordData("  See you soon. ", true) > 0);
        assertEquals(-1, queries.InsertFavouriteWordData("See you soon.", true));
        assertTrue(queries.InsertFavouriteWordData("Well done.", true) > 0);
        assertTrue(SQLiteFavouriteQueries.CheckFavouriteWordExist("See you soon."));
        assertTrue(SQLiteFavouriteQueries.CheckFavouriteWordExist("  See you soon. "));
        assertFalse(SQLiteFavouriteQueries.CheckFavouriteWordExist("Good night."));

        List<FavouriteWords> words = queries.GetFavouriteWordsList();
        assertEquals(2, words.size());
        assertEquals("See you soon.", words.get(0).english_word);
        // Deletion goes by the row id from the query and leaves the other sentence in place.
        queries.DeleteFavouriteByRowID(words.get(0).row_ID);
        assertFalse(SQLiteFavouriteQueries.CheckFavouriteWordExist("See you soon."));
        assertTrue(SQLiteFavouriteQueries.CheckFavouriteWordExist("Well done."));
    }
}
