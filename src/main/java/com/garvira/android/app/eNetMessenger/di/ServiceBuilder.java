/*
 * Names the two service types that take part in injection. Each has a ServiceBuilder_Bind class in
 * this package declaring its nested types.
 */
package com.garvira.android.app.eNetMessenger.di;

import com.garvira.android.app.eNetMessenger.features.livestreaming.service.PortSipService;
import com.garvira.android.app.eNetMessenger.signalR.SignalrServiceHub;

public abstract class ServiceBuilder {

    public abstract SignalrServiceHub bindSignalrService();

    public abstract PortSipService bindPortSipService();

}
