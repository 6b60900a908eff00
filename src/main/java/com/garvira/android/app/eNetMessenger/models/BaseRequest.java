/*
 * Contract for requests that supply a SOAP envelope and its SOAP action string.
 */
package com.garvira.android.app.eNetMessenger.models;

public interface BaseRequest {
    String getSoapEnvelope();
    String getSoapAction();
}
