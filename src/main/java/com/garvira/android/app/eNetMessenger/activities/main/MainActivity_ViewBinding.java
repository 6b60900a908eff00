/*
 * Looks up thirteen views in MainActivity's layout by resource id and stores each one in a field
 * of the activity; unbind later clears those same fields. Each lookup passes a.a the root view,
 * the id, a label naming the target field and the expected view class.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the search root. It therefore belongs after the activity's
   * content view is set, when these ids are in the view tree.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = a.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.floatingActionButton = a.a(source, R.id.floatingButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.attachmentRevealView = a.a(source, R.id.revealAttachments, "field 'attachmentRevealView'", CardView.class);
    target.alertLayout = a.a(source, R.id.alerts_disabled_layout, "field 'alertLayout'", LinearLayout.class);
    target.drawer = a.a(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.bottomNavigationView = a.a(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.viewPagerBottomNavigation = a.a(source, R.id.viewPagerBottomNavigation, "field 'viewPagerBottomNavigation'", ViewPager.class);
    target.textViewTakePicture = a.a(source, R.id.textViewTakePicture, "field 'textViewTakePicture'", TextView.class);
    target.textViewRecordAudio = a.a(source, R.id.textViewRecordAudio, "field 'textViewRecordAudio'", TextView.class);
    target.textViewRecordVideo = a.a(source, R.id.textViewRecordVideo, "field 'textViewRecordVideo'", TextView.class);
    target.textViewSelectPhotoFromGallery = a.a(source, R.id.textViewSelectPhotoFromGallery, "field 'textViewSelectPhotoFromGallery'", TextView.class);
    target.textViewSelectFile = a.a(source, R.id.textViewSelectFile, "field 'textViewSelectFile'", TextView.class);
    target.textViewForm = a.a(source, R.id.textViewForm, "field 'textViewForm'", TextView.class);
  }

  /**
   * Can be used only once. target is nulled before the fields are cleared, so a second call sees
   * null and throws IllegalStateException instead of clearing again.
   */
  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after the member
    // reference has been dropped.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the thirteen fields set in the constructor, so the activity no longer refers
    // to those views.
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
