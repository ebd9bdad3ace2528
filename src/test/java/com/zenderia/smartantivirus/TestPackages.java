/*
 * Test helper that registers packages with Robolectric's package manager for the running
 * application. Each package gets the given flags and requested permissions, a label equal to its
 * package name, and one signature read from a .der file under src/test/certs. It can also give the
 * app's own package a signature from the "valid" certificate. It turns lists of ApplicationInfo
 * into sorted package names, so assertions don't depend on the order in which a scanner returns
 * apps.
 */
package com.zenderia.smartantivirus;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Installs packages as a device has them: signed with a certificate from src/test/certs, labelled
 * with their package name.
 */
public class TestPackages {

	public static PackageManager packageManager() {
		return RuntimeEnvironment.getApplication().getPackageManager();
	}

	public static ApplicationInfo install(String packageName, String cert, int flags,
			String... permissions) throws IOException {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		info.applicationInfo.nonLocalizedLabel = packageName;
		info.requestedPermissions = permissions;
		// The cert name picks the file, so "valid" reads src/test/certs/valid.der. A missing file
		// reaches the caller as an IOException.
		info.signatures = new Signature[] { signature(cert) };
		shadowOf(packageManager()).installPackage(info);
		return info.applicationInfo;
	}

	/** The app's own package is signed too on a device. */
	public static void signOwnPackage() throws IOException {
		// Changes the package info the shadow manager already stores for the app in place, instead
		// of installing the package again.
		shadowOf(packageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] {
				signature("valid") };
	}

	static Signature signature(String cert) throws IOException {
		return new Signature(Files.readAllBytes(Paths.get("src/test/certs", cert + ".der")));
	}

	public static List<String> names(List<ApplicationInfo> apps) {
		List<String> names = new ArrayList<String>();
		for (ApplicationInfo app : apps) {
			names.add(app.packageName);
		}
		Collections.sort(names);
		return names;
	}
}
