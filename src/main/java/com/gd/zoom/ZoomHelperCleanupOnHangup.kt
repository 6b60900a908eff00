/*
 * Clears the helper's meeting event callback while holding its call mutex.
 */
package com.gd.zoom

import kotlinx.coroutines.sync.withLock

suspend fun cleanupOnHangup(helper: ZoomHelper) {
    helper.callMutex.withLock { helper.meetingEventCallback = null }
}
