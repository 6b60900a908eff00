/*
 * Keeps the message being composed across screen changes through one shared DraftMsg whose getters
 * and setters read and write the app's default SharedPreferences. getSingleton must run first,
 * because it sets the static preferences handle that every persisted getter and setter uses.
 * Subject, body, destination list, priority, acknowledgement flag, discarded flag and attachments
 * are stored under fixed keys. The temp values, focus and insertion point live only in memory.
 * Attachments are stored as a count plus indexed path and type entries, and reading them removes
 * those entries.
 */
package com.garvira.android.app.eNetMessenger.model.eNet;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

import java.util.ArrayList;

public class DraftMsg {

	/**
	 * Single shared instance, created on the first getSingleton call and reused afterwards.
	 */
	private static DraftMsg m_pDraftMsg = null;
	/**
	 * Identifiers for the two text fields; lastFocusedView starts as SUBJECT.
	 */
	public static String SUBJECT = "subject";
	public static String BODY = "body";
	private String tempBody;
	private boolean m_isMessageDiscarded = true;
	private String lastFocusedView = SUBJECT;
	private String fieldToInsertInto;
	private int pointToInsertAt;
	private int m_iPriority;
	private boolean m_bReqAck;
	private int tempPriority;
	private boolean tempRequestAck;
	/**
	 * Static, so it is replaced on every getSingleton call and shared by the one instance.
	 */
	private static SharedPreferences preferences;
	//Used to store the List the user selects, so that it can be
	//restored should the user navigate away to choose destination or something and then come back to the composer.
	private String m_listSelectedDestination = "";
	private String m_strSubject;
	private String m_strBody;
	private ArrayList<ENET_ATTACHMENT> m_listAttachments;
	
	private DraftMsg() {
		
	}
	
	/**
	 * Refreshes the preferences handle from the given app on each call, then builds the instance
	 * only if none exists yet.
	 */
	public static DraftMsg getSingleton(eNetMessengerApp app) {
		//Get the settings storage from the app.
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
		
		if(m_pDraftMsg == null) {
			m_pDraftMsg = new DraftMsg();
		}
		
		return m_pDraftMsg;
	}
	
	/**
	 * Removes the destination list, subject, body, priority and acknowledgement keys, so the
	 * getters fall back to "", "", "", 1 and false. The discarded flag and the attachment entries
	 * are not removed here.
	 */
	public void clearDraftMessage() {
		
		
		preferences.edit().remove("DraftSelectedDestinationList").apply();
		preferences.edit().remove("DraftSubject").apply();
		preferences.edit().remove("DraftBody").apply();
		preferences.edit().remove("DraftPriority").apply();
		preferences.edit().remove("DraftReqAck").apply();
	}
	
	/**
	 * Each persisted getter re-reads preferences and overwrites its cached field, rather than
	 * returning the field as last set.
	 */
	public String getSelectedDestinationList() {
		m_listSelectedDestination =  preferences.getString("DraftSelectedDestinationList", "");
		return m_listSelectedDestination;
	}

	public void setSelectedDestinationList(String pListTo) {
		
		preferences.edit().putString("DraftSelectedDestinationList", pListTo).apply();
		this.m_listSelectedDestination = pListTo;
	}
	
	/**
	 * Defaults to true when no flag has been stored, so an unused draft reports as discarded.
	 */
	public boolean getWasMessageDiscarded() {
		m_isMessageDiscarded =  preferences.getBoolean("DraftWasMessageDiscarded", true);
		
		return m_isMessageDiscarded;
	}
	
	public void setWasMessageDiscarded(boolean isMessageDiscarded) {
		
		preferences.edit().putBoolean("DraftWasMessageDiscarded", isMessageDiscarded).apply();
		this.m_isMessageDiscarded = isMessageDiscarded;
	}

	public String getSubject() {
		m_strSubject =  preferences.getString("DraftSubject", "");
		
		return m_strSubject;
	}
	
	public void setSubject(String pstrSubject) {
		
		preferences.edit().putString("DraftSubject", pstrSubject).apply();
		this.m_strSubject = pstrSubject;
	}
	
	public String getBody() {
		m_strBody =  preferences.getString("DraftBody", "");
		
		return m_strBody;
	}

	public void setBody(String pstrBody) {
		
		preferences.edit().putString("DraftBody", pstrBody).apply();
		this.m_strBody = pstrBody;
	}

	/**
	 * Changes only the in-memory list; stored attachment entries change only when
	 * setAttachmentList writes them again. An index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void removeAttachmentFromList(int position) {
		
		m_listAttachments.remove(position);
	}
	
	/**
	 * For a stored count of 2 it builds attachments from the path and type entries at index 0 and
	 * then 1, removing each pair's keys. The count key is removed first, so a second call finds 0
	 * and returns the in-memory list unchanged. That list is null if none was ever set or
	 * restored.
	 */
	public ArrayList<ENET_ATTACHMENT> getAttachmentList()
	{
		int attachmentListCounter =  preferences.getInt("DraftAttachmentListCount", 0);
		preferences.edit().remove("DraftAttachmentListCount").apply();
		if (attachmentListCounter != 0) {
			if (m_listAttachments == null)
				m_listAttachments = new ArrayList<ENET_ATTACHMENT>();
			// Clears earlier in-memory entries so the restored list holds exactly the stored
			// count.
			m_listAttachments.clear();
				for(int x = 0; x < attachmentListCounter; x++)
				{
					ENET_ATTACHMENT attachment = new ENET_ATTACHMENT();
					attachment.setFilePath(preferences.getString("DraftAttachmentListFilePath" + x, ""));
					// Missing entries default to an empty path and file type 0.
					attachment.setFileType(preferences.getInt("DraftAttachmentListFileType" + x, 0));
					preferences.edit().remove("DraftAttachmentListFilePath" + x).apply();
					preferences.edit().remove("DraftAttachmentListFileType" + x).apply();
					m_listAttachments.add(attachment);
				}
			}
		return m_listAttachments;
	}
	
	/**
	 * Writes the size and one path and type entry per index, matching the keys getAttachmentList
	 * reads. A null list writes nothing to preferences but still sets the in-memory list to null.
	 */
	public void setAttachmentList(ArrayList<ENET_ATTACHMENT> pAttachmentList)
	{	
		if (pAttachmentList != null) {
			preferences.edit().putInt("DraftAttachmentListCount", pAttachmentList.size()).apply();
			for(int attachmentListCounter = 0; attachmentListCounter < pAttachmentList.size(); attachmentListCounter++)
			{
				preferences.edit().putString("DraftAttachmentListFilePath" + attachmentListCounter, pAttachmentList.get(attachmentListCounter).getFilePath()).apply();
				preferences.edit().putInt("DraftAttachmentListFileType" + attachmentListCounter, pAttachmentList.get(attachmentListCounter).getFileType()).apply();	
			}
		}
		// Keeps the caller's list object itself, so later removals through
		// removeAttachmentFromList also change the caller's list.
		this.m_listAttachments = pAttachmentList;
	}
	
	/**
	 * Defaults to 1, the value of GDEnetMsg.MSG_PRIORITY_LOW, when no priority is stored.
	 */
	public int getPriority() {
		
		m_iPriority = preferences.getInt("DraftPriority", 1);
		return m_iPriority;
	}
	
	
	public void setPriority(int iPriority) {
		
		preferences.edit().putInt("DraftPriority", iPriority).apply();
		this.m_iPriority = iPriority;
	}
	
	public boolean getReqAck() {
		
		m_bReqAck = preferences.getBoolean("DraftReqAck", false);
		return m_bReqAck;
	}
	
	
	public void setReqAck(boolean bReqAck) {
		
		preferences.edit().putBoolean("DraftReqAck", bReqAck).apply();
		this.m_bReqAck = bReqAck;
	}

	/**
	 * The temp priority, temp acknowledgement flag and temp body are held in memory only and never
	 * written to preferences.
	 */
	public int getTempPriority() {
		return tempPriority;
	}

	public void setTempPriority(int tempPriority) {
		this.tempPriority = tempPriority;
	}

	public boolean getTempRequestAck() {
		return tempRequestAck;
	}

	public void setTempRequestAck(boolean tempRequestAck) {
		this.tempRequestAck = tempRequestAck;
	}
	/**
	 * Also makes the given field the last focused view, so getLastFocusedView reports it
	 * afterwards.
	 */
	public void setFieldAndPointToInsertInto(int pointToInsertAt, String fieldToInsertInto) {
		lastFocusedView = fieldToInsertInto;
		this.fieldToInsertInto = fieldToInsertInto;
		this.pointToInsertAt = pointToInsertAt;
	}
	public String getLastFocusedView() {
		return lastFocusedView;
	}
	
	public String getFieldToInsertInto() {
		return fieldToInsertInto;
	}
	public void setLastFocusedView(String lastFocusedView) {
		this.lastFocusedView = lastFocusedView;
	}
	/**
	 * Clamps negative positions to zero, so -1 comes back as 0; large positions are returned
	 * unchanged.
	 */
	public int getPointToInsertAt() {
		return pointToInsertAt < 0 ? 0 : pointToInsertAt;
	}
	public String getTempBody() {
		return tempBody;
	}
	public void setTempBody(String tempBody) {
		this.tempBody = tempBody;
	}
}
