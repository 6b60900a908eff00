/*
 * Reads the reply to a fetch of one text transaction into a single EbridgeMessage, found at
 * mgttdrb under RESULT_PATH. The caller then copies its decrypted fields into an existing message
 * with setResponseValues. The deserialized message itself is never decrypted; only the values
 * written into the target are plain text.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import com.gd.model.entity.EbridgeMessage;

import com.gd.utils.EncryptionKt;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseGetTextTransactionById {

    public static final Companion Companion = new Companion();

    public static final String RESULT_PATH = "Body/ov1Response/ov1Result";

    public EbridgeMessage responseMessage;

    @Element(name = "mgttdrb", required = false)
    @Path(RESULT_PATH)
    public final EbridgeMessage getResponseMessage() {
        return this.responseMessage;
    }

    @Element(name = "mgttdrb", required = false)
    @Path(RESULT_PATH)
    public final void setResponseMessage(EbridgeMessage ebridgeMessage) {
        this.responseMessage = ebridgeMessage;
    }

    // Copies the decrypted response values into the given message; false if there is no response
    public final boolean setResponseValues(EbridgeMessage ebridgeMessage) {
        EbridgeMessage responseMessage = this.responseMessage;
        String decryptedBody = null;
        // A reply without the mgttdrb element leaves responseMessage null, and then the target is
        // left untouched.
        if (responseMessage == null) {
            return false;
        }
        String subject = responseMessage.getSubject();
        // Only subject, sender device name, body and the acknowledge flag are written; every other
        // field of the target keeps its previous value. An encrypted value that is null is copied
        // as null.
        ebridgeMessage.setSubject(subject != null ? EncryptionKt.decryptString(subject) : null);
        String senderDeviceName = responseMessage.getSenderDeviceName();
        ebridgeMessage.setSenderDeviceName(senderDeviceName != null ? EncryptionKt.decryptString(senderDeviceName) : null);
        String body = responseMessage.getBody();
        if (body != null) {
            decryptedBody = EncryptionKt.decryptString(body);
        }
        ebridgeMessage.setBody(decryptedBody);
        String requestAcknowledgeString = responseMessage.getRequestAcknowledgeString();
        // Unlike the other fields, this flag is parsed without decryption: "true" in any case
        // becomes 1, and any other text or null becomes 0.
        ebridgeMessage.setRequestAcknowledge(requestAcknowledgeString != null && Boolean.parseBoolean(requestAcknowledgeString) ? Integer.valueOf(1) : Integer.valueOf(0));
        return true;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
