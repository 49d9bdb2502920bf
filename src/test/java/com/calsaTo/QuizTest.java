/*
 * Tests the quiz in category 0 with question mode on. Each question shows four distinct pictures.
 * It plays the clickon cue, then the asked item's sound. A right tap plays praise and moves on,
 * and a wrong tap marks the picture and keeps the question. The helper right() finds which picture
 * answers the current question, and the tests read the quiz's fields and its current player.
 */
package com.calsaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends Host {

	/**
	 * A right answer should play one of these ten praise sounds.
	 */
	static final List<Integer> PRAISE = Arrays.asList(R.raw.beautiful, R.raw.bravo, R.raw.excellent, R.raw.fantastic,
			R.raw.goodanswer, R.raw.goodjob, R.raw.marvelous, R.raw.great, R.raw.spectacular, R.raw.youareawesome);
	/**
	 * A wrong answer should play one of these four sounds.
	 */
	static final List<Integer> WRONG = Arrays.asList(R.raw.youcandoit, R.raw.uhoh, R.raw.tryagain, R.raw.oopsie);

	QuestionScreen quiz;
	ImageView[] pictures, marks;

	@Before
	public void openTheQuiz() {
		Utils.setCategory(app, 0);
		Utils.setQuestionMode(app, true);
		quiz = open(QuestionScreen.class);
		// pictures and marks share indexes, so marks[i] is the overlay on pictures[i].
		pictures = new ImageView[] { find(R.id.picture1), find(R.id.picture2), find(R.id.picture3), find(R.id.picture4) };
		marks = new ImageView[] { find(R.id.pictureImg), find(R.id.pictureImg2), find(R.id.pictureImg3), find(R.id.pictureImg4) };
	}

	@Test
	public void everyItemIsAskedOnceWithItsSoundThenFinalScreen() throws Exception {
		Set<String> asked = new HashSet<>();
		// Category 0 has four items, so four right answers should ask each one once and then end
		// the quiz.
		for (int question = 0; question < 4; question++) {
			assertEquals(4, new HashSet<>(Arrays.asList(quiz.index1, quiz.index2, quiz.index3, quiz.index4)).size());
			for (ImageView picture : pictures) {
				assertTrue(picture.getDrawable() != null);
			}
			// After 500 ms the clickon cue is loaded. With the 100 ms sounds, 100 ms more ends the
			// cue and starts the asked sound on a new player.
			idle(500);
			assertEquals(R.raw.clickon, shadowOf(quiz.player).getSourceResId());
			MediaPlayer cue = quiz.player;
			idle(100);
			assertEquals(State.END, shadowOf(cue).getState());
			assertEquals(asset(quiz.askedSound), shadowOf(quiz.player).getDataSource());
			assertTrue(asked.add(quiz.askedSound));

			int right = right();
			pictures[right].performClick();
			assertTrue(PRAISE.contains(shadowOf(quiz.player).getSourceResId()));
			for (int i = 0; i < 4; i++) {
				// Only the right picture's mark is hidden, and the other three stay shown.
				assertEquals(i == right ? View.GONE : View.VISIBLE, marks[i].getVisibility());
			}
			assertEquals(null, next());
			// 800 ms lets the praise end and the next question, or the final screen, come up.
			idle(800);
		}
		Intent end = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FinalScreen.class.getName(), end.getComponent().getClassName());
		// FinalScreen is expected to be started with the boolean extra bool set to true.
		assertTrue(end.getBooleanExtra("bool", false));
		assertEquals(4, asked.size());
	}

	@Test
	public void aWrongPictureIsMarkedAndTheQuestionStays() {
		idle(600);
		String question = quiz.askedSound;
		// Adding 1 modulo 4 always picks a picture other than the right one, e.g. right 3 gives
		// wrong 0.
		int wrong = (right() + 1) % 4;
		pictures[wrong].performClick();
		MediaPlayer said = quiz.player;
		assertEquals(View.VISIBLE, marks[wrong].getVisibility());
		// The wrong mark first shows a red backing, then after 300 ms the wrong_selection image.
		assertEquals(R.drawable.image_back_red, shadowOf(marks[wrong].getDrawable()).getCreatedFromResId());
		idle(300);
		assertEquals(R.drawable.wrong_selection, shadowOf(marks[wrong].getDrawable()).getCreatedFromResId());
		assertTrue(WRONG.contains(shadowOf(quiz.player).getSourceResId()));
		assertEquals(State.END, shadowOf(said).getState());
		idle(800);
		// assertSame checks that the asked sound is the very same object, so the question was not
		// redrawn.
		assertSame(question, quiz.askedSound);
		assertEquals(0, quiz.questionCount);
	}

	@Test
	public void repeatPlaysTheSoundAgainAndHomeAndSettingsLeave() throws Exception {
		idle(700);
		MediaPlayer said = quiz.player;
		quiz.findViewById(R.id.btnRept121).performClick();
		idle(500);
		assertEquals(State.END, shadowOf(said).getState());
		assertTrue(quiz.player.isPlaying());
		assertEquals(asset(quiz.askedSound), shadowOf(quiz.player).getDataSource());

		quiz.findViewById(R.id.settingBtn121).performClick();
		assertEquals(Setting.class.getName(), next());
		quiz.findViewById(R.id.homeBtn121).performClick();
		assertEquals(HomeScreen.class.getName(), next());
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void aRightPictureTappedTwiceAsksTheNextQuestionOnceInTheSameLayout() {
		idle(700);
		MediaPlayer said = quiz.player;
		int right = right();
		pictures[right].performClick();
		assertEquals(State.END, shadowOf(said).getState());
		// The second tap on the right picture comes before the next question. It must not count
		// twice or add a second question layout.
		pictures[right].performClick();
		idle(800);
		assertEquals(1, quiz.questionCount);
		assertEquals(1, quiz.QuestionView.getChildCount());
	}

	int right() {
		int[] shown = { quiz.index1, quiz.index2, quiz.index3, quiz.index4 };
		for (int i = 0; i < 4; i++) {
			// Sounds are compared with ==, so a match needs askedSound to be the very String held
			// by the shown item.
			if (quiz.category.get(shown[i]).getSound() == quiz.askedSound) {
				return i;
			}
		}
		throw new AssertionError("the asked item is not shown");
	}

	ImageView find(int id) {
		return (ImageView) quiz.findViewById(id);
	}
}
