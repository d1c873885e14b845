/*
 * Runs a timed splash screen. It loops a two-frame background, drops a tree image from above and
 * then bounces it, slides a text image up from below, and types a caption. Unless sound is muted,
 * it also starts looping music kept in Constant.bgMediaPlayer. After SPLASH_DISPLAY_LENGTH ms it
 * hands off to HomeActivity through intentCall. The screen size must be read before the slide
 * animations start, because their start offsets are computed from screenHeight.
 */
package com.torlalin.mathstraninig;

import android.annotation.SuppressLint;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlalin.mathstraninig.helper.Constant;
import com.torlalin.mathstraninig.helper.Typewriter;

public class SplashBranding extends BaseClass {
  
    Context context = this;
   Typewriter twtext;
   RelativeLayout rlmainbg;
   ImageView ivtree,ivtext;
	Typeface Font;
	 /**
	  * Public static, filled once in onCreate from the default display, and read by both slide
	  * animations.
	  */
	 public static int screenWidth;
     public static int screenHeight;
   
   
	 String background="background";
   
	  public static MediaPlayer mainMediaPlayerBack;
	
   
	/**
	 * The tree drops for 3000 ms and then bounces for 2000 ms, so its animation ends right at this
	 * 5000 ms handoff.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 5000;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_splash_branding);

		rlmainbg=(RelativeLayout)findViewById(R.id.rlmainbg);
		
		ivtree=(ImageView)findViewById(R.id.ivtree);
		ivtext=(ImageView)findViewById(R.id.ivtext);
		
		// Started before anything else, so the background is already flipping while the other
		// views animate in.
		animationframe(rlmainbg);
		

		WindowManager wm = getWindow().getWindowManager();
		Display disp = wm.getDefaultDisplay();

		// Both values must be set before createAnimation and createAnimationtext run just below,
		// because their start offsets subtract from screenHeight.
		SplashBranding.screenWidth = disp.getWidth();
		SplashBranding.screenHeight = disp.getHeight();
		
		
		createAnimation(ivtree);
		createAnimationtext(ivtext);
		
		 Typeface	tf = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");

		 
		 twtext=(Typewriter)findViewById(R.id.twtext);
		
		// At 120 ms per character, the 24-character caption takes about 2.9 s to appear, well
		// inside the 5000 ms splash.
		twtext.setCharacterDelay(120);
     
         twtext.setTypeface(tf);
         twtext.animateText("Learning is a lot of fun");
       
		// Music starts only when the shared mute flag is off; otherwise the splash runs silent and
		// any existing player is left untouched.
		if(!Constant.isSoundMute)
		{
			playSound();
		}
		handler.postDelayed(new Runnable() {
			 
            /*
             * Showing splash screen with a timer.
             */
 
            @Override
            public void run() {
                // This method will be executed once the timer is over
				intentCall(context,HomeActivity.class);
            }
        }, SPLASH_DISPLAY_LENGTH);


	}
	
	/**
	 * Releases the player that an earlier splash started, then builds a new looping player from
	 * the packaged asset at 20% volume; any failure is swallowed and the splash continues silently.
	 */
	public void playSound() 
	{
		try
		{
			// Releasing the old player first keeps two looping players from overlapping when this
			// splash runs more than once.
			if (Constant.bgMediaPlayer != null) {
				Constant.bgMediaPlayer.release();
			}
			Constant.bgMediaPlayer = new MediaPlayer();
			AssetManager manager = this.getAssets();
			AssetFileDescriptor afd = manager.openFd("background.mp3");
			Constant.bgMediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
			// Once setDataSource returns, the player no longer needs this asset handle, so it is
			// closed before prepare.
			afd.close();
			// prepare is synchronous, so start is only reached after the player is ready.
			Constant.bgMediaPlayer.prepare();
			Constant.bgMediaPlayer.setLooping(true);
			Constant.bgMediaPlayer.setVolume(0.2f,0.2f);
			Constant.bgMediaPlayer.start();
		}
		catch (Exception e) 
		{
		}
	}
	
	
	
	/**
	 * Runs from onCreate before layout, when getTop() is normally 0, so the start offset reduces
	 * to -screenHeight; with a 1920 px screen the tree slides from -1920 to 0 over 3000 ms. The
	 * bounce then acts on the ivtree field, not on the parameter.
	 */
	private void createAnimation(ImageView imageView){
		 AnimatorSet animatorSet=new AnimatorSet();
		try {
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(imageView,"translationY",-screenHeight-imageView.getTop(),0));

			animatorSet.setDuration(3000).start();
		} catch (Exception e) {
		}
		Handler handler= new Handler();
		handler.postDelayed(new Runnable() {


			@Override
			public void run() {
				YoYo.with(Techniques.Bounce)
				.duration(2000)
				.playOn(ivtree);
				

			}
		}, 3000);
		
	}
	
/**
 * Mirrors createAnimation from below: the image starts screenHeight minus its top under its final
 * place and rises to 0 over 2000 ms, with no bounce afterwards.
 */
private void createAnimationtext(ImageView imageView){
		 AnimatorSet animatorSet=new AnimatorSet();
		try {
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(imageView,"translationY",screenHeight-imageView.getTop(),0));

			animatorSet.setDuration(2000).start();
		} catch (Exception e) {
		}
		
		
	}

	/**
	 * Builds a looping two-frame background, bg_p2 then bg_p1, 500 ms each, so the background
	 * swaps every half second. If either drawable is not a BitmapDrawable, the cast throws, the
	 * catch swallows it, and the layout's own background stays.
	 */
	@SuppressLint("ResourceAsColor")
	private void animationframe(RelativeLayout innerrlback) {
		
		try {
			AnimationDrawable frameAnimation = new AnimationDrawable();
			BitmapDrawable frame = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_p2);
			frameAnimation.addFrame(frame,500);
			frameAnimation.setOneShot(false);
			innerrlback.setBackgroundDrawable(frameAnimation);
			
			
			BitmapDrawable frame2 = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_p1);
			frameAnimation.addFrame(frame2, 500);
			frameAnimation.setOneShot(false);
	        innerrlback.setBackgroundDrawable(frameAnimation);
	      
	 	    frameAnimation.start();
		} catch (Exception e) {
		}
		
	}

	

}
