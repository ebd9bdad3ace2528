/*
 * Builds a white, vertically centred TextView holding the activity's current title and installs it
 * as the action bar's custom view, stretched to fill the bar, in place of the built-in title.
 */
package com.zenderia.smartantivirus.custom;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Replaces the default title with a custom view that shows the activity's title.
 */
public class ActionBarCustom {

	public static void customActionBar(ActionBar actionBar, Context context,
			Activity activity) {
		TextView title = new TextView(context);
		title.setTextAppearance(context,
				android.R.style.TextAppearance_Holo_Widget_ActionBar_Title);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setText(activity.getTitle());

		// Both switches are needed: the built-in title is hidden so the title is not shown twice,
		// and custom display is turned on so the view set next is drawn.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(title, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
	}
}
