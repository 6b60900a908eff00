/*
 * A labelled event whose time is kept as a plain string.
 */
package com.gd.model.lifenet

data class Event(
    var time: String,
    var label: String
)
