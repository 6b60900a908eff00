/*
 * Holds an Error and a list of MuteStatus models, built the same way as DeviceStatusResult. The
 * constructor supplies a new Error and an empty ArrayList, and each setter passes its argument to
 * j.g before storing it.
 */
package com.garvira.android.app.eNetMessenger.network.response;

import com.garvira.android.app.eNetMessenger.models.MuteStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class MuteStatusResult
{
  private Error error;
  
  private List<MuteStatus> muteStatuses;
  
  public final Error getError()
  {
    return this.error;
  }
  
  public final void setError(Error error)
  {
    j.g(error, "<set-?>");this.error = error;
  }
  
  public final List<MuteStatus> getMuteStatuses()
  {
    return this.muteStatuses;
  }
  
  public final void setMuteStatuses(List<MuteStatus> muteStatuses)
  {
    j.g(muteStatuses, "<set-?>");this.muteStatuses = muteStatuses;
  }
  
  public MuteStatusResult()
  {
    this.error = new Error();
    this.muteStatuses = ((List)new ArrayList());
  }
}
