/*
 * Supplies Sentry's Android options at initialization: the reporting endpoint, the environment and
 * the crash sampling rate.
 */
package com.gd.ebridge.application

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

class SentryOptionsConfigurer(private val application: MainApplication) : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) {
        options.dsn = "https://SENTRY_PUBLIC_KEY@sentry.example/2"
        // The environment is read from factory settings each time configure runs.
        options.environment = application.appSettings.factorySettings.getEnvironment()
        options.sampleRate = 0.2 // publish only 20% of crashes
    }
}
