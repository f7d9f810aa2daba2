/*
 * Robolectric tests that drive the main signature screen through its widgets and check what each
 * step shows, saves or refuses. The tests cover the defaults, input checks, generation, the colour
 * pickers, the preview toggle, the four menu entries and the back-key quit dialog. Tests that need
 * a drawn signature start a SignServer on a free port, point the activity at it with
 * useSignServer, and stop it in finally. Generation finishes asynchronously, so those tests wait
 * on the static AppConfig.isGenerating flag before checking results. Point-gated features read the
 * static AdHelper.points, which only the menu4 test sets here.
 */
package com.lordeVio.ArtSignature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import com.app.util.AdHelper;
import signserver.SignServer;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class MainActivityTest extends AppTestBase {

	@Test
	public void startShowsTheMainScreen() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		idle();
		// getCreatedFromResId gives the resource a drawable was loaded from, so drawables are
		// compared by resource id rather than by pixels; the screen may use any of the three
		// backgrounds.
		int bg = shadowOf(find(activity, R.id.main_bg).getBackground()).getCreatedFromResId();
		assertTrue(Arrays.asList(R.drawable.bg, R.drawable.bg1, R.drawable.bg2).contains(bg));
		ImageView image = (ImageView) find(activity, R.id.signShowImageView);
		assertEquals(R.drawable.sign_head_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
		Spinner style = (Spinner) find(activity, R.id.signStyleSpinner);
		Spinner size = (Spinner) find(activity, R.id.signSizeSpinner);
		// Expected defaults: 30 styles with 行书 selected and 6 sizes with 适合 selected.
		assertEquals(30, style.getCount());
		assertEquals("行书", style.getSelectedItem());
		assertEquals(6, size.getCount());
		assertEquals("适合", size.getSelectedItem());
		TextView shown = (TextView) style.getSelectedView();
		assertEquals(Color.BLACK, shown.getCurrentTextColor());
		// The mask keeps only the horizontal bits, because the view's gravity may also carry
		// vertical bits.
		assertEquals(Gravity.CENTER_HORIZONTAL, shown.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		// 18 sp is converted to pixels with the scaled density; for example, a scaled density of 2
		// expects 36 px, within 0.01.
		assertEquals(18f * activity.getResources().getDisplayMetrics().scaledDensity, shown.getTextSize(), 0.01f);
		TextView preview = (TextView) find(activity, R.id.previewColorTextView);
		// Default colours: dark grey text 0xff272727 on light grey 0xffdedede. The preview draws
		// its text in the font colour on a ColorDrawable of the background colour.
		assertEquals(0xff272727, ((TextView) find(activity, R.id.signFontColor)).getCurrentTextColor());
		assertEquals(0xffdedede, ((TextView) find(activity, R.id.signBackgroundColor)).getCurrentTextColor());
		assertEquals(0xff272727, preview.getCurrentTextColor());
		assertEquals(0xffdedede, ((ColorDrawable) preview.getBackground()).getColor());
		assertEquals(View.GONE, find(activity, R.id.progressLayout).getVisibility());
	}

	@Test
	public void generateShowsAndSavesTheSignature() throws Exception {
		// Port 0 lets the server take any free port; port() reports which one.
		SignServer server = new SignServer(0);
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			useSignServer(activity, server.port());
			generate(activity, "Anna");
			// The progress layout is already visible when the click returns, before any waiting.
			assertEquals(View.VISIBLE, find(activity, R.id.progressLayout).getVisibility());
			TextView status = (TextView) find(activity, R.id.progressMsg);
			// The status text starts empty, so the test waits for it to appear before comparing it
			// with the connecting message.
			waitUntil(() -> status.getText().length() > 0);
			assertEquals(activity.getString(R.string.progressMsg_Conn), status.getText().toString());
			waitUntil(() -> !AppConfig.isGenerating);
			assertEquals(View.GONE, find(activity, R.id.progressLayout).getVisibility());
			// The saved name joins the input, the selected style's label and two numbers.
			File saved = new File(Environment.getExternalStorageDirectory(),
					"artSignature/Anna_行书-14211289-2171170.jpg");
			byte[] jpeg = Files.readAllBytes(saved.toPath());
			// The same bytes go to the private file "db", which the menu1 test reads as the last
			// signature.
			assertArrayEquals(jpeg, Files.readAllBytes(activity.getFileStreamPath("db").toPath()));
			// Colours are passed here as RGB without alpha.
			assertDrawnIn(jpeg, 0x272727, 0xdedede);
			Bitmap shown = ((BitmapDrawable) ((ImageView) find(activity, R.id.signShowImageView))
					.getDrawable()).getBitmap();
			assertEquals(80, shown.getHeight());
			// No dialog means the run raised no failure message.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			server.stop();
		}
	}

	/** Robolectric's input method is never active; here it is while the keyboard shows. */
	@Implements(InputMethodManager.class)
	public static class ShadowActiveKeyboard extends ShadowInputMethodManager {
		@Implementation
		protected boolean isActive() {
			// The shadow records showSoftInput and hide calls, so isActive is true only while the
			// keyboard is shown.
			return isSoftInputVisible();
		}
	}

	@Test
	@Config(shadows = ShadowActiveKeyboard.class)
	public void clearButtonShowsOnlyWithTextAndOutsideTouchHidesKeyboard() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		EditText input = (EditText) find(activity, R.id.inputBox);
		View clear = find(activity, R.id.inputBoxClearButton);
		// The clear button stays invisible while the box is empty and follows each text change.
		assertEquals(View.INVISIBLE, clear.getVisibility());
		input.setText("Anna");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.INVISIBLE, clear.getVisibility());

		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(input, 0);
		// Lets posted work run before the touch is sent.
		idle();
		int[] at = new int[2];
		View image = find(activity, R.id.signShowImageView);
		image.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		// Touch coordinates are window-relative, hence getLocationInWindow. An image at (0, 200)
		// of 100 by 80 px is touched at (50, 240), a point outside the input box.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				at[0] + image.getWidth() / 2, at[1] + image.getHeight() / 2, 0));
		// A single ACTION_DOWN outside the box is enough to hide the keyboard.
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void generateRefusesBadNamesAndNoNetwork() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// A name of only spaces counts as empty.
		generate(activity, "  ");
		assertMessage(activity, R.string.nameEmpty);
		// One letter and six letters are both refused with the same message.
		generate(activity, "A");
		assertMessage(activity, R.string.textNoSymmetry);
		generate(activity, "ABCDEF");
		assertMessage(activity, R.string.textNoSymmetry);
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection; the refusal comes before the progress layout
		// shows, as the last assert checks.
		shadowOf(network).setActiveNetworkInfo(null);
		generate(activity, "Anna");
		assertMessage(activity, R.string.networkNotConnect);
		assertEquals(View.GONE, find(activity, R.id.progressLayout).getVisibility());
	}

	/**
	 * Checks the shared title and the given message on the newest dialog, then dismisses it so no
	 * dialog stays open for the next step.
	 */
	private static void assertMessage(MainActivity activity, int message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.MsgTitle), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
		dialog.dismiss();
	}

	@Test
	public void withoutUrlConfigASecondClickWaitsAndTheRunFails() throws Exception {
		// No server is configured in this test, so the run started here can only end in failure.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		generate(activity, "Anna");
		// A click while a run is still going shows a toast instead of starting a second run.
		generate(activity, "Anna");
		assertEquals(activity.getString(R.string.makeSignIng), ShadowToast.getTextOfLatestToast());
		waitUntil(() -> !AppConfig.isGenerating);
		assertMessage(activity, R.string.makeFailure);
		assertEquals(View.GONE, find(activity, R.id.progressLayout).getVisibility());
	}

	@Test
	public void stopWhileGeneratingBringsBackTheDefaultImage() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		generate(activity, "Anna");
		// Lets the run start before Stop is pressed.
		idle();
		View stop = find(activity, R.id.MakeStopButton);
		stop.performClick();
		assertEquals(activity.getString(R.string.makeStop),
				((TextView) find(activity, R.id.progressMsg)).getText().toString());
		// Pressing Stop shows the stop message and swaps the button's background.
		assertEquals(R.drawable.make_stop_none, shadowOf(stop.getBackground()).getCreatedFromResId());
		waitUntil(() -> !AppConfig.isGenerating);
		assertEquals(View.GONE, find(activity, R.id.progressLayout).getVisibility());
		ImageView image = (ImageView) find(activity, R.id.signShowImageView);
		// After the stop, the image returns to the default head picture and no dialog appears.
		assertEquals(R.drawable.sign_head_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aStyleFromTheThirdOnNeedsPointsOnceTheFreeUseIsSpent() throws Exception {
		SignServer server = new SignServer(0);
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			useSignServer(activity, server.port());
			Spinner style = (Spinner) find(activity, R.id.signStyleSpinner);
			// Index 3 selects 飞翔; this first use of a later style succeeds without points, as the
			// saved file shows.
			style.setSelection(3);
			generate(activity, "Anna");
			waitUntil(() -> !AppConfig.isGenerating);
			assertTrue(new File(Environment.getExternalStorageDirectory(),
					"artSignature/Anna_飞翔-14211289-2171170.jpg").exists());
			style.setSelection(2);
			// With no points, the third style (index 2) is refused at once: isGenerating is false
			// right after the click, with no wait, and no progress shows.
			generate(activity, "Anna");
			assertFalse(AppConfig.isGenerating);
			assertEquals(View.GONE, find(activity, R.id.progressLayout).getVisibility());
		} finally {
			server.stop();
		}
	}

	@Test
	public void fontColourPickColoursSwatchPreviewAndTheNextSignature() throws Exception {
		SignServer server = new SignServer(0);
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			useSignServer(activity, server.port());
			TextView swatch = (TextView) find(activity, R.id.signFontColor);
			swatch.performClick();
			// These drag offsets leave the picker at pure red, as the asserts below check.
			Dialog picker = dragInPicker(10000, -10);
			// The new-colour panel confirms the pick and closes the dialog.
			picker.findViewById(R.id.new_color_panel).performClick();
			assertFalse(picker.isShowing());
			// The swatch gets the colour both as its text colour and as a ColorDrawable
			// background.
			assertEquals(Color.RED, swatch.getCurrentTextColor());
			assertEquals(Color.RED, ((ColorDrawable) swatch.getBackground()).getColor());
			TextView preview = (TextView) find(activity, R.id.previewColorTextView);
			assertEquals(Color.RED, preview.getCurrentTextColor());
			// Only the preview's text changes; its background keeps the default.
			assertEquals(0xffdedede, ((ColorDrawable) preview.getBackground()).getColor());
			generate(activity, "Anna");
			waitUntil(() -> !AppConfig.isGenerating);
			// This name differs from the default-colour one only in its first number, and the
			// image is drawn in red on the default background.
			assertDrawnIn(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
					"artSignature/Anna_行书-65536-2171170.jpg").toPath()), 0xff0000, 0xdedede);
		} finally {
			server.stop();
		}
	}

	@Test
	public void backgroundColourPickColoursSwatchAndPreview() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TextView swatch = (TextView) find(activity, R.id.signBackgroundColor);
		swatch.performClick();
		// Offsets of (-10, -10) give white; the preview's text colour is left unchanged.
		dragInPicker(-10, -10).findViewById(R.id.new_color_panel).performClick();
		assertEquals(Color.WHITE, swatch.getCurrentTextColor());
		assertEquals(Color.WHITE, ((ColorDrawable) swatch.getBackground()).getColor());
		TextView preview = (TextView) find(activity, R.id.previewColorTextView);
		assertEquals(Color.WHITE, ((ColorDrawable) preview.getBackground()).getColor());
		assertEquals(0xff272727, preview.getCurrentTextColor());
	}

	@Test
	public void oldPanelClosesThePickerAndChangesNothing() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TextView swatch = (TextView) find(activity, R.id.signFontColor);
		swatch.performClick();
		Dialog picker = dragInPicker(10000, -10);
		// The old-colour panel closes the picker with no change. The swatch keeps its default text
		// colour and still has no background drawable, which it only gets from a pick.
		picker.findViewById(R.id.old_color_panel).performClick();
		assertFalse(picker.isShowing());
		assertEquals(0xff272727, swatch.getCurrentTextColor());
		assertNull(swatch.getBackground());
	}

	@Test
	public void previewButtonShowsAndHidesThePreview() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		View preview = find(activity, R.id.previewColorTextView);
		// The preview starts visible, so the first click hides it and the second shows it again.
		find(activity, R.id.previewButton).performClick();
		assertEquals(View.GONE, preview.getVisibility());
		find(activity, R.id.previewButton).performClick();
		assertEquals(View.VISIBLE, preview.getVisibility());
	}

	@Test
	public void menu1OpensTheDrawingPanelOnTheLastSignatureOnceForFree() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// A 40-px-wide image stands in for the last saved signature in "db".
		byte[] last = jpeg(40, 20);
		Files.write(activity.getFileStreamPath("db").toPath(), last);
		find(activity, R.id.menu1).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(DrawPanelActivity.class.getName(), opened.getComponent().getClassName());
		DrawPanelActivity panel = Robolectric.buildActivity(DrawPanelActivity.class, opened).setup().get();
		// The drawing panel's preview is looked up by the numeric id 7; its width of 40 shows it
		// was loaded from "db".
		ImageView preview = (ImageView) panel.findViewById(7);
		assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
		// A second click starts no activity, because the free use has been spent.
		find(activity, R.id.menu1).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void menu2BrowsesTheSavedSignatures() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		File dir = new File(Environment.getExternalStorageDirectory(), "artSignature");
		dir.mkdirs();
		// One JPEG in artSignature should appear as one gallery item.
		Files.write(new File(dir, "Anna.jpg").toPath(), jpeg(40, 20));
		find(activity, R.id.menu2).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, opened).setup().get();
		assertEquals(1, ((Gallery) browser.findViewById(R.id.gallery)).getCount());
	}

	@Test
	public void menu3ShowsHelp() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		find(activity, R.id.menu3).performClick();
		ShadowAlertDialog help = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.signaTeachTitle), help.getTitle().toString());
		// The help message is the two help strings joined.
		assertEquals(activity.getString(R.string.signaTeachText1) + activity.getString(R.string.signaTeachText2),
				help.getMessage().toString());
	}

	@Test
	public void menu4ShowsAboutAndOffersSupportOnlyWithPoints() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		find(activity, R.id.menu4).performClick();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.aboutTitle), shadowOf(about).getTitle().toString());
		assertEquals(activity.getString(R.string.aboutText), shadowOf(about).getMessage().toString());
		// Without points, the negative button is hidden.
		assertEquals(View.GONE, about.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		about.dismiss();

		// AdHelper.points is a static field, so it stays set for the rest of this test.
		AdHelper.points = 5;
		find(activity, R.id.menu4).performClick();
		about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.supportAuthor), about.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(about.isShowing());
		// AdHelper.showRecommend only logs, so the log entry shows that the button reached it.
		assertTrue(ShadowLog.getLogsForTag("AdHelper").stream().anyMatch(log -> log.msg.equals("showRecommend")));
	}

	@Test
	public void backAsksBeforeQuitting() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.quitInfo), shadowOf(quit).getMessage().toString());
		// The negative button leaves both the process and the activity alive.
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button kills the process, which Robolectric records instead of exiting, and
		// calls AdHelper.onAppExit2, which logs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(ShadowLog.getLogsForTag("AdHelper").stream().anyMatch(log -> log.msg.equals("onAppExit2")));
	}
}
