package com.zenderia.smartantivirus.scanner;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Recursive walk collecting files whose names match the pattern. Results go into a static list
 * that is reset at the start of each scan.
 */
public class FileScanner {

	static UpdateProgressAsyncTask updateAsync;
	static AsyncTask<Void, String[], Void> scanTask;	
	static ArrayList<File> malwareFiles;
	
	public static ArrayList<File> scanAllFile(String filepath, Object progressUpdateInterface) {
		
		File file = new File(filepath);
		
		updateAsync = (UpdateProgressAsyncTask) progressUpdateInterface;
		
		malwareFiles = new ArrayList<File>();
		
		fileOrDirectory(file);
		
		return malwareFiles;
	}
	
	
	private static File fileOrDirectory(File dir) {
		try {
			// Sleeps 200 ms for every entry, directories included, so scans must run off the UI
			// thread.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// A cancelled scan is interrupted: keep the flag so every remaining call returns at once.
			Thread.currentThread().interrupt();
			return null;
		}

		// for directory
		if (dir.isDirectory() && dir.exists() && dir.canRead() && dir != null) {
			// listFiles gives null when the listing fails although the folder reports readable.
			File[] files = dir.listFiles();
			if (files != null) {
				for (File F : files) {
					if (F.exists() && F != null) {
						fileOrDirectory(F);
					}
				}
			}
			return null;
		}
		// for a regular file
		if (dir.isFile() && dir.exists() && dir != null) {
			
			// Each regular file is reported as scanned, and a match gets a second report with the
			// malware flag.
			updateAsync.updateProgresses(dir.getName(),true,false);
			
			/*
			 * a file whose name is 30-65 hex digits followed by a
			 * 3-4 character extension is marked as malware
			*/
			
			if (dir.getName().matches("[a-f0-9]{30,65}\\.[a-zA-Z0-9]{3,4}")) {
				updateAsync.updateProgresses(dir.getName(),false,true);
				Log.d("Smart AntiVirus", "MalwareFile: "+ dir.getName()+ "::::::::::::::"+ dir.getAbsolutePath());
				
				malwareFiles.add(dir);
			}
			
			return null;
		}
		return null;

	}

}
