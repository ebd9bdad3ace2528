/*
 * Callback that the Timer's background thread invokes once per counted second.
 */
package com.zenderia.smartantivirus.models;

public interface TimeUpdater {
	void updateTime();
}
