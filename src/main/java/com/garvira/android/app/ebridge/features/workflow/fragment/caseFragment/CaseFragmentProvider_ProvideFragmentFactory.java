/*
 * bindAndroidInjectorFactory maps a CaseFragmentSubcomponent.Builder to a b.b_2 over Fragment
 * subtypes. The private constructor blocks outside instantiation, and the nested Builder extends
 * b.a over CaseFragment.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment;

import androidx.fragment.app.Fragment;

import dagger.android.b;

public abstract class CaseFragmentProvider_ProvideFragmentFactory {
    private CaseFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent.Builder builder);

    public interface CaseFragmentSubcomponent extends b<CaseFragment> {
        abstract class Builder extends b.a<CaseFragment> {
        }
    }
}
