/*
 * Shows a list of 29 puzzle tests, each with its stored score, its line total and a completion
 * mark, and opens the puzzle screen for the one the user taps. onCreate inflates the layout, adds
 * a banner ad, sets up the toolbar, binds the per-test views and wires each card to
 * Selection_Position with its test number. Every onResume runs Set_Text, which counts the lines of
 * each test's raw resource and reads the score and completion flag from FastSave under keys ending
 * in that number. Set_Text also writes the count back under PUZZLE_TOTAL_n. Selection_Position
 * records the chosen number in the shared static AppHelper.Selected_Position before
 * EnglishPuzzleActivity is started, and for a completed test it first asks whether to clear the
 * completion flag.
 */
package com.ixvodor.englishsentencelearninggame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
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

/**
 * Screen state lives in public fields so that the per-number views, the loaded animation and the
 * ad view can be reached from the click handlers and from Set_Text, which runs on every resume.
 */
public class PuzzleCategoryActivity extends AppCompatActivity {

    /**
     * Static handle to the most recently created instance, assigned in onCreate right after the
     * layout is set; nothing in this class reads it or resets it.
     */
    public static Activity puzzle_category_activity;

    /**
     * Score labels indexed by test number; label n shows "score/total" for test n and is filled by
     * Set_Text, so a label's number must match the case and the FastSave keys that use it.
     */
    public TextView txt_correct_ans1, txt_correct_ans2, txt_correct_ans3, txt_correct_ans4, txt_correct_ans5, txt_correct_ans6, txt_correct_ans7, txt_correct_ans8, txt_correct_ans9;
    public TextView txt_correct_ans10, txt_correct_ans11, txt_correct_ans12, txt_correct_ans13, txt_correct_ans14, txt_correct_ans15, txt_correct_ans16, txt_correct_ans17, txt_correct_ans18, txt_correct_ans19;
    public TextView txt_correct_ans20, txt_correct_ans21, txt_correct_ans22, txt_correct_ans23, txt_correct_ans24, txt_correct_ans25, txt_correct_ans26, txt_correct_ans27, txt_correct_ans28, txt_correct_ans29;

    /**
     * Completion marks indexed by test number; Set_Text makes mark n VISIBLE when
     * PUZZLE_TASK_COMPLETED_n is true and INVISIBLE otherwise.
     */
    public ImageView task_c1_img, task_c2_img, task_c3_img, task_c4_img, task_c5_img, task_c6_img, task_c7_img, task_c8_img, task_c9_img;
    public ImageView task_c10_img, task_c11_img, task_c12_img, task_c13_img, task_c14_img, task_c15_img, task_c16_img, task_c17_img, task_c18_img, task_c19_img;
    public ImageView task_c20_img, task_c21_img, task_c22_img, task_c23_img, task_c24_img, task_c25_img, task_c26_img, task_c27_img, task_c28_img, task_c29_img;

    /**
     * Loaded once in onCreate and played on the toolbar back image when it is tapped.
     */
    public Animation push_animation;

    /**
     * The banner view is built in code rather than in the layout, and it is added to
     * adContainerView, which is looked up from the layout by BannerAds.
     */
    public AdView adViewone;
    public LinearLayout adContainerView;

    /**
     * Builds the banner: creates the AdView with the application context, gives it the ad unit id
     * from a string resource, puts it into the layout container and then loads it. Must run after
     * setContentView, because the container is found with findViewById.
     */
    public void BannerAds() {
        adContainerView = findViewById(R.id.adsmultyViews);
        adViewone = new AdView(getApplicationContext());
        adViewone.setAdUnitId(getString(R.string.AdMob_Banner));
        adContainerView.addView(adViewone);
        // Loading happens before the listener is attached below; the listener's failure callback
        // has an empty body, so a failed load leaves the container holding an AdView with no ad
        // and nothing is retried.
        BannerLoad();
        adViewone.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    /**
     * Sets the adaptive size before calling loadAd, since the ad library expects an AdView to have
     * its size set before a request is loaded; adViewone must already exist, which BannerAds
     * guarantees by creating it first.
     */
    public final void BannerLoad() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = BannerGetSize();
        adViewone.setAdSize(adSize);
        adViewone.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units and asks for an anchored
     * adaptive banner of that width in the current orientation. For example, 1080 pixels at
     * density 2.625 gives 411.43, which the int cast truncates to 411.
     */
    public final AdSize BannerGetSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Truncation rather than rounding means the requested width is never wider than the
        // screen.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Order matters here: the layout must be set before any findViewById call, including those
     * made inside BannerAds and setUpActionBar. The views that Set_Text writes are bound here, and
     * onResume runs only after onCreate, so those fields are set before the first refresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the enter transition through the shared helper as this screen opens.
        AppConstants.overridePendingTransitionEnter(PuzzleCategoryActivity.this);
        setContentView(R.layout.activity_puzzle_category);

        // Stores this instance in the static field, so it points to whichever instance was created
        // last.
        puzzle_category_activity = this;
        // Runs after setContentView because it needs the ad container from the inflated layout.
        BannerAds();

        // Must be loaded before the back image can be tapped, because its click handler starts
        // this animation.
        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        // Finds the toolbar views and makes the toolbar the support action bar; this relies on the
        // layout already being inflated.
        setUpActionBar();

        // Score labels for tests 1 to 9; each id number matches the field number and the switch
        // case in Set_Text that fills it.
        txt_correct_ans1 = findViewById(R.id.txt_correct_ans1);
        txt_correct_ans2 = findViewById(R.id.txt_correct_ans2);
        txt_correct_ans3 = findViewById(R.id.txt_correct_ans3);
        txt_correct_ans4 = findViewById(R.id.txt_correct_ans4);
        txt_correct_ans5 = findViewById(R.id.txt_correct_ans5);
        txt_correct_ans6 = findViewById(R.id.txt_correct_ans6);
        txt_correct_ans7 = findViewById(R.id.txt_correct_ans7);
        txt_correct_ans8 = findViewById(R.id.txt_correct_ans8);
        txt_correct_ans9 = findViewById(R.id.txt_correct_ans9);

        txt_correct_ans10 = findViewById(R.id.txt_correct_ans10);
        txt_correct_ans11 = findViewById(R.id.txt_correct_ans11);
        txt_correct_ans12 = findViewById(R.id.txt_correct_ans12);
        txt_correct_ans13 = findViewById(R.id.txt_correct_ans13);
        txt_correct_ans14 = findViewById(R.id.txt_correct_ans14);
        txt_correct_ans15 = findViewById(R.id.txt_correct_ans15);
        txt_correct_ans16 = findViewById(R.id.txt_correct_ans16);
        txt_correct_ans17 = findViewById(R.id.txt_correct_ans17);
        txt_correct_ans18 = findViewById(R.id.txt_correct_ans18);
        txt_correct_ans19 = findViewById(R.id.txt_correct_ans19);

        txt_correct_ans20 = findViewById(R.id.txt_correct_ans20);
        txt_correct_ans21 = findViewById(R.id.txt_correct_ans21);
        txt_correct_ans22 = findViewById(R.id.txt_correct_ans22);
        txt_correct_ans23 = findViewById(R.id.txt_correct_ans23);
        txt_correct_ans24 = findViewById(R.id.txt_correct_ans24);
        txt_correct_ans25 = findViewById(R.id.txt_correct_ans25);
        txt_correct_ans26 = findViewById(R.id.txt_correct_ans26);
        txt_correct_ans27 = findViewById(R.id.txt_correct_ans27);
        txt_correct_ans28 = findViewById(R.id.txt_correct_ans28);
        txt_correct_ans29 = findViewById(R.id.txt_correct_ans29);

        // Completion marks for tests 1 to 29, again numbered to match their cases and the
        // PUZZLE_TASK_COMPLETED_n keys.
        task_c1_img = findViewById(R.id.task_c1_img);
        task_c2_img = findViewById(R.id.task_c2_img);
        task_c3_img = findViewById(R.id.task_c3_img);
        task_c4_img = findViewById(R.id.task_c4_img);
        task_c5_img = findViewById(R.id.task_c5_img);
        task_c6_img = findViewById(R.id.task_c6_img);
        task_c7_img = findViewById(R.id.task_c7_img);
        task_c8_img = findViewById(R.id.task_c8_img);
        task_c9_img = findViewById(R.id.task_c9_img);

        task_c10_img = findViewById(R.id.task_c10_img);
        task_c11_img = findViewById(R.id.task_c11_img);
        task_c12_img = findViewById(R.id.task_c12_img);
        task_c13_img = findViewById(R.id.task_c13_img);
        task_c14_img = findViewById(R.id.task_c14_img);
        task_c15_img = findViewById(R.id.task_c15_img);
        task_c16_img = findViewById(R.id.task_c16_img);
        task_c17_img = findViewById(R.id.task_c17_img);
        task_c18_img = findViewById(R.id.task_c18_img);
        task_c19_img = findViewById(R.id.task_c19_img);

        task_c20_img = findViewById(R.id.task_c20_img);
        task_c21_img = findViewById(R.id.task_c21_img);
        task_c22_img = findViewById(R.id.task_c22_img);
        task_c23_img = findViewById(R.id.task_c23_img);
        task_c24_img = findViewById(R.id.task_c24_img);
        task_c25_img = findViewById(R.id.task_c25_img);
        task_c26_img = findViewById(R.id.task_c26_img);
        task_c27_img = findViewById(R.id.task_c27_img);
        task_c28_img = findViewById(R.id.task_c28_img);
        task_c29_img = findViewById(R.id.task_c29_img);

        // Each card passes its own number to Selection_Position, so card n opens test n and uses
        // the keys ending in n; a card wired to the wrong number would open and reset another
        // test.
        findViewById(R.id.menu_item_card_view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(1);
            }
        });
        findViewById(R.id.menu_item_card_view2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(2);
            }
        });
        findViewById(R.id.menu_item_card_view3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(3);
            }
        });
        findViewById(R.id.menu_item_card_view4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(4);
            }
        });
        findViewById(R.id.menu_item_card_view5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(5);
            }
        });
        findViewById(R.id.menu_item_card_view6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(6);
            }
        });
        findViewById(R.id.menu_item_card_view7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(7);
            }
        });
        findViewById(R.id.menu_item_card_view8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(8);
            }
        });
        findViewById(R.id.menu_item_card_view9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(9);
            }
        });
        findViewById(R.id.menu_item_card_view10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(10);
            }
        });
        findViewById(R.id.menu_item_card_view11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(11);
            }
        });
        findViewById(R.id.menu_item_card_view12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(12);
            }
        });
        findViewById(R.id.menu_item_card_view13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(13);
            }
        });
        findViewById(R.id.menu_item_card_view14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(14);
            }
        });
        findViewById(R.id.menu_item_card_view15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(15);
            }
        });
        findViewById(R.id.menu_item_card_view16).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(16);
            }
        });
        findViewById(R.id.menu_item_card_view17).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(17);
            }
        });
        findViewById(R.id.menu_item_card_view18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(18);
            }
        });
        findViewById(R.id.menu_item_card_view19).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(19);
            }
        });
        findViewById(R.id.menu_item_card_view20).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(20);
            }
        });
        findViewById(R.id.menu_item_card_view21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(21);
            }
        });
        findViewById(R.id.menu_item_card_view22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(22);
            }
        });
        findViewById(R.id.menu_item_card_view23).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(23);
            }
        });
        findViewById(R.id.menu_item_card_view24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(24);
            }
        });
        findViewById(R.id.menu_item_card_view25).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(25);
            }
        });
        findViewById(R.id.menu_item_card_view26).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(26);
            }
        });
        findViewById(R.id.menu_item_card_view27).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(27);
            }
        });
        findViewById(R.id.menu_item_card_view28).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(28);
            }
        });
        // The last card, 29, matches the upper end of Set_Text's loop and the final switch case.
        findViewById(R.id.menu_item_card_view29).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selection_Position(29);
            }
        });
    }

    /**
     * Refreshes all 29 rows. For each i it opens that test's raw resource and counts its lines as
     * the total, then reads PUZZLE_SCORE_i with a default of 0 and shows both as "score/total". It
     * sets the mark from PUZZLE_TASK_COMPLETED_i with a default of false and finally saves the
     * total as PUZZLE_TOTAL_i. For example, a stored score of 7 and a resource of 20 lines shows
     * "7/20". A test that has never been played shows "0/total" with its mark hidden.
     */
    public final void Set_Text() {
        int ttl_line;
        // The bound 30 gives exactly 29 passes, one per card; adding a test needs a new case, a
        // higher bound, new views and a new listener.
        for (int i = 1; i < 30; i++) {
            switch (i) {
                case 1:
                    // A new stream is opened on every refresh; getTotalLine reads it to the end
                    // and closes it once it has been fully read.
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test1_pr_si));
                    // The default of 0 covers a test that has no stored score yet.
                    int correctAns1 = FastSave.getInstance().getInt("PUZZLE_SCORE_1", 0);
                    txt_correct_ans1.setText(String.valueOf(correctAns1) + "/" + String.valueOf(ttl_line));

                    // A missing flag reads as false, so a test that has never been completed keeps
                    // its mark hidden.
                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_1", false)) {
                        task_c1_img.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the mark's space in the layout, so rows
                        // stay aligned whether or not a test is completed.
                        task_c1_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 2:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test2_pa_si));
                    int correctAns2 = FastSave.getInstance().getInt("PUZZLE_SCORE_2", 0);
                    txt_correct_ans2.setText(String.valueOf(correctAns2) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_2", false)) {
                        task_c2_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c2_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 3:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test3_fu_si));
                    int correctAns3 = FastSave.getInstance().getInt("PUZZLE_SCORE_3", 0);
                    txt_correct_ans3.setText(String.valueOf(correctAns3) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_3", false)) {
                        task_c3_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c3_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 4:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test4_pr_co));
                    int correctAns4 = FastSave.getInstance().getInt("PUZZLE_SCORE_4", 0);
                    txt_correct_ans4.setText(String.valueOf(correctAns4) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_4", false)) {
                        task_c4_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c4_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 5:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test5_pa_co));
                    int correctAns5 = FastSave.getInstance().getInt("PUZZLE_SCORE_5", 0);
                    txt_correct_ans5.setText(String.valueOf(correctAns5) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_5", false)) {
                        task_c5_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c5_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 6:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test6_fu_co));
                    int correctAns6 = FastSave.getInstance().getInt("PUZZLE_SCORE_6", 0);
                    txt_correct_ans6.setText(String.valueOf(correctAns6) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_6", false)) {
                        task_c6_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c6_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 7:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test7_pr_pe));
                    int correctAns7 = FastSave.getInstance().getInt("PUZZLE_SCORE_7", 0);
                    txt_correct_ans7.setText(String.valueOf(correctAns7) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_7", false)) {
                        task_c7_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c7_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 8:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test8_pa_pe));
                    int correctAns8 = FastSave.getInstance().getInt("PUZZLE_SCORE_8", 0);
                    txt_correct_ans8.setText(String.valueOf(correctAns8) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_8", false)) {
                        task_c8_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c8_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 9:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test9_fu_pe));
                    int correctAns9 = FastSave.getInstance().getInt("PUZZLE_SCORE_9", 0);
                    txt_correct_ans9.setText(String.valueOf(correctAns9) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_9", false)) {
                        task_c9_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c9_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 10:
                    // Test 10 reads its own raw file; each case pairs one resource with one
                    // number, and the total shown comes only from that file's line count.
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test10_pr_pe_co));
                    int correctAns10 = FastSave.getInstance().getInt("PUZZLE_SCORE_10", 0);
                    txt_correct_ans10.setText(String.valueOf(correctAns10) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_10", false)) {
                        task_c10_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c10_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 11:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test11_pa_co));
                    int correctAns11 = FastSave.getInstance().getInt("PUZZLE_SCORE_11", 0);
                    txt_correct_ans11.setText(String.valueOf(correctAns11) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_11", false)) {
                        task_c11_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c11_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 12:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test12_fu_pe_co));
                    int correctAns12 = FastSave.getInstance().getInt("PUZZLE_SCORE_12", 0);
                    txt_correct_ans12.setText(String.valueOf(correctAns12) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_12", false)) {
                        task_c12_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c12_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 13:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test13_to_be));
                    int correctAns13 = FastSave.getInstance().getInt("PUZZLE_SCORE_13", 0);
                    txt_correct_ans13.setText(String.valueOf(correctAns13) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_13", false)) {
                        task_c13_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c13_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 14:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test14_do_be_have));
                    int correctAns14 = FastSave.getInstance().getInt("PUZZLE_SCORE_14", 0);
                    txt_correct_ans14.setText(String.valueOf(correctAns14) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_14", false)) {
                        task_c14_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c14_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 15:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test15_do_be_have));
                    int correctAns15 = FastSave.getInstance().getInt("PUZZLE_SCORE_15", 0);
                    txt_correct_ans15.setText(String.valueOf(correctAns15) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_15", false)) {
                        task_c15_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c15_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 16:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test16_preposions_a));
                    int correctAns16 = FastSave.getInstance().getInt("PUZZLE_SCORE_16", 0);
                    txt_correct_ans16.setText(String.valueOf(correctAns16) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_16", false)) {
                        task_c16_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c16_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 17:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test17_prepositions_b));
                    int correctAns17 = FastSave.getInstance().getInt("PUZZLE_SCORE_17", 0);
                    txt_correct_ans17.setText(String.valueOf(correctAns17) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_17", false)) {
                        task_c17_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c17_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 18:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test18_prepositions_c));
                    int correctAns18 = FastSave.getInstance().getInt("PUZZLE_SCORE_18", 0);
                    txt_correct_ans18.setText(String.valueOf(correctAns18) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_18", false)) {
                        task_c18_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c18_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 19:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test19_prepositions_d));
                    int correctAns19 = FastSave.getInstance().getInt("PUZZLE_SCORE_19", 0);
                    txt_correct_ans19.setText(String.valueOf(correctAns19) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_19", false)) {
                        task_c19_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c19_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 20:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test20_future_in_the_past));
                    int correctAns20 = FastSave.getInstance().getInt("PUZZLE_SCORE_20", 0);
                    txt_correct_ans20.setText(String.valueOf(correctAns20) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_20", false)) {
                        task_c20_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c20_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 21:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test21_passive));
                    int correctAns21 = FastSave.getInstance().getInt("PUZZLE_SCORE_21", 0);
                    txt_correct_ans21.setText(String.valueOf(correctAns21) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_21", false)) {
                        task_c21_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c21_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 22:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test22_passive));
                    int correctAns22 = FastSave.getInstance().getInt("PUZZLE_SCORE_22", 0);
                    txt_correct_ans22.setText(String.valueOf(correctAns22) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_22", false)) {
                        task_c22_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c22_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 23:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test23_all_tenses));
                    int correctAns23 = FastSave.getInstance().getInt("PUZZLE_SCORE_23", 0);
                    txt_correct_ans23.setText(String.valueOf(correctAns23) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_23", false)) {
                        task_c23_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c23_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 24:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test24_all_tenses));
                    int correctAns24 = FastSave.getInstance().getInt("PUZZLE_SCORE_24", 0);
                    txt_correct_ans24.setText(String.valueOf(correctAns24) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_24", false)) {
                        task_c24_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c24_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 25:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test25_all_tenses));
                    int correctAns25 = FastSave.getInstance().getInt("PUZZLE_SCORE_25", 0);
                    txt_correct_ans25.setText(String.valueOf(correctAns25) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_25", false)) {
                        task_c25_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c25_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 26:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test26_all_tenses));
                    int correctAns26 = FastSave.getInstance().getInt("PUZZLE_SCORE_26", 0);
                    txt_correct_ans26.setText(String.valueOf(correctAns26) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_26", false)) {
                        task_c26_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c26_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 27:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test27_all_tenses));
                    int correctAns27 = FastSave.getInstance().getInt("PUZZLE_SCORE_27", 0);
                    txt_correct_ans27.setText(String.valueOf(correctAns27) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_27", false)) {
                        task_c27_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c27_img.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 28:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test28_modal_verbs));
                    int correctAns28 = FastSave.getInstance().getInt("PUZZLE_SCORE_28", 0);
                    txt_correct_ans28.setText(String.valueOf(correctAns28) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_28", false)) {
                        task_c28_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c28_img.setVisibility(View.INVISIBLE);
                    }

                    break;

                // The last case; its resource, keys and views all use 29, matching the final pass
                // of the loop.
                case 29:
                    ttl_line = getTotalLine(getResources().openRawResource(R.raw.test29_question_types));
                    int correctAns29 = FastSave.getInstance().getInt("PUZZLE_SCORE_29", 0);
                    txt_correct_ans29.setText(String.valueOf(correctAns29) + "/" + String.valueOf(ttl_line));

                    if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_29", false)) {
                        task_c29_img.setVisibility(View.VISIBLE);
                    } else {
                        task_c29_img.setVisibility(View.INVISIBLE);
                    }

                    break;

                // With i limited to 1 through 29 this branch is never taken. Because it throws,
                // every path that reaches the save below has assigned ttl_line, which the compiler
                // requires.
                default: {
                    throw new IllegalStateException("Unexpected value: " + AppHelper.Selected_Position);
                }
            }

            // Rewritten on every resume, so the stored total always follows the current resource's
            // line count; the key is built from i, the same number used in the case above.
            FastSave.getInstance().saveInt("PUZZLE_TOTAL_" + String.valueOf(i), ttl_line);
        }
    }

    /**
     * Counts lines with readLine, so a final line without a trailing newline still counts and a
     * trailing newline adds no extra line. For example, "a\nb\n" and "a\nb" both give 2, and an
     * empty resource gives 0. If reading throws, the stack trace is printed and the count of lines
     * read so far is returned.
     */
    public int getTotalLine(InputStream input_Stream) {
        int count = 0;
        try {
            // The reader wraps the stream, so closing it below also closes the resource stream
            // passed in by Set_Text.
            BufferedReader reader = new BufferedReader(new InputStreamReader(input_Stream));
            while (reader.readLine() != null) {
                count++;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Records the chosen test in the shared AppHelper.Selected_Position first, so the value
     * changes even if the user then declines the dialog. An unfinished test opens directly. A
     * completed one shows a confirmation, and only the positive button clears the flag and opens
     * the puzzle.
     */
    public void Selection_Position(int pos) {
        AppHelper.Selected_Position = pos;

        // The flag key is built from pos, so it matches the key that Set_Text reads for the same
        // card.
        if (FastSave.getInstance().getBoolean("PUZZLE_TASK_COMPLETED_" + String.valueOf(pos), false)) {
            // The title uses the same number as the card, for example "Test 3 is completed." for
            // card 3.
            new MaterialDialog.Builder(this).title("Test " + String.valueOf(pos) + " is completed.")
                    .message("Are you sure you want to clear old record and start again?")
                    .positiveText("Start Again")
                    .negativeText("No")
                    .positiveColor(R.color.green_700)
                    .neutralColor(R.color.yellow_700)
                    .negativeColor(R.color.pink_700)
                    .buttonCallback(new MaterialDialog.ButtonCallback() {
                        // Only the positive button has a handler; choosing "No" runs no code here,
                        // so the stored flag and score stay as they were.
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Only the completion flag is cleared; PUZZLE_SCORE_n is not touched
                            // here. The mark disappears on the next Set_Text, which runs when this
                            // screen resumes.
                            FastSave.getInstance().saveBoolean("PUZZLE_TASK_COMPLETED_" + String.valueOf(pos), false);
                            EnglishPuzzleScreen();
                        }
                    })
                    .show();
        } else {
            // An unfinished test skips the dialog and keeps whatever score is stored for it.
            EnglishPuzzleScreen();
        }
    }

    /**
     * Puts a partly bold title into the custom toolbar text view and makes the toolbar image act
     * as a back button. It then installs the toolbar as the support action bar with its built-in
     * title and up arrow turned off, so only the custom views show. The back handler uses
     * push_animation, which onCreate loads before this method runs.
     */
    public final void setUpActionBar() {
        TextView text_view_title = findViewById(R.id.toolbar_title);
        text_view_title.setText(Html.fromHtml("Puzzle <b>List</b>"));

        ImageView btn_back = findViewById(R.id.tool_img_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation is started and then BackScreen is called straight away, without
                // waiting for the animation to finish.
                view.startAnimation(push_animation);
                BackScreen();
            }
        });

        // Requires the layout to contain a Toolbar with this id; getSupportActionBar returns the
        // bar installed by this call.
        setSupportActionBar(findViewById(R.id.toolbar_actionbar));
        ActionBar actionBar = getSupportActionBar();
        // Hidden because the title is shown by the custom text view set above.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate an empty menu so no options show in the action bar
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        // Returns the superclass result after inflating the menu resource into the given menu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back
        if (item.getItemId() == android.R.id.home) {
            // Going through onBackPressed means the BackScreen step, with its exit transition,
            // runs here too.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs Set_Text each time the screen comes to the front, including on return from the puzzle
     * screen, so the scores, marks and stored totals reflect the latest saved values. Any
     * exception from super.onResume or from the refresh is caught and only converted to a string,
     * so a failure leaves the rows as they were.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            Set_Text();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * The superclass call handles the normal back action; BackScreen then calls finish and applies
     * the exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    /**
     * Finishes this screen and then calls the shared exit transition helper; it is used by both
     * the toolbar back image and the system back action.
     */
    public void BackScreen() {
        PuzzleCategoryActivity.this.finish();
        AppConstants.overridePendingTransitionExit(PuzzleCategoryActivity.this);
    }

    /**
     * Starts the puzzle screen with no extras; the chosen test is passed only through
     * AppHelper.Selected_Position, which Selection_Position sets before calling this. This
     * activity is not finished, so returning from the puzzle screen resumes it and triggers a
     * fresh Set_Text.
     */
    public void EnglishPuzzleScreen() {
        startActivity(new Intent(PuzzleCategoryActivity.this, EnglishPuzzleActivity.class));
    }
}
