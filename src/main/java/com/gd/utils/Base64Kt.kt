@file:JvmName("Base64Kt")

package com.gd.utils

/**
 * Returns null instead of throwing when encoding fails, after tracing the exception.
 */
fun ByteArray.base64EncodeToStringNoWrap(): String? = runCatching {
    // flag 2: no line wrapping
    Base64.encodeToString(this, 2)
}.onFailure { exception ->
    logTraceWithDefaults(::Extensions, "Fail to encode to string with no wrap", exception)
}.getOrNull()
