package com.garvira.android.app.ebridge.fragments.swipeReadMessage;

/**
 * This is used to provide {@link SwipeReadMessageFragment}
 * with {@link dagger.android.AndroidInjector}
 */
public abstract class SwipeReadMessageFragmentProvider {

    /**
     * Abstract declaration only; the fragment is supplied through the injector named in the class
     * comment.
     */
    public abstract SwipeReadMessageFragment provideFragmentFactory();

}
