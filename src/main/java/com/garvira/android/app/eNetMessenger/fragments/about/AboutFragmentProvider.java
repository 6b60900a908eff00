/*
 * Abstract hook that a subclass implements to supply an AboutFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.about;

public abstract class AboutFragmentProvider {
    public abstract AboutFragment provideFragmentFactory();
}
