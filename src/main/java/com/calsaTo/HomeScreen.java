/*
 * Sets up the launcher screen and hands work to other screens and the download service. It first
 * registers itself in Utils.act. It then wires each category button, the settings button and the
 * upgrade button, hiding the upgrade button for premium users. Finally it starts MyServices unless
 * an instance already runs. setText writes into txt, the progress label.
 */
package com.calsaTo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher: the eleven categories, settings, the upgrade, and the download progress of
 * MyServices, which reports to Utils.act.
 */
public class HomeScreen extends Activity {

	TextView txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		// This is stored before MyServices is started at the end of onCreate, so the screen is
		// registered before the service can run.
		Utils.act = this;
		txt = (TextView) findViewById(R.id.txt);

		// A button's position in the list is the category index that SecondActivity reads.
		ViewGroup categories = (ViewGroup) findViewById(R.id.categories);
		for (int i = 0; i < categories.getChildCount(); i++) {
			// This is a final copy of i for the anonymous listener to capture, so each button
			// keeps its own index: the fourth child stores 3.
			final int index = i;
			categories.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.setCategory(getApplicationContext(), index);
					// Question mode is read at click time, so a change made in Setting takes
					// effect without reopening this screen.
					if (Utils.isQuestion(getApplicationContext())) {
						startActivity(new Intent(HomeScreen.this, QuestionScreen.class));
					} else {
						startActivity(new Intent(HomeScreen.this, SecondActivity.class));
					}
				}
			});
		}

		findViewById(R.id.settingBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeScreen.this, Setting.class));
			}
		});

		View upgrade = findViewById(R.id.upgradeBtn);
		upgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.callUpgradeUrl(HomeScreen.this);
			}
		});
		if (Utils.isPremium(getApplicationContext())) {
			upgrade.setVisibility(View.GONE);
		}

		// The guard keeps a second launch of this screen from sending the running service another
		// start command.
		if (!Utils.isMyServiceRunning(this, MyServices.class)) {
			startService(new Intent(this, MyServices.class));
		}
	}

	public void setText(String text) {
		txt.setText(text);
	}
}
