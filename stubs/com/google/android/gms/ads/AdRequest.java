package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which cannot be had here: it asks for nothing.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
