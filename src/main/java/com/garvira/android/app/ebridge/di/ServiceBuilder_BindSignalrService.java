/*
 * Mirrors the PortSipService binding for SignalrServiceHub: a private constructor, a subcomponent
 * interface with its Builder, and an abstract method that takes the Builder, with no scope
 * annotation.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.features.signalrhub.SignalrServiceHub;

import dagger.android.b;

public abstract class ServiceBuilder_BindSignalrService {
    private ServiceBuilder_BindSignalrService() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(SignalrServiceHubSubcomponent.Builder builder);

    public interface SignalrServiceHubSubcomponent extends b<SignalrServiceHub> {
        abstract class Builder extends b.a_2<SignalrServiceHub> {}
    }
}
