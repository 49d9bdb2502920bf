/*
 * Checks the item data of every category 0 to 10 through the screens that load it. Each category
 * must have at least four items with distinct sound paths. Each item needs an image that decodes,
 * a sound asset that opens, and an actual-sound asset whenever one is named. The quiz must load as
 * many items as the cards.
 */
package com.calsaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemDataTest extends Host {

	/** The quiz shows four different items and tells its questions apart by their sounds. */
	@Test
	public void everyCategoryHasFourItemsOrMoreWithTheirOwnSoundsAndAssets() throws Exception {
		for (int index = 0; index <= 10; index++) {
			Utils.setCategory(app, index);
			SecondActivity cards = open(SecondActivity.class);
			assertTrue(cards.category.size() >= 4);
			Set<String> sounds = new HashSet<>();
			for (Details item : cards.category) {
				assertTrue(sounds.add(item.getSound()));
				assertTrue(cards.getBitmapFromAssets(item.getImage()) != null);
				app.getAssets().openFd(item.getSound()).close();
				// An empty ActualSound means the item has no actual sound, so there is no asset to
				// open.
				if (!item.getActualSound().equals("")) {
					app.getAssets().openFd(item.getActualSound()).close();
				}
			}
			// The quiz must see the same number of items as the cards, so that it asks about every
			// card.
			assertEquals(cards.category.size(), open(QuestionScreen.class).category.size());
		}
	}
}
