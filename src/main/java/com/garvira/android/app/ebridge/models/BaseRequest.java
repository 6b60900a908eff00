package com.garvira.android.app.ebridge.models;

/**
 * This is the interface for base request.
 */
public interface BaseRequest {

    /**
     * The SOAP envelope text for this request, paired with getSoapAction.
     */
    String getSoapEnvelope();

    String getSoapAction();
}
