/*
 * Maps the text-transaction send reply to a single boolean read from the "mstmrb" element under
 * RESULT_PATH.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendTextTransaction {

    public static final String RESULT_PATH = "Body/kv1Response/kv1Result";
    public static final Companion Companion = new Companion(null);

    /**
     * Stays false when the element is absent, because required = false lets parsing succeed
     * without it; a missing result and a false result therefore look the same to callers.
     */
    private boolean success;

    @Path(RESULT_PATH)
    @Element(name = "mstmrb", required = false)
    public final boolean getSuccess() {
        return this.success;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstmrb", required = false)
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
