/*
 * Drives the upgrade path of the Setting and FinalScreen activities under Robolectric. A click on
 * a screen's upgrade view opens a dialog: NO only dismisses it, while YES hands over to the
 * billing helper, whose purchase flow answers with code 3 and no purchase. Premium therefore stays
 * off, and the upgrade view and ad stay visible. The purchase listener is also called directly
 * with chosen codes, showing that OK (0) and ITEM_ALREADY_OWNED (7) set premium and hide both
 * views, while other codes clear premium. Premium is read through Utils on the app context.
 */
package com.calsaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.pack.util.IabHelper;
import com.pack.util.IabResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends Host {

	@Test
	public void upgradeDialogRunsThePurchaseFlowWhichAnswersUnpaid() {
		Setting setting = open(Setting.class);
		buyThrough(setting, R.id.upgradeAd2, setting.mAdView);
		FinalScreen end = open(FinalScreen.class);
		buyThrough(end, R.id.upgradeAd1, end.mAdView);
	}

	/**
	 * The upgrade view is clicked a second time because NO dismissed the first dialog, so YES must
	 * be pressed on a new dialog fetched again from ShadowDialog.
	 */
	void buyThrough(Activity screen, int upgrade, View ad) {
		screen.findViewById(upgrade).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.NO).performClick();
		assertTrue(shadowOf(dialog).hasBeenDismissed());

		screen.findViewById(upgrade).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.YES).performClick();
		assertFalse(dialog.isShowing());
		// The helper calls its purchase listener before launchPurchaseFlow returns, so the unpaid
		// answer is already applied when the click returns.
		assertFalse(Utils.isPremium(app));
		assertEquals(View.VISIBLE, screen.findViewById(upgrade).getVisibility());
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	@Test
	public void aPaidOrOwnedPurchaseMakesPremiumAndAnyOtherResultClearsIt() {
		Setting setting = open(Setting.class);
		setting.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, null), null);
		assertTrue(Utils.isPremium(app));
		assertEquals(View.GONE, setting.upgrade.getVisibility());
		assertEquals(View.GONE, setting.mAdView.getVisibility());
		// Code 6 is neither OK nor already-owned, so it clears the premium flag that the OK answer
		// just set.
		setting.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(6, "Error"), null);
		assertFalse(Utils.isPremium(app));

		FinalScreen end = open(FinalScreen.class);
		end.mPurchaseFinishedListener.onIabPurchaseFinished(
				new IabResult(IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, null), null);
		assertTrue(Utils.isPremium(app));
		assertEquals(View.GONE, end.upgrade.getVisibility());
		assertEquals(View.GONE, end.mAdView.getVisibility());
		// Code 1 likewise clears the premium flag that the owned answer set just above.
		end.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(1, null), null);
		assertFalse(Utils.isPremium(app));
	}

	@Test
	public void premiumHidesTheAdsOnEveryScreen() {
		// Premium is set before any screen opens, so each screen must already hide its ad and
		// upgrade views when it is created.
		Utils.setPremium(app, true);
		Utils.setCategory(app, 0);
		SecondActivity cards = open(SecondActivity.class);
		assertEquals(View.GONE, cards.findViewById(R.id.adView2).getVisibility());
		assertEquals(View.GONE, cards.findViewById(R.id.Footer).getVisibility());
		assertEquals(View.GONE, open(QuestionScreen.class).findViewById(R.id.adView5).getVisibility());
		Setting setting = open(Setting.class);
		assertEquals(View.GONE, setting.mAdView.getVisibility());
		assertEquals(View.GONE, setting.upgrade.getVisibility());
		FinalScreen end = open(FinalScreen.class);
		assertEquals(View.GONE, end.mAdView.getVisibility());
		assertEquals(View.GONE, end.upgrade.getVisibility());
	}
}
