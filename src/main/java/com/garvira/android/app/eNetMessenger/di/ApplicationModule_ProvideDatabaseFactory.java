/*
 * Supplies the Database on demand. get() goes through provideInstance, which reads a Context from
 * contextProvider, to proxyProvideDatabase, which calls the module's builder chain and passes the
 * result through g.c. Nothing is cached here, so each get() runs the whole database builder chain
 * again.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.content.Context;

import com.garvira.android.app.eNetMessenger.database.Database;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class ApplicationModule_ProvideDatabaseFactory implements c<Database> {
    private final ApplicationModule module;

    private final a<Context> contextProvider;

    public ApplicationModule_ProvideDatabaseFactory(ApplicationModule module, a<Context> contextProvider){
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Database get() {
        return provideInstance(module, contextProvider);
    }

    /**
     * The context is read before the builder runs, so a failing context source stops the database
     * from being built at all.
     */
    public static Database provideInstance(ApplicationModule module, a<Context> contextProvider) {
        return proxyProvideDatabase(module, contextProvider.get());
    }

    public static ApplicationModule_ProvideDatabaseFactory create(ApplicationModule module, a<Context> contextProvider){
        return new ApplicationModule_ProvideDatabaseFactory(module, contextProvider);
    }

    public static Database proxyProvideDatabase(ApplicationModule instance, Context context){
        return g.c(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
