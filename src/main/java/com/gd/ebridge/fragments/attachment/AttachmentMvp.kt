/*
 * Holds the contract between the attachment grid adapter and its host fragment, plus the record
 * that backs each grid cell.
 */
package com.gd.ebridge.fragments.attachment

import android.view.View
import android.view.ViewGroup
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.gd.ebridge.helpers.DrawableHelper
import com.gd.model.ebridge.AttachmentTypes

/**
 * @see AttachmentFragment
 */
interface AttachmentMvp {

    /**
     * count drives the badge and shows only above zero. type selects the action on tap.
     */
    data class AttachmentHolderData(val count: Int, val vectorDrawableId: Int, val text: String, val type: AttachmentTypes)

    /**
     * The adapter reaches its host only through these members.
     */
    interface AttachmentView {

        fun getDrawableHelper() : DrawableHelper

        fun inflateItemView(parent: ViewGroup): View

        fun getVectorDrawable(drawableId: Int) : VectorDrawableCompat?

        fun onAttachmentClicked(position: Int)
    }
}
