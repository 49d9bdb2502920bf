/*
 * Checks how a card page in SecondActivity chooses between a large video, a small video beside the
 * picture, and the picture alone. Before each test, Start.runDownloads fetches the videos from the
 * folder stubs/appserver/videos, and category 2 is then selected. The display-video setting kept
 * through Utils chooses big or small, and a tap on the small image or the small video flips it. A
 * card without a downloaded video, or any card with the video switch off, shows only the picture.
 */
package com.calsaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoCardsTest extends Host {

	/** Transport's first card, the car, has a video on the stand-in server; the train has none. */
	@Before
	public void downloadTheVideos() throws Exception {
		Start.runDownloads(new File("stubs/appserver/videos"), 20000);
		// A missing file has length 0, so 1024 or more shows the download wrote real content.
		assertTrue(app.getFileStreamPath("car.mp4").length() >= 1024);
		Utils.setCategory(app, 2);
	}

	@Test
	public void downloadedVideoShowsBigOrSmallAndATapSwitchesAndStoresIt() {
		Utils.setDisplayVideo(app, true);
		SecondActivity cards = open(SecondActivity.class);
		View page = currentPage(cards);
		VideoView big = (VideoView) page.findViewById(R.id.videoView);
		assertEquals(View.VISIBLE, big.getVisibility());
		assertTrue(shadowOf(big).getVideoPath().endsWith("car.mp4"));
		assertEquals(View.GONE, page.findViewById(R.id.DisplayImage).getVisibility());

		page.findViewById(R.id.SmallImage).performClick();
		assertFalse(Utils.getDisplayVideo(app));
		// The page is looked up again after the tap, so the checks run on the views shown for the
		// new setting.
		page = currentPage(cards);
		VideoView small = (VideoView) page.findViewById(R.id.SmallVideo);
		assertEquals(View.VISIBLE, small.getVisibility());
		assertTrue(shadowOf(small).getVideoPath().endsWith("car.mp4"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.DisplayImage).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.videoView).getVisibility());

		// A touch event is dispatched instead of a click because the small VideoView is switched
		// through its touch handling. Both the down time and the event time are now.
		long now = SystemClock.uptimeMillis();
		small.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(Utils.getDisplayVideo(app));
		assertEquals(View.VISIBLE, currentPage(cards).findViewById(R.id.videoView).getVisibility());
	}

	@Test
	public void cardWithoutItsVideoOrWithVideoOffShowsThePicture() {
		Utils.setDisplayVideo(app, true);
		SecondActivity cards = open(SecondActivity.class);
		// Next moves to the second card, which has no downloaded video, so the picture shows and
		// the corner view is hidden.
		cards.Next.performClick();
		View page = currentPage(cards);
		assertEquals(View.VISIBLE, page.findViewById(R.id.DisplayImage).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.videoView).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.cornerview).getVisibility());

		// With the video switch off, a newly opened first card shows the picture, even though
		// car.mp4 is downloaded.
		Utils.setVideo(app, false);
		page = currentPage(open(SecondActivity.class));
		assertEquals(View.VISIBLE, page.findViewById(R.id.DisplayImage).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.videoView).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.cornerview).getVisibility());
	}
}
