/*
 * Robolectric tests for the phone-wide scan screen and the screen that lists the files it flags.
 * One test runs a full scan and checks that Show Result starts MaliciousFileList, passing an
 * ArrayList under "malwareFilesList" in the "bundle" extra. One feeds MaliciousFileList two paths
 * directly. One stops a running scan and checks that the button returns to its idle drawable.
 */
package com.zenderia.smartantivirus.main;

import static com.zenderia.smartantivirus.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MobileScanTest {

	@Test
	public void scanEndsAndShowResultOpensMaliciousFileList() throws Exception {
		MobileScan mobileScan = Screens.launch(MobileScan.class);
		mobileScan.findViewById(R.id.textViewScanButton).performClick();
		Screens.waitUntilDone(mobileScan);

		mobileScan.findViewById(R.id.textViewShowResult).performClick();
		Intent intent = shadowOf(mobileScan).getNextStartedActivity();
		assertEquals(MaliciousFileList.class.getName(), intent.getComponent().getClassName());
		// Only the list's class is checked, because which files are found depends on what the test
		// machine's storage holds.
		assertEquals(ArrayList.class,
				intent.getBundleExtra("bundle").getSerializable("malwareFilesList").getClass());
	}

	@Test
	public void maliciousFileListShowsEachPath() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("malwareFilesList", new ArrayList<File>(Arrays.asList(
				new File("/mnt/sdcard/a.apk"), new File("/mnt/sdcard/b.apk"))));
		// The intent is built by hand, so no scan runs and the rows must be exactly these two
		// paths, in this order.
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("bundle", bundle);

		MaliciousFileList list = Robolectric.buildActivity(MaliciousFileList.class, intent)
				.setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listViewMalwareFiles);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("/mnt/sdcard/a.apk", rows.getAdapter().getItem(0).toString());
		assertEquals("/mnt/sdcard/b.apk", rows.getAdapter().getItem(1).toString());
	}

	@Test
	public void stopEndsARunningScan() {
		MobileScan mobileScan = Screens.launch(MobileScan.class);
		View scanButton = mobileScan.findViewById(R.id.textViewScanButton);
		scanButton.performClick();
		// While a scan runs, the button's background is the procceing_button drawable.
		assertEquals(R.drawable.procceing_button,
				shadowOf(scanButton.getBackground()).getCreatedFromResId());

		// A null View is passed, so stopping must work without a clicked view. It must also reset
		// both the status text and the button drawable.
		mobileScan.stopScan(null);
		assertEquals("Done", text(mobileScan, R.id.textViewScaning));
		assertEquals(R.drawable.scan_button,
				shadowOf(scanButton.getBackground()).getCreatedFromResId());
	}
}
