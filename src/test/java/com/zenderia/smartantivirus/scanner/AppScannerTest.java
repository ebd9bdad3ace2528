/*
 * Robolectric tests for AppScanner's static checks over installed packages. scanAllApps runs with
 * a progress callback and is expected to flag apps signed with the notyet or unparsable
 * certificates and a package named by lowercase hex groups. An uppercase hex name or a valid
 * certificate alone passes. The permission checks should pick only non-system apps holding the
 * listed permissions, and getPermission should return one label per app, in input order.
 */
package com.zenderia.smartantivirus.scanner;

import static com.zenderia.smartantivirus.TestPackages.install;
import static com.zenderia.smartantivirus.TestPackages.names;
import static com.zenderia.smartantivirus.TestPackages.packageManager;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.zenderia.smartantivirus.TestPackages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppScannerTest {

	@Test
	public void scanAllAppsFlagsBadCertificatesAndHexPackageNames() throws Exception {
		TestPackages.signOwnPackage();
		install("com.example.notyet", "notyet", 0);
		install("com.example.unparsable", "unparsable", 0);
		install("0123456789abcdef.0123456789abcdef", "valid", 0);
		// Same shape as the name above but in uppercase, and it is not expected in the result.
		install("0123456789ABCDEF.0123456789ABCDEF", "valid", 0);
		install("com.example.clean", "valid", 0);
		install("com.example.uninstalled", "expired", 0);

		// One app is uninstalled while the scan reaches it, so it can no longer be flagged.
		assertEquals(Arrays.asList("0123456789abcdef.0123456789abcdef", "com.example.notyet",
				"com.example.unparsable"),
				names(AppScanner.scanAllApps(packageManager(), (UpdateProgressAsyncTask) (name,
						isScanning, isMalwareFound) -> {
					// The callback gets each package name as the scan reaches it. Deleting this
					// package there means the scan must carry on and return the rest without it.
					if (name.equals("com.example.uninstalled"))
						shadowOf(packageManager()).deletePackage(name);
				})));
	}

	@Test
	public void checkPermissionFindsUserAppsAskingForSmsCallOrContacts() throws Exception {
		install("com.example.sms", "valid", 0, "android.permission.READ_SMS");
		install("com.example.call", "valid", 0, "android.permission.CALL_PHONE");
		install("com.example.contacts", "valid", 0, "android.permission.READ_CONTACTS");
		install("com.example.internet", "valid", 0, "android.permission.INTERNET");
		// Asks for SEND_SMS but is a system app, so it is absent. The INTERNET-only app is absent
		// as well.
		install("com.example.system", "valid", ApplicationInfo.FLAG_SYSTEM,
				"android.permission.SEND_SMS");

		assertEquals(Arrays.asList("com.example.call", "com.example.contacts", "com.example.sms"),
				names(AppScanner.checkPermission(packageManager())));
	}

	@Test
	public void checkCallPermissionNeedsAllThreePermissions() throws Exception {
		// Holds all three of RECORD_AUDIO, PROCESS_OUTGOING_CALLS and READ_PHONE_STATE. The
		// partial app lacks PROCESS_OUTGOING_CALLS and is left out.
		install("com.example.recorder", "valid", 0, "android.permission.RECORD_AUDIO",
				"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_PHONE_STATE");
		install("com.example.partial", "valid", 0, "android.permission.RECORD_AUDIO",
				"android.permission.READ_PHONE_STATE");

		assertEquals(Arrays.asList("com.example.recorder"),
				names(AppScanner.checkCallPermission(packageManager())));
	}

	@Test
	public void getPermissionGivesOneLabelPerAppInOrder() throws Exception {
		ApplicationInfo invasive = install("com.example.invasive", "valid", 0,
				"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE",
				"android.permission.SEND_SMS", "android.permission.READ_SMS");
		ApplicationInfo harmless = install("com.example.harmless", "valid", 0,
				"android.permission.INTERNET");

		// Labels come in a fixed order (sms, call, read contacts), not the requested order.
		// SEND_SMS and READ_SMS together give one "sms", and an app with none of these permissions
		// gets an empty string.
		assertEquals(Arrays.asList("sms, call, read contacts. ", ""),
				AppScanner.getPermission(packageManager(), Arrays.asList(invasive, harmless)));
	}
}
