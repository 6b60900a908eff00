/*
 * Holds an optional numeric error code; the boxed Integer stays null until setCode is called.
 */
package com.garvira.android.app.ebridge.network.response;

public final class ResponseError {
  private Integer code;

  public final Integer getCode() {
    return this.code;
  }

  public final void setCode(Integer code) {
    this.code = code;
  }
}
