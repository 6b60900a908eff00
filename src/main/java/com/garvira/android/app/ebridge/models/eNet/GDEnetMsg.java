/*
 * Models one eNet message, with some fields mapped to XML elements through Simple XML and the rest
 * held only in memory. The mapped fields are all strings, so the numeric and boolean accessors
 * convert on every call: setters store String.valueOf, and getters parse the string back. The body
 * is URL-decoded and reduced to plain text when set, and has its line endings normalized when
 * read. Timestamps are stored exactly as given and converted from GMT to local time only by their
 * getters. The status flags, the *InDatabase flags and the two server flags are independent
 * booleans that start false and change only through their setters.
 */
package com.garvira.android.app.ebridge.models.eNet;

import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.simpleframework.xml.Element;

public class GDEnetMsg {
    /**
     * Codes for m_nDirection; because an int field starts at 0, a new message reads as
     * MSG_DIRECTION_OUTGOING until setDirection is called.
     */
    public static final int MSG_DIRECTION_OUTGOING = 0;
    public static final int MSG_DIRECTION_INCOMING = 1;

    /**
     * Values returned by getTransactionType; setTransactionType stores them as the strings "0" and
     * "1".
     */
    public static final int MSG_TRANSACTION_TYPE_TEXT = 0;
    public static final int MSG_TRANSACTION_TYPE_FILE = 1;

    private boolean m_bSentStatus, m_bDeliveredStatus, m_bOpenedStatus, m_bAckStatus;

    /**
     * Nothing here ties these flags to each other, to the four flags above or to the times; each
     * changes only through its own setter.
     */
    private boolean m_bMsgSendStatusInDatabase;
    private boolean m_bMsgDeliveredStatusInDatabase;
    private boolean m_bMsgOpenedStatusInDatabase;
    private boolean m_bMsgAcknowledgedInDatabase;
    private boolean m_bMsgStatusSyncWithServer;
    private boolean succeedStatusFromServer;

    /**
     * These times are not mapped to XML, unlike m_strTimeSent; each getter converts its raw string
     * from GMT to local time on every call.
     */
    private String m_strTimeDelivered, m_strTimeOpened, m_strTimeAck;
    private int m_nDirection;

    /**
     * Each annotated field below is mapped to the named XML element; required = false lets the
     * element be absent, which leaves the field null, and numbers and flags are kept here as
     * strings.
     */
    @Element(name = "mtc1", required = false)
    private String m_strTransactionId;
    @Element(name = "mtc3", required = false)
    private String m_nTransactionType;
    @Element(name = "mtc9", required = false)
    private String m_bReqAcknowledge;
    @Element(name = "mtc8", required = false)
    private String m_strSubject;
    @Element(name = "mttd", required = false)
    private String m_strBody;
    @Element(name = "mtc10", required = false)
    private String m_strSenderDeviceName;
    @Element(name = "mtc7", required = false)
    private String m_strSenderDeviceId;
    @Element(name = "mtc4", required = false)
    private String m_nPriority;
    @Element(name = "mtc5", required = false)
    private String m_nNoOfRows;
    @Element(name = "mtc2", required = false)
    private String m_nCurrentSentRow;
    @Element(name = "mtc6", required = false)
    private String m_strTimeSent;

    /**
     * Not mapped to XML, so these values exist only while this object is held in memory.
     */
    private String m_strLocalTransactionId;
    private String m_strReceiverDeviceName;
    private String m_strReceiverDeviceId;

    /**
     * Plain ints outside the XML mapping, both 0 until set, unlike the string-backed m_nNoOfRows
     * and m_nCurrentSentRow.
     */
    private int totalPartsToSend;
    private int currentPartSending;

    /**
     * Created by addAttachment on first use, so it stays null until an attachment is added.
     */
    private ArrayList<ENET_ATTACHMENT> m_listAttachments;

    /**
     * A value of -1 means setMessageId has not been called with another value.
     */
    private long messageId = -1;


    public void addAttachment(ENET_ATTACHMENT attObj) {

        if (m_listAttachments == null)
            m_listAttachments = new ArrayList<ENET_ATTACHMENT>();
        m_listAttachments.add(attObj);

    }

    /**
     * Returns the live list rather than a copy, or null if addAttachment was never called; changes
     * the caller makes show up in this message.
     */
    public ArrayList < ENET_ATTACHMENT > getAttachmentList() {
        return m_listAttachments;
    }

    /**
     * Parses the mtc5 string on each call; if it is null (element absent and setter never called)
     * or not a number, Integer.parseInt throws NumberFormatException.
     */
    public int getNoOfRows() {
        return Integer.parseInt(this.m_nNoOfRows);
    }

    /**
     * For example, 3 is stored as "3", which getNoOfRows parses back to 3.
     */
    public void setNoOfRows(int m_nNoOfRows) {
        this.m_nNoOfRows = String.valueOf(m_nNoOfRows);
    }

    public String getLocalTransactionId() {
        return this.m_strLocalTransactionId;
    }

    public void setLocalTransactionId(String m_strLocalTransactionId) {
        this.m_strLocalTransactionId = m_strLocalTransactionId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getTransactionId() {
        return m_strTransactionId;
    }

    public void setTransactionId(String m_strTransactionId) {
        this.m_strTransactionId = m_strTransactionId;
    }

    public int getDirection() {
        return m_nDirection;
    }

    public void setDirection(int m_nDirection) {
        this.m_nDirection = m_nDirection;
    }

    /**
     * "FFF" or "1" means file, and any other string means text, so a stored "2" reads back as
     * MSG_TRANSACTION_TYPE_TEXT. Because equals is called on the field itself, a null value throws
     * NullPointerException.
     */
    public int getTransactionType() {
        if(m_nTransactionType.equals("FFF") || m_nTransactionType.equals("1"))
            return MSG_TRANSACTION_TYPE_FILE;

        return MSG_TRANSACTION_TYPE_TEXT;
    }

    public void setTransactionType(int m_nTransactionType) {
        this.m_nTransactionType = String.valueOf(m_nTransactionType);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so "1", "yes" or a
     * missing element all read as false.
     */
    public boolean getRequestAcknowledge() {
        return Boolean.parseBoolean(m_bReqAcknowledge);
    }

    public void setRequestAcknowledge(boolean m_bReqAcknowledge) {
        this.m_bReqAcknowledge = String.valueOf(m_bReqAcknowledge);
    }

    public String getSubject() {
        return m_strSubject;
    }

    public void setSubject(String m_strSubject) {
        this.m_strSubject = m_strSubject;
    }

    /**
     * Works on a local copy, so the stored body is never changed by reading; a null body is
     * returned as null.
     */
    public String getBody() {
        String cleanBody = m_strBody;
        if (cleanBody == null)
            return null;

        // normalize CRLF line endings to LF
        cleanBody = cleanBody.replaceAll("\r\n", "\n");

        // For example, "Hi\r\nBye\r\n" reaches this call as "Hi\nBye\n". The helper's result is
        // cast, so it must be a String at run time.
        return (String) GdUtils.trimTrailingWhitespace(cleanBody);
    }

    /**
     * The parameter hides the field, so both conversion steps rewrite the parameter and only the
     * last line stores it.
     */
    public void setBody(String m_strBody) {
        // Decoding turns "a+b%21" into "a b!" before the HTML-to-text step. If either step throws,
        // for example on a malformed escape such as "%zz", the exception is dropped and the
        // parameter is stored as far as it got: raw if decoding failed, decoded but unconverted if
        // the second step failed.
        try {

            m_strBody = URLDecoder.decode(m_strBody, "UTF-8");
            m_strBody = GdUtils.convertHtmlToPlainText(m_strBody);

        } catch (Exception e) { }

        this.m_strBody = m_strBody;

    }

    public String getSenderDeviceName() {
        return m_strSenderDeviceName;
    }

    public void setSenderDeviceName(String m_strSenderDeviceName) {
        this.m_strSenderDeviceName = m_strSenderDeviceName;
    }

    public String getSenderDeviceId() {
        return m_strSenderDeviceId;
    }

    public void setSenderDeviceId(String m_strSenderDeviceId) {
        this.m_strSenderDeviceId = m_strSenderDeviceId;
    }

    public String getReceiverDeviceName() {
        return m_strReceiverDeviceName;
    }

    public void setReceiverDeviceName(String m_strReceiverDeviceName) {
        this.m_strReceiverDeviceName = m_strReceiverDeviceName;
    }

    public String getReceiverDeviceId() {
        return m_strReceiverDeviceId;
    }

    public void setReceiverDeviceId(String m_strReceiverDeviceId) {
        this.m_strReceiverDeviceId = m_strReceiverDeviceId;
    }

    /**
     * The field keeps the string exactly as set or as read from mtc6; conversion happens again on
     * every read.
     */
    public String getSentTime() {
        String convertedSentTime = GdUtils.getLocalTimeFromGmtTime(m_strTimeSent);
        return convertedSentTime;
    }

    public void setSentTime(String m_strTimeSent) {
        this.m_strTimeSent = m_strTimeSent;
    }

    public boolean getSentStatus() {
        return m_bSentStatus;
    }

    public void setSentStatus(boolean m_bSentStatus) {
        this.m_bSentStatus = m_bSentStatus;
    }

    public String getOpenedTime() {
        return GdUtils.getLocalTimeFromGmtTime(m_strTimeOpened);
    }

    public void setOpenedTime(String m_strTimeOpened) {
        this.m_strTimeOpened = m_strTimeOpened;
    }

    public boolean getOpenedStatus() {
        return m_bOpenedStatus;
    }

    public void setOpenedStatus(boolean m_bOpenedStatus) {
        this.m_bOpenedStatus = m_bOpenedStatus;
    }

    public String getAckTime() {
        return GdUtils.getLocalTimeFromGmtTime(m_strTimeAck);
    }
    public void setAckTime(String m_strTimeAck) {
        this.m_strTimeAck = m_strTimeAck;
    }

    public boolean getAckStatus() {
        return m_bAckStatus;
    }
    public void setAckStatus(boolean m_bAckStatus) {
        this.m_bAckStatus = m_bAckStatus;
    }

    public String getDeliveredTime() {
        return GdUtils.getLocalTimeFromGmtTime(m_strTimeDelivered);
    }
    public void setDeliveredTime(String m_strTimeDelivered) {
        this.m_strTimeDelivered = m_strTimeDelivered;
    }

    public boolean getDeliveredStatus() {
        return m_bDeliveredStatus;
    }
    public void setDeliveredStatus(boolean m_bDeliveredStatus) {
        this.m_bDeliveredStatus = m_bDeliveredStatus;
    }


    public boolean getMsgSendStatusInDatabase() {
        return m_bMsgSendStatusInDatabase;
    }

    public void setMsgSendStatusInDatabase(boolean m_bMsgSendStatusInDatabase) {
        this.m_bMsgSendStatusInDatabase = m_bMsgSendStatusInDatabase;
    }

    public boolean getMsgDeliveredStatusInDatabase() {
        return m_bMsgDeliveredStatusInDatabase;
    }

    public void setMsgDeliveredStatusInDatabase(boolean m_bMsgDeliveredStatusInDatabase) {
        this.m_bMsgDeliveredStatusInDatabase = m_bMsgDeliveredStatusInDatabase;
    }

    public boolean getMsgOpenedStatusInDatabase() {
        return m_bMsgOpenedStatusInDatabase;
    }

    public void setMsgOpenedStatusInDatabase(boolean m_bMsgOpenedStatusInDatabase) {
        this.m_bMsgOpenedStatusInDatabase = m_bMsgOpenedStatusInDatabase;
    }

    public boolean getMsgAcknowledgedStatusInDatabase() {
        return m_bMsgAcknowledgedInDatabase;
    }

    public void setMsgAcknowledgedStatusInDatabase(boolean m_bMsgAcknowledgedInDatabase) {
        this.m_bMsgAcknowledgedInDatabase = m_bMsgAcknowledgedInDatabase;
    }


    public boolean getMsgStatusSyncWithServer() {
        return m_bMsgStatusSyncWithServer;
    }
    public void setMsgStatusSyncWithServer(boolean m_bMsgStatusSyncWithServer) {
        this.m_bMsgStatusSyncWithServer = m_bMsgStatusSyncWithServer;
    }
    public boolean getSucceedStatusFromServer() {
        return succeedStatusFromServer;
    }

    public void setSucceedStatusFromServer(boolean succeedStatusFromServer) {
        this.succeedStatusFromServer = succeedStatusFromServer;
    }


    /**
     * Parses like getNoOfRows and throws NumberFormatException when mtc2 is missing or not a
     * number.
     */
    public int getCurrentSentRowNumber() {
        return Integer.parseInt(this.m_nCurrentSentRow);
    }

    public void setCurrentSentRowNumber(int m_nCurrentSentRow) {
        this.m_nCurrentSentRow = String.valueOf(m_nCurrentSentRow);
    }

    /**
     * Parses like getNoOfRows and throws NumberFormatException when mtc4 is missing or not a
     * number.
     */
    public int getPriority() {
        return Integer.parseInt(this.m_nPriority);
    }

    public void setPriority(int priorityNumber) {
        this.m_nPriority = String.valueOf(priorityNumber);
    }

    public int getTotalPartsToSend() {
        return totalPartsToSend;
    }

    public void setTotalPartsToSend(int totalPartsToSend) {
        this.totalPartsToSend = totalPartsToSend;
    }

    public int getCurrentPartSending() {
        return currentPartSending;
    }

    public void setCurrentPartSending(int currentPartSending) {
        this.currentPartSending = currentPartSending;
    }
}
