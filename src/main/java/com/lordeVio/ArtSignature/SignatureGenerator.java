/*
 * Validates the user's text and options, then on a worker thread fetches a signature image from a
 * web service described by a decrypted template, saves it and shows it. onGenerateClick checks
 * input and gating, and startGeneration sets isGenerating and starts SignatureTask.
 * generateSignature then does the network and file work while posting progress to StatusHandler,
 * and showResult runs with its returned path. AppConfig.isGenerating and isCancelling are shared
 * with ScreenController, and any failure or cancel yields an empty path.
 */
package com.lordeVio.ArtSignature;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.AdHelper;
import com.app.util.AsyncRunner;
import com.app.util.Decryptor;
import com.app.util.DialogUtil;
import com.app.util.FileUtil;
import com.app.util.HttpUtil;

import java.nio.CharBuffer;

public class SignatureGenerator {

	/**
	 * Created along with the generator, so messages from the worker are handled on the
	 * constructing thread.
	 */
	private final Handler handler = new StatusHandler(this);
	Activity activity;

	private String getColorHex(Activity act, int tvId) {
		StringBuffer strBuffer = new StringBuffer();
		// Drops the alpha byte and prefixes a URL-encoded #: opaque #272727 is ff272727, which
		// gives %23272727.
		strBuffer.append("%23").append(
				Integer.toHexString(((TextView) act.findViewById(tvId))
						.getCurrentTextColor()).substring(2));
		return strBuffer.toString();
	}

	private String mergeTemplate(String str, String opt) {
		// The template holds &-separated fields: host and path; a query with {text}, {style},
		// {size}, {font} and {bg} placeholders; a comma list of style values; and a comma list of
		// size values. opt is text,style,size,font,bg.
		String[] arr = str.split("&");
		String[] options = opt.split(",");

		int style = Integer.parseInt(options[1]);
		int size = Integer.parseInt(options[2]);
		String s = arr[1];

		// style and size index the value lists. For opt "ab,0,2,%23272727,%23dedede", the query
		// gets the first style value and the third size value. Only the first two fields are
		// returned, so callers read later fields from the raw template.
		s = s.replaceAll("=\\{text\\}", "=" + options[0])
				.replaceAll("=\\{style\\}", "=" + arr[2].split(",")[style])
				.replaceAll("=\\{size\\}", "=" + arr[3].split(",")[size])
				.replaceAll("=\\{font\\}", "=" + options[3])
				.replaceAll("=\\{bg\\}", "=" + options[4]);

		return new StringBuilder(arr[0]).append("&").append(s).toString();
	}

	private void showStatus(int what, int resId, long duration) {
		Message msg = handler.obtainMessage(what);
		// what 1 makes StatusHandler put the text in progressMsg. The sleep then holds the worker
		// so each step stays on screen.
		msg.obj = CharBuffer.wrap(activity.getString(resId));
		handler.sendMessage(msg);
		try {
			if (duration > 0)
				Thread.sleep(duration); // 占时间，使msg闪屏幕
		} catch (Exception e) {
		}
	}

	/**
	 * AppConfig.isCancelling is the cancel flag set by setCancelState(true). Returns true after a
	 * 500 ms pause, and the caller must then abort.
	 */
	private boolean checkCancelled() {
		if (AppConfig.isCancelling) {
			try {
				Thread.sleep(500);
			} catch (Exception e) {
			}
			return true;
		} else
			return false;
	}

	protected String generateSignature(Activity act, String text, long style,
			long size, String fontColor, String backgroundColor) {

		String tmpStr = "";
		try {

			// Runs on the worker. Each step either returns an empty string or moves on, and only a
			// fully saved image returns a path.
			showStatus(1, R.string.progressMsg_Conn, 1000);

			String mtStr;
			String template = Decryptor.getInstance().decrypt("GQ65qz3pfwuq66B3UZ92DW3KNH0mTvHd+lt9mD0rIFyPYkVqs23q7GSG2Qj7 4DWTGoMrcskS0mJdHizAYQBW/9PNML5CXMtHuMNgikXSCkzSuIq7KCpXXo98 IT06ZyEE6uwLmvwj2eXV3NdhUgqrkIDA5Oijrerivbuvclj9sGy/xbNNIjQa OEuuxs7xU+GRSQ7F4sL/gxgsceWwd0/9NuZ1SiIU05MFxTE+ZFgw6yCnpfzs nzNUFgMeS2d5H4y4jKSqgXLJ28lTfiI49ePjJdr3wx0QoFKTyAjcqU/g9uW1 XpzeHN1uB/3tO0AtGIKEbthcZPM5+fwMdY9U2AxG6XR/sA1XW4EbpyeezmEu yCgEMj5xbVmyaBiLoCbHXnbakfmc1AwfUuXGsmtIEV8uUhnFUlgLgWGDLNbd IFKDF7w=");

			// A non-empty online config replaces the built-in template.
			mtStr = AdHelper.getOnlineConfig(act, AppConfig.urlConfigName);
			if (!TextUtils.isEmpty(mtStr))
				template = Decryptor.getInstance().decrypt(mtStr);
			else {
				if (checkCancelled()) {
					return tmpStr;
				}
				showStatus(1, R.string.progressMsg_ConfigSign, 500);
			}

			// Order matters, because mergeTemplate reads these comma fields by position.
			String args = new StringBuilder(String.valueOf(new HttpUtil()
					.urlEncode(text))).append(",").append(String.valueOf(style))
					.append(",").append(String.valueOf(size)).append(",")
					.append(fontColor).append(",").append(backgroundColor).toString();

			if (!TextUtils.isEmpty(template)) {
				mtStr = mergeTemplate(template, args);
				String[] arr = mtStr.split("&");
				String[] baseUrl = arr[0].split(",");
				StringBuffer strBuffer = new StringBuffer();
				// arr[0] is host,path. The host part stays in strBuffer and prefixes both the POST
				// and the image download.
				strBuffer.append("http://").append(baseUrl[0]);

				String[] keys = new DialogUtil().splitPairs(arr[1], false);
				String[] vals = new DialogUtil().splitPairs(arr[1], true);
				String reSigUrl = arr[0].split(",")[1];
				// Field 4 of the raw template, which mergeTemplate drops, holds the regex that
				// finds the image path in the response once decrypted.
				String reSigStr = template.split("&")[4];

				String reSigStr2 = Decryptor.getInstance().decrypt(reSigStr);

				// Build the "&key=value" request body
				String params = "";
				// Each pair gets a leading &, so two pairs give &k1=v1&k2=v2.
				for (int i = 0; i < keys.length; i++)
					params = new StringBuilder(String.valueOf(params))
							.append("&").append(keys[i]).append("=")
							.append(vals[i]).toString();

				HttpUtil http = new HttpUtil();
				String curr = http
						.post(new StringBuilder(strBuffer.toString()).append(
								reSigUrl).toString(), params);

				if (TextUtils.isEmpty(curr))
					return tmpStr;

				if (checkCancelled())
					return tmpStr;
				showStatus(1, R.string.progressMsg_StartSign, 2000);

				// Group 1 of the regex match is the image path on the same host.
				reSigUrl = DialogUtil.regexGroup(curr, reSigStr2, 1);
				if (TextUtils.isEmpty(reSigUrl))
					return tmpStr;

				if (checkCancelled())
					return tmpStr;
				showStatus(1, R.string.progressMsg_GetSignImage, 500);

				byte[] buffer = (new HttpUtil()).downloadBytes(strBuffer.append(
						reSigUrl).toString());
				if (buffer == null) {
					if (checkCancelled())
						return tmpStr;
					showStatus(1, R.string.progressMsg_ConnFailure, 500);
					return tmpStr;
				} else if (checkCancelled())
					return tmpStr;
				else
					showStatus(1, R.string.progressMsg_SaveSignImage, 500);

				// Turns both colors back into "#rrggbb" so they parse into int colors for the file
				// name. For example, "%23272727" becomes "#272727", which parses to -14211289.
				strBuffer = new StringBuffer("#");
				String rgb1 = String.valueOf(Color.parseColor(fontColor.replace("%23",
						strBuffer.toString())));
				String rgb2 = String.valueOf(Color.parseColor(backgroundColor.replace("%23",
						strBuffer.toString())));

				String appDir = new FileUtil().sdcardDir.toString();
				// For text ab, style 0 and the default colors, the name is ab_ plus the first
				// style name plus -14211289-2171170.jpg.
				String fileName = new StringBuilder(String.valueOf(text))
						.append("_")
						.append(new OptionSpinnerHelper().getOptionName(style))
						.append(rgb1).append(rgb2).append(".jpg").toString();

				FileUtil fileUtil = new FileUtil();
				// showResult displays the internal copy, lastSignatureFile; the external copy is
				// what the image browser lists.
				fileUtil.writeInternalFile(act, AppConfig.lastSignatureFile, buffer);
				fileUtil.writeExternalFile(AppConfig.artSignaturePath,
						fileName, buffer);
				// Returns the sdcard dir plus artSignaturePath plus the name, which is the
				// external copy.
				tmpStr = new StringBuilder(appDir).append(
						AppConfig.artSignaturePath).append(fileName).toString();

				return tmpStr;
			}
		} catch (Exception e) {
		}
		// Reached after a caught exception or an empty template.
		return "";
	}

	protected void onGenerateClick(Activity act) {

		EditText editText = (EditText) act.findViewById(R.id.inputBox);
		String mText = editText.getText().toString().trim();
		// Hide keyboard
		InputMethodManager inputManager = (InputMethodManager) act
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive())
			inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		long msOption1 = new OptionSpinnerHelper().getSpinnerSelectedId(act,
				R.id.signStyleSpinner);
		long msOption2 = new OptionSpinnerHelper().getSpinnerSelectedId(act,
				R.id.signSizeSpinner);

		// The checks run in order and the first match wins. Length is counted after trim, so 2 to
		// 5 characters pass. If AdHelper.isEnabled is true, or the style id is 2 or more while
		// showHints is false and initAdSdk returns false, nothing happens. Otherwise generation
		// starts.
		if (AppConfig.isGenerating)
			DialogUtil.showToast(act, R.string.makeSignIng);
		else if (AppConfig.isThrottled)
			DialogUtil.showDialog(act, R.string.MsgTitle,
					R.string.makeSignSleep);
		else if (TextUtils.isEmpty(mText))
			DialogUtil.showDialog(act, R.string.MsgTitle,
					R.string.nameEmpty);
		else if (mText.length() < 2 || mText.length() > 5)
			DialogUtil.showDialog(act, R.string.MsgTitle,
					R.string.textNoSymmetry);
		else if (!HttpUtil.isNetworkAvailable(act))
			DialogUtil.showDialog(act, R.string.MsgTitle,
					R.string.networkNotConnect);
		else if (AdHelper.isEnabled(act))
			; // nothing
		else if (msOption1 >= 2
				&& AppConfig.showHints == false
				&& new AdHelper().initAdSdk(act, AppConfig.prefixU,
						AppConfig.maxRetries) == false)
			; // nothing
		else
			startGeneration(act, mText, msOption1, msOption2);
	}

	/**
	 * Runs on the UI thread with the worker's result. An empty path while isCancelling is set
	 * means the user cancelled, so the image is reset without an error dialog.
	 */
	protected void showResult(Activity act, String mPath, long msOption1) {

		new ScreenController(act).setLoading(false);

		ImageView image = (ImageView) act.findViewById(R.id.signShowImageView);

		if (TextUtils.isEmpty(mPath)) {
			if (AppConfig.isCancelling)
				image.setImageResource(R.drawable.sign_head_bg);
			else
				DialogUtil.showDialog(act, R.string.MsgTitle,
						R.string.makeFailure);
		} else {
			// Only style ids above 2 spend one point, and only when isConfigOff is false;
			// showHints is cleared too.
			if (msOption1 > 2
					&& new AdHelper().isConfigOff(act, AppConfig.prefixU) == false) {
				AdHelper.spendPoints2(act, 1);
				AppConfig.showHints = false;
			}

			// Shows the internal copy saved by generateSignature, not mPath.
			byte[] buffer = new FileUtil().readInternalFile(act,
					AppConfig.lastSignatureFile);
			if (buffer == null)
				image.setImageResource(R.drawable.ic_launcher);
			else {
				try {
					image.setImageBitmap(BitmapFactory.decodeByteArray(buffer,
							0, buffer.length));
				} catch (Exception e) {
					image.setBackgroundResource(R.drawable.ic_launcher);
				}
			}
		}
		// Reset on every path, so a new generation can start.
		AppConfig.isGenerating = false;
	}

	/**
	 * isGenerating is set first so repeat clicks are rejected. The colors are read here
	 * because the worker must not touch views. activity is set before the task starts so
	 * StatusHandler can find progressMsg.
	 */
	protected void startGeneration(final Activity act, final String str,
			final long msOption1, final long msOption2) {
		AppConfig.isGenerating = true;

		new ScreenController(act).setLoading(true);

		final String colorHex1 = getColorHex(act, R.id.signFontColor);
		final String colorHex2 = getColorHex(act, R.id.signBackgroundColor);

		activity = act;
		new AsyncRunner(new GenerateResultCallback(this, act, msOption1))
				.execute(new SignatureTask(this, act, str, msOption1, msOption2,
						colorHex1, colorHex2));
	}
}
