/*
 * Pairs a CaseTemplate with a ResponseError; nothing is initialized, so both getters return null
 * until the matching setter runs.
 */
package com.garvira.android.app.eNetMessenger.network.response;

import com.garvira.android.app.eNetMessenger.features.workflow.models.CaseTemplate;

public final class CaseTemplateResponse
{
  private CaseTemplate caseTemplate;
  
  private ResponseError error;
  
  public final CaseTemplate getCaseTemplate()
  {
    return this.caseTemplate;
  }
  
  public final void setCaseTemplate(CaseTemplate caseTemplate)
  {
    this.caseTemplate = caseTemplate;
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
