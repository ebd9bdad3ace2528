package com.zenderia.smartantivirus.models;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Places a banner ad into a screen's ad layout. The two calls differ only in their ad unit ID.
 */
public class Utility {
	private static String AD_UNIT_ID_V1 = "YOUR_ADMOB_AD_UNIT_ID_V1";
	private static String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

	public static void loadAdmobAd_V1(Activity activity, LinearLayout layout) {
		loadAd(activity, layout, Utility.AD_UNIT_ID_V1);
	}

	public static void loadAdmobAd(Activity activity, LinearLayout layout) {
		loadAd(activity, layout, Utility.AD_UNIT_ID);
	}

	private static void loadAd(Activity activity, LinearLayout layout, String adUnitId) {
		AdView adView = new AdView(activity, AdSize.BANNER, adUnitId);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}
}
