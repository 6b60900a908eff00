package com.gd.utils;

import android.media.ApplicationMediaCapabilities;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.widget.RemoteViews;

/**
 * Static helpers taking the receiver as $this. Each calls platform APIs directly with no SDK-level
 * check, so callers must guard.
 */
public abstract class AndroidCompatUtils {
  public static ApplicationMediaCapabilities.Builder newMediaCapabilitiesBuilder() {
    return new ApplicationMediaCapabilities.Builder();
  }

  public static ApplicationMediaCapabilities.Builder withHevcVideo(ApplicationMediaCapabilities.Builder $this) {
    return $this.addSupportedVideoMimeType("video/hevc");
  }

  public static ApplicationMediaCapabilities.Builder withHdr10(ApplicationMediaCapabilities.Builder $this) {
    return $this.addSupportedHdrType("android.media.feature.hdr.hdr10");
  }

  public static ApplicationMediaCapabilities.Builder withHdr10Plus(ApplicationMediaCapabilities.Builder $this) {
    return $this.addSupportedHdrType("android.media.feature.hdr.hdr10_plus");
  }

  public static ApplicationMediaCapabilities.Builder withHlg(ApplicationMediaCapabilities.Builder $this) {
    return $this.addSupportedHdrType("android.media.feature.hdr.hlg");
  }

  public static ApplicationMediaCapabilities.Builder withDolbyVision(ApplicationMediaCapabilities.Builder $this) {
    return $this.addSupportedHdrType("android.media.feature.hdr.dolby_vision");
  }

  /**
   * Positions 0 and 1 are RoundedCorner.POSITION_TOP_LEFT and POSITION_TOP_RIGHT. The result may
   * be null if the display lacks that corner.
   */
  public static RoundedCorner getTopLeftRoundedCorner(WindowInsets $this) {
    return $this.getRoundedCorner(0);
  }

  public static RoundedCorner getTopRightRoundedCorner(WindowInsets $this) {
    return $this.getRoundedCorner(1);
  }

  /**
   * The boolean from setCommunicationDevice is dropped, so a refused device goes unnoticed.
   */
  public static void applyCommunicationDevice(AudioManager $this, AudioDeviceInfo device) {
    $this.setCommunicationDevice(device);
  }

  /**
   * -1 with unit 0 (COMPLEX_UNIT_PX) is read as MATCH_PARENT.
   */
  public static void setRemoteViewLayoutHeight(RemoteViews $this, int id) {
    $this.setViewLayoutHeight(id, -1.0F, 0);
  }
}
