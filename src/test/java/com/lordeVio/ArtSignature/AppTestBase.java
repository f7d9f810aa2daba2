package com.lordeVio.ArtSignature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.app.util.AdHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The app keeps its state in static fields, which outlive one test here as they outlive one screen
 * on a phone: each test starts from a fresh process's values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void freshProcess() {
		AppConfig.autoSave = true;
		AppConfig.showHints = true;
		AppConfig.isGenerating = false;
		AppConfig.isThrottled = false;
		AppConfig.isCancelling = false;
		AdHelper.points = 0;
	}

	/** Lets the worker thread and the UI thread run until done holds. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			idle();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger's touch at x, y; actions alternate down, move..., up. */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static View find(Activity activity, int id) {
		return activity.findViewById(id);
	}

	/**
	 * A finger's drag across the open colour picker: down inside its saturation/value square, then
	 * to x, y of the picker view (outside the square sets the nearest edge).
	 */
	static Dialog dragInPicker(float x, float y) {
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View picker = dialog.findViewById(R.id.color_picker_view);
		touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 4f, picker.getHeight() / 4f);
		touch(picker, MotionEvent.ACTION_MOVE, x, y);
		touch(picker, MotionEvent.ACTION_UP, x, y);
		return dialog;
	}

	/** Types name and taps the generate button. */
	static void generate(Activity activity, String name) {
		((EditText) find(activity, R.id.inputBox)).setText(name);
		find(activity, R.id.startMakeButton).performClick();
	}

	/** The JPEG's corner is the paper colour and some pixel is the ink colour. */
	static void assertDrawnIn(byte[] jpeg, int ink, int paper) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
		assertTrue(near(image.getRGB(0, 0), paper));
		boolean inked = false;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				inked |= near(image.getRGB(x, y), ink);
		assertTrue(inked);
	}

	/** A small real JPEG, as a saved signature. */
	static byte[] jpeg(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	static boolean near(int rgb, int expected) {
		for (int shift = 0; shift < 24; shift += 8)
			if (Math.abs((rgb >> shift & 0xff) - (expected >> shift & 0xff)) > 24)
				return false;
		return true;
	}

	/** Points the app at a sign server on this machine, as the online parameter "UrlConfig". */
	static void useSignServer(Activity activity, int port) {
		String styles = "0";
		for (int i = 1; i < 30; i++)
			styles += "," + i;
		activity.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
				.putString("UrlConfig", "127.0.0.1:" + port + ",/sign"
						+ "&text={text},style={style},size={size},font={font},bg={bg}&" + styles
						+ "&20,40,80,120,160,200&src=\"(/img/[0-9]+\\.jpg)\"")
				.commit();
	}
}
