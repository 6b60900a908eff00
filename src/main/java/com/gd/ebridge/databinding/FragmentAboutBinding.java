package com.gd.ebridge.databinding;

import com.garvira.android.app.eNetMessenger.R;
import android.view.LayoutInflater;
import android.view.View;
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
  public final View dividerChildUsername;

  @NonNull
  public final View dividerChildDevice;

  @NonNull
  public final LinearLayout linearLayoutLicenses;

  @NonNull
  public final LinearLayout linearLayoutLiveStreaming;

  @NonNull
  public final LinearLayout linearLayoutPrivacyPolicy;

  @NonNull
  public final LinearLayout linearLayoutChildUsername;

  @NonNull
  public final LinearLayout linearLayoutChildDevice;

  @NonNull
  public final TextView txtViewVersion;

  @NonNull
  public final TextView txtViewUsername;

  @NonNull
  public final TextView txtViewServer;

  @NonNull
  public final TextView textViewUserNameLiveStreaming;

  @NonNull
  public final TextView textViewDomain;

  @NonNull
  public final TextView textViewSipServer;

  @NonNull
  public final TextView txtViewDeviceId;

  @NonNull
  public final TextView txtViewFacility;

  @NonNull
  public final TextView textViewChildUsername;

  @NonNull
  public final TextView textViewChildDevice;

  @NonNull
  public final TextView txtViewConfigVersion;

  @NonNull
  public final TextView textViewSDK;

  /**
   * Takes every view already resolved and none may be null. The binding never inflates or searches
   * the hierarchy itself.
   */
  public FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull Button checkForUpdateButton,
      @NonNull View dividerChildUsername, @NonNull View dividerChildDevice, @NonNull LinearLayout linearLayoutLicenses,
      @NonNull LinearLayout linearLayoutLiveStreaming, @NonNull LinearLayout linearLayoutPrivacyPolicy,
      @NonNull LinearLayout linearLayoutChildUsername, @NonNull LinearLayout linearLayoutChildDevice,
      @NonNull TextView txtViewVersion, @NonNull TextView txtViewUsername, @NonNull TextView txtViewServer,
      @NonNull TextView textViewUserNameLiveStreaming, @NonNull TextView textViewDomain, @NonNull TextView textViewSipServer,
      @NonNull TextView txtViewDeviceId, @NonNull TextView txtViewFacility, @NonNull TextView textViewChildUsername,
      @NonNull TextView textViewChildDevice, @NonNull TextView txtViewConfigVersion, @NonNull TextView textViewSDK) {
    this.rootView = rootView;
    this.checkForUpdateButton = checkForUpdateButton;
    this.dividerChildUsername = dividerChildUsername;
    this.dividerChildDevice = dividerChildDevice;
    this.linearLayoutLicenses = linearLayoutLicenses;
    this.linearLayoutLiveStreaming = linearLayoutLiveStreaming;
    this.linearLayoutPrivacyPolicy = linearLayoutPrivacyPolicy;
    this.linearLayoutChildUsername = linearLayoutChildUsername;
    this.linearLayoutChildDevice = linearLayoutChildDevice;
    this.txtViewVersion = txtViewVersion;
    this.txtViewUsername = txtViewUsername;
    this.txtViewServer = txtViewServer;
    this.textViewUserNameLiveStreaming = textViewUserNameLiveStreaming;
    this.textViewDomain = textViewDomain;
    this.textViewSipServer = textViewSipServer;
    this.txtViewDeviceId = txtViewDeviceId;
    this.txtViewFacility = txtViewFacility;
    this.textViewChildUsername = textViewChildUsername;
    this.textViewChildDevice = textViewChildDevice;
    this.txtViewConfigVersion = txtViewConfigVersion;
    this.textViewSDK = textViewSDK;
  }

  /**
   * Returns the ScrollView passed in as rootView; this is the view the host attaches.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static FragmentAboutBinding bind(View rootView) {
    return new FragmentAboutBinding((ScrollView) rootView,
        (Button) rootView.findViewById(R.id.checkForUpdateButton),
        (View) rootView.findViewById(R.id.firstView),
        (View) rootView.findViewById(R.id.secondView),
        (LinearLayout) rootView.findViewById(R.id.linearLayoutLicenses),
        (LinearLayout) rootView.findViewById(R.id.linearLayoutLiveStreaming),
        (LinearLayout) rootView.findViewById(R.id.linearLayoutPrivacyPolicy),
        (LinearLayout) rootView.findViewById(R.id.linearLayout4),
        (LinearLayout) rootView.findViewById(R.id.linearLayout5),
        (TextView) rootView.findViewById(R.id.txtViewVersion),
        (TextView) rootView.findViewById(R.id.txtViewUsername),
        (TextView) rootView.findViewById(R.id.textView3),
        (TextView) rootView.findViewById(R.id.textView4),
        (TextView) rootView.findViewById(R.id.textView5),
        (TextView) rootView.findViewById(R.id.textView6),
        (TextView) rootView.findViewById(R.id.textView7),
        (TextView) rootView.findViewById(R.id.textView8),
        (TextView) rootView.findViewById(R.id.textView9),
        (TextView) rootView.findViewById(R.id.textView10),
        (TextView) rootView.findViewById(R.id.textView11),
        (TextView) rootView.findViewById(R.id.textView12));
  }
}
