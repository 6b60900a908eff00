/*
 * Shows the image file named by the "FilePath" extra in a PhotoView, then deletes that file once
 * it has been decoded. onCreate checks the path, reads the file's bytes once and decodes them
 * twice: first for the dimensions only, then scaled down to the screen. setResultWithFile reports
 * result code 5 with the "WasFileOpened" and "FilePath" extras. Failures in onCreate go through
 * onOpenFailed, which reports the outcome and finishes. The menu rotates the image in 90-degree
 * steps.
 */
package com.gd.ebridge.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.garvira.android.app.eNetMessenger.R;
import com.github.chrisbanes.photoview.PhotoView;

import common.app.core.controls.NavigationListener;
import common.app.core.settings.DisplaySettings;
import common.app.core.util.AppConfig;
import common.app.core.util.ImageStore;
import common.app.core.util.TimeFormatter;
import common.app.device.screen.ScreenUtils;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

public final class PhotoViewerActivity extends AppCompatActivity {

  public String filePath;
  public PhotoView photoView;
  /**
   * Becomes true once the file is found to exist, and stays true unless reading, decoding or
   * display then throws.
   */
  public boolean wasFileOpened;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    if(DisplaySettings.Companion.keepScreenOn(prefs))
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
              WindowManager.LayoutParams.FLAG_SECURE);

    super.onCreate(savedInstanceState);

    // Initialize view.
    setContentView(R.layout.activity_photo_viewer);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    // Resolve toolbar formatting.
    boolean hasSupportBar = getSupportActionBar() != null;
    assert hasSupportBar : "Assertion failed";
    ActionBar supportActionBar = getSupportActionBar();
    supportActionBar.setDisplayShowTitleEnabled(false);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(
        new NavigationListener(this));

    // Initialize controls.
    View photo = findViewById(R.id.iv_photo);
    photoView = (PhotoView) photo;

    // Resolve file name path.
    if(getIntent() != null && getIntent().getExtras() != null) {
      filePath = getIntent().getExtras().getString("FilePath");
    }
    // A missing or blank extra fails before the path is resolved.
    if(filePath == null || StringsKt.isBlank(filePath)) {
      onOpenFailed();
      return;
    }
    filePath = TimeFormatter.resolvePath(filePath);

    // Attempt to load the input file into the image view.
    try {
      // resolvePath may return null; the empty-path fallback then fails the existence check and
      // reaches onOpenFailed.
      File imageFile = new File(filePath != null ? filePath : "");
      if (!imageFile.exists()) {
        onOpenFailed();
        return;
      }

      // Set before decoding; a later decode failure clears it again in the catch below.
      wasFileOpened = true;

      // File exists; parameterize result.
      setResultWithFile();

      // Decode image file and assign results to photo view.
      BitmapFactory.Options o = new BitmapFactory.Options();
      // In the first pass, inJustDecodeBounds fills in only the image dimensions in o and
      // allocates no pixels.
      o.inJustDecodeBounds = true;
      byte[] imageBytes = FilesKt.readBytes(imageFile);
      BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, o);

      ImageStore.Helper helper = ImageStore.Companion;

      int width = ScreenUtils.screenWidth(this);
      Point screenSize = ScreenUtils.screenSize(this);
      // A null screen size passes a height of 0 to calculateSampleSize.
      int height = screenSize != null ? screenSize.y : 0;
      // The sample size comes from the image's real dimensions and the screen size; the second
      // decode reuses the same bytes and options with bounds mode turned off.
      o.inSampleSize = helper.calculateSampleSize(o, width, height);
      o.inJustDecodeBounds = false;

      Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, o);

      // Assign the decoded bitmap to the photo view.
      photoView.setImageBitmap(bitmap);

      // Delete the input file now that it has been read in.
      imageFile.delete();

      helper.markDirectory(AppConfig.Companion.getCacheDirectory(), true);
    }
    catch(Exception ex) {
      // Any failure while reading, decoding or deleting clears the flag, so the result reports the
      // file as not opened.
      wasFileOpened = false;
      onOpenFailed();
    }
  }

  public final void onOpenFailed() {
    Toast.makeText(this, "Failed to open attachment!", Toast.LENGTH_LONG).show();
    // The result is set again here so it carries the current flag, because onCreate may already
    // have set it with true.
    setResultWithFile();
    finish();
  }

  public final void setResultWithFile() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("WasFileOpened", wasFileOpened);
    // A null path is sent as an empty string, so the caller always finds the extra.
    if(filePath == null) returnIntent.putExtra("FilePath", "");
    else returnIntent.putExtra("FilePath", filePath);
    setResult(5, returnIntent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_photo_viewer, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      case R.id.clockwiseButton:
        // setRotationBy adds to the current rotation, so taps accumulate; one clockwise tap
        // followed by one counter-clockwise tap returns to the start.
        photoView.setRotationBy(90F);
        return true;
      case R.id.counterClockwiseButton:
        photoView.setRotationBy(-90F);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onUserInteraction() {
    super.onUserInteraction();
    AppConfig.Companion.recordInteraction(getApplicationContext());
  }
}
