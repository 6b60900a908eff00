/*
 * Holds optional keys, origin name and two flags; unset flags stay null, not false.
 */
package com.gd.model.ebridge.settings

data class PubNubSettings(
    val sdkPublishKey: String? = null,
    val sdkSubscribeKey: String? = null,
    val sdkSecret: String? = null,
    val pubnubOriginName: String? = null,
    val isNewKeySet: Boolean? = null,
    val isV1Fcm: Boolean? = null
)
