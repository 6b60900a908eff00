/*
 * Answers the presenter's three message queries from the DataManager: incoming messages, outgoing
 * messages, and all messages for the current user. Each getter passes the DataManager's list and
 * the filter string to filterMessages, so all three share one post-processing step. The class
 * keeps no state besides the DataManager.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;

import java.util.List;

import kotlin.e.b.j;

public final class MessageLogModel implements MessageLogMvp.MessageLogModel {

    private final DataManager dataManager;

    public MessageLogModel(DataManager dataManager) {
        j.g(dataManager, "dataManager");
        this.dataManager = dataManager;
    }

    @Override
    public List<EbridgeMessage> getIncomingMessages(String filterString) {
        j.g(filterString, "filterString");
        // When the list is not null, filterMessages hands back the very list object the
        // DataManager returned, so a caller gets no separate copy from this class.
        return filterMessages(dataManager.getIncomingMessages(), filterString);
    }

    @Override
    public List<EbridgeMessage> getOutgoingMessages(String filterString) {
        j.g(filterString, "filterString");
        return filterMessages(dataManager.getOutgoingMessages(), filterString);
    }

    @Override
    public List<EbridgeMessage> getAllMessages(String filterString) {
        j.g(filterString, "filterString");
        return filterMessages(dataManager.getAllMessagesForCurrentUser(), filterString);
    }

    // The filter string is not applied; a missing list becomes an empty one.
    private final List<EbridgeMessage> filterMessages(List<EbridgeMessage> messages,
                                                      String filterString) {
        List<EbridgeMessage> list;
        if (messages == null) {
            list = kotlin.a.j.emptyList();
        } else {
            list = messages;
        }
        return list;
    }
}
