/*
 * Receives the raw result of one HTTP request and routes it by the SOAP action fixed at
 * construction. Three action strings are recognised: the facility list, the device list and the
 * device-facility link list. Each response or error is passed to the matching method of
 * GetDestinationsResponseListener or GetDestinationsErrorListener on a new named thread, so the
 * network callback returns at once. Any other action is ignored. Either listener may be left
 * unset, in which case that outcome is only logged.
 */
package com.garvira.android.app.ebridge.interfaces;

import com.garvira.android.app.ebridge.models.networking.HttpURLConnectionRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetDestinationsListener implements HttpURLConnectionRequest.HttpURLConnectionRequestListener {
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());

    private GetDestinationsResponseListener getDestinationsResponseListener;
    private GetDestinationsErrorListener getDestinationsErrorListener;
    /**
     * Compared against exact strings, so any difference in the action sends every result to the
     * default branch.
     */
    private String soapAction;

    public GetDestinationsListener(String soapAction) {
        this.soapAction = soapAction;
    }

    @Override
    public void onErrorResponse(final String message) {
        // The logging is wrapped so that an exception there does not stop the error from being
        // dispatched below.
        try {

            gdLog.debug("Failed to get the server response");
            gdLog.debug("Error Message: " + message);
            gdLog.debug("Error Message: " + message);
        } catch (Exception e) {
            gdLog.debug("Failed to get the message from the error");
        }

        final String errorMessage = message;
        switch (soapAction) {
            case "http://GD.GDServer.Services/HIPAAFacilityServices/IHIPAAFacilityService/cv1":
                // Each dispatch runs on its own thread, so listener methods run off the caller's
                // thread and may overlap with each other.
                new Thread(() -> {
                    gdLog.debug("Error when getting facility list");
                    // The listener field is read when the thread runs; if it is unset, the error
                    // is only logged.
                    if(getDestinationsErrorListener != null) {
                        getDestinationsErrorListener.onGetFacilityListForDeviceError(errorMessage);
                    }
                },"facility-list-error").start();
                break;
            case "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/dv1":
                new Thread(() -> {
                    gdLog.debug("Error when getting device list");
                    if(getDestinationsErrorListener != null) {
                        getDestinationsErrorListener.onGetDeviceListForDeviceError(errorMessage);
                    }
                },"device-list-error").start();
                break;
            case "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/ev1":
                new Thread(() -> {
                    gdLog.debug("Error when getting device facility link list");
                    if(getDestinationsErrorListener != null) {
                        getDestinationsErrorListener.onDeviceFacilityLinkListDeviceError(errorMessage);
                    }
                },"device-facility-link-error").start();
                break;
            // Unknown actions are dropped after the generic error log lines above.
            default:
                break;
        }
    }

    @Override
    public void onResponse(final String xmlString) {
        // Uses the same three actions as onErrorResponse; the XML body is passed on unparsed.
        switch (soapAction) {
            case "http://GD.GDServer.Services/HIPAAFacilityServices/IHIPAAFacilityService/cv1":
                new Thread(() -> {
                    gdLog.debug("Got the server response for facility list");
                    if(getDestinationsResponseListener != null) {
                        getDestinationsResponseListener.onGetFacilityListForDeviceResponse(xmlString);
                    }
                },"facility-list-response").start();
                break;
            case "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/dv1":
                new Thread(() -> {
                    gdLog.debug("Got the server response for device list");
                    if(getDestinationsResponseListener != null) {
                        getDestinationsResponseListener.onGetDeviceListForDeviceResponse(xmlString);
                    }
                },"device-list-response").start();
                break;
            case "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/ev1":
                new Thread(() -> {
                    gdLog.debug("Got the server response for device facility link list");
                    if(getDestinationsResponseListener != null) {
                        getDestinationsResponseListener.onDeviceFacilityLinkListDeviceResponse(xmlString);
                    }
                },"device-facility-link-response").start();
                break;
            default:
                break;
        }
    }

    /**
     * Can be set at any time, since dispatch threads check the field only when they run.
     */
    public void setGetDestinationsResponseListener(GetDestinationsResponseListener getDestinationsResponseListener) {
        this.getDestinationsResponseListener = getDestinationsResponseListener;
    }

    public void setGetDestinationsErrorListener(GetDestinationsErrorListener getDestinationsErrorListener) {
        this.getDestinationsErrorListener = getDestinationsErrorListener;
    }

    /**
     * Each method receives the raw XML string for one of the three lists.
     */
    public interface GetDestinationsResponseListener {
        void onGetFacilityListForDeviceResponse(String xmlString);
        void onGetDeviceListForDeviceResponse(String xmlString);
        void onDeviceFacilityLinkListDeviceResponse(String xmlString);
    }

    /**
     * Each method receives the error message text for one of the three requests.
     */
    public interface GetDestinationsErrorListener {
        void onGetFacilityListForDeviceError(String message);
        void onGetDeviceListForDeviceError(String message);
        void onDeviceFacilityLinkListDeviceError(String message);
    }
}
