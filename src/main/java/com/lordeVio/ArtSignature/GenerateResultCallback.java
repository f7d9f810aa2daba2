package com.lordeVio.ArtSignature;

import android.app.Activity;

import com.app.util.ResultCallback;

/**
 * Hands the task result to showResult. "delay" holds the style spinner id, which showResult uses
 * for its point check.
 */
class GenerateResultCallback
  implements ResultCallback
{
  private final Activity activity;
  final SignatureGenerator owner;
  private final long delay;
  
  GenerateResultCallback(SignatureGenerator generator, final Activity act, final long option)
  {
    this.owner = generator;
    this.activity = act;
    this.delay = option;
  }
  
    @Override
    public void onResult(Object result)
    {
	new ScreenController(this.activity).setLoading(false);
	this.owner.showResult(this.activity, String.valueOf(result), this.delay);
    }
}
