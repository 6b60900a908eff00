/*
 * Declares the abstract hook that supplies a CaseLogFragment.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog;

public abstract class CaseLogFragmentProvider {
    public abstract CaseLogFragment provideFragmentFactory();
}
