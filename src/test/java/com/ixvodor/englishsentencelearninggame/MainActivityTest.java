/*
 * Robolectric test that the package's launch intent resolves to MainActivity and that each of its
 * three buttons starts the expected screen.
 */
package com.ixvodor.englishsentencelearninggame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEachScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixvodor.englishsentencelearninggame");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs create, start and resume, so the buttons are laid out and accept clicks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        int[] buttons = {R.id.main_btn_puzzles, R.id.main_btn_sentences, R.id.main_btn_favourites};
        Class<?>[] screens = {PuzzleCategoryActivity.class, SentencesActivity.class, FavouriteActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each loop turn
            // sees only the intent started by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
