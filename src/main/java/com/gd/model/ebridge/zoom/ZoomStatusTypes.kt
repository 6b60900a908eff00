/*
 * Enumerates Zoom status values, of which CallEnded is the only one.
 */
package com.gd.model.ebridge.zoom

enum class ZoomStatusTypes {
    CallEnded
}
