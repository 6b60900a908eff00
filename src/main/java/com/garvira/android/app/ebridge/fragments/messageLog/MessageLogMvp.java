/*
 * Defines the three roles of the message log screen. The presenter receives requests for incoming,
 * outgoing or all messages with a filter string, asks the model for the matching list, and pushes
 * the result to the view through onFilteredMessages. The view also declares database, forwarding,
 * reply and list-selection callbacks for its implementer to supply.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import android.view.View;

import com.a.a.a.a_2;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;

import java.util.List;

public interface MessageLogMvp {

    interface MessageLogView {

        DataManager getDataManager();

        void onFilteredMessages(List<EbridgeMessage> ebridgeMessages);

        void getMessageFromDatabase();

        /**
         * The list position travels with the message ID, so an implementation has both the record
         * and the row it is shown in.
         */
        void deleteMessageFromDatabase(long messageId, int position);

        void forwardMessage(long messageId);

        void replyMessage(String msisdn, long messageType);

        void messageLogRecyclerViewItemClicked(View v, int position);

        void messageLogRecyclerViewMultiSelectionBegin(a_2 actionMode);

        void messageLogRecyclerViewMultiSelectionEnded();

        void messageLogRecyclerViewMultiSelectionItemSelected(a_2 actionMode);
    }

    interface MessageLogModel {

        List<EbridgeMessage> getAllMessages(String filter);

        List<EbridgeMessage> getIncomingMessages(String filter);

        List<EbridgeMessage> getOutgoingMessages(String filter);

    }

    interface MessageLogPresenter {

        void getIncomingMessages(String filter);

        void getOutgoingMessages(String filter);

        void getAllMessages(String filter);
    }
}
