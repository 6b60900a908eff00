/*
 * Room row recording the name and text of a button tied to a case event through caseEventId.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class ButtonEventDetail {

    /**
     * The id has no autoGenerate, so the caller must assign it before insert.
     */
    @PrimaryKey
    @ColumnInfo
    var id: Long = 0

    @ColumnInfo
    var caseEventId: Long? = null

    @ColumnInfo
    var buttonName: String? = null

    @ColumnInfo
    var buttonText: String? = null

    companion object {
        const val TABLE_NAME = "buttonEventDetails"
        const val ID = "id"
        const val CASE_EVENT_ID = "caseEventId"
        const val BUTTON_NAME = "buttonName"
        const val BUTTON_TEXT = "buttonText"
    }
}
