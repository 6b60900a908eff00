/*
 * Enumerates four login types, each paired with an integer mask from 0 to 3.
 */
package com.gd.model

enum class LoginType(val mask: Int) {
    Unknown(0),
    Standard(1),
    Parent(2),
    Child(3)
}
