/*
 * Keeps one shared message draft whose fields live in the app's default SharedPreferences under
 * "Draft..." keys. Subject, body, original body and destination values go through
 * GdUtils.encryptText on write and decryptText on read, while flags and priority are stored as
 * plain values. Call getInstance first, because it sets the preferences that every accessor
 * dereferences with !!. Attachments are kept both in memory and as a count plus indexed path and
 * type entries: setAttachments writes them, readAttachments rebuilds the list and keeps them, and
 * loadAttachments rebuilds the list and deletes them.
 */
package com.gd.ebridge.models.eNet

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.models.devices.Priority
import com.gd.model.entity.ActionButton
import com.gd.model.entity.Attachment
import com.gd.model.entity.QuickMessageScreen
import com.gd.utils.logInfo
import java.io.File

class DraftMsg {
    /**
     * This subject field is separate from getSubject(), which reads the encrypted preference value;
     * body is the stored draft text that getBody()/setBody() read and write.
     */
    @JvmField
    var subject: String? = null

    /**
     * The JvmName renames the generated accessors so they don't clash on the JVM with the explicit
     * getBody()/setBody() below. Assigning null stores an empty string.
     */
    var body: String?
        @JvmName("bodyText") get() = getBody()
        @JvmName("bodyText") set(value) = setBody(value ?: "")

    /**
     * Stored as a raw Int, so an unset draft reads as Priority.Medium.ordinal, which is 1.
     */
    var priority: Int
        get() = preferences!!.getInt("DraftPriority", Priority.Medium.ordinal)
        set(priority) {
            preferences!!.edit().putInt("DraftPriority", priority).apply()
        }

    var reqAck: Boolean
        get() = preferences!!.getBoolean("DraftReqAck", false)
        set(reqAck) {
            preferences!!.edit().putBoolean("DraftReqAck", reqAck).apply()
        }

    /**
     * Decrypted on every read, so it must match the GdUtils.encryptText call in
     * setSelectedDestinationList.
     */
    val selectedDestinationList: String
        get() = GdUtils.decryptText(
            preferences!!.getString("DraftSelectedDestinationList", "")
        )

    fun setSelectedDestinationList(selectedDestinations: String) {
        preferences!!.edit()
            .putString("DraftSelectedDestinationList", GdUtils.encryptText(selectedDestinations))
            .apply()
    }

    /**
     * Pairs with setSelectedDestinationId further down, which encrypts what this getter decrypts.
     */
    val selectedDestinationId: String
        get() = GdUtils.decryptText(preferences!!.getString("DraftSelectedDestinationId", ""))

    /**
     * Stays null until setAttachments, readAttachments or loadAttachments assigns it, and reset
     * puts it back to null.
     */
    @JvmField
    var attachments: MutableList<Attachment>? = null

    /**
     * Calls reset first to clear the in-memory action-button state, then removes each stored draft
     * key with its own apply.
     */
    fun clearDraft() {
        logInfo(DraftMsg::class.java, "Clearing Draft message.", null)
        reset()
        preferences!!.edit().remove("DraftTracking").apply()
        preferences!!.edit().remove("DraftSelectedDestinationList").apply()
        preferences!!.edit().remove("DraftSelectedDestinationId").apply()
        preferences!!.edit().remove("DraftSubject").apply()
        preferences!!.edit().remove("DraftBody").apply()
        // This spelling must stay identical to the key in setOriginalBody, or the stored original
        // body would survive the clear.
        preferences!!.edit().remove("DraftOrignalBody").apply()
        preferences!!.edit().remove("DraftPriority").apply()
        preferences!!.edit().remove("DraftReqAck").apply()
        preferences!!.edit().remove("DraftReplyOrForward").apply()
        preferences!!.edit().remove("DraftAttachmentListCount").apply()
        clearAttachments()
    }

    /**
     * Removes slots 0 through 19 without reading the stored count, then empties the in-memory list
     * but leaves it non-null.
     */
    fun clearAttachments() {
        logInfo(DraftMsg::class.java, "Clearing Draft attachments.", null)
        for (i in 0 until 20) {
            // Any exception for one slot is swallowed, and the loop moves on to the next index.
            runCatching {
                preferences!!.edit().remove("DraftAttachmentListFilePath$i").apply()
                preferences!!.edit().remove("DraftAttachmentListFileType$i").apply()
            }
        }

        attachments?.clear()
    }

    var isTracking: Boolean
        get() = preferences!!.getBoolean("DraftTracking", false)
        set(tracking) {
            preferences!!.edit().putBoolean("DraftTracking", tracking).apply()
        }

    // Reads the stored attachments without removing them from the preferences.
    fun readAttachments(): MutableList<Attachment>? {
        // Any exception here, such as preferences still being null, is swallowed, and the current
        // in-memory list is returned.
        runCatching {
            var attachmentCount = preferences!!.getInt("DraftAttachmentListCount", 0)
            // With a count of 0 the in-memory list is left untouched, so the result can be the
            // previous list or null.
            if (attachmentCount != 0) {
                if (attachments != null) {
                    attachments!!.clear()
                } else {
                    attachments = ArrayList<Attachment>()
                }
                var index = 0
                while (index < attachmentCount) {
                    val attachment = Attachment()
                    attachment.path = preferences!!.getString("DraftAttachmentListFilePath$index", "")
                    attachment.type = preferences!!.getInt("DraftAttachmentListFileType$index", 0)
                    // Entries whose file no longer exists are skipped. For example, a count of 3
                    // with the file at index 1 deleted returns 2 attachments.
                    if (attachment.path != null && File(attachment.path).exists()) attachments?.add(attachment)
                    index++
                }
            }
        }

        return attachments
    }

    // Reads the stored attachments and removes them from the preferences.
    fun loadAttachments(): MutableList<Attachment>? {
        runCatching {
            var count = preferences!!.getInt("DraftAttachmentListCount", 0)
            // The count is removed before the loop, so a second call sees 0 and simply returns the
            // in-memory list.
            preferences!!.edit().remove("DraftAttachmentListCount").apply()
            if (count != 0) {
                if (attachments != null) {
                    attachments!!.clear()
                } else {
                    attachments = ArrayList<Attachment>()
                }
                var index = 0
                while (index < count) {
                    val attachment = Attachment()
                    attachment.path = preferences!!.getString("DraftAttachmentListFilePath$index", "")
                    attachment.type = preferences!!.getInt("DraftAttachmentListFileType$index", 0)
                    preferences!!.edit().remove("DraftAttachmentListFilePath$index").apply()
                    preferences!!.edit().remove("DraftAttachmentListFileType$index").apply()
                    if (File(attachment.path ?: "").exists()) attachments?.add(attachment)
                    index++
                }
            }
        }

        // Unlike readAttachments, this never returns null.
        return attachments ?: mutableListOf()
    }

    /**
     * The count is written before the slots. Shrinking from 5 to 2 attachments leaves slots 2 to 4
     * in preferences, but a count of 2 hides them from reads. A null argument writes nothing and
     * only nulls the in-memory list.
     */
    fun setAttachments(storedAttachments: List<Attachment>?) {
        if (storedAttachments != null) {
            preferences!!.edit().putInt("DraftAttachmentListCount", storedAttachments.size).apply()
            storedAttachments.forEachIndexed { index, attachment ->
                preferences!!.edit()
                    .putString("DraftAttachmentListFilePath$index", attachment.path)
                    .apply()
                preferences!!.edit()
                    .putInt("DraftAttachmentListFileType$index", attachment.type ?: 0)
                    .apply()
            }
        }

        // toMutableList makes a new list, so later changes here don't alter the caller's list.
        attachments = storedAttachments?.toMutableList()
    }

    /**
     * This is set by getInstance and reset. Reading it on an instance built any other way throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionButton: ActionButton

    /**
     * Stays null until getInstance assigns it, so every !! above throws on a DraftMsg built
     * directly.
     */
    private var preferences: SharedPreferences? = null
    val sharedPreferences: SharedPreferences?
        get() = preferences

    var currentActionButtonActive: Boolean
        get() = preferences!!.getBoolean("DraftCurrentActionButtonActive", false)
        set(currentActionButtonActive) {
            preferences!!.edit()
                .putBoolean("DraftCurrentActionButtonActive", currentActionButtonActive)
                .apply()
        }

    /**
     * These four fields are held only in memory, and reset zeroes only screenIndex.
     */
    var screenIndex = 0
    var pendingCount = 0
    var selectedField: String? = null
    var focusedField: String? = null

    /**
     * Removing the key and then assigning false leaves the stored flag present as false. Stored
     * subject, body and destinations are not touched here.
     */
    fun reset() {
        preferences!!.edit().remove("DraftCurrentActionButtonActive").apply()
        currentActionButtonActive = false
        screenIndex = 0
        actionButton = ActionButton()
        attachments = null
    }

    val quickMessageScreen: QuickMessageScreen?
        get() {
            try {
                // An index outside screens, or any other exception, gives null, as does a missing
                // quickMessage or screens.
                return actionButton.quickMessage?.screens?.get(screenIndex)
            } catch (e: Exception) {}

            return null
        }

    /**
     * Stored unencrypted, and clearDraft does not remove this key.
     */
    fun setWasMessageDiscarded(wasMessageDiscarded: Boolean) {
        preferences!!.edit().putBoolean("DraftWasMessageDiscarded", wasMessageDiscarded).apply()
    }

    fun setSelectedDestinationId(selectedDestinationIds: String) {
        preferences!!.edit()
            .putString("DraftSelectedDestinationId", GdUtils.encryptText(selectedDestinationIds))
            .apply()
    }

    fun setOriginalBody(originalBody: String) {
        preferences!!.edit().putString("DraftOrignalBody", GdUtils.encryptText(originalBody)).apply()
    }

    fun getBody(): String {
        return GdUtils.decryptText(preferences!!.getString("DraftBody", ""))
    }

    fun setBody(entireBody: String) {
        preferences!!.edit().putString("DraftBody", GdUtils.encryptText(entireBody)).apply()
    }

    fun getSubject(): String {
        return GdUtils.decryptText(preferences!!.getString("DraftSubject", ""))
    }

    fun setSubject(subject: String) {
        preferences!!.edit().putString("DraftSubject", GdUtils.encryptText(subject)).apply()
    }

    companion object {
        /**
         * Caches the first DraftMsg built.
         */
        private var instance: DraftMsg? = null

        /**
         * Later calls return the cached object and ignore their context. The first call uses the
         * application context, so the singleton keeps no reference to the caller's Activity or
         * Service. It also sets the plain subject field to "subject".
         */
        fun getInstance(context: Context): DraftMsg {
            return instance ?: run {
                DraftMsg().apply {
                    subject = "subject"
                    actionButton = ActionButton()
                    preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                    // The instance is cached only after its preferences are assigned inside apply.
                    instance = this
                }
            }
        }
    }
}
