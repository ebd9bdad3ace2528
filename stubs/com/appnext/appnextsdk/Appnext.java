/*
 * Stand-in for the Appnext ad SDK, which no registry here serves: it keeps the app ID it is given
 * and shows and fetches no ads.
 */
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {
	private String appID;

	public Appnext(Context context) {
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}
}
