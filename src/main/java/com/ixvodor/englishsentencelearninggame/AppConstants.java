/*
 * Holds the English language code and two helpers that choose the animation pair for a screen
 * change; screens call the enter one in onCreate and the exit one right after going back.
 */
package com.ixvodor.englishsentencelearninggame;

import android.app.Activity;

/**
 * Values and screen transitions shared by every screen.
 */
public class AppConstants {

    public static final String LANGUAGE_CODE_ENGLISH = "en";

    public static void overridePendingTransitionEnter(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public static void overridePendingTransitionExit(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
