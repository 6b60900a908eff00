/*
 * Pairs a CaseTemplate with a ResponseError; both stay null until set, so a caller must check each
 * one.
 */
package com.garvira.android.app.ebridge.network.response;

import com.garvira.android.app.ebridge.features.workflow.models.CaseTemplate;

public final class CaseTemplateResponse {
  private CaseTemplate caseTemplate;
  private ResponseError error;

  public final CaseTemplate getCaseTemplate() {
    return this.caseTemplate;
  }

  public final void setCaseTemplate(CaseTemplate caseTemplate) {
    this.caseTemplate = caseTemplate;
  }

  public final ResponseError getError() {
    return this.error;
  }

  public final void setError(ResponseError error) {
    this.error = error;
  }
}
