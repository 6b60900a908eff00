/*
 * Supplies a Context on each get by taking one from contextProvider and running it through the
 * module's providesFragmentContext. It then returns what f.c yields for that result and a message
 * about returning null. create only wraps the constructor, and proxyProvidesFragmentContext runs
 * the same two steps on a Context passed in directly.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoContacts;

import android.content.Context;

import dagger.a.c;
import dagger.a.f;

import javax.a.a_2;

public final class VideoContactsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {

    private final VideoContactsFragmentModule module;
    private final a_2<Context> contextProvider;

    public VideoContactsFragmentModule_ProvidesFragmentContextFactory(VideoContactsFragmentModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get(){
        return f.c(this.module.providesFragmentContext(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoContactsFragmentModule_ProvidesFragmentContextFactory create(VideoContactsFragmentModule module, a_2<Context> contextProvider) {
        return new VideoContactsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(VideoContactsFragmentModule instance, Context context) {
        return f.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
