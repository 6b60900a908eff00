/*
 * Declares one abstract method that returns a CaseFragment; it holds no body or state.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview;

public abstract class CaseFragmentProvider {
    public abstract CaseFragment provideFragmentFactory();
}
