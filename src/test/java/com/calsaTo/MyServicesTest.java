/*
 * Tests MyServices end to end through Start.runDownloads. A temporary folder is served as the app
 * server, where each subfolder holds that category's videos. The checks cover what gets saved in
 * the app's files, what the progress label shows, and that videos already present are not fetched
 * again.
 */
package com.calsaTo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyServicesTest extends Host {

	@Rule
	public TemporaryFolder server = new TemporaryFolder();

	@Test
	public void downloadsEachMissingVideoOnceAndShowsTheProgress() throws Exception {
		// These bytes are all 1, so the saved copy can be told apart from the 3000 zero bytes
		// written to the server later.
		byte[] apple = new byte[2048];
		Arrays.fill(apple, (byte) 1);
		File appleOnServer = write("Food/apple.mp4", apple);
		write("Animal/cat.mp4", new byte[4096]);

		// Once the label is gone, 2/2 shows that both listed videos were counted. The saved files
		// must match the server's bytes exactly.
		HomeScreen home = Start.runDownloads(server.getRoot(), 20000);
		assertEquals(View.GONE, home.txt.getVisibility());
		assertEquals("2/2", home.txt.getText().toString());
		assertArrayEquals(apple, Files.readAllBytes(home.getFileStreamPath("apple.mp4").toPath()));
		assertEquals(4096, home.getFileStreamPath("cat.mp4").length());

		// the second run finds both videos there and fetches neither again
		Files.write(appleOnServer.toPath(), new byte[3000]);
		// This run is given 2000 ms: the label still shows a progress, but apple.mp4 keeps the old
		// 2048 bytes, so it was not fetched again.
		home = Start.runDownloads(server.getRoot(), 2000);
		assertFalse(home.txt.getText().toString().isEmpty());
		assertArrayEquals(apple, Files.readAllBytes(home.getFileStreamPath("apple.mp4").toPath()));
	}

	@Test
	public void aVideoTheServerAnswersWithAnErrorIsNotSaved() throws Exception {
		write("Food/apple.mp4", new byte[2048]);
		// listed by the server, which has no such file to send: it answers 404
		new File(server.getRoot(), "Food/broken.mp4").mkdirs();

		// The good video is saved in full, and the one answered with an error leaves no file at
		// all.
		HomeScreen home = Start.runDownloads(server.getRoot(), 2000);
		assertEquals(2048, home.getFileStreamPath("apple.mp4").length());
		assertFalse(home.getFileStreamPath("broken.mp4").exists());
	}

	File write(String path, byte[] bytes) throws Exception {
		File file = new File(server.getRoot(), path);
		// The parent folder is created first, since it stands for the video's category on the
		// server.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return file;
	}
}
