/*
 * Builds MessageLogPresenter instances on demand from a view provider and a model provider,
 * resolving the view before the model on every get. newMessageLogPresenter constructs one from
 * values already resolved, and create wraps the constructor.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import dagger.a.c;

import javax.a.a_2;

public final class MessageLogPresenter_Factory implements c<MessageLogPresenter> {

    private final a_2<MessageLogMvp.MessageLogView> viewProvider;
    private final a_2<MessageLogMvp.MessageLogModel> modelProvider;

    public MessageLogPresenter_Factory(a_2<MessageLogMvp.MessageLogView> viewProvider, a_2<MessageLogMvp.MessageLogModel> modelProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public final MessageLogPresenter get() {
        // Each call produces a new presenter and nothing is cached. Repeated gets share state only
        // if the providers hand back shared view or model objects.
        return newMessageLogPresenter(viewProvider.get(), modelProvider.get());
    }

    public static MessageLogPresenter_Factory create(a_2<MessageLogMvp.MessageLogView> viewProvider, a_2<MessageLogMvp.MessageLogModel> modelProvider) {
        return new MessageLogPresenter_Factory(viewProvider, modelProvider);
    }

    public static MessageLogPresenter newMessageLogPresenter(MessageLogMvp.MessageLogView view, MessageLogMvp.MessageLogModel model) {
        return new MessageLogPresenter(view, model);
    }
}
