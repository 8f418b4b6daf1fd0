/*
 * Holds two mutable static int fields, starting at 0 and 1.
 */
package com.ixvodor.englishsentencelearninggame;

public class AppHelper {
    public static int Selected_Position = 0;
    public static int fav_id = 1;
}
