/*
 * Holds a list of MuteStatus entries and an Error, with the same layout as DeviceStatusResult.
 */
package com.garvira.android.app.ebridge.network.response;

import com.garvira.android.app.ebridge.models.MuteStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class MuteStatusResult {
  /**
   * The error starts as a new Error instance and the list starts empty, so neither getter returns
   * null on a fresh object.
   */
  private Error error = new Error();
  private List<MuteStatus> muteStatuses;

  public final Error getError() {
    return this.error;
  }

  public final void setError(Error error) {
    i.g(error, "<set-?>");
    this.error = error;
  }

  public final List<MuteStatus> getMuteStatuses() {
    return this.muteStatuses;
  }

  public final void setMuteStatuses(List<MuteStatus> muteStatuses) {
    i.g(muteStatuses, "<set-?>");
    this.muteStatuses = muteStatuses;
  }

  public MuteStatusResult() {
    this.muteStatuses = (List) (new ArrayList());
  }
}
