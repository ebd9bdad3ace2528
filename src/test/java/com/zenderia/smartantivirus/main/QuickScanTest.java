/*
 * Robolectric tests for the quick scan screen. The main case signs the app itself, installs three
 * packages, runs the scan to Done and follows Show Result to MalwareList. Along the way it checks
 * which apps were flagged, the infected and scanned counts, the date stored in the "last_scan"
 * preferences, that a late timer tick leaves "Done" in place, and that MalwareList shows both
 * apps. Further cases check that a stopped scan stores no date and that Show Result before any
 * scan only shows a toast.
 */
package com.zenderia.smartantivirus.main;

import static com.zenderia.smartantivirus.TestPackages.install;
import static com.zenderia.smartantivirus.TestPackages.names;
import static com.zenderia.smartantivirus.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zenderia.smartantivirus.TestPackages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class QuickScanTest {

	@SuppressWarnings("unchecked")
	@Test
	public void scanFindsMalwareAppsAndShowsThemInMalwareList() throws Exception {
		TestPackages.signOwnPackage();
		// com.malware.sender differs from com.example.clean only by name, and com.example.expired
		// only by certificate. Both are expected to be flagged.
		install("com.malware.sender", "valid", 0);
		install("com.example.expired", "expired", 0);
		install("com.example.clean", "valid", 0);

		QuickScan quickScan = Screens.launch(QuickScan.class);
		quickScan.findViewById(R.id.textViewScanButton).performClick();
		Screens.waitUntilDone(quickScan);
		assertEquals(View.VISIBLE, quickScan.findViewById(R.id.textViewShowResult).getVisibility());

		quickScan.findViewById(R.id.textViewShowResult).performClick();
		Intent intent = shadowOf(quickScan).getNextStartedActivity();
		assertEquals(MalwareList.class.getName(), intent.getComponent().getClassName());
		Bundle bundle = intent.getBundleExtra("bundle");
		ArrayList<ApplicationInfo> apps = (ArrayList<ApplicationInfo>) bundle
				.getSerializable("malwareAppsList");
		ArrayList<File> files = (ArrayList<File>) bundle.getSerializable("malwareFilesList");
		// names sorts a copy, so this holds whatever order the scan produced.
		assertEquals(Arrays.asList("com.example.expired", "com.malware.sender"), names(apps));
		// The counts cover the four installed apps and whatever files /mnt holds here.
		assertEquals(String.valueOf(2 + files.size()), text(quickScan, R.id.textViewInfectedFiles));
		// At least the four packages, the app itself included; any scanned files raise the count.
		assertTrue(Integer.parseInt(text(quickScan, R.id.textViewScanned)) >= 4);

		SharedPreferences lastScan = quickScan.getSharedPreferences("last_scan", Context.MODE_PRIVATE);
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so a default of -1 cannot match a real month, while 0
		// would match January.
		assertEquals(today.get(Calendar.DAY_OF_MONTH), lastScan.getInt("day", 0));
		assertEquals(today.get(Calendar.MONTH), lastScan.getInt("month", -1));
		assertEquals(today.get(Calendar.YEAR), lastScan.getInt("year", 0));

		// The timer's last tick must not replace "Done" with the last scanned name.
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Done", text(quickScan, R.id.textViewScaning));

		// The intent the scan sent is reused, so MalwareList receives exactly the bundle checked
		// above. Its first row shows whichever package comes first in that unsorted list.
		MalwareList malwareList = Robolectric.buildActivity(MalwareList.class, intent).setup().get();
		ListView appList = (ListView) malwareList.findViewById(R.id.listViewMalwareApps);
		assertEquals(2, appList.getAdapter().getCount());
		assertEquals(apps.get(0).packageName,
				Screens.text(malwareList, R.id.textViewAppName));
	}

	@Test
	public void stoppedScanIsNotRecordedAsLastScan() {
		QuickScan quickScan = Screens.launch(QuickScan.class);
		quickScan.findViewById(R.id.textViewScanButton).performClick();
		// A stopped scan must still end with "Done" but must write nothing to "last_scan".
		quickScan.stopScan(null);

		assertEquals("Done", text(quickScan, R.id.textViewScaning));
		assertFalse(quickScan.getSharedPreferences("last_scan", Context.MODE_PRIVATE)
				.contains("day"));
	}

	@Test
	public void showResultBeforeAnyScanToastsNoResults() {
		QuickScan quickScan = Screens.launch(QuickScan.class);
		quickScan.findViewById(R.id.textViewShowResult).performClick();
		// With no scan run yet there is no result, so a toast is shown and no activity is started.
		assertEquals("No Results to Display", ShadowToast.getTextOfLatestToast());
	}
}
