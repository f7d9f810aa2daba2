package com.lordeVio.ArtSignature;

/**
 * Process-wide mutable state in static fields; every value returns to these defaults when the
 * process restarts.
 */
public class AppConfig {


	/**
	 * Passed to openDrawPanel with true by the first main menu entry.
	 */
	public static String dbName = "db";
	public static String artSignaturePath = "/artSignature/";

	public static int selectedIndex = 0;
	public static String[] imagePaths = null;
	public static String[] imageNames = null;
	public static boolean hasPendingChanges = false;
	public static boolean isLoading = false;
	public static boolean isSaving = false;
	public static boolean showHints = true;
	public static boolean autoSave = true;
	public static String appKeyA = "YOUR_APP_KEY_A";
	public static String appKeyB = "YOUR_APP_KEY_B";
	public static String prefixU = "U";
	public static int maxRetries = 5;
	public static String urlConfigName = "UrlConfig";

}
