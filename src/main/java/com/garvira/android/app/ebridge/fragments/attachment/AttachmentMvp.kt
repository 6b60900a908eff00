/*
 * Declares the contract of the attachment screen's view: it reports button clicks by tag, builds
 * the grid and supplies drawables. AttachmentHolderData carries each option's count, icon, text
 * and type.
 */
package com.garvira.android.app.ebridge.fragments.attachment

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import com.garvira.android.app.ebridge.helpers.DrawableHelper

interface AttachmentMvp {

    interface AttachmentView {
        fun attachmentButtonClicked(tag: Int)
        fun getAttachmentGridView(container: ViewGroup): View?
        fun getDrawableFromVector(drawableId: Int): Drawable
        fun drawableHelper(): DrawableHelper
    }

    data class AttachmentHolderData(
        val count: Int,
        val vectorDrawableId: Int,
        val text: String,
        val type: AttachmentFragment.AttachmentTypes
    )
}
