@file:JvmName("Base64Kt")

package com.gd.utils

/**
 * Returns null instead of throwing when encoding fails, after tracing the exception.
 */
fun ByteArray.base64EncodeToStringNoWrap(): String? = runCatching {
    Base64.encodeToString(this, android.util.Base64.NO_WRAP)
}.onFailure { exception ->
    logTraceWithDefaults(::Extensions, "Fail to encode to string with no wrap", exception)
}.getOrNull()

/** Base64 of the platform: decode reads the default alphabet, encodeToString takes the platform's flags. */
object Base64 {
    fun decode(value: String): ByteArray = android.util.Base64.decode(value, android.util.Base64.DEFAULT)

    fun encodeToString(input: ByteArray, flags: Int): String = android.util.Base64.encodeToString(input, flags)
}
