/*
 * Lists time units, declared from Days to Years so ordinals grow with length.
 */
package com.gd.model.lifenet

enum class Unit {
    Days,
    Weeks,
    Months,
    Years
}
