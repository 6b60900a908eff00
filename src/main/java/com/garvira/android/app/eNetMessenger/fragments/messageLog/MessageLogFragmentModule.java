/*
 * Supplies the parts of the message-log screen: the fragment itself serves as the view, a
 * MessageLogModel wraps the DataManager, and a MessageLogPresenter joins view and model. The model
 * and presenter methods build a new object on every call.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import android.content.Context;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import kotlin.e.b.j;

public final class MessageLogFragmentModule {

    /**
     * The cast is checked at run time, so a MessageLogFragment that does not implement
     * MessageLogView fails here with ClassCastException.
     */
    public final MessageLogMvp.MessageLogView providesMessageLogView(MessageLogFragment messageLogFragment){
        j.g(messageLogFragment, "messageLogFragment");
        return (MessageLogMvp.MessageLogView) messageLogFragment;
    }

    public final MessageLogMvp.MessageLogModel providesMessageLogModel(DataManager dataManager){
        j.g(dataManager, "dataManager");
        return new MessageLogModel(dataManager);
    }

    public final MessageLogPresenter providesMessageLogPresenter(MessageLogMvp.MessageLogView messageLogView,
                                                                 MessageLogMvp.MessageLogModel messageLogModel){
        j.g(messageLogView, "messageLogView");
        j.g(messageLogModel, "messageLogModel");
        return new MessageLogPresenter(messageLogView, messageLogModel);
    }

    public final Context providesFragmentContext(Context context){
        j.g(context, "context");
        return context;
    }
}
