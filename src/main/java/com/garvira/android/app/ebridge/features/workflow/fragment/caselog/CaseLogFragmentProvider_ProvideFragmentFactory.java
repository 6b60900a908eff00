/*
 * Links CaseLogFragment to a nested subcomponent interface and its abstract Builder through one
 * abstract method. The private constructor lets only nested types extend this class.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog;

import dagger.android.b;

public abstract class CaseLogFragmentProvider_ProvideFragmentFactory {

    private CaseLogFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<?> bindAndroidInjectorFactory(CaseLogFragmentSubcomponent.Builder builder);

    public interface CaseLogFragmentSubcomponent extends b<CaseLogFragment> {

        public abstract class Builder extends b.a_2<CaseLogFragment> {
        }
    }
}
