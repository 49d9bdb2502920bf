/*
 * End-of-session screen shown after a category is finished, offering to repeat it, advance to the
 * next one, go home, or buy premium. It reads and writes shared settings through Utils (premium
 * flag, background music, current category, question mode), and those settings decide which
 * activity opens next and whether ads and the upgrade button appear. A purchase starts from the
 * upgrade dialog, returns through onActivityResult into the IabHelper, and ends in
 * mPurchaseFinishedListener. Background music follows the activity lifecycle: it restarts in
 * onResume and stops in onPause.
 */
package com.calsaTo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pack.database.DataBaseHelper;
import com.pack.util.IabHelper;
import com.pack.util.IabResult;
import com.pack.util.Inventory;
import com.pack.util.Purchase;

import java.util.ArrayList;

public class FinalScreen extends Activity implements View.OnClickListener {

	ImageView nextcatg, repeat, home, upgrade;
	MediaPlayer eMediaPlayer;
	SharedPreferences prefVoice;
	SharedPreferences.Editor editor;
	boolean mvoice, mvoice1;
	int Dvoice, catg = 0;
	DataBaseHelper mydb;
	ArrayList<String> category;
	IabHelper mHelper;
	String base64EncodedPublicKey;
	/**
	 * Product identifier passed to both launchPurchaseFlow and the inventory lookup in
	 * mReceivedInventoryListener, so the bought item and the consumed item are the same product.
	 */
	static String ITEM_SKU = "mandarin_in_ads_product";
	String TAG = "In App Purchase == ==";
	boolean fromQuestions = false;
	public boolean mIsPremium = false;
	AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalscreen);
		eMediaPlayer = new MediaPlayer();

		Intent intent = getIntent();
		// fromQuestions keeps its false default unless the launching intent carries the "bool"
		// extra.
		if (intent.hasExtra("bool")) {
			fromQuestions = intent.getBooleanExtra("bool", false);
		}
		base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Setup runs asynchronously; its result is only logged, so later purchase calls do not
		// wait on or check it.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(TAG, "In-app Billing setup failed: " + result);
				} else {
					Log.d(TAG, "In-app Billing is set up OK");

				}
			}
		});

		mAdView = (AdView) findViewById(R.id.adView4);
		// Premium users get no ad request, and the banner is removed from layout entirely rather
		// than left blank.
		if (!Utils.isPremium(getApplicationContext())) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			mAdView.setVisibility(View.GONE);
		}

		// toggle button for background music
		final ToggleButton BackgroundMusic = (ToggleButton) findViewById(R.id.toggleBackgroundMusic1);
		BackgroundMusic
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The preference is written before it is read back, so playMusic or
						// stopMusic always follows the state just stored.
						Utils.setBackgroundMusic(getApplicationContext(),
								BackgroundMusic.isChecked());
						if (Utils.isBackgroundMusic(getApplicationContext())) {
							playMusic();
						} else {
							stopMusic();
						}
					}
				});

		// The listener is attached first, so if this changes the checked state, onCheckedChanged
		// fires and writes the same value back to the preference.
		if (Utils.isBackgroundMusic(getApplicationContext())) {
			BackgroundMusic.setChecked(true);
		} else {
			BackgroundMusic.setChecked(false);
		}

		home = (ImageView) findViewById(R.id.Fbtnhome);
		nextcatg = (ImageView) findViewById(R.id.Fbtnnextcatg);
		repeat = (ImageView) findViewById(R.id.Fbtnrepeat);
		upgrade = (ImageView) findViewById(R.id.upgradeAd1);

		upgrade.setOnClickListener(this);
		home.setOnClickListener(this);
		nextcatg.setOnClickListener(this);
		repeat.setOnClickListener(this);

		if (Utils.isPremium(getApplicationContext())) {
			upgrade.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upgradeAd1:
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.app_purchase);
			Button dialogButton_Yes = (Button) dialog.findViewById(R.id.YES);
			dialogButton_Yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The purchase result does not come back here; it arrives later through
					// onActivityResult and mPurchaseFinishedListener.
					String payload = "";
					mHelper.launchPurchaseFlow(FinalScreen.this, ITEM_SKU,
							10001, mPurchaseFinishedListener, payload);
					dialog.dismiss();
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
			break;
		case R.id.Fbtnrepeat:
			// Repeat reopens the same category, because the stored category is left unchanged, in
			// whichever screen question mode selects.
			if (Utils.isQuestion(getApplicationContext())) {
				startActivity(new Intent(FinalScreen.this, QuestionScreen.class));
			} else {
				startActivity(new Intent(FinalScreen.this, SecondActivity.class));
			}
			finish();
			break;
		case R.id.Fbtnnextcatg:
			// after the last category, wrap around to the first one
			if (Utils.getCategory(getApplicationContext()) == 10) {
				Utils.setCategory(getApplicationContext(), 0);
				if (Utils.isQuestion(getApplicationContext())) {
					startActivity(new Intent(FinalScreen.this,
							QuestionScreen.class));
				} else {
					startActivity(new Intent(FinalScreen.this,
							SecondActivity.class));
				}
				finish();
			} else {
				Utils.setCategory(getApplicationContext(),
						Utils.getCategory(getApplicationContext()) + 1);
				if (Utils.isQuestion(getApplicationContext())) {
					startActivity(new Intent(FinalScreen.this,
							QuestionScreen.class));
				} else {
					startActivity(new Intent(FinalScreen.this,
							SecondActivity.class));
				}
				finish();
			}
			break;
		case R.id.Fbtnhome:
			startActivity(new Intent(FinalScreen.this, HomeScreen.class));
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Utils.isBackgroundMusic(getApplicationContext())) {
			// A player left over from an earlier start is stopped first, so playMusic never starts
			// a second track on top of the first.
			if (eMediaPlayer.isPlaying()) {
				stopMusic();
			}
			playMusic();
		}
	} // onResume()

	@Override
	protected void onPause() {
		super.onPause();
		// Music stops whenever the activity leaves the foreground, and onResume starts it again if
		// the setting is still on.
		if (eMediaPlayer.isPlaying()) {
			stopMusic();
		}
	}

	public void playMusic() {
		// The old player is released before a new one is created from the raw resource, so only
		// one player holds audio resources; volume is kept at 0.06 on both channels.
		eMediaPlayer.release();
		eMediaPlayer = MediaPlayer.create(FinalScreen.this,
				R.raw.babyflashtheme);
		eMediaPlayer.setVolume(0.06f, 0.06f);
		eMediaPlayer.start();
	}

	public void stopMusic() {
		eMediaPlayer.stop();
		eMediaPlayer.release();
		// A fresh, idle MediaPlayer replaces the released one, so later isPlaying, stop or release
		// calls have a live object to act on.
		eMediaPlayer = new MediaPlayer();
	} // stopMusic()

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("onIabPurchaseFinished", "Purchase finished: " + result
					+ ", purchase: " + purchase);

			// Responses 0 and 7 both set premium and hide the upgrade button and banner; any other
			// response stores premium as false.
			if (result.getResponse() == 0) {
				Utils.setPremium(getApplicationContext(), true);
				upgrade.setVisibility(View.GONE);
				mAdView.setVisibility(View.GONE);
			} else if (result.getResponse() == 7) {
				Utils.setPremium(getApplicationContext(), true);
				upgrade.setVisibility(View.GONE);
				mAdView.setVisibility(View.GONE);
			} else {
				Utils.setPremium(getApplicationContext(), false);
			}
		}
	};

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			// On success, the owned purchase of ITEM_SKU is consumed, and mConsumeFinishedListener
			// only logs the outcome.
			if (!result.isFailure()) {
				mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU),
						mConsumeFinishedListener);
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				System.out
						.println("Response of in app purchase============     "
								+ result);
			}
		}
	};

	public void consumeItem() {
		// Starts the chain query inventory, then consume the purchase, then log, with each step
		// running in the next listener.
		mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper gets the first chance at every result; only results it does not
		// handle are logged and passed to the default Activity handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			System.out
					.println("this is the result code comming from ======================"
							+ requestCode);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
