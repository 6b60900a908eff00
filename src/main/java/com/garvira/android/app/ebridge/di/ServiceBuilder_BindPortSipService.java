/*
 * Declares a subcomponent interface typed on PortSipService with a nested Builder, and an abstract
 * method taking that Builder. Unlike the activity bindings, nothing here is marked
 * @ActivityScoped.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.features.livestreaming.service.PortSipService;

import dagger.android.b;

public abstract class ServiceBuilder_BindPortSipService {
    private ServiceBuilder_BindPortSipService() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(PortSipServiceSubcomponent.Builder builder);

    public interface PortSipServiceSubcomponent extends b<PortSipService> {
        abstract class Builder extends b.a_2<PortSipService> {}
    }
}
