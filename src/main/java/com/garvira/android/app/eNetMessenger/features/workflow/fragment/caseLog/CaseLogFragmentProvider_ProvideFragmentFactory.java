/*
 * Pairs the CaseLogFragment subcomponent Builder with the bindAndroidInjectorFactory binding; the
 * private constructor keeps this holder from being instantiated elsewhere.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class CaseLogFragmentProvider_ProvideFragmentFactory {
    private CaseLogFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(CaseLogFragmentSubcomponent.Builder builder);

    public interface CaseLogFragmentSubcomponent extends b<CaseLogFragment> {
        abstract class Builder extends b.a<CaseLogFragment> {
        }
    }
}
