/*
 * Builds the PubNub Koin module, filling its definitions through SwitchingKoinLambda.
 */
package com.gd.pubnub.di

import com.gd.ebridge.application.SwitchingKoinLambda
import org.koin.core.module.Module

val pubNubModule: Module = Module(false).also { SwitchingKoinLambda(12).invoke(it) }
