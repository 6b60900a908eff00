/*
 * Declares a final class that has no fields, methods or constructors of its own.
 */
package com.garvira.android.app.ebridge.features.signalrhub;

public final class SignalrServiceModule {
}
