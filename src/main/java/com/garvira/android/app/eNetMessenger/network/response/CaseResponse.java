/*
 * Pairs one Case entity with a ResponseError, both null until set; the field is named case_
 * because case is a Java keyword.
 */
package com.garvira.android.app.eNetMessenger.network.response;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case;

public final class CaseResponse
{
  private ResponseError error;
  
  private Case case_;
  
  public final ResponseError getError()
  {
    return this.error;
  }
  
  public final void setError(ResponseError error)
  {
    this.error = error;
  }
  
  public final Case getCase()
  {
    return this.case_;
  }
  
  public final void setCase(Case case_)
  {
    this.case_ = case_;
  }
}
