/*
 * Runs a two-minute arithmetic quiz. Each question takes a number pair from num1 and num2 through
 * a shuffled index list and picks one of four operations at random. The answer and two distractors
 * are shown in three option views, with the answer moved to a random position. Tapping an option
 * compares its text with result; a correct tap raises the score, locks the options, advances k and
 * posts the next question after 2.3 s. When the countdown ends a results dialog shows the score
 * and stars, and its buttons restart the quiz or go to the menu.
 */
package com.torlalin.mathstraninig;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class QuizActivity extends BaseClass implements View.OnClickListener{

	TextView TvQues1,TvQues2,TvAns1,TvOpti1,TvOpti2,timer,tvtitle,TvOpti3;
	RelativeLayout RL1,RL2,RL3,RLBaloons,RLAnswer;
	private RelativeLayout convertView;
	ImageView Iv,operatorSign;
	
	ImageView baloon1,baloon2,baloon3,baloon4,baloon5;
	 /**
	  * Filled in by onWindowFocusChanged and read by createAnimation; both stay 0 until the window
	  * first gains focus.
	  */
	 float screenWidth,screenHeight;
	Button btnMenu;
	 private Context context;
	 int divide;
	/**
	 * k is the position in the shuffled list of the current question and starts at 1. result holds
	 * the current answer that setStatus checks against. correctAns counts correct taps and sets
	 * the dialog's score and star rating.
	 */
	int k=1,remainder,result=0,correctAns=0;
	/**
	 * Filled in onCreate so that it holds each index from 0 to num1.length - 1 exactly once.
	 */
	List<Integer> random=new ArrayList<Integer>();
	private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;
	/**
	 * num1 and num2 are parallel 35-entry arrays read at the same index. Each num1 entry is larger
	 * than its num2 partner and a whole multiple of it, so subtraction stays positive and division
	 * is exact. For example, index 15 gives 14 and 7, which makes 7, 21, 98 or 2.
	 */
	public int[] num1 = {4,6,6,8,9,10,10,15,12,16,12,12,12,16,14,14,18,18,20,20,22,24,24,26,28,30,32,34,36,38,40,42,44,46,48};	
	
	public 	int[] num2 = {2,3,2,2,3,5,2,5,6,4,4,3,2,2,2,7,2,3,2,4,2,2,4,2,2,2,2,2,2,2,2,2,2,2,2};
	 String correct="correct";
	 String wrong="wrong",balloon="balloon",background="background";
	Dialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);

		createAd(); 
		loadFullAdd();
		// build a random order of question indices without repeats
		int count = 0;
		// The loop ends only once the list holds num1.length distinct values. Draws that hit an
		// index already present are thrown away, so retries grow as the list fills.
		while (count < num1.length) {
			int rand = (int) (Math.random() * num1.length);
			if (!(random.contains(rand))) {
				random.add(rand);
				count++;
				Log.i("ArrangeMonthsActivity", "rand :" + rand);
			}
		}
	
		tvtitle=(TextView)findViewById(R.id.TvTitle);
		Typeface font = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
		tvtitle.setTypeface(font);
		timer=(TextView)findViewById(R.id.timer);
		timer.setTypeface(font);
		btnMenu=(Button)findViewById(R.id.btnMenu);
	    btnMenu.setOnClickListener(this);
		
	    context=this;
		RL1=(RelativeLayout)findViewById(R.id.RlOpt1);
		RL2=(RelativeLayout)findViewById(R.id.RlOpt2);
		RL3=(RelativeLayout)findViewById(R.id.RlOpt3);
		
		TvQues1=(TextView)findViewById(R.id.TvQue1);
		TvQues2=(TextView)findViewById(R.id.TvQue2);
		TvAns1=(TextView)findViewById(R.id.TvAns);
		TvOpti1=(TextView)findViewById(R.id.TvOpt1);
		TvOpti1.setOnClickListener(this);
		TvOpti2=(TextView)findViewById(R.id.TvOpt2);
		TvOpti2.setOnClickListener(this);
		TvOpti3=(TextView)findViewById(R.id.TvOpt3);
		TvOpti3.setOnClickListener(this);
		RLAnswer=(RelativeLayout)findViewById(R.id.RLAnswer);
		
		Typeface font1 = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
		TvQues1.setTypeface(font1);
		TvQues2.setTypeface(font1);
		TvAns1.setTypeface(font1);
		TvOpti1.setTypeface(font1);
		TvOpti2.setTypeface(font1);
		TvOpti3.setTypeface(font1);
		tvtitle.setTypeface(font1);
		
		RLBaloons=(RelativeLayout)findViewById(R.id.RLBaloons);
		baloon1=(ImageView)findViewById(R.id.baloon1);
		baloon1.setOnClickListener(this);
		baloon2=(ImageView)findViewById(R.id.baloon2);
		baloon2.setOnClickListener(this);
		baloon3=(ImageView)findViewById(R.id.baloon3);
		baloon3.setOnClickListener(this);
		baloon4=(ImageView)findViewById(R.id.baloon4);
		baloon4.setOnClickListener(this);
		baloon5=(ImageView)findViewById(R.id.baloon5);
		baloon5.setOnClickListener(this);
		
		// setValues writes into the views looked up above, so it must come after them. setTimer
		// creates countDownTimer, which onResume then cancels and starts again. runnable.run
		// begins the pulse loop, which keeps reposting itself.
		setValues();
		setTimer();
		runnable.run();
	}
	
	/**
	 * Puts back the option listeners that setStatus removes after a correct answer and shows every
	 * balloon again, then builds one question.
	 */
	void setValues()
	{
		TvOpti1.setOnClickListener(this);
		TvOpti2.setOnClickListener(this);
		TvOpti3.setOnClickListener(this);
		baloon1.setVisibility(View.VISIBLE);
		baloon2.setVisibility(View.VISIBLE);
		baloon3.setVisibility(View.VISIBLE);
		baloon4.setVisibility(View.VISIBLE);
		baloon5.setVisibility(View.VISIBLE);
		
		Random r = new Random();
		// A value from 1 to 4 chooses addition, subtraction, multiplication or division, in that
		// order.
		int operator =r.nextInt(4) +1;
		operatorSign=(ImageView)findViewById(R.id.operatorSign);
		Log.i("ArrangeMonthsActivity", "operator"+operator);
		/*addition*/
		if(operator==1){
			operatorSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.operation_p));
			// The shuffled list's value at position k is used again as a position in the same
			// list, and the value found there indexes both arrays. For example, if random.get(k)
			// is 7 and random.get(7) is 3, the operands are 8 and 2.
			int choise1=(this.num1[random.get(random.get(k))]);
			int choise2=(this.num2[random.get(random.get(k))]);
			result=choise1+choise2;
			Log.i("ArrangeMonthsActivity", "operatorPlus "+choise1+" "+choise2+" "+operator);
			
			TvQues1.setText(""+choise1);
			TvQues2.setText(""+choise2);
			
			// The two operands serve as the wrong options. A sum of two positive numbers is larger
			// than either of them, so the three option texts differ.
			TvOpti1.setTag(result);
			TvOpti1.setText(""+result);
			TvOpti2.setText(""+choise1);
			TvOpti3.setText(""+choise2);
				}
		
		/*substraction*/
		else if(operator==2){
			operatorSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.operation_mn));
			
			int choise1=(this.num1[random.get(random.get(k))]);
			int choise2=(this.num2[random.get(random.get(k))]);
			result=choise1-choise2;
			TvQues1.setText(""+choise1);
			TvQues2.setText(""+choise2);
			Log.i("ArrangeMonthsActivity", "operatorMinus "+choise1+" "+choise2+" "+operator);
			// When an operand equals the answer, the digit 1 is appended to that option so no two
			// options match. For example, 4 - 2 = 2 equals choise2, so TvOpti3 shows "21".
			if (choise1==result) {
				TvOpti2.setText(""+choise1+"1");
				TvOpti3.setText(""+choise2);
			} else if(choise2==result){
				TvOpti2.setText(""+choise1);
				TvOpti3.setText(""+choise2 +"1");
			}else{
				TvOpti2.setText(""+choise1);
				TvOpti3.setText(""+choise2);
			}
			TvOpti1.setTag(result);
			TvOpti1.setText(""+result);
			
		}
		
		/*multiply*/
		else if(operator==3){
			operatorSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.operation_m));
			int choise1=(this.num1[random.get(random.get(k))]);
			int choise2=(this.num2[random.get(random.get(k))]);
			result=choise1*choise2;
			Log.i("ArrangeMonthsActivity", "operatorMultiply "+choise1+" "+choise2+" "+operator);
			TvQues1.setText(""+choise1);
			TvQues2.setText(""+choise2);
			if (choise1==result) {
				TvOpti2.setText(""+choise1+"1");
				TvOpti3.setText(""+choise2);
			} else if(choise2==result){
				TvOpti2.setText(""+choise1);
				TvOpti3.setText(""+choise2 +"1");
			}else{
				TvOpti2.setText(""+choise1);
				TvOpti3.setText(""+choise2);
			}
			TvOpti1.setTag(result);
			TvOpti1.setText(""+result);
		}
		
		/*divide*/
		else if(operator==4){
			operatorSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.operation_d));
			int choise1=(this.num1[random.get(random.get(k))]);
			int choise2=(this.num2[random.get(random.get(k))]);
			// Integer division; it is exact for every pair in the arrays.
			result=choise1/choise2;
			Log.i("ArrangeMonthsActivity", "operatorDivide "+choise1+" "+choise2+" "+operator);
			TvQues1.setText(""+choise1);
			TvQues2.setText(""+choise2);
			if (choise1==result) {
				TvOpti2.setText(""+choise1+"1");
				TvOpti3.setText(""+choise2);
			} else if(choise2==result){
				TvOpti2.setText(""+choise1);
				TvOpti3.setText(""+choise2 +"1");
			}else{
				TvOpti2.setText(""+choise1);
				TvOpti3.setText(""+choise2);
			}
			TvOpti1.setTag(result);
			TvOpti1.setText(""+result);
		}
		
		// One of the three branches below always runs, because check is 1, 2 or 3. The option
		// holding the answer ends up tagged 1 and the others tagged 2. setStatus judges a tap by
		// the option's text, not by these tags.
		TvOpti1.setTag(result);
		
		// move the correct answer to a random option
		Random random=new Random();
		int check =random.nextInt(3) +1;
		Log.e("random numbers"," "+check);
		if(check==1){
			TvOpti2.setTag(2);
			TvOpti1.setTag(1);
			TvOpti3.setTag(2);
		}else if(check==2){
			// Swaps the texts of options 1 and 2, so the answer moves to option 2 and the first
			// distractor moves to option 1.
			String p=TvOpti1.getText().toString();
			String other=TvOpti2.getText().toString();
			TvOpti2.setText(p);
			TvOpti1.setText(other);
			
			TvOpti2.setTag(1);
			TvOpti1.setTag(2);
			TvOpti3.setTag(2);
		}else if(check==3){
			String p=TvOpti1.getText().toString();
			String other=TvOpti3.getText().toString();
			TvOpti3.setText(p);
			TvOpti1.setText(other);
			
			TvOpti3.setTag(1);
			TvOpti1.setTag(2);
			TvOpti2.setTag(2);
		}
		
	}
	
	
	/**
	 * Posted by setStatus 2300 ms after a correct tap, once k has already advanced. It builds the
	 * next question and clears the answer shown below the operands.
	 */
	Runnable SetNext = new Runnable() {
		@Override
		public void run() {
			setValues();
			TvAns1.setText("");

		}
	};

	@Override
	public void onClick(View v) 
	{
		// A single listener serves the menu button, the three options, the dialog buttons and the
		// balloons; it branches on the view id.
		if (v.getId()==R.id.btnMenu) {
			intentCall(QuizActivity.this,MenuActivity.class);
		}
		else if (v.getId()==R.id.TvOpt1) {
			setStatus((TextView) v, RL1);
		} else if (v.getId()==R.id.TvOpt2) {
			setStatus((TextView) v, RL2);
		}else if (v.getId()==R.id.TvOpt3) {
			setStatus((TextView) v, RL3);
		}
  else if (v.getId() == R.id.dialog_ok) {
			// Restarts the quiz by launching a new QuizActivity and finishing this one, so the new
			// round begins in a fresh onCreate with a new shuffle and timer. The dialog only opens
			// from onFinish, so the countdown has already ended here.
			intentCall(QuizActivity.this,QuizActivity.class);
			correctMediaPlayer.stop();
			dialog.dismiss();
			finish();
			
		}else if (v.getId() == R.id.dialog_cancel) {
			
			intentCall(QuizActivity.this,MenuActivity.class);
			correctMediaPlayer.stop();
			countDownTimer.cancel();
			dialog.dismiss();
			finish();
		}else if (v.getId()==R.id.baloon1) {
			// A tapped balloon switches to its b1b picture and is hidden 1000 ms later. setValues
			// makes it visible again for the next question.
			baloon1.setBackgroundResource(R.drawable.b1b);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					
					baloon1.setVisibility(View.INVISIBLE);
				}
			} , 1000);
		}else if (v.getId()==R.id.baloon2) {
			baloon2.setBackgroundResource(R.drawable.b2b);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					
					baloon2.setVisibility(View.INVISIBLE);
				}
			} , 1000);
		}else if (v.getId()==R.id.baloon3) {
			baloon3.setBackgroundResource(R.drawable.b3b);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					
					baloon3.setVisibility(View.INVISIBLE);
				}
			} , 1000);
		}else if (v.getId()==R.id.baloon4) {
			baloon4.setBackgroundResource(R.drawable.b4b);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					
					baloon4.setVisibility(View.INVISIBLE);
				}
			} , 1000);
		}else if (v.getId()==R.id.baloon5) {
			baloon5.setBackgroundResource(R.drawable.b5b);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					
					baloon5.setVisibility(View.INVISIBLE);
				}
			} , 1000);
		}
	}
	
	/*results*/
	public void setStatus(TextView tv, final RelativeLayout RL) {
		boolean isTagStatus = false;
		final ImageView ivStatus = new ImageView(context);
		if(Integer.parseInt(tv.getText().toString())==result)
		{
			isTagStatus = true;
		}

		if (isTagStatus) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT);
			params.gravity = Gravity.CENTER;
			ivStatus.setLayoutParams(params);
			ivStatus.setBackgroundResource(R.drawable.right_icon);
			correctSound( correct);
			TvAns1.setText(""+result);
			correctAns++;
			Log.d("", "correctAns" + correctAns);
			TvOpti1.setOnClickListener(null);
			TvOpti2.setOnClickListener(null);
			TvOpti3.setOnClickListener(null);
			// This keeps k at most num1.length - 1 (34), so random.get(k) stays in range. After
			// that point no next question is posted, and the options stay locked until the timer
			// ends.
			if (k < num1.length - 1) {
				k++;
				handler.postDelayed(SetNext, 2300);
				correctSound( correct);
			}
			RL.addView(ivStatus);
			// The tick is removed after 2300 ms, the same delay as SetNext, so it clears just as
			// the next question appears.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					RL.removeView(ivStatus);
				}
			} , 2300);
		}

		else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT);
			params.gravity = Gravity.CENTER;
			ivStatus.setLayoutParams(params);
			ivStatus.setBackgroundResource(R.drawable.wrong_icon);
			correctSound( wrong);
			RL.addView(ivStatus);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					RL.removeView(ivStatus);
				}
			} , 1000);
		}
	}
	
	/**
	 * Builds a full-screen results dialog that cannot be cancelled, so the player can leave only
	 * through its OK or Cancel button. Both buttons are handled in onClick.
	 */
	public void openDialog()
	{
		
		dialog = new Dialog(QuizActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.quiz_dialog_box);
		dialog.show();
		TextView Tvcorr_ans = (TextView) dialog.findViewById(R.id.TvCorrectAns);
		Tvcorr_ans.setText(getString(R.string.quiz_correct_ans)+" "+correctAns + " " + getString(R.string.quiz_correct_ans2));
		Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
		dialog_ok.setOnClickListener(this);
		Button dialog_cancel = (Button) dialog
				.findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(this);
		RatingBar ratingbar = (RatingBar) dialog.findViewById(R.id.ratingBar1);
		// Layer 2 of the standard rating bar drawable paints the filled stars, and here it is
		// tinted yellow.
		LayerDrawable stars = (LayerDrawable) ratingbar.getProgressDrawable();
		stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);

		// rating bar is display-only
		ratingbar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Gives one star for every five correct answers, up to five stars. For example, 12 correct
		// gives 2 stars, and 25 or more gives 5.
		if (correctAns < 5) {
			ratingbar.setRating(0);

		}
		else if (correctAns >=5 && correctAns <10) {
			ratingbar.setRating(1);
		}
		else if (correctAns>=10 && correctAns<15) {
			ratingbar.setRating(2);
		}else if (correctAns>=15 && correctAns<20) {
			ratingbar.setRating(3);
		}else if (correctAns>=20 && correctAns<25) {
			ratingbar.setRating(4);
		}else if (correctAns>=25) {
			ratingbar.setRating(5);
		}

		
	 
	}
	
	/**
	 * Pulses the answer area for 700 ms, then reposts itself on handler every 3000 ms for as long
	 * as the activity lives.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			
			YoYo.with(Techniques.Pulse).duration(700).playOn(RLAnswer);
			handler.postDelayed(runnable, 3000);
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Stores the display size in pixels at focus time for use by createAnimation.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth =size.x;
        screenHeight = size.y;
        
        
	}
	
	/**
	 * Moves each balloon upward by screenHeight plus its own top offset over 10 s, which carries
	 * it fully past the top edge. For example, with a height of 1920 and a top of 300, it ends at
	 * a translation of -2220.
	 */
	private void createAnimation() {
		  AnimatorSet set = new AnimatorSet();
		  try {
			  set.playTogether(
				         ObjectAnimator.ofFloat(baloon1, "translationY", 0, -screenHeight-baloon1.getTop()),
				         ObjectAnimator.ofFloat(baloon2, "translationY", 0, -screenHeight-baloon2.getTop()),
				         ObjectAnimator.ofFloat(baloon3, "translationY", 0, -screenHeight-baloon3.getTop()),
				         ObjectAnimator.ofFloat(baloon4, "translationY", 0, -screenHeight-baloon4.getTop()),
				         ObjectAnimator.ofFloat(baloon5, "translationY", 0, -screenHeight-baloon5.getTop())
				         );
				    set.setDuration(10000).start();}
		  catch (Exception e) {
		}
		}
	
	/**
	 * Restores the original pictures that the balloon taps in onClick replaced.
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
		intentCall(QuizActivity.this, MenuActivity.class);
		// Cancelling the countdown stops onFinish from opening the results dialog after the
		// activity has closed.
		countDownTimer.cancel();
		finish();
	}

	
	

	
	@Override
	protected void onResume() {
		super.onResume();
		// CountDownTimer.start() counts from the full 120 s again, so resuming restarts the round
		// time. The countdown that setTimer started is cancelled first, so only one runs.
		countDownTimer.cancel();
		countDownTimer.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the countdown while the screen is hidden; onResume later starts it again from the
		// full 120 s.
		countDownTimer.cancel();
	}
	
	/**
	 * On the first call timerHasStarted is false, so this creates and starts the countdown.
	 */
	public void setTimer() {
		if (!timerHasStarted) {
			// 120 s round with a tick every second. The "m:ss" format in UTC turns the remaining
			// milliseconds into a clock, for example 95000 ms becomes "1:35".
			countDownTimer = new CountDownTimer(120*1000, 1000) {

				public void onTick(long millisUntilFinished) {
					SimpleDateFormat format = new SimpleDateFormat("m:ss");
					format.setTimeZone(TimeZone.getTimeZone("UTC"));
					String time = format.format(millisUntilFinished);
					timer.setText(time);
				}

				// When time runs out, it plays the sound chosen by the "balloon" key. If
				// interstitialAds reports an ad ready, it shows the ad and calls loadFullAdd. It
				// then opens the results dialog.
				public void onFinish() {
					correctSound( balloon);
					if (interstitialAds.isLoaded()) {

						interstitialAds.show();
						loadFullAdd();

					}
					openDialog();
				}
			}.start();

		} else {
			countDownTimer.cancel();
			timerHasStarted = false;
			
		}
		
	
	}
	
}
