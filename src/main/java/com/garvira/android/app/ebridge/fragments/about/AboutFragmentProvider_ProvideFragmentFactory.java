/*
 * Declares AboutFragmentSubcomponent and its abstract Builder, both typed on AboutFragment, plus
 * an abstract bind method taking that Builder; the private constructor stops direct instantiation.
 */
package com.garvira.android.app.ebridge.fragments.about;

import dagger.android.b;

public abstract class AboutFragmentProvider_ProvideFragmentFactory {
    private AboutFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<?> bindAndroidInjectorFactory(AboutFragmentSubcomponent.Builder builder);

    public interface AboutFragmentSubcomponent extends b<AboutFragment> {

        abstract class Builder extends b.a_2<AboutFragment> {
        }
    }
}
