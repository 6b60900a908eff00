/*
 * An empty final class that declares no members or bindings.
 */
package com.garvira.android.app.eNetMessenger.signalR;

public final class SignalrServiceModule {
}
