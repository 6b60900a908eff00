/*
 * Holds a list of CaseEvent entities with a totalEventCount and a ResponseError. The constructor
 * starts caseEvents as an empty ArrayList, so getCaseEvents returns an empty list until
 * setCaseEvents replaces it. totalEventCount is kept apart from the list size and stays 0 unless
 * set, and error stays null unless set.
 */
package com.garvira.android.app.eNetMessenger.network.response;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class CaseEventsResponse
{
  private List<CaseEvent> caseEvents;
  
  private int totalEventCount;
  
  private ResponseError error;
  
  public final List<CaseEvent> getCaseEvents()
  {
    return this.caseEvents;
  }
  
  public final void setCaseEvents(List<CaseEvent> caseEvents)
  {
    j.g(caseEvents, "<set-?>");this.caseEvents = caseEvents;
  }
  
  public CaseEventsResponse()
  {
    this.caseEvents = ((List)new ArrayList());
  }
  
  public final int getTotalEventCount()
  {
    return this.totalEventCount;
  }
  
  public final void setTotalEventCount(int totalEventCount)
  {
    this.totalEventCount = totalEventCount;
  }
  
  public final ResponseError getError()
  {
    return this.error;
  }
  
  public final void setError(ResponseError error)
  {
    this.error = error;
  }
}
