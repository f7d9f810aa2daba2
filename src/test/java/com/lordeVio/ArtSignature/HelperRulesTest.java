package com.lordeVio.ArtSignature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.util.DialogUtil;
import com.app.util.FileUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The helpers' branches that no job reaches: a server answer without an image path, files that
 * aren't there, a folder with files in it.
 */
public class HelperRulesTest extends AppTestBase {

	@Test
	public void noMatchMissingFilesAndFolders() throws Exception {
		assertEquals("", DialogUtil.regexGroup("<html></html>", "src=\"([^\"]+)\"", 1));
		FileUtil files = new FileUtil();
		assertNull(files.readInternalFile(RuntimeEnvironment.getApplication(), AppConfig.lastSignatureFile));
		assertNull(files.readExternalFile(files.sdcardDir + "/artSignature/none.jpg"));
		files.writeExternalFile("/artSignature/sub/", "a.jpg", new byte[] { 1 });
		files.writeExternalFile("/artSignature/", "b.jpg", new byte[] { 2 });
		File folder = new File(files.sdcardDir, "artSignature");
		assertTrue(files.deleteRecursive(folder));
		assertFalse(folder.exists());
	}
}
