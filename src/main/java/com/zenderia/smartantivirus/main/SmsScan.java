/*
 * Lists the installed apps that AppScanner.checkSMSPermission returns and lets the user tap one to
 * open the system uninstall screen for it. The list is rebuilt in onResume, so it is reloaded
 * whenever the screen comes back to the front, for example after an uninstall. When the list is
 * empty, a message is shown instead of setting a click handler.
 */
package com.zenderia.smartantivirus.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenderia.smartantivirus.adapter.MalwareApps;
import com.zenderia.smartantivirus.custom.ActionBarCustom;
import com.zenderia.smartantivirus.models.Utility;
import com.zenderia.smartantivirus.scanner.AppScanner;

import java.util.List;

public class SmsScan extends Activity  {

	ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_scan);

		LinearLayout ads=(LinearLayout)findViewById(R.id.advertisinglayout);
		Utility.loadAdmobAd(SmsScan.this, ads);

		ActionBarCustom.customActionBar(getActionBar(), getApplicationContext(), SmsScan.this);
		
		mListView=(ListView)findViewById(R.id.listViewInvasiveApplist);
	}

	@Override
	protected void onResume() {
		super.onResume();
		malwareList();
	}
	
	private void malwareList() {
		
		// Final because the click listener captures it; the adapter is built from this same list,
		// so a click position indexes it directly.
		final List<ApplicationInfo> invasiveAppList=AppScanner.checkSMSPermission(getPackageManager());
		
		mListView.setAdapter(new MalwareApps(getApplicationContext(), getPackageManager(),
				R.layout.custom_row_malware_apps, invasiveAppList));
		
		if(!invasiveAppList.isEmpty()){
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ApplicationInfo appInfo=invasiveAppList.get(position);
				// ACTION_DELETE with a "package:" URI opens the system's uninstall prompt for that
				// package; the user still has to confirm.
				Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:"+appInfo.packageName));
				startActivity(intent);

			}
		});
		}else{
			// The message view is only looked up and shown when no app is returned.
			TextView tv=(TextView)findViewById(R.id.textViewMessage);
			tv.setText("No user app is found that can send sms ");
			tv.setVisibility(View.VISIBLE);
		}
		
	}

}
