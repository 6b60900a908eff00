/*
 * Holds the result of reporting a message as opened: whether the call succeeded, whether the
 * message counts as opened, and the opened time as raw text. Each is read from its own element
 * under RESULT_PATH. Simple binds each getter and setter pair to one element name, so mstosrb,
 * mstosrc and mstosrd must stay identical on both sides.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendMessageOpenedStatusById {

    public static final Companion Companion = new Companion();

    public static final String RESULT_PATH = "Body/tv1Response/tv1Result";

    /**
     * Both flags are primitives that default to false, so a missing element reads as false, while
     * a missing openedTime stays null.
     */
    public boolean isOpened;

    public boolean isSucceeded;

    public String openedTime;

    @Element(name = "mstosrd", required = false)
    @Path(RESULT_PATH)
    public final String getOpenedTime() {
        return this.openedTime;
    }

    @Element(name = "mstosrb", required = false)
    @Path(RESULT_PATH)
    public final boolean isOpened() {
        return this.isOpened;
    }

    @Element(name = "mstosrc", required = false)
    @Path(RESULT_PATH)
    public final boolean isSucceeded() {
        return this.isSucceeded;
    }

    @Element(name = "mstosrb", required = false)
    @Path(RESULT_PATH)
    public final void setOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }

    @Element(name = "mstosrd", required = false)
    @Path(RESULT_PATH)
    public final void setOpenedTime(String openedTime) {
        this.openedTime = openedTime;
    }

    @Element(name = "mstosrc", required = false)
    @Path(RESULT_PATH)
    public final void setSucceeded(boolean isSucceeded) {
        this.isSucceeded = isSucceeded;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
