/*
 * Runs one word-ordering test. The selected raw text resource supplies one puzzle per line, and
 * that line's answer words and extra distractors are shuffled into option buttons that the player
 * taps into answer slots. onCreate counts the resource's lines, then ReadTextFile loads a line
 * into shared lists that both panel rebuilders read and change; each tap updates those lists and
 * redraws both flexbox panels. Redrawing the answer panel checks for a full match, counts each
 * solved line once, saves the score and offers speech of the answer. Progress, completion, score
 * and elapsed time are saved to FastSave under keys ending in the test number, and the result
 * screen opens after the past-end line.
 */
package com.ixvodor.englishsentencelearninggame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.pepperonas.materialdialog.MaterialDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Activity that drives one test. All puzzle state lives in the public fields below, and
 * ReadTextFile rewrites that state for each line.
 */
public class EnglishPuzzleActivity extends AppCompatActivity {
    /**
     * text_test shows the test number and zero-based line index, text_result the running correct
     * count, and text_time the stopwatch text. txt_correct is the "Correct." label, shown only
     * while the line on screen is fully solved.
     */
    public TextView  text_test, text_result, text_time, txt_correct;
    /**
     * Played on the speaker icon each time it is tapped.
     */
    public Animation push_animation;
    /**
     * flexboxlayout holds the shuffled option buttons; flex_box_layout_result holds one slot per
     * answer word, in answer order.
     */
    public FlexboxLayout flexboxlayout, flex_box_layout_result;
    /**
     * Words on the option buttons in shuffled order, answer words plus distractors. A tapped
     * button's entry becomes a single space, which trims to empty, so the button shows blank and
     * ignores taps.
     */
    public LinkedList<String> string_opt = new LinkedList<>();
    /**
     * Copy of string_opt taken right after shuffling and left unchanged until the next line loads,
     * so indexOfArray can tell which word a blanked button first held.
     */
    public LinkedList<String> string_opt_final = new LinkedList<>();
    /**
     * The lowercased answer words in order, one per slot; a slot is correct when its chosen word
     * equals this entry.
     */
    public List<String> string_result = new ArrayList<>();
    /**
     * The word the player has put in each slot, or a single space for an empty slot; it is filled
     * in step with string_result, so both have the same size.
     */
    public List<String> string_result_select = new ArrayList<>();
    /**
     * Indexes of empty slots, stored as strings. The option handler fills the head, so with
     * ascending order the lowest empty slot is filled first. Example: after a three-word line
     * loads it holds "0", "1", "2".
     */
    public LinkedList<String> list_add_value = new LinkedList<>();
    public RelativeLayout rel_hint, rel_next, rel_pre;
    /**
     * Line_No ranges from 0 to Total_Lines. Total_Lines is counted once in onCreate. Checked
     * counts the lines solved across the whole test, each once, and is not reset per line.
     */
    public int Line_No, Total_Lines = 0, Checked = 0;
    /**
     * The lines already counted in Checked, so a line solved again adds nothing.
     */
    public Set<Integer> solved_lines = new HashSet<>();
    /**
     * Set in onCreate to the instance being created, giving static access to it.
     */
    public static Activity english_puzzle_activity;
    /**
     * Started in onCreate and onResume and paused in onPause; its ticks feed text_time and
     * show_time.
     */
    public Stopwatch stopwatch;
    /**
     * Latest time text from the stopwatch, saved as the test time when the result screen opens;
     * empty until the first tick.
     */
    public String show_time = "";
    /**
     * Created by the first answer panel rebuild that finds it null, and shut down in onDestroy.
     */
    public TextToSpeech mTts;
    /**
     * The answer as one sentence with spaces, set per line; the hint dialog shows it and the
     * speaker icon speaks it.
     */
    public String Final_ans;
    public ImageView img_speaker;

    /**
     * The banner view created in BannerAds and placed in adContainerView.
     */
    public AdView adViewone;
    public LinearLayout adContainerView;
    //BANNER ADS STARTED
    public void BannerAds(){
        adContainerView = findViewById(R.id.adsmultyViews);
        adViewone = new AdView(getApplicationContext());
        adViewone.setAdUnitId(getString(R.string.AdMob_Banner));
        adContainerView.addView(adViewone);
        BannerLoad();
        // The listener is attached after loadAd is called, and its failure callback is empty, so a
        // failed load has no visible effect from this class.
        adViewone.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }
    /**
     * Builds a default request and sets the adaptive size on the view before calling loadAd, so
     * the size is known when the load starts.
     */
    public final void BannerLoad() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = BannerGetSize();
        adViewone.setAdSize(adSize);
        adViewone.loadAd(adRequest);
    }
    /**
     * Converts the display width from pixels to density-independent units and asks the ads library
     * for an anchored adaptive banner of that width in the current orientation. Example: 1080
     * pixels at density 3.0 gives an adWidth of 360.
     */
    public final AdSize BannerGetSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The cast truncates the width: 1079 pixels at density 2.75 gives 392, not 392.36.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.overridePendingTransitionEnter(EnglishPuzzleActivity.this);
        setContentView(R.layout.activity_english_puzzle);
        BannerAds();
        english_puzzle_activity = this;
        try {
            push_animation = AnimationUtils.loadAnimation(EnglishPuzzleActivity.this, R.anim.view_push);
            text_test = findViewById(R.id.text_test);
            text_time = findViewById(R.id.text_time);
            text_result = findViewById(R.id.text_result);
            txt_correct = findViewById(R.id.txt_correct);
            img_speaker = findViewById(R.id.img_speaker);
            flexboxlayout = findViewById(R.id.flexboxlayout);
            flex_box_layout_result = findViewById(R.id.flexboxlayout_result);
            rel_hint = findViewById(R.id.rel_hint);
            // The hint button opens a dialog with Final_ans, the answer of the line now loaded.
            rel_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CorrectAnsDialog();
                }
            });
            // The tick listener is set after start; both the clock on screen and show_time come
            // from it.
            stopwatch = new Stopwatch();
            stopwatch.start();
            stopwatch.setListener(new Stopwatch.StopWatchListener() {
                @Override
                public void onTick(String time) {
                    text_time.setText(time);
                    show_time = time;
                }
            });
            // Puzzles start at the first line of the resource, index 0.
            Line_No = 0;
            switch (AppHelper.Selected_Position) {
                case 1: {
                    InputStream is = getResources().openRawResource(R.raw.test1_pr_si);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    // readLine strips line endings and returns null only at the end, so a ten-line
                    // resource sets Total_Lines to 10 whether or not its last line ends with a
                    // newline.
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 2: {
                    InputStream is = getResources().openRawResource(R.raw.test2_pa_si);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 3: {
                    InputStream is = getResources().openRawResource(R.raw.test3_fu_si);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 4: {
                    InputStream is = getResources().openRawResource(R.raw.test4_pr_co);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 5: {
                    InputStream is = getResources().openRawResource(R.raw.test5_pa_co);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 6: {
                    InputStream is = getResources().openRawResource(R.raw.test6_fu_co);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 7: {
                    InputStream is = getResources().openRawResource(R.raw.test7_pr_pe);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 8: {
                    InputStream is = getResources().openRawResource(R.raw.test8_pa_pe);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 9: {
                    InputStream is = getResources().openRawResource(R.raw.test9_fu_pe);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 10: {
                    InputStream is = getResources().openRawResource(R.raw.test10_pr_pe_co);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 11: {
                    InputStream is = getResources().openRawResource(R.raw.test11_pa_co);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 12: {
                    InputStream is = getResources().openRawResource(R.raw.test12_fu_pe_co);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 13: {
                    InputStream is = getResources().openRawResource(R.raw.test13_to_be);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 14: {
                    InputStream is = getResources().openRawResource(R.raw.test14_do_be_have);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 15: {
                    InputStream is = getResources().openRawResource(R.raw.test15_do_be_have);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 16: {
                    InputStream is = getResources().openRawResource(R.raw.test16_preposions_a);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 17: {
                    InputStream is = getResources().openRawResource(R.raw.test17_prepositions_b);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 18: {
                    InputStream is = getResources().openRawResource(R.raw.test18_prepositions_c);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 19: {
                    InputStream is = getResources().openRawResource(R.raw.test19_prepositions_d);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 20: {
                    InputStream is = getResources().openRawResource(R.raw.test20_future_in_the_past);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 21: {
                    InputStream is = getResources().openRawResource(R.raw.test21_passive);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 22: {
                    InputStream is = getResources().openRawResource(R.raw.test22_passive);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 23: {
                    InputStream is = getResources().openRawResource(R.raw.test23_all_tenses);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 24: {
                    InputStream is = getResources().openRawResource(R.raw.test24_all_tenses);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 25: {
                    InputStream is = getResources().openRawResource(R.raw.test25_all_tenses);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 26: {
                    InputStream is = getResources().openRawResource(R.raw.test26_all_tenses);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 27: {
                    InputStream is = getResources().openRawResource(R.raw.test27_all_tenses);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 28: {
                    InputStream is = getResources().openRawResource(R.raw.test28_modal_verbs);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                case 29: {
                    InputStream is = getResources().openRawResource(R.raw.test29_question_types);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
                break;
                // Positions outside 1 to 29 use the same resource as case 1, so any other value
                // still yields a playable test.
                default: {
                    InputStream is = getResources().openRawResource(R.raw.test1_pr_si);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    while ((reader.readLine()) != null) {
                        Total_Lines++;
                    }
                    ReadTextFile(Line_No);
                }
            }
            // The next and previous buttons are wired only after the first line loads; the catch
            // at the end covers the whole block, so an IOException while counting or loading skips
            // this wiring.
            rel_pre = findViewById(R.id.rel_pre);
            rel_next = findViewById(R.id.rel_next);
            rel_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Total_Lines <= Line_No) {
                            Go_To_Result_Page();
                        } else {
                            Line_No = Line_No + 1;
                            ReadTextFile(Line_No);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
            rel_pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Line_No > 0) {
                            Line_No = Line_No - 1;
                            ReadTextFile(Line_No);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the answer for the current line in a dialog with a single OK button; the positive
     * callback only calls through to the library default.
     */
    public void CorrectAnsDialog() {
        new MaterialDialog.Builder(this)
                .title("Correct Answer")
                .message(Final_ans)
                .positiveText("OK")
                .positiveColor(R.color.green_700)
                .neutralColor(R.color.yellow_700)
                .negativeColor(R.color.pink_700)
                .buttonCallback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                    }
                })
                .show();
    }

    /**
     * Loads puzzle line line_no. It updates the labels, saves progress, rereads the whole selected
     * resource to pick out that line, splits it into answer and distractor words, resets all five
     * lists and redraws both panels. When the index has no line in the resource, the labels and
     * saved progress still change, but the method returns before touching the lists, so the
     * previous puzzle remains.
     */
    public void ReadTextFile(int line_no) throws IOException {
        // The index is zero-based, so the first line shows as 0 out of Total_Lines and the
        // past-end index shows as Total_Lines out of Total_Lines.
        text_test.setText("Test " + String.valueOf(AppHelper.Selected_Position) + ": " + String.valueOf(line_no) + "/" + String.valueOf(Total_Lines));
        text_result.setText("Correct : " + String.valueOf(Checked));
        // Progress is saved under PUZZLE_ATTEND_ plus the test number each time a line loads,
        // including from the previous button, so it holds the last line visited rather than the
        // furthest.
        FastSave.getInstance().saveInt("PUZZLE_ATTEND_" + String.valueOf(AppHelper.Selected_Position), line_no);
        // Reaching the past-end index marks the test completed. This check reads the field
        // Line_No, which each caller sets to line_no before the call.
        if (Total_Lines == Line_No) {
            FastSave.getInstance().saveBoolean("PUZZLE_TASK_COMPLETED_" + AppHelper.Selected_Position, true);
        }

        StringBuilder sb = new StringBuilder();
        InputStream inputStream;
        // Must map positions to the same resources as the switch in onCreate.
        switch (AppHelper.Selected_Position) {
            case 1:
                 inputStream = getResources().openRawResource(R.raw.test1_pr_si);
                break;
            case 2:
                 inputStream = getResources().openRawResource(R.raw.test2_pa_si);
                break;
            case 3:
                 inputStream = getResources().openRawResource(R.raw.test3_fu_si);
                break;
            case 4:
                 inputStream = getResources().openRawResource(R.raw.test4_pr_co);
                break;
            case 5:
                 inputStream = getResources().openRawResource(R.raw.test5_pa_co);
                break;
            case 6:
                 inputStream = getResources().openRawResource(R.raw.test6_fu_co);
                break;
            case 7:
                 inputStream = getResources().openRawResource(R.raw.test7_pr_pe);
                break;
            case 8:
                 inputStream = getResources().openRawResource(R.raw.test8_pa_pe);
                break;
            case 9:
                 inputStream = getResources().openRawResource(R.raw.test9_fu_pe);
                break;
            case 10:
                 inputStream = getResources().openRawResource(R.raw.test10_pr_pe_co);
                break;
            case 11:
                 inputStream = getResources().openRawResource(R.raw.test11_pa_co);
                break;
            case 12:
                 inputStream = getResources().openRawResource(R.raw.test12_fu_pe_co);
                break;
            case 13:
                 inputStream = getResources().openRawResource(R.raw.test13_to_be);
                break;
            case 14:
                 inputStream = getResources().openRawResource(R.raw.test14_do_be_have);
                break;
            case 15:
                 inputStream = getResources().openRawResource(R.raw.test15_do_be_have);
                break;
            case 16:
                 inputStream = getResources().openRawResource(R.raw.test16_preposions_a);
                break;
            case 17:
                 inputStream = getResources().openRawResource(R.raw.test17_prepositions_b);
                break;
            case 18:
                 inputStream = getResources().openRawResource(R.raw.test18_prepositions_c);
                break;
            case 19:
                 inputStream = getResources().openRawResource(R.raw.test19_prepositions_d);
                break;
            case 20:
                 inputStream = getResources().openRawResource(R.raw.test20_future_in_the_past);
                break;
            case 21:
                 inputStream = getResources().openRawResource(R.raw.test21_passive);
                break;
            case 22:
                 inputStream = getResources().openRawResource(R.raw.test22_passive);
                break;
            case 23:
                 inputStream = getResources().openRawResource(R.raw.test23_all_tenses);
                break;
            case 24:
                 inputStream = getResources().openRawResource(R.raw.test24_all_tenses);
                break;
            case 25:
                 inputStream = getResources().openRawResource(R.raw.test25_all_tenses);
                break;
            case 26:
                 inputStream = getResources().openRawResource(R.raw.test26_all_tenses);
                break;
            case 27:
                 inputStream = getResources().openRawResource(R.raw.test27_all_tenses);
                break;
            case 28:
                 inputStream = getResources().openRawResource(R.raw.test28_modal_verbs);
                break;
            case 29:
                 inputStream = getResources().openRawResource(R.raw.test29_question_types);
                break;
            default:
                 inputStream = getResources().openRawResource(R.raw.test1_pr_si);
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String strLine;
        StringTokenizer st = null;
        try {
            int lines = 0;
            // Every line is read even after the wanted one, because the loop stops only at the
            // end; only the line whose index equals line_no is appended, followed by a newline.
            while ((strLine = br.readLine()) != null) {
                if (line_no == lines) {
                    sb.append(strLine);
                    sb.append("\n");
                }
                lines++;
            }
            // Fields are separated by "|". StringTokenizer never returns empty tokens, so the
            // first token is the first non-empty field.
            st = new StringTokenizer(sb.toString(), "|");
            String question;
            boolean questionFound;
            // A missing line leaves the builder empty, which yields no tokens.
            if (st.hasMoreTokens()) {
                question = st.nextToken();
                questionFound = !question.isEmpty();
            } else {
                // No such line: leave the current puzzle untouched
                return;
            }
            if (questionFound) Final_ans=question.replace("/" , " ");
            String[] question_words = question.split("/");
            // The five lists are cleared together, so slots, options and free-slot entries all
            // describe the same line.
            string_opt.clear();
            string_opt_final.clear();
            string_result.clear();
            string_result_select.clear();
            list_add_value.clear();
            int i=0;
            // Empty pieces from doubled or edge slashes are skipped without advancing i, so slot
            // indexes run densely from 0. Each word is trimmed, which also drops the appended
            // newline, and lowercased so comparisons ignore case. Example: "I/am/happy" gives
            // string_opt and string_result [i, am, happy], three blank selections and free slots
            // "0", "1", "2".
            for (String q : question_words) {
                if (q.trim().isEmpty()) continue;
                q=q.trim().toLowerCase();
                System.out.println("before "+q);
                string_opt.add(q);
                string_result.add(q);
                string_result_select.add(" ");
                list_add_value.add(String.valueOf(i));
                i++;
            }
            // Extra distractor words follow the second "|"
            if (st.hasMoreTokens()) {
                // Distractors go into string_opt only, so they get buttons but no slot. Example: a
                // second field "sad/is" adds two buttons, five in all for a three-word answer.
                question = st.nextToken();
                for (String q : question.split("/")) {
                    q=q.trim().toLowerCase();
                    if (q.trim().isEmpty()) continue;
                    System.out.println("After "+ q);
                    string_opt.add(q);
                }
            }
            //SHUCUFFLE ARRAY STARTED
            Collections.shuffle(string_opt);
            // The snapshot is taken after the shuffle, so it lines up position by position with
            // the option buttons.
            string_opt_final.addAll(string_opt);
            // The option panel is drawn first; the answer panel then shows every slot blank.
            setTextViewInFlexbox_option(string_opt);
            setTextViewInFlexbox_result(string_result, string_result_select);
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // Closes the reader on every path, including the early return for a missing line.
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws one slot per answer word from str_result and str_result_selected, which must have
     * the same size. Each slot is coloured by whether its word matches, and when every slot
     * matches, the line is counted and the score saved.
     */
    public void setTextViewInFlexbox_result(List<String> str_result, List<String> str_result_selected) {
        flex_box_layout_result.removeAllViews();
        // The label and speaker are hidden on each redraw, so they appear only when this redraw
        // finds a full match.
        txt_correct.setVisibility(View.GONE);
        img_speaker.setVisibility(View.GONE);

        int count = 0;
        for (int i = 0; i < str_result.size(); i++) {
            TextView textView = new TextView(this);
            // The view id is the slot index, which the tap handler uses to clear that slot and
            // return its index to the free list.
            textView.setId(i);
            String orig = str_result.get(i).trim();
            String resu = str_result_selected.get(i).trim();
            // Both sides are trimmed, so an empty slot's single space becomes "" and is coloured
            // as not matching; answer words are never empty because blank pieces were skipped.
            if (orig.equals(resu)) {
                count++;
                textView.setTextColor(getResources().getColor(R.color.black));
            } else {
                textView.setTextColor(getResources().getColor(R.color.redLight));
            }
            // Only slot 0 is capitalized on screen; the stored word stays lowercase.
            if (i == 0) {
                String val = capitizeString(resu);
                textView.setText(val);
                Log.v("Capital", val);
            } else {
                textView.setText(resu);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(50, 20, 50, 20);
            textView.setBackground(getResources().getDrawable(R.drawable.item_background_ans));
            // Layout params are set first so getLayoutParams returns a FlexboxLayout instance that
            // the cast and setMargins can use.
            textView.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) textView.getLayoutParams();
            lp.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(lp);
            flex_box_layout_result.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lowercasing undoes the capital that slot 0 shows, so the text matches the
                    // lowercase word stored in the lists. Example: "I" becomes "i". An empty slot
                    // gives "", and the tap does nothing.
                    String tv_val = textView.getText().toString().toLowerCase();
                    if (tv_val.equals("")) {

                    } else {
                        // The freed slot index goes back into the free list. The list is kept in
                        // numeric order, and the option handler fills the head of that order next.
                        list_add_value.add(0, String.valueOf(v.getId()));
                        // Comparing parsed integers matters once there are ten or more slots:
                        // compared as strings, "10" would sort before "9".
                        Collections.sort(list_add_value, new Comparator<String>() {
                            @Override
                            public int compare(String o1, String o2) {
                                return Integer.compare(Integer.parseInt(o1), Integer.parseInt(o2));
                            }
                        });
                        // The slot is cleared before the redraw so it shows blank.
                        string_result_select.set(v.getId(), " ");
                        setTextViewInFlexbox_result(string_result, string_result_select);
                        // This puts the word back where it stood in the shuffled snapshot. When a
                        // word appears more than once, the first of its buttons that is blank is
                        // used.
                        string_opt.set(indexOfArray(tv_val), tv_val);
                        setTextViewInFlexbox_option(string_opt);
                    }
                }
            });
            // One engine serves every rebuild; onDestroy shuts it down.
            if (mTts == null) {
                mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

                    @Override
                    public void onInit(int status) {
                        // Language and rate are set only when initialization did not report ERROR;
                        // a rate of 0.50 is half the normal speaking speed.
                        if (status != TextToSpeech.ERROR) {
                            mTts.setLanguage(Locale.ENGLISH);
                            mTts.setSpeechRate(0.50f);
                        }
                    }
                });
            }
            // This check sits inside the loop, but count can equal the list size only on the last
            // pass and only when every slot matched. So it fires at most once per rebuild. The
            // first rebuild that finds a line complete adds one to Checked and saves it as the
            // score. At the past-end index the last line is the one on screen.
            if (str_result.size() == count) {
                if (solved_lines.add(Math.min(Line_No, Total_Lines - 1))) {
                    Checked = Checked + 1;
                }
                text_result.setText("Correct : " + String.valueOf(Checked));
                txt_correct.setVisibility(View.VISIBLE);
                img_speaker.setVisibility(View.VISIBLE);
                img_speaker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(push_animation);
                            // QUEUE_FLUSH drops anything still being spoken or queued, so only the
                            // current answer plays.
                            mTts.speak(Final_ans, TextToSpeech.QUEUE_FLUSH, null);
                    }
                });
                txt_correct.setText("Correct.");
                // The score is saved under PUZZLE_SCORE_ plus the test number on every full-match
                // redraw, even when Checked did not change.
                SetScore(AppHelper.Selected_Position, Checked);
                // Finishing the last line after moving to the past-end index opens results at
                // once; finishing it at its own index waits for the next button.
                if (Total_Lines == Line_No) {
                    Go_To_Result_Page();
                }
            }
        }
    }

    /**
     * Saves the latest stopwatch text under PUZZLE_TIME_ plus the test number, opens the result
     * screen and finishes this activity, so back does not return to the puzzle.
     */
    public void Go_To_Result_Page() {
        FastSave.getInstance().saveString("PUZZLE_TIME_" + String.valueOf(AppHelper.Selected_Position), show_time);
        Log.e("Save_Total_Time", show_time);
        Intent load = new Intent(EnglishPuzzleActivity.this, PuzzleResultActivity.class);
        startActivity(load);
        finish();
    }

    /**
     * Stores count as the score for test p, replacing any earlier value under that key.
     */
    public final void SetScore(int p, int count) {
        FastSave.getInstance().saveInt("PUZZLE_SCORE_" + String.valueOf(p), count);
    }

    /**
     * Upper-cases the first character and keeps the rest; blank input returns "" before substring
     * can fail on an empty string. Example: "happy" becomes "Happy".
     */
    public final String capitizeString(String str) {
        if (str.trim().equals("")) {
            return "";
        } else {
            return str.substring(0, 1).toUpperCase() + str.substring(1);
        }
    }

    /**
     * Returns the first position of val in the shuffled snapshot whose button is blank, or -1 when
     * there is none.
     */
    public int indexOfArray(String val) {
        // Matches both the snapshot word and a currently blank button, so a repeated word goes
        // back to a button that was emptied. Example: snapshot [am, i, am] and string_opt [am, i,
        // " "] make indexOfArray("am") return 2.
        for (int i = 0; i < string_opt_final.size(); i++) {
            if (string_opt_final.get(i).equals(val) && string_opt.get(i).trim().isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Redraws one button per entry of str. The view id is set to the entry's index so the tap
     * handler can blank the same entry in string_opt, and entries holding a single space show
     * blank after the trim.
     */
    public void setTextViewInFlexbox_option(List<String> str) {
        flexboxlayout.removeAllViews();
        for (int i = 0; i < str.size(); i++) {
            TextView textView = new TextView(this);
            final LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(0, FlexboxLayout.LayoutParams.MATCH_PARENT, 1);
            textView.setId(i);
            String option = str.get(i).trim();
            textView.setText(option);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(50, 20, 50, 20);
            textView.setBackground(getResources().getDrawable(R.drawable.item_background_option));
            textView.setTextColor(getResources().getColor(android.R.color.black));
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.MATCH_PARENT
            );
            // A minimum width of 300 pixels keeps short words and blanked buttons from shrinking.
            layoutParams.setMinWidth(300);
            textView.setLayoutParams(layoutParams);
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) textView.getLayoutParams();
            lp.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(lp);
            flexboxlayout.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tv_val = textView.getText().toString();
                    if (tv_val.equals("")) {

                    } else {
                        // Taps do nothing when no slot is free; otherwise the word goes into the
                        // lowest free slot. Example: with slots 0 and 2 free, the list holds "0",
                        // "2", and tapping "am" fills slot 0 and leaves "2".
                        if (list_add_value.size() != 0) {
                            String add_index = list_add_value.getFirst();
                            if (Integer.parseInt(add_index) < string_result_select.size()) {
                                // remove(Object) drops the first equal string, which is the head
                                // just read.
                                list_add_value.remove(add_index);
                                string_result_select.set(Integer.parseInt(add_index), tv_val);
                                string_opt.set(v.getId(), " ");
                                textView.setBackground(getResources().getDrawable(R.drawable.item_background_option_null));
                                // Both panels redraw from the lists, and the answer redraw is what
                                // detects a completed line.
                                setTextViewInFlexbox_option(string_opt);
                                setTextViewInFlexbox_result(string_result, string_result_select);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Pauses the stopwatch while the activity is paused; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopwatch.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        stopwatch.start();
    }

    @Override
    public void onDestroy() {
        if (mTts != null) {
            mTts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Before the past-end index, back asks for confirmation; at that index it leaves at once,
     * since the test is already marked completed.
     */
    @Override
    public void onBackPressed() {
        if(Total_Lines!=Line_No){
            BackDialog(EnglishPuzzleActivity.this);
        }else{
            BackScreen();
        }
    }

    /**
     * Only the positive button leaves the test; the negative button has no callback here.
     */
    public final void BackDialog(Context mContext) {
        new MaterialDialog.Builder(mContext)
                .title("Leave")
                .message("Test " + String.valueOf(AppHelper.Selected_Position) + " is not completed.\n" + "Are you sure you want leave without saving record?")
                .positiveText("yes")
                .negativeText("No")
                .positiveColor(R.color.green_700)
                .neutralColor(R.color.yellow_700)
                .negativeColor(R.color.pink_700)
                .buttonCallback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        BackScreen();
                    }
                })
                .show();
    }

    /**
     * finish comes first and the exit transition is applied right after it, the order Android
     * expects when overriding a finishing activity's animation.
     */
    public void BackScreen(){
        finish();
        AppConstants.overridePendingTransitionExit(EnglishPuzzleActivity.this);
    }
}
