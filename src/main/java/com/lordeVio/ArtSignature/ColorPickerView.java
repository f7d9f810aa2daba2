/*
 * Holds a colour as hue, saturation, value and alpha fields, which setColor fills from an int and
 * color() packs back into one. Each draw and each touch first rebuilds the three rectangles from
 * the current view size, so drawing and hit testing always agree. The part hit on ACTION_DOWN is
 * kept in touched. Every later event of that gesture edits only that part, then redraws and
 * reports the new colour.
 */
package com.lordeVio.ArtSignature;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A saturation/value square with a hue bar to its right and, while visible, an alpha bar below. A
 * touch or a drag that starts in one of them sets that part of the color and reports the color.
 */
public class ColorPickerView extends View {

	// sizes in dp
	private static final float OFFSET = 4f;
	private static final float SPACING = 10f;
	private static final float HUE_WIDTH = 30f;
	private static final float ALPHA_HEIGHT = 20f;

	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF svRect = new RectF();
	private final RectF hueRect = new RectF();
	private final RectF alphaRect = new RectF();
	// the part a touch started in, or null
	private RectF touched;

	private float hue;
	private float sat;
	private float val;
	private int alpha = 0xff;
	private boolean alphaVisible;
	private OnColorChangedListener listener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows color; with callback true, also reports it.
	 */
	public void setColor(int color, boolean callback) {
		// colorToHSV gives hue in degrees below 360 and saturation and value from 0 to 1, the
		// ranges the drawing and touch maths use.
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hue = hsv[0];
		sat = hsv[1];
		val = hsv[2];
		alpha = Color.alpha(color);
		invalidate();
		if (callback && listener != null)
			listener.onColorChanged(color());
	}

	public void setAlphaSliderVisible(boolean visible) {
		alphaVisible = visible;
		requestLayout();
		invalidate();
	}

	/**
	 * The inset at which the drawing starts.
	 */
	public float getDrawingOffset() {
		return OFFSET * density;
	}

	private int color() {
		return Color.HSVToColor(alpha, new float[] { hue, sat, val });
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize((int) (300 * density), widthMeasureSpec);
		float below = alphaVisible ? SPACING + ALPHA_HEIGHT : 0;
		// The height makes the saturation/value area square. At density 1 and width 300 without
		// the alpha bar, height is 300 - 40 = 260, which leaves a 252 by 252 square after the 4dp
		// insets, the 30dp hue bar and the 10dp gap. With the bar, height is 290 and the extra 30
		// goes to the bar.
		int height = width - (int) ((SPACING + HUE_WIDTH - below) * density);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	private void updateRects() {
		float offset = OFFSET * density;
		float bottom = getHeight() - offset
				- (alphaVisible ? (SPACING + ALPHA_HEIGHT) * density : 0);
		float hueLeft = getWidth() - offset - HUE_WIDTH * density;
		svRect.set(offset, offset, hueLeft - SPACING * density, bottom);
		hueRect.set(hueLeft, offset, getWidth() - offset, bottom);
		alphaRect.set(offset, getHeight() - offset - ALPHA_HEIGHT * density,
				getWidth() - offset, getHeight() - offset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		updateRects();
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(null);
		// The area is drawn in three layers: the pure hue, then white fading out to the right so
		// the left edge has saturation 0, then black fading in downward so the bottom has value 0.
		paint.setColor(Color.HSVToColor(new float[] { hue, 1f, 1f }));
		canvas.drawRect(svRect, paint);
		paint.setShader(new LinearGradient(svRect.left, 0, svRect.right, 0,
				Color.WHITE, 0x00ffffff, Shader.TileMode.CLAMP));
		canvas.drawRect(svRect, paint);
		paint.setShader(new LinearGradient(0, svRect.top, 0, svRect.bottom,
				0x00000000, Color.BLACK, Shader.TileMode.CLAMP));
		canvas.drawRect(svRect, paint);

		// hue 360 at the top down to 0 at the bottom
		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++)
			hues[i] = Color.HSVToColor(new float[] { 360f - 60f * i, 1f, 1f });
		paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom,
				hues, null, Shader.TileMode.CLAMP));
		canvas.drawRect(hueRect, paint);

		if (alphaVisible) {
			int opaque = color() | 0xff000000;
			paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0,
					opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
			canvas.drawRect(alphaRect, paint);
		}

		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(Color.GRAY);
		canvas.drawCircle(svRect.left + sat * svRect.width(),
				svRect.top + (1 - val) * svRect.height(), 5 * density, paint);
		float hueY = hueRect.top + (1 - hue / 360f) * hueRect.height();
		canvas.drawLine(hueRect.left, hueY, hueRect.right, hueY, paint);
		if (alphaVisible) {
			float alphaX = alphaRect.left + alpha / 255f * alphaRect.width();
			canvas.drawLine(alphaX, alphaRect.top, alphaX, alphaRect.bottom, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		updateRects();
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (svRect.contains(x, y))
				touched = svRect;
			else if (hueRect.contains(x, y))
				touched = hueRect;
			else if (alphaVisible && alphaRect.contains(x, y))
				touched = alphaRect;
			else
				touched = null;
		}
		// A gesture that began outside every part is not consumed, so the view gets none of its
		// later events.
		if (touched == null)
			return false;
		// Positions outside the part clamp to its edge. A drag from inside the square to (10000,
		// -10) gives fx 1 and fy 0, so saturation 1 and value 1.
		float fx = Math.max(0f, Math.min(1f, (x - touched.left) / touched.width()));
		float fy = Math.max(0f, Math.min(1f, (y - touched.top) / touched.height()));
		if (touched == svRect) {
			sat = fx;
			val = 1 - fy;
		} else if (touched == hueRect) {
			hue = 360f * (1 - fy);
		} else {
			// A tap at the middle of the bar gives round(127.5) = 128, which is 0x80.
			alpha = Math.round(255 * fx);
		}
		invalidate();
		if (listener != null)
			listener.onColorChanged(color());
		return true;
	}
}
