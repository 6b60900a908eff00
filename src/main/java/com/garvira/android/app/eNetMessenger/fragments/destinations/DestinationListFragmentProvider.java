/*
 * Abstract declaration of a method that supplies the destination list fragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.destinations;

public abstract class DestinationListFragmentProvider {
  public abstract DestinationListFragment provideFragmentFactory();
}
