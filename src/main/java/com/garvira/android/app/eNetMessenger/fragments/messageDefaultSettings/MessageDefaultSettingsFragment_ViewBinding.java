/*
 * Binds the fragment's eleven view fields from an inflated layout and clears them again. The
 * constructor looks each view up in source by its R.id through a.a, passing a label that names the
 * field and the expected class, and stores the result on the target. unbind nulls the same eleven
 * fields and drops its target reference.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public class MessageDefaultSettingsFragment_ViewBinding implements Unbinder {
  private MessageDefaultSettingsFragment target;

  /**
   * Every lookup goes through source, so it must be the inflated fragment layout that holds all
   * eleven ids.
   */
  public MessageDefaultSettingsFragment_ViewBinding(MessageDefaultSettingsFragment target, View source) {
    this.target = target;

    target.defaultPriority = a.a(source, R.id.defaultPriority, "field 'defaultPriority'", LinearLayout.class);
    target.pictureQuality = a.a(source, R.id.pictureQuality, "field 'pictureQuality'", LinearLayout.class);
    target.videoQuality = a.a(source, R.id.videoQuality, "field 'videoQuality'", LinearLayout.class);
    target.trackingLocationUpdateInterval = a.a(source, R.id.trackingLocationUpdateInterval, "field 'trackingLocationUpdateInterval'", LinearLayout.class);
    target.defaultPrioritySecondText = a.a(source, R.id.defaultPrioritySecondText, "field 'defaultPrioritySecondText'", TextView.class);
    target.pictureQualitySecondText = a.a(source, R.id.pictureQualitySecondText, "field 'pictureQualitySecondText'", TextView.class);
    target.videoQualitySecondText = a.a(source, R.id.videoQualitySecondText, "field 'videoQualitySecondText'", TextView.class);
    target.trackingLocationUpdateIntervalSecondText = a.a(source, R.id.trackingLocationUpdateIntervalSecondText, "field 'trackingLocationUpdateIntervalSecondText'", TextView.class);
    target.defaultRequestAcknowledgeSwitch = a.a(source, R.id.defaultRequestAcknowledgeSwitch, "field 'defaultRequestAcknowledgeSwitch'", SwitchCompat.class);
    target.attachGpsCoordinatesSwitch = a.a(source, R.id.attachGpsCoordinatesSwitch, "field 'attachGpsCoordinatesSwitch'", SwitchCompat.class);
    // The id is enableTrackingSwtch while the field is enableTrackingSwitch, matching the
    // @BindView in the fragment.
    target.enableTrackingSwitch = a.a(source, R.id.enableTrackingSwtch, "field 'enableTrackingSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    MessageDefaultSettingsFragment target = this.target;
    // target also marks whether the binding is live: it is null after the first unbind, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
