/*
 * Handles the PubNub reply to a request that adds push notification channels: an error status goes
 * to PubNubHelper.logErrorStatus with a fixed message, and any other status is logged as info.
 */
package com.gd.pubnub;

import com.gd.utils.LogExtensionKt;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;

import kotlinx.coroutines.CoroutineScope;

public final class AddPushChannelCallback implements PNCallback<PNPushAddChannelResult> {
    public final PubNubHelper helper;
    public final CoroutineScope scope;
    
    public AddPushChannelCallback(CoroutineScope scope, PubNubHelper helper) {
        this.scope = scope;
        this.helper = helper;
    }
    
    @Override
    public void onResponse(PNPushAddChannelResult result, PNStatus status) {
         if(status.isError())
            PubNubHelper.logErrorStatus(status,"Failed to addPushNotificationsOnChannels");
         else{
            // The log entry is tagged with the coroutine scope's runtime class, not with this
            // callback's class.
            LogExtensionKt.logInfo(scope.getClass(),"Added push notification channels", null);
         }
    }
}
