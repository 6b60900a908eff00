/*
 * Wraps a message text with a type that is zero for every instance.
 */
package com.gd.ebridge.features.messenger.models

class DisplayMessage (val text: String) {

        val type: Int = 0
    }
