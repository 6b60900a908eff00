/*
 * Creates a MessageLogModel on each get by fetching a data manager from the held provider.
 * newMessageLogModel builds one directly from a data manager already in hand, and create is a
 * static alias for the constructor.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a.c;

import javax.a.a_2;

public final class MessageLogModel_Factory implements c<MessageLogModel> {

    private final a_2<DataManager> dataManagerProvider;

    public MessageLogModel_Factory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public final MessageLogModel get() {
        return newMessageLogModel(dataManagerProvider.get());
    }

    public static MessageLogModel_Factory create(a_2<DataManager> dataManagerProvider) {
        return new MessageLogModel_Factory(dataManagerProvider);
    }

    public static MessageLogModel newMessageLogModel(DataManager dataManager) {
        return new MessageLogModel(dataManager);
    }
}
