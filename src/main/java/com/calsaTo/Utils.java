/*
 * Stores the app's user settings (back colour, music, question, voice, sound, order, swipe,
 * premium, English text, category and video flags) in the default SharedPreferences. Each setting
 * is a setter that writes one key and commits it, paired with a getter that reads the same key
 * with its own default. Every preference method looks the shared preferences up again from the
 * Context it is given, so the class keeps no cached values. Two helpers sit beside them: one opens
 * a store page in a new task, and one checks whether a given service class is among the running
 * services.
 */
package com.calsaTo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class Utils {

	public static Activity act = null; 
	
	
	/**
	 * commit() writes synchronously before returning, so a getBackColor call made afterwards on
	 * any Context sees the new value.
	 */
	public static void setBackColor(Context ctx, int id) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putInt("BackColor", id);
		edt.commit();
	}// setBackColor

	public static int getBackColor(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Returns 0 until setBackColor has run once.
		int value = pref.getInt("BackColor", 0);
		return value;
	}// getBackColor	
	public static void setBackgroundMusic(Context ctx, boolean value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("BackGround", value);
		edt.commit();
	}// setBackgroundMusic	
	
	public static boolean isBackgroundMusic(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// The key "BackGround" must match the setter's spelling exactly. Music counts as on until
		// it is switched off, because the default is true.
		boolean value = pref.getBoolean("BackGround", true);
		return value;
	}
	
	public static void setQuestionMode(Context ctx, boolean value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("question", value);
		edt.commit();
	}// setQuestionMode	
	
	public static boolean isQuestion(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Question mode is off by default, so this returns false until setQuestionMode(ctx, true)
		// is called.
		boolean value = pref.getBoolean("question", false);
		return value;
	}
	    
	public static void setVoiceMode(Context ctx, boolean value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("voice", value);
		edt.commit();
	}// setVoiceMode	
	
	public static boolean isVoice(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Voice is on by default.
		boolean value = pref.getBoolean("voice", true);
		return value;
	}
	    
	public static void setSoundMode(Context ctx, boolean value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("sound", value);
		edt.commit();
	}// setSoundMode	
	
	public static boolean isSound(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Sound is on by default, like voice.
		boolean value = pref.getBoolean("sound", true);
		return value;
	}    
	
	public static void setRandomOrderMode(Context ctx, boolean value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("order", value);
		edt.commit();
	}// setRandomOrderMode	
	
	public static boolean isRandomOrderMode(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Returns false, meaning the non-random order, until random order is chosen.
		boolean value = pref.getBoolean("order", false);
		return value;
	}   
	
	public static void setSwipeMode(Context ctx, boolean value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("swipe", value);
		edt.commit();
	}// setSwipeMode		
	
	public static boolean isSwipeMode(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Swipe mode is off until it is enabled.
		boolean value = pref.getBoolean("swipe", false);
		return value;
	}   
	
	public static void setPremium(Context ctx, boolean value) {

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("premium", value);
		edt.commit();
	}// setPremium
	
	public static boolean isPremium(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Returns false until setPremium(ctx, true) has been committed.
		boolean value = pref.getBoolean("premium", false);
		return value;
	}
	
	
	public static void setEnglishText(Context ctx, boolean value) {

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("englishtext", value);
		edt.commit();
	}// setEnglishText
	
	public static boolean isEnglishText(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// English text is shown by default.
		boolean value = pref.getBoolean("englishtext", true);
		return value;
	}
	
	
	public static void setCategory(Context ctx, int value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putInt("category", value);
		edt.commit();
	}// setCategory
		
	
	public static int getCategory(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// -1 marks that no category has been stored yet, which keeps it apart from any category
		// number that was saved.
		int value = pref.getInt("category", -1);
		return value;
	}
	
	public static void callUpgradeUrl( Context ctx){
		  	Intent browserIntent = new Intent(Intent.ACTION_VIEW,
    		        Uri.parse("https://play.google.com/store/apps/details?id=com.eFlashEnglishPlus&hl=en"));
    		// FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as a Service or
    		// the Application, start the viewer activity.
    		browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		ctx.startActivity(browserIntent);
	}
	/////////////video///////
	public static boolean isVideo(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// The key "video" defaults to true. It is a separate key from "display", which
		// getDisplayVideo reads with a default of false.
		boolean value = pref.getBoolean("video", true);
		return value;
	}
	public static boolean getDisplayVideo(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		boolean value = pref.getBoolean("display", false);
		return value;
	}
	public static void setVideo(Context ctx, boolean value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("video", value);
		edt.commit();
	}// setVideo	
	
	public static void setDisplayVideo(Context ctx, boolean value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("display", value);
		edt.commit();
	}// setDisplayVideo	
	
	public static  boolean isMyServiceRunning(Activity act,Class<?> serviceClass) {
	    ActivityManager manager = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
	    // Integer.MAX_VALUE asks for as many running services as the system will report.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        // Compares fully qualified class names, so a class with the same simple name in
	        // another package does not match. The loop returns on the first match and falls
	        // through to false when the list is empty.
	        if (serviceClass.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
}
