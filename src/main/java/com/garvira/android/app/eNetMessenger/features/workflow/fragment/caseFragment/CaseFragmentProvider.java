/*
 * Abstract class whose one abstract method yields a CaseFragment.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment;

public abstract class CaseFragmentProvider {
  public abstract CaseFragment provideFragmentFactory();
}
