/*
 * Application subclass that initializes FastSave with the application context when created, and
 * holds two static database file names.
 */
package com.ixvodor.englishsentencelearninggame;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

public class EUGeneralHelper extends Application {
    public static String ALPHABETS_DATA_DB_NAME = "sample.db";
    public static String FAVOURITE_DB_NAME = "favourite_data.db";

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
