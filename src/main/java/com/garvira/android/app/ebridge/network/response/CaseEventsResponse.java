/*
 * Wraps a list of CaseEvent objects, a total event count and a ResponseError that is null unless
 * set.
 */
package com.garvira.android.app.ebridge.network.response;

import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class CaseEventsResponse {
  private List<CaseEvent> caseEvents;
  private int totalEventCount;
  private ResponseError error;

  public final List<CaseEvent> getCaseEvents() {
    return this.caseEvents;
  }

  public final void setCaseEvents(List<CaseEvent> caseEvents) {
    i.g(caseEvents, "<set-?>");
    this.caseEvents = caseEvents;
  }

  public final int getTotalEventCount() {
    return this.totalEventCount;
  }

  public final void setTotalEventCount(int totalEventCount) {
    this.totalEventCount = totalEventCount;
  }

  public final ResponseError getError() {
    return this.error;
  }

  public final void setError(ResponseError error) {
    this.error = error;
  }

  /**
   * The list starts empty rather than null, so a fresh response returns an empty list. Nothing
   * here keeps totalEventCount equal to caseEvents.size().
   */
  public CaseEventsResponse() {
    this.caseEvents = (List) (new ArrayList());
  }
}
