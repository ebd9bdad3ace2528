package com.zenderia.smartantivirus.scanner;

/**
 * Gets each scanned name with isScanning true. A flagged item gets a second call with
 * isMalwareFound true, on the scanning thread.
 */
public interface UpdateProgressAsyncTask {
	
	public void updateProgresses(String name, boolean isScanning,
			boolean isMalwareFound);
}
