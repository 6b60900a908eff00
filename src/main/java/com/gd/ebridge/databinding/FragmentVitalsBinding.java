/*
 * Holds typed references to the views of a vitals layout under a ScrollView root: checkbox images
 * and title texts for nibp, scale and spo2, plus two spo2 value texts. bind finds each child by id
 * beneath the root and passes them to the constructor, which only stores them. getRoot hands back
 * that root.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvira.android.app.eNetMessenger.R;

public final class FragmentVitalsBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView nibpCheckbox;

  @NonNull
  public final TextView nibpTitle;

  @NonNull
  public final TextView spo2Title;

  @NonNull
  public final TextView spo2VitalValue;

  @NonNull
  public final ImageView scaleCheckbox;

  @NonNull
  public final TextView scaleTitle;

  @NonNull
  public final ImageView spo2Checkbox;

  @NonNull
  public final TextView spo2PulseValue;

  public FragmentVitalsBinding(@NonNull ScrollView rootView, @NonNull ImageView nibpCheckbox,
      @NonNull TextView nibpTitle, @NonNull ImageView scaleCheckbox, @NonNull TextView scaleTitle,
      @NonNull ImageView spo2Checkbox, @NonNull TextView spo2PulseValue, @NonNull TextView spo2Title,
      @NonNull TextView spo2VitalValue) {
    // Arguments come as image and text pairs, then spo2Title, then spo2VitalValue. All TextView
    // arguments share a type, so a swap still compiles.
    this.rootView = rootView;
    this.nibpCheckbox = nibpCheckbox;
    this.nibpTitle = nibpTitle;
    this.scaleCheckbox = scaleCheckbox;
    this.scaleTitle = scaleTitle;
    this.spo2Checkbox = spo2Checkbox;
    this.spo2PulseValue = spo2PulseValue;
    this.spo2Title = spo2Title;
    this.spo2VitalValue = spo2VitalValue;
  }

  @NonNull
  public static FragmentVitalsBinding bind(@NonNull View root) {
    // The root itself must be a ScrollView, or the cast throws ClassCastException. Children are
    // fetched with ViewBindings.findChildViewById and passed in the constructor's parameter order,
    // which differs from the field declaration order: spo2PulseValue comes before spo2Title and
    // spo2VitalValue.
    return new FragmentVitalsBinding((ScrollView) root,
        (ImageView) ViewBindings.findChildViewById(root, R.id.nibpCheckbox),
        (TextView) ViewBindings.findChildViewById(root, R.id.nibpTitle),
        (ImageView) ViewBindings.findChildViewById(root, R.id.scaleCheckbox),
        (TextView) ViewBindings.findChildViewById(root, R.id.scaleTitle),
        (ImageView) ViewBindings.findChildViewById(root, R.id.spo2Checkbox),
        (TextView) ViewBindings.findChildViewById(root, R.id.spo2PulseValue),
        (TextView) ViewBindings.findChildViewById(root, R.id.spo2Title),
        (TextView) ViewBindings.findChildViewById(root, R.id.spo2VitalValue));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same ScrollView on every call, never a new view.
    return rootView;
  }
}
