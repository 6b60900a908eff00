package app.settings.security

import com.gd.model.entity.Attachment

/**
 * Predicate bound to [filePath]; with action 1 it checks whether an [Attachment] has that path.
 */

class AttachmentPathFilter(private val filePath: String, private val action: Int) : (Any?) -> Any? {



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
            // Any other action matches nothing.
            else -> return false
        }
    }
}
