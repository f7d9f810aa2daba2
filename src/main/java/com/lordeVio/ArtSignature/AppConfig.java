/*
 * Holds app-wide settings and runtime flags as public static fields that any class can read or
 * overwrite, with no locking. Of the classes here, only MainMenuClickListener reads a field: it
 * passes lastSignatureFile when opening the drawing panel.
 */
package com.lordeVio.ArtSignature;

public class AppConfig {


	/**
	 * Name given to the drawing panel from the main menu. Changing it changes which file that
	 * entry opens.
	 */
	public static String lastSignatureFile = "db";
	public static String artSignaturePath = "/artSignature/";

	public static int backgroundId = 0;
	public static String[] sizeNames = null;
	public static String[] styleNames = null;
	public static boolean isGenerating = false;
	public static boolean isThrottled = false;
	public static boolean isCancelling = false;
	public static boolean showHints = true;
	public static boolean autoSave = true;
	public static String appKeyA = "YOUR_APP_KEY_A";
	public static String appKeyB = "YOUR_APP_KEY_B";
	public static String prefixU = "U";
	public static int maxRetries = 5;
	public static String urlConfigName = "UrlConfig";

}
