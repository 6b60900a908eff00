/*
 * Dagger module whose @ContributesAndroidInjector method has Dagger build a subcomponent that
 * injects ConnectionTestFragment with ConnectionTestFragmentModule installed.
 */
package com.garvira.android.app.ebridge.fragments.connectionTest;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ConnectionTestFragmentProvider {

  @ContributesAndroidInjector(modules = ConnectionTestFragmentModule.class)
  public abstract ConnectionTestFragment provideFragmentFactory();
}
