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
  Activity context = this;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    AdHelper.initAds(this);
    AdHelper.initAdSdk(this,AppConfig.appKeyA, AppConfig.appKeyB);
    new ScreenController(this).setupViews();
    MainMenuClickListener menuClickListener = new MainMenuClickListener(this);
    findViewById(R.id.ChangeBg).setOnClickListener(menuClickListener);
    findViewById(R.id.DrawPanel).setOnClickListener(menuClickListener);
    findViewById(R.id.Drawing).setOnClickListener(menuClickListener);
    findViewById(R.id.Drawing2).setOnClickListener(menuClickListener);
    findViewById(R.id.btn_more_soft).setOnClickListener(menuClickListener);
    findViewById(R.id.btnBack).setOnClickListener(menuClickListener);
    findViewById(R.id.btnHome).setOnClickListener(menuClickListener);
    findViewById(R.id.btnShare).setOnClickListener(menuClickListener);
    findViewById(R.id.btnAbout).setOnClickListener(menuClickListener);
  }


  /**
   * Back is consumed and shows an exit confirmation instead of finishing directly.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean retValue;
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      DialogUtil.showDialog(this, R.string.app_name, R.string.exitmessage, new ExitConfirmListener(this), null);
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
   * Reached only for touches that no child view consumed. The keyboard is hidden using imgBg's
   * window token, but any view in this window would serve.
   */
  public boolean onTouchEvent(MotionEvent evt)
  {
	  InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  if (inputManager.isActive())
	  {
		  inputManager.hideSoftInputFromWindow(findViewById(R.id.imgBg).getApplicationWindowToken(), 0);
	  }
	  return super.onTouchEvent(evt);
  }
}
