package com.calsaTo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: the host's part for the app, whose host here is Robolectric. It serves the stand-in
 * app server and points the JVM's HTTP proxy at it, launches HomeScreen, runs the service that
 * HomeScreen asks to start until its downloads end, then prints what the screen shows and writes
 * target/homescreen.png. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {

	@Test
	public void start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
		HomeScreen home = runDownloads(new File("stubs/appserver/videos"), 60000);

		View screen = home.getWindow().getDecorView();
		System.out.println("HomeScreen shows:");
		printTexts(screen);
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/homescreen.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture of the screen: target/homescreen.png");
	}

	/**
	 * Opens HomeScreen with the stand-in server serving videos, and runs the service that it asks to
	 * start until HomeScreen hides the progress, or for at most the given time; prints each progress.
	 */
	static HomeScreen runDownloads(File videos, long millis) throws Exception {
		AppServer server = AppServer.start(videos);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
			Intent service = shadowOf(home).getNextStartedService();
			if (service != null) {
				Robolectric.buildService(MyServices.class, service).create().startCommand(0, 1);
				String shown = "";
				long end = System.currentTimeMillis() + millis;
				while (home.txt.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
					shadowOf(Looper.getMainLooper()).idle();
					if (!shown.equals(home.txt.getText().toString())) {
						shown = home.txt.getText().toString();
						System.out.println("download progress: " + shown);
					}
					Thread.sleep(20);
				}
			}
			return home;
		} finally {
			server.stop();
		}
	}

	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
