/*
 * Runs a subtraction quiz over ten fixed number pairs in num1 and num2, visited in the shuffled
 * order held in random, with k as the position. setValues shows the two operands as text and
 * carrots, and offers three options: the difference plus both operands. onClick sends option taps
 * to setStatus, which compares the tapped text with result. A correct tap locks the options and
 * releases balloons, then either advances k and schedules SetNext after 7000 ms or, after the
 * tenth question, opens a replay/exit dialog after 6000 ms. The screen height set in
 * onWindowFocusChanged sets the balloon flight distance, and the runnable pulses the answer area
 * every 3000 ms for the whole session.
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

public class SubtractionActivity extends BaseClass implements View.OnClickListener {
	RelativeLayout RLAnswer;
	RelativeLayout RLBaloons;
	LinearLayout LLans;
	Dialog dialog;
	float screenWidth;
	float screenHeight;
	TextView TvAns1;
	TextView TvQues1;
	TextView TvQues2;
	TextView TvOpti1, TvOpti2, TvOpti3;
	TextView TvAnsTitle;
	ImageView Iv;
	Context context;
	TextView tvtitle;
	 int divide, remainder;
	 	
	ImageView baloon1, baloon2, baloon3, baloon4, baloon5;
	/**
	 * k is the position in the shuffled order (0 to 9); result is the expected difference for the
	 * current question.
	 */
	int k = 0, result = 0;
	RelativeLayout RL1,RL2,RL3,convertView;
	Button btnMenu;
	/**
	 * Nine fixed slots per operand, which matches the largest value in num1 and num2.
	 */
	int carrotsQ1[] = { R.id.IvQ1c1, R.id.IvQ1c2, R.id.IvQ1c3, R.id.IvQ1c4,
			R.id.IvQ1c5, R.id.IvQ1c6, R.id.IvQ1c7, R.id.IvQ1c8, R.id.IvQ1c9 };
	int carrotsQ2[] = { R.id.IvQ2c1, R.id.IvQ2c2, R.id.IvQ2c3, R.id.IvQ2c4,
			R.id.IvQ2c5, R.id.IvQ2c6, R.id.IvQ2c7, R.id.IvQ2c8, R.id.IvQ2c9 };
	/**
	 * Keys passed to correctSound for the feedback sounds, the balloon sound and the spoken
	 * prompt.
	 */
	String correct = "correct";
	String wrong = "wrong";
	String balloon="balloon";
	String background="background";
	String subtractNumber ="SubtractTheseTwoNumber";

	/**
	 * Paired by index. Each num1 entry exceeds its num2 partner, so every difference falls between
	 * 1 and 7 and never equals either operand, which keeps the three options distinct.
	 */
	int[] num1 = { 4, 7, 9, 9, 7, 6, 8, 8, 7, 9 };
	int[] num2 = { 3, 5, 2, 3, 4, 5, 2, 3, 2, 4 };
    List<Integer> random = new ArrayList<Integer>();



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subtraction);
		createAd();
		loadFullAdd();

        // random order of the question indices, each used once
        for(int i=0;i<num1.length;){
            // Math.random()*10 truncated gives 0 to 9. A repeated draw is dropped without
            // advancing i, so draws 3, 7, 3 add only 3 and 7, and the loop stops once all ten
            // indices are in.
            int rand = (int)(Math.random() * num1.length);
            if(!random.contains(rand)){
                random.add(rand);
                Log.i("ArrangeMonthsActivity","rand :"+rand);
                i++;
            }
        }
        
		tvtitle=(TextView)findViewById(R.id.TvTitle); 

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"luckiestguy.ttf");
		tvtitle.setTypeface(tf);
		TvAnsTitle = (TextView) findViewById(R.id.TvAnsTitle);
	
		btnMenu=(Button)findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(this);
		context = this;
		RLAnswer = (RelativeLayout) findViewById(R.id.RLAnswer);
		RL1=(RelativeLayout)findViewById(R.id.RlOpt1);
		RL2=(RelativeLayout)findViewById(R.id.RlOpt2);
		RL3=(RelativeLayout)findViewById(R.id.RlOpt3);
		
		TvQues1 = (TextView) findViewById(R.id.TvQue1);
		TvQues2 = (TextView) findViewById(R.id.TvQue2);
		TvAns1 = (TextView) findViewById(R.id.TvAns);
		TvOpti1 = (TextView) findViewById(R.id.TvOpt1);
		TvOpti1.setOnClickListener(this);
		TvOpti2 = (TextView) findViewById(R.id.TvOpt2);
		TvOpti2.setOnClickListener(this);
		TvOpti3 = (TextView) findViewById(R.id.TvOpt3);
		TvOpti3.setOnClickListener(this);
		 tf = Typeface.createFromAsset(getAssets(),
				"luckiestguy.ttf");
		TvQues1.setTypeface(tf);
		TvQues2.setTypeface(tf);
		TvAns1.setTypeface(tf);
		TvOpti1.setTypeface(tf);
		TvOpti2.setTypeface(tf);
		TvOpti3.setTypeface(tf);
		tvtitle.setTypeface(tf);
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
		LLans = (LinearLayout) findViewById(R.id.LLcAns);
		// Must come after every view lookup above, because setValues writes to the options,
		// balloons and carrot rows.
		setValues();
		// The pulse reposts itself every 3000 ms until the activity is destroyed.
		runnable.run();
	
		
	}
	
	void setValues() {
		// Listeners are re-attached here because a correct answer in setStatus sets them to null.
		TvOpti1.setOnClickListener(this);
		TvOpti2.setOnClickListener(this);
		TvOpti3.setOnClickListener(this);
		// Balloons popped during the previous round were left INVISIBLE, so each question shows
		// all five again.
		baloon1.setVisibility(View.VISIBLE);
		baloon2.setVisibility(View.VISIBLE);
		baloon3.setVisibility(View.VISIBLE);
		baloon4.setVisibility(View.VISIBLE);
		baloon5.setVisibility(View.VISIBLE);

		// The two distractors are simply the operands; slot 1 gets the difference further down.
		TvOpti2.setText("" + num1[random.get(k)]);
		TvOpti3.setText("" + num2[random.get(k)]);
		TvAnsTitle.setText(getString(R.string.Ans_title_Subtraction1)+" "+num1[random.get(k)]+" "+getString(R.string.Ans_title_Subtraction2)+" "+num2[random.get(k)]+" "+getString(R.string.Ans_title_Subtraction3));
		result = num1[random.get(k)] - num2[random.get(k)];
		int Carrots1 = num1[random.get(k)];
		int Carrots2 = num2[random.get(k)];

		// Order matters: createAnsCarrots appends num1 carrots to LLans, and eatenCarrots then
		// restyles the first num2 of them. For 7 - 4, four carrots look eaten and three plain ones
		// show the answer.
		setCarrots(Carrots1, Carrots2);
		createAnsCarrots(Carrots1, Carrots2);
		eatenCarrots(num2[random.get(k)]);
		TvQues1.setText("" + num1[random.get(k)]);
		TvQues2.setText("" + num2[random.get(k)]);
		TvOpti1.setTag(result);
		TvOpti1.setText("" + result);
		// move the correct answer to a random option slot
		Random n = new Random();
		// nextInt(3)+1 gives 1, 2 or 3. A value of 1 keeps the answer in slot 1, while 2 or 3
		// swaps the text of slot 1 with that slot. For 9 - 2 with rand 3 the options read 2, 9, 7.
		// setStatus checks the shown text, so the swap alone decides which slot is correct.
		int rand = n.nextInt(3) + 1;
		Log.e("random numbers", " " + rand);
		if (rand == 1) {
			TvOpti2.setTag(2);
			TvOpti1.setTag(1);
			TvOpti3.setTag(2);
		} else if (rand == 2) {
			String tv1 = TvOpti1.getText().toString();
			String tv2 = TvOpti2.getText().toString();
			TvOpti2.setText(tv1);
			TvOpti1.setText(tv2);
			TvOpti2.setTag(1);
			TvOpti1.setTag(2);
			TvOpti3.setTag(2);
		} else if (rand == 3) {
			String tv1 = TvOpti1.getText().toString();
			String tv2 = TvOpti3.getText().toString();
			TvOpti3.setText(tv1);
			TvOpti1.setText(tv2);
			TvOpti3.setTag(1);
			TvOpti1.setTag(2);
			TvOpti2.setTag(2);
		}

	}

	/**
	 * Each run starts a 700 ms pulse and reposts itself on the shared handler 3000 ms later; it is
	 * started once from onCreate.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			YoYo.with(Techniques.Pulse)
			.duration(700)
			.playOn(RLAnswer);

			handler.postDelayed(runnable, 3000);
		}
	};
	Runnable SetNext = new Runnable() {
		public void run() {
			// LLans must be emptied first, or createAnsCarrots would append the new question's
			// carrots after the old ones.
			LLans.removeAllViews();
			setValues();
			TvAns1.setText("");
		}
	};

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.btnMenu) {
			intentCall(this,MenuActivity.class);
		}

		else if (arg0.getId() == R.id.TvOpt1) {
			TextView tv=(TextView)arg0;
			setStatus(tv,RL1);
		} else if (arg0.getId() == R.id.TvOpt2) {
			TextView tv=(TextView)arg0;
			setStatus(tv,RL2);
		} else if (arg0.getId() == R.id.TvOpt3) {
			TextView tv=(TextView)arg0;
			setStatus(tv,RL3);
		} else if (arg0.getId() == R.id.dialog_ok) {
			Intent n = new Intent(this,SubtractionActivity.class);
			n.putExtra("sound", true);
			startActivity(n);
			dialog.dismiss();
			finish();
			overridePendingTransition(0, 0);
		} else if (arg0.getId() == R.id.dialog_cancel) {
			dialog.dismiss();
			intentCall(this,MenuActivity.class);
		} else if (arg0.getId() == R.id.baloon1) {

			// A balloon first shows its popped image and vanishes 1000 ms later; setValues makes
			// it visible again and setBaloonsBackground restores the unpopped image.
			baloon1.setBackgroundResource(R.drawable.b1b);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					baloon1.setVisibility(View.INVISIBLE);
				}
			}, 1000);
		} else if (arg0.getId() == R.id.baloon2) {

			baloon2.setBackgroundResource(R.drawable.b2b);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					baloon2.setVisibility(View.INVISIBLE);
				}
			}, 1000);
		} else if (arg0.getId() == R.id.baloon3) {
			baloon3.setBackgroundResource(R.drawable.b3b);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					baloon3.setVisibility(View.INVISIBLE);
				}
			}, 1000);
		} else if (arg0.getId() == R.id.baloon4) {
			baloon4.setBackgroundResource(R.drawable.b4b);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					baloon4.setVisibility(View.INVISIBLE);
				}
			}, 1000);
		} else if (arg0.getId() == R.id.baloon5) {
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
	 * Options always hold integer text, so parseInt does not fail here. A wrong answer shows a
	 * cross for 2000 ms and leaves the listeners attached, so the child can try again.
	 */
	public void setStatus(final TextView tv,final RelativeLayout rl){
		final ImageView iv= new ImageView(context);
		if ((Integer.parseInt(tv.getText().toString())) == result) {
			
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			params.gravity = Gravity.CENTER;
		iv.setLayoutParams(params);
		 iv.setBackgroundResource(R.drawable.right_icon);
			correctSound(correct);
			TvAns1.setText("" + result);
			// Clearing the listeners blocks further option taps until SetNext calls setValues.
			TvOpti1.setOnClickListener(null);
			TvOpti2.setOnClickListener(null);
			TvOpti3.setOnClickListener(null);
			// With ten questions, k < 9 means another one remains. On the tenth correct answer k
			// stays at 9 and the dialog path runs instead.
			if (k < 9) {
				k++;
			
				// The next question arrives at 7000 ms, the same moment the tick icon is removed
				// below, while the balloons launch at 500 ms.
				handler.postDelayed(SetNext, 7000);
				handler.postDelayed(new Runnable() {
					public void run() {
						RLBaloons.setVisibility(View.VISIBLE);
						createAnimation();
						correctSound(balloon);
						setBaloonsBackground();
					}
				}, 500);
			} else {
				handler.postDelayed(new Runnable() {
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
						// The dialog opens whether or not an ad was ready; when one is shown,
						// another load is requested.
						if (interstitialAds.isLoaded()) {
		                    interstitialAds.show();
		                    loadFullAdd();
		                }
						openDialog();
					}
				}, 6000);
			
			}
			rl.addView(iv);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					rl.removeView(iv);
				}
			}, 7000);

		
		
		} else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			params.gravity = Gravity.CENTER;
			iv.setLayoutParams(params);
			 iv.setBackgroundResource(R.drawable.wrong_icon);
			
			correctSound(wrong);
			rl.addView(iv);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					rl.removeView(iv);
				}
			}, 2000);
		}
	
	}



	/**
	 * Hides all nine slots, then shows the first n; the length check caps the count at the slot
	 * count.
	 */
	public void setCarrots(int firstNumber, int secondNumber) {
		// Hiding every slot first matters when the count drops, e.g. from 9 to 4, so stale carrots
		// from the last question disappear.
		for (int i = 0; i < carrotsQ1.length; i++) {

			ImageView Iv1 = (ImageView) findViewById(carrotsQ1[i]);
			ImageView Iv2 = (ImageView) findViewById(carrotsQ2[i]);
			Iv1.setVisibility(View.GONE);
			Iv2.setVisibility(View.GONE);
		}

		for (int i = 0; i < firstNumber; i++) {
			if (i < carrotsQ1.length) {
				Iv = (ImageView) findViewById(carrotsQ1[i]);

				Iv.setVisibility(View.VISIBLE);

			}
		}
		for (int i = 0; i < secondNumber; i++) {
			if (i < carrotsQ2.length) {
				Iv = (ImageView) findViewById(carrotsQ2[i]);

				Iv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Adds firstNumber new views on each call without clearing, so the caller must empty LLans
	 * first; secondNumber is not read.
	 */
	public void createAnsCarrots(int firstNumber, int secondNumber) {

		for (int i = 0; i < firstNumber; i++) {
			ImageView Iv = new ImageView(context);
			Iv.setLayoutParams(new FrameLayout.LayoutParams(
					(int) getResources().getDimension(R.dimen.dp21),
					(int) getResources().getDimension(R.dimen.dp23)));
			Iv.setBackgroundResource(R.drawable.carrot);
			
				LLans.addView(Iv);
		
		
		}

	}

	public void eatenCarrots(int secondNumber) {

		// getChildAt returns null past the last child, and the caught NullPointerException skips
		// that index. Since every num2 is below its num1, all indices exist in practice.
		for (int i = 0; i < secondNumber; i++) {
			try {
				ImageView Iv2 = (ImageView) LLans.getChildAt(i);

				Iv2.setLayoutParams(new LinearLayout.LayoutParams(
						(int) getResources().getDimension(R.dimen.dp23),
						(int) getResources().getDimension(R.dimen.dp25)));
				Iv2.setBackgroundResource(R.drawable.carrot2);
			} catch (NullPointerException e) {
			}
		}
	}


	public void openDialog() {
		dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Not cancelable, so the player has to choose one of the two buttons, both handled in
		// onClick.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.show();

		// The buttons can only be found after setContentView on the dialog.
		Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setOnClickListener(this);

		Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		Display disp = getWindowManager().getDefaultDisplay();
		Point outP = new Point();
		disp.getSize(outP);
		// Until the window first gains focus, both fields stay at 0; createAnimation runs only
		// after a correct tap, by which point they are set.
		screenWidth = outP.x;
		screenHeight = outP.y;
	}

	/**
	 * All five balloons rise together over 10000 ms by screenHeight plus their top within the
	 * parent. With a 1920 px screen and a top of 1500, a balloon moves to -3420.
	 */
	private void createAnimation() {

		AnimatorSet animatorSet = new AnimatorSet();
		try {
			animatorSet
					.playTogether(
							ObjectAnimator.ofFloat(baloon1, "translationY", 0,
									-screenHeight - baloon1.getTop()),
							ObjectAnimator.ofFloat(baloon2, "translationY", 0,
									-screenHeight - baloon2.getTop()),
							ObjectAnimator.ofFloat(baloon3, "translationY", 0,
									-screenHeight - baloon3.getTop()),
							ObjectAnimator.ofFloat(baloon4, "translationY", 0,
									-screenHeight - baloon4.getTop()),
							ObjectAnimator.ofFloat(baloon5, "translationY", 0,
									-screenHeight - baloon5.getTop()));
			animatorSet.setDuration(10000).start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Needed every round because a popped balloon keeps its burst image until this resets it.
	 */
	public void setBaloonsBackground(){
		baloon1.setBackgroundResource(R.drawable.b1);
		baloon2.setBackgroundResource(R.drawable.b2);
		baloon3.setBackgroundResource(R.drawable.b3);
		baloon4.setBackgroundResource(R.drawable.b4);
		baloon5.setBackgroundResource(R.drawable.b5);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The menu is opened even though super.onBackPressed has already begun finishing this
		// activity.
		intentCall(this,MenuActivity.class);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Plays the spoken prompt each time the activity returns to the foreground, not only on
		// first launch.
		correctSound(subtractNumber);
	
	}
	@Override
	protected void onPause() {
		super.onPause();

		 if(correctMediaPlayer!=null && correctMediaPlayer.isPlaying())
		     {
			 // reset after stop puts the player back in the idle state, so a later correctSound
			 // can load a new clip into it.
			 correctMediaPlayer.stop();
			 correctMediaPlayer.reset();
		     }
	}

}
