/*
 * Drives QuizActivity under Robolectric. It counts right answers over the two-minute timer and
 * checks the end dialog's count and stars, and checks the clock's first reading in a half-hour
 * time zone. It also checks that back stops the timer, and that the question generator gives all
 * four operators with the answer shown exactly once. The expected answer is worked out from the
 * two numbers and the drawable of the operator sign.
 */
package com.torlalin.mathstraninig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class QuizTest extends AppTestBase {

    @Test
    public void rightAnswersAreCountedAndTheEndOfTheTimerShowsTheCountAndTheStars() {
        QuizActivity quiz = start(QuizActivity.class);
        for (int id : GamesTest.OPTIONS) {
            // Every wrong option is tapped first, and none of these taps is counted, as the final
            // total of 11 shows.
            if (!text(quiz, id).equals(String.valueOf(expectedAnswer(quiz)))) {
                quiz.findViewById(id).performClick();
            }
        }
        idle(1000);
        for (int answered = 0; answered < 11; answered++) {
            quiz.findViewById(optionShowing(quiz, GamesTest.OPTIONS, expectedAnswer(quiz))).performClick();
            // Each right answer is followed by 2300 ms, enough for the next question to show
            // before the next tap.
            idle(2300);
        }
        // With the first 1000 ms, this brings the total to 119 s with no dialog up; one more
        // second, 120 s, shows exactly one.
        idle(118000 - 11 * 2300);
        assertNull(ShadowDialog.getLatestDialog());
        idle(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You got 11 answers right!", ((TextView) dialog.findViewById(R.id.TvCorrectAns)).getText().toString());
        assertEquals(2f, ((RatingBar) dialog.findViewById(R.id.ratingBar1)).getRating(), 0f);
    }

    @Test
    public void theClockShowsTheMinutesLeftInAHalfHourTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // A zone offset by half an hour checks that the starting reading stays 2:00; the default
        // zone is restored in finally so other tests keep it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("2:00", text(start(QuizActivity.class), R.id.timer));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void backStopsTheTimerSoNoDialogOpensAfterLeaving() {
        ActivityController<QuizActivity> controller = launch(QuizActivity.class);
        QuizActivity quiz = controller.get();
        quiz.onBackPressed();
        assertOpened(quiz, MenuActivity.class);
        // 121 s is past the point where the dialog showed in the first test.
        idle(121000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNothingLeftRunningAfterDestroying(controller);
    }

    @Test
    public void eachOperatorGivesItsResultAndTheAnswerIsNeverShownTwice() {
        QuizActivity quiz = start(QuizActivity.class);
        Set<Integer> operators = new HashSet<>();
        for (int question = 0; question < 400; question++) {
            // Setting k directly walks setValues through every index of num1, cycling back to 0
            // whenever the question count passes its length.
            quiz.k = question % quiz.num1.length;
            quiz.setValues();
            operators.add(drawableId(quiz.operatorSign.getBackground()));
            optionShowing(quiz, GamesTest.OPTIONS, expectedAnswer(quiz));
        }
        assertEquals(Set.of(R.drawable.operation_p, R.drawable.operation_mn, R.drawable.operation_m, R.drawable.operation_d), operators);
    }

    /** The answer to the question shown, worked out from the operator sign and the two numbers. */
    private static int expectedAnswer(QuizActivity quiz) {
        int first = number(quiz, R.id.TvQue1);
        int second = number(quiz, R.id.TvQue2);
        int operator = drawableId(quiz.operatorSign.getBackground());
        if (operator == R.drawable.operation_p) {
            return first + second;
        } else if (operator == R.drawable.operation_mn) {
            return first - second;
        } else if (operator == R.drawable.operation_m) {
            return first * second;
        }
        assertEquals(R.drawable.operation_d, operator);
        assertEquals(0, first % second);
        return first / second;
    }
}
