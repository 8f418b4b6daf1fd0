/*
 * One sentence row with its id, English text and favourite flag; SentencesAdapter sets the flag to
 * 1 after saving the sentence as a favourite.
 */
package com.ixvodor.englishsentencelearninggame.classes;

public class ReadingData {

    public int id, fav;
    public String english_sentence = "";

    public ReadingData(int id, String english_sentence, int fav)
    {
        this.id = id;
        this.english_sentence = english_sentence;
        this.fav = fav;
    }

    public String getEnglish_sentence() {
        return english_sentence;
    }

    public int getId() {
        return id;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
