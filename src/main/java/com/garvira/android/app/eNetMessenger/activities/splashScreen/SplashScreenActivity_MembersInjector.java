/*
 * Fills the injectable members of a SplashScreenActivity. injectMembers reads one value from each
 * of its three providers per call: the support and framework fragment dispatching injectors go to
 * b.a and b.b, and the presenter is then written straight into the activity's
 * splashScreenPresenter field.
 */
package com.garvira.android.app.eNetMessenger.activities.splashScreen;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.b;

import javax.a.a;

public final class SplashScreenActivity_MembersInjector implements a_2<SplashScreenActivity> {
    private final a<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    private final a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

    private final a<SplashScreenMvp.SplashScreenPresenter> splashScreenPresenterProvider;

    public SplashScreenActivity_MembersInjector(
            a<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            a<SplashScreenMvp.SplashScreenPresenter> splashScreenPresenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.splashScreenPresenterProvider = splashScreenPresenterProvider;
    }

    /**
     * create only stores the providers; nothing is resolved until injectMembers runs, and every
     * injectMembers call reads all three providers again, so two activities each get whatever the
     * providers return at that time.
     */
    public static a_2<SplashScreenActivity> create(
            a<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            a<SplashScreenMvp.SplashScreenPresenter> splashScreenPresenterProvider) {
        return new SplashScreenActivity_MembersInjector(
                supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, splashScreenPresenterProvider);
    }

    @Override
    public void injectMembers(SplashScreenActivity instance) {
        b.a(instance, supportFragmentInjectorProvider.get());
        b.b(instance, frameworkFragmentInjectorProvider.get());
        injectSplashScreenPresenter(instance, splashScreenPresenterProvider.get());
    }

    /**
     * Assigns the field directly, so splashScreenPresenter must stay visible within this package;
     * making it private would break this method.
     */
    public static void injectSplashScreenPresenter(
            SplashScreenActivity instance,
            SplashScreenMvp.SplashScreenPresenter splashScreenPresenter) {
        instance.splashScreenPresenter = splashScreenPresenter;
    }
}
