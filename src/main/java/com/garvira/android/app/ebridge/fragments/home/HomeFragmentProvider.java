/*
 * Declares one abstract method returning a HomeFragment, with no implementation here.
 */
package com.garvira.android.app.ebridge.fragments.home;

public abstract class HomeFragmentProvider {
    public abstract HomeFragment provideFragmentFactory();
}
