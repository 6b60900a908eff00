/*
 * Builds SettingsViewModel instances, each from the EbridgeSoap that the stored provider returns
 * at the moment get() runs.
 */
package com.garvira.android.app.ebridge.features.messenger.settings;

import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap;

import dagger.a.c;

import javax.a.a_2;

public final class SettingsViewModel_Factory implements c<SettingsViewModel> {
    private final a_2<EbridgeSoap> ebridgeSoapProvider;

    public SettingsViewModel_Factory(a_2<EbridgeSoap> ebridgeSoapProvider) {
        this.ebridgeSoapProvider = ebridgeSoapProvider;
    }

    @Override
    public SettingsViewModel get() {
        // A new view model is made on every call, so two get() calls return two distinct objects,
        // each holding whatever the provider hands out at that time.
        return new SettingsViewModel(ebridgeSoapProvider.get());
    }

    public static SettingsViewModel_Factory create(a_2<EbridgeSoap> ebridgeSoapProvider) {
        return new SettingsViewModel_Factory(ebridgeSoapProvider);
    }

    /** Proxies {@link SettingsViewModel#SettingsViewModel(EbridgeSoap)}. */
    public static SettingsViewModel newSettingsViewModel(EbridgeSoap ebridgeSoap) {
        return new SettingsViewModel(ebridgeSoap);
    }
}
