/*
 * Gives the app access to an SQLite database that ships prebuilt as an asset. openDataBase looks
 * for the database file and, if none is there, copies the asset byte for byte into the app's
 * databases directory before opening it. Get_reading reads every Reading row into ReadingData
 * objects. All of these use the static ctx, so an instance must be constructed before the static
 * getDatabasePath is called. The outer helper's onCreate and onUpgrade do nothing, so this class
 * never builds tables and relies on the copied file.
 */
package com.ixvodor.englishsentencelearninggame.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvodor.englishsentencelearninggame.EUGeneralHelper;
import com.ixvodor.englishsentencelearninggame.classes.ReadingData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SQLiteAlphabetsDB extends SQLiteOpenHelper {

    public String TAG = "SqliteDbHelper";

    /**
     * Static, so every instance and the static getDatabasePath use the context of the most
     * recently constructed instance.
     */
    public static Context ctx;

    public SQLiteDatabase sqLiteDatabase;

    public SQLiteAlphabetsHelper sqLiteAlphabetsHelper;


    public SQLiteAlphabetsDB(Context context) {
        // Uses the same file name as the asset that CopyDataBaseFromAsset copies, at version 1.
        super(context, EUGeneralHelper.ALPHABETS_DATA_DB_NAME, null, 1);

        ctx = context;
    }

    /**
     * Left empty so that an existing copied file is opened unchanged.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    public SQLiteAlphabetsDB openToWrite() throws SQLException {
        // The nested helper is only built here; the database below comes from this outer helper,
        // so the nested helper's onCreate and onUpgrade do not run from this call.
        this.sqLiteAlphabetsHelper = new SQLiteAlphabetsHelper(ctx, EUGeneralHelper.ALPHABETS_DATA_DB_NAME, null, 1);

        sqLiteDatabase = getWritableDatabase();

        return this;
    }


    public class SQLiteAlphabetsHelper extends SQLiteOpenHelper{

        public SQLiteAlphabetsHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, EUGeneralHelper.ALPHABETS_DATA_DB_NAME, null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("alphabets");
            db.execSQL("sentence");
            db.execSQL("main_wordCat");
            db.execSQL("words");
            db.execSQL("Reading");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS alphabets");
            db.execSQL("DROP TABLE IF EXISTS sentence");
            db.execSQL("DROP TABLE IF EXISTS main_wordCat");
            db.execSQL("DROP TABLE IF EXISTS words");
            db.execSQL("DROP TABLE IF EXISTS Reading");

            // Create tables again
            onCreate(db);

        }
    }

    public ArrayList<ReadingData> Get_reading() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ReadingData> readingList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM Reading",
                null);
        // An empty Reading table gives an empty list, not null.
        if (cursor == null || !cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return readingList;

        }
        do {
            ReadingData readingData = new
                    ReadingData(cursor.getInt(0), cursor.getString(1), cursor.getInt(2));
            readingList.add(readingData);
        } while (cursor.moveToNext());
        cursor.close();
        // Closing here means each call reopens the database through getReadableDatabase.
        db.close();
        return readingList;
    }

    public void CopyDataBaseFromAsset() throws IOException {

        InputStream myInput = ctx.getAssets().open(EUGeneralHelper.ALPHABETS_DATA_DB_NAME);

        String outFileName = getDatabasePath();

        /*if the path doesn't exist first, create it*/
        File f = new File(ctx.getApplicationInfo().dataDir + "/databases/");
        // mkdir creates only this last directory level.
        if (!f.exists())
            f.mkdir();


        FileOutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is copied as
        // 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public static String getDatabasePath() {
        return ctx.getApplicationInfo().dataDir + "/databases/" + EUGeneralHelper.ALPHABETS_DATA_DB_NAME;
    }

    public SQLiteDatabase openDataBase() throws SQLException {

        // The existence check uses Context's database path for the name, while the copy writes to
        // the path built by getDatabasePath.
        File dbFile = ctx.getDatabasePath(EUGeneralHelper.ALPHABETS_DATA_DB_NAME);

        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // The file is opened without localized collators, so no locale metadata table is needed in
        // the copied file.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
    }
}
