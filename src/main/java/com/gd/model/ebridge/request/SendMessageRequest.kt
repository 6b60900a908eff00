/*
 * Bundles one outgoing message with its priority, acknowledgement flag, recipient devices, text
 * and attachment file names.
 */
package com.gd.model.ebridge.request

data class SendMessageRequest(
    val priority: Int,
    val requestId: String,
    val requiresAcknowledge: Boolean,
    val to: List<RecipientDeviceId>,
    val subject: String,
    val body: String,
    val attachments: List<FileName>
)
