/*
 * Carries one generation's inputs to the worker for AsyncRunner. compute calls generateSignature
 * and returns its saved image path, or an empty string on failure or cancel.
 */
package com.lordeVio.ArtSignature;

import android.app.Activity;

import com.app.util.Task;

/**
 * AsyncRunner's background work. fontColor and backgroundColor hold the URL-encoded colors from
 * getColorHex. styleIndex and sizeIndex are spinner item ids.
 */
class SignatureTask
  implements Task
{
  private final Activity activity;
  private final String backgroundColor;
  private final String fontColor;
  private final long sizeIndex;
  private final long styleIndex;
  private final String text;
  final SignatureGenerator owner;
  
  SignatureTask(SignatureGenerator generator, final Activity act, final String str, final long style, final long size, final String fontColor, final String backgroundColor)
  {
    this.owner = generator;
    this.activity = act;
    this.text = str;
    this.styleIndex = style;
    this.sizeIndex = size;
    this.fontColor = fontColor;
    this.backgroundColor = backgroundColor;
  }
  
  @Override
  public Object compute()
  {
    // Every value was captured on the UI thread in startGeneration, so no view is read here.
    return this.owner.generateSignature(this.activity, this.text, this.styleIndex, this.sizeIndex, this.fontColor, this.backgroundColor);
  }
}
