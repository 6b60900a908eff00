/*
 * Declares one abstract method returning a CaseFragment, for subclasses to implement.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment;

public abstract class CaseFragmentProvider {
    public abstract CaseFragment provideFragmentFactory();
}
