/*
 * Room entity for a configurable button. Seven columns are persisted, with names taken from the
 * companion constants. The @Ignore fields hold runtime-only flags, linked objects and nested child
 * buttons, which Room neither stores nor loads.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.gd.model.entity.workflow.CaseTemplateEntity

@Entity
class ActionButton {
    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = CONFIG_ID)
    var configId: Long = 0

    @ColumnInfo(name = PARENT_ACTION_BUTTON_ID)
    var parentActionButtonId: Long? = null

    @ColumnInfo(name = TYPE)
    var type: Long? = null

    @ColumnInfo(name = TEXT)
    var text: String? = null

    @ColumnInfo(name = BACKGROUND_COLOR)
    var backgroundColor: String? = null

    @ColumnInfo(name = IMAGE_ID)
    var imageId: String? = null

    /**
     * The is* flags mark which kind of action the button performs; none of them is saved, so each
     * is false on a freshly loaded row.
     */
    @Ignore
    var isQuickMessage = false

    @Ignore
    var isVideoCall = false

    @Ignore
    var isCaseTemplate = false

    @Ignore
    var isInterpreter = false

    /**
     * Can only be changed inside this class and starts as false.
     */
    @Ignore
    var enabled: Boolean = false
        private set

    @Ignore
    var quickMessage = QuickMessage()

    @Ignore
    var caseTemplate = CaseTemplateEntity()

    @Ignore
    var videoCall = VideoCall()

    @Ignore
    var actionButtons: ArrayList<ActionButton> = arrayListOf()

    companion object {
        const val ID = "id"
        const val CONFIG_ID = "configId"
        const val PARENT_ACTION_BUTTON_ID = "parent_action_button_id"
        const val TYPE = "type"
        const val TEXT = "text"
        const val BACKGROUND_COLOR = "backgroundColor"
        const val IMAGE_ID = "imageId"
        const val TABLE_NAME = "actionButtons"
    }
}
