/*
 * Supplies the message log screen's collaborators. The context and the fragment are handed back
 * unchanged, with the fragment serving as the view. The model and the presenter are built new on
 * each call, and the presenter is wired to whatever view and model it is given.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import android.content.Context;

import com.garvira.android.app.ebridge.data.DataManager;

import kotlin.e.b.i;

public final class MessageLogFragmentModule {

    public final Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }

    public final MessageLogMvp.MessageLogView providesMessageLogView(MessageLogFragment messageLogFragment) {
        i.g(messageLogFragment, "messageLogFragment");
        return messageLogFragment;
    }

    /**
     * Every call wraps the given data manager in a new model, so no model instance is reused here.
     */
    public final MessageLogMvp.MessageLogModel providesMessageLogModel(DataManager dataManager) {
        i.g(dataManager, "dataManager");
        return new MessageLogModel(dataManager);
    }

    public final MessageLogPresenter providesMessageLogPresenter(MessageLogMvp.MessageLogView messageLogView, MessageLogMvp.MessageLogModel messageLogModel) {
        i.g(messageLogView, "messageLogView");
        i.g(messageLogModel, "messageLogModel");
        return new MessageLogPresenter(messageLogView, messageLogModel);
    }
}
