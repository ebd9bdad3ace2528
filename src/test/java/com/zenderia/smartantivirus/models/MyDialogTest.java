/*
 * Robolectric tests for MyDialog's static helpers on a bare Activity. The alert must show the
 * message with an Ok button that closes it. The progress dialog must show its title and message,
 * and dismissProgressDialog takes no dialog, so MyDialog has to keep the shown dialog itself.
 */
package com.zenderia.smartantivirus.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void showDialogShowsTheMessageUntilOk() {
		MyDialog.showDialog(activity, "Malware found", activity);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Malware found", shadowOf(dialog).getMessage().toString());
		assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog buttons dismiss through a message posted to the main looper, so the looper must
		// be idled before checking that the dialog is closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void progressDialogIsShownThenDismissed() {
		MyDialog.showProgressDialog(activity, "Scanning", "Please wait", activity);

		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Scanning", shadowOf(dialog).getTitle().toString());
		assertEquals("Please wait", shadowOf(dialog).getMessage().toString());
		MyDialog.dismissProgressDialog();
		assertFalse(dialog.isShowing());
	}
}
