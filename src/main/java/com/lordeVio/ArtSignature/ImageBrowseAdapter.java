/*
 * Supplies the image browser's gallery with one view per image path, decoding each file into a
 * bitmap and scaling it to a fixed width. The path array is captured once at construction, so
 * after the activity's list changes a new adapter must be set, as DeleteImageConfirmListener does.
 * Items and ids are simply their positions.
 */
package com.lordeVio.ArtSignature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.util.DialogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class ImageBrowseAdapter extends BaseAdapter {

    final ImageBrowseActivity activity;
    private String paths[];
    private Context context;

    public ImageBrowseAdapter(ImageBrowseActivity activity, Context context) {
        this.activity = activity;
        paths = activity.images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a fresh ImageView on each call and does not use convertView, so each file is
        // decoded whenever its view is requested.
        ImageView imageView = new ImageView(context);
        InputStream is;
        File file = new File(paths[position]);
        Bitmap b;
        try {
            is = new FileInputStream(file);
            b = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            // A missing or unreadable file falls back to the failure drawable.
            b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_failed);
        }
        // decodeStream returns null for data it cannot decode, such as a file that is not an
        // image.
        if (b == null) {
            b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_failed);
        }
        int bw = b.getWidth();
        int bh = b.getHeight();
        // scale the image to a width of 300dp
        float width = DialogUtil.dipToPx(context, 300);
        float scaleW = width / bw;
        // This reduces to width / bw, the same as scaleW, so both axes scale equally and the
        // aspect ratio holds. For example, with width 600px, a 1200x800 bitmap scales by 0.5 to
        // 600x400.
        float scaleH = bh * width / bw / bh;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        // The true flag filters while scaling, which smooths the resized image.
        Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, bw, bh, matrix, true);
        imageView.setImageBitmap(bitmap);

        imageView.setBackgroundResource(R.drawable.picture_frame);
        return imageView;
    }

}
