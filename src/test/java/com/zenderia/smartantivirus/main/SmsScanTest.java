/*
 * Robolectric tests for the SMS scan screen and AppScanner.checkSMSPermission. Only user apps
 * asking to send or write SMS should be listed, and clicking a row starts a delete intent for that
 * package. An empty result shows a message, and READ_SMS alone is not enough to be listed.
 */
package com.zenderia.smartantivirus.main;

import static com.zenderia.smartantivirus.TestPackages.install;
import static com.zenderia.smartantivirus.TestPackages.names;
import static com.zenderia.smartantivirus.TestPackages.packageManager;
import static com.zenderia.smartantivirus.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ListView;

import com.zenderia.smartantivirus.scanner.AppScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmsScanTest {

	@Test
	public void listsUserAppsThatSendSmsAndOffersToUninstallThem() throws Exception {
		install("com.example.sender", "valid", 0, "android.permission.SEND_SMS");
		// Asks for the same permission as the sender but is marked FLAG_SYSTEM. A single expected
		// row shows that system apps are left out.
		install("com.example.system", "valid", ApplicationInfo.FLAG_SYSTEM,
				"android.permission.SEND_SMS");

		SmsScan smsScan = Screens.launch(SmsScan.class);
		ListView list = (ListView) smsScan.findViewById(R.id.listViewInvasiveApplist);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("com.example.sender", text(smsScan, R.id.textViewAppName));

		// Tapping row 0 should ask to uninstall that app through ACTION_DELETE with a "package:"
		// URI naming it.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(smsScan).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:com.example.sender", intent.getDataString());
	}

	@Test
	public void showsAMessageWhenNoAppCanSendSms() {
		SmsScan smsScan = Screens.launch(SmsScan.class);
		assertEquals(View.VISIBLE, smsScan.findViewById(R.id.textViewMessage).getVisibility());
		// The expected text ends with a space and is compared exactly.
		assertEquals("No user app is found that can send sms ", text(smsScan, R.id.textViewMessage));
	}

	@Test
	public void writeSmsCountsButReadSmsAloneDoesNot() throws Exception {
		install("com.example.writer", "valid", 0, "android.permission.WRITE_SMS");
		install("com.example.reader", "valid", 0, "android.permission.READ_SMS");

		assertEquals(Arrays.asList("com.example.writer"),
				names(AppScanner.checkSMSPermission(packageManager())));
	}
}
