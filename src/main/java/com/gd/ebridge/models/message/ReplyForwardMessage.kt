/*
 * Parcelable message snapshot with every field nullable; @Parcelize generates the Parcel read and
 * write code from this constructor.
 */
package com.gd.ebridge.models.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReplyForwardMessage(
    val subject: String?,
    val body: String?,
    val senderDeviceId: String?,
    val receiverDeviceId: String?,
    val priority: Int?,
    val attachments: List<ReplyForwardAttachment>?
) : Parcelable
