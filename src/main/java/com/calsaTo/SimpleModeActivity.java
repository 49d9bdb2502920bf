/*
 * Activity that only sets the viewpager layout as its content, with no further setup of its own.
 */
package com.calsaTo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SimpleModeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager);
    }
}
