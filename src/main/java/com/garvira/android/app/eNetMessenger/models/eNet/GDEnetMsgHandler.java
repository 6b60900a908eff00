/*
 * Keeps one process-wide list of messages whose status is incomplete, reached through a lazily
 * created singleton. Callers add messages to it, read it and clear it.
 */
package com.garvira.android.app.eNetMessenger.models.eNet;

import java.util.ArrayList;

public class GDEnetMsgHandler
{
	// METHODS (PRIVATE)
	private GDEnetMsgHandler()
    {

    }
	
	// METHODS (PUBLIC)
	public static GDEnetMsgHandler getSingletonInstance()
	{
		if (m_pEnetMsgHandler == null) m_pEnetMsgHandler = new GDEnetMsgHandler();
		return m_pEnetMsgHandler;
	}
	
	public void addMsgToIncompleteStatusList(GDEnetMsg msg)
	{
		if (m_listIncompleteStatus == null) m_listIncompleteStatus = new ArrayList<GDEnetMsg>();
		m_listIncompleteStatus.add(msg);
	}

    public void clearIncompleteStatusList()
    {
        if (m_listIncompleteStatus != null) m_listIncompleteStatus.clear();
    }

	public ArrayList<GDEnetMsg> getAllIncompleteStatusMessages()
	{
		// Returns null until the first add. clearIncompleteStatusList empties the same list object
		// rather than replacing it.
		return m_listIncompleteStatus;
	}

    // CONSTANTS
    public static final int HTTP_SOCKET_CONNECTION_TIMEOUT = 30000; // 30 seconds

	// MEMBERS
	private static GDEnetMsgHandler m_pEnetMsgHandler;

	private ArrayList<GDEnetMsg> m_listIncompleteStatus;

}
