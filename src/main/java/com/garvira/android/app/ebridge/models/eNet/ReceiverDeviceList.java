/*
 * Describes one receiving device in an XML message, where device id, priority and acknowledgement
 * flag are bound by Simple while name, transaction id and message id live only on the object. The
 * id and the flag are converted in their accessors, so those fields hold the XML form.
 */
package com.garvira.android.app.ebridge.models.eNet;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import org.simpleframework.xml.Element;

public class ReceiverDeviceList {

    @Element(name = "a:rdia", required = false)
    private String receiverDeviceId;
    @Element(name = "a:pb", required = false)
    private String priority;
    @Element(name = "a:rac", required = false)
    private String requestAck;

    private String receiverDeviceName;
    private String transactionId;
    private long messageId;

    /**
     * Pairs with setReceiverDeviceID, which stores GdUtils.encryptStringV1 output; this returns
     * GdUtils.decryptString of the stored text.
     */
    public String getReceiverDeviceId() {
        return GdUtils.decryptString(receiverDeviceId);
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public boolean getRequestACK() {
        return "true".equals(requestAck);
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException when unboxed; the
     * getter reads true only for the exact text "true".
     */
    public void setRequestACK(Boolean requestACK) {
        if (requestACK) {
            this.requestAck = "true";
        } else {
            this.requestAck = "false";
        }
    }

    public String getReceiverDeviceName() {
        return receiverDeviceName;
    }

    public void setReceiverDeviceName(String receiverDeviceName) {
        this.receiverDeviceName = receiverDeviceName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long id) {
        this.messageId = id;
    }

    public void setReceiverDeviceID(String deviceId) {
        this.receiverDeviceId = GdUtils.encryptStringV1(deviceId);
    }
}
