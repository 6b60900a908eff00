/*
 * Finds the activity's views by resource id and stores them in its fields, then clears those
 * fields again on unbind. The one-argument constructor searches the activity window's decor view,
 * so the layout must already be set before binding, or every required lookup fails. The
 * two-argument form accepts any root view. The stored activity reference links the two calls, and
 * unbind uses it to detect a second call.
 */
package com.garvira.android.app.ebridge.activities.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.ebridge.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, raises an exception naming
    // the quoted field. A layout change that drops or retypes one of these views therefore fails
    // at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.attachmentRevealView = Utils.findRequiredViewAsType(source, R.id.revealAttachments, "field 'attachmentRevealView'", CardView.class);
    target.alertLayout = Utils.findRequiredViewAsType(source, R.id.alerts_disabled_layout, "field 'alertLayout'", LinearLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.viewPagerBottomNavigation = Utils.findRequiredViewAsType(source, R.id.viewPagerBottomNavigation, "field 'viewPagerBottomNavigation'", ViewPager.class);
    target.textViewTakePicture = Utils.findRequiredViewAsType(source, R.id.textViewTakePicture, "field 'textViewTakePicture'", TextView.class);
    target.textViewRecordAudio = Utils.findRequiredViewAsType(source, R.id.textViewRecordAudio, "field 'textViewRecordAudio'", TextView.class);
    target.textViewRecordVideo = Utils.findRequiredViewAsType(source, R.id.textViewRecordVideo, "field 'textViewRecordVideo'", TextView.class);
    target.textViewSelectPhotoFromGallery = Utils.findRequiredViewAsType(source, R.id.textViewSelectPhotoFromGallery, "field 'textViewSelectPhotoFromGallery'", TextView.class);
    target.textViewSelectFile = Utils.findRequiredViewAsType(source, R.id.textViewSelectFile, "field 'textViewSelectFile'", TextView.class);
    target.textViewForm = Utils.findRequiredViewAsType(source, R.id.textViewForm, "field 'textViewForm'", TextView.class);
  }

  /**
   * Clearing the stored target before anything else makes a second unbind throw instead of running
   * again.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the views be released with the layout while the activity
    // object lives on. Code that reads these fields after unbind sees null.
    target.toolbar = null;
    target.floatingActionButton = null;
    target.attachmentRevealView = null;
    target.alertLayout = null;
    target.drawer = null;
    target.bottomNavigationView = null;
    target.viewPagerBottomNavigation = null;
    target.textViewTakePicture = null;
    target.textViewRecordAudio = null;
    target.textViewRecordVideo = null;
    target.textViewSelectPhotoFromGallery = null;
    target.textViewSelectFile = null;
    target.textViewForm = null;
  }
}
