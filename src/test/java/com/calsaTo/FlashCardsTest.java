/*
 * Tests the flash card screen, SecondActivity, through its fields and buttons. The order checks
 * cover titles, ids, and random order. The playback checks cover which player opens which asset,
 * and how long each sound lasts. The settings checks cover sound, voice, swipe and English text.
 * Host gives every sound 100 ms and shows each asset as its offset in the apk, so comparing data
 * sources checks which file was opened. Each test runs on fresh settings and sets what it needs
 * before opening the screen.
 */
package com.calsaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest extends Host {

	@Test
	public void cardsGoInTitleOrderWithTheirVoiceAndNextEndsOnFinalScreen() throws Exception {
		Utils.setCategory(app, 0);
		SecondActivity cards = open(SecondActivity.class);
		// English names end in a space, and the assertions expect it.
		assertCard(cards, "牛奶", "Milk ");
		assertEquals(View.VISIBLE, cards.itemname.getVisibility());
		// Previous is hidden on the first card, since there is nothing before it.
		assertEquals(View.GONE, cards.Previous.getVisibility());
		assertEquals(asset("sounds/milk.wav"), shadowOf(cards.player1).getDataSource());
		assertTrue(cards.player1.isPlaying());

		cards.Next.performClick();
		assertCard(cards, "苹果", "Apple ");
		assertEquals(asset("sounds/apple.wav"), shadowOf(cards.player1).getDataSource());
		assertEquals(View.VISIBLE, cards.Previous.getVisibility());
		cards.Previous.performClick();
		assertCard(cards, "牛奶", "Milk ");
		assertEquals(View.GONE, cards.Previous.getVisibility());

		// From Milk, three Next clicks reach Banana, the fourth card. Another click leaves the
		// cards, so category 0 holds four.
		cards.Next.performClick();
		cards.Next.performClick();
		cards.Next.performClick();
		assertCard(cards, "香蕉", "Banana ");
		// A null here proves no screen started while cards remained, so the FinalScreen seen next
		// comes from the last click alone.
		assertEquals(null, next());
		cards.Next.performClick();
		assertEquals(FinalScreen.class.getName(), next());
	}

	@Test
	public void numbersGoInIdOrderWithoutTheLeadingZero() {
		Utils.setCategory(app, 3);
		SecondActivity cards = open(SecondActivity.class);
		// Category 3 is ordered by id, and its English label shows 1 rather than a zero-padded 01.
		assertCard(cards, "一", "1 ");
		cards.Next.performClick();
		assertCard(cards, "二", "2 ");
	}

	@Test
	public void randomOrderShufflesTheCards() {
		Utils.setCategory(app, 0);
		List<String> sorted = titles(open(SecondActivity.class));
		Utils.setRandomOrderMode(app, true);
		List<String> shuffled = titles(open(SecondActivity.class));
		// A random order can match the sorted one by chance, so the test reopens the screen up to
		// ten more times before judging.
		for (int i = 0; i < 10 && shuffled.equals(sorted); i++) {
			shuffled = titles(open(SecondActivity.class));
		}
		assertNotEquals(sorted, shuffled);
		// Comparing as sets checks that shuffling only reorders the cards, with none lost or
		// repeated.
		assertEquals(new HashSet<>(sorted), new HashSet<>(shuffled));
	}

	@Test
	public void actualSoundPlaysFirstThenTheVoicePerTheSettings() throws Exception {
		Utils.setCategory(app, 1);
		SecondActivity cards = open(SecondActivity.class);
		assertCard(cards, "牛", "Cow ");
		// With sound mode on, the actual sound plays first on player2, and the voice waits.
		assertEquals(asset("actual/cow.wav"), shadowOf(cards.player2).getDataSource());
		assertTrue(cards.player2.isPlaying());
		assertFalse(cards.player1.isPlaying());
		// The sounds last 100 ms in these tests, so after 100 ms the actual sound has completed
		// and the voice has started on player1.
		idle(100);
		assertEquals(asset("sounds/cow.wav"), shadowOf(cards.player1).getDataSource());
		assertTrue(cards.player1.isPlaying());

		Utils.setSoundMode(app, false);
		cards = open(SecondActivity.class);
		assertFalse(cards.player2.isPlaying());
		assertTrue(cards.player1.isPlaying());

		Utils.setSoundMode(app, true);
		Utils.setVoiceMode(app, false);
		cards = open(SecondActivity.class);
		// Even after the actual sound's 100 ms, nothing plays, because voice mode is off.
		idle(100);
		assertFalse(cards.player2.isPlaying());
		assertFalse(cards.player1.isPlaying());
	}

	@Test
	public void finishedSoundsAreReleasedAndTheirAssetsClosedWhenTheNextPlays() {
		Utils.setCategory(app, 1);
		SecondActivity cards = open(SecondActivity.class);
		// 200 ms lets both the actual sound and the voice finish before the card changes.
		idle(200);
		MediaPlayer actual = cards.player2, voice = cards.player1;
		cards.Next.performClick();
		// Next releases the finished actual-sound player, leaving it in END, and closes the asset
		// descriptor held in afd.
		assertEquals(State.END, shadowOf(actual).getState());
		assertFalse(cards.afd.getFileDescriptor().valid());
		cards.repeatBtn.performClick();
		assertEquals(State.END, shadowOf(voice).getState());
		assertFalse(cards.afd.getFileDescriptor().valid());
	}

	@Test
	public void speakerAndChineseTextReplayTheVoiceAndTheButtonsLeave() throws Exception {
		Utils.setCategory(app, 0);
		SecondActivity cards = open(SecondActivity.class);
		// The voice has ended by now, so the playing state after repeat shows it was started
		// again.
		idle(100);
		assertFalse(cards.player1.isPlaying());
		cards.repeatBtn.performClick();
		assertTrue(cards.player1.isPlaying());
		idle(100);
		cards.chineseName.performClick();
		assertTrue(cards.player1.isPlaying());
		assertEquals(asset("sounds/milk.wav"), shadowOf(cards.player1).getDataSource());

		cards.SettingBtn.performClick();
		assertEquals(Setting.class.getName(), next());
		cards.HomeBtn.performClick();
		assertEquals(HomeScreen.class.getName(), next());
		// Home also finishes the card screen instead of leaving it under HomeScreen.
		assertTrue(cards.isFinishing());
	}

	@Test
	public void swipeModeHidesTheButtonsAndALongSwipeTurnsTheCard() {
		Utils.setCategory(app, 0);
		Utils.setSwipeMode(app, true);
		// With English text off, itemname is hidden, but its text is still set, which lets
		// assertCard keep reading it.
		Utils.setEnglishText(app, false);
		SecondActivity cards = open(SecondActivity.class);
		assertEquals(View.GONE, cards.Next.getVisibility());
		assertEquals(View.GONE, cards.Previous.getVisibility());
		assertEquals(View.GONE, cards.itemname.getVisibility());

		// A 50 px drag leaves the card unchanged. A 250 px drag to the left turns forward, and the
		// same drag to the right turns back.
		swipe(cards, 200, 150);
		assertCard(cards, "牛奶", "Milk ");
		swipe(cards, 300, 50);
		assertCard(cards, "苹果", "Apple ");
		swipe(cards, 50, 300);
		assertCard(cards, "牛奶", "Milk ");
	}

	static void swipe(SecondActivity cards, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		// Both events are at y 100 and 100 ms apart, so the drag distance alone decides whether
		// the page turns.
		cards.mViewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		cards.mViewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	static void assertCard(SecondActivity cards, String chinese, String english) {
		assertEquals(chinese, cards.chineseName.getText().toString());
		assertEquals(english, cards.itemname.getText().toString());
	}

	static List<String> titles(SecondActivity cards) {
		List<String> titles = new ArrayList<>();
		// The category list is in display order, so this gives the order in which the cards are
		// shown.
		for (Details item : cards.category) {
			titles.add(item.getTitle());
		}
		return titles;
	}
}
