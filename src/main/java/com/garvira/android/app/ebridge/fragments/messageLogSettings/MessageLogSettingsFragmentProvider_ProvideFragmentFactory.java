/*
 * Groups binding declarations for MessageLogSettingsFragment: a nested subcomponent interface over
 * the fragment with its own abstract Builder, and an abstract method that accepts that Builder.
 * The private constructor prevents instantiation.
 */
package com.garvira.android.app.ebridge.fragments.messageLogSettings;

import dagger.android.b;

public abstract class MessageLogSettingsFragmentProvider_ProvideFragmentFactory {

    abstract b.b_2<?> bindAndroidInjectorFactory(MessageLogSettingsFragmentSubcomponent.Builder builder);

    public interface MessageLogSettingsFragmentSubcomponent extends b<MessageLogSettingsFragment> {
        abstract class Builder extends b.a_2<MessageLogSettingsFragment> {

        }
    }

    private MessageLogSettingsFragmentProvider_ProvideFragmentFactory() {

    }

}
