/*
 * The private constructor blocks instances, and the abstract method binds
 * CaseFragmentSubcomponent.Builder to b.b_2, giving CaseFragment its own subcomponent and builder.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview;

import dagger.android.b;

public abstract class CaseFragmentProvider_ProvideFragmentFactory {
    private CaseFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<?> bindAndroidInjectorFactory(CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent.Builder builder);

    public interface CaseFragmentSubcomponent extends b<CaseFragment> {
        abstract class Builder extends b.a_2<CaseFragment> {
        }
    }
}
