/*
 * Declares a final class with no fields or methods of its own.
 */
package com.garvira.android.app.ebridge.signalR;

public final class SignalrServiceModule {
}
