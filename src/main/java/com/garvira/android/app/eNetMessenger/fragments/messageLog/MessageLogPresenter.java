/*
 * Runs the message-log queries: each method asks the model for the list matching the filter string
 * and passes that list straight to the view's onFilteredMessages. The presenter keeps only the
 * view and model it was built with, holds no list of its own, and does all work on the calling
 * thread.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;

import java.util.List;

import kotlin.e.b.j;

public final class MessageLogPresenter implements MessageLogMvp.MessageLogPresenter {

    private final MessageLogMvp.MessageLogView view;

    private final MessageLogMvp.MessageLogModel model;

    public MessageLogPresenter(MessageLogMvp.MessageLogView view,
                               MessageLogMvp.MessageLogModel model){
        j.g(view, "view");
        j.g(model, "model");
        this.view = view;
        this.model = model;
    }

    @Override
    public void getIncomingMessages(String filterString) {
        j.g(filterString, "filterString");
        // The query and the view update happen in one synchronous call, and the view is updated
        // even when the list is empty.
        List<EbridgeMessage> filteredMessages = model.getIncomingMessages(filterString);
        view.onFilteredMessages(filteredMessages);
    }

    @Override
    public void getOutgoingMessages(String filterString) {
        j.g(filterString, "filterString");
        List<EbridgeMessage> filteredMessages = model.getOutgoingMessages(filterString);
        view.onFilteredMessages(filteredMessages);
    }

    @Override
    public void getAllMessages(String filterString) {
        j.g(filterString, "filterString");
        List<EbridgeMessage> filteredMessages = model.getAllMessages(filterString);
        view.onFilteredMessages(filteredMessages);
    }
}
