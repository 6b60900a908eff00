/*
 * Groups the three contracts of the message-log screen. The presenter's three query methods mirror
 * the model's but return nothing: the presenter pulls the list from the model and hands it to the
 * view's onFilteredMessages. The view contract also covers item clicks, the start, change and end
 * of multi-selection, and reply, forward and delete actions keyed by a long message id.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import android.view.View;

import com.a.a.a.a;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;

import java.util.List;

public interface MessageLogMvp {

    public interface MessageLogModel {
        List<EbridgeMessage> getIncomingMessages(String filterString);
        List<EbridgeMessage> getOutgoingMessages(String filterString);
        List<EbridgeMessage> getAllMessages(String filterString);

    }

    public interface MessageLogView {

        DataManager getDataManager();

        void getMessageFromDatabase();

        void messageLogRecyclerViewItemClicked(View view, int position);

        void messageLogRecyclerViewMultiSelectionBegin(a cab);

        void messageLogRecyclerViewMultiSelectionItemSelected(a cab);

        void messageLogRecyclerViewMultiSelectionEnded();

        void replyMessage(String text, long messageId);

        void forwardMessage(long thisMessageId);

        void deleteMessageFromDatabase(long deleteMessageID, int position);

        void onFilteredMessages(List<EbridgeMessage> filteredMessages);
    }

    public interface MessageLogPresenter {

        void getIncomingMessages(String filterString);

        void getOutgoingMessages(String filterString);

        void getAllMessages(String filterString);
    }
}
