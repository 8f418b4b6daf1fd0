/*
 * Plain result record, filled elsewhere and read field by field by AllRecordListAdapter.
 */
package com.ixvodor.englishsentencelearninggame.adapter;

public class ResultDetailClass {

    public String Test_Name = "";
    public int Test_Total_Line = 0;
    public int Test_Total_Score = 0;
    public int Test_Total_Attend = 0;
    public String Test_Total_Time = "";
}
