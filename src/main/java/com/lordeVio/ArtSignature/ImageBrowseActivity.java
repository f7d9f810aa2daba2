/*
 * Gallery screen for JPEG files found in a folder on external storage, where the folder is named
 * by the "dirName" intent extra. The matching paths are stored in the package-visible images
 * field, and the adapter and listeners are each given the activity, so they can reach that array
 * and the gallery, counterView and position fields. When nothing is found, a dialog is shown and
 * its OK button goes to FinishConfirmListener.
 */
package com.lordeVio.ArtSignature;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.Gallery;
import android.widget.TextView;

import com.app.util.DialogBuilder;
import com.umeng.a.a_2;

import java.io.File;

public class ImageBrowseActivity extends Activity
{
  String[] images;
  Gallery gallery;
  TextView counterView;
  int position;

  /**
   * dirName is appended straight onto the storage root, so it must start with a path separator.
   * The method returns null when the folder cannot be listed or holds no matching file, and never
   * returns an empty array. Paths keep the order given by listFiles, which is not sorted.
   */
  public String[] listJpegFiles(String dirName)
  {
    String dirPath = Environment.getExternalStorageDirectory() + dirName;
    File dir = new File(dirPath);
    File[] files = dir.listFiles();
    String[] result;
    if (files != null)
    {
      String[] paths = new String[files.length];
      int count = 0;
      for (int i = 0; i < files.length; i++)
      {
        File file = files[i];
        if (!file.isDirectory())
        {
          String path = file.getPath();
          // The extension check ignores case. For example, ".../a.JPG" gives "jpg". A name with no
          // dot makes lastIndexOf return -1, so the whole path is compared and fails the check.
          String extension = path.substring(1 + path.lastIndexOf("."), path.length()).toLowerCase();
          if ((extension.equals("jpg")) || (extension.equals("jpeg")))
          {
            paths[count] = file.getPath();
            count++;
          }
        }
      }
      // The first array is sized for every entry, so only the first count slots are copied into an
      // array of the exact length.
      if (count > 0)
      {
        String[] jpegPaths = new String[count];
        for (int k = 0; k < count; k++)
          jpegPaths[k] = paths[k];
        result = jpegPaths;
      }
      else
      {
        result = null;
      }
    }
    else
    {
      result = null;
    }
    return result;
  }


  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    a_2.c(this);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.image_browse);
    findViewById(R.id.imageBrowse_bg).setBackgroundResource(AppConfig.backgroundId);

    String name = (String)getIntent().getSerializableExtra("dirName");
    String[] imagePaths = listJpegFiles(name);
    if (imagePaths != null)
    {
      images = imagePaths;
      gallery = ((Gallery)findViewById(R.id.gallery));
      gallery.setAdapter(new ImageBrowseAdapter(this,this));
      gallery.setOnItemClickListener(new ImageItemClickListener(this));
      gallery.setOnItemSelectedListener(new ImageSpinnerSelectionListener(this));
    }
    else
    {
      DialogBuilder dialogBuilder = new DialogBuilder(this);
      dialogBuilder.setTitle(R.string.MsgTitle);
      dialogBuilder.setMessage(R.string.NoSignature);
      dialogBuilder.setPositiveButton(android.R.string.ok, new FinishConfirmListener(this));
      dialogBuilder.create().show();
    }
    // Set in both branches, so the back and delete handlers are wired even when no images were
    // found.
    counterView = ((TextView)findViewById(R.id.pathinfo));
    findViewById(R.id.bar_Back).setOnClickListener(new FinishClickListener(this));
    findViewById(R.id.bar_Delete).setOnClickListener(new DeleteImageClickListener(this));
  }
	public void onPause() {
		super.onPause();
		a_2.a(this);
	}

	public void onResume() {
		super.onResume();
		a_2.b(this);
	}
}
