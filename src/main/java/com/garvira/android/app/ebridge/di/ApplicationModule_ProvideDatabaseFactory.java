/*
 * Creates the Database through ApplicationModule.provideDatabase, using a Context taken from
 * contextProvider each time get() runs. Nothing here caches the Database, so each get() call runs
 * the whole builder chain in provideDatabase again.
 */
package com.garvira.android.app.ebridge.di;

import android.content.Context;

import com.garvira.android.app.ebridge.database.Database;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class ApplicationModule_ProvideDatabaseFactory implements c<Database> {
    private final ApplicationModule module;

    private final a_2<Context> contextProvider;

    public ApplicationModule_ProvideDatabaseFactory(ApplicationModule module, a_2<Context>
            contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Database get() {
        return proxyProvideDatabase(module, contextProvider.get());
    }

    public static ApplicationModule_ProvideDatabaseFactory create(ApplicationModule module,
                                                                  a_2<Context> contextProvider) {
        return new ApplicationModule_ProvideDatabaseFactory(module, contextProvider);
    }

    /**
     * Passes the Context straight to provideDatabase, then passes the Database and the message to
     * g.b.
     */
    public static Database proxyProvideDatabase(ApplicationModule instance, Context context) {
        return g.b(instance.provideDatabase(context), "Cannot return null from a " +
                "non-@Nullable @Provides method");
    }
}
