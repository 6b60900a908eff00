/*
 * Produces a Context through VideoContactsFragmentModule.providesFragmentContext. get() delegates
 * to provideInstance, which fetches a context by calling get() on contextProvider and passes it to
 * proxyProvidesFragmentContext. That method calls the module and hands the result to g.c, together
 * with a message about null returns from a non-@Nullable @Provides method. create and the
 * constructor only store the module and provider, so each get() asks the provider again.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class VideoContactsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final VideoContactsFragmentModule module;
    private final a<Context> contextProvider;

    @Override
    public Context get() {
        return provideInstance(this.module, this.contextProvider);
    }

    public static Context provideInstance(VideoContactsFragmentModule module, a<Context> contextProvider) {
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static VideoContactsFragmentModule_ProvidesFragmentContextFactory create(VideoContactsFragmentModule module, a<Context> contextProvider) {
        return new VideoContactsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(VideoContactsFragmentModule instance, Context context) {
        return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    public VideoContactsFragmentModule_ProvidesFragmentContextFactory(VideoContactsFragmentModule module, a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }
}
