/*
 * Yields the view side of the message log screen. get takes the fragment from its provider, and
 * the module returns that same fragment typed as MessageLogView, so the view and the fragment are
 * one object. create mirrors the constructor, and the static proxy applies the module method to a
 * fragment already in hand.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class MessageLogFragmentModule_ProvidesMessageLogViewFactory implements c<MessageLogMvp.MessageLogView> {
    private final MessageLogFragmentModule module;
    private final a_2<MessageLogFragment> messageLogFragmentProvider;

    public MessageLogFragmentModule_ProvidesMessageLogViewFactory(MessageLogFragmentModule messageLogFragmentModule, a_2<MessageLogFragment> messageLogFragmentProvider) {
        this.module = messageLogFragmentModule;
        this.messageLogFragmentProvider = messageLogFragmentProvider;
    }

    @Override
    public final MessageLogMvp.MessageLogView get() {
        // Whatever fragment instance the provider returns becomes the view that the presenter
        // calls back into.
        return proxyProvidesMessageLogView(module, messageLogFragmentProvider.get());
    }

    public static MessageLogFragmentModule_ProvidesMessageLogViewFactory create(MessageLogFragmentModule messageLogFragmentModule, a_2<MessageLogFragment> messageLogFragmentProvider) {
        return new MessageLogFragmentModule_ProvidesMessageLogViewFactory(messageLogFragmentModule, messageLogFragmentProvider);
    }

    public static MessageLogMvp.MessageLogView proxyProvidesMessageLogView(MessageLogFragmentModule messageLogFragmentModule, MessageLogFragment messageLogFragment) {
        return g.b(messageLogFragmentModule.providesMessageLogView(messageLogFragment), "Cannot return null from a non-@Nullable @Provides method");
    }
}
