/*
 * Shows a dark-themed message dialog with an Ok button and a cancelable progress dialog, each
 * built inside a runnable posted to the activity's UI thread so callers on other threads can use
 * them.
 */
package com.zenderia.smartantivirus.models;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MyDialog {

	public static void showDialog(final Context context, final String message,
			Activity activity) {

		activity.runOnUiThread(new Runnable() {

			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context,
						AlertDialog.THEME_HOLO_DARK);
				builder.setMessage(message);
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	
	/**
	 * Holds the progress dialog most recently created; dismissProgressDialog acts on it, so it
	 * must run after showProgressDialog's posted runnable, and a second show replaces the
	 * reference to the first.
	 */
	static ProgressDialog dialog;
	
	public static void showProgressDialog(final Context context, final String heading, final String message,
			Activity activity) {

		activity.runOnUiThread(new Runnable() {

			public void run() {
				dialog =new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);
				dialog.setCancelable(true);
				dialog.setMessage(message);
				if(heading !=null){
					dialog.setTitle(heading);
				}
				dialog.show();
			}
		});
	}
	
	public static void dismissProgressDialog(){
		dialog.dismiss();
	}
	
}
