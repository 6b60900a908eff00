/*
 * Binds the file-transaction response, a single EbridgeMessage read from element mgftdrb under
 * Body/rv1Response/rv1Result, and decrypts it in place. decryptAllFields works through nine of the
 * message's fields in a fixed pattern: it skips the field if the message is null, writes null back
 * if the field is null, and otherwise stores the decrypted value. Priority and total rows are read
 * from their string forms, decrypted and parsed to Integer, and the result goes to separate
 * setters.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import com.gd.model.entity.EbridgeMessage;

import com.gd.utils.EncryptionKt;

import kotlin.text.StringsKt;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseGetFileTransaction {
    public static final String RESULT_PATH = "Body/rv1Response/rv1Result";

    public static final class Companion {
        public Companion() {
        }

    }

    /**
     * No data = true here, because the element maps to a whole EbridgeMessage object; with
     * required = false a missing mgftdrb leaves fileTransaction null.
     */
    @Path("Body/rv1Response/rv1Result")
    @Element(
            name = "mgftdrb",
            required = false
    )
    public final EbridgeMessage getFileTransaction() {
        return this.fileTransaction;
    }

    @Path("Body/rv1Response/rv1Result")
    @Element(
            name = "mgftdrb",
            required = false
    )
    public final void setFileTransaction(EbridgeMessage fileTransaction) {
        this.fileTransaction = fileTransaction;
    }

    /**
     * Null until the parser sets it; every step of decryptAllFields checks for that first.
     */
    public EbridgeMessage fileTransaction;

    public static final Companion Companion = new Companion();

    /**
     * Call once after parsing, since each handled field is overwritten with its decrypted value.
     */
    public final void decryptAllFields() {
    	
        if(fileTransaction != null) {
        	
        	String decrypted;
        	
        	// The important check is on the field: a null transaction id is written back as null
        	// rather than passed to decryptString.
        	if (fileTransaction != null && fileTransaction.getTransactionId() != null) {
                String encrypted = fileTransaction.getTransactionId();
                decrypted = EncryptionKt.decryptString(encrypted);
            } else {
                decrypted = null;
            }
        	
            fileTransaction.setTransactionId(decrypted);
        }

        if(fileTransaction != null) {
        	
        	String decrypted;
        	
        	if (fileTransaction != null && fileTransaction.getCurrentSentRow() != null) {
                String encrypted = fileTransaction.getCurrentSentRow();
                decrypted = EncryptionKt.decryptString(encrypted);
            } else {
                decrypted = null;
            }
        	
            fileTransaction.setCurrentSentRow(decrypted);
        }

        if(fileTransaction != null) {
        	
        	String decrypted;
        	
        	if (fileTransaction != null && fileTransaction.getTransactionType() != null) {
                String encrypted = fileTransaction.getTransactionType();
                decrypted = EncryptionKt.decryptString(encrypted);
            } else {
                decrypted = null;
            }
            
            fileTransaction.setTransactionType(decrypted);
        }

        // Priority is read from getPriorityString but stored through setPriority as an Integer;
        // the priority string itself is not overwritten and stays encrypted.
        if(fileTransaction != null) {
        	
        	Integer parsed;
        	
        	if (fileTransaction != null && fileTransaction.getPriorityString() != null) {
                String value = fileTransaction.getPriorityString();
                value = EncryptionKt.decryptString(value);
                
                // Non-numeric values become null
                if (value != null) {
                    // toIntOrNull turns "3" into 3 and "-1" into -1, but gives null for "high",
                    // for "" and for "2147483648", which overflows Int.
                    parsed = StringsKt.toIntOrNull(value);
                } else {
                    parsed = null;
                }

            } else {
                parsed = null;
            }
        	
            fileTransaction.setPriority(parsed);
        }

        if (fileTransaction != null) {
        	
        	Integer parsed;
        	
        	// Total rows follow the same path as priority: the string form is decrypted and
        	// parsed, and the result goes to setTotalRows.
        	if (fileTransaction != null && fileTransaction.getTotalRowsString() != null) {
                String value = fileTransaction.getTotalRowsString();
                value = EncryptionKt.decryptString(value);
                
                if (value != null) {
                    parsed = StringsKt.toIntOrNull(value);
                } else {
                    parsed = null;
                }
                
            } else {
                parsed = null;
            }
        	
            fileTransaction.setTotalRows(parsed);
        }

        // The remaining fields (sender device id, subject, file name and extension) stay strings:
        // each one is decrypted when non-null and otherwise left null.
        if (fileTransaction != null) {
        	
        	String decrypted;
        	
        	if (fileTransaction != null && fileTransaction.getSenderDeviceId() != null) {
                String encrypted = fileTransaction.getSenderDeviceId();
                decrypted = EncryptionKt.decryptString(encrypted);
            } else {
                decrypted = null;
            }
        	
            fileTransaction.setSenderDeviceId(decrypted);
        }

        if (fileTransaction != null) {
        	
        	String decrypted;
        	
        	if (fileTransaction != null && fileTransaction.getSubject() != null) {
                String encrypted = fileTransaction.getSubject();
                decrypted = EncryptionKt.decryptString(encrypted);
            } else {
                decrypted = null;
            }
        	
            fileTransaction.setSubject(decrypted);
        }

        if (fileTransaction != null) {
        	
        	String decrypted;
        	
        	if (fileTransaction != null && fileTransaction.getFileName() != null) {
                String encrypted = fileTransaction.getFileName();
                decrypted = EncryptionKt.decryptString(encrypted);
            } else {
                decrypted = null;
            }
            
            fileTransaction.setFileName(decrypted);
        }

        if (fileTransaction != null) {

        	String decrypted;
        	
        	if (fileTransaction != null && fileTransaction.getFileExtension() != null) {
                String encrypted = fileTransaction.getFileExtension();
                decrypted = EncryptionKt.decryptString(encrypted);
            } else {
                decrypted = null;
            }
        	
            fileTransaction.setFileExtension(decrypted);
        }

    }
}
