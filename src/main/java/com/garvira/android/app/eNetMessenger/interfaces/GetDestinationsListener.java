/*
 * Routes the outcome of one HTTP request to one of three callbacks, chosen by the SOAP action
 * given at construction. onResponse and onErrorResponse each switch on that action string, start a
 * new named thread and, inside it, pass the raw response or error text to the matching method of
 * the response or error listener. Both listeners are optional and are set separately after
 * construction; while one is null, results for it are only logged. An action matching none of the
 * three cases is ignored without any dispatch.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

import com.garvira.android.app.eNetMessenger.models.networking.HttpURLConnectionRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("Convert2Lambda")
public class GetDestinationsListener implements HttpURLConnectionRequest.HttpURLConnectionRequestListener {
    /**
     * Fixed at construction and compared by exact string value in both callbacks; a null value
     * would make either switch throw a NullPointerException.
     */
    private String soapAction;
    /**
     * Optional; checked for null inside each worker thread just before it is called.
     */
    private GetDestinationsResponseListener getDestinationsResponseListener;
    private GetDestinationsErrorListener getDestinationsErrorListener;
    private Logger gdLog = LoggerFactory.getLogger(getClass());

    public GetDestinationsListener(String soapAction) {
        this.soapAction = soapAction;
    }

    /**
     * Logs the error text, then hands it to the error listener method matching the SOAP action on
     * a new thread, so the calling thread does not wait for listener work.
     */
    @Override
    public void onErrorResponse(String errorMsg) {
        //debugging
        try {
            gdLog.debug("Failed to get the server response");
            gdLog.debug("Error Message: " + errorMsg);
            gdLog.debug("Error Message: " + errorMsg);
        } catch (Exception ex) {
            gdLog.debug("Failed to get the message from the error");
        }

        // Only these three action strings are dispatched; any other value matches no case and
        // there is no default, leaving only the debug lines above.
        switch (this.soapAction) {
            case "http://GD.GDServer.Services/HIPAAFacilityServices/IHIPAAFacilityService/cv1":
                // Each case starts its own named thread, so callbacks may run concurrently with
                // the caller and with one another.
                new Thread(() -> {
                    gdLog.debug("Error when getting facility list");

                    if (getDestinationsErrorListener != null) {
                        getDestinationsErrorListener.onGetFacilityListForDeviceError(errorMsg);
                    }

                }, "facility-list-error").start();
                break;
            case "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/dv1":
                new Thread(() -> {
                    gdLog.debug("Error when getting device list");

                    if (getDestinationsErrorListener != null) {
                        getDestinationsErrorListener.onGetDeviceListForDeviceError(errorMsg);
                    }

                }, "device-list-error").start();
                break;
            case "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/ev1":
                new Thread(() -> {
                    gdLog.debug("Error when getting device facility link list");

                    if (getDestinationsErrorListener != null) {
                        getDestinationsErrorListener.onDeviceFacilityLinkListDeviceError(errorMsg);
                    }

                }, "device-facility-link-error").start();
                break;
        }
    }

    /**
     * Mirrors onErrorResponse: the same three actions select which response method receives the
     * raw response text on a new thread. Unlike the error path, nothing is logged before the
     * switch, so an unmatched action leaves no trace.
     */
    @Override
    public void onResponse(String response) {
        switch (this.soapAction) {
            case "http://GD.GDServer.Services/HIPAAFacilityServices/IHIPAAFacilityService/cv1":
                // The thread name shows which request type produced the callback when inspecting
                // running threads.
                new Thread(() -> {
                    gdLog.debug("Got the server response for facility list");

                    if (getDestinationsResponseListener != null) {
                        getDestinationsResponseListener.onGetFacilityListForDeviceResponse(response);
                    }

                }, "facility-list-response").start();
                break;
            case "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/dv1":
                new Thread(() -> {
                    gdLog.debug("Got the server response for device list");

                    if (getDestinationsResponseListener != null) {
                        getDestinationsResponseListener.onGetDeviceListForDeviceResponse(response);
                    }

                }, "device-list-response").start();
                break;
            case "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/ev1":
                new Thread(() -> {
                    gdLog.debug("Got the server response for device facility link list");

                    if (getDestinationsResponseListener != null) {
                        getDestinationsResponseListener.onDeviceFacilityLinkListDeviceResponse(response);
                    }

                }, "device-facility-link-response").start();
                break;
        }
    }

    /**
     * Can be set at any time; if it is still null when a worker thread checks it, that response
     * goes unhandled beyond the debug log.
     */
    public void setGetDestinationsResponseListener(GetDestinationsResponseListener getDestinationsResponseListener) {
        this.getDestinationsResponseListener = getDestinationsResponseListener;
    }

    /**
     * One method per SOAP action handled above; each receives the unparsed response string.
     */
    @SuppressWarnings("WeakerAccess")
    public interface GetDestinationsResponseListener {
        void onGetFacilityListForDeviceResponse(final String response);

        void onGetDeviceListForDeviceResponse(final String response);

        void onDeviceFacilityLinkListDeviceResponse(final String response);
    }

    public void setGetDestinationsErrorListener(GetDestinationsErrorListener getDestinationsErrorListener) {
        this.getDestinationsErrorListener = getDestinationsErrorListener;
    }

    /**
     * Counterpart of the response interface, receiving the error text for the same three actions.
     */
    @SuppressWarnings("WeakerAccess")
    public interface GetDestinationsErrorListener {
        void onGetFacilityListForDeviceError(final String errorMsg);

        void onGetDeviceListForDeviceError(final String errorMsg);

        void onDeviceFacilityLinkListDeviceError(final String errorMsg);
    }
}
