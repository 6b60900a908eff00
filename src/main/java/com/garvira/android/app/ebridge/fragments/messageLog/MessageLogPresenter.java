/*
 * Relays each message request from the view to the model and hands the resulting list straight
 * back to the view, all synchronously on the caller's thread. The view and model are fixed at
 * construction, and each call passes its filter string to i.g before using it.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import kotlin.e.b.i;

public final class MessageLogPresenter implements MessageLogMvp.MessageLogPresenter {

    private final MessageLogMvp.MessageLogModel model;
    private final MessageLogMvp.MessageLogView view;


    public MessageLogPresenter(MessageLogMvp.MessageLogView view, MessageLogMvp.MessageLogModel model) {
        i.g(view, "view");
        i.g(model, "model");
        this.view = view;
        this.model = model;
    }

    @Override
    public final void getIncomingMessages(String filterString) {
        i.g(filterString, "filterString");
        // No threading is applied here, so the model's data manager query runs on whatever thread
        // calls this method.
        view.onFilteredMessages(model.getIncomingMessages(filterString));
    }

    @Override
    public final void getOutgoingMessages(String filterString) {
        i.g(filterString, "filterString");
        view.onFilteredMessages(model.getOutgoingMessages(filterString));
    }

    @Override
    public final void getAllMessages(String filterString) {
        i.g(filterString, "filterString");
        view.onFilteredMessages(model.getAllMessages(filterString));
    }
}
