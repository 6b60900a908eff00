/*
 * Gives typed access to the views of an already-inflated layout whose root is a ScrollView. The
 * caller inflates the layout elsewhere and passes its root to bind. bind looks up twenty child
 * views by resource id and hands them, with the root, to the constructor. Every field is final and
 * set once, so a binding stays tied to the one view tree it was built from. getRoot returns that
 * same root, for attaching it or returning it from a fragment.
 */
package com.gd.ebridge.databinding;

import com.gd.ebridge.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button checkForUpdateButton;

  /**
   * Typed as plain View, so the cast in bind accepts any view class under this id. The other
   * fields require a Button, LinearLayout or TextView, and the cast fails otherwise.
   */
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
   * Takes the root plus twenty child views in a fixed order. Twelve of them are TextViews, so
   * swapping two of those arguments still compiles but wires each field to the wrong widget. The
   * parameter order here and the argument order in bind must stay in step.
   */
  public FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull Button checkForUpdateButton,
      @NonNull View dividerChildDevice, @NonNull View dividerChildUsername, @NonNull LinearLayout linearLayoutChildDevice,
      @NonNull LinearLayout linearLayoutChildUsername, @NonNull LinearLayout linearLayoutLicenses,
      @NonNull LinearLayout linearLayoutLiveStreaming, @NonNull LinearLayout linearLayoutPrivacyPolicy,
      @NonNull TextView txtViewVersion, @NonNull TextView txtViewUsername, @NonNull TextView txtViewServer,
      @NonNull TextView textViewUserNameLiveStreaming, @NonNull TextView textViewDomain, @NonNull TextView textViewSipServer,
      @NonNull TextView txtViewDeviceId, @NonNull TextView txtViewFacility, @NonNull TextView textViewChildUsername,
      @NonNull TextView textViewChildDevice, @NonNull TextView txtViewConfigVersion, @NonNull TextView textViewSDK) {
    // Only stores each reference. No view is looked up or checked here; that work happens in bind.
    this.rootView = rootView;
    this.checkForUpdateButton = checkForUpdateButton;
    this.dividerChildDevice = dividerChildDevice;
    this.dividerChildUsername = dividerChildUsername;
    this.linearLayoutChildDevice = linearLayoutChildDevice;
    this.linearLayoutChildUsername = linearLayoutChildUsername;
    this.linearLayoutLicenses = linearLayoutLicenses;
    this.linearLayoutLiveStreaming = linearLayoutLiveStreaming;
    this.linearLayoutPrivacyPolicy = linearLayoutPrivacyPolicy;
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

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View root) {
    // Java evaluates arguments left to right, so the root is cast to ScrollView first. Passing the
    // root of a different layout throws ClassCastException before any child is searched. Each
    // findChildViewById call searches the root's descendants for one id, and the result is cast to
    // that field's type. A view of another class under that id also throws ClassCastException.
    return new FragmentAboutBinding((ScrollView) root,
        (Button) ViewBindings.findChildViewById(root, R.id.checkForUpdateButton),
        (View) ViewBindings.findChildViewById(root, R.id.dividerChildDevice),
        (View) ViewBindings.findChildViewById(root, R.id.dividerChildUsername),
        (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayoutChildDevice),
        (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayoutChildUsername),
        (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayoutLicenses),
        (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayoutLiveStreaming),
        (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayoutPrivacyPolicy),
        (TextView) ViewBindings.findChildViewById(root, R.id.txtViewVersion),
        (TextView) ViewBindings.findChildViewById(root, R.id.txtViewUsername),
        (TextView) ViewBindings.findChildViewById(root, R.id.txtViewServer),
        (TextView) ViewBindings.findChildViewById(root, R.id.textViewUserNameLiveStreaming),
        (TextView) ViewBindings.findChildViewById(root, R.id.textViewDomain),
        (TextView) ViewBindings.findChildViewById(root, R.id.textViewSipServer),
        (TextView) ViewBindings.findChildViewById(root, R.id.txtViewDeviceId),
        (TextView) ViewBindings.findChildViewById(root, R.id.txtViewFacility),
        (TextView) ViewBindings.findChildViewById(root, R.id.textViewChildUsername),
        (TextView) ViewBindings.findChildViewById(root, R.id.textViewChildDevice),
        (TextView) ViewBindings.findChildViewById(root, R.id.txtViewConfigVersion),
        (TextView) ViewBindings.findChildViewById(root, R.id.textViewSDK));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ScrollView stored at construction, the same object that was passed to bind.
    return rootView;
  }

}
