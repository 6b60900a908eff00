/*
 * Signing out only deletes the stored Zoom user tokens.
 */
package com.gd.zoom

internal suspend fun ZoomHelper.signOut() {
    appSettings.serverSettings.deleteZoomUserTokens()
}
