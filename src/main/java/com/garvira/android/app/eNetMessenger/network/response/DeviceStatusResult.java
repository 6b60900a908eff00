/*
 * Holds an Error and a list of DeviceStatus models. Unlike CaseResult, which leaves its error
 * null, the constructor creates a default Error and an empty ArrayList, so both getters return
 * objects from the start; each setter passes its argument to j.g before replacing the field.
 */
package com.garvira.android.app.eNetMessenger.network.response;

import com.garvira.android.app.eNetMessenger.models.DeviceStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class DeviceStatusResult
{
  private Error error;
  
  private List<DeviceStatus> deviceStatuses;
  
  public final Error getError()
  {
    return this.error;
  }
  
  public final void setError(Error error)
  {
    j.g(error, "<set-?>");this.error = error;
  }
  
  public final List<DeviceStatus> getDeviceStatuses()
  {
    return this.deviceStatuses;
  }
  
  public final void setDeviceStatuses(List<DeviceStatus> deviceStatuses)
  {
    j.g(deviceStatuses, "<set-?>");this.deviceStatuses = deviceStatuses;
  }
  
  public DeviceStatusResult()
  {
    this.error = new Error();
    this.deviceStatuses = ((List)new ArrayList());
  }
}
