package com.garvira.android.app.ebridge.signalR;

import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.PlatformComponent;
import com.github.signalr4j.client.http.HttpConnection;

/**
 * SignalR platform components for Android.
 */
public final class AndroidPlatformComponent implements PlatformComponent {

    @Override
    public String getOSName() {
        // Reports the fixed OS name "android".
        return "android";
    }

    // No proxy is used
    public boolean useProxy() {
        return false;
    }

    /**
     * A null host and port 0 accompany useProxy returning false.
     */
    public String getProxyHost() {
        return null;
    }

    //The proxy port to use for the proxy host
    public int getProxyPort() {
        return 0;
    }

    /**
     * A null logger falls back to a new SignalrLogger, so the connection always gets one.
     */
    public HttpConnection createHttpConnection(Logger logger) {

        if (logger == null) {
            return Platform.createDefaultHttpConnection(new SignalrLogger());
        }
        return Platform.createDefaultHttpConnection(logger);

    }

}
