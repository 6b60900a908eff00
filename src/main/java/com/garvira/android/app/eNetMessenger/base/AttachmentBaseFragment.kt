package com.garvira.android.app.eNetMessenger.base

/**
 * This abstract class is parent for all Attachment Fragment. This Fragment must be parent for all fragments which offer something
 * to be attached to a message by the user. The hosting activity must implement AttachmentActivityInterface.
 */
abstract class AttachmentBaseFragment : BaseFragment() {
    /**
     * Only assigned in onStart. Reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var attachmentActivityInterface: AttachmentActivityInterface

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the activity's selected attachment fragment is always the
        // one that started most recently.
        if (activity !is AttachmentActivityInterface) {
            // A host without the interface fails here rather than at first use.
            throw ClassCastException("Hosting activity must implement AttachmentActivityInterface")
        }
        attachmentActivityInterface = activity as AttachmentActivityInterface
        // Register this fragment with the hosting activity as the selected attachment fragment
        attachmentActivityInterface.setSelectedAttachmentFragment(this)
    }

    /** Updates the attachment UI from the draft. */
    abstract fun updateAttachmentFromDraft()

    /**
     * Animates the attachment reveal view.
     */
    abstract fun animateAttachmentRevealView()
    /**
    * Returns the total size of the attachment files added in a single message.
    */
    abstract fun getTotalMessageSize(): Float
}
