/*
 * Gathers the saved record of each completed test from FastSave into ResultDetailClass rows and
 * shows them through AllRecordListAdapter in a vertical RecyclerView. The store is read only in
 * onCreate, so values saved while this screen is open do not show until it is created again.
 */
package com.ixvodor.englishsentencelearninggame;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.ixvodor.englishsentencelearninggame.adapter.AllRecordListAdapter;
import com.ixvodor.englishsentencelearninggame.adapter.ResultDetailClass;

import java.util.ArrayList;

/**
 * Lists the saved record of every completed test, in test order.
 */
public class PuzzleResultActivity extends AppCompatActivity {

    public ArrayList<ResultDetailClass> array_results = new ArrayList<>();
    public RecyclerView rv_results;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.overridePendingTransitionEnter(PuzzleResultActivity.this);
        setContentView(R.layout.activity_puzzle_result);

        // The keys are the ones the list and puzzle screens write, numbered by test.
        FastSave fast_save = FastSave.getInstance();
        // Checks test numbers 1 to 29, so a test numbered 30 or higher is never listed; unfinished
        // tests are skipped, so with only tests 1 and 3 done the rows are Test 1 and Test 3.
        for (int i = 1; i < 30; i++) {
            if (fast_save.getBoolean("PUZZLE_TASK_COMPLETED_" + String.valueOf(i), false)) {
                ResultDetailClass result = new ResultDetailClass();
                result.Test_Name = "Test " + String.valueOf(i);
                // Missing values fall back to 0 and an empty time string, so a test whose
                // completed flag is the only thing set still gets a row.
                result.Test_Total_Line = fast_save.getInt("PUZZLE_TOTAL_" + String.valueOf(i), 0);
                result.Test_Total_Score = fast_save.getInt("PUZZLE_SCORE_" + String.valueOf(i), 0);
                result.Test_Total_Attend = fast_save.getInt("PUZZLE_ATTEND_" + String.valueOf(i), 0);
                result.Test_Total_Time = fast_save.getString("PUZZLE_TIME_" + String.valueOf(i), "");
                array_results.add(result);
            }
        }

        rv_results = findViewById(R.id.results_rv_data);
        rv_results.setLayoutManager(new LinearLayoutManager(PuzzleResultActivity.this));
        rv_results.setAdapter(new AllRecordListAdapter(PuzzleResultActivity.this, array_results));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, once the screen is finishing, so that the exit slide
        // replaces the default closing animation.
        AppConstants.overridePendingTransitionExit(PuzzleResultActivity.this);
    }
}
