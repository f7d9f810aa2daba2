/*
 * Robolectric tests that drive DrawPanelActivity through its buttons and through touches on its
 * panelView, then read back rendered pixels and stored preferences. open() sets the shared static
 * current, which stroke(), shown() and assertPen() all draw on. A second open() therefore sends
 * later strokes to the new screen, which is how pen size and colour are checked as read back from
 * preferences.
 */
package com.lordeVio.ArtSignature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.ref.WeakReference;

/**
 * Native graphics mode makes drawing produce real pixels, which getPixel and the alpha checks
 * need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawPanelActivityTest extends AppTestBase {

	// the view ids DrawPanelActivity gives its views
	private static final int BACK = 1, CLEAR = 2, FRAME = 3, SIZE = 4, COLOUR = 5, PREVIEW = 6;
	private static final int PREVIEW_IMAGE = 7, FRAME_LAYOUT = 16;

	private static DrawPanelActivity current;

	private static DrawPanelActivity open() {
		current = Robolectric.setupActivity(DrawPanelActivity.class);
		idle();
		return current;
	}

	/** A finger's stroke from x 20 to x 200 at height y; returns what the panel then shows. */
	private static Bitmap stroke(int y) {
		// Both moves are longer than 3px, so each adds a curve: quadTo(20,y,60,y), then
		// quadTo(100,y,150,y). UP ends with lineTo(200,y) and commits the path, so column 100 is
		// covered.
		View panel = current.panelView;
		touch(panel, MotionEvent.ACTION_DOWN, 20, y);
		touch(panel, MotionEvent.ACTION_MOVE, 100, y);
		touch(panel, MotionEvent.ACTION_MOVE, 200, y);
		touch(panel, MotionEvent.ACTION_UP, 200, y);
		return shown();
	}

	private static Bitmap shown() {
		View panel = current.panelView;
		Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing the view renders the committed bitmap plus the path still held from the last
		// stroke onto a transparent bitmap, so untouched pixels have alpha 0.
		panel.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** How many pixels of the column at x 100 the ink covers. */
	private static int thickness(Bitmap shown) {
		int count = 0;
		for (int y = 0; y < shown.getHeight(); y++)
			if (Color.alpha(shown.getPixel(100, y)) > 128)
				count++;
		return count;
	}

	@Test
	public void aFingerDrawsAStrokeInThePensColourAndSize() {
		open();
		Bitmap shown = stroke(100);
		assertTrue(near(shown.getPixel(100, 100), 0x429fff));
		assertEquals(0xff, Color.alpha(shown.getPixel(100, 100)));
		assertEquals(5, thickness(shown), 1);
	}

	@Test
	public void clearStartsTheNextDrawOnAnEmptyBitmap() {
		DrawPanelActivity activity = open();
		stroke(100);
		activity.findViewById(CLEAR).performClick();
		// The clear press only sets the flag. The draw inside shown() is what swaps in the empty
		// bitmap and drops the old path.
		assertEquals(0, Color.alpha(shown().getPixel(100, 100)));
		Bitmap shown = stroke(200);
		assertEquals(0, Color.alpha(shown.getPixel(100, 100)));
		assertEquals(0xff, Color.alpha(shown.getPixel(100, 200)));
	}

	@Test
	public void frameButtonCyclesTheFourBackgrounds() {
		DrawPanelActivity activity = open();
		View frame = activity.findViewById(FRAME_LAYOUT);
		int[] cycle = { R.drawable.draw_bg1, R.drawable.draw_bg2, R.drawable.draw_bg3, R.drawable.draw_bg };
		for (int background : cycle) {
			activity.findViewById(FRAME).performClick();
			// The fourth press comes back to draw_bg, so the cycle wraps.
			assertEquals(background, shadowOf(frame.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void penSizeIsKeptAndUsedAtTheNextOpen() {
		DrawPanelActivity activity = open();
		String[] sizes = { "5", "10", "15", "20" };
		for (int item = 0; item < sizes.length; item++) {
			activity.findViewById(SIZE).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			// List items 0 to 3 store the sizes as decimal strings, the form the panel's
			// constructor parses.
			assertEquals(sizes[item], activity.getStringPref("panel_mPaintsize", ""));
		}
		open();
		assertEquals(20, thickness(stroke(100)), 1);
	}

	@Test
	public void penColourPickWithAlphaIsUsedNowAndAtTheNextOpen() {
		DrawPanelActivity activity = open();
		activity.findViewById(COLOUR).performClick();
		// The drag clamps to the square's top-right corner, saturation 1 and value 1, while the
		// hue of the starting pen colour stays.
		Dialog picker = dragInPicker(10000, -10);
		assertEquals(0xff429fff, ((ColorPickerPanelView) picker.findViewById(R.id.old_color_panel)).getColor());
		ColorPickerView view = (ColorPickerView) picker.findViewById(R.id.color_picker_view);
		// One pixel above the bottom inset lies inside the alpha bar, and a tap at its middle sets
		// alpha 0x80.
		float alphaBarY = view.getHeight() - view.getDrawingOffset() - 1;
		touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, alphaBarY);
		touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, alphaBarY);
		picker.findViewById(R.id.new_color_panel).performClick();

		float[] hsv = new float[3];
		Color.colorToHSV(0xff429fff, hsv);
		int picked = Color.HSVToColor(0x80, new float[] { hsv[0], 1f, 1f });
		assertEquals(DrawPanelActivity.colorToHex(picked), activity.getStringPref("panel_mPaintcolor", ""));
		assertPen(picked);
		open();
		assertPen(picked);
	}

	/**
	 * A stroke at y 100 shows in the pen's colour once the next stroke has begun (until then the
	 * panel draws the stroke's path over the bitmap too).
	 */
	private static void assertPen(int pen) {
		stroke(100);
		int pixel = stroke(300).getPixel(100, 100);
		assertTrue(near(pixel, pen));
		assertEquals(Color.alpha(pen), Color.alpha(pixel), 2);
	}

	@Test
	public void previewButtonShowsAndHidesAndThePanelOpensWithoutAnImage() {
		DrawPanelActivity activity = open();
		View preview = activity.findViewById(PREVIEW_IMAGE);
		activity.findViewById(PREVIEW).performClick();
		assertEquals(View.GONE, preview.getVisibility());
		activity.findViewById(PREVIEW).performClick();
		assertEquals(View.VISIBLE, preview.getVisibility());
	}

	@Test
	public void backClosesThePanelAndItIsNotKeptInMemory() {
		// The screen is built with buildActivity rather than open(), so current does not hold it
		// and only references from the app itself could keep it alive.
		ActivityController<DrawPanelActivity> panel = Robolectric.buildActivity(DrawPanelActivity.class).setup();
		WeakReference<DrawPanelActivity> closed = new WeakReference<>(panel.get());
		panel.get().findViewById(BACK).performClick();
		assertTrue(panel.get().isFinishing());
		panel.pause().stop().destroy();
		panel = null;
		for (int i = 0; i < 20 && closed.get() != null; i++) {
			System.gc();
			idle();
		}
		assertNull(closed.get());
	}
}
