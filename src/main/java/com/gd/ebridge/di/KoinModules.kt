package com.gd.ebridge.di

import com.gd.ebridge.application.SwitchingKoinLambda
import com.gd.local.di.localModule
import com.gd.pubnub.di.module
import com.gd.repository.di.repositoryModule
import com.gd.zoom.di.zoomModule
import org.koin.core.module.Module

/**
 * The app's Koin modules. The database (SwitchingKoinLambda case 10) and the repositories of case
 * 13 (lifenet, messages, settings, zoom, connectivity, device, config) come in beside the local and
 * repository modules; the repository module's own singles are loaded after them and stand.
 */
@JvmField
val modules =
    listOf(
        localModule,
        Module(false).apply { SwitchingKoinLambda(10).invoke(this) },
        Module(false).apply { SwitchingKoinLambda(2).invoke(this) },
        Module(false).apply { SwitchingKoinLambda(13).invoke(this) },
        repositoryModule,
        zoomModule,
        module,
        Module(false).apply { SwitchingKoinLambda(3).invoke(this) }
    )
