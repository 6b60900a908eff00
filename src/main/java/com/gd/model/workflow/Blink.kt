/*
 * Blink settings for a control: interval in milliseconds and background color.
 */
package com.gd.model.workflow

class Blink {
    var intervalInMs: Int? = null
    var backgroundColor: String? = null
}
