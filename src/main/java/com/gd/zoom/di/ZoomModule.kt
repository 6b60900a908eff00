package com.gd.zoom.di

import com.gd.ebridge.application.SwitchingKoinLambda
import com.gd.ebridge.features.livestreaming.utils.CallManager
import org.koin.core.module.Module

/**
 * Koin module for the calls: [SwitchingKoinLambda] registers ZoomHelper, and the SIP call lines
 * are one CallManager.
 */
val zoomModule: Module = Module(false).also {
    SwitchingKoinLambda(14).invoke(it)
    it.single { CallManager() }
}
