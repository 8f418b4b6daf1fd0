/*
 * Robolectric tests of the puzzle flow across PuzzleCategoryActivity, EnglishPuzzleActivity and
 * PuzzleResultActivity. The list shows scores and completed flags read from FastSave; a puzzle is
 * played by tapping word buttons in flexboxlayout, which fill the slots in flex_box_layout_result;
 * and finishing a test saves a record that the results screen lists. The helpers drive the screens
 * through their public fields and through clicks. The main looper is idled by hand wherever a
 * dialog button, the stopwatch or a new screen posts work.
 */
package com.ixvodor.englishsentencelearninggame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleFlowTest {

    /**
     * Sets the test number before the screen is built, so the screen reads the chosen test during
     * setup; position 1 opens test 1.
     */
    public EnglishPuzzleActivity startPuzzle(int position) {
        AppHelper.Selected_Position = position;
        return Robolectric.buildActivity(EnglishPuzzleActivity.class).setup().get();
    }

    /**
     * Returns the first button, in layout order, whose text exactly matches the word (case
     * included), and fails the test when no button shows it.
     */
    public TextView option(EnglishPuzzleActivity puzzle, String word) {
        for (int i = 0; i < puzzle.flexboxlayout.getChildCount(); i++) {
            TextView option = (TextView) puzzle.flexboxlayout.getChildAt(i);
            if (option.getText().toString().equals(word)) {
                return option;
            }
        }
        throw new AssertionError("no option " + word);
    }

    /**
     * An empty slot reads as the empty string.
     */
    public String slot(EnglishPuzzleActivity puzzle, int index) {
        return ((TextView) puzzle.flex_box_layout_result.getChildAt(index)).getText().toString();
    }

    public void solve(EnglishPuzzleActivity puzzle) {
        // Iterating over a copy keeps the loop free of ConcurrentModificationException should a
        // click change string_result.
        for (String word : new ArrayList<>(puzzle.string_result)) {
            option(puzzle, word).performClick();
        }
    }

    /**
     * Returns the class name of the intent started next, or null when nothing has been started
     * since the last call, since each call takes the intent off the queue.
     */
    public String startedScreen(android.app.Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void listShowsStoredScoresAndAsksBeforeRestartingACompletedTest() {
        // Only test 2 is stored, with score 3, so test 1 should show 0/5 with no mark and test 2
        // should show 3/5 with its completed mark.
        FastSave.getInstance().saveInt("PUZZLE_SCORE_2", 3);
        FastSave.getInstance().saveBoolean("PUZZLE_TASK_COMPLETED_2", true);
        PuzzleCategoryActivity list = Robolectric.buildActivity(PuzzleCategoryActivity.class).setup().get();

        assertEquals("0/5", list.txt_correct_ans1.getText().toString());
        assertEquals("3/5", list.txt_correct_ans2.getText().toString());
        assertEquals(View.INVISIBLE, list.task_c1_img.getVisibility());
        assertEquals(View.VISIBLE, list.task_c2_img.getVisibility());

        // An unfinished test opens the puzzle at once.
        list.findViewById(R.id.menu_item_card_view1).performClick();
        assertEquals(EnglishPuzzleActivity.class.getName(), startedScreen(list));

        // A completed test starts nothing yet: it records position 2 and asks in a dialog first.
        list.findViewById(R.id.menu_item_card_view2).performClick();
        assertNull(startedScreen(list));
        assertEquals(2, AppHelper.Selected_Position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Start Again", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers a button's listener through a posted message, so the looper must
        // run before the effects can be seen.
        shadowOf(getMainLooper()).idle();
        // The default is true, so this passes only if false was actually written, not if the key
        // was merely left missing.
        assertFalse(FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_2", true));
        assertEquals(EnglishPuzzleActivity.class.getName(), startedScreen(list));
    }

    @Test
    public void tappingTheWordsInOrderSolvesTheLineAndASlotTapGivesItsWordBack() {
        AppHelper.Selected_Position = 1;
        // Built here rather than through startPuzzle so that the controller is at hand for the
        // destroy at the end.
        ActivityController<EnglishPuzzleActivity> controller = Robolectric.buildActivity(EnglishPuzzleActivity.class).setup();
        EnglishPuzzleActivity puzzle = controller.get();
        // Kept so the test can check that the speaker later uses this same engine and that destroy
        // shuts it down.
        TextToSpeech engine = puzzle.mTts;
        List<String> sentence = new ArrayList<>(puzzle.string_result);
        assertEquals("", slot(puzzle, 0));

        option(puzzle, "playing").performClick();
        // The first slot shows its word capitalised and in the redLight colour, while the button
        // itself reads 'playing'.
        assertEquals("Playing", slot(puzzle, 0));
        assertEquals(puzzle.getResources().getColor(R.color.redLight), ((TextView) puzzle.flex_box_layout_result.getChildAt(0)).getCurrentTextColor());
        // Tapping a filled slot empties it and turns the word back into a button in lower case.
        puzzle.flex_box_layout_result.getChildAt(0).performClick();
        assertEquals("", slot(puzzle, 0));
        assertEquals("playing", option(puzzle, "playing").getText().toString());

        // Placing every word in order makes the selection equal the sentence, shows Correct., and
        // raises both the shown count and the saved score of test 1 to 1.
        solve(puzzle);
        assertEquals(sentence, puzzle.string_result_select);
        assertEquals(View.VISIBLE, puzzle.txt_correct.getVisibility());
        assertEquals("Correct.", puzzle.txt_correct.getText().toString());
        assertEquals("Correct : 1", puzzle.text_result.getText().toString());
        assertEquals(1, FastSave.getInstance().getInt("PUZZLE_SCORE_1", 0));

        // The speaker reads Final_ans with the engine made at setup, not with a new one.
        puzzle.img_speaker.performClick();
        assertSame(engine, puzzle.mTts);
        assertEquals("She plays tennis every week", shadowOf(engine).getLastSpokenText());

        // Solving the same line again, refilled or revisited, adds nothing.
        puzzle.flex_box_layout_result.getChildAt(0).performClick();
        option(puzzle, "she").performClick();
        puzzle.rel_next.performClick();
        puzzle.rel_pre.performClick();
        solve(puzzle);
        assertEquals("Correct : 1", puzzle.text_result.getText().toString());
        assertEquals(1, FastSave.getInstance().getInt("PUZZLE_SCORE_1", 0));
        // Destroying the screen must shut the speech engine down.
        controller.destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void playingATestToItsEndShowsItsRecordAndMarksItInTheList() {
        ActivityController<PuzzleCategoryActivity> list = Robolectric.buildActivity(PuzzleCategoryActivity.class).setup();
        // The intent started by the list is handed to the puzzle, so the puzzle opens as it would
        // from the list; the list is paused as it would be when covered.
        list.get().findViewById(R.id.menu_item_card_view1).performClick();
        Intent start = shadowOf(list.get()).getNextStartedActivity();
        list.pause();
        ActivityController<EnglishPuzzleActivity> controller = Robolectric.buildActivity(EnglishPuzzleActivity.class, start).setup();
        EnglishPuzzleActivity puzzle = controller.get();

        // The stopwatch runs 5 s, is paused for 3 s, then runs 2 s more: 5 + 2 gives 00:07, and
        // the paused seconds are not counted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:07", puzzle.text_time.getText().toString());
        solve(puzzle);
        // Each Next moves the counter one line on; at the last step the test is stored as
        // completed, but no screen opens yet.
        for (int line = 1; line <= puzzle.Total_Lines; line++) {
            puzzle.rel_next.performClick();
            assertEquals("Test 1: " + line + "/5", puzzle.text_test.getText().toString());
        }
        assertTrue(FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_1", false));
        assertNull(startedScreen(puzzle));
        // Only the Next after that opens the results and finishes the puzzle.
        puzzle.rel_next.performClick();
        Intent results = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(PuzzleResultActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(puzzle.isFinishing());
        controller.pause();
        // Pausing the finished puzzle stops the stopwatch, so the time still reads 00:07 three
        // seconds later rather than 00:10.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:07", puzzle.text_time.getText().toString());

        PuzzleResultActivity record = Robolectric.buildActivity(PuzzleResultActivity.class, results).setup().get();
        // Idling lets the RecyclerView lay out its single row before that row is read.
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = record.findViewById(R.id.results_rv_data);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Test 1", ((TextView) row.findViewById(R.id.text_test_title)).getText().toString());
        // The record keeps the time as it stood when the puzzle was left, along with the one line
        // solved.
        assertEquals("00:07", ((TextView) row.findViewById(R.id.text_time_title)).getText().toString());
        assertEquals("5/5", ((TextView) row.findViewById(R.id.text_score_txt)).getText().toString());
        assertEquals("Correct : 1", ((TextView) row.findViewById(R.id.text_total_checked)).getText().toString());

        // The list made before the test was played shows test 1's new score and mark once resumed,
        // so it must read FastSave again on resume.
        list.resume();
        assertEquals("1/5", list.get().txt_correct_ans1.getText().toString());
        assertEquals(View.VISIBLE, list.get().task_c1_img.getVisibility());
    }

    @Test
    public void hintShowsTheSentencePrevStopsAtTheFirstLineAndLeavingAsksFirst() {
        EnglishPuzzleActivity puzzle = startPuzzle(1);
        // Hint shows the whole sentence of the current line in a dialog.
        puzzle.rel_hint.performClick();
        assertEquals("She plays tennis every week", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        puzzle.rel_next.performClick();
        assertEquals("Test 1: 1/5", puzzle.text_test.getText().toString());
        assertEquals(Arrays.asList("my", "brother", "works", "in", "a", "bank"), puzzle.string_result);
        puzzle.rel_pre.performClick();
        puzzle.rel_pre.performClick();
        assertEquals(0, puzzle.Line_No);
        assertEquals("Test 1: 0/5", puzzle.text_test.getText().toString());

        // Back does not leave at once: it opens a dialog, and the screen finishes only after the
        // looper runs the positive button's click.
        puzzle.onBackPressed();
        assertFalse(puzzle.isFinishing());
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void readTextFileParsesTheSentenceAndItsExtraWords() throws Exception {
        EnglishPuzzleActivity puzzle = startPuzzle(1);
        assertEquals(Arrays.asList("she", "plays", "tennis", "every", "week"), puzzle.string_result);
        // Seven options: the five sentence words plus the two extra words play and playing.
        assertEquals(7, puzzle.string_opt.size());
        assertTrue(puzzle.string_opt.containsAll(Arrays.asList("play", "playing", "she", "week")));
        assertEquals("She plays tennis every week", puzzle.Final_ans);

        puzzle.ReadTextFile(4);
        assertEquals(Arrays.asList("the", "train", "leaves", "at", "seven"), puzzle.string_result);
        assertEquals(5, puzzle.string_opt.size());
        assertTrue(puzzle.string_opt.containsAll(puzzle.string_result));

        // Past the last line the puzzle on screen stays.
        puzzle.ReadTextFile(5);
        assertEquals("The train leaves at seven", puzzle.Final_ans.trim());
        assertEquals(5, puzzle.flexboxlayout.getChildCount());
    }

    @Test
    public void aFreedSlotIsFilledBeforeTheLaterFreeSlots() {
        EnglishPuzzleActivity puzzle = startPuzzle(1);
        // Slots 0, 1 and 2 are filled, then slot 2 and then slot 0 are freed.
        option(puzzle, "she").performClick();
        option(puzzle, "plays").performClick();
        option(puzzle, "tennis").performClick();

        puzzle.flex_box_layout_result.getChildAt(2).performClick();
        puzzle.flex_box_layout_result.getChildAt(0).performClick();
        // The free slots stay in ascending order, 0, 2, 3, 4, not in the order they were freed.
        assertEquals(Arrays.asList("0", "2", "3", "4"), puzzle.list_add_value);

        // The next word always goes to the lowest free slot: tennis goes to 0, capitalised there,
        // then she goes to 2, while plays stays in 1.
        option(puzzle, "tennis").performClick();
        assertEquals("Tennis", slot(puzzle, 0));
        option(puzzle, "she").performClick();
        assertEquals("she", slot(puzzle, 2));
        assertEquals("plays", slot(puzzle, 1));

        // A word that stands twice goes back to both of its buttons.
        puzzle.string_result = new ArrayList<>(Arrays.asList("the", "cat", "saw", "the", "dog"));
        puzzle.string_result_select = new ArrayList<>(Collections.nCopies(5, " "));
        puzzle.list_add_value = new LinkedList<>(Arrays.asList("0", "1", "2", "3", "4"));
        puzzle.string_opt = new LinkedList<>(Arrays.asList("the", "dog", "the", "cat", "saw"));
        puzzle.string_opt_final = new LinkedList<>(puzzle.string_opt);
        puzzle.setTextViewInFlexbox_option(puzzle.string_opt);
        puzzle.setTextViewInFlexbox_result(puzzle.string_result, puzzle.string_result_select);
        option(puzzle, "the").performClick();
        option(puzzle, "the").performClick();
        puzzle.flex_box_layout_result.getChildAt(0).performClick();
        puzzle.flex_box_layout_result.getChildAt(1).performClick();
        // After both slots are emptied, each 'the' is back on a button and the options are in
        // their first order.
        assertEquals(Arrays.asList("the", "dog", "the", "cat", "saw"), puzzle.string_opt);
        // The line can still be solved after this round trip.
        solve(puzzle);
        assertEquals(View.VISIBLE, puzzle.txt_correct.getVisibility());
    }
}
