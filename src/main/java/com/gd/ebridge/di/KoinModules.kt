/*
 * Builds the ordered list of Koin modules for the app: three modules defined in library packages,
 * and three made by running numbered SwitchingKoinLambda instances against fresh Module objects.
 */
package com.gd.ebridge.di

import com.gd.ebridge.application.SwitchingKoinLambda
import com.gd.local.di.localModule
import com.gd.pubnub.di.pubNubModule
import com.gd.zoom.di.zoomModule
import org.koin.core.module.Module

@JvmField
val modules =
    listOf(
        localModule,
        Module(false).apply { SwitchingKoinLambda(2).invoke(this) },
        Module(false).apply { SwitchingKoinLambda(13).invoke(this) },
        zoomModule,
        pubNubModule,
        Module(false).apply { SwitchingKoinLambda(3).invoke(this) }
    )
