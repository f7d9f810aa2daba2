/*
 * Routes clicks from the main screen's buttons by view id. The menu entries open the drawing
 * panel, the image browser, help or the exit confirmation, and the remaining buttons drive color
 * choice, preview and signature generation. Each case builds a fresh ScreenController on the
 * activity's context, so no controller state carries between clicks.
 */
package com.lordeVio.ArtSignature;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(android.view.View v) {
		// Ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.menu1:
			ScreenController menu = new ScreenController(activity.context);
			menu.openDrawPanel(AppConfig.lastSignatureFile, true);
			break;
		case R.id.menu2:
			menu = new ScreenController(activity.context);
			menu.openImageBrowser();
			break;
		case R.id.menu3:
			menu = new ScreenController(activity.context);
			menu.showHelp();
			break;
		case R.id.menu4:
			menu = new ScreenController(activity.context);
			menu.showConfirmDialog();
			break;
		case R.id.signFontColor:
			menu = new ScreenController(activity.context);
			// The third argument is true for the font color and false for the background color.
			// Both pickers target the same preview view.
			menu.showColorPicker(R.id.signFontColor, R.id.previewColorTextView, true);
			break;
		case R.id.signBackgroundColor:
			menu = new ScreenController(activity.context);
			menu.showColorPicker(R.id.signBackgroundColor, R.id.previewColorTextView, false);
			break;
		case R.id.previewButton:
            menu = new ScreenController(activity.context);
			menu.toggleVisibility(R.id.previewColorTextView);
			break;
		case R.id.startMakeButton:
			SignatureGenerator gener = new SignatureGenerator();
			gener.onGenerateClick(activity.context);
			break;
		case R.id.MakeStopButton:
			menu = new ScreenController(activity.context);
			menu.setCancelState(true);
			break;
		}
	}

}
