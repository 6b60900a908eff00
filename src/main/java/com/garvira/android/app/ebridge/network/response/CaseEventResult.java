/*
 * Carries the result for one case event: an Error that stays null unless set, the client's string
 * event id, and the server's numeric id, which reads 0 until set.
 */
package com.garvira.android.app.ebridge.network.response;

public final class CaseEventResult {
  private Error error;
  private String clientEventId;
  private long serverEventId;

  public final Error getError() {
    return this.error;
  }

  public final void setError(Error error) {
    this.error = error;
  }

  public final String getClientEventId() {
    return this.clientEventId;
  }

  public final void setClientEventId(String clientEventId) {
    this.clientEventId = clientEventId;
  }

  public final long getServerEventId() {
    return this.serverEventId;
  }

  public final void setServerEventId(long serverEventId) {
    this.serverEventId = serverEventId;
  }
}
