/*
 * Maps the reply to a received-status update into two flags and a timestamp, all read from sibling
 * elements under RESULT_PATH. Every element is optional, so callers see default values for
 * anything the server leaves out.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendMessageReceivedStatusById {

    public static final String RESULT_PATH = "Body/sv1Response/sv1Result";
    public static final Companion Companion = new Companion(null);

    /**
     * Filled from "mstrsrb"; both booleans start as false, so an element that is absent reads the
     * same as an explicit false.
     */
    private boolean isReceived;

    private boolean isSucceeded;

    /**
     * Kept as the raw string from "mstrsrd" with no date conversion in this class, and null when
     * the element is missing.
     */
    private String receivedTime;

    @Path(RESULT_PATH)
    @Element(name = "mstrsrb", required = false)
    public final boolean isReceived() {
        return this.isReceived;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstrsrb", required = false)
    public final void setReceived(boolean isReceived) {
        this.isReceived = isReceived;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstrsrc", required = false)
    public final boolean isSucceeded() {
        return this.isSucceeded;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstrsrc", required = false)
    public final void setSucceeded(boolean isSucceeded) {
        this.isSucceeded = isSucceeded;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstrsrd", required = false)
    public final String getReceivedTime() {
        return this.receivedTime;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstrsrd", required = false)
    public final void setReceivedTime(String receivedTime) {
        this.receivedTime = receivedTime;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f defaultConstructorMarker) {
            this();
        }
    }
}
