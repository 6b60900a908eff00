/*
 * One listener serves three dialogs, and kind decides how primary and secondary are cast:
 * cancelling the monitor data dialog, opening a message from its encrypted id, or handing the
 * chosen item to a callback.
 */
package com.gd.ebridge.activities.main

import android.content.DialogInterface
import com.gd.ebridge.helpers.GdUtils
import com.gd.model.entity.EbridgeMessage
import com.gd.utils.logInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class MainDialogClickListener(
    val kind: Int,
    val primary: Any,
    val secondary: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val scope = primary as CoroutineScope
                val ref = secondary as Ref.LongRef
                logInfo(scope.javaClass, "MonitorData: User pressed cancel on monitor data dialog", null)
                // -1 in the shared ref marks that no record is pending, the same value the dismiss
                // and record listeners write.
                ref.element = -1L
            }

            1 -> {
                val encryptedId = primary as String
                val activity = secondary as MainActivity
                // The id is decrypted before the lookup, and if no message matches, nothing opens.
                val messageId = GdUtils.decryptText(encryptedId)
                val msg: EbridgeMessage? = activity.dataManager.database.getEbridgeMessageDao().getByMessageId(messageId)
                if (msg != null) activity.openMessage(msg.id)
            }

            else -> {
                val callback = primary as (Any?) -> Unit
                val items = secondary as List<*>
                // which indexes the item list, so the list must be in the same order as the
                // dialog's entries.
                callback(items[which])
            }
        }
    }

}
