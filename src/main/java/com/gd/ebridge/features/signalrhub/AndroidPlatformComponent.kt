/*
 * Supplies signalr4j with Android platform details: the OS name, HTTP connections from the
 * library's default factory, and a fixed setting that turns proxying off.
 */
package com.gd.ebridge.features.signalrhub

import com.github.signalr4j.client.Logger
import com.github.signalr4j.client.Platform
import com.github.signalr4j.client.PlatformComponent
import com.github.signalr4j.client.http.HttpConnection

class AndroidPlatformComponent : PlatformComponent {
    override fun getOSName(): String = "android"

    override fun createHttpConnection(logger: Logger?): HttpConnection {
        // A null logger is replaced with a new SignalrLogger, so every connection created here
        // gets a logger.
        return if (logger == null) Platform.createDefaultHttpConnection(SignalrLogger())
        else Platform.createDefaultHttpConnection(logger)
    }

    override fun useProxy(): Boolean = false

    override fun getProxyHost(): String? = null

    override fun getProxyPort(): Int = 0
}
