/*
 * Carries the outcome for one case: an Error, a clientCaseId, the int serverCaseId and
 * sequenceNumber, and a list of CaseEventResult. The constructor starts eventResults as an empty
 * ArrayList, so getEventResults returns a list until setEventResults replaces it; that setter
 * passes its argument to j.g first. The int fields read 0 and the rest read null until set.
 */
package com.garvira.android.app.eNetMessenger.network.response;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class CaseResult
{
  private Error error;
  
  private String clientCaseId;
  
  private int serverCaseId;
  
  private int sequenceNumber;
  
  private List<CaseEventResult> eventResults;
  
  public final Error getError()
  {
    return this.error;
  }
  
  public final void setError(Error error)
  {
    this.error = error;
  }
  
  public final String getClientCaseId()
  {
    return this.clientCaseId;
  }
  
  public final void setClientCaseId(String clientCaseId)
  {
    this.clientCaseId = clientCaseId;
  }
  
  public final int getServerCaseId()
  {
    return this.serverCaseId;
  }
  
  public final void setServerCaseId(int serverCaseId)
  {
    this.serverCaseId = serverCaseId;
  }
  
  public final int getSequenceNumber()
  {
    return this.sequenceNumber;
  }
  
  public final void setSequenceNumber(int sequenceNumber)
  {
    this.sequenceNumber = sequenceNumber;
  }
  
  public final List<CaseEventResult> getEventResults()
  {
    return this.eventResults;
  }
  
  public final void setEventResults(List<CaseEventResult> eventResults)
  {
    j.g(eventResults, "<set-?>");this.eventResults = eventResults;
  }
  
  public CaseResult()
  {
    this.eventResults = ((List)new ArrayList());
  }
}
