/*
 * Runs a ten-question multiplication drill in which each question shows a grid of carrots and
 * three numeric choices. onCreate shuffles the indices of the paired factor tables num1 and num2
 * into random, and the counter k walks that order. setRandom copies the current pair into j and n,
 * setValues fills the hint, the choices and the answer carrots from them, and setCarrots draws the
 * grid, so setRandom has to run before the other two. A correct tap in setStatus plays a balloon
 * celebration, advances k and posts SetNext to redraw after a delay; the last question ends with a
 * replay-or-menu dialog.
 */
package com.torlalin.mathstraninig;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MultiplicationActivity extends BaseClass implements View.OnClickListener {

    Button btnMenu;
    TextView tvtitle;
    private Context context;
    TextView TvQues1, TvQues2, TvOpti1, TvOpti2, TvOpti3, TvAns1, TvHintTitle,
            TvAnsTitle;
    LinearLayout LLcQueOuter, LLcQueInner, LLans;
    /**
     * j is the row count and n the carrots per row for the current question, taken from num2 and
     * num1 at index random.get(k); k is the position in the shuffled order and runs from 0 to 9.
     */
    int j = 0, n = 0, k = 0;
    ImageView Iv;
    RelativeLayout RL1, RL2, RL3, RLAnswer, RLBaloons;
    /**
     * Product j * n for the current question; setStatus compares the tapped option's text against
     * it.
     */
    int result = 0;

    ImageView baloon1, baloon2, baloon3, baloon4, baloon5;
    float screenWidth, screenHeight;

    int divide, remainder, opt2, opt3;
    private RelativeLayout convertView;

    int[] carrotsQ1 = {R.id.IvQ1c1, R.id.IvQ1c2, R.id.IvQ1c3, R.id.IvQ1c4, R.id.IvQ1c5,
            R.id.IvQ1c6, R.id.IvQ1c7, R.id.IvQ1c8, R.id.IvQ1c9};
    int[] carrotsQ2 = {R.id.IvQ2c1, R.id.IvQ2c2, R.id.IvQ2c3, R.id.IvQ2c4, R.id.IvQ2c5,
            R.id.IvQ2c6, R.id.IvQ2c7, R.id.IvQ2c8, R.id.IvQ2c9};
    /**
     * These strings are keys passed to the inherited correctSound to choose which clip plays.
     */
    String correct = "correct";
    String wrong = "wrong";
    String balloon = "balloon";
    String background = "background";
    String MultiplyNumber = "MultiplyTheseTwoNumber";
    Dialog dialog;

    /**
     * num1 and num2 are read in pairs at the same index, and both hold ten entries, which the k <
     * 10 and k < 9 checks depend on.
     */
    int[] num1 = {2, 4, 6, 6, 5,
            3, 3, 2, 5, 3};

    int[] num2 = {4, 2, 2, 3, 4,
            5, 2, 3, 2, 4};

    /**
     * Permutation of the indices 0 to 9, built in onCreate, that fixes the order in which
     * questions are asked.
     */
    List<Integer> random = new ArrayList<Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication);
        createAd();
        loadFullAdd();

        // shuffle the question order: each index of num1/num2 once
        for (int i = 0; i < num1.length; ) {
            int rand = (int) (Math.random() * num1.length);
            if (!random.contains(rand)) {
                random.add(rand);
                i++;
                Log.i("ArrangeMonthsActivity", "rand :" + rand);
            }
        }

        // Seeds the distractor values for question 0; setValues assigns them again from the same
        // index.
        opt2 = num1[random.get(k)];
        opt3 = num2[random.get(k)];
        Log.d("", "opt2" + opt2);
        Log.d("", "opt3" + opt3);

        tvtitle = (TextView) findViewById(R.id.TvTitle);
        Typeface font = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        tvtitle.setTypeface(font);

        TvAnsTitle = (TextView) findViewById(R.id.TvAnsTitle);
        TvHintTitle = (TextView) findViewById(R.id.TvHintTitle);

        btnMenu = (Button) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);

        context = this;


        RLAnswer = (RelativeLayout) findViewById(R.id.RLAnswer);
        RL1 = (RelativeLayout) findViewById(R.id.RlOpt1);
        RL2 = (RelativeLayout) findViewById(R.id.RlOpt2);
        RL3 = (RelativeLayout) findViewById(R.id.RlOpt3);

        TvQues1 = (TextView) findViewById(R.id.TvQue1);
        TvQues2 = (TextView) findViewById(R.id.TvQue2);
        TvAns1 = (TextView) findViewById(R.id.TvAns);

        TvOpti1 = (TextView) findViewById(R.id.TvOpt1);
        TvOpti1.setOnClickListener(this);
        TvOpti2 = (TextView) findViewById(R.id.TvOpt2);
        TvOpti2.setOnClickListener(this);
        TvOpti3 = (TextView) findViewById(R.id.TvOpt3);
        TvOpti3.setOnClickListener(this);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        TvQues1.setTypeface(typeface);
        TvQues2.setTypeface(typeface);
        TvAns1.setTypeface(typeface);
        TvOpti1.setTypeface(typeface);
        TvOpti2.setTypeface(typeface);
        TvOpti3.setTypeface(typeface);
        tvtitle.setTypeface(typeface);


        LLans = (LinearLayout) findViewById(R.id.LLcAns);
        LLcQueOuter = (LinearLayout) findViewById(R.id.LLcQueOuter);
        LLcQueInner = (LinearLayout) findViewById(R.id.LLcQueInner);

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


        // Order matters here: j and n must be set before setValues computes result and before
        // setCarrots lays out the grid.
        setRandom();
        setValues();
        setCarrots(j, n);


        // Runs the pulse once right away; the runnable then reposts itself every 3000 ms for as
        // long as the handler keeps it.
        runnable.run();
    }


    /**
     * Prepares the screen for question k: it re-enables the options that setStatus switched off,
     * restores all balloons, and fills the two hint texts. Option 1 always receives the product
     * and options 2 and 3 the two factors. For example, index 0 gives j = 4 and n = 2, so the
     * options read 8, 2 and 4 before shuffling. It reads j and n, so setRandom must already have
     * run.
     */
    void setValues() {

        TvOpti1.setOnClickListener(this);
        TvOpti2.setOnClickListener(this);
        TvOpti3.setOnClickListener(this);


        baloon1.setVisibility(View.VISIBLE);
        baloon2.setVisibility(View.VISIBLE);
        baloon3.setVisibility(View.VISIBLE);
        baloon4.setVisibility(View.VISIBLE);
        baloon5.setVisibility(View.VISIBLE);

        // Guard so that random.get(k) stays in range; when k is 10 or more the previous texts and
        // distractors stay as they are.
        if (k < 10) {
            TvHintTitle.setText(getString(R.string.Ans_title_Multiplication2) + " " + num2[random.get(k)] + " " + getString(R.string.Ans_title_Multiplication3) + " " + num1[random.get(k)] + " " + getString(R.string.Ans_title_Multiplication4));
            TvAnsTitle.setText(getString(R.string.Ans_title_Multiplication1) + " " + num2[random.get(k)] + " " + getString(R.string.Ans_title_Multiplication1_1));
            opt2 = num1[random.get(k)];
            opt3 = num2[random.get(k)];
        }

        Log.d("", "opt2" + opt2);
        Log.d("", "opt3" + opt3);
        TvOpti2.setText("" + opt2);
        TvOpti3.setText("" + opt3);



        // result is assigned inside the call, so it already holds j * n when the option texts
        // below are set.
        createAnsCarrots(j, n, result = j * n);
        TvQues1.setText("" + j);
        TvQues2.setText("" + n);
        TvOpti1.setTag(result);
        TvOpti1.setText("" + (result));


        // move the correct answer to a random option slot
        Random random = new Random();
        // nextInt(3) + 1 yields 1, 2 or 3 and chooses which slot ends up showing the product. Case
        // 1 leaves it in option 1; cases 2 and 3 swap option 1's text with option 2 or 3.
        int card_Number = random.nextInt(3) + 1;
        Log.e("random numbers", " " + card_Number);


        if (card_Number == 1) {
            // Tag 1 goes to whichever view now holds the product and tag 2 to the others;
            // setStatus itself decides correctness by parsing the text, not the tag.
            TvOpti2.setTag(2);
            TvOpti1.setTag(1);
            TvOpti3.setTag(2);

        } else if (card_Number == 2) {

            String t1 = TvOpti1.getText().toString();
            String t2 = TvOpti2.getText().toString();
            TvOpti2.setText(t1);
            TvOpti1.setText(t2);


            TvOpti2.setTag(1);
            TvOpti1.setTag(2);
            TvOpti3.setTag(2);
        } else if (card_Number == 3) {
            String t1 = TvOpti1.getText().toString();
            String t2 = TvOpti3.getText().toString();
            TvOpti3.setText(t1);
            TvOpti1.setText(t2);

            TvOpti3.setTag(1);
            TvOpti1.setTag(2);
            TvOpti2.setTag(2);
        }

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnMenu) {
            // intentCall comes from BaseClass; it is used both here and on the dialog's cancel
            // path to return to the menu.
            intentCall(this, MenuActivity.class);

        } else if (view.getId() == R.id.TvOpt1) {
            setStatus((TextView) view, RL1);

        } else if (view.getId() == R.id.TvOpt2) {
            setStatus((TextView) view, RL2);

        } else if (view.getId() == R.id.TvOpt3) {
            setStatus((TextView) view, RL3);

        } else if (view.getId() == R.id.dialog_ok) {


            // Replaying starts a fresh instance of this activity, which reshuffles the questions,
            // and finishes the current one; the zero transition makes the swap show no animation.
            Intent intent = new Intent(this, MultiplicationActivity.class);
            intent.putExtra("sound", true);
            startActivity(intent);
            dialog.dismiss();
            finish();
            overridePendingTransition(0, 0);

        } else if (view.getId() == R.id.dialog_cancel) {
            dialog.dismiss();
            intentCall(this, MenuActivity.class);

        } else if (view.getId() == R.id.baloon1) {
            // A tapped balloon first switches to its popped drawable and is hidden one second
            // later; setValues makes it visible again and setBaloonsBackground restores its
            // unpopped image.
            baloon1.setBackgroundResource(R.drawable.b1b);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon1.setVisibility(View.INVISIBLE);
                }
            }, 1000);


        } else if (view.getId() == R.id.baloon2) {
            baloon2.setBackgroundResource(R.drawable.b2b);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon2.setVisibility(View.INVISIBLE);
                }
            }, 1000);

        } else if (view.getId() == R.id.baloon3) {
            baloon3.setBackgroundResource(R.drawable.b3b);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon3.setVisibility(View.INVISIBLE);
                }
            }, 1000);

        } else if (view.getId() == R.id.baloon4) {
            baloon4.setBackgroundResource(R.drawable.b4b);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon4.setVisibility(View.INVISIBLE);
                }
            }, 1000);

        } else if (view.getId() == R.id.baloon5) {
            baloon5.setBackgroundResource(R.drawable.b5b);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon5.setVisibility(View.INVISIBLE);
                }
            }, 1000);

        }
    }

    /**
     * Judges a tapped option by parsing its text as an int and comparing it with result, then
     * overlays a right or wrong icon on the option's container. A wrong answer only shows the icon
     * for 2 seconds and leaves the options active, so the player can try again.
     */
    public void setStatus(final TextView textView, final RelativeLayout layout) {
        final ImageView imgv = new ImageView(context);
        int value = Integer.parseInt(textView.getText().toString());
        if (value == result) {

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            lp.gravity = Gravity.CENTER;
            imgv.setLayoutParams(lp);
            imgv.setBackgroundResource(R.drawable.right_icon);
            correctSound(correct);
            TvAns1.setText("" + result);


            // Posted ahead of SetNext with the same 7000 ms delay, so the answer row and inner
            // question row are cleared before the next question is drawn.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    LLans.removeAllViews();
                    LLcQueInner.removeAllViews();
                }
            }, 7000);


            // Options are switched off so the same question cannot be scored twice while the
            // 7-second celebration runs; setValues reattaches them.
            TvOpti1.setOnClickListener(null);
            TvOpti2.setOnClickListener(null);
            TvOpti3.setOnClickListener(null);


            // k < 9 means at least one question remains. k is advanced and setRandom updates j and
            // n straight away, while the screen is only redrawn by SetNext 7 seconds later. When k
            // is already 9 the drill is over and the dialog follows.
            if (k < 9) {
                k++;
                handler.postDelayed(SetNext, 7000);
                setRandom();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        RLBaloons.setVisibility(View.VISIBLE);
                        createAnimation();
                        correctSound(balloon);
                        setBaloonsBackground();

                    }
                }, 500);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        RLBaloons.setVisibility(View.VISIBLE);
                        createAnimation();
                        correctSound(balloon);
                        setBaloonsBackground();

                    }
                }, 500);


                // The dialog opens 6 seconds after the last correct answer, after an interstitial
                // if one has loaded; a new ad load is requested only when one was shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAds.isLoaded()) {
                            interstitialAds.show();
                            loadFullAdd();

                        }
                        openDialog();

                    }
                }, 6000);


            }

            // The right icon stays for 7 seconds, matching the delay before the next question
            // replaces the screen.
            layout.addView(imgv);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.removeView(imgv);

                }
            }, 7000);

        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            lp.gravity = Gravity.CENTER;
            imgv.setLayoutParams(lp);
            imgv.setBackgroundResource(R.drawable.wrong_icon);
            correctSound(wrong);
            layout.addView(imgv);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.removeView(imgv);
                }
            }, 2000);
        }
    }

    /**
     * Copies the factor pair for position k into j and n: j comes from num2 and n from num1. Past
     * the end of the list it leaves them unchanged.
     */
    public void setRandom() {


        if (k < 10) {
            j = num2[random.get(k)];
            n = num1[random.get(k)];

        }


    }

    /**
     * Rebuilds the question area as j rows of n small carrots each, so the grid itself shows the
     * product. For example, j = 3 and n = 5 give three rows of five. The outer container is
     * emptied first so earlier rows do not pile up.
     */
    public void setCarrots(int j, int n) {
        LLcQueOuter.removeAllViews();

        for (int l = 0; l < j; l++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            row.setPadding((int) getResources().getDimension(R.dimen._12sdp), 0, (int) getResources().getDimension(R.dimen._12sdp), 0);
            for (int m = 0; m < n; m++) {
                ImageView Iv1 = new ImageView(context);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen._16sdp), (int) getResources().getDimension(R.dimen._18sdp));
                Iv1.setLayoutParams(lp);
                Iv1.setBackgroundResource(R.drawable.carrot_smal);
                row.addView(Iv1);
                row.setBackgroundResource(R.drawable.circle);

            }
            LLcQueOuter.addView(row);


        }
    }

    /**
     * Appends result carrots to the answer row without clearing it; the row is emptied by the
     * delayed runnable that setStatus posts after a correct answer.
     */
    public void createAnsCarrots(int j, int n, int result) {
        for (int m = 0; m < result; m++) {
            ImageView Iv1 = new ImageView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen._16sdp), (int) getResources().getDimension(R.dimen._18sdp));
            Iv1.setLayoutParams(lp);
            Iv1.setBackgroundResource(R.drawable.carrot);
            LLans.addView(Iv1);
        }
    }

    /**
     * Full-screen, non-cancelable dialog, so the only ways out are its two buttons, which onClick
     * handles through the dialog_ok and dialog_cancel ids.
     */
    public void openDialog() {

        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.show();
        Button buttonOk = (Button) dialog.findViewById(R.id.dialog_ok);
        Button buttonCancel = (Button) dialog.findViewById(R.id.dialog_cancel);

        buttonOk.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);

    }

    /**
     * Pulses the answer area for 700 ms and reposts itself, giving a repeating 3-second attention
     * cue.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            YoYo.with(Techniques.Pulse).duration(700).playOn(RLAnswer);
            handler.postDelayed(runnable, 3000);
        }
    };

    /**
     * Draws the next question after the celebration; it relies on setStatus having already
     * advanced k and called setRandom, and it blanks the answer text left from the previous
     * question.
     */
    Runnable SetNext = new Runnable() {
        @Override
        public void run() {
            setValues();
            TvAns1.setText("");
            setCarrots(j, n);

        }
    };

    /**
     * Stores the display size once the window has focus; createAnimation reads screenHeight to
     * know how far the balloons must travel.
     */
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
     * Floats all five balloons upward together over 10 seconds. Each ends at -screenHeight minus
     * its own top offset, which carries it fully past the top edge, and each starts from
     * translation 0, so a later celebration begins from the original layout positions.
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
     * Resets every balloon to its unpopped drawable, since a balloon tapped in an earlier round
     * still has its popped image.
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
        // Besides the default back handling this also opens the menu through intentCall.
        super.onBackPressed();
        intentCall(this, MenuActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Plays the spoken prompt every time the activity comes to the foreground, not only on
        // first launch.
        correctSound(MultiplyNumber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops and resets the inherited player if a clip is still playing, so sound does not
        // continue after the activity leaves the foreground.
        if (correctMediaPlayer != null && correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.stop();
            correctMediaPlayer.reset();
        }

    }
}
