/*
 * Builds a message log model on demand by asking the held provider for the data manager and
 * handing it to the module, which wraps it in a new MessageLogModel. create does the same as the
 * constructor. The static proxy runs the module method directly on a data manager the caller
 * already holds.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class MessageLogFragmentModule_ProvidesMessageLogModelFactory implements c<MessageLogMvp.MessageLogModel> {
    private final MessageLogFragmentModule module;
    private final a_2<DataManager> dataManagerProvider;

    public MessageLogFragmentModule_ProvidesMessageLogModelFactory(MessageLogFragmentModule messageLogFragmentModule, a_2<DataManager> dataManagerProvider) {
        this.module = messageLogFragmentModule;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public final MessageLogMvp.MessageLogModel get() {
        // Each call yields a distinct model, because the module constructs one every time.
        return proxyProvidesMessageLogModel(module, dataManagerProvider.get());
    }

    public static MessageLogFragmentModule_ProvidesMessageLogModelFactory create(MessageLogFragmentModule messageLogFragmentModule, a_2<DataManager> dataManagerProvider) {
        return new MessageLogFragmentModule_ProvidesMessageLogModelFactory(messageLogFragmentModule, dataManagerProvider);
    }

    public static MessageLogMvp.MessageLogModel proxyProvidesMessageLogModel(MessageLogFragmentModule messageLogFragmentModule, DataManager dataManager) {
        return g.b(messageLogFragmentModule.providesMessageLogModel(dataManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
