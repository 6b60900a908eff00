/*
 * Keeps one process-wide list of GDEnetMsg objects behind a lazily created single instance;
 * callers obtain it through getSingletonInstance, then add to, read or clear the list.
 */
package com.garvira.android.app.ebridge.models.eNet;

import java.util.ArrayList;

public class GDEnetMsgHandler {
    public static final int HTTP_SOCKET_CONNECTION_TIMEOUT = 30000;  // 30 seconds
    private ArrayList<GDEnetMsg> m_listIncompleteStatus;

    private static GDEnetMsgHandler m_pEnetMsgHandler;	// singleton instance

    private GDEnetMsgHandler() {
    }

    public static GDEnetMsgHandler getSingletonInstance() {

        if (m_pEnetMsgHandler == null) // lazy instantiation
        {
            GDEnetMsgHandler instance = new GDEnetMsgHandler();
            m_pEnetMsgHandler = instance;
            return instance;
        }

        return m_pEnetMsgHandler;
    }

    public void addMsgToIncompleteStatusList(GDEnetMsg pMsg) {

        if (m_listIncompleteStatus == null) {
            m_listIncompleteStatus = new ArrayList<>();
        }

        m_listIncompleteStatus.add(pMsg);
    }

    public void clearIncompleteStatusList() {
        if (m_listIncompleteStatus != null) {
            m_listIncompleteStatus.clear();
        }
    }

    /**
     * Returns the live list rather than a copy, and null until the first add; clearing empties
     * that same list without replacing it.
     */
    public ArrayList<GDEnetMsg> getAllIncompleteStatusMessages() {
        return m_listIncompleteStatus;
    }


}
