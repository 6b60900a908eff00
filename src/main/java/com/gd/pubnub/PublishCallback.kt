/*
 * Handles a PubNub publish response by passing only its status to PubNubHelper.logPublishStatus,
 * which is a static-style call on the helper's companion; the publish result itself is never read.
 */
package com.gd.pubnub

import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus

internal class PublishCallback(private val helper: PubNubHelper) : PNCallback<PNPublishResult> {
    override fun onResponse(result: PNPublishResult?, status: PNStatus) {
        PubNubHelper.logPublishStatus(status)
    }
}
