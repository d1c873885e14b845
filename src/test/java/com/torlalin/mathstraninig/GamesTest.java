/*
 * Plays each arithmetic game through Robolectric for ten rounds. Each round reads the two shown
 * numbers, computes the expected answer with the given operation, taps a wrong option and then the
 * right one, and idles the main looper. Further tests pop a balloon after a right answer and leave
 * every game through its menu button and through back. All checks find views by id and drawables
 * by their resource ids.
 */
package com.torlalin.mathstraninig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntBinaryOperator;

public class GamesTest extends AppTestBase {

    static final int[] OPTIONS = {R.id.TvOpt1, R.id.TvOpt2, R.id.TvOpt3};
    static final int[] BALLOONS = {R.id.baloon1, R.id.baloon2, R.id.baloon3, R.id.baloon4, R.id.baloon5};

    @Test
    public void additionPlaysTenSums() {
        playTenQuestions(AdditionActivity.class, (a, b) -> a + b, false);
    }

    @Test
    public void subtractionPlaysTenDifferences() {
        playTenQuestions(SubtractionActivity.class, (a, b) -> a - b, false);
    }

    @Test
    public void multiplicationPlaysTenProducts() {
        playTenQuestions(MultiplicationActivity.class, (a, b) -> a * b, false);
    }

    @Test
    public void divisionPlaysTenQuotients() {
        playTenQuestions(DivisionActivity.class, (a, b) -> a / b, false);
    }

    @Test
    public void leavingJustAfterTheLastAnswerOpensNoDialogAndLeavesNothingRunning() {
        playTenQuestions(AdditionActivity.class, (a, b) -> a + b, true);
        playTenQuestions(SubtractionActivity.class, (a, b) -> a - b, true);
        playTenQuestions(MultiplicationActivity.class, (a, b) -> a * b, true);
        playTenQuestions(DivisionActivity.class, (a, b) -> a / b, true);
    }

    /**
     * A wrong option shows the cross and leaves the question open; the right one, found by its
     * text wherever it was moved, shows the result and locks the options until the next question
     * 7 s later. Ten different questions, then the end dialog: OK plays again, cancel opens the menu.
     * Left by back just after the last answer, the game is destroyed with nothing left to run.
     */
    private void playTenQuestions(Class<? extends Activity> game, IntBinaryOperator operation, boolean leave) {
        ActivityController<? extends Activity> controller = launch(game);
        Activity activity = controller.get();
        Set<String> questions = new HashSet<>();
        for (int round = 0; round < 10; round++) {
            // TvAns stays empty until the right option is tapped, so each round starts by checking
            // that.
            assertEquals("", text(activity, R.id.TvAns));
            int first = number(activity, R.id.TvQue1);
            int second = number(activity, R.id.TvQue2);
            // Pairs are collected as strings so that, after the loop, the set size shows ten
            // rounds gave ten different questions.
            questions.add(first + "," + second);
            int answer = operation.applyAsInt(first, second);
            TextView right = null;
            TextView wrong = null;
            for (int option : OPTIONS) {
                TextView view = activity.findViewById(option);
                assertTrue(view.hasOnClickListeners());
                // An option equal to the answer is kept as right, and a second equal option fails
                // the round. wrong ends as the last non-matching option, so at least one must
                // exist or the click below throws.
                if (Integer.parseInt(view.getText().toString()) == answer) {
                    assertNull("answer shown twice", right);
                    right = view;
                } else {
                    wrong = view;
                }
            }
            assertNotNull(right);

            wrong.performClick();
            assertEquals(R.drawable.wrong_icon, lastMark(wrong));
            assertEquals("", text(activity, R.id.TvAns));
            assertTrue(right.hasOnClickListeners());

            right.performClick();
            assertEquals(R.drawable.right_icon, lastMark(right));
            assertEquals(String.valueOf(answer), text(activity, R.id.TvAns));
            for (int option : OPTIONS) {
                assertFalse(activity.findViewById(option).hasOnClickListeners());
            }
            // Leaving right after the tenth answer checks that back cancels the pending work: once
            // destroyed and idled, the looper holds nothing and no dialog was ever shown.
            if (leave && round == 9) {
                activity.onBackPressed();
                assertNothingLeftRunningAfterDestroying(controller);
                assertNull(ShadowDialog.getLatestDialog());
                return;
            }
            // Seven seconds pass between questions; after the last answer, six seconds are enough
            // for the end dialog to be up.
            idle(round < 9 ? 7000 : 6000);
        }
        assertEquals(10, questions.size());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_ok).performClick();
        // OK restarts the same game, and cancel, clicked afterwards on the same dialog, opens the
        // menu; each check reads the next intent the activity started.
        assertOpened(activity, game);
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertOpened(activity, MenuActivity.class);
    }

    private static int lastMark(View option) {
        ViewGroup box = (ViewGroup) option.getParent();
        // The mark is read as the last child of the option's parent, so the check relies on the
        // icon being added after the option text.
        return drawableId(box.getChildAt(box.getChildCount() - 1).getBackground());
    }

    @Test
    public void aTappedBalloonPopsThenHidesAndTheNextQuestionShowsAllAgain() {
        Activity activity = start(AdditionActivity.class);
        int answer = number(activity, R.id.TvQue1) + number(activity, R.id.TvQue2);
        activity.findViewById(optionShowing(activity, OPTIONS, answer)).performClick();
        // Half a second after the right answer, the balloon layer is visible.
        idle(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RLBaloons).getVisibility());
        ImageView balloon = activity.findViewById(R.id.baloon3);
        assertEquals(R.drawable.b3, drawableId(balloon.getBackground()));
        balloon.performClick();
        assertEquals(R.drawable.b3b, drawableId(balloon.getBackground()));
        // Splitting 1000 ms into 999 and 1 pins the hide to exactly one second after the tap:
        // still visible at 999 ms, invisible at 1000 ms.
        idle(999);
        assertEquals(View.VISIBLE, balloon.getVisibility());
        idle(1);
        assertEquals(View.INVISIBLE, balloon.getVisibility());

        // After 5500 ms more, 7 s after the answer, the next question shows all five balloons
        // again.
        idle(5500);
        for (int id : BALLOONS) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void menuButtonAndBackLeaveEachGameForTheMenu() {
        for (Class<? extends Activity> game : List.of(AdditionActivity.class, SubtractionActivity.class,
                MultiplicationActivity.class, DivisionActivity.class, QuizActivity.class)) {
            Activity activity = start(game);
            activity.findViewById(R.id.btnMenu).performClick();
            assertOpened(activity, MenuActivity.class);
            assertTrue(activity.isFinishing());

            activity = start(game);
            activity.onBackPressed();
            assertOpened(activity, MenuActivity.class);
            assertTrue(activity.isFinishing());
        }
    }
}
