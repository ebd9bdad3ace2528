/*
 * Counts elapsed seconds on a background thread, calling the TimeUpdater passed to startTimer
 * after each one-second sleep on that thread, and formats the count as text in getTime.
 */
package com.zenderia.smartantivirus.models;

import android.util.Log;

public class Timer {

	
	Thread timeThread;
	String time;
	int seconds;
	static int mins;
	static int hrs;
	static int secs;
	volatile boolean timer = true;
	TimeUpdater timeUpdater;

	public void startTimer(Object timerObject) {

		timeUpdater = (TimeUpdater) timerObject;
		
		timeThread = new Thread(new Runnable() {

			
			public void run() {

				while (timer) {
					try {
						Thread.sleep(1000);
						seconds++;
						timeUpdater.updateTime();
					} catch (InterruptedException e) {
						Log.e("Smart AntiVirus", "Timer Stoped Error: "
								+ e.getMessage());
					}
				}
			}
		});

		timeThread.start();
	}

	/**
	 * Clearing the volatile flag ends the loop once the current sleep finishes.
	 */
	public void stopTimer() {
		timer = false;
		timeThread = null;
	}

	public String getTime() {
		// Format the elapsed seconds as readable text
		
		String time=seconds+" secs";
		if(seconds<=1){
			time=seconds+" sec";
		}
		
		// Example: 3725 seconds gives 62 mins and 5 secs, then the hour branch makes 1 hr 2 min,
		// returning "1 hr 2 min 5 secs".
		if (seconds > 60) {
			mins=seconds/60;
			secs=seconds % 60;
			
			time=mins + " mins " + secs + " secs";
			
			if(mins<=1){
				time=mins+" min "+secs+" secs";
			}
		}

		if (mins > 60) {
			hrs=mins/60;
			mins = mins % 60;
			
			time=hrs + " hrs " + mins + " mins " + secs + " secs";
			
			if(hrs<=1){
				time=hrs+" hr "+ mins+ " min "+secs+" secs";
			}
		}

		return time;
	}

}
