/*
 * Maps the pending-transactions SOAP reply onto a list of EbridgeMessage objects and then turns
 * their encrypted text fields into usable values. The Simple XML parser fills ebridgeMessages
 * through the annotated setter from each "mtc" element under RESULT_PATH. decryptAllFields is then
 * meant to run once on the parsed object: it overwrites every field with its decrypted form, so a
 * second call would pass already decrypted text back into decrypt.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.helpers.ExtensionsKt;
import com.garvira.android.app.ebridge.helpers.Utils;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;
import kotlin.j.n;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class ResponseGetPendingTransactions {

    /**
     * Used by both the getter and the setter annotations, so one edit here moves where the parser
     * looks for the message list.
     */
    public static final String RESULT_PATH = "Body/nv1Response/nv1Result/mgptlrb";
    public static final Companion Companion = new Companion(null);

    /**
     * Starts as an empty list, so code that reads it before or without parsing gets an empty list
     * rather than null, and the loop in decryptAllFields then does nothing.
     */
    private List<EbridgeMessage> ebridgeMessages = new ArrayList<>();

    /**
     * inline = true means the "mtc" entries sit directly under the path with no list wrapper
     * element; required = false lets a reply without entries parse without error.
     */
    @Path(RESULT_PATH)
    @ElementList(entry = "mtc", required = false, inline = true)
    public final List<EbridgeMessage> getEbridgeMessages() {
        return ebridgeMessages;
    }

    @Path(RESULT_PATH)
    @ElementList(entry = "mtc", required = false, inline = true)
    public final void setEbridgeMessages(List<EbridgeMessage> ebridgeMessages) {
        i.g(ebridgeMessages, "<set-?>");
        this.ebridgeMessages = ebridgeMessages;
    }

    // Decrypts the encrypted fields of every received message in place.
    public final void decryptAllFields() {
        // Each message is changed in place, so the objects returned by getEbridgeMessages hold
        // decrypted values after this loop.
        for (EbridgeMessage message : ebridgeMessages) {
            String transactionId = message.getTransactionId();
            message.setTransactionId(transactionId != null ? ExtensionsKt.decrypt(transactionId) : null);

            String currentSentRow = message.getCurrentSentRow();
            message.setCurrentSentRow(currentSentRow != null ? ExtensionsKt.decrypt(currentSentRow) : null);

            String transactionType = message.getTransactionType();
            message.setTransactionType(transactionType != null ? ExtensionsKt.decrypt(transactionType) : null);

            String priorityString = message.getPriorityString();
            String decryptedPriority;
            Integer priority;
            // Priority and total rows arrive as encrypted strings and are stored in separate
            // Integer fields: the string is decrypted and the result is handed to n.cG, while a
            // null string or a null decrypt result leaves the Integer null.
            if (priorityString != null && (decryptedPriority = ExtensionsKt.decrypt(priorityString)) != null) {
                priority = n.cG(decryptedPriority);
            } else {
                priority = null;
            }
            message.setPriority(priority);

            String totalRowsString = message.getTotalRowsString();
            String decryptedTotalRows;
            Integer totalRows;
            if (totalRowsString != null && (decryptedTotalRows = ExtensionsKt.decrypt(totalRowsString)) != null) {
                totalRows = n.cG(decryptedTotalRows);
            } else {
                totalRows = null;
            }
            message.setTotalRows(totalRows);

            String senderDeviceId = message.getSenderDeviceId();
            message.setSenderDeviceId(senderDeviceId != null ? ExtensionsKt.decrypt(senderDeviceId) : null);

            String subject = message.getSubject();
            message.setSubject(subject != null ? ExtensionsKt.decrypt(subject) : null);

            // Unlike the fields above, this flag is read without decrypt: only text that
            // Boolean.parseBoolean treats as true, such as "true" or "TRUE", gives 1, and null,
            // "false" or any other text gives 0.
            String requestAcknowledgeString = message.getRequestAcknowledgeString();
            message.setRequestAcknowledge(requestAcknowledgeString != null
                    && Boolean.parseBoolean(requestAcknowledgeString) ? Integer.valueOf(1) : Integer.valueOf(0));

            // The sent time is replaced by whatever getGmtStatusDateTime returns for the received
            // value, so after the loop the field no longer holds the raw server text.
            message.setSentTime(Utils.Companion.getGmtStatusDateTime(message.getSentTime()));
        }
    }

    /**
     * Companion has no fields or methods; its public constructor only delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(f defaultConstructorMarker) {
            this();
        }
    }
}
