/*
 * Base for fragments that need an attachment-capable host. After BaseFragment's own attach and
 * start steps, it binds the activity as AttachmentActivityInterface and registers itself with it
 * on every start.
 */
package com.gd.ebridge.base

import android.content.Context
import androidx.annotation.CallSuper

abstract class AttachmentBaseFragment : BaseFragment() {

    lateinit var attachmentActivityInterface: AttachmentActivityInterface

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host lacking the interface makes attach throw ClassCastException, so the lateinit
        // field is set whenever attach has returned.
        when (activity is AttachmentActivityInterface) {
            true -> attachmentActivityInterface = (activity as AttachmentActivityInterface)
            false ->
                throw ClassCastException(
                    "Hosting activity must implement AttachmentActivityInterface"
                )
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        attachmentActivityInterface.registerFragment(this)
    }

    /**
     * Optional setup hook whose default does nothing.
     */
    open fun onAttachmentSetup() {}

    abstract fun loadAttachments()
    abstract fun getLoadProgress(): Float
    abstract fun refreshView()
}
