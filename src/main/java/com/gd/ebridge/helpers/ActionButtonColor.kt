package com.gd.ebridge.helpers

internal class ActionButtonColor(color: Long) {
    private val argb: Long = color
    var alpha = 0
    var red = 0
    var green = 0
    var blue = 0

    /**
     * Example: 0x80336699 gives alpha 128, red 51, green 102, blue 153. 0x336699 pads to alpha 0,
     * and digits above the low eight are dropped. A negative value (a signed 32-bit ARGB such as
     * -16744320) is read by its low 32 bits, here 0xFF008080.
     */
    fun parseComponents() {
        // Left-pad the hex form to eight digits and read it as AARRGGBB pairs
        var hexArgb = (argb and 0xFFFFFFFFL).toString(16)
        hexArgb = "00000000$hexArgb"
        val argbDigits = hexArgb.subSequence(hexArgb.length - 8, hexArgb.length)
        alpha = Integer.parseInt(argbDigits.subSequence(0, 2).toString(), 16)
        red = Integer.parseInt(argbDigits.subSequence(2, 4).toString(), 16)
        green = Integer.parseInt(argbDigits.subSequence(4, 6).toString(), 16)
        blue = Integer.parseInt(argbDigits.subSequence(6, 8).toString(), 16)
    }
}
