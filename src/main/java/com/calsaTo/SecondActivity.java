/*
 * Shows the items of one category from the tbl_items table as pages of a ViewPager, each with a
 * native-language caption, an optional English title and up to two audio clips. onCreate picks the
 * category through Utils.getCategory, reads its rows into the category list and hands that list to
 * ImageAdapter; mListener then keeps the caption, the title, the Previous button and playback in
 * step with the selected page. player1 plays an item's Sound asset and player2 its ActualSound
 * asset, and the Utils sound and voice flags decide which clips start and in what order. Moving
 * past the last page, either with the Next button or through repeated scroll callbacks on that
 * page, opens FinalScreen and finishes this activity.
 */
package com.calsaTo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pack.database.DataBaseHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class SecondActivity extends Activity {
    /**
     * player1 is only loaded with an item's Sound asset and player2 only with its ActualSound
     * asset; before a new clip is loaded, the old player is released and replaced by a fresh
     * MediaPlayer.
     */
    MediaPlayer player1, player2;
    ViewPager mViewPager;
    AssetFileDescriptor afd;
    ArrayList<Details> category;
    ImageAdapter mAdapter;
    TextView chineseName, itemname;
    ImageView HomeBtn, SettingBtn, Next, Previous, repeatBtn;
    /**
     * Stays false until the first onPause; after that, onResume rebuilds the adapter and replays
     * the current item.
     */
    boolean isCreated = false;
    /**
     * Set to this activity in onCreate.
     */
    public static SecondActivity instance = null;
    /**
     * Counts consecutive onPageScrolled callbacks with zero offset while the last page is shown;
     * it returns to 0 on any other scroll position and in onPageSelected.
     */
    int drag = 0;
    boolean mayOpenFinalScreen = true;
    /**
     * Set once Next has reached the last page, so that the following Next press opens FinalScreen
     * instead of trying to move further.
     */
    boolean islast = false;
    private float downX, downY, upX, upY;
    /**
     * Smallest finger travel, in MotionEvent coordinates, that counts as a swipe; shorter
     * horizontal moves are not consumed.
     */
    private int min_distance = 100;
    DataBaseHelper mydb;
    /**
     * Maps the number from Utils.getCategory to the Category column value; position equals
     * category number, so Numbers is 3.
     */
    ArrayList<String> categoryindexValue;
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mainpage);
        instance = this;
        isCreated = false;
        categoryindexValue = new ArrayList<String>();
        repeatBtn = (ImageView) findViewById(R.id.Speaker1);
        categoryindexValue.add(0, "Food");
        categoryindexValue.add(1, "Animal");
        categoryindexValue.add(2, "Transport");
        categoryindexValue.add(3, "Numbers");
        categoryindexValue.add(4, "Colors");
        categoryindexValue.add(5, "Shap");
        categoryindexValue.add(6, "Clothing");
        categoryindexValue.add(7, "HomeItems");
        categoryindexValue.add(8, "BodyParts");
        categoryindexValue.add(9, "OutdoorItems");
        categoryindexValue.add(10, "ArtMusic");

        // Both players start empty so that the isPlaying and release calls below work before any
        // clip has been loaded.
        player1 = new MediaPlayer();
        player2 = new MediaPlayer();
        itemname = (TextView) findViewById(R.id.TitleName);
        RelativeLayout footer = (RelativeLayout)findViewById(R.id.Footer);
        itemname.setBackgroundResource(R.drawable.txtheaderdrawable);
        itemname.setVisibility(View.GONE);
        AdView mAdView = (AdView) findViewById(R.id.adView2);
        // When isPremium is false an ad is requested; otherwise the ad view and the whole footer
        // are hidden.
        if (!Utils.isPremium(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }

        chineseName = (TextView) findViewById(R.id.FrenchName);
        HomeBtn = (ImageView) findViewById(R.id.homeBtn2);
        HomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecondActivity.this, HomeScreen.class));
                finish();
            }
        });
        SettingBtn = (ImageView) findViewById(R.id.settingBtn2);
        SettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecondActivity.this, Setting.class));
            }
        });
        Next = (ImageView) findViewById(R.id.btnnext);
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager clamps the index, so on the last page this call leaves the page
                // unchanged. Example with 5 items: a press on page 3 moves to 4 and sets islast;
                // the next press stays on 4 and, because islast is set, opens FinalScreen.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, false);
                if (islast) {
                    Intent intent = new Intent(SecondActivity.this, FinalScreen.class);
                    startActivity(intent);
                    finish();
                    islast = false;
                }
                if (mViewPager.getCurrentItem() == category.size()-1){
                    islast = true;
                }
                // Installs the same mListener object that onCreate already set.
                mViewPager.setOnPageChangeListener(mListener);
            }
        });
        Previous = (ImageView) findViewById(R.id.btnprevious);
        Previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back clears islast, so from the second-to-last page one more Next is
                // needed to reach the last page and one more after that to finish.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, false);
                islast = false;
            }
        });
        // The first page is shown at start, so there is nothing to go back to; onResume and
        // onPageSelected update this later.
        Previous.setVisibility(View.GONE);

        // Tapping the caption replays the current item's Sound clip.
        chineseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFromAssets();
            }
        });
        try {
            mydb = new DataBaseHelper(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }

        category = new ArrayList<Details>();

        SQLiteDatabase db = mydb.getWritableDatabase();
        // Utils.getCategory is used as an index into categoryindexValue, so it must be in 0..10.
        // The string it picks must match the Category column exactly, including "Shap".
        String[] Select_category = new String[]{categoryindexValue.get(Utils.getCategory(getApplicationContext()))};
        String[] Table_selection = {"ID", "Title", "Category", "Image", "Sound", "ActualSound", "VideoName"};

        // Only category 3 (Numbers) is read in ID order; every other category is sorted by Title.
        if (Utils.getCategory(getApplicationContext()) != 3) {
            Cursor categoryVal = db.query("tbl_items", Table_selection, "Category=?", Select_category, null, null, "Title ASC");
            // The chosen category must return at least one row, because the caption setup below
            // reads category.get on the current page.
            if (categoryVal != null && categoryVal.moveToFirst()) {
                while (categoryVal.isAfterLast() == false) {
                    Details list = new Details();
                    list.setID(categoryVal.getInt(categoryVal.getColumnIndex("ID")));

                    // Title must hold the caption, then "(", then the English name. For
                    // "X(Apple)", split gives "X" as the language text and "Apple)", which becomes
                    // the title "Apple " once ")" is replaced by a space.
                    String allString = categoryVal.getString(categoryVal.getColumnIndex("Title"));
                    String str[] = allString.split("\\(");
                    String chinese = str[0];
                    String english = str[1];
                    english = english.replace(")", " ");
                    list.setTitle(english);
                    list.setCategory(categoryVal.getString(categoryVal.getColumnIndex("Category")));
                    list.setImage(categoryVal.getString(categoryVal.getColumnIndex("Image")));
                    list.setSound(categoryVal.getString(categoryVal.getColumnIndex("Sound")));
                    list.setActualSound(categoryVal.getString(categoryVal.getColumnIndex("ActualSound")));
                    list.setLanguageText(chinese);
                    list.setVideo_file(categoryVal.getString(categoryVal.getColumnIndex("VideoName")));
                    category.add(list);
                    categoryVal.moveToNext();
                    // In random-order mode the whole list is reshuffled after each appended row,
                    // so the final order is random.
                    if (Utils.isRandomOrderMode(getApplicationContext()))
                        Collections.shuffle(category);
                }
            }
            categoryVal.close();
        } else {
            // Same row parsing as the branch above, with the only difference being the ID sort
            // order.
            Cursor categoryVal = db.query("tbl_items", Table_selection, "Category=?", Select_category, null, null, "ID ASC");
            if (categoryVal != null && categoryVal.moveToFirst()) {
                while (categoryVal.isAfterLast() == false) {
                    Details list = new Details();
                    list.setID(categoryVal.getInt(categoryVal.getColumnIndex("ID")));

                    String allString = categoryVal.getString(categoryVal.getColumnIndex("Title"));
                    String str[] = allString.split("\\(");
                    String chinese = str[0];
                    String english = str[1];
                    english = english.replace(")", " ");
                    list.setTitle(english);
                    list.setCategory(categoryVal.getString(categoryVal.getColumnIndex("Category")));
                    list.setImage(categoryVal.getString(categoryVal.getColumnIndex("Image")));
                    list.setSound(categoryVal.getString(categoryVal.getColumnIndex("Sound")));
                    list.setActualSound(categoryVal.getString(categoryVal.getColumnIndex("ActualSound")));
                    list.setLanguageText(chinese);
                    list.setVideo_file(categoryVal.getString(categoryVal.getColumnIndex("VideoName")));
                    category.add(list);
                    categoryVal.moveToNext();
                    if (Utils.isRandomOrderMode(getApplicationContext()))
                        Collections.shuffle(category);
                }
            }
            categoryVal.close();
        }

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new ImageAdapter(this, category);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setClipChildren(true);
        // ViewPager raises any limit below 1 to 1, so one page is kept on each side of the current
        // one.
        mViewPager.setOffscreenPageLimit(0);
        // The first page's caption, title and audio are set up directly below rather than through
        // mListener.
        mViewPager.setCurrentItem(0, true);
        mViewPager.setOnPageChangeListener(mListener);

        String chineseText = category.get(mViewPager.getCurrentItem()).getLanguageText();
        chineseName.setText(chineseText);
        String title = category.get(mViewPager.getCurrentItem()).getTitle();
        // Drops a single leading zero from the English title, so "05 " is shown as "5 ".
        if (title.startsWith("0")) {
            title = title.substring(1);
        }
        itemname.setText(title);

        // An empty ActualSound means the item has only its voice clip; otherwise the ActualSound
        // clip is prepared in player2. The same sequence runs in onPageSelected and
        // playCurrentItem.
        if (!category.get(0).getActualSound().equals("")) {
            Log.d("sound file ==     ", category.get(0).getSound());
             try {
                // The old player is released before being replaced, and stopped first if it plays,
                // so two clips never overlap.
                if (player2.isPlaying()) {
                    player2.stop();
                }
                player2.release();
                player2 = new MediaPlayer();
                // AssetManager.openFd works only for assets stored uncompressed; on failure it
                // throws an IOException, which the catch below prints.
                afd = getAssets().openFd(category.get(0).getActualSound());
                player2.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // setDataSource has already taken the descriptor's range, so the descriptor is
                // closed right away.
                afd.close();
                player2.setVolume(0.75f, 0.75f);
                // prepare is synchronous, so the clip is fully ready before start or
                // playSoundFromAssets runs.
                player2.prepare();
                 // With sound on, the ActualSound clip plays first and the voice clip follows
                 // through the completion listener. With sound off and voice on, the voice clip
                 // plays at once and player2 stays prepared but silent.
                 if (Utils.isSound(getApplicationContext())) {
                     player2.start();
                 } else if (Utils.isVoice(getApplicationContext())) {
                     playSoundFromAssets();
                 }
                player2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (Utils.isVoice(getApplicationContext())) {
                            playSoundFromAssets();

                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (Utils.isVoice(getApplicationContext())) {
            playSoundFromAssets();
        }

        repeatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFromAssets();
            }
        });
        super.onCreate(savedInstanceState);
        // This client is connected in onStart and disconnected in onStop.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The English title is shown only while isEnglishText is true; the value is checked again
        // on every resume.
        if (Utils.isEnglishText(getApplicationContext())) {
            itemname.setVisibility(View.VISIBLE);
        } else {
            itemname.setVisibility(View.GONE);
        }
        // Swipe mode hides both buttons and turns horizontal flings into page steps through this
        // touch listener.
        if (Utils.isSwipeMode(getApplicationContext())) {
            Next.setVisibility(View.GONE);
            Previous.setVisibility(View.GONE);
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // DOWN is consumed so that the matching UP reaches this listener as
                            // well.
                            downX = event.getX();
                            downY = event.getY();
                            return true;
                        }
                        case MotionEvent.ACTION_UP: {
                            upX = event.getX();
                            upY = event.getY();
                            // Both deltas are measured from DOWN to UP. Example: a press at x 300
                            // released at x 150 gives deltaX 150, which is above 100 and positive,
                            // so the pager moves to the next page.
                            float deltaX = downX - upX;
                            float deltaY = downY - upY;
                            // swipe horizontal?
                            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                                if (Math.abs(deltaX) > min_distance) {
                                    // left or right
                                    if (deltaX < 0) {
                                        this.onLeftToRightSwipe();
                                        return true;
                                    }
                                    if (deltaX > 0) {
                                        this.onRightToLeftSwipe();
                                        return true;
                                    }
                                } else {
                                    // A horizontal move of 100 or less is not consumed.
                                    return false; // We don't consume the
                                    // event
                                }
                            }
                            // swipe vertical?
                            else {
                                if (Math.abs(deltaY) > min_distance) {
                                    // top or down
                                    if (deltaY < 0) {
                                        this.onTopToBottomSwipe();
                                        return true;
                                    }
                                    if (deltaY > 0) {
                                        this.onBottomToTopSwipe();
                                        return true;
                                    }
                                }
                            }

                            // Vertical gestures are consumed whether or not they pass
                            // min_distance, because their handlers do nothing.
                            return true;
                        }
                    }
                    // MOVE and every other action are consumed, so the pager's own dragging never
                    // receives them and pages change only through the two swipe handlers.
                    return true;
                }

                public void onLeftToRightSwipe() {
                    // A finger moving left to right steps back one page; the pager clamps the
                    // index at 0.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, false);

                }

                public void onRightToLeftSwipe() {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, false);

                }

                public void onTopToBottomSwipe() {

                }

                public void onBottomToTopSwipe() {

                }

            });
        } else {
            // Outside swipe mode every touch is consumed, so pages change only through Next and
            // Previous.
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            Next.setVisibility(View.VISIBLE);
            // Previous appears only when the current page is not the first.
            if (mViewPager.getCurrentItem() == 0) {
                Previous.setVisibility(View.GONE);
            } else {
                Previous.setVisibility(View.VISIBLE);
            }
        }


        // Runs only after a pause. The adapter is rebuilt with the same list, the previous
        // position i is restored without animation and the current item's audio plays again.
        if (isCreated) {
            int i = mViewPager.getCurrentItem();
            mAdapter = new ImageAdapter(this, category);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setClipChildren(true);
            mViewPager.setCurrentItem(i, false);
            playCurrentItem();
        }
    }

    private ViewPager.OnPageChangeListener mListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float pos, int pi) {
            // Zero offset while the last page is selected counts as a drag past the end; any other
            // position resets the count, which the else branch does.
            if (pos == 0 && (mViewPager.getCurrentItem() == (mAdapter.getCount() - 1))) {

                // Only after more than three such callbacks (drag 4 or more) does the last page
                // open FinalScreen, and mayOpenFinalScreen clears first so the activity is started
                // once. onPageSelected sets mayOpenFinalScreen back to true.
                if (drag > 3 && mayOpenFinalScreen) {
                    mayOpenFinalScreen = false;
                    Log.d("Positions", pos + "---------" + mViewPager.getCurrentItem());
                    Intent intent = new Intent(SecondActivity.this, FinalScreen.class);
                    startActivity(intent);
                    finish();
                } else {
                    drag++;

                }
            } else
                drag = 0;
        }

        @Override
        public void onPageSelected(int position) {

            System.out.println("Chinese name of text from category ========================    " + category.get(mViewPager.getCurrentItem()).getLanguageText());
            // mViewPager.getCurrentItem already equals position here, so the caption follows the
            // newly selected page.
            String chineseText = category.get(mViewPager.getCurrentItem()).getLanguageText();
            chineseName.setText(chineseText);
            // In swipe mode Previous stays hidden; otherwise it is hidden only on page 0.
            if (!Utils.isSwipeMode(getApplicationContext())) {
                if (position == 0) {
                    Previous.setVisibility(View.GONE);
                } else {
                    Previous.setVisibility(View.VISIBLE);
                }
            } else {
                Previous.setVisibility(View.GONE);

            }
            // A player is released and replaced only while it is playing; a prepared but silent
            // player2 is released later, when the next clip loads.
            if (player1.isPlaying()) {
                player1.stop();
                player1.release();
                player1 = new MediaPlayer();
            }
            if (player2.isPlaying()) {
                player2.stop();
                player2.release();
                player2 = new MediaPlayer();
            }
            // Leaving the last page restarts the drag count and allows FinalScreen to be opened
            // again.
            drag = 0;
            mayOpenFinalScreen = true;
            String title = category.get(mViewPager.getCurrentItem()).getTitle();

            // Same single-zero stripping as in onCreate.
            if (title.startsWith("0")) {
                title = title.substring(1);
            }
            itemname.setText(title);

            // The same sound-then-voice sequence as in onCreate, applied to the newly selected
            // position.
            if (!category.get(position).getActualSound().equals("")) {
                Log.d("sound file ==     ", category.get(position).getSound());
                try {
                    if (player2.isPlaying()) {
                        player2.stop();
                    }
                    player2.release();
                    player2 = new MediaPlayer();
                    afd = getAssets().openFd(category.get(position).getActualSound());
                    player2.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    player2.setVolume(0.75f, 0.75f);
                    player2.prepare();
                    if (Utils.isSound(getApplicationContext())) {
                        player2.start();
                    } else if (Utils.isVoice(getApplicationContext())) {
                        playSoundFromAssets();

                    }
                    player2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (Utils.isVoice(getApplicationContext())) {
                                playSoundFromAssets();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (Utils.isVoice(getApplicationContext())) {
                playSoundFromAssets();
            }
        }
    };


    @Override
    protected void onPause() {
        // Stops any playing clip so that audio does not continue after the activity leaves the
        // foreground.
        if (player1.isPlaying()) {
            player1.stop();
            player1.release();
            player1 = new MediaPlayer();
        }
        if (player2.isPlaying()) {
            player2.stop();
            player2.release();
            player2 = new MediaPlayer();
        }
        // Marks the activity so that the next onResume rebuilds the pages and replays the current
        // item.
        isCreated = true;
        super.onPause();
    }

    /**
     * Plays the current page's Sound clip on player1, first stopping and releasing whatever
     * player1 held so that two voice clips never overlap. It is called directly, from the caption
     * and repeat taps, and through player2's completion listeners.
     */
    public void playSoundFromAssets() {
        try {
            if (player1.isPlaying()) {
                player1.stop();
            }
            player1.release();
            player1 = new MediaPlayer();
            // The clip is chosen by the pager's current item at call time, not by the page that
            // started the playback.
            afd = getAssets().openFd(category.get(mViewPager.getCurrentItem()).getSound());
            player1.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player1.setVolume(0.75f, 0.75f);
            player1.prepare();
            player1.start();
        } catch (IOException e) {
            // On an IOException player1 stays a fresh, unprepared player and nothing plays.
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The client must be connected before the view action is started; onStop ends the same
        // action before disconnecting.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Second Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.calsaTo/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The action is built with the same title and URIs as in onStart, so that end matches the
        // earlier start.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Second Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.calsaTo/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * Decodes an image asset into a Bitmap. It returns null when the asset cannot be opened, and
     * also when BitmapFactory cannot decode the stream.
     */
    public Bitmap getBitmapFromAssets(String fileName) {

        AssetManager manager = getAssets();
        Log.d("get bitmap*********", fileName);
        Bitmap bitmap = null;
        try {
            InputStream istr = new BufferedInputStream(manager.open(fileName));
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public int getPosition() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Sets the existing adapter on the pager again, which makes the pager rebuild its pages.
     */
    void resetAdapter() {
        mViewPager.setAdapter(mAdapter);

    }

    /**
     * Repeats the onPageSelected audio sequence for the pager's current item without touching the
     * caption or buttons; onResume uses it after rebuilding the adapter.
     */
    void playCurrentItem() {
        if (!category.get(mViewPager.getCurrentItem()).getActualSound().equals("")) {
            Log.d("sound file ==     ", category.get(mViewPager.getCurrentItem()).getSound());
            try {
                if (player2.isPlaying()) {
                    player2.stop();
                }
                player2.release();
                player2 = new MediaPlayer();
                // The ActualSound asset is loaded into a fresh player2, and the voice clip follows
                // on completion when voice is enabled.
                afd = getAssets().openFd(category.get(mViewPager.getCurrentItem()).getActualSound());
                player2.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player2.setVolume(0.75f, 0.75f);
                player2.prepare();
                if (Utils.isSound(getApplicationContext())) {
                    player2.start();
                } else if (Utils.isVoice(getApplicationContext())) {
                    playSoundFromAssets();

                }
                player2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (Utils.isVoice(getApplicationContext())) {
                            playSoundFromAssets();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (Utils.isVoice(getApplicationContext())) {
            playSoundFromAssets();
        }
    }
}
