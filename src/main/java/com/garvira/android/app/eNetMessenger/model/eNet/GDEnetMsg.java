/*
 * Carries one eNet message as a plain data object. It holds identifiers, subject and body, sender
 * and receiver devices, attachments, priority and direction. For each of the sent, delivered,
 * opened and acknowledged stages it keeps a time string and a status flag. A second set of flags
 * records which stages are already in the database and whether statuses are synced with the
 * server. The public constants give the values expected in the direction, transaction type and
 * priority fields, though the setters accept any int.
 */
package com.garvira.android.app.eNetMessenger.model.eNet;

import java.util.ArrayList;

public class GDEnetMsg{
	
	 /**
	  * Expected to hold MSG_DIRECTION_OUTGOING or MSG_DIRECTION_INCOMING; a new object starts at
	  * 0, which is outgoing.
	  */
	 private int m_nDirection;
	 
	 
	// A message whole transaction has completed
	 public static final int MSG_TRANSACTION_COMPLETE = 0;
	 
	 // A message transaction has partially completed
	 public static final int MSG_TRANSACTION_PARTIAL = 1;
	 
	 // A message transction is incomplete
	 public static final int MSG_TRANSACTION_INCOMPLETE = 2;
	 
	 // ENET Message Direction
	 
	 // Message is being Sent
	 public static final int MSG_DIRECTION_OUTGOING = 0;
	 
	 // Message is being Received
	 public static final int MSG_DIRECTION_INCOMING = 1;
	 
	 // ENET Message Types
	 
	 // A text Message	 
	 public static final int MSG_TRANSACTION_TYPE_TEXT = 0;
	 
	 // A File + Text Message
	 public static final int MSG_TRANSACTION_TYPE_FILE = 1;
	 
		// ENET Message Priorities
		
		// Low Priority
		public static final int MSG_PRIORITY_LOW = 1;
		
		// Medium Priority
		public static final int MSG_PRIORITY_MEDIUM = 2;
		
		// High Priority
		public static final int MSG_PRIORITY_HIGH = 3;		 
		/**
		 * Starts false and changes only through setSucceedStatusFromServer; no other status flag
		 * updates it.
		 */
		private boolean succeedStatusFromServer;
	 
		/**
		 * Transaction ID that is defined to distinguish between messages
		 */
		private String m_strTransactionId;
		
		/**
		 * Local Transaction ID
		 */
		private String m_strLocalTransactionId;
		
		/**
		 * Subject
		 */
		private String m_strSubject;
		
		/**
		 * Body
		 */
		private String m_strBody;
		
		/**
		 * Send Date/Time
		 */
		private String m_strTimeSent;
		
		/**
		 * Sent Status 
		 */
		private boolean m_bSentStatus;
		
		/**
		 * Opened Date/Time
		 */
		private String m_strTimeOpened;
		
		/**
		 * Opened Status
		 */
		private boolean m_bOpenedStatus;
		
		/**
		 * Acknowledged Date/Time
		 */
		private String m_strTimeAck;
		
		/**
		 * Acknowledged Status
		 */
		private boolean m_bAckStatus;
		
		/**
		 * Delivered Date/Time
		 */
		private String m_strTimeDelivered;
		
		/**
		 * Delivered Status
		 */
		private boolean m_bDeliveredStatus;
		
		/**
		 * Sender Device Name
		 */
		private String m_strSenderDeviceName;
		
		/**
		 * Sender Device ID 
		 */
		private String m_strSenderDeviceId;
		
		/**
		 * Receiver Device Name
		 */
		private String m_strReceiverDeviceName;
		
		/**
		 * Receiver Device ID 
		 */
		private String m_strReceiverDeviceId;
		
		/**
		 * Attachment List 
		 */
		private ArrayList<ENET_ATTACHMENT> m_listAttachments;
	 
	 /**
	  * The database and sync flags are independent of the matching status flags, so getSentStatus
	  * can be true while getMsgSendStatusInDatabase is still false. All of them start false.
	  */
	 private boolean m_bMsgSendStatusInDatabase;
	 
	 private boolean m_bMsgDeliveredStatusInDatabase;
	 
	 private boolean m_bMsgOpenedStatusInDatabase;
	 
	 private boolean m_bMsgAcknowledgedInDatabase;
	 
	 private boolean m_bMsgStatusSyncWithServer;
	 
	 /**
	  * Plain counter with its own getter and setter; like m_nNoOfRows it starts at 0 and nothing
	  * in this class links the two.
	  */
	 private int m_nCurrentSentRow;
	 
	 private boolean m_bReqAcknowledge;
	 
	 /**
	  * Expected to be MSG_TRANSACTION_TYPE_TEXT or MSG_TRANSACTION_TYPE_FILE, and the default 0
	  * means text. It is not derived from the attachment list, so adding an attachment leaves it
	  * unchanged.
	  */
	 private int m_nTransactionType;
	 
	 /**
	  * Expected to be MSG_PRIORITY_LOW, MEDIUM or HIGH, that is 1 to 3. A new object holds 0,
	  * which matches none of them until setPriority is called.
	  */
	 private int m_nPriority;

	 private int m_nNoOfRows;
	 
	 /**
	  * Local row id kept as a long; it is 0 until setLocalDatabaseId is called.
	  */
	 private long m_longDatabaseId;
	 
	 /**
	  * Separate from m_bAckStatus and the acknowledgement time; setting this flag leaves both
	  * unchanged.
	  */
	 public void setRequestAcknowledge(boolean pbReqAck){
		 m_bReqAcknowledge = pbReqAck;
	 }

	/**
	 * Add Attachment to Message Object
	 * @param pAttachment Attachment to add
	 */
	public void addAttachment(ENET_ATTACHMENT pAttachment) {		
		// Creates the list on the first call, so getAttachmentList returns null until an
		// attachment has been added.
		if(m_listAttachments==null) {
			m_listAttachments = new ArrayList<ENET_ATTACHMENT>();			
		}
		// Null and duplicate attachments are appended as given, with no checks.
		m_listAttachments.add(pAttachment);
	}
	
	
	/**
	 * Get Attachment List
	 */
	public ArrayList<ENET_ATTACHMENT> getAttachmentList() {		
		// Returns the internal list itself, not a copy, so changes made by the caller alter this
		// message's attachments.
		return m_listAttachments;
	}

	public int getNoOfRows() {
		return m_nNoOfRows;
	}

	public void setNoOfRows(int pnRows) {
		this.m_nNoOfRows = pnRows;
	}

	/**
	 * The local and server transaction ids are held in separate fields; neither is generated or
	 * checked here.
	 */
	public String getLocalTransactionId() {
		return m_strLocalTransactionId;
	}

	public void setLocalTransactionId(String pstrLocalTransactionId) {
		this.m_strLocalTransactionId = pstrLocalTransactionId;
	}		

	/**
	 * Set Local Database ID
	 * @param localDatabaseId Database ID
	 */
	public void setLocalDatabaseId(long localDatabaseId) {
		// Stored as given; the value is not tied to either transaction id.
		this.m_longDatabaseId = localDatabaseId;		
	}
	
	/**
	 * Get Local Database ID
	 * @return localDatabaseId Database ID
	 */
	public long getLocalDatabaseId() {
		return m_longDatabaseId;
	}
		
	public String getTransactionId() {
		return m_strTransactionId;
	}

	public void setTransactionId(String pstrTransactionId) {
		this.m_strTransactionId = pstrTransactionId;
	}

	public int getDirection() {
		return m_nDirection;
	}

	public void setDirection(int pnDirection) {
		this.m_nDirection = pnDirection;
	}

	public int getTransactionType() {
		return m_nTransactionType;
	}

	public void setTransactionType(int pnType) {
		this.m_nTransactionType = pnType;
	}

	public boolean getRequestAcknowledge() {
		return m_bReqAcknowledge;
	}
	
	public String getSubject() {
		return m_strSubject;
	}

	public void setSubject(String pstrSubject) {
		this.m_strSubject = pstrSubject;
	}

	public String getBody() {
		return m_strBody;
	}

	public void setBody(String pstrBody) {
		this.m_strBody = pstrBody;
	}
	

	public String getSenderDeviceName() {
		return m_strSenderDeviceName;
	}
	
	public void setSenderDeviceName(String pstrSenderDeviceName) {
		this.m_strSenderDeviceName = pstrSenderDeviceName;
	}
	
	public String getSenderDeviceId() {
		return m_strSenderDeviceId;
	}
	
	public void setSenderDeviceId(String pstrSenderDeviceId) {
		this.m_strSenderDeviceId = pstrSenderDeviceId;
	}
	
	public String getReceiverDeviceName() {
		return m_strReceiverDeviceName;
	}
	
	public void setReceiverDeviceName(String pstrReceiverDeviceName) {
		this.m_strReceiverDeviceName = pstrReceiverDeviceName;
	}
	
	public String getReceiverDeviceId() {
		return m_strReceiverDeviceId;
	}
	
	public void setReceiverDeviceId(String pstrReceiverDeviceId) {
		this.m_strReceiverDeviceId = pstrReceiverDeviceId;
	}

	public String getSentTime() {
		// Times are kept as strings exactly as set; no parsing or format check happens in this
		// class.
		return m_strTimeSent;
	}

	public void setSentTime(String pstrTimeSent) {
		this.m_strTimeSent = pstrTimeSent;
	}

	public boolean getSentStatus() {
		// Each stage's status flag and time are set separately, so a true status can sit beside a
		// null time.
		return m_bSentStatus;
	}

	public void setSentStatus(boolean pbSentStatus) {
		this.m_bSentStatus = pbSentStatus;
	}

	public String getOpenedTime() {
		return m_strTimeOpened;
	}

	public void setOpenedTime(String pstrTimeOpened) {
		this.m_strTimeOpened = pstrTimeOpened;
	}

	public boolean getOpenedStatus() {
		return m_bOpenedStatus;
	}

	public void setOpenedStatus(boolean pbOpenedStatus) {
		this.m_bOpenedStatus = pbOpenedStatus;
	}

	public String getAckTime() {
		return m_strTimeAck;
	}

	public void setAckTime(String pstrTimeAck) {
		this.m_strTimeAck = pstrTimeAck;
	}

	public boolean getAckStatus() {
		return m_bAckStatus;
	}

	public void setAckStatus(boolean pbAckStatus) {
		this.m_bAckStatus = pbAckStatus;
	}

	public String getDeliveredTime() {
		return m_strTimeDelivered;
	}

	public void setDeliveredTime(String pstrTimeDelivered) {
		this.m_strTimeDelivered = pstrTimeDelivered;
	}

	public boolean getDeliveredStatus() {
		return m_bDeliveredStatus;
	}

	public void setDeliveredStatus(boolean pbDeliveredStatus) {
		this.m_bDeliveredStatus = pbDeliveredStatus;
	}

	public boolean getMsgSendStatusInDatabase() {
		return m_bMsgSendStatusInDatabase;
	}
	
	public void setMsgSendStatusInDatabase(boolean pbMsgSendStatusInDB) {
		this.m_bMsgSendStatusInDatabase = pbMsgSendStatusInDB;
	}
	
	public boolean getMsgDeliveredStatusInDatabase() {
		return m_bMsgDeliveredStatusInDatabase;
	}
	
	public void setMsgDeliveredStatusInDatabase(boolean pbMsgDeliveredStatusInDB) {
		this.m_bMsgDeliveredStatusInDatabase = pbMsgDeliveredStatusInDB;
	}
	
	public boolean getMsgOpenedStatusInDatabase() {
		return m_bMsgOpenedStatusInDatabase;
	}
	
	public void setMsgOpenedStatusInDatabase(boolean pbMsgOpenedStatusInDB) {
		this.m_bMsgOpenedStatusInDatabase = pbMsgOpenedStatusInDB;
	}
	
	public boolean getMsgAcknowledgedStatusInDatabase() {
		return m_bMsgAcknowledgedInDatabase;
	}
	
	public void setMsgAcknowledgedStatusInDatabase(boolean pbMsgAckStatusInDB) {
		this.m_bMsgAcknowledgedInDatabase = pbMsgAckStatusInDB;
	}
	
	public boolean getMsgStatusSyncWithServer() {
		return m_bMsgStatusSyncWithServer;
	}
	
	public void setMsgStatusSyncWithServer(boolean pbSyncFlag) {
		this.m_bMsgStatusSyncWithServer = pbSyncFlag;
	}

	public boolean getSucceedStatusFromServer() {
		return succeedStatusFromServer;
	}

	public void setSucceedStatusFromServer(boolean succeedStatusFromServer) {
		this.succeedStatusFromServer = succeedStatusFromServer;
	}

	public int getCurrentSentRowNumber() {
		return m_nCurrentSentRow;
	}
	
	public void setCurrentSentRowNumber(int pnRowNumber) {
		this.m_nCurrentSentRow = pnRowNumber;
	}
	
	public int getPriority() {
		return m_nPriority;
	}
	
	public void setPriority(int pnPriority) {
		this.m_nPriority = pnPriority;
	}
}
