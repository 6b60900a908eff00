/*
 * Builds SignOnManager instances from four held sources: an EbridgeSoap, a UserManager, an Android
 * Context and a DataManager. get() takes one value from each source and hands them to the
 * constructor in that fixed order. create and newSignOnManager are static shortcuts for building
 * the factory or the manager directly.
 */
package com.garvira.android.app.ebridge.retrofitapi;

import android.content.Context;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap;

import dagger.a.c;

import javax.a.a_2;

public final class SignOnManager_Factory implements c<SignOnManager> {
    private final a_2<EbridgeSoap> ebridgeSoapProvider;

    private final a_2<UserManager> userManagerProvider;

    private final a_2<Context> contextProvider;

    private final a_2<DataManager> dataManagerProvider;

    public SignOnManager_Factory(a_2<EbridgeSoap> ebridgeSoapProvider, a_2<UserManager> userManagerProvider, a_2<Context> contextProvider, a_2<DataManager> dataManagerProvider) {
        this.ebridgeSoapProvider = ebridgeSoapProvider;
        this.userManagerProvider = userManagerProvider;
        this.contextProvider = contextProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public final SignOnManager get() {
        // Each source is asked for a value on every call, in constructor-argument order; whether
        // the results are shared or fresh depends on those sources.
        return newSignOnManager(this.ebridgeSoapProvider.get(), this.userManagerProvider.get(), this.contextProvider.get(), this.dataManagerProvider.get());
    }

    public static SignOnManager_Factory create(a_2<EbridgeSoap> ebridgeSoapProvider, a_2<UserManager> userManagerProvider, a_2<Context> contextProvider, a_2<DataManager> dataManagerProvider) {
        return new SignOnManager_Factory(ebridgeSoapProvider, userManagerProvider, contextProvider, dataManagerProvider);
    }

    public static SignOnManager newSignOnManager(EbridgeSoap ebridgeSoap, UserManager userManager, Context context, DataManager dataManager) {
        return new SignOnManager(ebridgeSoap, userManager, context, dataManager);
    }
}
