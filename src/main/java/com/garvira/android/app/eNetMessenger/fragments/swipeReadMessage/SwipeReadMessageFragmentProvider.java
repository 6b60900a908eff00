/*
 * Asks Dagger to generate an injector subcomponent for SwipeReadMessageFragment that installs
 * SwipeReadMessageFragmentModule.
 */
package com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class SwipeReadMessageFragmentProvider {
	@ContributesAndroidInjector(modules = {SwipeReadMessageFragmentModule.class})
	public abstract SwipeReadMessageFragment provideFragmentFactory();
}
