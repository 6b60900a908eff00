/*
 * Binds the message default settings screen's views into MessageDefaultSettingsFragment: four
 * clickable rows, their four text labels, three switches, and the stop-timer row with its label.
 * The constructor keeps the fragment and assigns each view found by id, throwing with the field's
 * name if an id is absent or mistyped. unbind clears these thirteen fields once, after which the
 * fragment's methods that touch the views would throw NullPointerException.
 */
package com.gd.ebridge.fragments.messageDefaultSettings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.eNetMessenger.R;

public class MessageDefaultSettingsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment to clear on unbind; null once unbind has run.
     */
    private MessageDefaultSettingsFragment target;

    /**
     * Runs inside ButterKnife.bind from onCreateView, before setupViews, so every field setupViews
     * uses is filled. The layout must contain all thirteen ids.
     */
    @UiThread
    public MessageDefaultSettingsFragment_ViewBinding(MessageDefaultSettingsFragment fragment, View view) {
        this.target = fragment;
        fragment.defaultPriority = Utils.findRequiredViewAsType(view, R.id.defaultPriority, "field 'defaultPriority'", LinearLayout.class);
        fragment.pictureQuality = Utils.findRequiredViewAsType(view, R.id.pictureQuality, "field 'pictureQuality'", LinearLayout.class);
        fragment.videoQuality = Utils.findRequiredViewAsType(view, R.id.videoQuality, "field 'videoQuality'", LinearLayout.class);
        fragment.trackingLocationUpdateInterval = Utils.findRequiredViewAsType(view, R.id.trackingLocationUpdateInterval, "field 'trackingLocationUpdateInterval'", LinearLayout.class);
        fragment.defaultPrioritySecondText = Utils.findRequiredViewAsType(view, R.id.defaultPrioritySecondText, "field 'defaultPrioritySecondText'", TextView.class);
        fragment.pictureQualitySecondText = Utils.findRequiredViewAsType(view, R.id.pictureQualitySecondText, "field 'pictureQualitySecondText'", TextView.class);
        fragment.videoQualitySecondText = Utils.findRequiredViewAsType(view, R.id.videoQualitySecondText, "field 'videoQualitySecondText'", TextView.class);
        fragment.trackingLocationUpdateIntervalSecondText = Utils.findRequiredViewAsType(view, R.id.trackingLocationUpdateIntervalSecondText, "field 'trackingLocationUpdateIntervalSecondText'", TextView.class);
        fragment.defaultRequestAcknowledgeSwitch = Utils.findRequiredViewAsType(view, R.id.defaultRequestAcknowledgeSwitch, "field 'defaultRequestAcknowledgeSwitch'", SwitchCompat.class);
        fragment.attachGpsCoordinatesSwitch = Utils.findRequiredViewAsType(view, R.id.attachGpsCoordinatesSwitch, "field 'attachGpsCoordinatesSwitch'", SwitchCompat.class);
        fragment.enableTrackingSwitch = Utils.findRequiredViewAsType(view, R.id.enableTrackingSwtch, "field 'enableTrackingSwitch'", SwitchCompat.class);
        fragment.trackingLocationStopTimeAfterArrived = Utils.findRequiredViewAsType(view, R.id.trackingLocationStopTimeAfterArrived, "field 'trackingLocationStopTimeAfterArrived'", LinearLayout.class);
        fragment.trackingLocationStopTimeAfterArrivedSecondText = Utils.findRequiredViewAsType(view, R.id.trackingLocationStopTimeAfterArrivedSecondText, "field 'trackingLocationStopTimeAfterArrivedSecondText'", TextView.class);
    }

  /**
   * Takes the target and clears it first. A second call therefore throws IllegalStateException
   * instead of nulling the fields again. The fields are then nulled in the same order they were
   * bound.
   */
  @Override
  public void unbind() {
    MessageDefaultSettingsFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    fragment.defaultPriority = null;
    fragment.pictureQuality = null;
    fragment.videoQuality = null;
    fragment.trackingLocationUpdateInterval = null;
    fragment.defaultPrioritySecondText = null;
    fragment.pictureQualitySecondText = null;
    fragment.videoQualitySecondText = null;
    fragment.trackingLocationUpdateIntervalSecondText = null;
    fragment.defaultRequestAcknowledgeSwitch = null;
    fragment.attachGpsCoordinatesSwitch = null;
    fragment.enableTrackingSwitch = null;
    fragment.trackingLocationStopTimeAfterArrived = null;
    fragment.trackingLocationStopTimeAfterArrivedSecondText = null;
  }
}
