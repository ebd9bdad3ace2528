/*
 * Activity that reads the list of File objects passed under "malwareFilesList" inside the intent's
 * "bundle" extra and shows one row per file in a plain list. Before that, the action bar's title
 * is swapped for the custom title view.
 */
package com.zenderia.smartantivirus.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenderia.smartantivirus.custom.ActionBarCustom;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows, by path, the malware files that MobileScan found.
 */
public class MaliciousFileList extends Activity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_malicious_file_list);

		ActionBarCustom.customActionBar(getActionBar(), getApplicationContext(),
				MaliciousFileList.this);

		// The unchecked cast assumes the sender put an ArrayList of File under this key. Each row
		// then shows the File's toString, which is its path.
		ArrayList<File> malwareFilesList = (ArrayList<File>) getIntent()
				.getBundleExtra("bundle").getSerializable("malwareFilesList");

		((ListView) findViewById(R.id.listViewMalwareFiles)).setAdapter(new ArrayAdapter<File>(
				this, android.R.layout.simple_list_item_1, malwareFilesList));
	}
}
