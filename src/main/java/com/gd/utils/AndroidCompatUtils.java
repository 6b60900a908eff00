package com.gd.utils;

import android.media.ApplicationMediaCapabilities;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.RoundedCorner;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.RemoteViews;

/**
 * Static helpers taking the receiver as their first parameter. Each calls platform APIs directly
 * with no SDK-level check, so callers must guard.
 */
public abstract class AndroidCompatUtils {
  public static ApplicationMediaCapabilities.Builder newMediaCapabilitiesBuilder() {
    return new ApplicationMediaCapabilities.Builder();
  }

  public static ApplicationMediaCapabilities.Builder withHevcVideo(ApplicationMediaCapabilities.Builder builder) {
    return builder.addSupportedVideoMimeType("video/hevc");
  }

  public static ApplicationMediaCapabilities.Builder withHdr10(ApplicationMediaCapabilities.Builder builder) {
    return builder.addSupportedHdrType("android.media.feature.hdr.hdr10");
  }

  public static ApplicationMediaCapabilities.Builder withHdr10Plus(ApplicationMediaCapabilities.Builder builder) {
    return builder.addSupportedHdrType("android.media.feature.hdr.hdr10_plus");
  }

  public static ApplicationMediaCapabilities.Builder withHlg(ApplicationMediaCapabilities.Builder builder) {
    return builder.addSupportedHdrType("android.media.feature.hdr.hlg");
  }

  public static ApplicationMediaCapabilities.Builder withDolbyVision(ApplicationMediaCapabilities.Builder builder) {
    return builder.addSupportedHdrType("android.media.feature.hdr.dolby_vision");
  }

  /**
   * The result may be null if the display lacks that corner.
   */
  public static RoundedCorner getTopLeftRoundedCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
  }

  public static RoundedCorner getTopRightRoundedCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
  }

  /**
   * The boolean from setCommunicationDevice is dropped, so a refused device goes unnoticed.
   */
  public static void applyCommunicationDevice(AudioManager audioManager, AudioDeviceInfo device) {
    audioManager.setCommunicationDevice(device);
  }

  /**
   * MATCH_PARENT with unit COMPLEX_UNIT_PX makes the view fill its parent's height.
   */
  public static void setRemoteViewLayoutHeight(RemoteViews remoteViews, int id) {
    remoteViews.setViewLayoutHeight(id, ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.COMPLEX_UNIT_PX);
  }
}
