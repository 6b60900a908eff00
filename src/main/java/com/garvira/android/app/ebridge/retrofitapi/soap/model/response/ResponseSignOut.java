/*
 * Maps the sign-out SOAP reply to a single boolean.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSignOut {

    /**
     * The path stops at the Response element, and the boolean is the text of hid1020Result itself
     * rather than an element nested inside the result.
     */
    public static final String RESULT_PATH = "Body/hid1020Response";
    public static final Companion Companion = new Companion(null);

    /**
     * Stays false when hid1020Result is missing, so an absent result looks the same as a failed
     * sign-out.
     */
    private boolean success;

    @Path(RESULT_PATH)
    @Element(name = "hid1020Result", required = false)
    public final boolean getSuccess() {
        return this.success;
    }

    @Path(RESULT_PATH)
    @Element(name = "hid1020Result", required = false)
    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f defaultConstructorMarker) {
            this();
        }
    }
}
