/*
 * Holds one row's position and message id and deletes that row through the fragment when it is
 * invoked later.
 */
package com.gd.ebridge.fragments.messageLog

class DeferredMessageAction(
    private val fragment: MessageLogFragment,
    private val messageId: Long,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        fragment.deleteMessage(position, messageId)
    }
}
