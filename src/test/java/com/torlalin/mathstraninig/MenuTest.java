/*
 * Checks the menu's button-to-screen mapping against its own copy of the two arrays, and that back
 * from the menu and from the info screen opens home.
 */
package com.torlalin.mathstraninig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

import java.util.List;

public class MenuTest extends AppTestBase {

    @Test
    public void eachButtonOpensItsGame() {
        int[] buttons = {R.id.btnAddition, R.id.btnSubtraction, R.id.btnMultiplication, R.id.btnDivision, R.id.btnTables, R.id.btnQuiz};
        Class<?>[] games = {AdditionActivity.class, SubtractionActivity.class, MultiplicationActivity.class, DivisionActivity.class, LearnTablesActivity.class, QuizActivity.class};
        MenuActivity menu = start(MenuActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes each intent off the queue, so every pass reads only the
            // activity its own click started.
            assertEquals(games[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backFromMenuAndInfoGoesHome() {
        for (Class<? extends Activity> screen : List.of(MenuActivity.class, InfoActivity.class)) {
            Activity activity = start(screen);
            // Each screen is started fresh, so its intent queue holds only what back started.
            activity.onBackPressed();
            assertOpened(activity, HomeActivity.class);
        }
    }
}
