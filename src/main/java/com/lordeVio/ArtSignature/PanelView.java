/*
 * Free-hand drawing surface backed by an off-screen bitmap sized once from the display. A touch
 * gesture builds a Path, and onDraw paints that path live over the bitmap; on release the path is
 * drawn into the bitmap permanently. A clear request only raises the activity's clearPending flag,
 * and the next onDraw swaps in a new blank bitmap. Pen colour and size are read from, and written
 * back to, the activity's preferences.
 */
package com.lordeVio.ArtSignature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public class PanelView extends View
{
  private Bitmap bitmap;
  
  private Canvas canvas;
  
  private Paint bitmapPaint;
  
  private Path path;
  
  private Paint paint;
  
  private float lastX;
  
  private float lastY;
  
  private int viewWidth;
  
  private int viewHeight;
  
  final DrawPanelActivity activity;

  PanelView(DrawPanelActivity activity, Context context, int width, int height)
  {
    super(context);
    this.activity=activity;
    this.viewWidth = width;
    this.viewHeight = height;
    // Drawing happens only in this bitmap, and onDraw copies it to the screen at offset 0,0.
    this.bitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
    this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
    this.canvas = new Canvas(this.bitmap);
    this.paint = new Paint();
    try
    {
      // Color.parseColor accepts "#RRGGBB" and "#AARRGGBB" in either letter case, so values
      // written by setPenColor read back. If the stored text cannot be parsed, the paint falls
      // back to the default and the stored value is overwritten with it.
      this.paint.setColor(Color.parseColor(activity.getStringPref("panel_mPaintcolor", "#FF429FFF")));
    }
    catch (Exception e)
    {
      this.paint.setColor(Color.parseColor("#FF429FFF"));
      activity.putStringPref("panel_mPaintcolor", "#FF429FFF");
    }
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeJoin(Paint.Join.ROUND);
    this.paint.setStrokeCap(Paint.Cap.ROUND);
    // The stored size must be a decimal integer, which is the form setPenSize writes.
    this.paint.setStrokeWidth(Integer.parseInt(activity.getStringPref("panel_mPaintsize", "5")));
  }

  /**
   * Drawing is left to onDraw, which reads the flag; invalidate only schedules that pass.
   */
  void requestClear()
  {
    this.activity.clearPending = true;
    invalidate();
  }  

  /**
   * The path must already exist; onTouchEvent creates a new one on each ACTION_DOWN just before
   * calling this.
   */
  private void startStroke(float x, float y)
  {
    this.path.moveTo(x, y);
    this.lastX = x;
    this.lastY = y;
  }

  void setPenColor(int color)
  {
    this.paint.setColor(color);
    this.activity.putStringPref("panel_mPaintcolor", DrawPanelActivity.colorToHex(color));
  }

  /**
   * Runs the path out to the last accepted point, because each quadTo ends only at a midpoint.
   * Then it draws the path into the bitmap. The path is not cleared, so onDraw keeps drawing it on
   * top until the next ACTION_DOWN replaces it.
   */
  private void finishStroke()
  {
    this.path.lineTo(this.lastX, this.lastY);
    this.canvas.drawPath(this.path, this.paint);
  }

  private void continueStroke(float x, float y)
  {
    float dx = Math.abs(x - this.lastX);
    float dy = Math.abs(this.lastY - y);
    // ignore moves shorter than 3 pixels; smooth the rest with a quadratic curve
    if ((dx >= 3.0F) || (dy >= 3.0F))
    {
      // The last point becomes the control point and the midpoint becomes the end. For example,
      // from (10,10) to (14,10) gives a curve ending at (12,10), with lastX updated to 14.
      this.path.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2.0F, (y + this.lastY) / 2.0F);
      this.lastX = x;
      this.lastY = y;
    }
  }

  void setPenSize(int width)
  {
    this.paint.setStrokeWidth(width);
    this.activity.putStringPref("panel_mPaintsize", String.valueOf(width));
  }

  /**
   * The clear branch draws the blank bitmap and drops the live path, so the screen is wiped in the
   * same pass. It then resets the flag, and later passes draw normally.
   */
  protected void onDraw(Canvas viewCanvas)
  {
    if (this.activity.clearPending)
    {
      this.bitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
      this.canvas = new Canvas(this.bitmap);
      viewCanvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.bitmapPaint);
      this.path = null;
      this.lastX = (this.lastY = 0.0F);
      this.activity.clearPending = false;
    }
    else
    {
      viewCanvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.bitmapPaint);
      if (this.path != null)
        viewCanvas.drawPath(this.path, this.paint);
    }
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    float x = event.getX();
    float y = event.getY();
    // getAction is not masked, so cancel and multi-touch pointer actions match no case and are
    // ignored.
    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        this.path = new Path();
        startStroke(x, y);
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        continueStroke(x, y);
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        finishStroke();
        invalidate();
        break;
    }
    // Returning true for every event keeps this view receiving the MOVE and UP events that follow
    // a DOWN.
    return true;
  }
}
