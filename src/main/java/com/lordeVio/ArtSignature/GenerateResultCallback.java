package com.lordeVio.ArtSignature;

import android.app.Activity;

import com.app.util.ResultCallback;

/**
 * Hands the task result to showResult with the style spinner's item id, which showResult uses for
 * its point check.
 */
class GenerateResultCallback
  implements ResultCallback
{
  private final Activity activity;
  final SignatureGenerator owner;
  private final long styleId;
  
  GenerateResultCallback(SignatureGenerator generator, final Activity act, final long styleId)
  {
    this.owner = generator;
    this.activity = act;
    this.styleId = styleId;
  }
  
    @Override
    public void onResult(Object result)
    {
	new ScreenController(this.activity).setLoading(false);
	this.owner.showResult(this.activity, String.valueOf(result), this.styleId);
    }
}
