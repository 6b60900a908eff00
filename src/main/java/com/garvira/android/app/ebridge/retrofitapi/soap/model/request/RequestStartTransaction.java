/*
 * Builds the SOAP envelope that opens a message transaction, as element jv1 inside s:Body in the
 * transaction-services namespace. The constructor maps one EbridgeMessage onto the nested Request.
 * Sender device id, total row count and subject go through ExtensionsKt.encrypt, the acknowledge
 * flag becomes a boolean, and callId is left null. Because every element is optional, null fields
 * are dropped from the XML, except d, which is a primitive boolean and so is always written.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
@Root(name = "Envelope")
public final class RequestStartTransaction
{
    private Request request = new Request();

    @Namespace(prefix = "", reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "jv1",required = false)
    @Path(value = "s:Body")
    public final Request getRequest() {
        return this.request;
    }

    @Namespace(prefix = "", reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "jv1",required = false)
    @Path(value = "s:Body")
    public final void setRequest( Request request) {
        i.g(request, "<set-?>");
        this.request = request;
    }

    /**
     * Output order is call id, sender, record number, acknowledge flag, subject.
     */
    @Order(elements = {"a", "b", "c", "d","e"})
    public static final class Request
    {
        private String callId;

        private String encryptedSenderDeviceId;

        private String encryptedRecordNumber;

        // Primitive, so it defaults to false and can never be missing from the output.
        private boolean requiresAcknowledge;

        private String encryptedSubject;

        @Element(name = "a", required = false)
        public final String getCallId() {
            return this.callId;
        }

        @Element(name = "a", required = false)
        public final void setCallId(String callId) {
            this.callId = callId;
        }

        @Element(name = "b", required = false)
        public final String getEncryptedSenderDeviceId() {
            return this.encryptedSenderDeviceId;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedSenderDeviceId(String senderDeviceId) {
            this.encryptedSenderDeviceId = senderDeviceId;
        }

        @Element(name = "c", required = false)
        public final String getEncryptedRecordNumber() {
            return this.encryptedRecordNumber;
        }

        @Element(name = "c", required = false)
        public final void setEncryptedRecordNumber(String recordNumber) {
            this.encryptedRecordNumber = recordNumber;
        }

        @Element(name = "d", required = false)
        public final boolean getRequiresAcknowledge() {
            return this.requiresAcknowledge;
        }

        @Element(name = "d", required = false)
        public final void setRequiresAcknowledge(boolean requiresAcknowledge) {
            this.requiresAcknowledge = requiresAcknowledge;
        }

        @Element(name = "e" , required = false)
        public final String getEncryptedSubject() {
            return this.encryptedSubject;
        }

        @Element(name = "e" , required = false)
        public final void setEncryptedSubject(String subject) {
            this.encryptedSubject = subject;
        }
    }

    public RequestStartTransaction(EbridgeMessage record)
    {
        i.g(record, "ebridgeMessage");

        Request request = this.request;
        // callId is set to null explicitly, so element a is left out of the request.
        request.setCallId(null);
        request = this.request;

        String senderDeviceId = record.getSenderDeviceId();
        String encrypted = null;
        if (senderDeviceId != null) {
            encrypted = ExtensionsKt.encrypt(senderDeviceId);
        }
        request.setEncryptedSenderDeviceId(encrypted);
        // The row count goes out as element c; a total of 12, for example, is turned into the text
        // "12" before encryption.
        encrypted = ExtensionsKt.encrypt(String.valueOf(record.getTotalRows()));
        request.setEncryptedRecordNumber(encrypted);
        request = this.request;
        Integer requestAcknowledge = record.getRequestAcknowledge();
        // Only the value 1 sets the flag; 0, 2 or a null field all send false.
        request.setRequiresAcknowledge(requestAcknowledge != null && requestAcknowledge.intValue() == 1);
        request = this.request;

        // The subject may be null, in which case element e is left out.
        String subject = record.getSubject();
        encrypted = null;
        if (subject != null) {
            encrypted = ExtensionsKt.encrypt(subject);
        }
        request.setEncryptedSubject(encrypted);
    }
}
