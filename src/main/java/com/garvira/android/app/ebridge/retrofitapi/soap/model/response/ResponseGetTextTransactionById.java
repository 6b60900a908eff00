/*
 * Maps the single message returned by the text-transaction-by-id SOAP call and copies its
 * decrypted content into a caller's EbridgeMessage. The parser fills responseMessage from the
 * "mgttdrb" element under RESULT_PATH. setResponseValues only reads responseMessage and leaves it
 * encrypted, so the same parsed reply can be applied to more than one target.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import kotlin.e.b.f;
import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseGetTextTransactionById {

    public static final String RESULT_PATH = "Body/ov1Response/ov1Result";
    public static final Companion Companion = new Companion(null);

    /**
     * Holds null until the parser sets it, and stays null when the reply carries no "mgttdrb"
     * element; setResponseValues reports that case by returning false.
     */
    private EbridgeMessage responseMessage;

    @Path(RESULT_PATH)
    @Element(name = "mgttdrb", required = false)
    public final EbridgeMessage getResponseMessage() {
        return responseMessage;
    }

    @Path(RESULT_PATH)
    @Element(name = "mgttdrb", required = false)
    public final void setResponseMessage(EbridgeMessage responseMessage) {
        this.responseMessage = responseMessage;
    }

    // Copies the decrypted response fields into the given message; false when no response was received.
    public final boolean setResponseValues(EbridgeMessage ebridgeMessage) {
        i.g(ebridgeMessage, "ebridgeMessage");
        EbridgeMessage response = responseMessage;
        if (response == null) {
            return false;
        }

        // Only subject, sender device name, body and the acknowledge flag are written; every other
        // field of the target keeps the value it had before.
        String subject = response.getSubject();
        ebridgeMessage.setSubject(subject != null ? ExtensionsKt.decrypt(subject) : null);

        String senderDeviceName = response.getSenderDeviceName();
        ebridgeMessage.setSenderDeviceName(senderDeviceName != null ? ExtensionsKt.decrypt(senderDeviceName) : null);

        String body = response.getBody();
        ebridgeMessage.setBody(body != null ? ExtensionsKt.decrypt(body) : null);

        // Read without decrypt: "true" in any letter case gives 1, while null or any other text
        // gives 0.
        String requestAcknowledgeString = response.getRequestAcknowledgeString();
        ebridgeMessage.setRequestAcknowledge(requestAcknowledgeString != null
                && Boolean.parseBoolean(requestAcknowledgeString) ? Integer.valueOf(1) : Integer.valueOf(0));
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f defaultConstructorMarker) {
            this();
        }
    }
}
