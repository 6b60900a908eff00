/*
 * Marker interface without members, used as the element type of BaseCallback events.
 */
package com.gd.zoom.customui

interface BaseEvent
