/*
 * Parcelable pair of an attachment's type and path, both nullable.
 */
package com.gd.ebridge.models.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReplyForwardAttachment(val type: Int?, val path: String?) : Parcelable
