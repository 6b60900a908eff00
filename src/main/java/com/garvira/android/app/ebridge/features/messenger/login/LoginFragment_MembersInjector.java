/*
 * Fills a LoginFragment's childFragmentInjector and viewModelFactory fields from two suppliers
 * handed to create or the constructor. The suppliers are stored as given, and get() is called on
 * each only inside injectMembers, once per call, so nothing is fetched until a fragment is
 * injected. The fragment's two fields must not be private, because this class in the same package
 * assigns them directly.
 */
package com.garvira.android.app.ebridge.features.messenger.login;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.y;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

/**
 * This is a Dagger members injector. It sets the child fragment injector and the
 * view model factory of the fragment.
 */
public final class LoginFragment_MembersInjector implements a_2<LoginFragment> {
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<y.b> viewModelFactoryProvider;

    public LoginFragment_MembersInjector(
            javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            javax.a.a_2<y.b> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static a_2<LoginFragment> create(
            javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            javax.a.a_2<y.b> viewModelFactoryProvider) {
        return new LoginFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider);
    }

    @Override
    public final void injectMembers(LoginFragment instance) {
        instance.childFragmentInjector = childFragmentInjectorProvider.get();
        // The factory is set through the public static helper, which also lets a caller set just
        // the factory on a fragment without these suppliers.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(LoginFragment instance, y.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
