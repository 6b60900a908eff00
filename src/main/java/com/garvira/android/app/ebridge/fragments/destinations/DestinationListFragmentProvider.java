/*
 * Dagger module whose ContributesAndroidInjector method makes Dagger generate an injector
 * subcomponent for DestinationListFragment that uses DestinationListFragmentModule.
 */
package com.garvira.android.app.ebridge.fragments.destinations;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class DestinationListFragmentProvider {

    @ContributesAndroidInjector(modules = {DestinationListFragmentModule.class})
    public abstract DestinationListFragment provideFragmentFactory();
}
