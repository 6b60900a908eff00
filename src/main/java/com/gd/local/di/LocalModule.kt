package com.gd.local.di

import com.gd.ebridge.application.SwitchingKoinLambda
import org.koin.core.module.Module

/**
 * Koin module of the local database: SwitchingKoinLambda case 10 registers Database in it.
 */
val localModule = Module(false).also { SwitchingKoinLambda(10).invoke(it) }
