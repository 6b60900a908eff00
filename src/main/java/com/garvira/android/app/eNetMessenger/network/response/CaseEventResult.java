/*
 * Mutable holder for one case event's outcome: an Error, a clientEventId string and an int
 * serverEventId. Nothing is initialized, so the Error and the id string read null and
 * serverEventId reads 0 until set.
 */
package com.garvira.android.app.eNetMessenger.network.response;

public final class CaseEventResult
{
  private Error error;
  
  private String clientEventId;
  
  private int serverEventId;
  
  public final Error getError()
  {
    return this.error;
  }
  
  public final void setError(Error error)
  {
    this.error = error;
  }
  
  public final String getClientEventId()
  {
    return this.clientEventId;
  }
  
  public final void setClientEventId(String clientEventId)
  {
    this.clientEventId = clientEventId;
  }
  
  public final int getServerEventId()
  {
    return this.serverEventId;
  }
  
  public final void setServerEventId(int serverEventId)
  {
    this.serverEventId = serverEventId;
  }
}
