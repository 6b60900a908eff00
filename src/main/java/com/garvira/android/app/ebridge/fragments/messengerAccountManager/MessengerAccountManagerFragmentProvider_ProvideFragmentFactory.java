/*
 * Declares the MessengerAccountManagerFragmentSubcomponent interface with its Builder, and an
 * abstract binding from that Builder to b.b_2. The private constructor stops other classes from
 * instantiating or extending it.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountManager;

import dagger.android.b;

public abstract class MessengerAccountManagerFragmentProvider_ProvideFragmentFactory {

    public interface MessengerAccountManagerFragmentSubcomponent extends b<MessengerAccountManagerFragment>{
        abstract class Builder extends b.a_2<MessengerAccountManagerFragment> {
        }
    }

    abstract b.b_2<?> bindAndroidInjectorFactory(MessengerAccountManagerFragmentSubcomponent.Builder builder);

    private MessengerAccountManagerFragmentProvider_ProvideFragmentFactory() {
    }
}
