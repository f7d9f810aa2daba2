/*
 * Full-screen drawing screen whose whole view tree is built in code: a toolbar of six buttons, a
 * padded frame holding a PanelView, and an overlapping preview strip that can show a picture
 * passed in the "Image" intent extra. Toolbar clicks come back to onClick and are told apart by
 * the fixed view ids held in the final int fields. Pen colour and size are kept as strings in the
 * package-named SharedPreferences, written through putStringPref and read back here and in
 * PanelView. The panel and the activity share the clearPending flag, which clear requests set and
 * the panel's next draw resets.
 */
package com.lordeVio.ArtSignature;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.a.a_2;

/**
 * The final int fields are constant variables, which lets onClick use them as switch case labels;
 * each must stay unique among the view ids in this window.
 */
public class DrawPanelActivity extends Activity implements View.OnClickListener {

	private LinearLayout canvasContainer;
	private LinearLayout styleLayout;
	private ImageView previewImage;
	private final int backButtonId = 1;
	private final int clearButtonId = 2;
	private final int styleButtonId = 3;
	private final int sizeButtonId = 4;
	private final int colorButtonId = 5;
	private final int previewButtonId = 6;
	private final int previewImageId = 7;
	private final int toolbarId = 8;
	private final int canvasId = 9;
	private final int styleLayoutId = 16;
	// set by the panel to have its next draw start over with an empty bitmap
	boolean clearPending = false;
	public PanelView panelView;

	/**
	 * Rounds to the nearest pixel by adding 0.5 before the int cast. For example, 45dp at density
	 * 1.5 gives 67.5 + 0.5 = 68.
	 */
	private int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Reads "#AARRGGBB" or "#RRGGBB", where the hash is optional; a six-digit form gets an alpha
	 * of 255. Letters in either case parse, but any non-hex digit makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private int parseColor(String colorString) {

		int red, green, blue, alpha;
		if (colorString.startsWith("#")) {
			colorString = colorString.replace("#", "");
		}
		if (colorString.length() == 8) {
			alpha = Integer.parseInt(colorString.substring(0, 2), 16);
			red = Integer.parseInt(colorString.substring(2, 4), 16);
			green = Integer.parseInt(colorString.substring(4, 6), 16);
			blue = Integer.parseInt(colorString.substring(6, 8), 16);
		} else if (colorString.length() == 6) {
			alpha = 255;
			red = Integer.parseInt(colorString.substring(0, 2), 16);
			green = Integer.parseInt(colorString.substring(2, 4), 16);
			blue = Integer.parseInt(colorString.substring(4, 6), 16);
		} else {
			alpha = red = green = blue = -1;
		}
		return Color.argb(alpha, red, green, blue);
	}

	/**
	 * Every preference in this activity lives in one private file named after the package, so this
	 * file and putStringPref see the same values.
	 */
	String getStringPref(String name, String defaultVal) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				getPackageName(), Context.MODE_PRIVATE);
		String value = sharedPreferences.getString(name, defaultVal);
		return value;
	}

	/**
	 * commit() writes synchronously, so a getStringPref that follows sees the new value.
	 */
	final void putStringPref(String name, String value) {
		SharedPreferences settings = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * Each channel is padded to two lowercase hex digits, so the output always has eight digits
	 * after the hash. For example, 0xFF0A0B0C gives "#ff0a0b0c", which parseColor and
	 * Color.parseColor can both read back.
	 */
	static String colorToHex(int color) {
		String alpha = Integer.toHexString(Color.alpha(color));
		String red = Integer.toHexString(Color.red(color));
		String green = Integer.toHexString(Color.green(color));
		String blue = Integer.toHexString(Color.blue(color));
		if (alpha.length() == 1) {
			alpha = "0" + alpha;
		}
		if (red.length() == 1) {
			red = "0" + red;
		}
		if (green.length() == 1) {
			green = "0" + green;
		}
		if (blue.length() == 1) {
			blue = "0" + blue;
		}
		return "#" + alpha + red + green + blue;
	}

	/**
	 * Opens the picker on the stored pen colour, or on the default when none is stored. The
	 * listener gets the activity and is handed whatever colour is chosen.
	 */
	private void showColorPicker() {
		int color = parseColor(getStringPref("panel_mPaintcolor", "#FF429FFF"));
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
				DrawPanelActivity.this, color, new PenColorListener(this));
		colorPickerDialog.setAlphaSliderVisible(true);
		colorPickerDialog.show();
	}

	/**
	 * Four size items are offered and the chosen index goes to BrushSizeClickListener. Tapping
	 * outside the dialog does not dismiss it.
	 */
	private void showSizeDialog(Context context) {
		final CharSequence[] items = { "小", "中", "大", "特大" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请选择画笔大小");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setItems(items, new BrushSizeClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Frame backgrounds that cycleStyle steps through; index 0 matches the background that
	 * buildCanvasContainer sets first.
	 */
	private Integer[] styleResourceIds = new Integer[] { R.drawable.draw_bg,
			R.drawable.draw_bg1, R.drawable.draw_bg2, R.drawable.draw_bg3 };
	private int styleIndex = 0;

	/**
	 * Steps through the indexes as 0→1→2→3→0, and any index out of range drops back to 0.
	 */
	private void cycleStyle() {
		if (styleIndex == 0) {
			styleIndex = 1;
		} else if (styleIndex == 1) {
			styleIndex = 2;
		} else if (styleIndex == 2) {
			styleIndex = 3;
		} else if (styleIndex == 3) {
			styleIndex = 0;
		} else {
			styleIndex = 0;
		}
		// styleLayout is the padded frame around the canvas, looked up by styleLayoutId in
		// onCreate.
		styleLayout.setBackgroundResource(styleResourceIds[styleIndex]);
	}

	/**
	 * The preview starts visible, so the first press hides it. GONE is used rather than INVISIBLE,
	 * so the hidden strip takes up no layout space.
	 */
	private void togglePreview() {
		if (previewImage.getVisibility() == View.VISIBLE) {
			previewImage.setVisibility(View.GONE);
		} else {
			previewImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The toolbar carries toolbarId, so it must be added before the views placed BELOW it. The
	 * preview panel is added last so that it draws above the canvas it overlaps.
	 */
	private View buildLayout() {

		// One params object is rebuilt for each child, because RelativeLayout rules belong to each
		// child's own params.
		RelativeLayout.LayoutParams params;

		RelativeLayout container = new RelativeLayout(this);
		// the main screen's background drawable
		container.setBackgroundResource(AppConfig.backgroundId);
		container.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		container.addView(buildToolbar(), params);

		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.BELOW, toolbarId);

		container.addView(buildCanvasContainer(), params);

		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				dpToPx(this, 80f));
		params.addRule(RelativeLayout.BELOW, toolbarId);

		// The strip is 80dp tall and sits directly below the toolbar, so it covers the top of the
		// canvas frame.
		container.addView(buildPreviewPanel(), params);

		return container;
	}

	private View buildToolbar() {

		LinearLayout container = new LinearLayout(this);
		LinearLayout.LayoutParams params;

		// buildLayout places both the canvas frame and the preview strip relative to this id.
		container.setId(toolbarId);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// Every button below has the same 45dp square size. Only the clear button has a 15dp left
		// margin, which leaves a wider gap after the back button.
		container.setPadding(0, dpToPx(this, 5f), 0, dpToPx(this, 5f));

		Button backButton = new Button(this);
		backButton.setId(backButtonId);
		backButton.setBackgroundResource(R.drawable.draw_back);
		params = new LinearLayout.LayoutParams(dpToPx(this, 45f),
				dpToPx(this, 45f));
		params.setMargins(dpToPx(this, 5f), 0, 0, 0);
		container.addView(backButton, params);

		Button clearButton = new Button(this);
		clearButton.setId(clearButtonId);
		clearButton.setBackgroundResource(R.drawable.draw_delete);
		params = new LinearLayout.LayoutParams(dpToPx(this, 45f),
				dpToPx(this, 45f));
		params.setMargins(dpToPx(this, 15f), 0, 0, 0);
		container.addView(clearButton, params);

		Button changeStyleButton = new Button(this);
		changeStyleButton.setId(styleButtonId);
		changeStyleButton.setBackgroundResource(R.drawable.draw_img_bg);
		params = new LinearLayout.LayoutParams(dpToPx(this, 45f),
				dpToPx(this, 45f));
		params.setMargins(dpToPx(this, 5f), 0, 0, 0);
		container.addView(changeStyleButton, params);

		Button changeSizeButton = new Button(this);
		changeSizeButton.setId(sizeButtonId);
		changeSizeButton.setBackgroundResource(R.drawable.draw_pen_size);
		params = new LinearLayout.LayoutParams(dpToPx(this, 45f),
				dpToPx(this, 45f));
		params.setMargins(dpToPx(this, 5f), 0, 0, 0);
		container.addView(changeSizeButton, params);

		Button changeColorButton = new Button(this);
		changeColorButton.setId(colorButtonId);
		changeColorButton.setBackgroundResource(R.drawable.draw_pen_color);
		params = new LinearLayout.LayoutParams(dpToPx(this, 45f),
				dpToPx(this, 45f));
		params.setMargins(dpToPx(this, 5f), 0, 0, 0);
		container.addView(changeColorButton, params);

		Button previewButton = new Button(this);
		previewButton.setId(previewButtonId);
		previewButton.setBackgroundResource(R.drawable.draw_img_sign);
		params = new LinearLayout.LayoutParams(dpToPx(this, 45f),
				dpToPx(this, 45f));
		params.setMargins(dpToPx(this, 5f), 0, 0, 0);
		container.addView(previewButton, params);

		return container;
	}

	/**
	 * The outer frame takes styleLayoutId and is restyled by cycleStyle. The inner layout takes
	 * canvasId, and onCreate adds the PanelView to it.
	 */
	private View buildCanvasContainer() {
		LinearLayout container = new LinearLayout(this);
		container.setId(styleLayoutId);
		// Matches styleIndex 0, so the first cycleStyle call moves the frame to draw_bg1.
		container.setBackgroundResource(R.drawable.draw_bg);
		// The 15dp and 20dp padding is the visible border of the style background around the
		// drawing area.
		container.setPadding(dpToPx(this, 15f), dpToPx(this, 20f),
				dpToPx(this, 15f), dpToPx(this, 20f));

		LinearLayout canvasContainer = new LinearLayout(this);

		canvasContainer.setId(canvasId);

		container.addView(canvasContainer, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return container;
	}

	private View buildPreviewPanel() {
		// The preview is wrapped in a vertical LinearLayout so that its gravity can centre it
		// horizontally inside the full-width strip.
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);

		ImageView preview = new ImageView(this);
		preview.setId(previewImageId);
		LinearLayout.LayoutParams params;

		// Lets the image view resize to keep the bitmap's aspect ratio inside the 80dp strip
		// height.
		preview.setAdjustViewBounds(true);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;

		container.addView(preview, params);
		return container;
	}

	@Override
	public void onClick(View v) {
		// Clicks from ids not listed here are ignored; only the six toolbar buttons are registered
		// with this listener.
		switch (v.getId()) {
		case clearButtonId:
			panelView.requestClear();
			break;
		case styleButtonId:
			cycleStyle();
			break;
		case sizeButtonId:
			showSizeDialog(this);
			break;
		case colorButtonId:
			showColorPicker();
			break;
		case previewButtonId:
			togglePreview();
			break;

		case backButtonId:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view must be set before the findViewById calls below, or the lookups return
		// null.
		setContentView(buildLayout());
		DisplayMetrics displayParam = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayParam);
		// The panel's bitmap is sized to the whole display in pixels, not to the padded container
		// that holds it.
		panelView = new PanelView(this, this, displayParam.widthPixels,
				displayParam.heightPixels);

		canvasContainer = (LinearLayout) findViewById(canvasId);
		canvasContainer.addView(panelView);

		styleLayout = (LinearLayout) findViewById(styleLayoutId);
		// The extra is optional. When it is absent, the preview view stays empty and has no frame.
		byte[] DataArray = (byte[]) this.getIntent().getSerializableExtra(
				"Image");
		previewImage = (ImageView) findViewById(previewImageId);
		if (DataArray != null) {
			try {
				previewImage.setBackgroundResource(R.drawable.sign_show_frame);
				// decodeByteArray returns null for bytes it cannot decode, leaving the image empty
				// while the frame background is still shown. Any exception thrown here is
				// swallowed.
				Bitmap localBitmap = BitmapFactory.decodeByteArray(DataArray, 0, DataArray.length);
				previewImage.setImageBitmap(localBitmap);
			} catch (Exception e) {
			}
		}

		findViewById(backButtonId).setOnClickListener(this);
		findViewById(clearButtonId).setOnClickListener(this);
		findViewById(styleButtonId).setOnClickListener(this);
		findViewById(sizeButtonId).setOnClickListener(this);
		findViewById(colorButtonId).setOnClickListener(this);
		findViewById(previewButtonId).setOnClickListener(this);
	}
	public void onPause() {
		super.onPause();
		a_2.a(this);
	}

	public void onResume() {
		super.onResume();
		a_2.b(this);
	}
}
