/*
 * Injects members into CreateQuickTextFragment. Each injectMembers call reads a
 * DispatchingAndroidInjector<Fragment> from the stored provider and passes it, with the fragment,
 * to d.a. create is a static shorthand for the constructor. The provider is read on each
 * injection, not once when the injector is built.
 */
package com.garvira.android.app.eNetMessenger.fragments.createQuickText;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class CreateQuickTextFragment_MembersInjector implements a_2<CreateQuickTextFragment> {
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public CreateQuickTextFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static a_2<CreateQuickTextFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new CreateQuickTextFragment_MembersInjector(childFragmentInjectorProvider);
    }

    public void injectMembers(CreateQuickTextFragment instance) {
        d.a(instance, this.childFragmentInjectorProvider.get());
    }
}
