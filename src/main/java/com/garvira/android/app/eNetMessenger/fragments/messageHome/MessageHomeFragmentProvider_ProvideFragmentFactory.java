/*
 * Declares a subcomponent for MessageHomeFragment with a nested abstract Builder, and an abstract
 * method that takes that Builder and returns a b.b_2 for some Fragment subtype. The private
 * constructor blocks instantiation and outside subclassing.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageHome;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class MessageHomeFragmentProvider_ProvideFragmentFactory {
    private MessageHomeFragmentProvider_ProvideFragmentFactory() {}

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(MessageHomeFragmentSubcomponent.Builder builder);

    public interface MessageHomeFragmentSubcomponent extends b<MessageHomeFragment> {
        abstract class Builder extends b.a<MessageHomeFragment> {
        }
    }
}
