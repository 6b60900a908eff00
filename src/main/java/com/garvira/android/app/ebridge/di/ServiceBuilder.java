/*
 * Lists the two service types, PortSipService and SignalrServiceHub, as abstract methods; unlike
 * in ActivityBuilder, neither carries @ActivityScoped.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.features.livestreaming.service.PortSipService;
import com.garvira.android.app.ebridge.features.signalrhub.SignalrServiceHub;

public abstract class ServiceBuilder {
    public abstract PortSipService bindPortSipService();

    public abstract SignalrServiceHub bindSignalrService();
}
