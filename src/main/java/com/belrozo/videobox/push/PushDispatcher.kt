/*
 * Routes an incoming push to handler groups whose server tags appear as keys in the message data,
 * and falls back to the chat group's default handling when none match. One shared instance is
 * reached through getInstance.
 */
package com.belrozo.videobox.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.belrozo.videobox.push.type.ZMPushHandleFactoryType
import us.zoom.proguard.IntParser

/**
 * desc: 消息分拣器
 */
class PushDispatcher private constructor() {

    object InstanceHolder {
        val instance = PushDispatcher()
    }

    companion object {
        private val instance = InstanceHolder.instance

        fun getInstance(): PushDispatcher {
            return instance
        }
    }

    fun dispatch(context: Context, dataMap: Map<String, String>, message: RemoteMessage) {
        var hasPushResult = false

        // Types are checked in values() order, and every type with a matching non-empty tag gets
        // handlePush, so one message can reach several groups.
        ZMPushHandleFactoryType.values().forEach {
            if (it.strategyGroup.serverPushTagList.any { tag ->
                    !IntParser.isEmptyString(tag) && dataMap.containsKey(tag)
                }) {
                hasPushResult = true
                it.strategyGroup.handlePush(context, dataMap, message)
                return@forEach
            }
        }

        // The fallback runs only when no tag matched; if the chat group is not a
        // ZMPushChatStrategyGroup, nothing handles the message.
        if (hasPushResult.not()) {
            (ZMPushHandleFactoryType.CHAT.strategyGroup as? ZMPushChatStrategyGroup)?.handleChatDefaultPush(
                context,
                dataMap,
                message
            )
        }
    }
}
