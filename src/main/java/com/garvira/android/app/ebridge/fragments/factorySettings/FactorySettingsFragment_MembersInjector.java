/*
 * Fills a FactorySettingsFragment's dependencies from six providers given at construction.
 * injectMembers takes one value from each provider and assigns it to the matching fragment field.
 * The static inject methods let each field be set on its own, and create is an alternative to the
 * constructor.
 */
package com.garvira.android.app.ebridge.fragments.factorySettings;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class FactorySettingsFragment_MembersInjector implements a_2<FactorySettingsFragment> {
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<DataManager> dataManagerProvider;
    private final javax.a.a_2<UserManager> userManagerProvider;
    private final javax.a.a_2<SignOnManager> signOnManagerProvider;
    private final javax.a.a_2<ServiceGenerator> serviceGeneratorProvider;
    private final javax.a.a_2<AppSettings> appSettingsProvider;

    /**
     * Each provider's get() is called exactly once per injection, in this order.
     * childFragmentInjector is not declared in FactorySettingsFragment, so it must come from a
     * superclass; it is assigned directly instead of through a static helper.
     */
    public void injectMembers(FactorySettingsFragment instance) {
        instance.childFragmentInjector = childFragmentInjectorProvider.get();
        injectDataManager(instance, dataManagerProvider.get());
        injectUserManager(instance, userManagerProvider.get());
        injectSignOnManager(instance, signOnManagerProvider.get());
        injectServiceGenerator(instance, serviceGeneratorProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
    }

    public FactorySettingsFragment_MembersInjector(
            javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            javax.a.a_2<DataManager> dataManagerProvider,
            javax.a.a_2<UserManager> userManagerProvider,
            javax.a.a_2<SignOnManager> signOnManagerProvider,
            javax.a.a_2<ServiceGenerator> serviceGeneratorProvider,
            javax.a.a_2<AppSettings> appSettingsProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.signOnManagerProvider = signOnManagerProvider;
        this.serviceGeneratorProvider = serviceGeneratorProvider;
        this.appSettingsProvider = appSettingsProvider;
    }

    /**
     * Same as calling the constructor with these providers in the same order.
     */
    public static a_2<FactorySettingsFragment> create(
            javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            javax.a.a_2<DataManager> dataManagerProvider,
            javax.a.a_2<UserManager> userManagerProvider,
            javax.a.a_2<SignOnManager> signOnManagerProvider,
            javax.a.a_2<ServiceGenerator> serviceGeneratorProvider,
            javax.a.a_2<AppSettings> appSettingsProvider) {
        return new FactorySettingsFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider, userManagerProvider, signOnManagerProvider, serviceGeneratorProvider, appSettingsProvider);
    }

    /**
     * These helpers work because the fragment's fields are package-private and this class is in
     * the same package. Renaming or hiding a field requires changing its helper too.
     */
    public static void injectDataManager(FactorySettingsFragment instance,
                                         DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectUserManager(FactorySettingsFragment instance,
                                         UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectSignOnManager(FactorySettingsFragment instance,
                                           SignOnManager signOnManager) {
        instance.signOnManager = signOnManager;
    }

    public static void injectServiceGenerator(FactorySettingsFragment instance,
                                              ServiceGenerator serviceGenerator) {
        instance.serviceGenerator = serviceGenerator;
    }

    public static void injectAppSettings(FactorySettingsFragment instance,
                                         AppSettings appSettings) {
        instance.appSettings = appSettings;
    }

}
