/*
 * Shows favourite entries as rows with their trimmed English text and leaves every tap to a
 * subclass. Each row has three clickable parts: the whole row, the speech area and the delete
 * icon. All three call onFavouriteAdapterClickItem with the holder's current position and the
 * tapped view, so the subclass tells them apart by the view. The list is held by reference, so
 * whoever changes it must call the adapter's notify methods for the rows to update.
 */
package com.ixvodor.englishsentencelearninggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.englishsentencelearninggame.R;
import com.ixvodor.englishsentencelearninggame.classes.FavouriteWords;

import java.util.ArrayList;

public abstract class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouriteHolder> {

    public Context mContext;
    public FavouriteWords favourite_words_data;
    public ArrayList<FavouriteWords> array_data;

    public FavouritesAdapter(Context mContext,ArrayList<FavouriteWords> array_data){
        this.array_data = array_data;
        this.mContext = mContext;
    }
    @Override
    public FavouriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_favourite_data,null);
        return new FavouriteHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FavouriteHolder holder, int position) {

        // Any exception while binding, such as a null english_word making trim throw, is caught so
        // one bad entry does not stop the list from drawing; that row may then keep text or
        // listeners from an earlier binding.
        try {

            favourite_words_data = array_data.get(position);
            holder.txt_english_word.setText(favourite_words_data.english_word.trim());
            holder.rel_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not captured at bind, so it stays right
                    // after items move; it is RecyclerView.NO_POSITION (-1) while the item is
                    // being removed.
                    onFavouriteAdapterClickItem(holder.getAdapterPosition(),view);
                }
            });
            holder.rel_speech.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onFavouriteAdapterClickItem(holder.getAdapterPosition(),view);
                }
            });
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onFavouriteAdapterClickItem(holder.getAdapterPosition(),view);
                }
            });


        } catch (Exception e) {

            e.toString();
        }
    }

    @Override
    public int getItemCount() {
        return array_data.size();
    }

    /**
     * Implementers must handle a position of -1 before indexing array_data.
     */
    public abstract void onFavouriteAdapterClickItem(int position,View v);

    public class FavouriteHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rel_main,rel_speech;
        public TextView txt_english_word;
        public ImageView img_delete;
        public FavouriteHolder(View itemView) {
            super(itemView);

            rel_main = itemView.findViewById(R.id.favourite_row_rel_main);
            txt_english_word = itemView.findViewById(R.id.favourite_row_txt_name_english);
            rel_speech = itemView.findViewById(R.id.favourite_row_rel_speech);
            img_delete = itemView.findViewById(R.id.favourite_row_img_delete);

        }
    }
}
