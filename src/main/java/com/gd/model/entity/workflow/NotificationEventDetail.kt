/*
 * Defines the Room row for a notification tied to a case event: its text, acknowledge request,
 * sound and control names, and a critical-alert flag. Column names live as companion constants, so
 * the annotations and any query share one spelling. The destination list is held only in memory.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = NotificationEventDetail.TABLE_NAME)
class NotificationEventDetail {

    @ColumnInfo(name = CASE_EVENT_ID)
    var caseEventId: Long? = null

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = TEXT)
    var text: String? = null

    @ColumnInfo(name = ACKNOWLEDGE_REQUEST)
    var acknowledgeRequest: String? = null

    @ColumnInfo(name = SOUND_NAME)
    var soundName: String? = null

    @ColumnInfo(name = CONTROL_NAME)
    var controlName: String? = null

    @ColumnInfo(name = IS_CRITICAL_ALERT)
    var isCriticalAlert: Boolean = false

    @Ignore
    var destinations: MutableList<NotificationEventDestination> = mutableListOf()

    companion object {
        @Suppress("unused")
        const val TABLE_NAME = "notificationEventDetails"

        @Suppress("unused")
        const val TABLE_NAME_NEW = "newNotificationEventDetails"

        const val ID = "id"
        const val CASE_EVENT_ID = "caseEventId"
        const val TEXT = "text"
        const val ACKNOWLEDGE_REQUEST = "acknowledgeRequest"
        const val SOUND_NAME = "soundName"
        const val CONTROL_NAME = "controlName"
        const val IS_CRITICAL_ALERT = "isCriticalAlert"
    }
}
