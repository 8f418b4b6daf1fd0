/*
 * Shows the stored favourite words in a list and lets the user hear, delete or clear them. A
 * background AsyncTask fills array_favourites from the SQLite favourites helper, then posts a
 * message to a main-looper Handler that builds the adapter or shows the empty label. Row taps
 * either speak the word through a lazily created TextToSpeech or store the row id and open a
 * confirm dialog. Both that single delete and the menu's clear-all delete in the database and then
 * re-run the same load instead of editing the list in place. An adaptive banner ad, sized to the
 * screen width, is added after the layout is set.
 */
package com.ixvodor.englishsentencelearninggame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixvodor.englishsentencelearninggame.adapter.FavouritesAdapter;
import com.ixvodor.englishsentencelearninggame.classes.FavouriteWords;
import com.ixvodor.englishsentencelearninggame.database.SQLiteFavouriteQueries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class FavouriteActivity extends AppCompatActivity {

    //Variables
    public ArrayList<FavouriteWords> array_favourites = new ArrayList<FavouriteWords>();

    /**
     * Static reference to the activity, set in SetView each time one is created.
     */
    public static Activity favourites_activity;

    //Helpers
    public Handler data_handler = new DataHandler(Looper.getMainLooper());
    /**
     * A new task is made for every load, because an AsyncTask instance can execute only once.
     */
    public GetFavouritesTask get_favourites_task;
    /**
     * Opened for reading in SetView before the first load, since the background query uses it.
     */
    public SQLiteFavouriteQueries sqlite_favourite_query;

    //Adapter
    public FavouritesAdapter adapter_favourite;

    //UI Components
    public RecyclerView rv_favourites;
    public TextView txt_no_data;
    public LottieAnimationView lottie_loading_view;
    public Animation push_animation;
    /**
     * Null until onCreateOptionsMenu runs, so the handler checks it before toggling visibility.
     */
    public MenuItem menu_clear_all;

    /**
     * row_ID of the row whose delete icon was tapped last; the confirm dialog's yes button reads
     * it later.
     */
    public int selected_row_id;

    /**
     * Text for speakOut; assigned on each tap before speakOut reads it.
     */
    public String speech_text;
    /**
     * Created on the first speech tap and shut down in onDestroy.
     */
    public TextToSpeech text_to_speech;


    public AdView adViewone;
    public LinearLayout adContainerView;

    /**
     * Builds the AdView in code and attaches it to the layout container before loading; the
     * failure listener does nothing, so a failed load only leaves the container empty.
     */
    public void BannerAds() {

        adContainerView = findViewById(R.id.adsmultyViews);
        adViewone = new AdView(getApplicationContext());
        adViewone.setAdUnitId(getString(R.string.AdMob_Banner));
        adContainerView.addView(adViewone);
        BannerLoad();
        adViewone.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }
        });

    }

    public final void BannerLoad() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size has to be on the AdView before loadAd is called.
        AdSize adSize = BannerGetSize();
        adViewone.setAdSize(adSize);
        // Start loading the ad in the background.
        adViewone.loadAd(adRequest);
    }

    public final AdSize BannerGetSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp, truncated: 1080 px at density 2.625 gives 411.43, so adWidth is
        // 411.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter transition is applied first; SetView then runs before BannerAds because the
        // banner needs the inflated layout.
        AppConstants.overridePendingTransitionEnter(FavouriteActivity.this);
        SetView();
        BannerAds();
    }

    public final void SetView() {
        setContentView(R.layout.activity_favourite);
        favourites_activity = FavouriteActivity.this;
        push_animation = AnimationUtils.loadAnimation(FavouriteActivity.this, R.anim.view_push);

        sqlite_favourite_query = new SQLiteFavouriteQueries(FavouriteActivity.this);
        // Must run before FillFavouritesData, whose background query reads through this helper.
        sqlite_favourite_query.openToRead();

        setUpActionBar();

        txt_no_data = findViewById(R.id.lbl_no_data);
        // Both the empty label and the loading view start hidden; the task and handler decide
        // which one shows.
        txt_no_data.setVisibility(View.GONE);

        lottie_loading_view = findViewById(R.id.lottie_animation_view);
        lottie_loading_view.setVisibility(View.GONE);

        rv_favourites = findViewById(R.id.favourites_rv_data);
        rv_favourites.setLayoutManager(new LinearLayoutManager(FavouriteActivity.this));
        rv_favourites.setHasFixedSize(false);

        FillFavouritesData();
    }

    /**
     * Reuses the dialog_rate layout with relabeled texts; yes deletes the row in selected_row_id
     * and reloads the list, and the dialog is dismissed after either button.
     */
    public void ConformDeleteDialog() {
        final Dialog dialog = new Dialog(FavouriteActivity.this, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        Button conform_btn_yes = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button conform_btn_no = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = dialog.findViewById(R.id.dialog_conform_txt_message);
        txt_header.setText("Unfavourite");
        txt_message.setText("Are you sure you want to unfavourite this word?");
        conform_btn_yes.setText("Unfavourite");
        conform_btn_no.setText("Cancel");

        conform_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sqlite_favourite_query.DeleteFavouriteByRowID(selected_row_id);
                    // Reloading from the database recomputes the list, the empty label and the
                    // clear-all item together.
                    FillFavouritesData();
                } catch (ActivityNotFoundException anf) {
                    anf.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        conform_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void FillFavouritesData() {
        get_favourites_task = new GetFavouritesTask();
        get_favourites_task.execute();
    }

    public class GetFavouritesTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            ShowProgressBar();
        }

        @Override
        public String doInBackground(String... params) {

            try {
                array_favourites.clear();

                // The cast expects the query to return an ArrayList; any exception here, including
                // a failed cast, is caught and reported as message 99.
                array_favourites = (ArrayList<FavouriteWords>) sqlite_favourite_query.GetFavouriteWordsList();

                // The message carries no data; the handler reads array_favourites directly.
                data_handler.sendMessage(data_handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
                // Message 99 only hides the loading view and leaves the list and labels as they
                // were.
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            // The result is unused and onPostExecute is empty, because all UI work happens in the
            // handler.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

    public class DataHandler extends Handler {

        public DataHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Codes 0 and 99 come from GetFavouritesTask; nothing here sends 1.
            switch (msg.what) {

                case 0:         //-->Success Handler<--//
                    if (array_favourites.size() > 0) {

                        if (menu_clear_all != null)
                            menu_clear_all.setVisible(true);
                        // Reverses the query order in place, so a result of [a, b, c] is shown as
                        // c, b, a.
                        Collections.reverse(array_favourites);
                        txt_no_data.setVisibility(View.GONE);

                        // The callback gets the tapped row's position in array_favourites and the
                        // tapped view, whose id selects speech or delete.
                        adapter_favourite = new FavouritesAdapter(FavouriteActivity.this, array_favourites) {
                            @Override
                            public void onFavouriteAdapterClickItem(int value, View view) {

                                if (view.getId() == R.id.favourite_row_rel_speech) {
                                    // Surrounding whitespace is trimmed before the word is spoken.
                                    speech_text = array_favourites.get(value).english_word.trim();
                                    // The first tap creates the engine that later taps reuse and
                                    // onDestroy shuts down; its first speech starts in onInit once
                                    // the language is set, at pitch 1 and rate 0.6.
                                    if (text_to_speech == null) {
                                        text_to_speech = new TextToSpeech(FavouriteActivity.this, new TextToSpeech.OnInitListener() {
                                            @Override
                                            public void onInit(int status) {
                                                if (status == TextToSpeech.SUCCESS) {
                                                    // The language result is checked only after pitch
                                                    // and rate are set, so they are applied even when
                                                    // the language is missing.
                                                    int result = text_to_speech.setLanguage(new Locale(AppConstants.LANGUAGE_CODE_ENGLISH));
                                                    text_to_speech.setPitch(1f);
                                                    text_to_speech.setSpeechRate(0.6f);
                                                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                                        Log.e("TTS", "Language is not supported");
                                                    } else {
                                                        speakOut();
                                                    }
                                                } else {
                                                    Log.e("TTS", "Initialization Failed");
                                                }
                                            }
                                        });
                                    }
                                    // On the first tap this runs before onInit has completed, and
                                    // the call inside onInit speaks once setup succeeds.
                                    speakOut();
                                }

                                if (view.getId() == R.id.favourite_row_img_delete) {
                                    // Plays the push animation on the tapped delete icon before
                                    // the dialog opens.
                                    view.startAnimation(push_animation);

                                    // Stored in the field because the dialog's yes listener runs
                                    // later and reads it from there.
                                    selected_row_id = array_favourites.get(value).row_ID;
                                    ConformDeleteDialog();
                                }
                            }
                        };
                        // A new adapter is built on every successful load rather than notifying an
                        // existing one.
                        rv_favourites.setAdapter(adapter_favourite);
                    } else {
                        // On an empty result the previous adapter is taken off, so no stale row
                        // stays to be tapped.
                        rv_favourites.setAdapter(null);
                        if (menu_clear_all != null)
                            menu_clear_all.setVisible(false);
                        txt_no_data.setVisibility(View.VISIBLE);
                    }
                    DismissProgressBar();
                    break;

                case 1:                         //--> Failure Handler. Download Failed <--//
                    Log.e("List Handler Download:-", "Download Failed !");
                    DismissProgressBar();
                    break;

                case 99:                         //--> Failure Reading Array Data <--//
                    DismissProgressBar();
                    break;
            }
        }
    }

    /**
     * QUEUE_FLUSH drops any speech still playing; this needs text_to_speech to be non-null, which
     * the tap handler ensures before calling it.
     */
    public void speakOut() {
        text_to_speech.speak(speech_text, TextToSpeech.QUEUE_FLUSH, null);
    }


    /*--> ProgressBar Start <--*/
    public void ShowProgressBar() {
        // Guarded because the loading view is only found in SetView.
        if (lottie_loading_view != null)
            lottie_loading_view.setVisibility(View.VISIBLE);
    }

    public void DismissProgressBar() {
        if (lottie_loading_view != null)
            lottie_loading_view.setVisibility(View.GONE);
    }
    /*--> ProgressBar End <--*/

    public final void setUpActionBar() {
        TextView header_title = findViewById(R.id.toolbar_title);
        // The title is shown in a custom TextView, which is why the default action bar title is
        // disabled below.
        header_title.setText(getResources().getString(R.string.lbl_header_favourites));

        ImageView img_back = findViewById(R.id.tool_img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // The toolbar's back icon finishes the activity with the exit transition, the same
                // way as system back.
                BackScreen();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The home-as-up arrow is off, so back navigation goes through the custom tool_img_back
        // icon.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.saved_menu, menu);
        // Kept so the handler can show the clear item only when favourites exist; until a load
        // completes, its visibility comes from the menu resource.
        menu_clear_all = menu.findItem(R.id.saved_menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.saved_menu_clear:
                ClearAllDialog();
                break;
            default:
                break;
        }
        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same dialog layout as the single delete; yes removes every favourite and then reloads, and
     * the empty result hides the clear item and shows the no-data label.
     */
    public void ClearAllDialog() {
        final Dialog dialog = new Dialog(FavouriteActivity.this, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        Button conform_btn_yes = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button conform_btn_no = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = dialog.findViewById(R.id.dialog_conform_txt_message);
        txt_header.setText("Clear All");
        txt_message.setText("Are you sure you want to clear all data?");
        conform_btn_yes.setText("Clear All");
        conform_btn_no.setText("Cancel");

        conform_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the single delete, this call is not wrapped in a try.
                sqlite_favourite_query.DeleteAllFavouritesData();
                FillFavouritesData();
                dialog.dismiss();
            }
        });

        conform_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroy() {
        if (text_to_speech != null) {
            // Releases the speech engine if one was ever created, before the activity's own
            // teardown.
            text_to_speech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // BackScreen runs after the default back handling so the exit transition is applied.
        BackScreen();
    }

    public void BackScreen() {
        finish();
        // Set right after finish so the exit animation applies to this activity closing.
        AppConstants.overridePendingTransitionExit(FavouriteActivity.this);
    }
}
