/*
 * Reports device memory and app information for display: free RAM from the ActivityManager, total
 * RAM from the kernel's /proc/meminfo text, and running processes and installed apps from the
 * system services passed in.
 */
package com.zenderia.smartantivirus.models;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class MobileStatusData {

	public static String freeRam(Context context) {
		ActivityManager actManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		Log.d("Smart AntiVirus", String.valueOf(actManager
				.getRunningAppProcesses().size()));

		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		// availMem is in bytes, and dividing by 1048576 (1024 * 1024) truncates to whole
		// megabytes, so 1610612736 bytes gives "1536 MB".
		return memInfo.availMem / 1048576L + " MB";
	}

	public static String usableRam(Context context) {
		RandomAccessFile reader = null;
		String load = null;

		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			load = reader.readLine();

			String[] parts = load.split(" ");

			reader.close();

			// For a line like "MemTotal:   3882900 kB" the second-to-last token is the kilobyte
			// count, and dividing by 1024 gives 3791 MB; on an IOException the method returns
			// null.
			long totalRam = Integer.parseInt(parts[parts.length - 2].trim());
			long totalUsableRam = totalRam / 1024;
			load = totalUsableRam + " MB";
		} catch (IOException e) {
			Log.d("Smart AntiVirus", "IOException: " + e.getMessage());
			load = null;
		}
		return load;
	}

	public static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.getRunningTasks(100);
		return am.getRunningAppProcesses();
	}

	public static List<ApplicationInfo> totalApps(PackageManager manager) {
		return manager.getInstalledApplications(0);
	}
}
