/*
 * Maps the start-transaction SOAP reply to the transaction id found in the "mthd" element under
 * RESULT_PATH.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseStartTransaction {

    public static final String RESULT_PATH = "Body/jv1Response/jv1Result/mstb";
    public static final Companion Companion = new Companion(null);

    /**
     * Kept in the form received; this class has no decrypt step, so every reader gets the text
     * exactly as it arrived, or null when the element is absent.
     */
    private String encryptedTransactionId;

    @Path(RESULT_PATH)
    @Element(name = "mthd", required = false)
    public final String getEncryptedTransactionId() {
        return encryptedTransactionId;
    }

    @Path(RESULT_PATH)
    @Element(name = "mthd", required = false)
    public final void setEncryptedTransactionId(String encryptedTrxId) {
        encryptedTransactionId = encryptedTrxId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f defaultConstructorMarker) {
            this();
        }
    }
}
