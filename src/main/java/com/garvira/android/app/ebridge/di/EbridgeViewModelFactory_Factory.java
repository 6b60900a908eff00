/*
 * Builds an EbridgeViewModelFactory from a map whose keys are classes extending x, each paired
 * with a provider of x. get() resolves that map from creatorsProvider on each call and passes it
 * to the constructor, so each call returns a new EbridgeViewModelFactory.
 */
package com.garvira.android.app.ebridge.di;

import androidx.lifecycle.x;

import dagger.a.c;

import java.util.Map;

import javax.a.a;

public final class EbridgeViewModelFactory_Factory implements c<EbridgeViewModelFactory> {

    /**
     * Holds the provider rather than the map, so the map is fetched only when get() runs.
     */
    private final a<Map<Class<? extends x>, a<x>>> creatorsProvider;

    public EbridgeViewModelFactory_Factory(a<Map<Class<? extends x>, a<x>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public EbridgeViewModelFactory get() {
        return provideInstance(this.creatorsProvider);
    }

    public static EbridgeViewModelFactory provideInstance(a<Map<Class<? extends x>, a<x>>> creatorsProvider) {
        return new EbridgeViewModelFactory(creatorsProvider.get());
    }

    public static EbridgeViewModelFactory_Factory create(a<Map<Class<? extends x>, a<x>>> creatorsProvider) {
        return new EbridgeViewModelFactory_Factory(creatorsProvider);
    }

    /**
     * Takes a map that is already resolved, so creatorsProvider is skipped.
     */
    public static EbridgeViewModelFactory newEbridgeViewModelFactory(Map<Class<? extends x>, a<x>> creators) {
        return new EbridgeViewModelFactory(creators);
    }
}
