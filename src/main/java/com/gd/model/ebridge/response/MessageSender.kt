package com.gd.model.ebridge.response

/**
 * Message sender.
 *
 * @param displayName display name of sender
 * @param deviceId device id of sender
 */
data class MessageSender(val displayName: String,
                         val deviceId: Int)
