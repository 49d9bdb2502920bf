/*
 * Opens SimpleModeActivity and expects both its DisplayImage and its cornerview views to be
 * visible on start.
 */
package com.calsaTo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleModeActivityTest extends Host {

	@Test
	public void showsTheCardPage() {
		SimpleModeActivity simple = open(SimpleModeActivity.class);
		// Only visibility is checked here, not what the image shows.
		assertEquals(View.VISIBLE, simple.findViewById(R.id.DisplayImage).getVisibility());
		assertEquals(View.VISIBLE, simple.findViewById(R.id.cornerview).getVisibility());
	}
}
