/*
 * Deserializes the reply to the pending-transaction query into EbridgeMessage objects, then
 * post-processes them in place. Simple XML reads every mtc entry under RESULT_PATH into the
 * ebridgeMessages list. The caller must then call decryptAllFields once, which replaces each
 * encrypted field with its decrypted text. It also turns the priority and total-row strings into
 * integers, maps the acknowledge flag to 0 or 1, and reformats the sent time.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import com.gd.model.entity.EbridgeMessage;

import app.base.core.util.DateUtils;
import com.gd.utils.EncryptionKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class ResponseGetPendingTransactions {

    public static final Companion Companion = new Companion();

    public static final String RESULT_PATH = "Body/nv1Response/nv1Result/mgptlrb";

    /**
     * Shared by the deserializer, which fills it through setEbridgeMessages, and by
     * decryptAllFields, which edits these same message objects rather than copies.
     */
    public List<EbridgeMessage> ebridgeMessages = new ArrayList();

    // Decrypts the encrypted fields of every message in place and converts its sent time
    public final void decryptAllFields() {
        // Each field is overwritten with its decrypted form, so a second call would pass
        // already-decrypted text back into decryptString.
        for (EbridgeMessage message : this.ebridgeMessages) {
            String transactionId = message.getTransactionId();
            String decryptedSubject = null;
            message.setTransactionId(transactionId != null ? EncryptionKt.decryptString(transactionId) : null);
            String currentSentRow = message.getCurrentSentRow();
            message.setCurrentSentRow(currentSentRow != null ? EncryptionKt.decryptString(currentSentRow) : null);
            String transactionType = message.getTransactionType();
            message.setTransactionType(transactionType != null ? EncryptionKt.decryptString(transactionType) : null);
            String priorityString = message.getPriorityString();
            String decryptedPriority;
            Integer priority;
            // The priority arrives as an encrypted string that is decrypted and then parsed. A
            // value decrypting to "3" gives 3. A value decrypting to "high", or a missing
            // priority, leaves priority null, because toIntOrNull returns null for non-numeric
            // text.
            if (priorityString != null && (decryptedPriority = EncryptionKt.decryptString(priorityString)) != null) {
                priority = StringsKt.toIntOrNull(decryptedPriority);
            } else {
                priority = null;
            }
            message.setPriority(priority);
            String totalRowsString = message.getTotalRowsString();
            String decryptedTotalRows;
            Integer totalRows;
            // Same decrypt-then-parse chain as for priority, feeding setTotalRows; non-numeric or
            // missing text gives null.
            if (totalRowsString != null && (decryptedTotalRows = EncryptionKt.decryptString(totalRowsString)) != null) {
                totalRows = StringsKt.toIntOrNull(decryptedTotalRows);
            } else {
                totalRows = null;
            }
            message.setTotalRows(totalRows);
            String senderDeviceId = message.getSenderDeviceId();
            message.setSenderDeviceId(senderDeviceId != null ? EncryptionKt.decryptString(senderDeviceId) : null);
            String subject = message.getSubject();
            if (subject != null) {
                decryptedSubject = EncryptionKt.decryptString(subject);
            }
            message.setSubject(decryptedSubject);
            String requestAcknowledgeString = message.getRequestAcknowledgeString();
            // The acknowledge flag is not decrypted. Boolean.parseBoolean accepts only "true" in
            // any letter case, so "TRUE" gives 1, while "yes", "1" or null all give 0.
            message.setRequestAcknowledge(requestAcknowledgeString != null && Boolean.parseBoolean(requestAcknowledgeString) ? Integer.valueOf(1) : Integer.valueOf(0));
            // The sent time is replaced by whatever DateUtils.formatDate returns for the stored
            // value, so after this call getSentTime no longer holds the raw reply text.
            message.setSentTime(DateUtils.INSTANCE.formatDate(message.getSentTime()));
        }
    }

    @ElementList(entry = "mtc", inline = true, required = false)
    @Path(RESULT_PATH)
    public final List<EbridgeMessage> getEbridgeMessages() {
        return this.ebridgeMessages;
    }

    @ElementList(entry = "mtc", inline = true, required = false)
    @Path(RESULT_PATH)
    public final void setEbridgeMessages(List<EbridgeMessage> ebridgeMessages) {
        this.ebridgeMessages = ebridgeMessages;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
