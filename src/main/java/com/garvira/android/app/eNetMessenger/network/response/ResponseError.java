/*
 * Wraps one Integer code, so a code that was never set reads as null rather than 0.
 */
package com.garvira.android.app.eNetMessenger.network.response;

public final class ResponseError
{
  private Integer code;
  
  public final Integer getCode()
  {
    return this.code;
  }
  
  public final void setCode(Integer code)
  {
    this.code = code;
  }
}
