/*
 * Robolectric test for the device status screen. It fakes a battery level of 57 through a sticky
 * broadcast and 500 MB of free memory and two running processes through the shadow
 * ActivityManager, then installs two packages. It then launches MobileStatus and checks each
 * figure shown. It also checks that a banner ad view was added to the ad layout and that the
 * action bar shows the custom title "Mobile Status".
 */
package com.zenderia.smartantivirus.main;

import static com.zenderia.smartantivirus.TestPackages.install;
import static com.zenderia.smartantivirus.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MobileStatusTest {

	@Test
	public void showsTheDevicesStatus() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Sent as sticky, so a receiver the screen registers later still gets this level.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57));
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// 524288000 bytes divided by 1024 twice is 500, which gives the "500 MB" expected below.
		memoryInfo.availMem = 524288000L;
		shadowOf(activityManager).setMemoryInfo(memoryInfo);
		shadowOf(activityManager).setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo(),
				new ActivityManager.RunningAppProcessInfo()));
		install("com.example.one", "valid", 0);
		install("com.example.two", "valid", 0);

		MobileStatus mobileStatus = Screens.launch(MobileStatus.class);

		// The app itself and the two installed ones.
		assertEquals("3", text(mobileStatus, R.id.textViewTotalApps));
		assertEquals("2", text(mobileStatus, R.id.textViewRunningProcesses));
		String memTotal;
		// Usable RAM is compared with the host's own /proc/meminfo. The digits of its first line
		// are a size in kB, and integer division by 1024 gives MB, so 16384000 kB gives "16000
		// MB".
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			memTotal = reader.readLine().replaceAll("\\D", "");
		}
		assertEquals(Long.parseLong(memTotal) / 1024 + " MB",
				text(mobileStatus, R.id.textViewUsableRam));
		assertEquals("500 MB", text(mobileStatus, R.id.textViewFreeRam));
		assertEquals("57 %", text(mobileStatus, R.id.textViewBattery));

		LinearLayout ads = (LinearLayout) mobileStatus.findViewById(R.id.advertisinglayout);
		// Child 0 is the first view added to the ad layout, so the banner must be placed before
		// anything else.
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertEquals("Mobile Status",
				((TextView) mobileStatus.getActionBar().getCustomView()).getText().toString());
	}
}
