/*
 * Describes the Android platform to the SignalR client. It names the OS as android and reports no
 * proxy host, port 0 and no proxy use. It makes HTTP connections through the library's default
 * factory and always hands that factory a logger.
 */
package com.garvira.android.app.ebridge.features.signalrhub;

import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.PlatformComponent;
import com.github.signalr4j.client.http.HttpConnection;

/***
 *  SignalR platform component for Android, without proxy.
 */
public final class AndroidPlatformComponent implements PlatformComponent {

    @Override
    public String getOSName() {
        return "android";
    }

    @Override
    public String getProxyHost() {
        return null;
    }

    @Override
    public int getProxyPort() {
        // Port 0 goes with useProxy returning false, so no proxy address is ever supplied.
        return 0;
    }

    @Override
    public boolean useProxy() {
        return false;
    }

    @Override
    public HttpConnection createHttpConnection(Logger logger) {
        // Fall back to the app's own logger when none is given
        if (logger == null) {
            return Platform.createDefaultHttpConnection(new SignalrLogger());
        }
        return Platform.createDefaultHttpConnection(logger);
    }
}
