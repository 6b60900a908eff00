/*
 * Binds the audio-recording screen. inflate builds the view tree from activity_audio_recording,
 * looks up eight child views by id, and hands them with the root to the constructor, which only
 * stores them in final fields. getRoot returns the RelativeLayout root, and no field changes after
 * construction.
 */
package com.gd.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvira.android.app.eNetMessenger.R;
import com.gd.ebridge.peripherals.microphone.AudioVisualizerView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAudioRecordingBinding implements ViewBinding {
  /**
   * Null if the layout has no descendant with id audioVisualizer, because findChildViewById
   * returns null rather than throwing.
   */
  public final AudioVisualizerView audioVisualizer;

  public final LinearLayout audioFileLayout;

  public final RelativeLayout contentLayout;

  public final TextInputEditText audioFileName;

  /**
   * The inflated layout root itself; it is not one of the views looked up by id.
   */
  public final RelativeLayout rootView;

  public final TextView displayAudioFileName;

  public final TextView helpTextStartRecording;

  public final TextView audioFileExtension;

  public final Toolbar toolbar;

  /**
   * displayAudioFileName and helpTextStartRecording are adjacent TextViews; swapping them still
   * compiles but binds the wrong views.
   */
  public ActivityAudioRecordingBinding(RelativeLayout rootView,
      TextView audioFileExtension, LinearLayout audioFileLayout,
      TextInputEditText audioFileName, AudioVisualizerView audioVisualizer,
      TextView displayAudioFileName, TextView helpTextStartRecording,
      RelativeLayout contentLayout, Toolbar toolbar) {
    this.rootView = rootView;
    this.audioFileExtension = audioFileExtension;
    this.audioFileLayout = audioFileLayout;
    this.audioFileName = audioFileName;
    this.audioVisualizer = audioVisualizer;
    this.displayAudioFileName = displayAudioFileName;
    this.helpTextStartRecording = helpTextStartRecording;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  public static ActivityAudioRecordingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false but still passes parent, so the root gets layout params
    // generated by parent; attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.activity_audio_recording, parent, false);
    // A null parent with attachToParent true is not an error; the root is simply left unattached.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // Each cast throws ClassCastException if the layout supplies a view of another type, and the
    // root cast requires the layout root to be a RelativeLayout.
    return new ActivityAudioRecordingBinding((RelativeLayout) root,
        (TextView) ViewBindings.findChildViewById(root, R.id.audioFileExtension),
        (LinearLayout) ViewBindings.findChildViewById(root, R.id.audioFileLayout),
        (TextInputEditText) ViewBindings.findChildViewById(root, R.id.audioFileName),
        (AudioVisualizerView) ViewBindings.findChildViewById(root, R.id.audioVisualizer),
        (TextView) ViewBindings.findChildViewById(root, R.id.displayAudioFileName),
        (TextView) ViewBindings.findChildViewById(root, R.id.helpTextStartRecording),
        (RelativeLayout) ViewBindings.findChildViewById(root, R.id.contentLayout),
        (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
