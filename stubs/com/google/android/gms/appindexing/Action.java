package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for Google Play services' app indexing action, which cannot be had here.
 */
public class Action {

	public static final String TYPE_VIEW = "http://schema.org/ViewAction";

	public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
		return new Action();
	}
}
