/*
 * Maps the rv1 reply's single mgftdrb element onto an EbridgeMessage, then decrypts that message's
 * fields in place. Simple builds the EbridgeMessage from the nested element. Afterwards
 * decryptAllFields rewrites its text fields through ExtensionsKt.decrypt and fills its priority
 * and total-row values from their decrypted string forms. If the element was absent, the message
 * stays null and decryption changes nothing.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import kotlin.e.b.f;
import kotlin.j.n;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseGetFileTransaction {
    public static final String RESULT_PATH = "Body/rv1Response/rv1Result";

    /**
     * Null until the setter is called, because the mgftdrb element is optional, and every step of
     * decryptAllFields checks for this.
     */
    private EbridgeMessage fileTransaction;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        // Kotlin default-constructor marker
        public Companion(f marker) {
            this();
        }
    }

    public ResponseGetFileTransaction() {
    }

    /**
     * No data flag is set, so the element is read as a nested object of type EbridgeMessage rather
     * than as text.
     */
    @Element(name = "mgftdrb", required = false)
    @Path(RESULT_PATH)
    public final EbridgeMessage getFileTransaction() {
        return this.fileTransaction;
    }

    @Element(name = "mgftdrb", required = false)
    @Path(RESULT_PATH)
    public final void setFileTransaction(EbridgeMessage fileTransaction) {
        this.fileTransaction = fileTransaction;
    }

    /**
     * Each text field is decrypted in place with null kept as null. For example, a message with no
     * subject keeps subject null while its fileName is still decrypted. Running this twice would
     * decrypt already-decrypted text, so call it once per parsed reply.
     */
    public final void decryptAllFields() {
        if (this.fileTransaction != null) {
            EbridgeMessage message = this.fileTransaction;
            if (!(message == null)) {
                String transactionId = message.getTransactionId();
                message.setTransactionId(transactionId != null ? ExtensionsKt.decrypt(transactionId) : null);
            }
        }
        if (this.fileTransaction != null) {
            EbridgeMessage message = this.fileTransaction;
            if (!(message == null)) {
                String currentSentRow = message.getCurrentSentRow();
                message.setCurrentSentRow(currentSentRow != null ? ExtensionsKt.decrypt(currentSentRow) : null);
            }
        }
        if (this.fileTransaction != null) {
            EbridgeMessage message = this.fileTransaction;
            if (!(message == null)) {
                String transactionType = message.getTransactionType();
                message.setTransactionType(transactionType != null ? ExtensionsKt.decrypt(transactionType) : null);
            }
        }
        // Priority is rebuilt from its string form: the string is decrypted, the result is passed
        // to n.cG, and the Integer it yields is stored with setPriority. A null string or null
        // decrypted text stores null, replacing any earlier priority, and the string itself is
        // left unchanged.
        if (this.fileTransaction != null) {
            EbridgeMessage message = this.fileTransaction;
            if (!(message == null)) {
                String priorityString = message.getPriorityString();
                Integer priority = null;
                if (!(priorityString == null)) {
                    String decrypted = ExtensionsKt.decrypt(priorityString);
                    if (decrypted != null) {
                        priority = n.cG(decrypted);
                    }
                }
                message.setPriority(priority);
            }
        }
        // Total rows follow the same path as priority: getTotalRowsString is decrypted, passed to
        // n.cG and stored through setTotalRows, with null at any step giving null.
        if (this.fileTransaction != null) {
            EbridgeMessage message = this.fileTransaction;
            if (!(message == null)) {
                String totalRowsString = message.getTotalRowsString();
                Integer totalRows = null;
                if (!(totalRowsString == null)) {
                    String decrypted = ExtensionsKt.decrypt(totalRowsString);
                    if (decrypted != null) {
                        totalRows = n.cG(decrypted);
                    }
                }
                message.setTotalRows(totalRows);
            }
        }
        if (this.fileTransaction != null) {
            EbridgeMessage message = this.fileTransaction;
            if (!(message == null)) {
                String senderDeviceId = message.getSenderDeviceId();
                message.setSenderDeviceId(senderDeviceId != null ? ExtensionsKt.decrypt(senderDeviceId) : null);
            }
        }
        if (this.fileTransaction != null) {
            EbridgeMessage message = this.fileTransaction;
            if (!(message == null)) {
                String subject = message.getSubject();
                message.setSubject(subject != null ? ExtensionsKt.decrypt(subject) : null);
            }
        }
        if (this.fileTransaction != null) {
            EbridgeMessage message = this.fileTransaction;
            if (!(message == null)) {
                String fileName = message.getFileName();
                message.setFileName(fileName != null ? ExtensionsKt.decrypt(fileName) : null);
            }
        }
        if (this.fileTransaction != null) {
            EbridgeMessage message = this.fileTransaction;
            if (!(message == null)) {
                String fileExtension = message.getFileExtension();
                message.setFileExtension(fileExtension != null ? ExtensionsKt.decrypt(fileExtension) : null);
            }
        }
    }
}
