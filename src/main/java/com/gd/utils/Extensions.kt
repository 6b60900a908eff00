/*
 * Holds process-wide coroutine scopes for main-thread, CPU-bound and IO work; each pairs its
 * dispatcher with a SupervisorJob and a CoroutineName.
 */
package com.gd.utils

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class Extensions

private val defaultDispatcher = Dispatchers.Default

/**
 * The SupervisorJob keeps one failed child from cancelling the others launched in this scope.
 */
val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName("MainApplication"))

/** The application-wide scope, under the names its callers use. */
val applicationScope: CoroutineScope get() = scope
val appScope: CoroutineScope get() = scope
val extensionScope: CoroutineScope get() = scope

val defaultScope = CoroutineScope(defaultDispatcher + SupervisorJob() + CoroutineName("Default"))
/**
 * The IO dispatcher suits blocking calls.
 */
val backgroundScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("Background"))
