/*
 * Stand-in for the ad, offer-wall and points SDKs and the online-parameter service that the app
 * wraps; none can be had here. The user has no points: only a test's own call sets points. The
 * set-up, exit and offer-wall calls only log.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AdHelper {

	private static final String TAG = "AdHelper";

	/** The user's points. */
	public static int points = 0;

	public static void initAds(Activity activity) {
		Log.i(TAG, "initAds");
	}

	public static void initAdSdk(Activity activity, String keyA, String keyB) {
		Log.i(TAG, "initAdSdk");
	}

	/** True when the user holds at least needed points. */
	public boolean initAdSdk(Activity activity, String prefix, int needed) {
		return points >= needed;
	}

	public boolean hasInsufficientPoints(Activity activity, String prefix, int needed) {
		return points < needed;
	}

	public boolean isConfigOff(Activity activity, String prefix) {
		return false;
	}

	public static void spendPoints2(Activity activity, int amount) {
		points -= amount;
	}

	public void showRecommend(Activity activity, int page) {
		Log.i(TAG, "showRecommend");
	}

	public static void onAppExit2(Context context) {
		Log.i(TAG, "onAppExit2");
	}

	public static boolean isEnabled(Activity activity) {
		return false;
	}

	/**
	 * The online parameter stored under key in the "online_config" preferences, where the real
	 * service keeps what it fetched; "" when there is none.
	 */
	public static String getOnlineConfig(Activity activity, String key) {
		return activity.getSharedPreferences("online_config", Context.MODE_PRIVATE)
				.getString(key, "");
	}
}
