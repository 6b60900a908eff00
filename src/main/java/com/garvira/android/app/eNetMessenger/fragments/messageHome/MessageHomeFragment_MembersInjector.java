/*
 * Fills in a MessageHomeFragment's members after it is constructed. create wraps the given
 * childFragmentInjectorProvider. Each injectMembers call reads a value from that provider and
 * passes it, with the fragment, to d.a. The only state kept is the provider, so one instance can
 * serve many fragments.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageHome;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class MessageHomeFragment_MembersInjector implements a_2<MessageHomeFragment> {
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public MessageHomeFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static a_2<MessageHomeFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new MessageHomeFragment_MembersInjector(childFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(MessageHomeFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
    }
}
