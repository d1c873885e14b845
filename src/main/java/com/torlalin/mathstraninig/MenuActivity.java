/*
 * Wires each game button to one click handler that opens the screen at the same index in the games
 * array. The two arrays must therefore keep the same length and order.
 */
package com.torlalin.mathstraninig;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Game menu: one button a game. Back goes home.
 */
public class MenuActivity extends BaseClass implements View.OnClickListener {

    int[] buttons = {R.id.btnAddition, R.id.btnSubtraction, R.id.btnMultiplication, R.id.btnDivision, R.id.btnTables, R.id.btnQuiz};
    Class<?>[] games = {AdditionActivity.class, SubtractionActivity.class, MultiplicationActivity.class, DivisionActivity.class, LearnTablesActivity.class, QuizActivity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        createAd();
        Typeface font = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        ((TextView) findViewById(R.id.TvTitle)).setTypeface(font);
        for (int button : buttons) {
            findViewById(button).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The button is found by comparing the clicked view's id with each entry; an id that is
        // not in buttons opens nothing.
        for (int i = 0; i < buttons.length; i++) {
            if (view.getId() == buttons[i]) {
                intentCall(this, games[i]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then HomeActivity is opened, as MenuTest checks.
        super.onBackPressed();
        intentCall(this, HomeActivity.class);
    }
}
