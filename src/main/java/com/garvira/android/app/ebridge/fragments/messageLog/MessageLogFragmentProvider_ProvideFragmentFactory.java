/*
 * Ties MessageLogFragment to a subcomponent whose Builder is taken by bindAndroidInjectorFactory.
 * The private constructor stops code outside this class from subclassing it.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import dagger.android.b;

public abstract class MessageLogFragmentProvider_ProvideFragmentFactory {
    private MessageLogFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<?> bindAndroidInjectorFactory(MessageLogFragmentSubcomponent.Builder builder);

    public interface MessageLogFragmentSubcomponent extends b<MessageLogFragment> {

        abstract class Builder extends b.a_2<MessageLogFragment> {
        }
    }
}
