/*
 * Creates a new Appnext ad object for the given context on each call, set to one of two app IDs
 * held in static fields.
 */
package com.zenderia.smartantivirus.models;

import android.content.Context;

import com.appnext.appnextsdk.Appnext;

public class MyAppNextAds {
	private static String APPID_V1 = "YOUR_APPNEXT_APP_ID_V1";
	private static String APPID = "YOUR_APPNEXT_APP_ID";
	
	
	public static Appnext getInstance_V1(Context context){
		Appnext appnext=new Appnext(context);
		appnext.setAppID(MyAppNextAds.APPID_V1); 
		return appnext;
	}
	
	public static Appnext getInstance(Context context){
		Appnext appnext=new Appnext(context);
		appnext.setAppID(MyAppNextAds.APPID); 
		return appnext;
	}
}
