/*
 * Shows a snapshot of the device: installed app count, running process count, two RAM figures from
 * MobileStatusData, and the battery level. onCreate sets the layout, ads and action bar, then
 * binds the views. onResume fills the views each time the screen comes to the front, so the values
 * are fresh after returning to it.
 */
package com.zenderia.smartantivirus.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenderia.smartantivirus.custom.ActionBarCustom;
import com.zenderia.smartantivirus.models.MobileStatusData;
import com.zenderia.smartantivirus.models.Utility;

public class MobileStatus extends Activity{
	
	ProgressBar wait;
	TextView tvDetailBoxTitle,tvTotalApps,tvRunningProcesses,tvUsableRam,tvFreeRam,tvBattery;
	TextView tvScanButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_status);
		
		LinearLayout ads=(LinearLayout)findViewById(R.id.advertisinglayout);
		Utility.loadAdmobAd(MobileStatus.this, ads);
		
		
		ActionBarCustom.customActionBar(getActionBar(), getApplicationContext(), MobileStatus.this);
		
		idConnector();
		
		
	}
	
	public int getMyBatteryLevel() {
	    // Registering a null receiver registers nothing; it only returns the sticky
	    // ACTION_BATTERY_CHANGED broadcast, and EXTRA_LEVEL is read from it with -1 as the
	    // fallback when that extra is absent.
	    Intent batteryIntent = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    return batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// Only the sizes of the returned lists are shown, while the two RAM helpers return
		// ready-made strings.
		tvTotalApps.setText(String.valueOf(MobileStatusData.totalApps(getPackageManager()).size()));
		tvRunningProcesses.setText(String.valueOf(MobileStatusData.runningProcesses(getApplicationContext()).size()));
		tvUsableRam.setText(MobileStatusData.usableRam(getApplicationContext()));
		tvFreeRam.setText(MobileStatusData.freeRam(getApplicationContext()));
		// The raw level gets " %" appended, so a level of 87 reads "87 %" and a missing extra
		// reads "-1 %".
		tvBattery.setText(getMyBatteryLevel() + " %");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Called from onCreate, so these fields are set before onResume writes to them.
	 */
	private void idConnector(){
		wait=(ProgressBar)findViewById(R.id.progressBar);
		tvDetailBoxTitle=(TextView)findViewById(R.id.textViewDetailBoxTitle);
		tvTotalApps=(TextView)findViewById(R.id.textViewTotalApps);
		tvRunningProcesses=(TextView)findViewById(R.id.textViewRunningProcesses);
		tvUsableRam=(TextView)findViewById(R.id.textViewUsableRam);
		tvFreeRam=(TextView)findViewById(R.id.textViewFreeRam);
		tvBattery=(TextView)findViewById(R.id.textViewBattery);
		tvScanButton=(TextView)findViewById(R.id.textViewScanButton);
		
	}
}
