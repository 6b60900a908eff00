/*
 * Builds the SOAP request that sends message text, a file list and header data (receiver list,
 * requesting device id, record number, subject) to several devices, and writes it to a file. The
 * header, text and file-list accessors reach through the body's request object, so they read and
 * change exactly what gets serialized. The other fields are plain local state. They carry no
 * Simple XML annotation, so the Persister leaves them out of the XML. Set the serialized parts
 * before calling getSoapEnvelope, which writes the body as it stands at that moment.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import com.garvira.android.app.ebridge.helpers.AppStatus;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;

@Root( name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SendTextAndFilesTransactionToDevicesRequest {

	/**
	 * This is the only annotated field, so it alone shapes the XML: Envelope/Body/yv1 with its own
	 * namespace.
	 */
	@Path("s:Body") @Element(name = "yv1", required = false) @Namespace(reference = "http://GD.GDServer.Services/HIPAATransactionServices/") private yv1 body = new yv1();

	/**
	 * These part counters live only in this object and are never written into the envelope, so
	 * changing them does not alter the request file.
	 */
	private int currentPart, totalParts;
    private String senderDeviceName;
    private String sentTime;
    private int direction;
    private String deliveredTime;
    private String openedTime;
    private String ackTime;
    /**
     * These status flags and the time strings above are in-memory bookkeeping. Setting them leaves
     * the output of getSoapEnvelope unchanged.
     */
    private boolean sentStatus;
    private boolean deliveredStatus;
    private boolean openedStatus;
    private boolean ackStatus;
    private boolean msgAcknowledgedStatusInDatabase;
    private boolean msgStatusSyncWithServer;

	/* Serializes the envelope into fileRequest.txt in the home directory, replacing any earlier one */
	public File getSoapEnvelope(Logger logger)
	{
		try{
			// Any earlier request file is deleted first. A failed delete is only logged, and the
			// write still goes ahead.
			if(new File(AppStatus.HOME_DIRECTORY + "/fileRequest.txt").exists()) {
				//noinspection ConstantConditions
				if (!new File(AppStatus.HOME_DIRECTORY + "/fileRequest.txt").delete())
					logger.error("Failed to delete fileRequest.txt");
			}
			// SendFileTransactionForDeviceRequest writes to this same fixed path, so building
			// either request replaces the other's file. Use or send it before building another.
			File requestFile = new File(AppStatus.HOME_DIRECTORY + "/fileRequest.txt");
			new Persister().write(this, requestFile);
			return requestFile;
		}
		catch(OutOfMemoryError | Exception e){
			return null;
		}
	}

	public int getCurrentPart() {
		return currentPart;
	}

	public void setCurrentPart(int currentPart) {
		this.currentPart = currentPart;
	}

	public int getTotalParts() {
		return totalParts;
	}

	public void setTotalParts(int totalParts) {
		this.totalParts = totalParts;
	}

	/**
	 * This getter and setter, and the ones for requesting device id, record number and subject, go
	 * through get_request().getHeader() on every call, so they act on the header that is
	 * serialized.
	 */
	public ArrayList<com.garvira.android.app.ebridge.models.eNet.ReceiverDeviceList> getReceiverDeviceList()
	{
		return body.get_request().getHeader().getReceiverDeviceList();
	}
	public void setReceiverDeviceList(ArrayList<com.garvira.android.app.ebridge.models.eNet.ReceiverDeviceList> receiverDeviceList)
	{
		body.get_request().getHeader().setReceiverDeviceList(receiverDeviceList);
	}
	public String getRequestDeviceID()
	{
		return body.get_request().getHeader().getRequestingDeviceId();
	}
	/**
	 * The header's setter is spelled setRequestingDeviceID while its getter is
	 * getRequestingDeviceId. Keep that spelling when changing these calls.
	 */
	public void setRequestDeviceID(String requestDeviceID)
	{
		body.get_request().getHeader().setRequestingDeviceID(requestDeviceID);
	}
	public String getRecordNumber()
	{
		return body.get_request().getHeader().getRecordNumber();
	}
	public void setRecordNumber(String recordNumber)
	{
		body.get_request().getHeader().setRecordNumber(recordNumber);
	}
	public String getSubject()
	{
		return body.get_request().getHeader().getSubject();
	}
	public void setSubject(String subject)
	{
		body.get_request().getHeader().setSubject(subject);
	}
	/**
	 * The row id and message details go through the request's getText() object. Message details
	 * pass through GdUtils on the way in and out.
	 */
	public String getTextRowID()
	{
		return body.get_request().getText().getRowId();
	}
	public void setTextRowID(String textRowID)
	{
		body.get_request().getText().setRowID(textRowID);
	}
	public String getMessageDetails()
	{
		return body.get_request().getText().getMessageDetails();
	}

	public void setMessageDetails(String messageDetails)
	{
		body.get_request().getText().setMessageDetails(messageDetails);
	}
	/**
	 * The file list belongs to the request itself, not to its header, and is serialized with it.
	 */
	public ArrayList<com.garvira.android.app.ebridge.models.eNet.FileList> getFileList()
	{
		return body.get_request().getFileList();
	}

	public void setFileList(ArrayList<com.garvira.android.app.ebridge.models.eNet.FileList> fileList)
	{
		body.get_request().setFileList(fileList);
	}

    public String getSenderDeviceName() {
        return senderDeviceName;
    }

    public void setSenderDeviceName(String senderDeviceName) {
        this.senderDeviceName = senderDeviceName;
    }

    public String getSentTime() {
        return sentTime;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getDeliveredTime() {
        return deliveredTime;
    }

    public void setDeliveredTime(String deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    public String getOpenedTime() {
        return openedTime;
    }

    public void setOpenedTime(String openedTime) {
        this.openedTime = openedTime;
    }

    public String getAckTime() {
        return ackTime;
    }

    public void setAckTime(String ackTime) {
        this.ackTime = ackTime;
    }

    public boolean getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(boolean sentStatus) {
        this.sentStatus = sentStatus;
    }

    public boolean getDeliveredStatus() {
        return deliveredStatus;
    }

    public void setDeliveredStatus(boolean deliveredStatus) {
        this.deliveredStatus = deliveredStatus;
    }

    public boolean getOpenedStatus() {
        return openedStatus;
    }

    public void setOpenedStatus(boolean openedStatus) {
        this.openedStatus = openedStatus;
    }

    public boolean getAckStatus() {
        return ackStatus;
    }

    public void setAckStatus(boolean ackStatus) {
        this.ackStatus = ackStatus;
    }

    public boolean getMsgAcknowledgedStatusInDatabase() {
        return msgAcknowledgedStatusInDatabase;
    }

    public void setMsgAcknowledgedStatusInDatabase(boolean msgAcknowledgedStatusInDatabase) {
        this.msgAcknowledgedStatusInDatabase = msgAcknowledgedStatusInDatabase;
    }

    public boolean getMsgStatusSyncWithServer() {
        return msgStatusSyncWithServer;
    }

    public void setMsgStatusSyncWithServer(boolean msgStatusSyncWithServer) {
        this.msgStatusSyncWithServer = msgStatusSyncWithServer;
    }

}
