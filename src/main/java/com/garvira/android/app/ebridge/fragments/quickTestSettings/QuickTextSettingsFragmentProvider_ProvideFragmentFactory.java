/*
 * Groups an abstract method that takes the subcomponent Builder with a nested subcomponent
 * interface for QuickTextSettingsFragment; the private constructor prevents instances.
 */
package com.garvira.android.app.ebridge.fragments.quickTestSettings;

import dagger.android.b;

/** Provider for {@link QuickTextSettingsFragment} */
public abstract class QuickTextSettingsFragmentProvider_ProvideFragmentFactory {
    private QuickTextSettingsFragmentProvider_ProvideFragmentFactory() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(QuickTextSettingsFragmentSubcomponent.Builder builder);

    public interface QuickTextSettingsFragmentSubcomponent extends b<QuickTextSettingsFragment> {

        abstract class Builder extends b.a_2<QuickTextSettingsFragment> {}
    }
}
