/*
 * Robolectric tests of ImageBrowseActivity over the artSignature folder in external storage.
 * save() fills that folder with small real JPEGs before open() builds the screen. Most tests
 * answer the screen's alert dialogs with confirm(), which presses the positive button and runs
 * posted main-thread work. They then check the files, the gallery's count and selection, the path
 * label, the started activity, or whether the screen is finishing.
 */
package com.lordeVio.ArtSignature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

public class ImageBrowseActivityTest extends AppTestBase {

	private static File save(String name) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "artSignature");
		dir.mkdirs();
		File file = new File(dir, name);
		Files.write(file.toPath(), jpeg(40, 20));
		return file;
	}

	/** Opens the browser as the main menu does. */
	private static ImageBrowseActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowseActivity.class)
				.putExtra("dirName", AppConfig.artSignaturePath);
		ImageBrowseActivity activity = Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String shownPath(ImageBrowseActivity activity) {
		return ((TextView) activity.findViewById(R.id.pathinfo)).getText().toString();
	}

	@Test
	public void listsTheJpegFilesAndShowsTheSelectedPath() throws Exception {
		File a = save("a.jpg");
		File b = save("b.JPEG");
		// c.png and notes hold the same JPEG bytes as the others, so only their names can exclude
		// them; the folder named folder.jpg must be skipped as well.
		save("c.png");
		save("notes");
		new File(a.getParentFile(), "folder.jpg").mkdir();
		ImageBrowseActivity activity = open();
		Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		// Two entries show the extension test ignores case and accepts .JPEG as well as .jpg.
		assertEquals(2, gallery.getCount());
		// The comparison uses sets so the test does not depend on listing order.
		assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())),
				new HashSet<>(Arrays.asList(activity.images)));
		assertEquals(activity.images[gallery.getSelectedItemPosition()], shownPath(activity));
	}

	@Test
	public void withNoSignatureItSaysSoAndOkCloses() {
		// Nothing is saved before opening, so the screen finds no image and shows NoSignature; its
		// OK finishes the screen.
		ImageBrowseActivity activity = open();
		assertEquals(activity.getString(R.string.NoSignature),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingAnImageOpensItInTheDrawingPanelOnceForFree() throws Exception {
		File a = save("a.jpg");
		ImageBrowseActivity activity = open();
		Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		gallery.performItemClick(gallery.getSelectedView(), 0, 0);
		assertEquals(activity.getString(R.string.gotoDrawPanel),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		// getNextStartedActivity removes the intent it returns, so the null after the second
		// confirm means nothing new was started.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(DrawPanelActivity.class.getName(), opened.getComponent().getClassName());
		// The drawing panel receives the file's bytes under the Image extra, not its path.
		assertArrayEquals(Files.readAllBytes(a.toPath()), opened.getByteArrayExtra("Image"));
		gallery.performItemClick(gallery.getSelectedView(), 0, 0);
		confirm();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void deleteRemovesTheSelectedFileUntilTheLastClosesTheScreen() throws Exception {
		save("a.jpg");
		save("b.jpg");
		save("c.jpg");
		ImageBrowseActivity activity = open();
		Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		for (int left = 2; left > 0; left--) {
			// Each round expects the file at images[0] to be the one deleted, so the selection
			// must be at position 0 at open and after each removal.
			String first = activity.images[0];
			activity.findViewById(R.id.bar_Delete).performClick();
			assertEquals(activity.getString(R.string.deleteImage),
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			confirm();
			assertFalse(new File(first).exists());
			assertEquals(left, gallery.getCount());
			assertEquals(activity.images[gallery.getSelectedItemPosition()], shownPath(activity));
		}
		// With one file left the screen stays open; deleting that file finishes it.
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.bar_Delete).performClick();
		confirm();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFileThatCannotBeDeletedIsReportedWithItsPath() throws Exception {
		save("a.jpg");
		save("b.jpg");
		ImageBrowseActivity activity = open();
		String selected = shownPath(activity);
		// Removing the file behind the screen's back makes its delete fail. The message then
		// carries deleteFailure, a line break and the path, and the list keeps both entries.
		new File(selected).delete();
		activity.findViewById(R.id.bar_Delete).performClick();
		confirm();
		assertEquals(activity.getString(R.string.deleteFailure) + "\n" + selected,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(2, activity.images.length);
	}

	@Test
	public void backClosesTheBrowser() throws Exception {
		save("a.jpg");
		ImageBrowseActivity activity = open();
		// bar_Back finishes the screen at once, with no dialog to confirm.
		activity.findViewById(R.id.bar_Back).performClick();
		assertTrue(activity.isFinishing());
	}
}
