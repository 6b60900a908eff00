/*
 * Holds a list of DeviceStatus entries and an Error.
 */
package com.garvira.android.app.ebridge.network.response;

import com.garvira.android.app.ebridge.models.DeviceStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class DeviceStatusResult {
  /**
   * Unlike in CaseResult, the error starts as a new Error instance, so getError returns an object
   * even when no error was ever set. The list is created empty in the constructor.
   */
  private Error error = new Error();
  private List<DeviceStatus> deviceStatuses;

  public final Error getError() {
    return this.error;
  }

  public final void setError(Error error) {
    i.g(error, "<set-?>");
    this.error = error;
  }

  public final List<DeviceStatus> getDeviceStatuses() {
    return this.deviceStatuses;
  }

  public final void setDeviceStatuses(List<DeviceStatus> deviceStatuses) {
    i.g(deviceStatuses, "<set-?>");
    this.deviceStatuses = deviceStatuses;
  }

  public DeviceStatusResult() {
    this.deviceStatuses = (List) (new ArrayList());
  }
}
