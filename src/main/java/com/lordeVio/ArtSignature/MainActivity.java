/*
 * Start screen. It loads the main layout, calls the two AdHelper initialisers (the second with the
 * AppConfig keys), and lets ScreenController set up the views. A single MainMenuClickListener
 * handles all nine menu and action views. The back key shows a confirmation dialog instead of
 * closing at once, and touches that no child consumes hide the soft keyboard.
 */
package com.lordeVio.ArtSignature;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.app.util.AdHelper;
import com.app.util.DialogUtil;
import com.umeng.a.a_2;

public class MainActivity extends Activity
{
  /**
   * Refers to this same activity instance.
   */
  Activity context = this;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    AdHelper.initAds(this);
    AdHelper.initAdSdk(this,AppConfig.appKeyA, AppConfig.appKeyB);
    new ScreenController(this).setupViews();
    // One shared listener instance serves all nine views, so it must tell them apart by the view
    // that was clicked.
    MainMenuClickListener menuClickListener = new MainMenuClickListener(this);
    findViewById(R.id.menu1).setOnClickListener(menuClickListener);
    findViewById(R.id.menu2).setOnClickListener(menuClickListener);
    findViewById(R.id.menu3).setOnClickListener(menuClickListener);
    findViewById(R.id.menu4).setOnClickListener(menuClickListener);
    findViewById(R.id.signFontColor).setOnClickListener(menuClickListener);
    findViewById(R.id.signBackgroundColor).setOnClickListener(menuClickListener);
    findViewById(R.id.previewButton).setOnClickListener(menuClickListener);
    findViewById(R.id.startMakeButton).setOnClickListener(menuClickListener);
    findViewById(R.id.MakeStopButton).setOnClickListener(menuClickListener);
  }


  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean retValue;
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Returning true consumes the back key, so the default finish does not run; the activity can
      // then close only through what ExitConfirmListener does. Every other key goes to the
      // superclass.
      DialogUtil.showDialog(this, R.string.app_name, R.string.quitInfo, new ExitConfirmListener(this), null);
      retValue = true;
    }
    else
    {
      retValue = super.onKeyDown(keyCode, event);
    }
    return retValue;
  }
  public void onPause() {
		super.onPause();
		a_2.a(this);
  }

	public void onResume() {
		super.onResume();
		a_2.b(this);
  }
  
  /**
   * Reached only for touches that no child view consumed. The keyboard is hidden using main_bg's
   * window token, but any view in this window would serve.
   */
  public boolean onTouchEvent(MotionEvent evt)
  {
	  InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  // isActive() with no arguments reports whether any view in this window is the input target,
	  // so the keyboard is hidden only when it could be showing.
	  if (inputManager.isActive())
	  {
		  inputManager.hideSoftInputFromWindow(findViewById(R.id.main_bg).getApplicationWindowToken(), 0);
	  }
	  return super.onTouchEvent(evt);
  }
}
