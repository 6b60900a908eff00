package com.gd.ebridge.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.garvira.android.app.eNetMessenger.R;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the views of the about screen. Every field is final and set once in
 * the constructor, so no view lookup happens after the binding is built.
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button checkForUpdateButton;

  @NonNull
  public final View dividerChildDevice;

  @NonNull
  public final View dividerChildUsername;

  @NonNull
  public final LinearLayout linearLayoutChildDevice;

  @NonNull
  public final LinearLayout linearLayoutChildUsername;

  @NonNull
  public final LinearLayout linearLayoutLicenses;

  @NonNull
  public final LinearLayout linearLayoutLiveStreaming;

  @NonNull
  public final LinearLayout linearLayoutPrivacyPolicy;

  @NonNull
  public final TextView textViewChildDevice;

  @NonNull
  public final TextView textViewChildUsername;

  @NonNull
  public final TextView textViewDomain;

  @NonNull
  public final TextView textViewSDK;

  @NonNull
  public final TextView textViewSipServer;

  @NonNull
  public final TextView textViewUserNameLiveStreaming;

  @NonNull
  public final TextView txtViewConfigVersion;

  @NonNull
  public final TextView txtViewDeviceId;

  @NonNull
  public final TextView txtViewFacility;

  @NonNull
  public final TextView txtViewServer;

  @NonNull
  public final TextView txtViewUsername;

  @NonNull
  public final TextView txtViewVersion;

  /**
   * Takes every view already resolved and none may be null. The binding never inflates or searches
   * the hierarchy itself.
   */
  public FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull Button checkForUpdateButton,
      @NonNull View dividerChildDevice, @NonNull View dividerChildUsername, @NonNull LinearLayout linearLayoutChildDevice,
      @NonNull LinearLayout linearLayoutChildUsername, @NonNull LinearLayout linearLayoutLicenses,
      @NonNull LinearLayout linearLayoutLiveStreaming, @NonNull LinearLayout linearLayoutPrivacyPolicy,
      @NonNull TextView textViewChildDevice, @NonNull TextView textViewChildUsername, @NonNull TextView textViewDomain,
      @NonNull TextView textViewSDK, @NonNull TextView textViewSipServer, @NonNull TextView textViewUserNameLiveStreaming,
      @NonNull TextView txtViewConfigVersion, @NonNull TextView txtViewDeviceId, @NonNull TextView txtViewFacility,
      @NonNull TextView txtViewServer, @NonNull TextView txtViewUsername, @NonNull TextView txtViewVersion) {
    this.rootView = rootView;
    this.checkForUpdateButton = checkForUpdateButton;
    this.dividerChildDevice = dividerChildDevice;
    this.dividerChildUsername = dividerChildUsername;
    this.linearLayoutChildDevice = linearLayoutChildDevice;
    this.linearLayoutChildUsername = linearLayoutChildUsername;
    this.linearLayoutLicenses = linearLayoutLicenses;
    this.linearLayoutLiveStreaming = linearLayoutLiveStreaming;
    this.linearLayoutPrivacyPolicy = linearLayoutPrivacyPolicy;
    this.textViewChildDevice = textViewChildDevice;
    this.textViewChildUsername = textViewChildUsername;
    this.textViewDomain = textViewDomain;
    this.textViewSDK = textViewSDK;
    this.textViewSipServer = textViewSipServer;
    this.textViewUserNameLiveStreaming = textViewUserNameLiveStreaming;
    this.txtViewConfigVersion = txtViewConfigVersion;
    this.txtViewDeviceId = txtViewDeviceId;
    this.txtViewFacility = txtViewFacility;
    this.txtViewServer = txtViewServer;
    this.txtViewUsername = txtViewUsername;
    this.txtViewVersion = txtViewVersion;
  }

  /**
   * Returns the ScrollView passed in as rootView; this is the view the host attaches.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    return new FragmentAboutBinding((ScrollView) rootView,
        (Button) ViewBindings.findChildViewById(rootView, R.id.checkForUpdateButton),
        (View) ViewBindings.findChildViewById(rootView, R.id.dividerChildDevice),
        (View) ViewBindings.findChildViewById(rootView, R.id.dividerChildUsername),
        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayoutChildDevice),
        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayoutChildUsername),
        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayoutLicenses),
        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayoutLiveStreaming),
        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayoutPrivacyPolicy),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewChildDevice),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewChildUsername),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewDomain),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewSDK),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewSipServer),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewUserNameLiveStreaming),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.txtViewConfigVersion),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.txtViewDeviceId),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.txtViewFacility),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.txtViewServer),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.txtViewUsername),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.txtViewVersion));
  }
}
