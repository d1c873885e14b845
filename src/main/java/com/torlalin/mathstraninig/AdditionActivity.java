/*
 * Runs an addition quiz of ten fixed sums, asked once each in a shuffled order. The order is built
 * in onCreate. setValues fills the two addends and three options, and setCarrots shows matching
 * carrot images. A tap on an option goes to setStatus, which scores it. A correct answer draws the
 * sum as carrots, releases the balloons and, 7000 ms later, runs SetNext to load the next
 * question. After the tenth question it shows a replay dialog instead. The field count, the index
 * into the shuffled order, is shared by all these steps and only moves forward in setStatus.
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

public class AdditionActivity extends BaseClass implements View.OnClickListener {

    TextView TvQues1, TvQues2, TvOpti1, TvOpti2, TvOpti3, TvAns1;

    LinearLayout LL1, LL2;

    RelativeLayout RL1, RL2, RL3, RLBaloons, RLAnswer;
    ImageView Iv;
    private Context context;
    private RelativeLayout convertView;

    /**
     * Screen size in pixels, stored by onWindowFocusChanged and read by createAnimation to send
     * the balloons past the top edge.
     */
    float screenWidth;
    float screenHeight;

    TextView tvtitle;
    Button btnMenu;
    Dialog dialog;
    /**
     * Row size and row count used only inside createCarrots.
     */
    int remainder, divide;

    ImageView baloon1, baloon2, baloon3, baloon4, baloon5;
    /**
     * Nine carrot image ids per addend row, so an addend shows as that many visible images.
     */
    int[] carrotsQ1 = {R.id.IvQ1c1, R.id.IvQ1c2, R.id.IvQ1c3, R.id.IvQ1c4, R.id.IvQ1c5, R.id.IvQ1c6, R.id.IvQ1c7, R.id.IvQ1c8, R.id.IvQ1c9};
    int[] carrotsQ2 = {R.id.IvQ2c1, R.id.IvQ2c2, R.id.IvQ2c3, R.id.IvQ2c4, R.id.IvQ2c5, R.id.IvQ2c6, R.id.IvQ2c7, R.id.IvQ2c8, R.id.IvQ2c9};
    /**
     * Parallel question tables indexed by question number: opt2[k] + opt3[k] == result[k], so
     * question 3 is 4 + 8 = 12.
     */
    int opt2[] = {1, 2, 3, 4, 5, 6, 8, 8, 9, 9};
    int opt3[] = {9, 4, 4, 8, 9, 9, 4, 9, 2, 4};
    int result[] = {10, 6, 7, 12, 14, 15, 12, 17, 11, 13};
    /**
     * Position in the shuffled order, from 0 to 9; the current question is random.get(count).
     */
    int count = 0;
    /**
     * Sound asset names without the extension; correctSound appends ".mp3".
     */
    String correct = "correct", wrong = "wrong", balloon = "balloon", background = "background", addNumber = "AddTheseTwoNumber";
    /**
     * The shuffled question order, a permutation of 0 to 9 filled once in onCreate.
     */
    List<Integer> random = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addition);
        createAd();
        loadFullAdd();
        // build a random order of the 10 questions without repeats
        for (int i = 0; i < 10; ) {
            // Draws a value from 0 to 9; the loop counter only advances when the value is new, so
            // it keeps drawing until all ten indices are present.
            int randomValue = (int) (Math.random() * 10);
            if (!random.contains(randomValue)) {
                random.add(randomValue);

                i++;
                Log.i("ArrangeMonthsActivity", "rand :" + randomValue);

            }
        }


        tvtitle = (TextView) findViewById(R.id.TvTitle);
        Typeface font = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        tvtitle.setTypeface(font);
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
        Typeface font1 = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        TvQues1.setTypeface(font1);
        TvQues2.setTypeface(font1);
        TvAns1.setTypeface(font1);
        TvOpti1.setTypeface(font1);
        TvOpti2.setTypeface(font1);
        TvOpti3.setTypeface(font1);
        tvtitle.setTypeface(font1);
        LL1 = (LinearLayout) findViewById(R.id.LLcH);
        LL2 = (LinearLayout) findViewById(R.id.LLcV);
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

        // count is still 0 here, so the first question is loaded. setCarrots reads the addends
        // back from the question texts, so it must run after setValues.
        if (count < 10) {
            setValues();
            setCarrots(Integer.parseInt(TvQues1.getText().toString()), Integer.parseInt(TvQues2.getText().toString()));
        }
        // Plays the first pulse right away; later pulses come from the handler, which onDestroy
        // clears.
        runnable.run();
    }


    /**
     * Pulses the answer box for 700 ms, then posts itself again 3000 ms later, so the pulse
     * repeats until the screen is destroyed.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .playOn(RLAnswer);
            handler.postDelayed(runnable, 3000);
        }
    };

    /**
     * Resets the screen for the question at count. It restores the option listeners that setStatus
     * removed after a correct answer, and it shows again any balloons popped earlier.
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

        if (count < 10) {
            // Before the shuffle below, option 1 holds the sum and options 2 and 3 hold the two
            // addends. For index 0 that gives options 10, 1 and 9.
            TvOpti2.setText("" + opt2[random.get(count)]);
            TvOpti3.setText("" + opt3[random.get(count)]);
            TvQues1.setText("" + opt2[random.get(count)]);
            TvQues2.setText("" + opt3[random.get(count)]);
            TvOpti1.setTag(result[random.get(count)]);
            TvOpti1.setText("" + result[random.get(count)]);
        }
        // move the correct answer to a random option
        Random rand = new Random();
        // n from 1 to 3 is the option that will hold the sum; with n == 1 the sum stays in option
        // 1.
        int n = rand.nextInt(3);
        n += 1;
        Log.e("random numbers", " " + n);
        if (n == 1) {
            TvOpti2.setTag(2);
            TvOpti1.setTag(1);
            TvOpti3.setTag(2);
        } else if (n == 2) {
            // With n == 2, options 10, 1, 9 become 1, 10, 9.
            String TxtVal = TvOpti1.getText().toString();
            String TxtVal1 = TvOpti2.getText().toString();
            TvOpti2.setText(TxtVal);
            TvOpti1.setText(TxtVal1);
            TvOpti2.setTag(1);
            TvOpti1.setTag(2);
            TvOpti3.setTag(2);
        } else if (n == 3) {
            String TxtVal = TvOpti1.getText().toString();
            String TxtVal2 = TvOpti3.getText().toString();
            TvOpti3.setText(TxtVal);
            TvOpti1.setText(TxtVal2);
            TvOpti3.setTag(1);
            TvOpti1.setTag(2);
            TvOpti2.setTag(2);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles every tap on the screen: the menu button, the three options, the two dialog
        // buttons and the five balloons.
        if (v.getId() == R.id.btnMenu)
            intentCall(this, MenuActivity.class);
        else if (v.getId() == R.id.TvOpt1)
            setStatus((TextView) v, RL1);
        else if (v.getId() == R.id.TvOpt2)
            setStatus((TextView) v, RL2);
        else if (v.getId() == R.id.TvOpt3)
            setStatus((TextView) v, RL3);
        else if (v.getId() == R.id.dialog_ok) {
            // Starts a fresh copy of this screen and finishes this one, so the shuffled order and
            // count start over.
            Intent i = new Intent(AdditionActivity.this, AdditionActivity.class);
            i.putExtra("sound", true);
            startActivity(i);
            dialog.dismiss();
            AdditionActivity.this.finish();
            overridePendingTransition(0, 0);
        } else if (v.getId() == R.id.dialog_cancel) {
            dialog.dismiss();
            intentCall(this, MenuActivity.class);
        } else if (v.getId() == R.id.baloon1) {
            // Shows the popped balloon image, then hides the balloon after 1000 ms. setValues
            // makes it visible again for the next question.
            baloon1.setBackgroundResource(R.drawable.b1b);
            baloon1.setAnimation(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    baloon1.setVisibility(View.INVISIBLE);
                }
            }, 1000);


        } else if (v.getId() == R.id.baloon2) {
            baloon2.setBackgroundResource(R.drawable.b2b);
            baloon1.setAnimation(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon2.setVisibility(View.INVISIBLE);
                }
            }, 1000);


        } else if (v.getId() == R.id.baloon3) {
            baloon3.setBackgroundResource(R.drawable.b3b);
            baloon1.setAnimation(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon3.setVisibility(View.INVISIBLE);
                }
            }, 1000);


        } else if (v.getId() == R.id.baloon4) {
            baloon4.setBackgroundResource(R.drawable.b4b);
            baloon1.setAnimation(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon4.setVisibility(View.INVISIBLE);
                }
            }, 1000);


        } else if (v.getId() == R.id.baloon5) {
            baloon5.setBackgroundResource(R.drawable.b5b);
            baloon1.setAnimation(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baloon5.setVisibility(View.INVISIBLE);
                }
            }, 1000);


        }
    }

    /**
     * Scores a tapped option by its displayed number and shows a right or wrong icon over that
     * option's layout. A right answer draws the sum as carrots, locks the options and schedules
     * the balloons at 500 ms. It also schedules either the next question or the end of the round.
     */
    public void setStatus(final TextView v, final RelativeLayout rl) {
        final ImageView image = new ImageView(context);
        int val = Integer.parseInt(v.getText().toString());
        FrameLayout.LayoutParams params;
        // Compares the text with the sum itself, not the option's tag, so the shuffle in setValues
        // does not affect scoring.
        if (val == result[random.get(count)]) {

            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            image.setLayoutParams(params);
            image.setBackgroundResource(R.drawable.right_icon);
            correctSound(correct);
            createCarrots(result[random.get(count)]);
            TvAns1.setText("" + result[random.get(count)]);

            // Blocks further answers while the balloons fly; setValues, run by SetNext, turns the
            // listeners back on.
            TvOpti1.setOnClickListener(null);
            TvOpti2.setOnClickListener(null);
            TvOpti3.setOnClickListener(null);
            // count below 9 means a later question remains. count moves to it at once, and SetNext
            // loads it 7000 ms later.
            if (count < 9) {
                count = count + 1;
                handler.postDelayed(SetNext, 7000);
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

                // Last question: the same balloon flight runs, then at 6000 ms the interstitial is
                // shown if loaded and another is requested, followed by the replay dialog.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        RLBaloons.setVisibility(View.VISIBLE);
                        createAnimation();
                        correctSound(balloon);
                        setBaloonsBackground();
                    }
                }, 500);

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

            // The right icon stays 7000 ms, as long as the wait before the next question.
            rl.addView(image);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl.removeView(image);
                }
            }, 7000);

        } else {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            image.setLayoutParams(params);
            image.setBackgroundResource(R.drawable.wrong_icon);
            // A wrong answer keeps the option listeners, so the child can tap again; its icon is
            // removed after 2000 ms.
            correctSound(wrong);

            rl.addView(image);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl.removeView(image);
                }
            }, 2000);
        }

    }

    /**
     * Hides all eighteen carrot images, then shows the first value1 of row one and the first
     * value2 of row two. For 4 + 8 that is four and eight images.
     */
    public void setCarrots(int value1, int value2) {
        for (int i = 0; i < carrotsQ1.length; i++) {
            ImageView image1 = (ImageView) findViewById(carrotsQ1[i]);
            ImageView image2 = (ImageView) findViewById(carrotsQ2[i]);

            image1.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
        }
        for (int i = 0; i < value1; i++) {
            if (i < 10) {
                Iv = (ImageView) findViewById(carrotsQ1[i]);
                Iv.setVisibility(View.VISIBLE);
            }
        }
        for (int J = 0; J < value2; J++) {
            if (J < 10) {
                Iv = (ImageView) findViewById(carrotsQ2[J]);
                Iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs 7000 ms after a correct answer, with count already advanced. It loads that question,
     * clears the answer text and the sum carrots, and redraws the addend carrots.
     */
    Runnable SetNext = new Runnable() {

        @Override
        public void run() {
            setValues();
            TvAns1.setText("");

            LL2.removeAllViews();
            if (count < 10) {
                int value1 = Integer.parseInt(TvQues1.getText().toString());
                int value2 = Integer.parseInt(TvQues2.getText().toString());
                setCarrots(value1, value2);
            }
        }
    };

    /**
     * Draws the sum as new carrot images in LL2. Five or fewer go in one horizontal row. Larger
     * sums are stacked in rows of five: for 12, divide is 2, so three rows of 5, 5 and 2 are
     * built.
     */
    public void createCarrots(int noOfCarrots) {
        LL2.removeAllViews();
        Log.i("ceateCarrots", "noOfCarrots: " + noOfCarrots);

        if (noOfCarrots > 5) {
            // lay the carrots out in rows of at most five
            Log.i("ceateCarrots", "if noOfCarrots: " + noOfCarrots);
            remainder = 5;
            divide = noOfCarrots / remainder;
            Log.i("ceateCarrots", "divide: " + divide);
            for (int i = 0; i <= divide; i++) {

                Log.i("ceateCarrots", "remainder: " + remainder);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.removeAllViews();

                for (int j = 0; j < remainder; j++) {
                    ImageView img = new ImageView(context);
                    img.setLayoutParams(new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen._21sdp), (int) getResources().getDimension(R.dimen._23sdp)));
                    img.setBackgroundResource(R.drawable.carrot_smal);
                    linearLayout.addView(img);
                    // Counts down the carrots still to place, which sets the size of the next row.
                    noOfCarrots = noOfCarrots - 1;
                }
                if (noOfCarrots > 5) {
                    remainder = 5;
                    Log.i("createCarrots", "IFnoOfCarrots: " + noOfCarrots);
                } else {
                    remainder = noOfCarrots;
                    Log.i("createCarrots", "ELSEnoOfCarrots: " + noOfCarrots);
                }
                LL2.setOrientation(LinearLayout.VERTICAL);
                LL2.addView(linearLayout);

            }

        } else {
            Log.i("ceateCarrots", "else noOfCarrots: " + noOfCarrots);
            LL2.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < noOfCarrots; i++) {
                ImageView img = new ImageView(context);
                img.setLayoutParams(new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen._21sdp), (int) getResources().getDimension(R.dimen._23sdp)));
                img.setBackgroundResource(R.drawable.carrot_smal);
                LL2.addView(img);

            }
        }
    }


    /**
     * Shows a full-screen dialog that the back key cannot dismiss; both of its buttons are handled
     * by this activity's onClick.
     */
    public void openDialog() {
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.show();
        Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(this);

        Button dialog_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The size is stored each time window focus changes, so it is known before the first
        // balloon flight, which comes only after a tap.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    private void createAnimation() {

        // Moves each balloon up by screenHeight plus its own top offset, so it ends above the
        // screen. The flight lasts 10000 ms, and any exception while building it is ignored.
        AnimatorSet animatorset = new AnimatorSet();
        try {
            animatorset.playTogether(
                    ObjectAnimator.ofFloat(baloon1, "translationY", 0, -screenHeight - baloon1.getTop()),
                    ObjectAnimator.ofFloat(baloon2, "translationY", 0, -screenHeight - baloon2.getTop()),
                    ObjectAnimator.ofFloat(baloon3, "translationY", 0, -screenHeight - baloon3.getTop()),
                    ObjectAnimator.ofFloat(baloon4, "translationY", 0, -screenHeight - baloon4.getTop()),
                    ObjectAnimator.ofFloat(baloon5, "translationY", 0, -screenHeight - baloon5.getTop())
            );
            animatorset.setDuration(10000).start();
        } catch (Exception ex) {

        }

    }

    /**
     * Puts back the unpopped balloon images after the popped ones shown by onClick.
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
        // Opens the menu after the default back handling finishes this screen.
        intentCall(this, MenuActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the instruction clip each time the screen comes to the front; correctSound stops
        // any clip that was playing.
        correctSound(addNumber);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and resets the clip player so a clip does not keep playing in the background; the
        // player is released in onDestroy.
        if (correctMediaPlayer != null && correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.stop();
            correctMediaPlayer.reset();
        }
    }


}
