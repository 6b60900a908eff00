/*
 * Pairs a single Case with a ResponseError; both stay null until their setters are called.
 */
package com.garvira.android.app.ebridge.network.response;

import com.garvira.android.app.ebridge.database.entity.workflow.Case;

public final class CaseResponse {
  private Case case_;
  private ResponseError error;

  public final Case getCase() {
    return this.case_;
  }

  public final void setCase(Case case_) {
    this.case_ = case_;
  }

  public final ResponseError getError() {
    return this.error;
  }

  public final void setError(ResponseError error) {
    this.error = error;
  }
}
