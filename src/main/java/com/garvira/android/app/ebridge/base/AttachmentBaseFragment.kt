/*
 * Base for fragments hosted by an AttachmentActivityInterface activity; each onStart checks the
 * host, stores it and registers the fragment as selected.
 */
package com.garvira.android.app.ebridge.base

abstract class AttachmentBaseFragment : BaseFragment() {

    /**
     * Set only in onStart, so reading it earlier throws.
     */
    lateinit var attachmentActivityInterface: AttachmentActivityInterface

    abstract val totalMessageSize: Float

    override fun onStart() {
        super.onStart()
        if (activity !is AttachmentActivityInterface) {
            throw ClassCastException("Hosting activity must implement AttachmentActivityInterface")
        }
        attachmentActivityInterface = activity as AttachmentActivityInterface
        attachmentActivityInterface.setSelectedAttachmentFragment(this)
    }

    abstract fun animateAttachmentRevealView()

    abstract fun updateAttachmentFromDraft()

}
