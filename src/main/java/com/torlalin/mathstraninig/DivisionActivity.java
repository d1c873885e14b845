/*
 * Runs a ten-question division drill. onCreate shuffles the twelve dividend and divisor pairs in
 * num1 and num2 into list, and k walks that order. setValues draws question k as numbers and as
 * carrots grouped by the divisor, and offers the quotient, the dividend and the divisor as three
 * options, with the quotient in a random slot. A tap on an option goes through onClick to
 * setStatus. On a right answer it locks the options, launches the balloons, raises k and posts
 * SetNext to draw the next question 7000 ms later; after the tenth it shows the replay dialog
 * instead.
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
import android.view.ViewGroup;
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
import java.util.Random;

public class DivisionActivity extends BaseClass implements View.OnClickListener {

    TextView TvQues1, TvQues2, TvAns1;
    TextView TvOpti1, TvOpti2, TvOpti3, tvtitle, TvAnsTitle, TvHintTitle;

    private Context context;
    Button btnMenu;
    LinearLayout LLans, LLcQueOuter, LLcQueInner;

    ImageView Iv;
    RelativeLayout RLAnswer, RL1, RL2, RL3;
    RelativeLayout RLBaloons;
    ImageView baloon1, baloon2, baloon3, baloon4, baloon5;

    int[] carrotsQ1 = {R.id.IvQ1c1, R.id.IvQ1c2, R.id.IvQ1c3, R.id.IvQ1c4, R.id.IvQ1c5, R.id.IvQ1c6, R.id.IvQ1c7, R.id.IvQ1c8, R.id.IvQ1c9};
    int[] carrotsQ2 = {R.id.IvQ2c1, R.id.IvQ2c2, R.id.IvQ2c3, R.id.IvQ2c4, R.id.IvQ2c5, R.id.IvQ2c6, R.id.IvQ2c7, R.id.IvQ2c8, R.id.IvQ2c9};

    /**
     * Zero-based position in list of the question on screen; setStatus raises it by one per right
     * answer, up to 9.
     */
    int k = 0;
    /**
     * Quotient of the current pair; setStatus compares the tapped option's number against it.
     */
    int result = 0;
    int divide, remainder;
    /**
     * Parallel arrays: question i is num1[i] / num2[i], and every pair divides with no remainder
     * (for example 15 / 3 = 5), so the integer division in setValues is exact.
     */
    public int[] num1 = {8, 6, 6, 8, 15, 10, 10, 15, 12, 12, 20, 18};
    public int[] num2 = {4, 3, 2, 2, 3, 5, 2, 5, 3, 6, 5, 6};

    /**
     * Key passed to correctSound each time the screen resumes.
     */
    String divideNumber = "DivideTheseTwoNumber";
    /**
     * Shuffled question order, filled in onCreate with each index 0..11 of num1 exactly once.
     */
    private ArrayList<Integer> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division);
        createAd();
        loadFullAdd();
        // Build a random order of all question indices without repeats
        for (int i = 0; i < num1.length; ) {
            // Rejection sampling: an index already in list is simply drawn again, and i only
            // advances on a new one, so the loop ends once all 12 indices are in.
            int rand = (int) (Math.random() * num1.length);
            if (!list.contains(rand)) {
                list.add(rand);
                ++i;
                Log.i("ArrangeMonthsActivity", "rand :" + rand);
            }

        }

        tvtitle = (TextView) findViewById(R.id.TvTitle);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        tvtitle.setTypeface(custom_font);
        TvAnsTitle = (TextView) findViewById(R.id.TvAnsTitle);
        TvHintTitle = (TextView) findViewById(R.id.TvHintTitle);
        btnMenu = (Button) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);
        // Kept so that setStatus and the carrot builders can create new ImageViews.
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

        Typeface custom_font1 = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        TvQues1.setTypeface(custom_font1);
        TvQues2.setTypeface(custom_font1);
        TvAns1.setTypeface(custom_font1);
        TvOpti1.setTypeface(custom_font1);
        TvOpti2.setTypeface(custom_font1);
        TvOpti3.setTypeface(custom_font1);
        tvtitle.setTypeface(custom_font1);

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

        setRandom();
        // k is still 0 here, so the first question is always drawn.
        if (k < 10)
            setValues();
        // Calling run directly plays the first pulse now; each later pulse comes from the reposted
        // runnable.
        runnable.run();
    }


    /**
     * Replay dialog built by openDialog; onClick dismisses it from its OK and Cancel buttons.
     */
    Dialog dialog;

    public void setRandom() {


    }


    /**
     * Pulses the answer area for 700 ms and reposts itself, so the pulse repeats every 3000 ms
     * until the screen is destroyed.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            YoYo.with(Techniques.Pulse).duration(700).playOn(RLAnswer);
            handler.postDelayed(runnable, 3000);
        }
    };

    /**
     * Draws question list.get(k). It re-enables the options that setStatus disabled, shows any
     * balloons that were hidden after a burst, and fills the question text, carrots, hint and the
     * three options.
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

        // Options 2 and 3 start as the dividend and divisor, as wrong choices; option 1 gets the
        // quotient below, before the random swap.
        if (k < 10) {
            TvOpti2.setText("" + num1[list.get(k)]);
            TvOpti3.setText("" + num2[list.get(k)]);
        }
        result = num1[list.get(k)] / num2[list.get(k)];


        // The answer row shows the dividend as single carrots. createAnsCarrots only appends, so
        // this relies on setStatus clearing LLans before SetNext runs.
        createAnsCarrots(num1[list.get(k)]);

        // The quotient equals the dividend only for a divisor of 1, which no entry of num2 has, so
        // with this data the else branch runs.
        if (result == num1[list.get(k)]) {
            int one = num1[list.get(k)] + 9;
            int two = num2[list.get(k)] + 7;

            TvQues1.setText("" + one);
            TvQues2.setText("" + two);
        } else {
            TvQues1.setText("" + num1[list.get(k)]);
            TvQues2.setText("" + num2[list.get(k)]);
        }

        // result groups of num2 carrots each: for 15 / 3 that is 5 circles of 3 carrots.
        setCarrots(num2[list.get(k)], result);
        TvAnsTitle.setText(getString(R.string.Ans_title_Division1) + " " + num1[list.get(k)] + " " + getString(R.string.Ans_title_Division2));
        // Hint sentence that interleaves the dividend, the quotient and the divisor with the
        // string resources.
        TvHintTitle.setText(getString(R.string.Ans_title_Division3) + " " + num1[list.get(k)] + " " + getString(R.string.Ans_title_Division4) + " " + result + " " + getString(R.string.Ans_title_Division5) + " " + num2[list.get(k)] + " " + getString(R.string.Ans_title_Division6));


        TvOpti1.setTag(result);
        TvOpti1.setText("" + result);

        int min = 1;
        int max = 3;

        // Pick which option slot shows the correct answer
        int b = new Random().nextInt(max - min + 1) + min;
        Log.e("random numbers", " " + b);

        // Option 1 holds the quotient, and for b of 2 or 3 its text is swapped with that slot. For
        // 12 / 3 with b = 3, option 3 then shows 4 and option 1 shows 3. Tag 1 marks the slot that
        // now holds the quotient.
        if (b == 1) {
            TvOpti2.setTag(2);
            TvOpti1.setTag(1);
            TvOpti3.setTag(2);
        } else if (b == 2) {
            String s = TvOpti1.getText().toString();
            String s1 = TvOpti2.getText().toString();

            TvOpti2.setText(s);
            TvOpti1.setText(s1);

            TvOpti2.setTag(1);
            TvOpti1.setTag(2);
            TvOpti3.setTag(2);

        } else if (b == 3) {
            String s = TvOpti1.getText().toString();
            String s1 = TvOpti3.getText().toString();

            TvOpti3.setText(s);
            TvOpti1.setText(s1);

            TvOpti3.setTag(1);
            TvOpti1.setTag(2);
            TvOpti2.setTag(2);
        }
    }

    /**
     * Routes every tap on this screen by view id, including the balloons and the dialog buttons
     * registered in openDialog.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnMenu) {
            intentCall(this, MenuActivity.class);

        } else if (view.getId() == R.id.TvOpt1) {

            TextView textView = (TextView) view;
            // Each option is paired with its own frame, so the tick or cross icon lands on the
            // tapped slot.
            setStatus(textView, RL1);

        } else if (view.getId() == R.id.TvOpt2) {

            TextView textView = (TextView) view;
            setStatus(textView, RL2);
        } else if (view.getId() == R.id.TvOpt3) {

            TextView textView = (TextView) view;
            setStatus(textView, RL3);
        } else if (view.getId() == R.id.dialog_ok) {
            // OK starts a fresh instance of this screen, with a new shuffle and a sound flag, and
            // finishes this one with no transition animation.
            Intent intent = new Intent(DivisionActivity.this, DivisionActivity.class);
            intent.putExtra("sound", true);
            startActivity(intent);
            dialog.dismiss();
            finish();
            overridePendingTransition(0, 0);

        } else if (view.getId() == R.id.dialog_cancel) {
            dialog.dismiss();
            intentCall(this, MenuActivity.class);
        } else if (view.getId() == R.id.baloon1) {

            // A tapped balloon switches to its burst drawable and hides after 1000 ms; setValues
            // makes it visible again and setBaloonsBackground restores its drawable.
            baloon1.setBackgroundResource(R.drawable.b1b);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon1.setVisibility(View.INVISIBLE);
                }
            }, 1000);

        } else if (view.getId() == R.id.baloon2) {

            baloon2.setBackgroundResource(R.drawable.b2b);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon2.setVisibility(View.INVISIBLE);
                }
            }, 1000);

        } else if (view.getId() == R.id.baloon3) {

            baloon3.setBackgroundResource(R.drawable.b3b);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon3.setVisibility(View.INVISIBLE);
                }
            }, 1000);

        } else if (view.getId() == R.id.baloon4) {

            baloon4.setBackgroundResource(R.drawable.b4b);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon4.setVisibility(View.INVISIBLE);
                }
            }, 1000);

        } else if (view.getId() == R.id.baloon5) {

            baloon5.setBackgroundResource(R.drawable.b5b);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon5.setVisibility(View.INVISIBLE);
                }
            }, 1000);

        }
    }

    /**
     * Keys passed to correctSound for the right, wrong and balloon feedback.
     */
    String correct = "correct", wrong = "wrong", balloon = "balloon", background = "background";


    /**
     * Judges an option by parsing its text and comparing it with result, so it reads whichever
     * number the random swap put there. RL is the frame that gets the feedback icon.
     */
    public void setStatus(TextView textView, RelativeLayout RL) {

        ImageView img = new ImageView(context);

        if (Integer.parseInt(textView.getText().toString()) == result) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            img.setLayoutParams(params);
            img.setBackgroundResource(R.drawable.right_icon);
            correctSound(correct);

            TvAns1.setText(result + "");
            // Clears the answer and inner question rows after 7000 ms. It is posted before SetNext
            // with the same delay, so the rows are empty when createAnsCarrots appends the next
            // dividend.
            handler.postDelayed(new Runnable() {
                public void run() {
                    LLans.removeAllViews();
                    LLcQueInner.removeAllViews();


                }
            }, 7000);
            // The options stay disabled until setValues re-enables them, so a second tap cannot
            // score the same answer twice or advance k again.
            TvOpti1.setOnClickListener(null);
            TvOpti2.setOnClickListener(null);
            TvOpti3.setOnClickListener(null);


            // k below 9 means questions remain: k is raised now, so SetNext draws the next entry
            // of list after 7000 ms. Starting from 0, this gives ten questions, and the tenth
            // takes the else branch.
            if (k < 9) {
                handler.postDelayed(SetNext, 7000);
                setRandom();
                k++;

                // The balloons rise 500 ms after the answer, with their drawables reset in case
                // some were burst.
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

                // After 6000 ms this shows the interstitial if one is loaded, requests the next
                // one with loadFullAdd, and then opens the replay dialog.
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

            // The tick icon stays for 7000 ms, until the next question appears.
            RL.addView(img);
            Handler handle = new Handler();
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RL.removeView(img);

                }
            }, 7000);

        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            img.setLayoutParams(params);

            img.setBackgroundResource(R.drawable.wrong_icon);
            correctSound(wrong);

            // A wrong answer leaves the options enabled and k unchanged, so the child can tap
            // again; the cross is removed after 2000 ms.
            RL.addView(img);
            Handler handle = new Handler();
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RL.removeView(img);

                }
            }, 2000);
        }
    }

    /**
     * Posted by setStatus; draws the question at the already increased k and clears the shown
     * answer.
     */
    Runnable SetNext = new Runnable() {
        @Override
        public void run() {
            setValues();
            TvAns1.setText("");

        }
    };

    /**
     * Rebuilds LLcQueOuter as the given number of circled groups of carrotsPerGroup carrots each;
     * 0 groups leaves it empty.
     */
    public void setCarrots(int carrotsPerGroup, int groups) {

        LLcQueOuter.removeAllViews();
        for (int i = 0; i < groups; i++) {


            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setPadding((int) getResources().getDimension(R.dimen._14sdp), 0, (int) getResources().getDimension(R.dimen._14sdp), 0);

            for (int j = 0; j < carrotsPerGroup; j++) {

                final ImageView img = new ImageView(context);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen._18sdp), (int) getResources().getDimension(R.dimen._20sdp));
                img.setLayoutParams(params);
                img.setBackgroundResource(R.drawable.carrot_smal);
                linearLayout.addView(img);

                // The circle is set inside the inner loop, so a group gets its circle only when
                // carrotsPerGroup is above 0.
                linearLayout.setBackgroundResource(R.drawable.circle);

            }
            LLcQueOuter.addView(linearLayout);
        }
    }

    /**
     * Appends count carrots to LLans without clearing it first.
     */
    public void createAnsCarrots(int count) {
        for (int i = 0; i < count; i++) {

            final ImageView img = new ImageView(context);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen._18sdp), (int) getResources().getDimension(R.dimen._20sdp));
            img.setLayoutParams(params);
            img.setBackgroundResource(R.drawable.carrot);
            LLans.addView(img);

        }
    }

    /**
     * Builds a full-screen dialog that cannot be cancelled, so back does not dismiss it; its
     * buttons route to onClick by id.
     */
    public void openDialog() {

        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);

        dialog.show();
        Button btnOkay = (Button) dialog.findViewById(R.id.dialog_ok);
        btnOkay.setOnClickListener(this);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnCancel.setOnClickListener(this);
    }


    /**
     * Set by onWindowFocusChanged; createAnimation reads screenHeight, which stays 0 until the
     * window first gains focus.
     */
    float screenHeight, screenWidth;

    /**
     * Captures the display size in pixels each time focus changes.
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
     * Flies all five balloons up together over 10000 ms, each starting from zero translation. Each
     * one moves by its top plus the screen height, so its top ends at -screenHeight, above the
     * screen's edge: with screenHeight 1920 and a top of 1500, the balloon shifts by -3420.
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
            animatorSet.setDuration(10000)
                    .start();

        } catch (Exception e) {
        }
    }

    /**
     * Restores the unburst drawables before each flight.
     */
    public void setBaloonsBackground() {

        baloon1.setBackgroundResource(R.drawable.b1);
        baloon2.setBackgroundResource(R.drawable.b2);
        baloon3.setBackgroundResource(R.drawable.b3);
        baloon4.setBackgroundResource(R.drawable.b4);
        baloon5.setBackgroundResource(R.drawable.b5);

    }

    /**
     * Returns to the menu after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        intentCall(this, MenuActivity.class);
    }

    /**
     * Plays the division prompt each time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        correctSound(divideNumber);
    }

    /**
     * Stops and resets the prompt player only while it is playing, so no prompt continues behind
     * another screen.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (correctMediaPlayer != null && correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.stop();
            correctMediaPlayer.reset();
        }
    }


}
