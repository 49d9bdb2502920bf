/*
 * Tests FinalScreen's buttons and music. Next category advances the stored category and wraps
 * after index 10. Repeat keeps the category. Both of them open the cards or the quiz according to
 * the stored question mode. Home opens HomeScreen, and the music toggle stops the theme.
 */
package com.calsaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalScreenTest extends Host {

	@Test
	public void nextCategoryMovesOnAndWrapsAfterTheLast() {
		Utils.setCategory(app, 3);
		open(FinalScreen.class).nextcatg.performClick();
		assertEquals(4, Utils.getCategory(app));
		assertEquals(SecondActivity.class.getName(), next());

		// Index 10 is the last of the eleven categories, so next must wrap to 0. Question mode is
		// set here so that the same click opens the quiz instead.
		Utils.setCategory(app, 10);
		Utils.setQuestionMode(app, true);
		open(FinalScreen.class).nextcatg.performClick();
		assertEquals(0, Utils.getCategory(app));
		assertEquals(QuestionScreen.class.getName(), next());
	}

	@Test
	public void repeatReopensTheCategoryAndHomeGoesHome() {
		Utils.setCategory(app, 5);
		FinalScreen end = open(FinalScreen.class);
		end.repeat.performClick();
		assertEquals(5, Utils.getCategory(app));
		assertEquals(SecondActivity.class.getName(), next());
		Utils.setQuestionMode(app, true);
		open(FinalScreen.class).repeat.performClick();
		assertEquals(QuestionScreen.class.getName(), next());
		open(FinalScreen.class).home.performClick();
		assertEquals(HomeScreen.class.getName(), next());
	}

	@Test
	public void backgroundMusicPlaysUntilItIsTurnedOff() {
		FinalScreen end = open(FinalScreen.class);
		assertTrue(end.eMediaPlayer.isPlaying());
		// The player was built from a raw resource, which the shadow records as its source id.
		assertEquals(R.raw.babyflashtheme, shadowOf(end.eMediaPlayer).getSourceResId());
		end.findViewById(R.id.toggleBackgroundMusic1).performClick();
		assertFalse(Utils.isBackgroundMusic(app));
		assertFalse(end.eMediaPlayer.isPlaying());
	}
}
