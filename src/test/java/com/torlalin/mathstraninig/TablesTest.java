/*
 * Drives the multiplication tables list and its quiz end to end. The list shows ten tables, and
 * tapping one opens a ten-round quiz on that table. The closing dialog either replays the quiz or
 * returns to the list scrolled to the same row. It also checks that leaving right after the last
 * answer shows no dialog and leaves nothing running, and that back from the list opens the menu.
 */
package com.torlalin.mathstraninig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class TablesTest extends AppTestBase {

    /**
     * Passed to optionShowing with the expected answer to pick which of the four views to tap.
     */
    static final int[] OPTIONS = {R.id.TvOpt1, R.id.TvOpt2, R.id.TvOpt3, R.id.TvOpt4};

    @Test
    public void theTappedTableIsPlayedTenTimesThenReplayedOrLeftForTheListOnTheSameRow() {
        LearnTablesActivity list = start(LearnTablesActivity.class);
        ListView tables = list.findViewById(R.id.LvTables);
        assertEquals(10, tables.getCount());
        // Position 2 holds the table of 3, one line per product from 3 x 1 to 3 x 10.
        String three = (String) tables.getItemAtPosition(2);
        assertTrue(three.startsWith("3 x 1 = 3\n3 x 2 = 6\n"));
        assertTrue(three.endsWith("\n3 x 10 = 30"));

        shadowOf(tables).performItemClick(2);
        // The intent the list sent starts the quiz, so the tapped row's table reaches it.
        TablesActivity game = start(TablesActivity.class, assertOpened(list, TablesActivity.class));
        assertNotNull("spoken prompt", game.correctMediaPlayer);
        for (int round = 0; round < 10; round++) {
            // Every round keeps the first factor at 3, so the answer is 3 times the second factor,
            // e.g. 3 x 7 = 21.
            assertEquals(3, number(game, R.id.TvQue1));
            int answer = 3 * number(game, R.id.TvQue2);
            game.findViewById(optionShowing(game, OPTIONS, answer)).performClick();
            assertEquals(String.valueOf(answer), text(game, R.id.TvAns));
            // Seven seconds passes after each answer; after the tenth, this wait is what lets the
            // dialog checked below appear.
            idle(7000);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // OK finishes this quiz and starts a new one on the same table of 3, this time without the
        // spoken prompt.
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        TablesActivity replay = start(TablesActivity.class, assertOpened(game, TablesActivity.class));
        assertTrue(game.isFinishing());
        assertEquals(3, number(replay, R.id.TvQue1));
        assertNull("no spoken prompt on replay", replay.correctMediaPlayer);

        // Cancel on the same, already dismissed dialog still returns to the list on row 2.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertBackOnRow(2, assertOpened(game, LearnTablesActivity.class));
        // The menu button and back both return to the list on row 2, while home opens the menu
        // instead.
        replay.findViewById(R.id.btnMenu).performClick();
        assertBackOnRow(2, assertOpened(replay, LearnTablesActivity.class));
        replay.onBackPressed();
        assertBackOnRow(2, assertOpened(replay, LearnTablesActivity.class));
        replay.findViewById(R.id.btnHome).performClick();
        assertOpened(replay, MenuActivity.class);
    }

    @Test
    public void leavingJustAfterTheLastAnswerOpensNoDialog() {
        ActivityController<TablesActivity> controller = launch(TablesActivity.class);
        TablesActivity game = controller.get();
        for (int round = 0; round < 10; round++) {
            // Launched without an intent, the table is not known, so the answer multiplies both
            // shown factors.
            int answer = number(game, R.id.TvQue1) * number(game, R.id.TvQue2);
            game.findViewById(optionShowing(game, OPTIONS, answer)).performClick();
            // There is no wait after the tenth answer, so back is pressed before the delay that
            // would bring up the dialog.
            idle(round < 9 ? 7000 : 0);
        }
        game.onBackPressed();
        assertNothingLeftRunningAfterDestroying(controller);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Opens the list from the intent the quiz sent and checks that the given row, e.g. 2 for the
     * table of 3, is the first visible one.
     */
    private static void assertBackOnRow(int row, Intent intent) {
        Activity list = start(LearnTablesActivity.class, intent);
        assertEquals(row, ((ListView) list.findViewById(R.id.LvTables)).getFirstVisiblePosition());
    }

    @Test
    public void backFromTheListGoesToTheMenu() {
        LearnTablesActivity list = start(LearnTablesActivity.class);
        list.onBackPressed();
        assertOpened(list, MenuActivity.class);
    }
}
