/*
 * Dagger module whose @ContributesAndroidInjector method has Dagger build a subcomponent that
 * injects CreateMessageFragment with CreateMessageFragmentModule installed.
 */
package com.garvira.android.app.ebridge.fragments.createMessage;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class CreateMessageFragmentProvider {

  @ContributesAndroidInjector(modules = CreateMessageFragmentModule.class)
  public abstract CreateMessageFragment provideFragmentFactory();
}
