/*
 * Declares one abstract method that yields an AboutFragment.
 */
package com.garvira.android.app.ebridge.fragments.about;

public abstract class AboutFragmentProvider {

    public abstract AboutFragment provideFragmentFactory();
}
