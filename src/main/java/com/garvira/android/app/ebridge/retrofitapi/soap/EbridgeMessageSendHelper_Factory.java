/*
 * Assembles EbridgeMessageSendHelper objects from six held sources: Context, DataManager,
 * Database, UserManager, ServiceGenerator and EbridgeSoap. get() reads one value from each source
 * and calls newEbridgeMessageSendHelper, which passes the same six values to the constructor. The
 * helper therefore receives both a ServiceGenerator and an EbridgeSoap, alongside storage and user
 * access.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap;

import android.content.Context;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.database.Database;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a.c;

import javax.a.a_2;

public final class EbridgeMessageSendHelper_Factory implements c<EbridgeMessageSendHelper> {
    private final a_2<Context> contextProvider;

    private final a_2<DataManager> dataManagerProvider;

    private final a_2<Database> databaseProvider;

    private final a_2<UserManager> userManagerProvider;

    private final a_2<ServiceGenerator> serviceGeneratorProvider;

    /**
     * Last of the six inputs, and last in the argument order of every method here.
     */
    private final a_2<EbridgeSoap> ebridgeSoapProvider;

    public EbridgeMessageSendHelper_Factory(a_2<Context> contextProvider, a_2<DataManager> dataManagerProvider, a_2<Database> databaseProvider, a_2<UserManager> userManagerProvider, a_2<ServiceGenerator> serviceGeneratorProvider, a_2<EbridgeSoap> ebridgeSoapProvider) {
        this.contextProvider = contextProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.databaseProvider = databaseProvider;
        this.userManagerProvider = userManagerProvider;
        this.serviceGeneratorProvider = serviceGeneratorProvider;
        this.ebridgeSoapProvider = ebridgeSoapProvider;
    }

    @Override
    public final EbridgeMessageSendHelper get() {
        // Values are drawn left to right in constructor order on each call; the factory caches
        // nothing, so repeated calls repeat all six lookups.
        return newEbridgeMessageSendHelper(this.contextProvider.get(), this.dataManagerProvider.get(), this.databaseProvider.get(), this.userManagerProvider.get(), this.serviceGeneratorProvider.get(), this.ebridgeSoapProvider.get());
    }

    public static EbridgeMessageSendHelper_Factory create(a_2<Context> contextProvider, a_2<DataManager> dataManagerProvider, a_2<Database> databaseProvider, a_2<UserManager> userManagerProvider, a_2<ServiceGenerator> serviceGeneratorProvider, a_2<EbridgeSoap> ebridgeSoapProvider) {
        return new EbridgeMessageSendHelper_Factory(contextProvider, dataManagerProvider, databaseProvider, userManagerProvider, serviceGeneratorProvider, ebridgeSoapProvider);
    }

    /**
     * Static path for callers that already hold all six objects; no source is touched.
     */
    public static EbridgeMessageSendHelper newEbridgeMessageSendHelper(Context context, DataManager dataManager, Database database, UserManager userManager, ServiceGenerator serviceGenerator, EbridgeSoap ebridgeSoap) {
        return new EbridgeMessageSendHelper(context, dataManager, database, userManager, serviceGenerator, ebridgeSoap);
    }
}
