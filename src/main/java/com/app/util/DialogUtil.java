/*
 * Static helpers that build and show platform dialogs and toasts, plus small string, regex and
 * pixel helpers. Every dialog starts from a DialogBuilder. The message-only variants go through
 * infoDialog, which adds one OK button that only closes the dialog. The int overloads turn string
 * resource ids into text with act.getString before passing on.
 */
package com.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogUtil {

	/**
	 * A confirm dialog with OK and Cancel; a null listener only closes it.
	 */
	public static void showDialog(Activity act, int title, int message,
			DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative) {
		new DialogBuilder(act).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, positive)
				.setNegativeButton(android.R.string.cancel, negative).show();
	}

	public static void showDialog(Activity act, int title, String message) {
		infoDialog(act, message).setTitle(title).show();
	}

	public static void showDialog(Activity act, int title, int message) {
		showDialog(act, title, act.getString(message));
	}

	/**
	 * With no title id, the one-argument String overload runs, so this dialog has no title.
	 */
	public static void showDialog(Activity act, int message) {
		showDialog(act, act.getString(message));
	}

	public static void showDialog(Activity act, String message) {
		infoDialog(act, message).show();
	}

	private static AlertDialog.Builder infoDialog(Activity act, String message) {
		return new DialogBuilder(act).setMessage(message).setPositiveButton(
				android.R.string.ok, null);
	}

	public static void showToast(Activity act, int message) {
		Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Splits "a=1,b=2" into its keys {"a","b"}, or with values true into {"1","2"}.
	 */
	public String[] splitPairs(String pairs, boolean values) {
		// An item without '=' has no index 1, so asking for values throws
		// ArrayIndexOutOfBoundsException. The limit of 2 keeps any later signs, so "a=1=2" yields
		// the value "1=2".
		String[] items = pairs.split(",");
		String[] result = new String[items.length];
		for (int i = 0; i < items.length; i++)
			result[i] = items[i].split("=", 2)[values ? 1 : 0];
		return result;
	}

	/**
	 * The given group of the first match, or "" when nothing matches.
	 */
	public static String regexGroup(String text, String regex, int group) {
		Matcher matcher = Pattern.compile(regex).matcher(text);
		// A group that took no part in the match comes back as null from Matcher.group, not "".
		return matcher.find() ? matcher.group(group) : "";
	}

	public static int dipToPx(Context context, int dp) {
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
