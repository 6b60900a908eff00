/*
 * Holds one eNet message for either direction. Fields tagged with Simple XML @Element map to the
 * optional elements mtc1 to mtc10 and mttd. The untagged fields hold local state: sent, delivered,
 * opened and acknowledgement flags, database and server sync flags, and split-send progress.
 * Several XML-bound numbers and booleans are kept as strings, so setters apply String.valueOf and
 * getters apply parseInt or parseBoolean. setBody decodes and converts incoming text. The time
 * getters turn stored GMT strings into local time through GdUtils.
 */
package com.garvira.android.app.eNetMessenger.models.eNet;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.simpleframework.xml.Element;

/**
 * No constructor or setter checks its input. Fields keep their Java defaults (null, false, 0)
 * until set, except messageId, which starts at -1.
 */
public class GDEnetMsg
        // This class models the DTO data structure of a message in a transaction sent out or received to/from eNet
{
    // METHODS (PUBLIC)
    public GDEnetMsg() {

    }

    public void addAttachment(ENET_ATTACHMENT oAttachment) {
        // The list is created on the first add, so getAttachmentList returns null until then.
        // After that it returns the same list object this class adds to.
        if (m_listAttachments == null) m_listAttachments = new ArrayList<ENET_ATTACHMENT>();
        m_listAttachments.add(oAttachment);
    }

    public ArrayList<ENET_ATTACHMENT> getAttachmentList() {
        return m_listAttachments;
    }

    public int getNoOfRows() {
        // m_nNoOfRows must hold a decimal integer. If it is null or not numeric, Integer.parseInt
        // throws NumberFormatException. getCurrentSentRowNumber and getPriority follow the same
        // rule.
        return Integer.parseInt(m_nNoOfRows);
    }

    public void setNoOfRows(int nNoOfRows) {
        m_nNoOfRows = String.valueOf(nNoOfRows);
    }

    public String getLocalTransactionId() {
        return m_strLocalTransactionId;
    }

    public void setLocalTransactionId(String strId) {
        m_strLocalTransactionId = strId;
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

    public void setTransactionId(String strId) {
        m_strTransactionId = strId;
    }

    public int getDirection() {
        return m_nDirection;
    }

    public void setDirection(int nDirection) {
        m_nDirection = nDirection;
    }

    public int getTransactionType() {
        // Both "FFF" and "1" mean a file transaction, and any other text, such as "0" or "5",
        // reads as text. setTransactionType(MSG_TRANSACTION_TYPE_FILE) stores "1", which reads
        // back as FILE. The field must be set, by XML or the setter, before this call, because
        // equals is called on it.
        if (m_nTransactionType.equals("FFF") || m_nTransactionType.equals("1")) return MSG_TRANSACTION_TYPE_FILE;
        else  return MSG_TRANSACTION_TYPE_TEXT;
    }

    public void setTransactionType(int nType) {
        m_nTransactionType = String.valueOf(nType);
    }

    public boolean getRequestAcknowledge() {
        // Boolean.parseBoolean ignores case and gives false for null or any other text. So "TRUE"
        // reads as true, and a missing mtc9 reads as false.
        return Boolean.parseBoolean(m_bReqAcknowledge);
    }

    public void setRequestAcknowledge(boolean bReqAck) {
        m_bReqAcknowledge = String.valueOf(bReqAck);
    }

    public String getSubject() {
        return m_strSubject;
    }

    public void setSubject(String strSubject) {
        m_strSubject = strSubject;
    }

    /**
     * CRLF is turned into LF before trailing whitespace is trimmed. A body that was never set
     * gives null.
     */
    public String getBody() {
        if (m_strBody == null)
            return null;
        // replaceAll takes a regex, and "\r\n" here matches only the CR LF pair, so a lone CR
        // stays in the text.
        return (String) GdUtils.trimTrailingWhitespace(m_strBody.replaceAll("\r\n","\n"));

    }

    /**
     * Each stage falls back to the last text it produced. If URL decoding throws, as on "100%"
     * with its incomplete escape, the raw string is stored and HTML conversion is skipped. If HTML
     * conversion throws, the decoded text is stored.
     */
    public void setBody(String strBody) {
        // the body arrives URL-encoded and may contain html that is converted to plain text
        String strParsedText = strBody;

        try {
            // URLDecoder also turns '+' into a space, so "a+b%21" becomes "a b!".
            strParsedText = URLDecoder.decode(strBody, "UTF-8");
        } catch (Exception e) {
            m_strBody = strBody;
            return;
        }

        try {
            strParsedText = GdUtils.convertHtmlToPlainText(strParsedText);
        } catch (Exception e) {
            m_strBody = strParsedText;
            return;
        }

        m_strBody = strParsedText;
    }

    public String getSenderDeviceName() {
        return m_strSenderDeviceName;
    }

    public void setSenderDeviceName(String strName) {
        m_strSenderDeviceName = strName;
    }

    public String getSenderDeviceId() {
        return m_strSenderDeviceId;
    }

    public void setSenderDeviceId(String strId) {
        m_strSenderDeviceId = strId;
    }

    public String getReceiverDeviceName() {
        return m_strReceiverDeviceName;
    }

    public void setReceiverDeviceName(String strName) {
        m_strReceiverDeviceName = strName;
    }

    public String getReceiverDeviceId() {
        return m_strReceiverDeviceId;
    }

    public void setReceiverDeviceId(String strId) {
        m_strReceiverDeviceId = strId;
    }

    public String getSentTime() {
        // The getter does not hand back what setSentTime stored. The raw GMT string is kept, and
        // each read converts it through GdUtils.getLocalTimeFromGmtTime. getOpenedTime, getAckTime
        // and getDeliveredTime work the same way.
        return GdUtils.getLocalTimeFromGmtTime(m_strTimeSent);
    }

    public void setSentTime(String strTime) {
        m_strTimeSent = strTime;
    }

    public boolean getSentStatus() {
        return m_bSentStatus;
    }

    public void setSentStatus(boolean bStatus) {
        m_bSentStatus = bStatus;
    }

    public String getOpenedTime() {
        return GdUtils.getLocalTimeFromGmtTime(m_strTimeOpened);
    }

    public void setOpenedTime(String strTime) {
        m_strTimeOpened = strTime;
    }

    public boolean getOpenedStatus() {
        return m_bOpenedStatus;
    }

    public void setOpenedStatus(boolean bStatus) {
        m_bOpenedStatus = bStatus;
    }

    public String getAckTime() {
        return GdUtils.getLocalTimeFromGmtTime(m_strTimeAck);
    }

    public void setAckTime(String strTime) {
        m_strTimeAck = strTime;
    }

    public boolean getAckStatus() {
        return m_bAckStatus;
    }

    public void setAckStatus(boolean bStatus) {
        m_bAckStatus = bStatus;
    }

    public String getDeliveredTime() {
        return GdUtils.getLocalTimeFromGmtTime(m_strTimeDelivered);
    }

    public void setDeliveredTime(String strTime) {
        m_strTimeDelivered = strTime;
    }

    public boolean getDeliveredStatus() {
        return m_bDeliveredStatus;
    }

    public void setDeliveredStatus(boolean bStatus) {
        m_bDeliveredStatus = bStatus;
    }

    /**
     * The InDatabase flags are separate fields from the sent, delivered, opened and ack flags.
     * Setting one group leaves the other unchanged.
     */
    public boolean getMsgSendStatusInDatabase() {
        return m_bMsgSendStatusInDatabase;
    }

    public void setMsgSendStatusInDatabase(boolean bStatus) {
        m_bMsgSendStatusInDatabase = bStatus;
    }

    public boolean getMsgDeliveredStatusInDatabase() {
        return m_bMsgDeliveredStatusInDatabase;
    }

    public void setMsgDeliveredStatusInDatabase(boolean bStatus) {
        m_bMsgDeliveredStatusInDatabase = bStatus;
    }

    public boolean getMsgOpenedStatusInDatabase() {
        return m_bMsgOpenedStatusInDatabase;
    }

    public void setMsgOpenedStatusInDatabase(boolean bStatus) {
        m_bMsgOpenedStatusInDatabase = bStatus;
    }

    public boolean getMsgAcknowledgedStatusInDatabase() {
        return m_bMsgAcknowledgedInDatabase;
    }

    public void setMsgAcknowledgedStatusInDatabase(boolean bStatus) {
        m_bMsgAcknowledgedInDatabase = bStatus;
    }

    public boolean getMsgStatusSyncWithServer() {
        return m_bMsgStatusSyncWithServer;
    }

    public void setMsgStatusSyncWithServer(boolean bStatus) {
        m_bMsgStatusSyncWithServer = bStatus;
    }

    public boolean getSucceedStatusFromServer() {
        return succeedStatusFromServer;
    }

    public void setSucceedStatusFromServer(boolean succeedStatusFromServer) {
        this.succeedStatusFromServer = succeedStatusFromServer;
    }

    //
    // split message properties
    //
    public int getCurrentSentRowNumber() {
        return Integer.parseInt(m_nCurrentSentRow);
    }

    public void setCurrentSentRowNumber(int nNumber) {
        m_nCurrentSentRow = String.valueOf(nNumber);
    }

    public int getPriority() {
        return Integer.parseInt(m_nPriority);
    }

    public void setPriority(int nPriority) {
        m_nPriority = String.valueOf(nPriority);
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

    // CONSTANTS
    public static final int MSG_DIRECTION_OUTGOING = 0;
    /**
     * setDirection stores any int without checking it against these two values.
     */
    public static final int MSG_DIRECTION_INCOMING = 1;
    public static final int MSG_TRANSACTION_TYPE_TEXT = 0;
    public static final int MSG_TRANSACTION_TYPE_FILE = 1;

    // MEMBERS
    @Element(name = "mtc1", required = false)
    private String m_strTransactionId;
    /**
     * Numbers and booleans such as this element are bound as strings. Because required = false, a
     * message parses without them, and the field stays null.
     */
    @Element(name = "mtc2", required = false)
    private String m_nCurrentSentRow;
    @Element(name = "mtc3", required = false)
    private String m_nTransactionType;
    @Element(name = "mtc4", required = false)
    private String m_nPriority;
    @Element(name = "mtc5", required = false)
    private String m_nNoOfRows;
    @Element(name = "mtc6", required = false)
    private String m_strTimeSent;
    @Element(name = "mtc7", required = false)
    private String m_strSenderDeviceId;
    @Element(name = "mtc8", required = false)
    private String m_strSubject;
    @Element(name = "mtc9", required = false)
    private String m_bReqAcknowledge;
    @Element(name = "mtc10", required = false)
    private String m_strSenderDeviceName;

    /**
     * Simple XML writes the mttd element straight into this field, so deserialisation bypasses
     * setBody's decoding. Only getBody's CR LF and trailing-whitespace handling applies to it.
     */
    @Element(name = "mttd", required = false)
    private String m_strBody;

    /**
     * Stays -1 until setMessageId is called.
     */
    private long messageId = -1l;
    private String m_strLocalTransactionId;
    private String m_strReceiverDeviceId;
    private String m_strReceiverDeviceName;
    private int m_nDirection;
    private boolean m_bSentStatus;
    private boolean m_bDeliveredStatus;
    private boolean m_bOpenedStatus;
    private boolean m_bAckStatus;
    private boolean m_bMsgSendStatusInDatabase;
    private boolean m_bMsgDeliveredStatusInDatabase;
    private boolean m_bMsgOpenedStatusInDatabase;
    private boolean m_bMsgAcknowledgedInDatabase;
    private boolean m_bMsgStatusSyncWithServer;
    private boolean succeedStatusFromServer;
    private String m_strTimeOpened;
    private String m_strTimeAck;
    private String m_strTimeDelivered;

    private ArrayList<ENET_ATTACHMENT> m_listAttachments;

    /**
     * Split-send progress is kept as plain ints outside XML, unlike the string-backed
     * m_nCurrentSentRow and m_nNoOfRows.
     */
    private int totalPartsToSend;
    private int currentPartSending;
}
