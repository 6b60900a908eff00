package com.gd.zoom.di

import com.gd.ebridge.application.SwitchingKoinLambda
import org.koin.core.module.Module

/**
 * Koin module for the Zoom integration; its definitions are registered by [SwitchingKoinLambda].
 */
val zoomModule: Module = Module(false).also { SwitchingKoinLambda(14).invoke(it) }
