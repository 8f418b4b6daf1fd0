/*
 * Keeps the user's favourite words in their own SQLite database with a single favourite_data
 * table. Construct with a context and call openToRead first, which creates the shared helper and
 * database handle. The insert, list, delete and exists methods all work through these static
 * fields. Because the fields are static, the latest openToRead is what every instance and the
 * static CheckFavouriteWordExist use. Each word is stored trimmed and at most once.
 */
package com.ixvodor.englishsentencelearninggame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixvodor.englishsentencelearninggame.EUGeneralHelper;
import com.ixvodor.englishsentencelearninggame.classes.FavouriteWords;

import java.util.ArrayList;
import java.util.List;

public class SQLiteFavouriteQueries {
    public FavouriteWords favourite_words_data;

    /**
     * Null until openToRead runs; InsertFavouriteWordData and both delete methods use it as they
     * find it.
     */
    public static SQLiteDatabase sqLiteDatabase;

    public static SQLiteOpenHelper sqLiteHelper;

    public Context context;

    // Class constructor method.
    public SQLiteFavouriteQueries(Context c){
        context = c ;
    }

    // Helper that creates the favourites table.
    public class SQLiteHelper extends SQLiteOpenHelper {
        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Runs on every open, so the database uses the rollback journal rather than
            // write-ahead logging.
            db.disableWriteAheadLogging();
        }

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // The name, factory and version arguments are ignored; the favourites database name
            // and version 1 are always used.
            super(context, EUGeneralHelper.FAVOURITE_DB_NAME, null, 1);
        }

        public void onCreate(SQLiteDatabase database) {
            // The UNIQUE constraint on english_word is what lets the CONFLICT_IGNORE insert skip
            // duplicates.
            String CREATE_FAVOURITE_DATA_TABLE = "create table favourite_data (rowid integer primary key autoincrement, english_word varchar(1000) not null UNIQUE,is_favourite boolean);" ;
            database.execSQL(CREATE_FAVOURITE_DATA_TABLE);
        }

        /**
         * Empty, and the version is fixed at 1, so it is not expected to run.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int i, int i1) {
        }
    }

    public SQLiteFavouriteQueries openToRead() throws SQLException
    {
        // The shared helper of an earlier open is closed before it is replaced.
        if (sqLiteHelper != null) {
            sqLiteHelper.close();
        }
        sqLiteHelper = new SQLiteFavouriteQueries.SQLiteHelper(context, EUGeneralHelper.FAVOURITE_DB_NAME, null, 1);
        // getReadableDatabase normally returns a writable database, which the insert and delete
        // methods rely on.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase() ;
        return this ;
    }

    public long InsertFavouriteWordData(String englishWord,boolean is_favourite)
    {
        ContentValues contentValues = new ContentValues();
        // Stored trimmed, so "cat " and "cat" become one entry. CheckFavouriteWordExist trims its
        // argument the same way.
        contentValues.put("english_word",englishWord.trim()) ;
        contentValues.put("is_favourite", is_favourite);

        // Inserting Record using insert query.
        return sqLiteDatabase.insertWithOnConflict("favourite_data", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public List GetFavouriteWordsList()
    {
        List<FavouriteWords> myList = new ArrayList<>();
        try {
            // Openning database to read
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();

            // Query
            String Query = "SELECT * FROM favourite_data";

            Cursor cursor = sqLiteDatabase.rawQuery(Query, null);
            if (cursor != null)
            {
                // An empty table logs an error and returns an empty list.
                if (cursor.getCount() > 0)
                {
                    if(cursor.moveToFirst())
                    {
                        do
                        {
                            favourite_words_data = new FavouriteWords();
                            // Only rowid and english_word are copied; is_favourite is not read.
                            // The field is left holding the object for the last row.
                            favourite_words_data.row_ID = cursor.getInt(cursor.getColumnIndex("rowid"));
                            favourite_words_data.english_word=cursor.getString(cursor.getColumnIndex("english_word"));

                            myList.add(favourite_words_data);
                        } while (cursor.moveToNext());
                    }
                }
                else
                {
                    Log.e("Cursor ::", "Cursor null...");
                }
                cursor.close();
            }
        }catch (Exception e)
        {
            // Any failure, for example when openToRead has not been called, is printed and the
            // list built so far is returned.
            e.printStackTrace();
        }

        return myList;
    }

    public void DeleteFavouriteByRowID(int row_ID)
    {
        // The int id is put directly into the where clause; an id that matches no row deletes
        // nothing.
        sqLiteDatabase.delete("favourite_data", "rowid=" + row_ID, null);
    }

    public void DeleteAllFavouritesData()
    {
        // Removes every row but not the table, so later inserts still go into favourite_data.
        sqLiteDatabase.execSQL("delete from favourite_data");
    }

    /**
     * Static, so it can be called without an instance, but it still needs a prior openToRead; on
     * any error it returns false.
     */
    public static boolean CheckFavouriteWordExist(String english_word)
    {
        boolean is_Record_Exist = false;
        try {
            // Openning database to read
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();

            // Query
            String Query = "SELECT * FROM favourite_data WHERE english_word=?";

            Cursor cursor = sqLiteDatabase.rawQuery(Query, new String[]{english_word.trim()});
            if (cursor != null)
            {
                // Any matching row counts, and english_word is UNIQUE, so the count is 0 or 1.
                if (cursor.getCount() != 0)
                {
                    is_Record_Exist = true;
                }
                cursor.close();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return is_Record_Exist;
    }
}
