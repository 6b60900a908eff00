/*
 * Produces a MessageLogPresenter by drawing a view and a model from two providers and passing both
 * to the module, which constructs the presenter. The argument order fixes the order of resolution:
 * view first, then model. The static proxy accepts arguments that are already resolved, so it
 * works without a factory instance.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class MessageLogFragmentModule_ProvidesMessageLogPresenterFactory implements c<MessageLogPresenter> {
    private final MessageLogFragmentModule module;
    private final a_2<MessageLogMvp.MessageLogView> messageLogViewProvider;
    private final a_2<MessageLogMvp.MessageLogModel> messageLogModelProvider;

    public MessageLogFragmentModule_ProvidesMessageLogPresenterFactory(MessageLogFragmentModule messageLogFragmentModule, a_2<MessageLogMvp.MessageLogView> messageLogViewProvider, a_2<MessageLogMvp.MessageLogModel> messageLogModelProvider) {
        module = messageLogFragmentModule;
        this.messageLogViewProvider = messageLogViewProvider;
        this.messageLogModelProvider = messageLogModelProvider;
    }

    @Override
    public final MessageLogPresenter get() {
        // Both providers are consulted on every call and a new presenter is built each time. When
        // the model provider returns new objects, each presenter also gets its own model.
        return proxyProvidesMessageLogPresenter(module, messageLogViewProvider.get(), messageLogModelProvider.get());
    }

    public static MessageLogFragmentModule_ProvidesMessageLogPresenterFactory create(MessageLogFragmentModule messageLogFragmentModule, a_2<MessageLogMvp.MessageLogView> messageLogViewProvider, a_2<MessageLogMvp.MessageLogModel> messageLogModelProvider) {
        return new MessageLogFragmentModule_ProvidesMessageLogPresenterFactory(messageLogFragmentModule, messageLogViewProvider, messageLogModelProvider);
    }

    public static MessageLogPresenter proxyProvidesMessageLogPresenter(MessageLogFragmentModule messageLogFragmentModule, MessageLogMvp.MessageLogView messageLogView, MessageLogMvp.MessageLogModel messageLogModel) {
        return g.b(messageLogFragmentModule.providesMessageLogPresenter(messageLogView, messageLogModel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
