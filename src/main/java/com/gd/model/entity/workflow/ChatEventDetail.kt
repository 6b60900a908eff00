/*
 * Room row for one chat event detail, tied to a case event through caseEventId; the companion
 * constants give each column name one spelling for annotations and queries.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = ChatEventDetail.TABLE_NAME)
class ChatEventDetail {

    companion object {
        const val TABLE_NAME = "chatEventDetails"
        const val ID = "id"
        const val IS_VIEWED = "isViewed"
        const val CONTROL_NAME = "controlName"
        const val IS_PRIVATE = "isPrivate"
        const val TEXT = "text"
        const val CASE_EVENT_ID = "caseEventId"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = CASE_EVENT_ID)
    var caseEventId: Long? = null

    @ColumnInfo(name = CONTROL_NAME)
    var controlName: String? = null

    @ColumnInfo(name = TEXT)
    var text: String? = null

    @ColumnInfo(name = IS_PRIVATE)
    var isPrivate: Int? = null

    @ColumnInfo(name = IS_VIEWED)
    var isViewed: Int? = null

    /**
     * Room skips this list, so a loaded row starts with it empty until code assigns it.
     */
    @Ignore
    var destinations: List<ChatEventDestination> = ArrayList()

    /**
     * Kotlin already names the property's own setter setPrivate, so this adds one under the
     * setIsPrivate name; setIsViewed below does the same for isViewed.
     */
    fun setIsPrivate(isPrivate: Int?) {
        this.isPrivate = isPrivate
    }

    fun setIsViewed(isViewed: Int?) {
        this.isViewed = isViewed
    }

}
