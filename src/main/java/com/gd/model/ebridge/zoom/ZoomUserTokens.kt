/*
 * Groups a user token, a ZAK token and a username, all nullable.
 */
package com.gd.model.ebridge.zoom

data class ZoomUserTokens(val userToken: String? = null, val zakToken: String? = null, val zoomUsername:String? = null)
