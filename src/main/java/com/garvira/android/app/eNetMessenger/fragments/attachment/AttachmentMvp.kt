/*
 * Declares the attachment screen's contracts: a value type for one attachment entry, and the view
 * interface that builds the attachment grid, handles button clicks and supplies drawables.
 */
package com.garvira.android.app.eNetMessenger.fragments.attachment

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper

/**
 * Attachment fragment specific Model View Presenter structures
 */
interface AttachmentMvp {

    /**
     * Being a data class, two entries with equal fields are equal and share a hash code.
     */
    data class AttachmentHolderData(val count:Int,
                                    val vectorDrawableId:Int,
                                    val text: String,
                                    val type: AttachmentFragment.AttachmentTypes)

    interface AttachmentView {
        fun getAttachmentGridView(root:ViewGroup):View
        fun attachmentButtonClicked(buttonId: Int)
        fun getDrawableFromVector(vectorDrawableId: Int): Drawable
        fun drawableHelper(): DrawableHelper
    }
}
