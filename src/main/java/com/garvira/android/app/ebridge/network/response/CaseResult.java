/*
 * Carries the result for one case: an Error, the client's string id, the server's numeric id, a
 * sequence number and one CaseEventResult per event.
 */
package com.garvira.android.app.ebridge.network.response;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class CaseResult {
  private Error error;
  private String clientCaseId;
  private long serverCaseId;
  private long sequenceNumber;
  /**
   * Starts as an empty list, so getEventResults returns an empty list rather than null until
   * setEventResults replaces it. The numeric ids above read 0 until set.
   */
  private List<CaseEventResult> eventResults = (List) (new ArrayList());

  public final Error getError() {
    return this.error;
  }

  public final void setError(Error error) {
    this.error = error;
  }

  public final String getClientCaseId() {
    return this.clientCaseId;
  }

  public final void setClientCaseId(String clientCaseId) {
    this.clientCaseId = clientCaseId;
  }

  public final long getServerCaseId() {
    return this.serverCaseId;
  }

  public final void setServerCaseId(long serverCaseId) {
    this.serverCaseId = serverCaseId;
  }

  public final long getSequenceNumber() {
    return this.sequenceNumber;
  }

  public final void setSequenceNumber(long sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }

  public final List<CaseEventResult> getEventResults() {
    return this.eventResults;
  }

  public final void setEventResults(List<CaseEventResult> eventResults) {
    i.g(eventResults, "<set-?>");
    this.eventResults = eventResults;
  }
}
