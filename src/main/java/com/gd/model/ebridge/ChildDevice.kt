/*
 * Immutable value pairing a child device's user name with its display name.
 */
package com.gd.model.ebridge

data class ChildDevice(
        val userName: String,
        val displayName: String
)
