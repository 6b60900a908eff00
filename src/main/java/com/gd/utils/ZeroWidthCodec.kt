/*
 * Hides text as invisible characters and recovers it. Each byte becomes eight zero-width
 * characters for its bits, with another zero-width character between bytes. On any error, both
 * functions log at trace and return their input unchanged.
 */
package com.gd.utils

internal class ZeroWidthCodec {}

private const val ZERO = '\u200c'
private const val ONE = '\u200d'
private const val PADDING = '\u200b'

fun encodeZeroWidth(text: String?): String? {
    if (text == null) return null
    try {
        // Example: "A" is byte 0x41, bits 01000001, which gives eight characters; an empty string
        // encodes to an empty string.
        return text.toByteArray().joinToString(" ") { byte ->
            (byte.toInt() and 0xFF)
                .toString(2)
                .padStart(8, '0')
        }.trimEnd(' ')
            .fold(
                initial = "",
                operation = { acc, it ->
                    when (it) {
                        '0' -> acc + ZERO
                        '1' -> acc + ONE
                        ' ' -> acc + PADDING
                        else -> acc
                    }
                },
            )
    } catch (e: Throwable) {
        Result.failure<String>(e).logFailure(ZeroWidthCodec::class.java, "Failed to encode zero width text")
        return text
    }
}

fun decodeZeroWidth(text: String?): String? {
    try {
        // Other characters are dropped, so hidden bytes can be read out of visible text. An empty
        // input splits into one empty group, fails to parse and is returned unchanged.
        return text
            ?.fold("") { acc, next ->
                when (next) {
                    ZERO -> acc + "0"
                    ONE -> acc + "1"
                    PADDING -> acc + " "
                    else -> acc
                }
            }?.split(' ')
            ?.let { substrings ->
                substrings.fold(mutableListOf<Byte>()) { bytes, byte ->
                    bytes.add(byte.toUByte(2).toByte())
                    return@fold bytes
                }
            }?.toByteArray()
            ?.let { String(it) }
    } catch (e: Throwable) {
        Result.failure<String?>(e).logFailure(ZeroWidthCodec::class.java, "Failed to decode zero width text")
        return text
    }
}
