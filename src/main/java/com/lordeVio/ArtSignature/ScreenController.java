/*
 * Drives the main screen's views: it picks a background, fills the spinners, wires the input box's
 * clear button, runs the color pickers, and shows or hides the loading overlay and cancel state
 * around a generation. It holds only the activity. The generation flags it reads and writes live
 * in AppConfig and are shared with SignatureGenerator, whose worker polls isCancelling.
 * SignatureGenerator makes a fresh controller on the same activity whenever it toggles loading, so
 * no state is kept between those calls.
 */
package com.lordeVio.ArtSignature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.AdHelper;
import com.app.util.DialogBuilder;
import com.app.util.DialogUtil;
import com.app.util.FileUtil;

import java.util.Random;

public class ScreenController {

	Activity activity;

	public ScreenController(Activity act) {
		activity = act;
	}

	private String getStringRes(int resId) {
		return activity.getString(resId);
	}

	private View findView(int id) {
		return activity.findViewById(id);
	}

	private Button findButton(int id) {
		return (Button) activity.findViewById(id);
	}

	private EditText findEditText(int id) {
		return (EditText) activity.findViewById(id);
	}

	private void bindListeners() {
		EditText editText = findEditText(R.id.inputBox);
		Button clearButton = findButton(R.id.inputBoxClearButton);
		clearButton.setOnClickListener(new ClearTextClickListener(this,
				editText));

		editText.addTextChangedListener(new ClearButtonVisibilityWatcher(
				this, editText, clearButton));
	}

	private TextView findTextView(int id) {
		return (TextView) activity.findViewById(id);
	}

	private ImageView findImageView(int id) {
		return (ImageView) activity.findViewById(id);
	}

	public void setupViews() {

		// Seven entries with repeats weight the random pick: bg2 comes up 3 times in 7, and bg and
		// bg1 2 times each.
		int[] icons = { R.drawable.bg,
				R.drawable.bg1, R.drawable.bg2,
				R.drawable.bg, R.drawable.bg1,
				R.drawable.bg2, R.drawable.bg2,

		};

		Random random = new Random(System.currentTimeMillis());
		AppConfig.backgroundId = icons[random.nextInt(icons.length)];
		findView(R.id.main_bg).setBackgroundResource(
				AppConfig.backgroundId);

		findImageView(R.id.signShowImageView).setImageResource(R.drawable.sign_head_bg);

		OptionSpinnerHelper optionSpinnerHelper = new OptionSpinnerHelper();
		optionSpinnerHelper.initSpinners(activity);

		bindListeners();

		// The swatches keep their color as text color, which showColorPicker and getColorHex read
		// back. The preview starts with the same dark font on a light background.
		findTextView(R.id.signFontColor).setTextColor(Color.parseColor("#272727"));
		findTextView(R.id.signBackgroundColor).setTextColor(Color.parseColor("#dedede"));
		findTextView(R.id.previewColorTextView).setTextColor(Color.parseColor("#272727"));
		findTextView(R.id.previewColorTextView).setBackgroundColor(
				Color.parseColor("#dedede"));
	}

	protected void toggleVisibility(int resId) {

		View localView = findView(resId);
		// Anything not VISIBLE, including INVISIBLE, becomes VISIBLE.
		localView.setVisibility(localView.getVisibility() == View.VISIBLE ? View.GONE
				: View.VISIBLE);
	}

	protected void showColorPicker(int toId, int setId, boolean isFontColor) {

		TextView textViewTo = findTextView(setId);
		TextView textView = findTextView(toId);

		// The swatch's text color seeds the dialog, and ColorPickCallback writes the pick back to
		// the swatch and to the setId view.
		int initialColor = textView.getCurrentTextColor();

		ColorPickerDialog dialog = new ColorPickerDialog(activity,
				initialColor, new ColorPickCallback(this, textView, isFontColor,
						textViewTo));

		dialog.show();
	}

	protected void openDrawPanel(String path, boolean notFromCacheFile) {

		// Goes ahead when autoSave is set or initAdSdk returns true. autoSave is then cleared, so
		// it lets only one opening through.
		if (AppConfig.autoSave || new AdHelper().initAdSdk(activity, AppConfig.prefixU, AppConfig.maxRetries)) {

			AppConfig.autoSave = false;

			byte[] buffer = null;
			// True reads the path from app-internal storage and false from external storage. The
			// bytes travel to DrawPanelActivity as the Image extra.
			if (notFromCacheFile)
				buffer = (new FileUtil()).readInternalFile(activity, path);
			else
				buffer = (new FileUtil()).readExternalFile(path);

			activity.startActivity(new Intent().setClass(activity,
					DrawPanelActivity.class).putExtra("Image", buffer));
		}
	}

	protected void setLoading(boolean status) {
		TextView loadingTextView = findTextView(R.id.progressImage);
		if (status) {
			LinearInterpolator interpolator = new LinearInterpolator();
			// One full turn about the view's center every 1440 ms, repeated until clearAnimation.
			RotateAnimation rotate = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(720 * 2);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setInterpolator(interpolator);

			loadingTextView.setAnimation(rotate);
			loadingTextView.startAnimation(rotate);

			findView(R.id.progressLayout).setVisibility(View.VISIBLE);
			// Clears any earlier cancel request and restores the stop button before the worker
			// starts polling isCancelling.
			setCancelState(false);

			findView(R.id.previewColorTextView).setVisibility(View.GONE);
		} else {
			loadingTextView.clearAnimation();
			activity.findViewById(R.id.progressLayout).setVisibility(
					View.GONE);
		}
	}

	protected void openImageBrowser() {
		activity.startActivity(new Intent().setClass(activity,
				ImageBrowseActivity.class).putExtra("dirName",
				AppConfig.artSignaturePath));
	}

	protected void setCancelState(boolean isVisible) {
		int resId = R.id.progressMsg;
		int bgId = R.id.MakeStopButton;
		if (isVisible) {
			// A cancel only counts while a generation runs, and only once; repeat presses change
			// nothing. The worker sees the flag at its next checkCancelled.
			if (AppConfig.isGenerating && !AppConfig.isCancelling) {
				AppConfig.isCancelling = true;
				findTextView(resId).setText(R.string.makeStop);
				findView(bgId).setBackgroundResource(R.drawable.make_stop_none);
			}
		} else {
			AppConfig.isCancelling = false;
			findView(bgId).setBackgroundResource(R.drawable.make_stop);
			findView(bgId).setVisibility(View.VISIBLE);
		}
	}

	protected void showHelp() {
		// The help text is two string resources joined together.
		String message = (new StringBuilder(String.valueOf(getStringRes(R.string.signaTeachText1)))).append(getStringRes(R.string.signaTeachText2)).toString();
		DialogUtil.showDialog(activity, R.string.signaTeachTitle, message);
	}

	protected void showConfirmDialog() {
		String s = getStringRes(R.string.aboutText);
		// When hasInsufficientPoints is true, only a plain info dialog shows. Otherwise the dialog
		// also offers the support and cancel buttons.
		if (new AdHelper().hasInsufficientPoints(activity, AppConfig.prefixU, AppConfig.maxRetries))
			DialogUtil.showDialog(activity, R.string.aboutTitle, s);
		else
			(new DialogBuilder(activity)).setTitle(R.string.aboutTitle)
					.setMessage(s)
					.setPositiveButton(R.string.supportAuthor,
							new SupportAuthorClickListener(this))
					.setNegativeButton(android.R.string.cancel,
							new CancelClickListener(this)).create().show();
	}
}
