/*
 * Declares an empty final class with no fields or methods.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.service;

public final class PortSipServiceModule {
}
