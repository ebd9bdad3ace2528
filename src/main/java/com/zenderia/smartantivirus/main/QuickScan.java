/*
 * Runs a full scan on an AsyncTask: installed apps through AppScanner first, then files under /mnt
 * through FileScanner, with live counts and elapsed time on screen. scan stops any earlier task
 * before starting a new Task. onPreExecute starts a Timer, and progress and timer callbacks
 * publish copies of one shared array to onProgressUpdate. onPostExecute resets the UI and, for a
 * scan that was not cancelled, stores today's date in the "last_scan" preferences. showMalwareList
 * sends both result lists to MalwareList only when no scan is running.
 */
package com.zenderia.smartantivirus.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.smartantivirus.custom.ActionBarCustom;
import com.zenderia.smartantivirus.models.TimeUpdater;
import com.zenderia.smartantivirus.models.Timer;
import com.zenderia.smartantivirus.models.Utility;
import com.zenderia.smartantivirus.scanner.AppScanner;
import com.zenderia.smartantivirus.scanner.FileScanner;
import com.zenderia.smartantivirus.scanner.UpdateProgressAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class QuickScan extends Activity {
	ProgressBar wait;
	TextView tvDetailBoxTitle;
	TextView tvScanning;
	TextView tvScanned, tvInfected, tvScanButton, tvTime, tvShowResult;

	/**
	 * Both lists are assigned only in doInBackground and stay null until the first scan starts.
	 */
	ArrayList<File> malwareFilesList;
	ArrayList<ApplicationInfo> malwareAppsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_scan);

		LinearLayout ads = (LinearLayout) findViewById(R.id.advertisinglayout);
		Utility.loadAdmobAd_V1(QuickScan.this, ads);

		ActionBarCustom.customActionBar(getActionBar(), getApplicationContext(),
				QuickScan.this);
		idConnector();
	}

	/**
	 * The current scan, or null before the first scan and after stopScan or onDestroy; only the UI
	 * thread assigns it.
	 */
	Task QuickScanTask;

	public void scan(View v) {
		// A running scan is stopped first, so stopScan and onDestroy reach every scan.
		stopScan(v);
		QuickScanTask = new Task();
		QuickScanTask.execute();
		Log.d("Smart AntiVirus", "QuickScan Task Started");
	}

	/**
	 * The task is cancelled with interruption allowed, and then onPostExecute is called directly,
	 * because AsyncTask skips onPostExecute for a cancelled task. That restores the button and
	 * progress bar at once, and lastScan is skipped because isCancelled is already true.
	 */
	public void stopScan(View v) {
		Log.d("Smart AntiVirus", "Stoped");
		
		if (QuickScanTask != null) {
			QuickScanTask.cancel(true);
			// timer is non-null here because execute() runs onPreExecute synchronously, before
			// scan returns.
			QuickScanTask.onPostExecute(null);
		}
		QuickScanTask=null;

	}

	public void showMalwareList(View v) {

		// Both lists can be set while a scan runs, so the task status keeps it on the toast.
		if (malwareAppsList != null && malwareFilesList != null && (QuickScanTask == null
				|| QuickScanTask.getStatus() == AsyncTask.Status.FINISHED)) {
			Bundle bundle = new Bundle();
			// The receiver gets both lists as Serializables under "malwareAppsList" and
			// "malwareFilesList", inside the "bundle" extra.
			bundle.putSerializable("malwareAppsList", malwareAppsList);
			bundle.putSerializable("malwareFilesList", malwareFilesList);

			Intent intent = new Intent(QuickScan.this, MalwareList.class);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		} else {
			Toast.makeText(QuickScan.this, "No Results to Display",
					Toast.LENGTH_LONG).show();
		}
	}

	public class Task extends AsyncTask<Void, String[], Void> implements
			UpdateProgressAsyncTask, TimeUpdater {
		/**
		 * Counters shared by both scan phases. Any updateProgresses call, from the app scan or the
		 * file scan, adds to the same totals, so they keep rising across phases instead of
		 * restarting.
		 */
		int items = 0, infectedItems = 0;
		Timer timer;
		Thread timerThread;
		/**
		 * Progress slots are 0 for the name, 1 for scanned, 2 for infected and 3 for time. One
		 * array is filled, and each publishProgress gets a copy of it.
		 */
		String[] update = { "", "0", "0", "" };

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The task registers itself as the Timer's TimeUpdater; updateTime is the callback
			// that fills slot 3.
			timer = new Timer();
			timer.startTimer(this);
			tvScanButton.setBackgroundResource(R.drawable.procceing_button);
			tvDetailBoxTitle.setText("Scanning...");
			wait.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// getting all the malware apps on the phone
			malwareAppsList = new ArrayList<ApplicationInfo>();
			// Apps are scanned before files, so during the app phase malwareFilesList is still
			// null on a first scan, or the previous result on a later one.
			malwareAppsList = AppScanner.scanAllApps(getPackageManager(), this);

			// Each flagged app's label is logged from the worker thread through the package
			// manager.
			for (ApplicationInfo app : malwareAppsList)
				Log.d("Smart AntiVirus", "" + app.loadLabel(getPackageManager()));
			// getting all the malware files on the phone
			
			malwareFilesList = new ArrayList<File>();
			// The same task is the progress sink for both scanners, which is why slots 1 and 2
			// count apps and files together.
			malwareFilesList = FileScanner.scanAllFile("/mnt", this);
			return null;
		}

		@Override
		protected void onProgressUpdate(String[]... values) {
			super.onProgressUpdate(values);
			// A timer tick can arrive after the scan ended or stopped; it must not replace "Done".
			if (getStatus() == Status.FINISHED || isCancelled())
				return;
			String[] updates = values[0];
			tvScanning.setText(updates[0]);
			tvScanned.setText(updates[1]);
			tvInfected.setText(updates[2]);
			tvTime.setText(updates[3]);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			timer.stopTimer();
			tvScanning.setText("Done");
			wait.setVisibility(View.GONE);
			tvDetailBoxTitle.setText("Full Scan Details");
			tvScanButton.setBackgroundResource(R.drawable.scan_button);
			tvShowResult.setVisibility(View.VISIBLE);
			// stopScan and onDestroy also call this after cancelling the task; only a scan that ran to
			// the end is recorded as the last scan.
			if (!isCancelled())
				lastScan();
		}

		/**
		 * Stores the scan date as three ints in the private "last_scan" preferences. The month is
		 * Calendar.MONTH, which counts from 0, so March is stored as 2, and a reader must add 1 to
		 * display it.
		 */
		private void lastScan() {
			Calendar cal=Calendar.getInstance();
			SharedPreferences pref=getSharedPreferences("last_scan", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("day", cal.get(Calendar.DAY_OF_MONTH));
			editor.putInt("month", cal.get(Calendar.MONTH));
			editor.putInt("year", cal.get(Calendar.YEAR));
			// Commit the edits!
			editor.commit();			
		}

		/**
		 * Writes all four slots and returns the shared array itself, not a copy, so later edits by
		 * the publish methods show through it.
		 */
		public String[] progressUpdate(String name, int items,
				int infectedItems, String time) {
			update[0] = name;
			update[1] = String.valueOf(items);
			update[2] = String.valueOf(infectedItems);
			update[3] = time;
			return update;
		}

		@Override
		public synchronized void updateProgresses(String name, boolean addItems,
				boolean addInfectedItems) {
			update[0] = name;
			if (addItems) {
				items++;
				update[1] = String.valueOf(items);
			}
			if (addInfectedItems) {
				infectedItems++;
				update[2] = String.valueOf(infectedItems);
			}
			publishProgress(update.clone());
		}

		@Override
		public synchronized void updateTime() {
			update[3] = timer.getTime();
			publishProgress(update.clone());
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("Smart AntiVirus", "Stoped");
		
		if (QuickScanTask != null) {
			QuickScanTask.cancel(true);
			QuickScanTask.onPostExecute(null);
		}
		QuickScanTask=null;
	}

	/**
	 * Called from onCreate before any scan can start, since every Task callback writes to these
	 * views.
	 */
	private void idConnector() {
		wait = (ProgressBar) findViewById(R.id.progressBar);
		tvDetailBoxTitle = (TextView) findViewById(R.id.textViewDetailBoxTitle);
		tvScanning = (TextView) findViewById(R.id.textViewScaning);
		tvScanned = (TextView) findViewById(R.id.textViewScanned);
		tvInfected = (TextView) findViewById(R.id.textViewInfectedFiles);
		tvScanButton = (TextView) findViewById(R.id.textViewScanButton);
		tvTime = (TextView) findViewById(R.id.textViewTime);
		tvShowResult = (TextView) findViewById(R.id.textViewShowResult);

	}
}
