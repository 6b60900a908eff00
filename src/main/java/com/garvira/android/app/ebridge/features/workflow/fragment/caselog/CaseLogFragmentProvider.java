/*
 * Declares a single abstract method that yields a CaseLogFragment and leaves how it is built to
 * the implementing class.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog;

public abstract class CaseLogFragmentProvider {

    public abstract CaseLogFragment provideFragmentFactory();
}
