/*
 * Runs a listening quiz: it loads the items of one chosen category from tbl_items, shows four
 * pictures, plays a click and then one item's sound, and the user taps the matching picture.
 * onCreate loads the rows, draws the first four positions through SelectIndex and sets the four
 * picture listeners once. A right tap detaches the shared layout, and 800 ms later nextQuestion
 * draws four new positions and generateNewView re-attaches that same layout with new bitmaps. All
 * audio goes through the one player field, which each play method releases and replaces before
 * use.
 */
package com.calsaTo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pack.database.DataBaseHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class QuestionScreen extends Activity{
	
	/**
	 * Points to the most recently created screen; onCreate assigns it.
	 */
	public static QuestionScreen instance = null;
	View view;
	DataBaseHelper mydb;
	LayoutInflater inflator;
	LinearLayout QuestionView;
	/**
	 * category holds the loaded items, and index1 to index4 are positions in it; its order is
	 * fixed once onCreate finishes loading.
	 */
	ArrayList<Details>category,categorytemp;
	/**
	 * Positions 0 to category.size()-1, shuffled so that its first four entries give four distinct
	 * items for a question.
	 */
	ArrayList<Integer>indexValue;
	
	/**
	 * index1 to index4 are the category positions shown in picture slots 1 to 4; the click
	 * listeners read them at tap time, so they always refer to the question currently on screen.
	 */
	int index1,index2,index3,index4,questionCount=0;
	
	ImageView HomeBtn,Next,Previous,Repeat,SettingBtn;
	ImageView img1,img2,img3,img4;
	
	/**
	 * The four drawn positions, from which one is picked as the question.
	 */
	ArrayList<Integer>Soundlist;
	
	Bitmap pic1 = null,pic2 = null,pic3 = null,pic4 = null;
	Context mcontext;
	
	String sound;
	int indexSound;
	
	/**
	 * Sound strings already used as questions; nextQuestion draws again while its pick is in here.
	 */
	Set<String> askedSounds;
	
	/**
	 * Asset path of the current question's sound, checked by the listeners and replayed by the
	 * repeat button.
	 */
	String askedSound;
	
	/**
	 * Every play method releases this player and stores a new one, so a reference kept elsewhere
	 * may point to a released player.
	 */
	MediaPlayer player;
	
	String music,img,right,wrong,CorrectSound,InCorrectSound;
	
	ArrayList<String>categoryindexValue;
	ArrayList<String>Incorrect,correct;
	
	int Index12,Index22;
	boolean question;
	// Set by the first right tap, so a second one before the next question is ignored.
	boolean answered;
	
	int [] songs;
	int [] songs1;
	
	Random rin;
	
	/**
	 * Overlays drawn over picture slots 1 to 4, showing a red backing or the wrong_selection mark.
	 */
	ImageView wimg1,wimg2,wimg3,wimg4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questioncategory);
		
		instance = this;
		
		// Created empty so the first isPlaying and release calls in playSoundFromAssets have an
		// object to act on.
		player = new MediaPlayer();
		
		AdView mAdView = (AdView) findViewById(R.id.adView5);
		
		// Banner ads load only for non-premium users; premium users get the view removed from the
		// layout.
		if (!Utils.isPremium(getApplicationContext())) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			mAdView.setVisibility(View.GONE);
		}


		
		askedSounds = new HashSet<String>();
		
		categorytemp = new ArrayList<Details>();
		
		categoryindexValue = new ArrayList<String>();
		// Positions matter: Utils.getCategory returns a list position, not a name.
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
		
		
		try {
			/* Database code*/
			mydb = new DataBaseHelper(getApplicationContext());
		}catch (IOException e) {
			e.printStackTrace();
		}
		SQLiteDatabase db = mydb.getWritableDatabase();
		// Utils.getCategory must return a position from 0 to 10 in categoryindexValue. The name
		// found there has to equal the stored Category value exactly, or the query returns no
		// rows.
		String[] Select_category = {categoryindexValue.get(Utils.getCategory(getApplicationContext()))};
		String[] Table_selection = {"ID","Title",
				"Category","Image",
				"Sound","ActualSound"};
		
		category=new ArrayList<Details>();
		// Reads the rows whose Category equals the chosen name; ID, Category, Image, Sound and
		// ActualSound are copied into Details objects below.
		Cursor cursor = db.query("tbl_items", Table_selection, "Category=?",Select_category,
				null, null, null);

		// An empty result skips the loop and leaves category empty; SelectIndex then needs at
		// least four items, since it reads positions 0 to 3.
		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				
				Details list = new Details();
				list.setID(cursor.getInt(cursor
						.getColumnIndex("ID")));
				list.setCategory(cursor.getString(cursor
						.getColumnIndex("Category")));
				list.setImage(cursor.getString(cursor
						.getColumnIndex("Image")));
				list.setSound(cursor.getString(cursor
						.getColumnIndex("Sound")));
				list.setActualSound(cursor.getString(cursor
						.getColumnIndex("ActualSound")));
				category.add(list);
				cursor.moveToNext();
				
				/* Shuffle mode*/
				if(Utils.isQuestion(getApplicationContext()))
				{
					Collections.shuffle(category);
				}
				else if(Utils.isRandomOrderMode(getApplicationContext()))
				{
					Collections.shuffle(category);
						
				}
			}
			
		}
		cursor.close();
		
		categorytemp.addAll(category);
		Collections.shuffle(categorytemp);
		
		// Built here and rebuilt inside SelectIndex on the next line.
		indexValue = new ArrayList<Integer>();
		for (int i = 0; i < category.size(); i++) {
			indexValue.add(i);
		}
		
		
		// SelectIndex sets index1 to index4 as a side effect and returns one of them. Example with
		// 12 items: indexValue shuffles to [7, 2, 9, 0, ...], so the slots hold items 7, 2, 9 and
		// 0, and a pick of 9 makes askedSound the sound of category[9].
		indexSound = SelectIndex();
		askedSound = category.get(indexSound).getSound();
		
		// The first sound is recorded so nextQuestion never asks it again.
		askedSounds.add(askedSound);
		
		// Plays the click and the question sound 500 ms after the screen is set up.
		Handler handler = new Handler(); 
		handler.postDelayed( new Runnable() {
		    @Override
		    public void run() { 
		        playSoundFromAssets(askedSound);
		    } 
		}, 500); 
		
				
		inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		QuestionView = (LinearLayout) findViewById(R.id.QuestionAdapter);
		// Inflated only here; the same view is detached after each right answer and re-attached by
		// generateNewView, so its listeners stay in place.
		view = getLayoutInflater().inflate(R.layout.viewpager2,QuestionView,false);
		QuestionView.addView(view);
			
		img1 = (ImageView)view.findViewById(R.id.picture1);
		img2 = (ImageView)view.findViewById(R.id.picture2);
		img3 = (ImageView)view.findViewById(R.id.picture3);
		img4 = (ImageView)view.findViewById(R.id.picture4);
		
		wimg1 =  (ImageView)view.findViewById(R.id.pictureImg);
		wimg2 =  (ImageView)view.findViewById(R.id.pictureImg2);
		wimg3 =  (ImageView)view.findViewById(R.id.pictureImg3);
		wimg4 =  (ImageView)view.findViewById(R.id.pictureImg4);
		
		// Each slot gets the asset named in that item's Image column; a failed load gives null,
		// which leaves the slot blank.
		pic1=getBitmapFromAssets1(category.get(index1).getImage());
		pic2=getBitmapFromAssets2(category.get(index2).getImage());
		pic3=getBitmapFromAssets3(category.get(index3).getImage());
		pic4=getBitmapFromAssets4(category.get(index4).getImage());
			
		img1.setImageBitmap(pic1);
		img2.setImageBitmap(pic2);
		img3.setImageBitmap(pic3);
		img4.setImageBitmap(pic4);
			
		// A tap on slot 1 counts as right when that slot's item sound is askedSound. A right tap
		// marks slots 2 to 4 wrong, hides slot 1's overlay and, after 800 ms, moves on. A wrong
		// tap shows a red backing at once and, 300 ms later, the wrong mark and an incorrect clip;
		// answered does not block wrong taps, so each one repeats this.
		img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (askedSound == category.get(index1).getSound()) {
						if (answered) {
							return;
						}
						answered = true;
						playCorrectSound();
						wimg2.setImageResource(R.drawable.wrong_selection);	
						wimg2.setVisibility(View.VISIBLE);
						wimg3.setImageResource(R.drawable.wrong_selection);	
						wimg3.setVisibility(View.VISIBLE);
						wimg4.setImageResource(R.drawable.wrong_selection);	
						wimg4.setVisibility(View.VISIBLE);
						wimg1.setVisibility(View.GONE);
						
				
						Handler handler = new Handler(); 
						handler.postDelayed( new Runnable() {
						    @Override
						    public void run() { 
						    	
								// The view must leave its parent before generateNewView adds it
								// again, because Android throws IllegalStateException when a view
								// that already has a parent is added.
								QuestionView.removeView(view);
								nextQuestion();

						    } 
						}, 800); 
					
					}else{
						wimg1.setImageResource(R.drawable.image_back_red);
						wimg1.setVisibility(View.VISIBLE);
						
						Handler handler = new Handler(); 
						handler.postDelayed( new Runnable() {
						    @Override
						    public void run() { 
						    	playIncorrectSound();
						    	wimg1.setImageResource(R.drawable.wrong_selection);	
								wimg1.setVisibility(View.VISIBLE);

						    } 
						}, 300); 
					
					}

				}
			});
			// Same handling as slot 1, for slot 2; a right tap marks slots 1, 3 and 4 wrong.
			img2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (askedSound == category.get(index2).getSound()) {
						if (answered) {
							return;
						}
						answered = true;
						playCorrectSound();
						wimg1.setImageResource(R.drawable.wrong_selection);	
						wimg1.setVisibility(View.VISIBLE);
						wimg3.setImageResource(R.drawable.wrong_selection);	
						wimg3.setVisibility(View.VISIBLE);
						wimg4.setImageResource(R.drawable.wrong_selection);	
						wimg4.setVisibility(View.VISIBLE);
						wimg2.setVisibility(View.GONE);
						
						Handler handler = new Handler(); 
						handler.postDelayed( new Runnable() {
						    @Override
						    public void run() { 
						       
						    	QuestionView.removeView(view);
								nextQuestion();

						    } 
						}, 800); 
					
					} else {
						wimg2.setImageResource(R.drawable.image_back_red);
						wimg2.setVisibility(View.VISIBLE);
						
						Handler handler = new Handler(); 
						handler.postDelayed( new Runnable() {
						    @Override
						    public void run() { 
						    	wimg2.setImageResource(R.drawable.wrong_selection);	
								wimg2.setVisibility(View.VISIBLE);
								playIncorrectSound();

						    } 
						}, 300); 
					
					}

				}
			});
			// Same handling as slot 1, for slot 3; a right tap marks slots 1, 2 and 4 wrong.
			img3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (askedSound == category.get(index3).getSound()) {
						if (answered) {
							return;
						}
						answered = true;
						playCorrectSound();
						wimg2.setImageResource(R.drawable.wrong_selection);	
						wimg2.setVisibility(View.VISIBLE);
						wimg1.setImageResource(R.drawable.wrong_selection);	
						wimg1.setVisibility(View.VISIBLE);
						wimg4.setImageResource(R.drawable.wrong_selection);	
						wimg4.setVisibility(View.VISIBLE);
						wimg3.setVisibility(View.GONE);
						
						Handler handler = new Handler(); 
						handler.postDelayed( new Runnable() {
						    @Override
						    public void run() { 
						    	QuestionView.removeView(view);
								nextQuestion();

						    } 
						}, 800); 
					
					} else {
						wimg3.setImageResource(R.drawable.image_back_red);
						wimg3.setVisibility(View.VISIBLE);
						
						Handler handler = new Handler(); 
						handler.postDelayed( new Runnable() {
						    @Override
						    public void run() { 
						    	wimg3.setImageResource(R.drawable.wrong_selection);	
								wimg3.setVisibility(View.VISIBLE);
								playIncorrectSound();
						    	} 
						}, 300); 
					
					}
					
				}
			});
			// Same handling as slot 1, for slot 4; a right tap marks slots 1, 2 and 3 wrong.
			img4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (askedSound == category.get(index4).getSound()) {
						if (answered) {
							return;
						}
						answered = true;
						playCorrectSound();
						
						wimg3.setImageResource(R.drawable.wrong_selection);	
						wimg3.setVisibility(View.VISIBLE);
						wimg2.setImageResource(R.drawable.wrong_selection);	
						wimg2.setVisibility(View.VISIBLE);
						wimg1.setImageResource(R.drawable.wrong_selection);	
						wimg1.setVisibility(View.VISIBLE);
						wimg4.setVisibility(View.GONE);
						
						
						Handler handler = new Handler(); 
						handler.postDelayed( new Runnable() {
						    @Override
						    public void run() { 
						    	QuestionView.removeView(view);
								nextQuestion();

						    } 
						}, 800); 
					} else {
						wimg4.setImageResource(R.drawable.image_back_red);
						wimg4.setVisibility(View.VISIBLE);
						
						Handler handler = new Handler(); 
						handler.postDelayed( new Runnable() {
						    @Override
						    public void run() { 
						    	wimg4.setImageResource(R.drawable.wrong_selection);	
								wimg4.setVisibility(View.VISIBLE);
								playIncorrectSound();
						    } 
						}, 300); 
					
						
					}

				}
			});
		
		ImageView repeatbtn = (ImageView) findViewById(R.id.btnRept121);
		repeatbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A playing player is stopped and replaced here; one that is idle is released
				// instead inside playRepeatSoundFromAssets.
				if (player.isPlaying()) {
					player.stop();
					player.release();
					player = new MediaPlayer();
				}

				Handler handler = new Handler(); 
				handler.postDelayed( new Runnable() {
				    @Override
				    public void run() { 
				        // Replays only the question sound, without the click that
				        // playSoundFromAssets plays first.
				        playRepeatSoundFromAssets(askedSound);
				    } 
				}, 500); 
				
				
			
			}
		});
		
		ImageView HomeBtn1 = (ImageView) findViewById(R.id.homeBtn121);
		HomeBtn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens HomeScreen, stops playback and finishes the quiz, so Back does not return
				// to it.
				startActivity(new Intent(QuestionScreen.this,HomeScreen.class));
				player.stop();
				finish();
			}
		});
		
		ImageView SettingBtn1 = (ImageView) findViewById(R.id.settingBtn121);
		SettingBtn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same as the home button, but opens Setting.
				startActivity(new Intent(QuestionScreen.this,Setting.class));
				player.stop();
				finish();
				
			}
		});
		
		
	}

	/**
	 * Returns the category position of the question item and sets index1 to index4 to four
	 * distinct positions; category must hold at least four items.
	 */
	public int SelectIndex()
	{
		indexValue = new ArrayList<Integer>();
		for (int i = 0; i < category.size(); i++) {
			indexValue.add(i);
		}
		
		Collections.shuffle(indexValue);
		
		index1 = indexValue.get(0);
		index2 = indexValue.get(1);
		index3 = indexValue.get(2);
		index4 = indexValue.get(3);
		
		Soundlist = new ArrayList<Integer>();
		Soundlist.add(index1);
		Soundlist.add(index2);
		Soundlist.add(index3);
		Soundlist.add(index4);
		
		Collections.shuffle(Soundlist);
		Random r = new Random();
		// nextInt(4) gives 0 to 3, so the asked item is always one of the four on screen.
		int index = r.nextInt(Soundlist.size());
		int indexSound = Soundlist.get(index);
		return indexSound;
	}
	
	
	/**
	 * Picks one of ten praise clips: shuffling 0 to 9 and taking the first entry gives each index
	 * the same chance, and the index selects from songs.
	 */
	public void playCorrectSound(){
		
		ArrayList<Integer> arrayIndex = new ArrayList<Integer>();
						
		arrayIndex.add(0);
		arrayIndex.add(1);
		arrayIndex.add(2);
		arrayIndex.add(3);
		arrayIndex.add(4);
		arrayIndex.add(5);
		arrayIndex.add(6);
		arrayIndex.add(7);
		arrayIndex.add(8);
		arrayIndex.add(9);
		
		
		Collections.shuffle(arrayIndex);
		
		int songIndex = arrayIndex.get(0);
		
		songs	= new int[] {R.raw.beautiful,R.raw.bravo,R.raw.excellent,R.raw.fantastic,R.raw.goodanswer,
				R.raw.goodjob,R.raw.marvelous,R.raw.great,R.raw.spectacular,R.raw.youareawesome};
		
		// The previous player is released before the field is overwritten, so the old native
		// player is not left holding resources, whether it still plays or has finished.
		if (player.isPlaying()) {
			player.stop();
		}
		player.release();
		
		// MediaPlayer.create returns a prepared player for the raw clip, so start can follow at
		// once; volume 0.30 keeps it quieter than the question sound's 0.75.
		player = MediaPlayer.create(this, songs[songIndex]);
		player.setVolume(0.30f,0.30f); 
		player.start();
		
		
	}
	
	
	/**
	 * Same approach as playCorrectSound, with four clips: indices 0 to 3 match the four entries in
	 * songs1.
	 */
	public void playIncorrectSound(){
		
		ArrayList<Integer> arrayIndex = new ArrayList<Integer>();

		arrayIndex.add(0);
		arrayIndex.add(1);
		arrayIndex.add(2);
		arrayIndex.add(3);
		
		Collections.shuffle(arrayIndex);
		
		int songIndex = arrayIndex.get(0);
		
	     songs1 = new int[] {R.raw.youcandoit,R.raw.uhoh,R.raw.tryagain,R.raw.oopsie};
		
		if (player.isPlaying()) {
			player.stop();
		}
		player.release();
		
		// Replaces the released player with a prepared one for the chosen clip.
		player = MediaPlayer.create(this, songs1[songIndex]);
		player.setVolume(0.30f,0.30f); 
		player.start();
		
	}
	
	/**
	 * A question is only accepted if its sound is not yet in askedSounds. Otherwise a new set of
	 * four is drawn. Sounds are compared by string, so two items that share a sound count as one
	 * asked question.
	 */
	public void nextQuestion(){

		// Logs the item count next to questionCount to trace the end test.
		Log.d("Item Count",category.size()+"------------------"+questionCount);
		
		// every item has been asked
		if (category.size() - 1 == questionCount) {

			Intent i = new Intent(QuestionScreen.this, FinalScreen.class);
			// FinalScreen is started with the extra "bool" set to true.
			i.putExtra("bool", true);
			startActivity(i);
			finish();

		} else {

			/* Pick four new items; retry if the chosen sound was already asked */
			Collections.shuffle(indexValue);
			index1 = indexValue.get(0);
			index2 = indexValue.get(1);
			index3 = indexValue.get(2);
			index4 = indexValue.get(3);
			Soundlist = new ArrayList<Integer>();
			Soundlist.add(index1);
			Soundlist.add(index2);
			Soundlist.add(index3);
			Soundlist.add(index4);
			
			Collections.shuffle(Soundlist);
			
			Random r = new Random();
			int index = r.nextInt(Soundlist.size());
			int indexSound = Soundlist.get(index);
			
			askedSound = category.get(indexSound).getSound();
			
			if (askedSounds.contains(askedSound)) {
				
			// A retry runs the end test again with questionCount unchanged and draws a fresh set
			// of four.
			nextQuestion();


			} else {
				askedSounds.add(askedSound);
				generateNewView();

			}

		}
		
	}
	
	/**
	 * questionCount counts the questions shown after the first one, which onCreate builds. With 10
	 * items, the check above sends the user to FinalScreen when questionCount reaches 9.
	 */
	public void generateNewView()
	{
		// Resetting answered lets the first right tap on the new question count again.
		questionCount++;
		answered = false;
		
		// Clears the marks left by the previous question before the layout is shown again.
		wimg1.setVisibility(View.GONE);
		wimg2.setVisibility(View.GONE);
		wimg3.setVisibility(View.GONE);
		wimg4.setVisibility(View.GONE);
		
		Handler handler = new Handler(); 
		handler.postDelayed( new Runnable() {
		    @Override
		    public void run() { 
		        playSoundFromAssets(askedSound);
		        
		    	
		    } 
		}, 500); 
		inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		QuestionView = (LinearLayout) findViewById(R.id.QuestionAdapter);
		// The layout removed after the right answer is put back: its pictures hold the click
		// listeners that onCreate set.
		QuestionView.addView(view);
		
		
		img1 = (ImageView)view.findViewById(R.id.picture1);
		img2 = (ImageView)view.findViewById(R.id.picture2);
		img3 = (ImageView)view.findViewById(R.id.picture3);
		img4 = (ImageView)view.findViewById(R.id.picture4);
		
		
		// Loads the new four items' pictures into the same four slots the listeners watch.
		pic1=getBitmapFromAssets1(category.get(index1).getImage());
		pic2=getBitmapFromAssets2(category.get(index2).getImage());
		pic3=getBitmapFromAssets3(category.get(index3).getImage());
		pic4=getBitmapFromAssets4(category.get(index4).getImage());
			
		img1.setImageBitmap(pic1);
		img2.setImageBitmap(pic2);
		img3.setImageBitmap(pic3);
		img4.setImageBitmap(pic4);

	}


	/**
	 * Opens the asset at fileName and decodes it; returns null when opening fails, and
	 * decodeStream also gives null for data it cannot decode.
	 */
	public Bitmap getBitmapFromAssets1(String fileName) {

	    AssetManager assetManager = getAssets();
	    Bitmap bitmap1 = null;
	    Log.d("get bitmap*********", fileName);
	    try {
	    	InputStream istr = new BufferedInputStream(assetManager.open(fileName));
	    	bitmap1 = BitmapFactory.decodeStream(istr);
	    	istr.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	     
	    return bitmap1;
	}

	
	/**
	 * Same as getBitmapFromAssets1, used for slot 2.
	 */
	public Bitmap getBitmapFromAssets2(String fileName) {

	    AssetManager assetManager = getAssets();
	    Bitmap bitmap2 = null;
	    Log.d("get bitmap*********", fileName);
	    try {
	    	InputStream istr = new BufferedInputStream(assetManager.open(fileName));
	    	bitmap2 = BitmapFactory.decodeStream(istr);
	    	istr.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	     
	    return bitmap2;
	}
	
	
	/**
	 * Same as getBitmapFromAssets1, used for slot 3.
	 */
	public Bitmap getBitmapFromAssets3(String fileName) {

	    AssetManager assetManager = getAssets();
	    Bitmap bitmap3 = null;
	    Log.d("get bitmap*********", fileName);
	    try {
	    	InputStream istr = new BufferedInputStream(assetManager.open(fileName));
	    	bitmap3 = BitmapFactory.decodeStream(istr);
	    	istr.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	     
	    return bitmap3;
	}
	
	/**
	 * Same as getBitmapFromAssets1, used for slot 4.
	 */
	public Bitmap getBitmapFromAssets4(String fileName) {

	    AssetManager assetManager = getAssets();
	    Bitmap bitmap4 = null;
	    Log.d("get bitmap*********", fileName);
	    try {
	    	InputStream istr = new BufferedInputStream(assetManager.open(fileName));
	    	bitmap4 = BitmapFactory.decodeStream(istr);
	    	istr.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	     
	    return bitmap4;
	}
	
		
	/**
	 * Plays in two steps: the clickon clip at 0.30, then, when it completes, the asset at fileName
	 * at 0.75; fileName is final because the completion listener uses it.
	 */
	public void playSoundFromAssets(final String fileName){
		if (player.isPlaying()) {
			player.stop();
			
		}
		player.release();
		
		player = MediaPlayer.create(getApplicationContext(), R.raw.clickon);
		player.setVolume(0.30f,0.30f); 
		player.start();
		
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				try {
					if (player.isPlaying()) {
						player.stop();
					}
					// The click player is released and replaced, since a player given a new data
					// source must be new or reset.
					player.release();
					player =  new MediaPlayer();
					Log.d("######################################", fileName);
			    	// openFd works only for assets stored uncompressed; otherwise it throws an
			    	// IOException, which is caught below.
			    	AssetFileDescriptor afd = getAssets().openFd(fileName);
			    	// Offset and length are needed because the descriptor covers the whole package
			    	// file, not only this asset.
			    	player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	    	afd.close();
			    	player.setVolume(0.75f,0.75f); 
			    	// prepare blocks until the asset is ready, so start can follow directly.
			    	player.prepare();
			    	player.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	
	/**
	 * Plays the asset at fileName straight away at 0.75, releasing the current player first.
	 */
	public void playRepeatSoundFromAssets(String fileName) {
		try {

			Log.d("######################################", fileName);
			player.release();
			player =  new MediaPlayer();
	    	AssetFileDescriptor afd = getAssets().openFd(fileName);
	    	player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	    	afd.close();
	    	player.setVolume(0.75f,0.75f); 
	    	player.prepare();
	    	player.start();

	    } catch (IOException e) {
	        e.printStackTrace();
	    }
		
	}
	
	
	/**
	 * Marks slot 4 with the wrong_selection overlay.
	 */
	public void showWrongImage(){
		
		wimg4.setImageResource(R.drawable.wrong_selection);	
		wimg4.setVisibility(View.VISIBLE);
		
	}


	@Override
	protected void onPause() {
		
		// Only a playing player is stopped and replaced; an idle one is kept for the next play
		// method to release.
		if (player.isPlaying()) {
			player.stop();
			player.release();
			player = new MediaPlayer();
		}
		
		// For non-premium users the quiz is finished whenever the screen is paused, so returning
		// to the app does not resume it.
		if(!Utils.isPremium(getApplicationContext())) {
			finish();
		}
		super.onPause();
	}

}
