/*
 * Holds one message as read from XML through the Simple XML framework. Each field with an @Element
 * annotation binds to a child element with that short name, and required = false lets the element
 * be absent without a parse error. Fields without the annotation are not filled from XML.
 */
package com.garvira.android.app.eNetMessenger.models;

import org.simpleframework.xml.Element;

public final class EbridgeMessage {

    /**
     * Starts as an empty string, so it is non-null even when nothing sets it, unlike the other
     * string fields.
     */
    private String messageLastStatus = "";

    @Element(name = "mtc1", required = false)
    private String transactionId;
    @Element(name = "mtc9", required = false)
    private String requestAcknowledge;
    @Element(name = "mtc4", required = false)
    private String priority;
    @Element(name = "mtc3", required = false)
    private String transactionType;
    @Element(name = "mtc7", required = false)
    private String senderDeviceId;
    private String receiverDeviceId;
    @Element(name = "mtc10", required = false)
    private String senderDeviceName;
    private String receiverDeviceName;
    @Element(name = "mtc6", required = false)
    private String sentTime;
    private int id, direction;
    @Element(name = "mttd", required = false)
    private String body;
    @Element(name = "mtc8", required = false)
    private String subject;
    private String acknowledgeTime, deliveredTime, openedTime;
    @Element(name = "mtc2", required = false)
    private String currentSentRow;
    @Element(name = "mtc5", required = false)
    private String totalRowCount;
    /**
     * Plain ints that are not mapped from XML, so they stay zero until set.
     */
    private int currentPartSending, totalPartsToSend;
    private boolean messageAcknowledge;
    private boolean succeedStatusFromServer;
    private boolean sentTimeStatus, deliveredTimeStatus, openedTimeStatus, acknowledgeTimeStatus, syncStatus;
}
