package app.settings.security

import com.gd.model.entity.Attachment
import us.zoom.proguard.ov0
import us.zoom.zimmsg.chatlist.MMChatListRecyclerView

/**
 * Predicate bound to [filePath]; with action 1 it checks whether an [Attachment] has that path.
 */

class AttachmentPathFilter(private val filePath: String, private val action: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {



    /**
     * Action 1 compares paths by exact string equality and returns a Boolean. A non-Attachment
     * argument throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when(action) {
            1 -> { // Attachment path matches filePath
                val docPath = (p1 as Attachment).path
                return docPath == filePath
            }
            else -> {
                // Any other action passes filePath on unchanged; p1 may be null here.
                return MMChatListRecyclerView.i(filePath, p1 as ov0?)
            }
        }
    }
}
