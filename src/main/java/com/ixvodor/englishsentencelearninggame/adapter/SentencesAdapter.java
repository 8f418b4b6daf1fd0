/*
 * Lists English sentences, each row with a speak button and a favourite icon. Each bind reads the
 * row's favourite state from the database through SQLiteFavouriteQueries. A tap on the icon
 * inserts the sentence through the helper opened in the constructor, then updates the icon and the
 * row's ReadingData flag. Speech goes through one TextToSpeech engine shared by all rows.
 */
package com.ixvodor.englishsentencelearninggame.adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.englishsentencelearninggame.R;
import com.ixvodor.englishsentencelearninggame.classes.ReadingData;
import com.ixvodor.englishsentencelearninggame.database.SQLiteFavouriteQueries;

import java.util.ArrayList;
import java.util.Locale;

public class SentencesAdapter extends RecyclerView.Adapter<SentencesAdapter.MyViewHolder> {

    public Context mContext;
    public TextToSpeech mTts;
    public String English;
    public Animation push_animation;
    public int sfav,scat_wise_id;
    public ArrayList<ReadingData> array_data;
    public SQLiteFavouriteQueries sqlite_favourite_query;

    public SentencesAdapter(Context mContext,ArrayList<ReadingData> array_data){

        this.mContext = mContext;
        this.array_data = array_data;
        // One database helper per adapter, opened before any row is bound; the favourite click
        // inserts through it.
        sqlite_favourite_query = new SQLiteFavouriteQueries(mContext);
        sqlite_favourite_query.openToRead();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sentences,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Reloaded on every bind into a shared field, so each row's listeners animate with the
        // instance loaded last.
        push_animation = AnimationUtils.loadAnimation(mContext,R.anim.view_push);
        String sentence = array_data.get(position).getEnglish_sentence();
        holder.txt_english.setText(sentence);

        // The first bind creates the one engine that every row speaks through; the screen shuts
        // it down when it is destroyed. Init is asynchronous; until onInit runs, the engine keeps
        // its default language and rate.
        if (mTts == null) {
            mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        mTts.setLanguage(Locale.ENGLISH);
                        mTts.setSpeechRate(0.5f);
                    }
                }
            });
        }

        // Both branches set the icon because holders are recycled and would otherwise keep the
        // icon of the sentence they showed before; the database, not ReadingData.fav, decides
        // which icon is shown.
        if (SQLiteFavouriteQueries.CheckFavouriteWordExist(sentence))
        {
            holder.img_favourite.setImageResource(R.drawable.ic_favorite);
        }
        else
        {
            holder.img_favourite.setImageResource(R.drawable.ic_unfavorite);
        }

        holder.rel_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(push_animation);
                // QUEUE_FLUSH cuts off any sentence still being spoken, so only the latest tap is
                // heard.
                mTts.speak(array_data.get(holder.getAdapterPosition()).getEnglish_sentence(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        holder.img_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(push_animation);
                // Current position at click time, shadowing the bind-time parameter, so the right
                // sentence is used after the list has shifted.
                int position = holder.getAdapterPosition();
                String sentence = array_data.get(position).getEnglish_sentence();
                // Checked again on click, so a second tap on a sentence already saved shows the
                // toast instead of inserting a duplicate.
                if(!SQLiteFavouriteQueries.CheckFavouriteWordExist(sentence)) {

                    English = array_data.get(position).getEnglish_sentence();
                    sfav = 1;
                    scat_wise_id = array_data.get(position).getId();
                    sqlite_favourite_query.InsertFavouriteWordData(English, true);
                    holder.img_favourite.setImageResource(R.drawable.ic_favorite);

                    // Keeps the in-memory row in step with the database so the list need not be
                    // reloaded.
                    array_data.get(position).setFav(1);
                }
                else
                {
                    Toast.makeText(mContext,"Sentence already in favourite list!",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return array_data.size();
    }

    /**
     * Caches the row's views once at creation, so binding avoids repeated findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rel_main,rel_speak;
        public TextView txt_english;
        public ImageView img_favourite;

        public MyViewHolder(View itemView) {
            super(itemView);
            rel_main = itemView.findViewById(R.id.row_sentences_rel_main);
            rel_speak = itemView.findViewById(R.id.row_sentences_rel_speech);
            txt_english = itemView.findViewById(R.id.row_sentences_txt_name_english);
            img_favourite = itemView.findViewById(R.id.row_sentences_img_favourite);
        }
    }
}
