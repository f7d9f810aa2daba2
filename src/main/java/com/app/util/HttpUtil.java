/*
 * Thin wrappers over HttpURLConnection and URL streams. Both requests read the whole body through
 * FileUtil.readStream, which also closes it, and turn any IOException into a fixed return value.
 */
package com.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP calls. A failed request gives "" from post and null from downloadBytes.
 */
public class HttpUtil {

	public String urlEncode(String text) throws UnsupportedEncodingException {
		// URLEncoder writes a space as '+', so "a b&c" becomes "a+b%26c".
		return URLEncoder.encode(text, "UTF-8");
	}

	/**
	 * Posts body as a form and returns the response text.
	 */
	public String post(String url, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.getOutputStream().write(body.getBytes("UTF-8"));
			// The body is decoded as UTF-8 whatever the response declares. An error status makes
			// getInputStream throw, which ends in the catch.
			return new String(FileUtil.readStream(connection.getInputStream()), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public byte[] downloadBytes(String url) {
		try {
			return FileUtil.readStream(new URL(url).openStream());
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the info is null, which reads as unavailable.
		return info != null && info.isConnected();
	}
}
