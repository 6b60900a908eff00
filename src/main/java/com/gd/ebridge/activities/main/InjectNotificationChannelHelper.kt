/*
 * Internal supplier of NotificationChannelHelper: each invoke resolves it from the Koin scope of
 * the Android component passed in, with no qualifier or parameters, so the lookup waits until the
 * function is actually called.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.ebridge.fcm.NotificationChannelHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class InjectNotificationChannelHelper(private val callbacks: ComponentCallbacks)
    : Function0<NotificationChannelHelper> {
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
    override fun invoke(): NotificationChannelHelper {
        return callbacks.getKoinScope().get(
            clazz = NotificationChannelHelper::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
