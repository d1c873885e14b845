/*
 * Runs a ten-question multiplication drill for one times table, chosen by the "position" extra,
 * with four answer buttons per question. onCreate fills a list with the multipliers 1 to 10 in
 * random order, and setValues shows the question for list index k, which counts correct answers. A
 * correct tap in setStatus advances k, starts the balloon reward and schedules setValues again
 * after seven seconds. After the tenth correct answer, setValues opens a dialog: OK restarts this
 * screen for the same table, and cancel returns to LearnTablesActivity.
 */
package com.torlalin.mathstraninig;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TablesActivity extends BaseClass implements View.OnClickListener {

    /**
     * Holds the correct product for the current question, j times rand, and setStatus compares
     * each tapped option against it.
     */
    int result;
    int opt1, opt2, opt3;
    private Context context;
    TextView TvQues1, TvQues2, TvAns1;
    TextView TvOpti1, TvOpti2, TvOpti3, TvOpti4;
    RelativeLayout RL1, RL2, RL3, RL4;
    TextView tvTitle;
    Dialog dialog;
    Button btnMenu, btnHome;
    ImageView Iv;
    /**
     * The zero-based table index from the launching intent; it is also passed back as "restorePos"
     * when leaving toward LearnTablesActivity.
     */
    int position;
    /**
     * The table number, position + 1, so position 2 drills the three-times table.
     */
    int j;
    /**
     * Counts correct answers and indexes into random; it starts at 0 and reaches 10 after the
     * tenth correct answer.
     */
    int k = 0;
    int rand;
    /**
     * The shuffled multipliers 1 to 10, filled once in onCreate and read by setValues in order k =
     * 0 to 9.
     */
    List<Integer> random = new ArrayList<Integer>();
    String correct = "correct";
    String wrong = "wrong";
    String balloon = "balloon";
    String background = "background";
    String solveEquation = "SolveThisEquation";
    /**
     * True when this screen was restarted from the dialog's OK button, which suppresses the spoken
     * intro.
     */
    boolean equationSound;
    RelativeLayout RLBaloons;
    ImageView baloon1, baloon2, baloon3, baloon4, baloon5;
    /**
     * Set in onWindowFocusChanged, so it stays 0 until the window first gains focus;
     * createAnimation uses screenHeight for the balloon travel distance.
     */
    float screenWidth;
    float screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tables);
        createAd();
        loadFullAdd();

        // Pick the multipliers 1..10 in a random order, each exactly once
        int ma = 10;
        // Math.random() * 10 lies in [0, 10), so the cast gives 0 to 9 and adding 1 gives 1 to 10.
        int mi = 1;
        for (int i = 0; i < 10; i++) {

            int rand = (int) (Math.random() * ma) + mi;

            if (random.contains(rand)) {
                // A duplicate draw undoes the increment so that this slot is drawn again; the loop
                // ends only once all ten distinct values are in the list.
                i--;
            } else {
                random.add(rand);
                // Right after the add, the list has i + 1 elements, so index i is the value just
                // added.
                Log.i("ArrangeMonthsActivity", "array" + String.valueOf(random.get(i)));
                Log.i("ArrangeMonthsActivity", "rand :" + rand);
            }


        }


        Random randInt = new Random();
        // nextInt(19) + 1 gives a value from 1 to 19.
        opt1 = randInt.nextInt(19) + 1;
        opt2 = randInt.nextInt(19) + 1;
        opt3 = randInt.nextInt(19) + 1;
        context = this;
        RL1 = (RelativeLayout) findViewById(R.id.RlOpt1);
        RL2 = (RelativeLayout) findViewById(R.id.RlOpt2);
        RL3 = (RelativeLayout) findViewById(R.id.RlOpt3);
        RL4 = (RelativeLayout) findViewById(R.id.RlOpt4);
        tvTitle = (TextView) findViewById(R.id.TvTitle);
        btnMenu = (Button) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);
        btnHome = (Button) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(this);
        TvQues1 = (TextView) findViewById(R.id.TvQue1);
        TvQues2 = (TextView) findViewById(R.id.TvQue2);
        TvAns1 = (TextView) findViewById(R.id.TvAns);
        TvOpti1 = (TextView) findViewById(R.id.TvOpt1);
        TvOpti1.setOnClickListener(this);
        TvOpti2 = (TextView) findViewById(R.id.TvOpt2);
        TvOpti2.setOnClickListener(this);
        TvOpti3 = (TextView) findViewById(R.id.TvOpt3);
        TvOpti3.setOnClickListener(this);
        TvOpti4 = (TextView) findViewById(R.id.TvOpt4);
        TvOpti4.setOnClickListener(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        TvQues1.setTypeface(typeface);
        TvQues2.setTypeface(typeface);
        TvAns1.setTypeface(typeface);
        TvOpti1.setTypeface(typeface);
        TvOpti2.setTypeface(typeface);
        TvOpti3.setTypeface(typeface);
        TvOpti4.setTypeface(typeface);
        tvTitle.setTypeface(typeface);

        RLBaloons = (RelativeLayout) findViewById(R.id.RLBaloons);
        baloon1 = (ImageView) findViewById(R.id.baloon1);
        baloon1.setOnClickListener(this);
        baloon2 = (ImageView) findViewById(R.id.baloon2);
        baloon2.setOnClickListener(this);
        baloon3 = (ImageView) findViewById(R.id.baloon3);
        baloon3.setOnClickListener(this);
        baloon4 = (ImageView) findViewById(R.id.baloon4);
        baloon4.setOnClickListener(this);
        baloon5 = (ImageView) findViewById(R.id.baloon5);
        baloon5.setOnClickListener(this);

        Intent i = getIntent();
        position = i.getIntExtra("position", 0);
        equationSound = i.getBooleanExtra("sound", false);
        // The intro prompt plays on a fresh launch, because the "sound" extra defaults to false,
        // but not on a restart from the dialog.
        if (equationSound == false) {
            correctSound(solveEquation);
        }
        j = position + 1;
        // setRandom must run before setValues, and setValues reads k, which is still 0 here, so
        // the first question uses the first shuffled multiplier.
        setRandom();
        setValues();
    }

    /**
     * Shows the question for index k and also resets the state left over from the previous
     * question. The answer listeners are attached again because setStatus detaches them after a
     * correct tap, and any balloons popped earlier are made visible again.
     */
    void setValues() {
        TvOpti1.setOnClickListener(this);
        TvOpti2.setOnClickListener(this);
        TvOpti3.setOnClickListener(this);
        TvOpti4.setOnClickListener(this);
        baloon1.setVisibility(View.VISIBLE);
        baloon2.setVisibility(View.VISIBLE);
        baloon3.setVisibility(View.VISIBLE);
        baloon4.setVisibility(View.VISIBLE);
        baloon5.setVisibility(View.VISIBLE);
        if (k < 10) {
            rand = random.get(k);
        } else {
            // The full-screen ad, if one is loaded, shows before the end-of-round dialog, and a
            // new ad load starts right away.
            if (interstitialAds.isLoaded()) {
                interstitialAds.show();
                loadFullAdd();
            }
            openDialog();

        }


        result = j * rand;
        // The three wrong options are fixed offsets from the product, for example 3 × 7 = 21 gives
        // 20, 23 and 25, with 21 placed in the fourth option before the swap.
        TvOpti1.setText(String.valueOf(result - 1));
        TvOpti2.setText(String.valueOf(result + 2));
        TvOpti3.setText(String.valueOf(result + 4));
        TvQues1.setText("" + j);
        TvQues2.setText("" + rand);
        TvAns1.setText("");
        TvOpti4.setTag(result);
        TvOpti4.setText("" + result);
        // Shuffle the correct answer among the options by swapping a pair
        Random randInt = new Random();
        // nextInt(4) + 1 picks one of the four swap cases, 1 to 4.
        int swap = randInt.nextInt(4) + 1;
        if (swap == 1) {
            String first = TvOpti1.getText().toString();
            String second = TvOpti4.getText().toString();
            TvOpti4.setText(first);
            TvOpti1.setText(second);
        } else if (swap == 2) {
            String first = TvOpti1.getText().toString();
            String second = TvOpti2.getText().toString();
            TvOpti2.setText(first);
            TvOpti1.setText(second);
        } else if (swap == 3) {
            // Swaps 1, 3 and 4 move the correct answer to the first, third or second slot; swap 2
            // leaves it in the fourth.
            String first = TvOpti4.getText().toString();
            String second = TvOpti3.getText().toString();
            TvOpti3.setText(first);
            TvOpti4.setText(second);
        } else if (swap == 4) {
            String first = TvOpti2.getText().toString();
            String second = TvOpti4.getText().toString();
            TvOpti4.setText(first);
            TvOpti2.setText(second);
        }

    }

    @Override
    public void onClick(View v) {

        // Menu, dialog cancel and the back key all return to LearnTablesActivity with "restorePos"
        // set to this table's index, and they turn off the transition animation.
        if (v.getId() == R.id.btnMenu) {
            Intent i = new Intent(this, LearnTablesActivity.class);
            i.putExtra("restorePos", position);
            startActivity(i);
            finish();
            overridePendingTransition(0, 0);
        } else if (v.getId() == R.id.btnHome) {
            intentCall(TablesActivity.this, MenuActivity.class);
        } else if (v.getId() == R.id.TvOpt1) {

            // Each answer view is paired with its own surrounding layout, so the right or wrong
            // icon appears over the option that was tapped.
            setStatus((TextView) v, RL1);
        } else if (v.getId() == R.id.TvOpt2) {

            setStatus((TextView) v, RL2);
        } else if (v.getId() == R.id.TvOpt3) {

            setStatus((TextView) v, RL3);
        } else if (v.getId() == R.id.TvOpt4) {

            setStatus((TextView) v, RL4);
        } else if (v.getId() == R.id.dialog_ok) {
            // OK starts this activity again for the same table with the intro sound turned off, in
            // place of this one.
            Intent i = new Intent(TablesActivity.this, TablesActivity.class);
            i.putExtra("position", position);
            i.putExtra("sound", true);
            startActivity(i);
            dialog.dismiss();
            finish();
        } else if (v.getId() == R.id.dialog_cancel) {
            Intent i = new Intent(TablesActivity.this, LearnTablesActivity.class);
            i.putExtra("restorePos", position);
            startActivity(i);
            dialog.dismiss();
            finish();
            overridePendingTransition(0, 0);
        } else if (v.getId() == R.id.baloon1) {
            // Tapping a balloon switches it to its burst image and hides it one second later;
            // setValues makes it visible again, and setBaloonsBackground restores the whole image.
            baloon1.setBackgroundResource(R.drawable.b1b);
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {

                            baloon1.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);

        } else if (v.getId() == R.id.baloon2) {
            baloon2.setBackgroundResource(R.drawable.b2b);
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {

                            baloon2.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
        } else if (v.getId() == R.id.baloon3) {
            baloon3.setBackgroundResource(R.drawable.b3b);
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {

                            baloon3.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
        } else if (v.getId() == R.id.baloon4) {
            baloon4.setBackgroundResource(R.drawable.b4b);
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {

                            baloon4.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
        } else if (v.getId() == R.id.baloon5) {
            baloon5.setBackgroundResource(R.drawable.b5b);
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {

                            baloon5.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
        }
    }

    /**
     * Compares the tapped option's number with result. Only a correct answer fills the answer slot
     * and advances the drill.
     */
    public void setStatus(final TextView tv, final RelativeLayout rl) {
        final ImageView iv = new ImageView(context);
        if (Integer.parseInt(tv.getText().toString()) == result) {

            TvAns1.setText("" + result);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER;
            iv.setLayoutParams(param);
            iv.setBackgroundResource(R.drawable.right_icon);
            correctSound(correct);

            // Detaching all four option listeners stops further taps from counting the same
            // question twice or advancing k more than once; setValues attaches them again.
            TvOpti1.setOnClickListener(null);
            TvOpti2.setOnClickListener(null);
            TvOpti3.setOnClickListener(null);
            TvOpti4.setOnClickListener(null);
            // k++ happens before SetNext runs 7000 ms later, so setValues shows question k + 1.
            // After the tenth correct answer k equals 10, and setValues opens the dialog.
            if (k < 10) {
                k++;
                handler.postDelayed(SetNext, 7000);
                setRandom();
                // The balloons start rising 500 ms after the correct tap, together with the
                // balloon sound and the full balloon images.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        RLBaloons.setVisibility(View.VISIBLE);
                        createAnimation();
                        correctSound(balloon);
                        setBaloonsBackground();

                    }
                }, 500);
            }
            rl.addView(iv);
            // The icon is removed after 7000 ms, the same delay as SetNext, so the tick stays
            // until the next question appears.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            rl.removeView(iv);
                        }
                    }, 7000);

        } else {
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER;
            iv.setLayoutParams(param);
            iv.setBackgroundResource(R.drawable.wrong_icon);
            correctSound(wrong);
            // A wrong answer leaves the listeners attached, so the player can try again once the
            // cross disappears after two seconds.
            rl.addView(iv);
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            rl.removeView(iv);
                        }
                    }, 2000);


        }
    }

    /**
     * Posted with a delay after a correct answer and runs setValues for the next question.
     */
    Runnable SetNext = new Runnable() {
        public void run() {

            setValues();
        }
    };

    public void openDialog() {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Since the dialog can't be cancelled, only its two buttons close it, and both are handled
        // in onClick.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.show();
        Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(this);
        Button dialog_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
    }

    public void setRandom() {
        Random randInt = new Random();
        opt1 = randInt.nextInt(19) + 1;
        opt2 = randInt.nextInt(19) + 1;
        opt3 = randInt.nextInt(19) + 1;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /**
     * Moves all five balloons together, each from its current position to -screenHeight - top,
     * over ten seconds. With a 1920-pixel-high screen and a balloon whose top is at 1500, the end
     * offset is -3420, which moves it past the top edge.
     */
    private void createAnimation() {

        AnimatorSet animatorSet = new AnimatorSet();
        try {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(baloon1, "translationY", 0, -screenHeight - baloon1.getTop()),
                    ObjectAnimator.ofFloat(baloon2, "translationY", 0, -screenHeight - baloon2.getTop()),
                    ObjectAnimator.ofFloat(baloon3, "translationY", 0, -screenHeight - baloon3.getTop()),
                    ObjectAnimator.ofFloat(baloon4, "translationY", 0, -screenHeight - baloon4.getTop()),
                    ObjectAnimator.ofFloat(baloon5, "translationY", 0, -screenHeight - baloon5.getTop())
            );
            animatorSet.setDuration(10000).start();
        } catch (Exception e) {

        }

    }

    /**
     * Restores the whole balloon images, replacing any burst images left from taps in the previous
     * round.
     */
    public void setBaloonsBackground() {
        baloon1.setBackgroundResource(R.drawable.b1);
        baloon2.setBackgroundResource(R.drawable.b2);
        baloon3.setBackgroundResource(R.drawable.b3);
        baloon4.setBackgroundResource(R.drawable.b4);
        baloon5.setBackgroundResource(R.drawable.b5);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, LearnTablesActivity.class);
        i.putExtra("restorePos", position);
        startActivity(i);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped and reset only when the player is active, so a later sound starts
        // from a stopped player.
        if (correctMediaPlayer != null) {
            if (correctMediaPlayer.isPlaying()) {
                correctMediaPlayer.stop();
                correctMediaPlayer.reset();
            }
        }

    }
}
