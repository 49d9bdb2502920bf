/*
 * Lets the user edit playback and study preferences held by Utils, then saves them and returns to
 * the home, question or card screen. onCreate wires every toggle and loads the stored values into
 * them. While question mode is checked, touches on the mode toggles are blocked. Saving always
 * writes the question flag but writes the other flags only when question mode is off. Background
 * music uses one MediaPlayer field that playMusic and stopMusic replace, and the lifecycle
 * callbacks restart or stop it. An upgrade dialog starts a purchase through mHelper, and
 * mPurchaseFinishedListener records the premium state and hides the ad and upgrade views.
 */
package com.calsaTo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pack.util.IabHelper;
import com.pack.util.IabResult;
import com.pack.util.Inventory;
import com.pack.util.Purchase;

public class Setting extends Activity {
	/**
	 * Each toggle mirrors a stored flag. While question is checked, touch listeners swallow the
	 * release on every toggle except question and BackgroundMusic, and show an alert instead.
	 */
	ToggleButton voice, sound, order, question, swipe,EnglishText,Video,displayVideo,BackgroundMusic;
	/**
	 * playMusic and stopMusic replace this player rather than reuse it, so code must read the
	 * field each time instead of keeping a reference.
	 */
	MediaPlayer eMediaPlayer;
	ImageView save, cancel;
	AdView mAdView;
	ImageView upgrade;
	IabHelper mHelper;
	String base64EncodedPublicKey;
	/**
	 * Product id passed to the purchase flow and looked up in the inventory before consuming.
	 */
	static String ITEM_SKU = "mandarin_in_ads_product";
	String TAG = "In App Purchase == ==";
	/**
	 * The save handler sets this when the stored random-order flag differs from the order toggle.
	 * Nothing resets it, so it stays true for the rest of this activity's life.
	 */
	boolean orderChanged=false;
	public boolean mIsPremium = false;
	 
	/**
	 * OK and already-owned responses both mark the user premium and hide the upgrade button and
	 * the ad.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	    public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
	    {
	      Log.d("onIabPurchaseFinished", "Purchase finished: " + result + ", purchase: " + purchase);

	      if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_OK) 
	      {

	        Utils.setPremium(getApplicationContext(), true);
	        upgrade.setVisibility(View.GONE); 
			mAdView.setVisibility(View.GONE);
						
	      } 
	      else if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED)
	      {  
	    	 
                   
	              Utils.setPremium(getApplicationContext(),true);
	    	      upgrade.setVisibility(View.GONE);
	    	      mAdView.setVisibility(View.GONE);
	      } 
	      else 
	      {  
	        
	    	  // Any other response code overwrites the stored premium flag with false.
	    	  Utils.setPremium(getApplicationContext(), false);   
	      }
	    }
	  };
	  
	  /**
	   * Runs after the inventory query started by consumeItem. On success it consumes the purchase
	   * for ITEM_SKU, and the completion goes to mConsumeFinishedListener.
	   */
	  IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
	  = new IabHelper.QueryInventoryFinishedListener() {
	    public void onQueryInventoryFinished(IabResult result,
	       Inventory inventory) {
	     if (!result.isFailure()) {
	       mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU),
	       mConsumeFinishedListener);
	     }
	   }
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
	new IabHelper.OnConsumeFinishedListener() {
	  // Only logs on success. No stored state or view is changed here, so the premium flag stays
	  // as it was.
	  public void onConsumeFinished(Purchase purchase, IabResult result) {
	    if (result.isSuccess()) 
        {
	      System.out.println("Response of in app purchase============     "+result);
	    } 
	  }
	};
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
			base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		
			mAdView = (AdView) findViewById(R.id.adView3);
			
			 // Ads load only for non-premium users. setAdview later makes the same decision for
			 // both the ad and the upgrade views.
			 if(!Utils.isPremium(getApplicationContext())){
				 AdRequest adRequest = new AdRequest.Builder().build(); 
				mAdView.loadAd(adRequest);
			 }
			 else{
				 mAdView.setVisibility(View.GONE); 
			 }
			 
			// Starts as an empty player so stopMusic and playMusic can call isPlaying and release
			// before any track has been created.
			eMediaPlayer = new MediaPlayer();
			// The setup callback only logs the outcome; nothing else in this class waits on it.
			mHelper = new IabHelper(this, base64EncodedPublicKey);
			mHelper.startSetup(new 
			IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result)
			{
			if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			Log.d(TAG, "In-app Billing setup failed: " +
			result);
			} else {
			// Hooray, IAB is fully set up!
			Log.d(TAG, "In-app Billing is set up OK");
			}
			}
			});

			BackgroundMusic = (ToggleButton) findViewById(R.id.toggleBackgroundMusic);
			voice = (ToggleButton) findViewById(R.id.togglevoice);
			sound = (ToggleButton) findViewById(R.id.togglesound);
			order = (ToggleButton) findViewById(R.id.toggleorder);
			question = (ToggleButton) findViewById(R.id.togglequestion);
			swipe = (ToggleButton) findViewById(R.id.toggleswipe);
			EnglishText = (ToggleButton) findViewById(R.id.toggleEnglishText);
			
			
			Video = (ToggleButton) findViewById(R.id.toggleVideo);
			displayVideo = (ToggleButton) findViewById(R.id.toggleVideoStyle);
			
			
			 
				// Must be assigned before setAdview runs, because setAdview changes its
				// visibility.
				upgrade = (ImageView) findViewById(R.id.upgradeAd2); 
				if(Utils.isPremium(getApplicationContext()))
				 {
					 upgrade.setVisibility(View.GONE);
				 }
				
				 setAdview(); 
					
					
			
			// Returning true on ACTION_UP consumes the release, so the toggle does not flip while
			// question mode is checked. Other events return false and get default handling.
			voice.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {

						if (question.isChecked() == true) {

							okAlert();
							return true;
						}

					}
					return false;

				}

			});
			displayVideo.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {

						if (question.isChecked() == true) {

							okAlert();
							return true;
						}
 
					}
					return false;

				}

			});
			
			upgrade.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					// A new dialog is built on each tap. Yes starts the purchase with an empty
					// payload and hides the dialog; No dismisses it.
					final Dialog dialog = new Dialog(Setting.this); 
					dialog.setContentView(R.layout.app_purchase);
					 


					// if button is clicked, close the custom dialog
					
					Button dialogButton_Yes = (Button) dialog.findViewById(R.id.YES);
					dialogButton_Yes.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {

							String payload="";
							// Request code 10001 comes back through onActivityResult, which passes
							// the returned intent to mHelper.
							mHelper.launchPurchaseFlow(Setting.this,ITEM_SKU, 10001,mPurchaseFinishedListener, payload);
							dialog.hide();
							
						}
					});
					
					Button dialogButton_No = (Button) dialog.findViewById(R.id.NO);
					dialogButton_No.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							dialog.dismiss();
							
						}
					});
					

					dialog.show();
 
				}
				
			});
			

			sound.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {

						if (question.isChecked() == true) {

							okAlert();
							return true;
						}

					}
					return false;

				}
			});

			order.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {

						if (question.isChecked() == true) {

							okAlert();
							return true;
						}

					}
					return false;

				}
			});

			// When allowed, the touch is not consumed, and the listener runs before the click
			// flips the toggle. So isChecked still shows the old state: checked means it is about
			// to turn off, which hides displayVideo, and unchecked means it is about to turn on,
			// which shows it.
			Video.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {

						if (question.isChecked() == true) {

							okAlert();
							return true;
						}
						else
						{
							
							if(Video.isChecked())
							{
								displayVideo.setVisibility(View.GONE);
							}
							else
							{
								displayVideo.setVisibility(View.VISIBLE);
							}
						}
 
					}
					return false;

				}
			});
			EnglishText.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						if (question.isChecked() == true) {
							
							okAlert();
							return true;
						}
						
					}
					return false;
					
				}
			});
			
			
			
			swipe.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {

						if (question.isChecked() == true) {

							okAlert();
							return true;
						}

					}
					return false;

				}
			});

			// Applied before the change listener is attached, so restoring the stored value does
			// not trigger the listener's clearing or reloading.
			if (Utils.isQuestion(getApplicationContext()) == true) {
				question.setChecked(true);
			} else 
			{
				question.setChecked(false);
				 
			}

			// Turning question mode on clears every mode toggle and hides displayVideo. Turning it
			// off reloads the stored values through setToggleStatus and then shows displayVideo
			// whatever the stored video flag is.
			question.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton arg0,
						boolean isChecked) {
					if (isChecked) {
						voice.setChecked(false);
						sound.setChecked(false);
						order.setChecked(false);
						swipe.setChecked(false);
						Video.setChecked(false);
						EnglishText.setChecked(false);
						displayVideo.setChecked(false);
						displayVideo.setVisibility(View.GONE);
						

					} else {
						Video.setClickable(true);
						voice.setClickable(true);
						sound.setClickable(true);
						order.setClickable(true);
						swipe.setClickable(true);
						EnglishText.setClickable(true);
						displayVideo.setClickable(true);
						setToggleStatus();
						displayVideo.setVisibility(View.VISIBLE);
					}
				}
			});

			// Gives the same initial state the listener would produce. It is applied directly
			// because the setChecked above ran before the listener existed.
			if (Utils.isQuestion(getApplicationContext()) == true) {

				voice.setChecked(false);
				sound.setChecked(false);
				order.setChecked(false);
				swipe.setChecked(false);
				EnglishText.setChecked(false);
				Video.setChecked(false);
				displayVideo.setChecked(false);
				displayVideo.setVisibility(View.GONE);
			} else {
				setToggleStatus();

				voice.setClickable(true);
				sound.setClickable(true);
				order.setClickable(true);
				swipe.setClickable(true);
				displayVideo.setClickable(true);
				EnglishText.setClickable(true);
				Video.setClickable(true);
				displayVideo.setVisibility(View.VISIBLE);
			}
			
			// Writes the flag as soon as it changes, unlike the other toggles, which wait for
			// save. The listener is attached before the stored value is applied below. If the
			// stored flag is true, setChecked(true) changes the state and starts the music; if it
			// is false, the state does not change and the listener is not called.
			BackgroundMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
				public void onCheckedChanged(CompoundButton arg0,	boolean isChecked) 
				{
					Utils.setBackgroundMusic(getApplicationContext(), BackgroundMusic.isChecked());
					if (isChecked) {
						
						playMusic();
						
					} else {
						
						stopMusic();
					}
					
				}
			});
			
			
			

			save = (ImageView) findViewById(R.id.save);
			save.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Music is stopped first because every branch below finishes this activity.
					stopMusic();

				
					
					// Compared before anything is written, so the stored value is still the
					// previous one. For example, stored false with order checked sets orderChanged
					// to true.
					if(Utils.isRandomOrderMode(getApplicationContext())!=order.isChecked())
					{
						orderChanged=true;
					}
					// Other flags are written only when question mode is off, so their stored
					// values survive while question mode shows them cleared.
					Utils.setQuestionMode(getApplicationContext(),question.isChecked());
					if (question.isChecked() == false) {
						Utils.setRandomOrderMode(getApplicationContext(),order.isChecked());
						Utils.setSwipeMode(getApplicationContext(),swipe.isChecked());
						Utils.setVoiceMode(getApplicationContext(),voice.isChecked());
						Utils.setSoundMode(getApplicationContext(),sound.isChecked());
						Utils.setEnglishText(getApplicationContext(),EnglishText.isChecked());
						Utils.setVideo(getApplicationContext(), Video.isChecked()); 
						
						Utils.setDisplayVideo(getApplicationContext(), displayVideo.isChecked()); 
					}

					// Category -1 returns to HomeScreen. Otherwise the route depends on the
					// question flag just written above.
					if(Utils.getCategory(getApplicationContext()) == -1) 
					{
						startActivity(new Intent(Setting.this,HomeScreen.class));
						finish();
					} 
					else 
					{
						if (Utils.isQuestion(getApplicationContext()) == true) 
						{
							startActivity(new Intent(Setting.this,QuestionScreen.class));
								
							
							// A running SecondActivity, tracked through its static instance, is
							// finished before this activity leaves.
							if (SecondActivity.instance != null) 
							{
								SecondActivity.instance.finish();
							}
							finish();
						}
						else 
						{
							 
							// If a QuestionScreen instance exists, or no SecondActivity does, a
							// new SecondActivity is started.
							if (QuestionScreen.instance != null) {
								startActivity(new Intent(Setting.this,SecondActivity.class));
								finish();
							} 
							else if (SecondActivity.instance == null)
							{
								startActivity(new Intent(Setting.this,SecondActivity.class));
								finish();
							} 
							else
							{
								// A SecondActivity is already running here. A changed order
								// finishes it first and then starts a new one; otherwise a new one
								// is started without finishing the old.
								if (orderChanged == true) 
								{
									
										if (SecondActivity.instance != null) 
										{
											SecondActivity.instance.finish();
										}
										startActivity(new Intent(Setting.this,SecondActivity.class));
										finish();
								
								}
								
							
								else
								{
									
									startActivity(new Intent(Setting.this,SecondActivity.class));
									finish();
								}
							}
						}
					
					}

				}
			});

			cancel = (ImageView) findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					stopMusic();

					// Nothing is written here, so toggle edits are discarded except
					// BackgroundMusic, which was saved when it changed. Routing uses the stored
					// question flag.
					if (Utils.getCategory(getApplicationContext()) == -1) {

						startActivity(new Intent(Setting.this, HomeScreen.class));
						finish();

					} else {

						if (Utils.isQuestion(getApplicationContext()) == true) {

							startActivity(new Intent(Setting.this,QuestionScreen.class));
							finish();

						} else {

							startActivity(new Intent(Setting.this, SecondActivity.class));
							finish();
						}

					}
				}
			});
			
			if (Utils.isBackgroundMusic(getApplicationContext()) == true) 
			{
				BackgroundMusic.setChecked(true); 
			}
			else
			{
				BackgroundMusic.setChecked(false);
			}

		
	}

	/**
	 * When music is enabled, the track restarts from the beginning, because playMusic always
	 * creates a new player. onPause stopped it.
	 */
	protected void onResume() {
		super.onResume();
		 
		if (Utils.isBackgroundMusic(getApplicationContext())) 
		{
			if (eMediaPlayer.isPlaying()) 
			{
				stopMusic();
			}

			playMusic();
		}
	}

	protected void onPause() {
		super.onPause();
		stopMusic();
	}

	 
	
	void showAdds() {

	}

	/**
	 * Stops and releases the current player, then creates a new one from the raw resource at half
	 * volume on both channels. MediaPlayer.create returns a prepared player, so start can follow
	 * directly.
	 */
	public void playMusic() {
		if (eMediaPlayer.isPlaying()) {
			eMediaPlayer.stop();
		}
		eMediaPlayer.release();
		eMediaPlayer = MediaPlayer.create(this, R.raw.babyflashtheme);
		try {

			float volume = 0.5f;
			eMediaPlayer.setVolume(volume, volume);
			eMediaPlayer.start();

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a playing player is stopped, released and replaced with a new idle one. A player that
	 * is not playing is left as it is.
	 */
	public void stopMusic() {
		if (eMediaPlayer.isPlaying()) {
			eMediaPlayer.stop();
			eMediaPlayer.release();
			eMediaPlayer = new MediaPlayer();
		}
	}

	/**
	 * For information only. The OK button has a null listener, so tapping it just closes the
	 * dialog.
	 */
	void okAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Setting Message");
		alert.setMessage("The setting is disabled when Questions mode is On.");
		alert.setPositiveButton("OK", null);
		alert.show();
	}

	/**
	 * Copies each stored flag into its toggle. displayVideo is visible only when the stored video
	 * flag is on, which matches what the Video touch listener does.
	 */
	public void setToggleStatus() {

		if(Utils.getDisplayVideo(getApplicationContext()))
		{
			displayVideo.setChecked(true);
		}
		else
		{
			displayVideo.setChecked(false);			
			
		}
		
		if(Utils.isVideo(getApplicationContext()))
		{
			Video.setChecked(true);			
			displayVideo.setVisibility(View.VISIBLE);
		}
		else
		{
			Video.setChecked(false);
			displayVideo.setVisibility(View.GONE);
		}
		
		if(Utils.isVoice(getApplicationContext())) {
			voice.setChecked(true);
		} else {
			voice.setChecked(false);
		}

		if(Utils.isRandomOrderMode(getApplicationContext())) {
			order.setChecked(true);
		} else {
			order.setChecked(false);
		}

		if(Utils.isSwipeMode(getApplicationContext())) {
			swipe.setChecked(true);
		} else {
			swipe.setChecked(false);
		}

		if(Utils.isSound(getApplicationContext())) {
			sound.setChecked(true);
		} else {
			sound.setChecked(false);
		}
		if (Utils.isEnglishText(getApplicationContext())) {
			EnglishText.setChecked(true);
		} else {
			EnglishText.setChecked(false);
		}
		
	}
	
	 
	/**
	 * Starts an inventory query whose listener consumes ITEM_SKU.
	 */
	public void consumeItem() {
	  mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}
	
	/**
	 * Results that mHelper does not handle go to the superclass. Handled results skip the
	 * superclass call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	if (!mHelper.handleActivityResult(requestCode, resultCode, data))
	{
	   System.out.println("this is the result code comming "
			   + "from ======================"+ requestCode); 
	   super.onActivityResult(requestCode, resultCode, data);
	}
	}
	
	
	/**
	 * For non-premium users it shows the ad and upgrade views and requests a new ad. For premium
	 * users it hides both.
	 */
	void setAdview(){

				 if(Utils.isPremium(getApplicationContext()))
				 {
					 mAdView.setVisibility(View.GONE);
					 upgrade.setVisibility(View.GONE); 
					 
				 }
				 else 
				 {
					 upgrade.setVisibility(View.VISIBLE);
					 mAdView.setVisibility(View.VISIBLE);
						AdRequest adRequest = new AdRequest.Builder().build();
						mAdView.loadAd(adRequest);
				 }
	}
	 
}
