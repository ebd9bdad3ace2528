package com.zenderia.smartantivirus.scanner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Scan state sits in static fields, so concurrent scans would share one callback, package manager
 * and certificate factory.
 */
public class AppScanner {

	static UpdateProgressAsyncTask updateAsync;

	static PackageManager packageManager;
	static CertificateFactory factory;

	/**
	 * Flags an app when a signing certificate fails validation or its package name matches a
	 * pattern. The result is empty, never null, when nothing matches, and the callback object must
	 * implement UpdateProgressAsyncTask.
	 */
	public static ArrayList<ApplicationInfo> scanAllApps(
			PackageManager manager, Object progressUpdateInterface) {

		updateAsync = (UpdateProgressAsyncTask) progressUpdateInterface;

		packageManager = manager;

		ArrayList<ApplicationInfo> malwareAppsList = new ArrayList<ApplicationInfo>();

		List<ApplicationInfo> appInfos = packageManager
				.getInstalledApplications(0);

		for (ApplicationInfo ai : appInfos) {

			try {
				// Blocks 300 ms per app, so this must run off the UI thread; 100 apps take at
				// least 30 seconds.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// A cancelled scan is interrupted: stop here and keep the flag for the file scan.
				Thread.currentThread().interrupt();
				break;
			}

			// Every app is reported as being scanned before the checks. A flagged app then gets a
			// second report with the malware flag set.
			updateAsync.updateProgresses(ai.loadLabel(packageManager)
					.toString(), true, false);

			boolean isMalwareBySign = checkSignature(ai, packageManager);
			boolean isMalwareByPackageName = checkPackageName(ai);

			if (isMalwareBySign || isMalwareByPackageName) {
				malwareAppsList.add(ai);
				updateAsync.updateProgresses(ai.loadLabel(packageManager)
						.toString(), false, true);

				Log.d("Smart AntiVirus", "scanner:::::::::::::::" + ai.loadLabel(packageManager));

				if (isMalwareBySign) {
					Log.d("Smart AntiVirus", ai.loadLabel(packageManager)
							+ "::::::SIGN::::::" + ai.packageName);
				}

				if (isMalwareByPackageName) {
					Log.d("Smart AntiVirus", ai.loadLabel(packageManager)
							+ "::::::PackageName::::::" + ai.packageName);
				}

			}

		}

		if (!malwareAppsList.isEmpty()) {
			for (ApplicationInfo app : malwareAppsList) {
				Log.d("Smart AntiVirus", app.packageName + ":::::::::::::"
						+ app.loadLabel(packageManager));
			}

			return malwareAppsList;
		} else {
			Log.d("Smart AntiVirus", "no malware app");
		}

		/*
		 * returning an empty malwareAppList indicates there are no malwares...
		 */
		return malwareAppsList;
	}

	/**
	 * A certificate that is expired, not yet valid or unparsable flags the app.
	 */
	private static boolean checkSignature(ApplicationInfo appInfo,
			PackageManager manager) {
		/*
		 * returns true if any signing certificate of the app is expired,
		 * not yet valid or cannot be parsed
		 */

		packageManager = manager;

		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(appInfo.packageName,
					PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			// The app was uninstalled during the scan, so there is nothing left to flag.
			e.printStackTrace();
			return false;
		}

		Signature[] signature = packInfo.signatures;

		boolean isMalwareBySign = false;

		try {
			// Stored statically because toX509Certificate reads the factory from this field.
			factory = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			Log.d("Smart AntiVirus", "CertificateException Instance");
		}

		for (Signature s : signature) {

			// After the first failing certificate the rest are skipped, so a later valid one
			// cannot clear the result.
			if (!isMalwareBySign) {
				try {
					X509Certificate certificate = toX509Certificate(s);
					certificate.checkValidity();

					isMalwareBySign = false;

				} catch (CertificateExpiredException x509) {
					Log.d("Smart AntiVirus", "CertificateExpiredException");
					isMalwareBySign = true;

				} catch (CertificateNotYetValidException x509) {
					Log.d("Smart AntiVirus", "CertificateNotYetValidException");
					isMalwareBySign = true;

				} catch (CertificateException x509) {
					Log.d("Smart AntiVirus", "CertificateException");
					isMalwareBySign = true;
				}
			}
		}

		return isMalwareBySign;
	}

	/**
	 * matches() must cover the whole name and accepts lowercase hex only. A 32-character name of
	 * digits, a-f and dots matches, but one with uppercase letters does not.
	 */
	private static boolean checkPackageName(ApplicationInfo appInfo) {

		/*
		 * if any app's packageName starts with "com.malware" or consists of
		 * 30-64 hex digits and dots, returns true...
		 */

		String packageName = appInfo.packageName;

		return packageName.startsWith("com.malware")
				|| packageName.matches("[a-f0-9.]{30,64}");

	}

	/**
	 * Returns non-system apps requesting any permission whose name contains SMS, CALL or
	 * READ_CONTACTS. Substring matching means any permission with CALL in its name counts.
	 */
	public static List<ApplicationInfo> checkPermission(
			PackageManager manager) {

		/*
		 * analyzing devices all installed apps permissions
		 */

		List<ApplicationInfo> appInfo;
		PackageInfo packInfo = null;
		List<ApplicationInfo> invasiveApplist;
		String permissions[];

		invasiveApplist = new ArrayList<ApplicationInfo>();

		appInfo = manager.getInstalledApplications(0);
		Log.d("Smart AntiVirus", "total apps: " + appInfo.size());

		for (ApplicationInfo info : appInfo) {
			try {
				packInfo = manager.getPackageInfo(info.packageName,
						PackageManager.GET_PERMISSIONS);
			} catch (PackageManager.NameNotFoundException e) {
				Log.d("Smart AntiVirus", "NameNotFoundException: "
						+ e.getMessage());
				// The app was uninstalled meanwhile; skip it rather than reuse the last app's info.
				continue;
			}
			permissions = packInfo.requestedPermissions;
			/*
			 * skip system apps and apps without requested permissions
			 */
			if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
					&& permissions != null) {

				/*
				 * checking out whether the package contains SMS, CALL, or
				 * READ_CONTACT permission among all permissions. If any kind of
				 * these permissions exist, it is marked as invasive.
				 */

				for (String permission : permissions) {
					if (permission.contains("SMS")
							|| permission.contains("CALL")
							|| permission.contains("PROCESS_OUTGOING_CALLS")
							|| permission.contains("READ_CONTACTS")) {
						invasiveApplist.add(info);
						Log.d("Smart AntiVirus",
								"package: " + packInfo.packageName);
						// Stops at the first match so an app is added at most once.
						break;
					}
				}

			}

		}

		return invasiveApplist;
	}

	/**
	 * Narrower than checkPermission: only names containing SEND_SMS or WRITE_SMS count.
	 */
	public static List<ApplicationInfo> checkSMSPermission(
			PackageManager manager) {

		/*
		 * analyzing devices all installed apps send sms permissions
		 */

		List<ApplicationInfo> appInfo;
		PackageInfo packInfo = null;
		List<ApplicationInfo> invasiveApplist;
		String permissions[];

		invasiveApplist = new ArrayList<ApplicationInfo>();

		appInfo = manager.getInstalledApplications(0);
		Log.d("Smart AntiVirus", "total apps: " + appInfo.size());

		for (ApplicationInfo info : appInfo) {
			try {
				packInfo = manager.getPackageInfo(info.packageName,
						PackageManager.GET_PERMISSIONS);
			} catch (PackageManager.NameNotFoundException e) {
				Log.d("Smart AntiVirus", "NameNotFoundException: "
						+ e.getMessage());
				// The app was uninstalled meanwhile; skip it rather than reuse the last app's info.
				continue;
			}
			permissions = packInfo.requestedPermissions;
			/*
			 * skip system apps and apps without requested permissions
			 */
			if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
					&& permissions != null) {

				/*
				 * checking out whether the package contains SMS permission
				 * among all permissions. If any kind of these permissions
				 * exist, it is marked as invasive.
				 */

				for (String permission : permissions) {
					if (permission.contains("SEND_SMS")
							|| permission.contains("WRITE_SMS")) {
						invasiveApplist.add(info);
						Log.d("Smart AntiVirus",
								"package: " + packInfo.packageName);
						break;
					}
				}

			}

		}

		return invasiveApplist;
	}

	/**
	 * Unlike the other checks, all three permissions must be present for an app to be flagged.
	 */
	public static List<ApplicationInfo> checkCallPermission(
			PackageManager manager) {

		/*
		 * analyzing devices all installed apps RecordAudio and Monitor Call
		 * permissions
		 */

		List<ApplicationInfo> appInfo;
		PackageInfo packInfo = null;
		List<ApplicationInfo> invasiveApplist;
		String permissions[];

		boolean RECORD_AUDIO, MONITOR_CALL, READ_PHONE_STATE;
		invasiveApplist = new ArrayList<ApplicationInfo>();

		appInfo = manager.getInstalledApplications(0);
		Log.d("Smart AntiVirus", "total apps: " + appInfo.size());

		for (ApplicationInfo info : appInfo) {
			try {
				packInfo = manager.getPackageInfo(info.packageName,
						PackageManager.GET_PERMISSIONS);
			} catch (PackageManager.NameNotFoundException e) {
				Log.d("Smart AntiVirus", "NameNotFoundException: "
						+ e.getMessage());
				// The app was uninstalled meanwhile; skip it rather than reuse the last app's info.
				continue;
			}
			permissions = packInfo.requestedPermissions;
			/*
			 * skip system apps and apps without requested permissions
			 */
			if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
					&& permissions != null) {

				/*
				 * the package is marked as invasive only if it requests
				 * RECORD_AUDIO, PROCESS_OUTGOING_CALLS and READ_PHONE_STATE
				 * together.
				 */

				RECORD_AUDIO = false;
				MONITOR_CALL = false;
				READ_PHONE_STATE = false;

				// The flags are reset above for each app, so one app's permissions never carry
				// over to the next.
				for (String permission : permissions) {
					if (permission.contains("RECORD_AUDIO")) {
						RECORD_AUDIO = true;
					}
					if (permission.contains("PROCESS_OUTGOING_CALLS")) {
						MONITOR_CALL = true;
					}
					if (permission.contains("READ_PHONE_STATE")) {
						READ_PHONE_STATE = true;
					}
				}
				if (RECORD_AUDIO && MONITOR_CALL && READ_PHONE_STATE) {
					invasiveApplist.add(info);
					Log.d("Smart AntiVirus",
							"package: " + packInfo.packageName);
				}

			}

		}

		return invasiveApplist;
	}

	/*
	 * returns the list of permissions name
	 */

	public static List<String> getPermission(PackageManager manager,
			List<ApplicationInfo> appInfo) {

		// Returns one label per input app in input order, so entry i describes appInfo entry i. An
		// app with none of these permissions gets "".
		String permissions[];
		List<String> permissionList;
		PackageInfo packInfo = null;
		String permissionLabel;
		permissionList = new ArrayList<String>();

		for (ApplicationInfo inf : appInfo) {
			try {

				packInfo = manager.getPackageInfo(inf.packageName,
						PackageManager.GET_PERMISSIONS);

			} catch (PackageManager.NameNotFoundException e) {
				Log.d("Smart AntiVirus", "NameNotFoundException:"
						+ e.getMessage());
				// The app was uninstalled meanwhile: it keeps its entry, with no permissions.
				permissionList.add("");
				continue;
			}

			permissions = packInfo.requestedPermissions;
			permissionLabel = "";
			for (String permission : permissions) {
				// The contains test keeps each category at most once even when several permissions
				// match.
				if (permission.contains("SMS") && !permissionLabel.contains("sms")) {
					// This pass starts the label, so it must run before the call and contacts
					// passes. SMS plus CALL gives "sms, call, ".
					permissionLabel = "sms, ";
				}
			}

			for (String permission : permissions) {
				if ((permission.contains("CALL") || permission
						.contains("PROCESS_OUTGOING_CALLS")) && !permissionLabel.contains("call")) {
					permissionLabel = permissionLabel + "call, ";
				}
			}

			for (String permission : permissions) {
				if (permission.contains("READ_CONTACTS") && !permissionLabel.contains("read contacts")) {
					permissionLabel = permissionLabel + "read contacts. ";
				}
			}
			permissionList.add(permissionLabel);
		}
		return permissionList;
	}

	/**
	 * Relies on the factory that checkSignature stored before the loop.
	 */
	private static X509Certificate toX509Certificate(Signature signature)
			throws CertificateException {
		return (X509Certificate) factory
				.generateCertificate(new ByteArrayInputStream(signature
						.toByteArray()));
	}
}
