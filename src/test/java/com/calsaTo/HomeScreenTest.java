/*
 * Tests HomeScreen's buttons and start-up. A category button stores its position and opens the
 * cards or the quiz. The screen registers itself in Utils.act, and starts MyServices only when no
 * instance is reported as running. The upgrade button opens a Play store page and is hidden for
 * premium users.
 */
package com.calsaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends Host {

	@Test
	public void categoryTapStoresItAndOpensTheCardsOrTheQuiz() {
		HomeScreen home = open(HomeScreen.class);
		ViewGroup categories = (ViewGroup) home.findViewById(R.id.categories);
		// Eleven buttons means indexes 0 to 10, the range the other tests use.
		assertEquals(11, categories.getChildCount());

		// Question mode is still off, so tapping the fourth button stores 3 and opens the cards.
		categories.getChildAt(3).performClick();
		assertEquals(3, Utils.getCategory(app));
		assertEquals(SecondActivity.class.getName(), next());

		Utils.setQuestionMode(app, true);
		categories.getChildAt(10).performClick();
		assertEquals(10, Utils.getCategory(app));
		assertEquals(QuestionScreen.class.getName(), next());

		home.findViewById(R.id.settingBtn).performClick();
		assertEquals(Setting.class.getName(), next());
	}

	@Test
	public void startsTheDownloadServiceUnlessItRuns() {
		HomeScreen home = open(HomeScreen.class);
		assertSame(home, Utils.act);
		assertEquals(MyServices.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

		// The running list is faked through the ActivityManager shadow, so the second HomeScreen
		// should see MyServices as running and start no service.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, MyServices.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		assertNull(shadowOf(open(HomeScreen.class)).getNextStartedService());
	}

	@Test
	public void upgradeOpensTheStorePageAndIsHiddenForPremium() {
		open(HomeScreen.class).findViewById(R.id.upgradeBtn).performClick();
		// The store intent is read from the application's queue of started activities, not from
		// the screen's.
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Only the host is checked, not the full address of the store page.
		assertEquals("play.google.com", store.getData().getHost());

		Utils.setPremium(app, true);
		assertEquals(View.GONE, open(HomeScreen.class).findViewById(R.id.upgradeBtn).getVisibility());
	}
}
