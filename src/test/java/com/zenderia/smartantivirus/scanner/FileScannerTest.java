/*
 * Robolectric test for FileScanner.scanAllFile on a temporary folder tree. Only the file named by
 * 32 lowercase hex characters plus an extension, two folders deep, is expected back. The uppercase
 * name, the longer name without an extension, the short name and readme.txt are all passed over.
 */
package com.zenderia.smartantivirus.scanner;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileScannerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void findsHexNamedFilesWithAnExtensionInNestedFolders() throws Exception {
		File nested = folder.newFolder("sdcard", "download");
		File malware = new File(nested, "0123456789abcdef0123456789abcdef.apk");
		malware.createNewFile();
		new File(nested, "0123456789ABCDEF0123456789ABCDEF.apk").createNewFile();
		new File(nested, "0123456789abcdef0123456789abcdef0123").createNewFile();
		new File(nested, "abcdef.apk").createNewFile();
		new File(folder.getRoot(), "readme.txt").createNewFile();

		assertEquals(Arrays.asList(malware), FileScanner.scanAllFile(folder.getRoot().getPath(),
				(UpdateProgressAsyncTask) (name, isScanning, isMalwareFound) -> {
				}));
	}
}
