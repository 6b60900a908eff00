/*
 * Declares a single abstract method that returns a VitalsFragment and holds no state.
 */
package com.garvira.android.app.eNetMessenger.fragments.vital;

public abstract class VitalsFragmentProvider {

    public abstract VitalsFragment provideFragmentFactory();
}
