/*
 * Mutable holder for one favourite entry: its row id and English text.
 */
package com.ixvodor.englishsentencelearninggame.classes;

public class FavouriteWords {

    public int row_ID = 0;
    public String english_word = "";

    public FavouriteWords(){

    }
}
