/*
 * Connects a VideoConfigurationSettingsFragment to the views of its inflated layout. The
 * constructor fills 27 fields from IDs under the source view, and unbind later sets those same 27
 * fields to null and forgets the target. The fields are 13 switches named after audio formats,
 * four video switches, five audio feature switches, two MaterialBetterSpinner drop-downs, two
 * SeekBarPreferenceView sliders and one LinearLayout. One instance supports a single unbind; a
 * second unbind throws.
 */
package com.garvira.android.app.ebridge.fragments.videoConfigurationSettings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;
import com.pavelsikun.seekbarpreference.SeekBarPreferenceView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class VideoConfigurationSettingsFragment_ViewBinding implements Unbinder {
  private VideoConfigurationSettingsFragment target;

  /**
   * Each assignment passes a_2.a the source view, a layout ID, a text naming the target field and
   * the class that field expects. Any field added here needs a matching null assignment in unbind,
   * because unbind clears the fields one by one.
   */
  public VideoConfigurationSettingsFragment_ViewBinding(VideoConfigurationSettingsFragment target,
      View source) {
    this.target = target;

    target.switchAudioG729 = a_2.a(source, R.id.switch_g729, "field 'switchAudioG729'", SwitchCompat.class);
    target.switchAudioPcma = a_2.a(source, R.id.switch_pcma, "field 'switchAudioPcma'", SwitchCompat.class);
    target.switchAudioPcmu = a_2.a(source, R.id.switch_pcmu, "field 'switchAudioPcmu'", SwitchCompat.class);
    target.switchAudioGsm = a_2.a(source, R.id.switch_gsm, "field 'switchAudioGsm'", SwitchCompat.class);
    target.switchAudioG722 = a_2.a(source, R.id.switch_g722, "field 'switchAudioG722'", SwitchCompat.class);
    target.switchAudioIlbc = a_2.a(source, R.id.switch_ilbc, "field 'switchAudioIlbc'", SwitchCompat.class);
    target.switchAudioAmr = a_2.a(source, R.id.switch_amr, "field 'switchAudioAmr'", SwitchCompat.class);
    target.switchAudioAmrWb = a_2.a(source, R.id.switch_amrwb, "field 'switchAudioAmrWb'", SwitchCompat.class);
    target.switchAudioSpeex = a_2.a(source, R.id.switch_speex, "field 'switchAudioSpeex'", SwitchCompat.class);
    target.switchAudioSpeexWb = a_2.a(source, R.id.switch_speexwb, "field 'switchAudioSpeexWb'", SwitchCompat.class);
    target.switchAudioIsacWb = a_2.a(source, R.id.switch_isacwb, "field 'switchAudioIsacWb'", SwitchCompat.class);
    target.switchAudioIsacSwb = a_2.a(source, R.id.switch_isacswb, "field 'switchAudioIsacSwb'", SwitchCompat.class);
    target.switchAudioOpus = a_2.a(source, R.id.switch_opus, "field 'switchAudioOpus'", SwitchCompat.class);
    target.switchVideoH264 = a_2.a(source, R.id.switch_h264, "field 'switchVideoH264'", SwitchCompat.class);
    target.switchVideoVP8 = a_2.a(source, R.id.switch_vp8, "field 'switchVideoVP8'", SwitchCompat.class);
    target.switchVideoVP9 = a_2.a(source, R.id.switch_vp9, "field 'switchVideoVP9'", SwitchCompat.class);
    target.switchVideoI420 = a_2.a(source, R.id.switch_i420, "field 'switchVideoI420'", SwitchCompat.class);
    target.switchAudioFeatureAEC = a_2.a(source, R.id.switch_aec, "field 'switchAudioFeatureAEC'", SwitchCompat.class);
    target.switchAudioFeatureVAD = a_2.a(source, R.id.switch_vad, "field 'switchAudioFeatureVAD'", SwitchCompat.class);
    target.switchAudioFeatureCNG = a_2.a(source, R.id.switch_cng, "field 'switchAudioFeatureCNG'", SwitchCompat.class);
    target.switchAudioFeatureAGC = a_2.a(source, R.id.switch_agc, "field 'switchAudioFeatureAGC'", SwitchCompat.class);
    target.switchAudioFeatureANS = a_2.a(source, R.id.switch_ans, "field 'switchAudioFeatureANS'", SwitchCompat.class);
    // Field names and IDs do not always match: spinnerVideoResolution uses R.id.spinnerResolution,
    // and spinnerSrtpPolicy below uses R.id.spinnerVideoSrtpPolicy, so renaming a layout ID means
    // editing the ID here, not the field.
    target.spinnerVideoResolution = a_2.a(source, R.id.spinnerResolution, "field 'spinnerVideoResolution'", MaterialBetterSpinner.class);
    target.seekBarBitrate = a_2.a(source, R.id.seekBarBitrate, "field 'seekBarBitrate'", SeekBarPreferenceView.class);
    target.seekBarDefaultSpeakerVolume = a_2.a(source, R.id.seekBarDefaultSpeakerVolume, "field 'seekBarDefaultSpeakerVolume'", SeekBarPreferenceView.class);
    target.linearLayoutResolution = a_2.a(source, R.id.linearLayoutResolution, "field 'linearLayoutResolution'", LinearLayout.class);
    target.spinnerSrtpPolicy = a_2.a(source, R.id.spinnerVideoSrtpPolicy, "field 'spinnerSrtpPolicy'", MaterialBetterSpinner.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before the views are cleared means only the
    // first unbind succeeds; any later call finds null and throws IllegalStateException.
    VideoConfigurationSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the fragment with no reference, through these fields, to
    // views of the released layout; the list follows the constructor in the same order.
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
