/*
 * Binds a list of test results to a RecyclerView, one result_item row per ResultDetailClass,
 * showing the test name, the time text, attended over total lines and the correct count. The list
 * field is static, so each constructor call replaces the list that every instance of this adapter
 * reads.
 */
package com.ixvodor.englishsentencelearninggame.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.englishsentencelearninggame.R;

import java.util.List;

public class AllRecordListAdapter extends RecyclerView.Adapter<AllRecordListAdapter.ItemViewHolder> {
    public static List<ResultDetailClass> resultDetailClassList;
    /**
     * Row most recently bound; overwritten on each onBindViewHolder call and only used inside it.
     */
    public ResultDetailClass resultDetailClass;
    public Context mContext;
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView text_test_title, text_time_title, text_total_checked, text_score_txt;
        public RelativeLayout rel_pill_detail;

        public ItemViewHolder(View view) {
            super(view);
            rel_pill_detail = view.findViewById(R.id.rel_pill_detail);

            text_time_title = view.findViewById(R.id.text_time_title);
            text_test_title = view.findViewById(R.id.text_test_title);
            text_score_txt = view.findViewById(R.id.text_score_txt);
            text_total_checked = view.findViewById(R.id.text_total_checked);
        }
    }

    public AllRecordListAdapter(Context mContext, List<ResultDetailClass> resultDetailClassList) {
        this.resultDetailClassList = resultDetailClassList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {

        // The list must be non-null before the RecyclerView asks for a count; an empty list shows
        // no rows.
        return resultDetailClassList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_item,parent,false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        resultDetailClass = resultDetailClassList.get(position);
        holder.text_test_title.setText(resultDetailClass.Test_Name);
        Log.d("titiledata","onBindViewHolder: "+resultDetailClass.Test_Name);
        holder.text_time_title.setText(resultDetailClass.Test_Total_Time);
        holder.text_score_txt.setText(String.valueOf(resultDetailClass.Test_Total_Attend)+"/"+String.valueOf(resultDetailClass.Test_Total_Line));
        // A score of 5 shows "Correct : 5".
        holder.text_total_checked.setText("Correct"+" : "+String.valueOf(resultDetailClass.Test_Total_Score));
    }
}
