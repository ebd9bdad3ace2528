/*
 * Runs a file scan of the /mnt tree on an AsyncTask and shows its progress live in the screen's
 * text views. scan stops any earlier task and starts a new Task. The Task's onPreExecute starts a
 * Timer and puts the UI into its scanning state, and doInBackground hands the task to FileScanner.
 * Scan progress reaches the task through updateProgresses and timer ticks through updateTime; both
 * publish copies of one shared four-slot array to onProgressUpdate. stopScan and onDestroy cancel
 * the task and call onPostExecute themselves to reset the UI, and showMalwareList sends the found
 * files to MaliciousFileList once no scan is running.
 */
package com.zenderia.smartantivirus.main;

import android.app.Activity;
import android.content.Intent;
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
import com.zenderia.smartantivirus.scanner.FileScanner;
import com.zenderia.smartantivirus.scanner.UpdateProgressAsyncTask;

import java.io.File;
import java.util.ArrayList;

public class MobileScan extends Activity {
	ProgressBar wait;
	TextView tvDetailBoxTitle;
	TextView tvScanning;
	TextView tvScanned, tvInfected, tvScanButton, tvTime, tvShowResult;

	/**
	 * Assigned only inside doInBackground, so it stays null until the first scan starts;
	 * showMalwareList checks it to choose between the result screen and the toast.
	 */
	ArrayList<File> malwareFilesList;
	ArrayList<ApplicationInfo> malwareAppsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_scan);

		LinearLayout ads = (LinearLayout) findViewById(R.id.advertisinglayout);
		Utility.loadAdmobAd_V1(MobileScan.this, ads);

		ActionBarCustom.customActionBar(getActionBar(), getApplicationContext(),
				MobileScan.this);
		idConnector();
	}

	/**
	 * Holds the current scan, or null before the first scan and after stopScan or onDestroy; it is
	 * only assigned on the UI thread.
	 */
	Task MobileScanTask;

	/**
	 * A scan still running is stopped before the new Task replaces the reference, so stopScan and
	 * onDestroy reach every running one.
	 */
	public void scan(View v) {
		stopScan(v);
		MobileScanTask = new Task();
		MobileScanTask.execute();
		Log.d("Smart AntiVirus", "MobileScan Task Started");
	}

	/**
	 * AsyncTask does not run onPostExecute for a cancelled task, so it is called here directly on
	 * the UI thread. That restores the scan button, hides the progress bar and shows "Done". With
	 * no task, only the reference is cleared.
	 */
	public void stopScan(View v) {
		Log.d("Smart AntiVirus", "Stoped");
		
		 if (MobileScanTask != null) {
         MobileScanTask.cancel(true);
         // timer is non-null here because execute() runs onPreExecute synchronously, before scan
         // returns.
         MobileScanTask.onPostExecute(null);
		 }
		 MobileScanTask=null;

	}

	public void showMalwareList(View v) {

		// The list is non-null as soon as a scan starts, so the task status keeps a running scan
		// on the toast.
		if (malwareFilesList != null && (MobileScanTask == null
				|| MobileScanTask.getStatus() == AsyncTask.Status.FINISHED)) {
			Bundle bundle = new Bundle();
			// The list goes across as a Serializable under the key "malwareFilesList", inside the
			// "bundle" extra.
			bundle.putSerializable("malwareFilesList", malwareFilesList);

			Intent intent = new Intent(MobileScan.this,
					MaliciousFileList.class);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		} else {
			Toast.makeText(MobileScan.this, "No Results to Display",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Inner class, so its callbacks write the activity's views and the malwareFilesList field
	 * directly; only the callbacks other than doInBackground run on the UI thread.
	 */
	public class Task extends AsyncTask<Void, String[], Void> implements
	UpdateProgressAsyncTask, TimeUpdater {
		/**
		 * Running totals: each true flag passed to updateProgresses adds one, and slots 1 and 2 of
		 * update hold their text.
		 */
		int items = 0, infectedItems = 0;
		Timer timer;
		Thread timerThread;
		/**
		 * Shared progress slots are 0 for the current name, 1 for the scanned count, 2 for the
		 * infected count and 3 for the elapsed time. Each publish sends a copy of the array.
		 */
		String[] update = { "", "0", "0", "" };

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The task registers itself as the Timer's TimeUpdater, which is how updateTime gets
			// called to fill slot 3.
			timer = new Timer();
			timer.startTimer(this);
			tvScanButton.setBackgroundResource(R.drawable.procceing_button);
			tvDetailBoxTitle.setText("Scanning...");
			wait.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// getting all the malware files on the phone
			
			malwareFilesList = new ArrayList<File>();
			// The empty list assigned just before keeps the field non-null while the walk runs;
			// this call's result replaces it when the walk ends.
			malwareFilesList = FileScanner.scanAllFile("/mnt", this);
			return null;
		}

		@Override
		protected void onProgressUpdate(String[]... values) {
			super.onProgressUpdate(values);
			// A timer tick can arrive after the scan ended or stopped; it must not replace "Done".
			if (getStatus() == Status.FINISHED || isCancelled())
				return;
			// Only the first array is read, because each publishProgress call passes exactly one
			// copy.
			String[] updates = values[0];
			tvScanning.setText(updates[0]);
			tvScanned.setText(updates[1]);
			tvInfected.setText(updates[2]);
			tvTime.setText(updates[3]);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Stopping the timer here covers both a scan that ran to the end and the direct calls
			// from stopScan and onDestroy.
			timer.stopTimer();
			tvScanning.setText("Done");
			wait.setVisibility(View.GONE);
			tvDetailBoxTitle.setText("Quick Scan Details");
			tvScanButton.setBackgroundResource(R.drawable.scan_button);
			tvShowResult.setVisibility(View.VISIBLE);
		}

		/**
		 * Fills all four slots and returns the shared array itself, not a copy, so later edits by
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

		/**
		 * Synchronized on the task, as updateTime is, so one caller's edit and copy of update
		 * never interleave with the other's. Example: with update {"a","3","1","t"}, the call
		 * ("b", true, false) gives {"b","4","1","t"}, and that copy is published.
		 */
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
		
		 // Repeats stopScan's steps, so the task is cancelled, its timer stopped and the reference
		 // cleared when the activity goes away.
		 if (MobileScanTask != null) {
         MobileScanTask.cancel(true);
         MobileScanTask.onPostExecute(null);
		 }
		 MobileScanTask=null;
		
		
		
	}

	/**
	 * Must run in onCreate before any scan, because every Task callback writes to these fields.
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
