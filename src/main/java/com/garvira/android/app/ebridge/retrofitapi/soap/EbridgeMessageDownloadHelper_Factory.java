/*
 * Produces EbridgeMessageDownloadHelper objects from four held sources: a Context, a
 * ServiceGenerator, a Database and a UserManager. The constructor stores the sources unchanged and
 * reads them only when get() runs, so creating the factory obtains no dependency. The static
 * create method wraps the constructor, and newEbridgeMessageDownloadHelper builds a helper
 * directly from ready values.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap;

import android.content.Context;

import com.garvira.android.app.ebridge.database.Database;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a.c;

import javax.a.a_2;

public final class EbridgeMessageDownloadHelper_Factory implements c<EbridgeMessageDownloadHelper> {
    private final a_2<Context> contextProvider;

    private final a_2<ServiceGenerator> serviceGeneratorProvider;

    private final a_2<Database> databaseProvider;

    private final a_2<UserManager> userManagerProvider;

    public EbridgeMessageDownloadHelper_Factory(a_2<Context> contextProvider, a_2<ServiceGenerator> serviceGeneratorProvider, a_2<Database> databaseProvider, a_2<UserManager> userManagerProvider) {
        this.contextProvider = contextProvider;
        this.serviceGeneratorProvider = serviceGeneratorProvider;
        this.databaseProvider = databaseProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public final EbridgeMessageDownloadHelper get() {
        // Context comes first here, unlike in the sign-on factory; the order follows the helper's
        // constructor, and each argument has a distinct type.
        return newEbridgeMessageDownloadHelper(this.contextProvider.get(), this.serviceGeneratorProvider.get(), this.databaseProvider.get(), this.userManagerProvider.get());
    }

    public static EbridgeMessageDownloadHelper_Factory create(a_2<Context> contextProvider, a_2<ServiceGenerator> serviceGeneratorProvider, a_2<Database> databaseProvider, a_2<UserManager> userManagerProvider) {
        return new EbridgeMessageDownloadHelper_Factory(contextProvider, serviceGeneratorProvider, databaseProvider, userManagerProvider);
    }

    public static EbridgeMessageDownloadHelper newEbridgeMessageDownloadHelper(Context context, ServiceGenerator serviceGenerator, Database database, UserManager userManager) {
        return new EbridgeMessageDownloadHelper(context, serviceGenerator, database, userManager);
    }
}
