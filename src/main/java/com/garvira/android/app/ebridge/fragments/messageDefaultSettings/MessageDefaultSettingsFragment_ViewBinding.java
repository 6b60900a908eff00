/*
 * Binds the fragment's view fields to views in an inflated layout and later clears them. The
 * constructor looks up each id in the source view and assigns the result to the matching field,
 * and unbind sets every field back to null and drops the target. ButterKnife.bind in the
 * fragment's onCreateView creates this binding.
 */
package com.garvira.android.app.ebridge.fragments.messageDefaultSettings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.ebridge.R;

public class MessageDefaultSettingsFragment_ViewBinding implements Unbinder {
  private MessageDefaultSettingsFragment target;

  @UiThread
  public MessageDefaultSettingsFragment_ViewBinding(MessageDefaultSettingsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout must contain all eleven views with these types.
    target.defaultPriority = Utils.findRequiredViewAsType(source, R.id.defaultPriority, "field 'defaultPriority'", LinearLayout.class);
    target.pictureQuality = Utils.findRequiredViewAsType(source, R.id.pictureQuality, "field 'pictureQuality'", LinearLayout.class);
    target.videoQuality = Utils.findRequiredViewAsType(source, R.id.videoQuality, "field 'videoQuality'", LinearLayout.class);
    target.trackingLocationUpdateInterval = Utils.findRequiredViewAsType(source, R.id.trackingLocationUpdateInterval, "field 'trackingLocationUpdateInterval'", LinearLayout.class);
    target.defaultPrioritySecondText = Utils.findRequiredViewAsType(source, R.id.defaultPrioritySecondText, "field 'defaultPrioritySecondText'", TextView.class);
    target.pictureQualitySecondText = Utils.findRequiredViewAsType(source, R.id.pictureQualitySecondText, "field 'pictureQualitySecondText'", TextView.class);
    target.videoQualitySecondText = Utils.findRequiredViewAsType(source, R.id.videoQualitySecondText, "field 'videoQualitySecondText'", TextView.class);
    target.trackingLocationUpdateIntervalSecondText = Utils.findRequiredViewAsType(source, R.id.trackingLocationUpdateIntervalSecondText, "field 'trackingLocationUpdateIntervalSecondText'", TextView.class);
    target.defaultRequestAcknowledgeSwitch = Utils.findRequiredViewAsType(source, R.id.defaultRequestAcknowledgeSwitch, "field 'defaultRequestAcknowledgeSwitch'", SwitchCompat.class);
    target.attachGpsCoordinatesSwitch = Utils.findRequiredViewAsType(source, R.id.attachGpsCoordinatesSwitch, "field 'attachGpsCoordinatesSwitch'", SwitchCompat.class);
    // The id is spelled enableTrackingSwtch while the field is enableTrackingSwitch; the id has to
    // match the layout as it stands.
    target.enableTrackingSwitch = Utils.findRequiredViewAsType(source, R.id.enableTrackingSwtch, "field 'enableTrackingSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDefaultSettingsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so nothing may touch them until the views
    // are bound again.
    target.defaultPriority = null;
    target.pictureQuality = null;
    target.videoQuality = null;
    target.trackingLocationUpdateInterval = null;
    target.defaultPrioritySecondText = null;
    target.pictureQualitySecondText = null;
    target.videoQualitySecondText = null;
    target.trackingLocationUpdateIntervalSecondText = null;
    target.defaultRequestAcknowledgeSwitch = null;
    target.attachGpsCoordinatesSwitch = null;
    target.enableTrackingSwitch = null;
  }
}
