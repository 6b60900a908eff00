/*
 * Maps the reply to an opened-status update into two flags and a timestamp, all read from sibling
 * elements under RESULT_PATH. Every element is optional, so callers see default values for
 * anything the server leaves out.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendMessageOpenedStatusById {

    public static final String RESULT_PATH = "Body/tv1Response/tv1Result";
    public static final Companion Companion = new Companion(null);

    /**
     * Filled from "mstosrb"; both booleans start as false, so an element that is absent reads the
     * same as an explicit false.
     */
    private boolean isOpened;

    private boolean isSucceeded;

    /**
     * Kept as the raw string from "mstosrd" with no date conversion in this class, and null when
     * the element is missing.
     */
    private String openedTime;

    @Path(RESULT_PATH)
    @Element(name = "mstosrb", required = false)
    public final boolean isOpened() {
        return this.isOpened;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstosrb", required = false)
    public final void setOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstosrc", required = false)
    public final boolean isSucceeded() {
        return this.isSucceeded;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstosrc", required = false)
    public final void setSucceeded(boolean isSucceeded) {
        this.isSucceeded = isSucceeded;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstosrd", required = false)
    public final String getOpenedTime() {
        return this.openedTime;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstosrd", required = false)
    public final void setOpenedTime(String openedTime) {
        this.openedTime = openedTime;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f defaultConstructorMarker) {
            this();
        }
    }
}
