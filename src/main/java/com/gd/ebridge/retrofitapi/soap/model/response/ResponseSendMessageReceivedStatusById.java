/*
 * Holds the result of reporting a message as received: whether the call succeeded, whether the
 * message counts as received, and the received time as raw text. Each is read from its own element
 * under RESULT_PATH. Simple binds each getter and setter pair to one element name, so mstrsrb,
 * mstrsrc and mstrsrd must stay identical on both sides.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendMessageReceivedStatusById {

    public static final Companion Companion = new Companion();

    public static final String RESULT_PATH = "Body/sv1Response/sv1Result";

    /**
     * Both flags are primitives that default to false, so a missing element reads as false, while
     * a missing receivedTime stays null.
     */
    public boolean isReceived;

    public boolean isSucceeded;

    public String receivedTime;

    @Element(name = "mstrsrd", required = false)
    @Path(RESULT_PATH)
    public final String getReceivedTime() {
        return this.receivedTime;
    }

    @Element(name = "mstrsrb", required = false)
    @Path(RESULT_PATH)
    public final boolean isReceived() {
        return this.isReceived;
    }

    @Element(name = "mstrsrc", required = false)
    @Path(RESULT_PATH)
    public final boolean isSucceeded() {
        return this.isSucceeded;
    }

    @Element(name = "mstrsrb", required = false)
    @Path(RESULT_PATH)
    public final void setReceived(boolean isReceived) {
        this.isReceived = isReceived;
    }

    @Element(name = "mstrsrd", required = false)
    @Path(RESULT_PATH)
    public final void setReceivedTime(String receivedTime) {
        this.receivedTime = receivedTime;
    }

    @Element(name = "mstrsrc", required = false)
    @Path(RESULT_PATH)
    public final void setSucceeded(boolean isSucceeded) {
        this.isSucceeded = isSucceeded;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
