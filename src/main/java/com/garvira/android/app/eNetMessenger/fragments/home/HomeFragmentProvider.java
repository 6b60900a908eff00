/*
 * Declares one abstract method that returns a HomeFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.home;

public abstract class HomeFragmentProvider {
    public abstract HomeFragment provideFragmentFactory();
}
