/*
 * Builds the SOAP envelope that sends one text message's content to the transaction service, as
 * element kv1 inside s:Body. The constructor reads an EbridgeMessage and copies its fields into
 * the nested Request. Body, total row count, receiver device id and transaction id each go through
 * ExtensionsKt.encrypt, priority is written as plain text, and rowId and transactionType are fixed
 * constants. A null source field leaves its target null, and because every element is declared
 * with required = false, that element is simply omitted from the XML.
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
public final class RequestSendTextTransaction
{
    /**
     * Created eagerly so the constructor can fill it; replacing it through setRequest discards
     * everything the constructor wrote.
     */
    private Request request = new Request();

    @Namespace(prefix = "", reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "kv1", required = false)
    @Path(value = "s:Body")
    public final Request getRequest() {
        return this.request;
    }

    @Namespace(prefix = "", reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "kv1", required = false)
    @Path(value = "s:Body")
    public final void setRequest( Request request) {
        i.g(request, "<set-?>");
        this.request = request;
    }

    @Order(elements = {"a", "b", "c", "d", "e", "f", "g"})
    public static final class Request
    {
        private String encryptedMessageDetails;

        private String encryptedTotalRows;

        private String priority;

        private String encryptedReceiverDeviceId;

        private String rowId;

        private String transactionType;

        private String encryptedTransactionId;

        @Element(name = "a", required = false)
        public final String getEncryptedMessageDetails() {
            return this.encryptedMessageDetails;
        }

        @Element(name = "a", required = false)
        public final void setEncryptedMessageDetails(String body) {
            this.encryptedMessageDetails = body;
        }

        @Element(name = "b", required = false)
        public final String getEncryptedTotalRows() {
            return this.encryptedTotalRows;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedTotalRows(String totalRows) {
            this.encryptedTotalRows = totalRows;
        }

        @Element(name = "c", required = false)
        public final String getPriority() {
            return this.priority;
        }

        @Element(name = "c", required = false)
        public final void setPriority(String priority) {
            this.priority = priority;
        }

        @Element(name = "d", required = false)
        public final String getEncryptedReceiverDeviceId() {
            return this.encryptedReceiverDeviceId;
        }

        @Element(name = "d", required = false)
        public final void setEncryptedReceiverDeviceId(String receiverDeviceId) {
            this.encryptedReceiverDeviceId = receiverDeviceId;
        }

        @Element(name = "e", required = false)
        public final String getRowId() {
            return this.rowId;
        }

        @Element(name = "e", required = false)
        public final void setRowId( String  value) {
            i.g(value, "<set-?>");
            this.rowId = value;
        }

        @Element(name = "f", required = false)
        public final String getTransactionType() {
            return this.transactionType;
        }

        @Element(name = "f", required = false)
        public final void setTransactionType( String  value) {
            i.g(value, "<set-?>");
            this.transactionType = value;
        }

        @Element(name = "g", required = false)
        public final String getEncryptedTransactionId() {
            return this.encryptedTransactionId;
        }

        @Element(name = "g", required = false)
        public final void setEncryptedTransactionId(String transactionId) {
            this.encryptedTransactionId = transactionId;
        }

        // Defaults so a Request built on its own already carries rowId "1" and transactionType
        // "TTT"; the outer constructor writes the same values again.
        public Request () {
            this.rowId = "1";
            this.transactionType = "TTT";
        }
    }

    public RequestSendTextTransaction(EbridgeMessage ebridgeMessage)
    {
        i.g(ebridgeMessage, "ebridgeMessage");

        // this.request is re-read before each group of setters, but every group writes to the same
        // instance created by the field initializer.
        Request request = this.request;

        String body = ebridgeMessage.getBody();

        String encrypted;
        if (body != null) {
            encrypted = ExtensionsKt.encrypt(body);
        } else {
            encrypted = null;
        }

        request.setEncryptedMessageDetails(encrypted);
        request = this.request;
        Integer totalRows = ebridgeMessage.getTotalRows();

        String encryptedTotalRows;
        // In this labeled block the break skips the fallback null assignment once the count has
        // been encrypted, so a totalRows of 5 becomes encrypt("5") and a null count leaves element
        // b out.
        encryptTotalRows: {
            String totalRowsText;

            if (totalRows != null)
            {
                totalRowsText = String.valueOf(totalRows.intValue());
                if (totalRowsText != null)
                {
                    encryptedTotalRows = ExtensionsKt.encrypt(totalRowsText);
                    break encryptTotalRows;
                }
            }

            encryptedTotalRows = null;
        }

        request.setEncryptedTotalRows(encryptedTotalRows);
        request = this.request;
        Integer priority = ebridgeMessage.getPriority();

        // the server expects the priority shifted up by one
        String priorityText;
        if (priority != null) {
            // Worked values: priority 0 is sent as "1" and 2 as "3". Unlike the other fields, it
            // is not passed through encrypt.
            priorityText = String.valueOf(priority.intValue() + 1);
        } else {
            priorityText = null;
        }

        request.setPriority(priorityText);
        request = this.request;

        // The receiver id is encrypted like the body; the local variable encrypted is reused for
        // body, receiver and transaction id.
        String receiverDeviceId = ebridgeMessage.getReceiverDeviceId();
        if (receiverDeviceId != null) {
            encrypted = ExtensionsKt.encrypt(receiverDeviceId);
        } else {
            encrypted = null;
        }

        request.setEncryptedReceiverDeviceId(encrypted);
        request = this.request;

        // rowId and transactionType do not come from the message; they are the same for every
        // request of this type.
        request.setRowId("1");

        request = this.request;

        request.setTransactionType("TTT");
        request = this.request;
        // The transaction id fills element g, the last slot in the @Order list.
        String transactionId = ebridgeMessage.getTransactionId();
        if (transactionId != null) {
            encrypted = ExtensionsKt.encrypt(transactionId);
        } else {
            encrypted = null;
        }

        request.setEncryptedTransactionId(encrypted);
    }
}
