/*
 * Binds the main screen, whose root is a DrawerLayout. inflate builds activity_main without a
 * parent and passes the root to bind, which looks up sixteen views by id and hands them to the
 * constructor in parameter order. bind uses View.findViewById, which also matches the root itself,
 * and it can be called on a view tree inflated elsewhere. All fields are final, so each binding
 * stays tied to one view tree.
 */
package com.gd.ebridge.databinding;

import com.garvira.android.app.eNetMessenger.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainBinding implements ViewBinding {
  public final BottomNavigationView bottomNavigation;

  public final LinearLayout contentLayout;

  public final TextView countText;

  /**
   * The DrawerLayout root. navDrawer is a second DrawerLayout looked up by id, and it is the same
   * object if the root carries that id.
   */
  public final DrawerLayout rootView;

  public final FloatingActionButton fab;

  public final LinearLayout footerLayout;

  public final TextView hintText;

  public final TextView infoText;

  public final RelativeLayout loadingLayout;

  public final DrawerLayout navDrawer;

  public final ProgressBar progressBar;

  public final TextView statusText;

  public final TextView titleText;

  public final Toolbar toolbar;

  public final TextView subtitleText;

  public final TextView usernameText;

  public final TextView emailText;

  /**
   * Eight TextView parameters come first in a row; their order must match bind exactly, because
   * swapped arguments still compile.
   */
  public ActivityMainBinding(DrawerLayout rootView,
      TextView titleText, TextView subtitleText, TextView usernameText,
      TextView emailText, TextView statusText, TextView countText,
      TextView hintText, TextView infoText,
      BottomNavigationView bottomNavigation, LinearLayout contentLayout,
      FloatingActionButton fab, RelativeLayout loadingLayout,
      DrawerLayout navDrawer, LinearLayout footerLayout,
      ProgressBar progressBar, Toolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.usernameText = usernameText;
    this.emailText = emailText;
    this.statusText = statusText;
    this.countText = countText;
    this.hintText = hintText;
    this.infoText = infoText;
    this.bottomNavigation = bottomNavigation;
    this.contentLayout = contentLayout;
    this.fab = fab;
    this.loadingLayout = loadingLayout;
    this.navDrawer = navDrawer;
    this.footerLayout = footerLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is unattached and gets no layout params from a parent.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  /**
   * bind does not check the root type: a root that is not a DrawerLayout throws
   * ClassCastException, and a missing id leaves its field null.
   */
  public static ActivityMainBinding bind(View rootView) {
    return new ActivityMainBinding((DrawerLayout) rootView,
        (TextView) rootView.findViewById(R.id.titleText),
        (TextView) rootView.findViewById(R.id.subtitleText),
        (TextView) rootView.findViewById(R.id.usernameText),
        (TextView) rootView.findViewById(R.id.emailText),
        (TextView) rootView.findViewById(R.id.statusText),
        (TextView) rootView.findViewById(R.id.countText),
        (TextView) rootView.findViewById(R.id.hintText),
        (TextView) rootView.findViewById(R.id.infoText),
        (BottomNavigationView) rootView.findViewById(R.id.bottomNavigation),
        (LinearLayout) rootView.findViewById(R.id.contentLayout),
        (FloatingActionButton) rootView.findViewById(R.id.fab),
        (RelativeLayout) rootView.findViewById(R.id.loadingLayout),
        (DrawerLayout) rootView.findViewById(R.id.navDrawer),
        (LinearLayout) rootView.findViewById(R.id.footerLayout),
        (ProgressBar) rootView.findViewById(R.id.progressBar),
        (Toolbar) rootView.findViewById(R.id.toolbar));
  }
}
