package com.gd.utils

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class Extensions

private val defaultDispatcher = Dispatchers.Default

val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName("MainApplication"))
