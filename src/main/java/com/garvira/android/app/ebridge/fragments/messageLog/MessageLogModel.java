/*
 * Reads messages from the data manager for three views of the log: incoming, outgoing, or every
 * message for the current user. Each list passes through one private step that guards against a
 * null result. Each method requires the filter text in its signature and hands it to that step
 * together with the list. The data manager reference is the model's only state.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;

import java.util.List;

import kotlin.a.x;
import kotlin.e.b.i;

public final class MessageLogModel implements MessageLogMvp.MessageLogModel {

    private final DataManager dataManager;

    public MessageLogModel(DataManager dataManager) {
        i.g(dataManager, "dataManager");
        this.dataManager = dataManager;
    }

    @Override
    public final List<EbridgeMessage> getIncomingMessages(String filter) {
        i.g(filter, "filterString");
        List<EbridgeMessage> messageList = dataManager.getIncomingMessages();
        return filterMessages(messageList, filter);
    }

    @Override
    public final List<EbridgeMessage> getOutgoingMessages(String filter) {
        i.g(filter, "filterString");
        List<EbridgeMessage> messageList = dataManager.getOutgoingMessages();
        return filterMessages(messageList, filter);
    }

    @Override
    public final List<EbridgeMessage> getAllMessages(String filter) {
        i.g(filter, "filterString");
        // This one uses the data manager's current-user query instead of a direction-specific one.
        List<EbridgeMessage> messageList = dataManager.getAllMessagesForCurrentUser();
        return filterMessages(messageList, filter);
    }

    // Returns an empty list in place of null; the filter is not applied.
    private List<EbridgeMessage> filterMessages(List<EbridgeMessage> messageList, String filter) {
        if (messageList == null) {
            return (List) x.bZR;
        }
        // A non-null list is returned as is, the same object the data manager produced, not a
        // copy.
        return messageList;
    }
}
