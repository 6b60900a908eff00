/*
 * Holds the views of a media control bar under a LinearLayout root: timer and time texts, a seek
 * bar with its layout, and close, done, play and recording buttons. bind looks up each required
 * child by id in a fixed order and builds the binding only if all are present. At the first
 * missing view it stops and throws a NullPointerException naming that view's resource.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvira.android.app.eNetMessenger.R;

public final class ViewMediaControllerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id audioTimer; totalTimeText and currentTimeText come from the ids
   * time and time_current.
   */
  @NonNull
  public final TextView audioTimerText;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton doneButton;

  /**
   * The LinearLayout with id mediaPlayerProgressBar, which is separate from the SeekBar
   * progressBar that bind finds by id mediaControllerProgress.
   */
  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton recordingButton;

  @NonNull
  public final TextView totalTimeText;

  /**
   * The parameter order differs from the field order: progressBar comes before progressBarLayout,
   * and bind passes its arguments in this order.
   */
  public ViewMediaControllerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioTimerText, @NonNull SeekBar progressBar,
      @NonNull LinearLayout progressBarLayout, @NonNull ImageButton closeButton,
      @NonNull ImageButton doneButton, @NonNull ImageButton playButton,
      @NonNull ImageButton recordingButton, @NonNull TextView totalTimeText,
      @NonNull TextView currentTimeText) {
    this.rootView = rootView;
    this.audioTimerText = audioTimerText;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.closeButton = closeButton;
    this.doneButton = doneButton;
    this.playButton = playButton;
    this.recordingButton = recordingButton;
    this.totalTimeText = totalTimeText;
    this.currentTimeText = currentTimeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and breaks out of this labeled block, skipping the return.
    // The label and the local String below share a name, which Java allows because labels have
    // their own namespace.
    missingId: {
      TextView audioTimerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.audioTimer);
      if (audioTimerText == null) {
        id = R.id.audioTimer;
        break missingId;
      }

      // only checked for presence, not kept
      ImageButton fullscreen = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.fullscreen);
      // A missing fullscreen view still makes bind fail, even though no field keeps it.
      if (fullscreen == null) {
        id = R.id.fullscreen;
        break missingId;
      }

      SeekBar progressBar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.mediaControllerProgress);
      if (progressBar == null) {
        id = R.id.mediaControllerProgress;
        break missingId;
      }

      // This cast runs only after the first three lookups succeed. If audioTimer, fullscreen or
      // mediaControllerProgress is missing, the NullPointerException is thrown before a
      // non-LinearLayout root could cause a ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      LinearLayout progressBarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mediaPlayerProgressBar);
      if (progressBarLayout == null) {
        id = R.id.mediaPlayerProgressBar;
        break missingId;
      }

      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.playerCloseButton);
      if (closeButton == null) {
        id = R.id.playerCloseButton;
        break missingId;
      }

      ImageButton doneButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.playerDoneButton);
      if (doneButton == null) {
        id = R.id.playerDoneButton;
        break missingId;
      }

      ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.playerPlayButton);
      if (playButton == null) {
        id = R.id.playerPlayButton;
        break missingId;
      }

      ImageButton recordingButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.playerRecordingButton);
      if (recordingButton == null) {
        id = R.id.playerRecordingButton;
        break missingId;
      }

      TextView totalTimeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.time);
      if (totalTimeText == null) {
        id = R.id.time;
        break missingId;
      }

      TextView currentTimeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.time_current);
      if (currentTimeText == null) {
        id = R.id.time_current;
        break missingId;
      }

      return new ViewMediaControllerBinding(rootLayout, audioTimerText, progressBar,
          progressBarLayout, closeButton, doneButton, playButton, recordingButton, totalTimeText,
          currentTimeText);
    }
    // Reached only after a break. For example, if audioTimer is found but fullscreen is not, id
    // holds R.id.fullscreen, later ids are never checked, and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
