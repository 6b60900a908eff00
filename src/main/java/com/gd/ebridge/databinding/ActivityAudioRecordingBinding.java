package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.gd.ebridge.peripherals.microphone.AudioVisualizerView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of one inflated layout. The constructor stores each reference as given, without
 * null checks, and its parameter order differs from the field order.
 */
public final class ActivityAudioRecordingBinding implements ViewBinding {
  public final AudioVisualizerView audioVisualizer;

  public final LinearLayout controlsLayout;

  public final RelativeLayout contentLayout;

  public final TextInputEditText noteInput;

  public final RelativeLayout rootView;

  public final TextView statusText;

  public final TextView timerText;

  public final TextView titleText;

  public final Toolbar toolbar;

  /**
   * statusText and timerText are adjacent TextViews; swapping them still compiles but binds the
   * wrong views.
   */
  public ActivityAudioRecordingBinding(RelativeLayout rootView,
      TextView titleText, LinearLayout controlsLayout,
      TextInputEditText noteInput, AudioVisualizerView audioVisualizer,
      TextView statusText, TextView timerText,
      RelativeLayout contentLayout, Toolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.controlsLayout = controlsLayout;
    this.noteInput = noteInput;
    this.audioVisualizer = audioVisualizer;
    this.statusText = statusText;
    this.timerText = timerText;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
