/*
 * Connects the settings fragment's widget fields to views inside a source view, and later releases
 * them. The constructor assigns twenty-seven fields: seventeen codec switches, five audio feature
 * switches, two spinners, two seek bars and one linear layout. unbind() may succeed only once per
 * binding. It drops the target reference and nulls every field it set, so the fragment no longer
 * holds those views.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;
import com.pavelsikun.seekbarpreference.SeekBarPreferenceView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class VideoConfigurationSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); it is null afterwards, which is how a repeated unbind() is
   * detected.
   */
  private VideoConfigurationSettingsFragment target;

  public VideoConfigurationSettingsFragment_ViewBinding(VideoConfigurationSettingsFragment target,
      View source) {
    this.target = target;

    // Each field gets the result of a.a called with the source view, the widget's resource id, a
    // description naming the field, and the class the field is typed as.
    target.switchAudioG729 = a.a(source, R.id.switch_g729, "field 'switchAudioG729'", SwitchCompat.class);
    target.switchAudioPcma = a.a(source, R.id.switch_pcma, "field 'switchAudioPcma'", SwitchCompat.class);
    target.switchAudioPcmu = a.a(source, R.id.switch_pcmu, "field 'switchAudioPcmu'", SwitchCompat.class);
    target.switchAudioGsm = a.a(source, R.id.switch_gsm, "field 'switchAudioGsm'", SwitchCompat.class);
    target.switchAudioG722 = a.a(source, R.id.switch_g722, "field 'switchAudioG722'", SwitchCompat.class);
    target.switchAudioIlbc = a.a(source, R.id.switch_ilbc, "field 'switchAudioIlbc'", SwitchCompat.class);
    target.switchAudioAmr = a.a(source, R.id.switch_amr, "field 'switchAudioAmr'", SwitchCompat.class);
    target.switchAudioAmrWb = a.a(source, R.id.switch_amrwb, "field 'switchAudioAmrWb'", SwitchCompat.class);
    target.switchAudioSpeex = a.a(source, R.id.switch_speex, "field 'switchAudioSpeex'", SwitchCompat.class);
    target.switchAudioSpeexWb = a.a(source, R.id.switch_speexwb, "field 'switchAudioSpeexWb'", SwitchCompat.class);
    target.switchAudioIsacWb = a.a(source, R.id.switch_isacwb, "field 'switchAudioIsacWb'", SwitchCompat.class);
    target.switchAudioIsacSwb = a.a(source, R.id.switch_isacswb, "field 'switchAudioIsacSwb'", SwitchCompat.class);
    target.switchAudioOpus = a.a(source, R.id.switch_opus, "field 'switchAudioOpus'", SwitchCompat.class);
    target.switchVideoH264 = a.a(source, R.id.switch_h264, "field 'switchVideoH264'", SwitchCompat.class);
    target.switchVideoVP8 = a.a(source, R.id.switch_vp8, "field 'switchVideoVP8'", SwitchCompat.class);
    target.switchVideoVP9 = a.a(source, R.id.switch_vp9, "field 'switchVideoVP9'", SwitchCompat.class);
    target.switchVideoI420 = a.a(source, R.id.switch_i420, "field 'switchVideoI420'", SwitchCompat.class);
    target.switchAudioFeatureAEC = a.a(source, R.id.switch_aec, "field 'switchAudioFeatureAEC'", SwitchCompat.class);
    target.switchAudioFeatureVAD = a.a(source, R.id.switch_vad, "field 'switchAudioFeatureVAD'", SwitchCompat.class);
    target.switchAudioFeatureCNG = a.a(source, R.id.switch_cng, "field 'switchAudioFeatureCNG'", SwitchCompat.class);
    target.switchAudioFeatureAGC = a.a(source, R.id.switch_agc, "field 'switchAudioFeatureAGC'", SwitchCompat.class);
    target.switchAudioFeatureANS = a.a(source, R.id.switch_ans, "field 'switchAudioFeatureANS'", SwitchCompat.class);
    // Resolution and SRTP policy both use MaterialBetterSpinner. The SRTP spinner is looked up
    // under the id spinnerVideoSrtpPolicy, whose name differs from the field.
    target.spinnerVideoResolution = a.a(source, R.id.spinnerResolution, "field 'spinnerVideoResolution'", MaterialBetterSpinner.class);
    // Both seek bars are SeekBarPreferenceView widgets, one for bitrate and one for the default
    // speaker volume.
    target.seekBarBitrate = a.a(source, R.id.seekBarBitrate, "field 'seekBarBitrate'", SeekBarPreferenceView.class);
    target.seekBarDefaultSpeakerVolume = a.a(source, R.id.seekBarDefaultSpeakerVolume, "field 'seekBarDefaultSpeakerVolume'", SeekBarPreferenceView.class);
    target.linearLayoutResolution = a.a(source, R.id.linearLayoutResolution, "field 'linearLayoutResolution'", LinearLayout.class);
    target.spinnerSrtpPolicy = a.a(source, R.id.spinnerVideoSrtpPolicy, "field 'spinnerSrtpPolicy'", MaterialBetterSpinner.class);
  }

  @Override
  public void unbind() {
    VideoConfigurationSettingsFragment target = this.target;
    // A second unbind() finds target already null and throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above fails on any later call even
    // though the local copy is still used below.
    this.target = null;

    // Each field the constructor set is nulled here, in the same order, so the fragment keeps no
    // references to the views after unbind.
    target.switchAudioG729 = null;
    target.switchAudioPcma = null;
    target.switchAudioPcmu = null;
    target.switchAudioGsm = null;
    target.switchAudioG722 = null;
    target.switchAudioIlbc = null;
    target.switchAudioAmr = null;
    target.switchAudioAmrWb = null;
    target.switchAudioSpeex = null;
    target.switchAudioSpeexWb = null;
    target.switchAudioIsacWb = null;
    target.switchAudioIsacSwb = null;
    target.switchAudioOpus = null;
    target.switchVideoH264 = null;
    target.switchVideoVP8 = null;
    target.switchVideoVP9 = null;
    target.switchVideoI420 = null;
    target.switchAudioFeatureAEC = null;
    target.switchAudioFeatureVAD = null;
    target.switchAudioFeatureCNG = null;
    target.switchAudioFeatureAGC = null;
    target.switchAudioFeatureANS = null;
    target.spinnerVideoResolution = null;
    target.seekBarBitrate = null;
    target.seekBarDefaultSpeakerVolume = null;
    target.linearLayoutResolution = null;
    target.spinnerSrtpPolicy = null;
  }
}
