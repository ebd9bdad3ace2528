/*
 * Data holder that pairs one app's package name and label with its ApplicationInfo, running
 * process info and Debug memory figures; the fields are public and also reachable through matching
 * getters and setters.
 */
package com.zenderia.smartantivirus.models;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

public class MyRunningTasks {

	/**
	 * Both string fields start empty rather than null, so text built from an unfilled entry needs
	 * no null check.
	 */
	public String packageName="";
	public String applicationLabel="";
	/**
	 * These three info objects stay null until their setters are called.
	 */
	public ApplicationInfo applicationInfo;	
	public ActivityManager.RunningAppProcessInfo runningAppProcessInfo;	
	public Debug.MemoryInfo memoryInfo;
	
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getApplicationLabel() {
		return applicationLabel;
	}

	public void setApplicationLabel(String applicationLabel) {
		this.applicationLabel = applicationLabel;
	}

	public ApplicationInfo getApplicationInfo() {
		return applicationInfo;
	}

	public void setApplicationInfo(ApplicationInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	public ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo() {
		return runningAppProcessInfo;
	}

	public void setRunningAppProcessInfo(
			ActivityManager.RunningAppProcessInfo runningAppProcessInfo) {
		this.runningAppProcessInfo = runningAppProcessInfo;
	}

	public Debug.MemoryInfo getMemoryInfo() {
		return memoryInfo;
	}

	public void setMemoryInfo(Debug.MemoryInfo memoryInfo) {
		this.memoryInfo = memoryInfo;
	}

	
}
