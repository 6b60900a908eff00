/*
 * Pairs an SDK key and secret, both nullable and null by default.
 */
package com.gd.model.ebridge.zoom

data class ZoomSettings(val sdkKey: String? = null, val sdkSecret: String? = null)
