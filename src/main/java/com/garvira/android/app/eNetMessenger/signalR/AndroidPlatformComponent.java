/*
 * Supplies the SignalR client's Android platform hooks: HTTP connections from the library's
 * default factory, a fixed OS name, and proxy settings that turn proxying off.
 */
package com.garvira.android.app.eNetMessenger.signalR;

import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.PlatformComponent;
import com.github.signalr4j.client.http.HttpConnection;

public final class AndroidPlatformComponent implements PlatformComponent {
    @Override
    public HttpConnection createHttpConnection(Logger logger) {
        HttpConnection connection;
        // A null logger is swapped for a SignalrLogger, so the connection is never handed a null
        // logger.
        if (logger == null) {
            connection = Platform.createDefaultHttpConnection(new SignalrLogger());
        } else {
            connection = Platform.createDefaultHttpConnection(logger);
        }

        return connection;
    }

    @Override
    public String getOSName() {
        return "android";
    }

    @Override
    public boolean useProxy() {
        return false;
    }

    /**
     * Port and host carry no values because useProxy reports false.
     */
    @Override
    public int getProxyPort() {
        return 0;
    }

    @Override
    public String getProxyHost() {
        return null;
    }
}
