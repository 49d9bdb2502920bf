/*
 * Tests the Setting screen. The toggles must show the stored settings, and question mode must lock
 * the voice and sound toggles behind an alert. Save must store the toggles and cancel must not.
 * Both return to HomeScreen, the cards or the quiz according to the stored category and question
 * mode. The background music toggle must store its state and start or stop the theme player at
 * once.
 */
package com.calsaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends Host {

	@Test
	public void togglesShowTheStoredSettings() {
		// Four settings are given non-default values, and the other toggles should show their
		// defaults.
		Utils.setVoiceMode(app, false);
		Utils.setRandomOrderMode(app, true);
		Utils.setVideo(app, false);
		Utils.setBackgroundMusic(app, false);
		Setting setting = open(Setting.class);
		assertFalse(setting.voice.isChecked());
		// Untouched settings show their defaults: sound on, swipe off, English text on, question
		// off.
		assertTrue(setting.sound.isChecked());
		assertTrue(setting.order.isChecked());
		assertFalse(setting.swipe.isChecked());
		assertTrue(setting.EnglishText.isChecked());
		assertFalse(setting.question.isChecked());
		assertFalse(setting.Video.isChecked());
		assertFalse(setting.BackgroundMusic.isChecked());
		// With background music stored as off, the theme player must not be playing when the
		// screen opens.
		assertFalse(setting.eMediaPlayer.isPlaying());
	}

	@Test
	public void questionModeBlocksTheOtherTogglesWithAnAlert() {
		Utils.setQuestionMode(app, true);
		Setting setting = open(Setting.class);
		assertTrue(setting.question.isChecked());
		// Question mode shows voice and sound as off, whatever is stored for them.
		assertFalse(setting.voice.isChecked());
		assertFalse(setting.sound.isChecked());

		long now = SystemClock.uptimeMillis();
		// A raw touch release at (5, 5) is consumed, yet the toggle stays off and the alert
		// explains why.
		assertTrue(setting.voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0)));
		assertFalse(setting.voice.isChecked());
		assertEquals("The setting is disabled when Questions mode is On.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Turning question mode off shows voice and sound as on again.
		setting.question.performClick();
		assertTrue(setting.voice.isChecked());
		assertTrue(setting.sound.isChecked());
	}

	@Test
	public void saveStoresTheSettingsAndOpensTheRightScreen() {
		Setting setting = open(Setting.class);
		setting.voice.performClick();
		setting.swipe.performClick();
		setting.save.performClick();
		assertFalse(Utils.isVoice(app));
		assertTrue(Utils.isSwipeMode(app));
		// Before any category is stored, save returns to HomeScreen.
		assertEquals(HomeScreen.class.getName(), next());

		Utils.setCategory(app, 2);
		open(Setting.class).save.performClick();
		// With category 2 stored, save goes to the cards.
		assertEquals(SecondActivity.class.getName(), next());

		setting = open(Setting.class);
		setting.question.performClick();
		setting.save.performClick();
		assertTrue(Utils.isQuestion(app));
		// Saving with question mode on also stores voice as off.
		assertFalse(Utils.isVoice(app));
		assertEquals(QuestionScreen.class.getName(), next());
	}

	@Test
	public void cancelGoesBackWithoutStoring() {
		Setting setting = open(Setting.class);
		setting.voice.performClick();
		// Cancel discards the voice change, so the stored value stays on.
		setting.cancel.performClick();
		assertTrue(Utils.isVoice(app));
		assertEquals(HomeScreen.class.getName(), next());

		Utils.setCategory(app, 4);
		open(Setting.class).cancel.performClick();
		assertEquals(SecondActivity.class.getName(), next());
		Utils.setQuestionMode(app, true);
		open(Setting.class).cancel.performClick();
		assertEquals(QuestionScreen.class.getName(), next());
	}

	@Test
	public void backgroundMusicPlaysUntilItIsTurnedOff() {
		Setting setting = open(Setting.class);
		assertTrue(setting.eMediaPlayer.isPlaying());
		assertEquals(R.raw.babyflashtheme, shadowOf(setting.eMediaPlayer).getSourceResId());
		ToggleButton music = setting.BackgroundMusic;
		music.performClick();
		assertFalse(Utils.isBackgroundMusic(app));
		assertFalse(setting.eMediaPlayer.isPlaying());
		// A second click turns the music back on, storing true and restarting the same player.
		music.performClick();
		assertTrue(Utils.isBackgroundMusic(app));
		assertTrue(setting.eMediaPlayer.isPlaying());
	}
}
