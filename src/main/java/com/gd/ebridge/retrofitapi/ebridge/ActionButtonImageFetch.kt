/*
 * Downloads an action button image by id and returns the resource's data, which may be null. Any
 * exception is logged through EbridgeHelper.logFailure and gives null.
 */
package com.gd.ebridge.retrofitapi.ebridge

import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope

internal suspend fun EbridgeHelper.fetchActionButtonImage(
    imageId: String,
    scope: CoroutineScope
): ByteArray? {

    return try {
        logInfo(
            scope.javaClass,
            "Getting action button image, imageId: $imageId"
        )

        configRepository.downloadActionButtonImage(imageId).data
    } catch (ex: Exception) {
        EbridgeHelper.logFailure(
            this,
            ex,
            "Failed to get action button image imageId: $imageId."
        )
        null
    }
}
