/*
 * Stores a preset message linked to an action button as a Room row. Its destinations and screens
 * are @Ignore lists, so Room neither saves nor loads them and they must be filled separately.
 * Priority, acknowledgement and tracking are kept here as strings.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class QuickMessage {
    @PrimaryKey
    @ColumnInfo
    var id: Long = 0

    /**
     * Defaults to 0 when no button id is assigned.
     */
    @ColumnInfo
    var actionButtonId: Long = 0

    @ColumnInfo
    var subject: String? = null

    @ColumnInfo
    var body: String? = null

    @ColumnInfo
    var priority: String? = null

    @ColumnInfo
    var requestAcknowledge: String? = null

    @ColumnInfo
    var enableTracking: String? = null

    @Ignore
    var destinations: ArrayList<QuickMessageDestination> = arrayListOf()

    @Ignore
    var screens: ArrayList<QuickMessageScreen> = arrayListOf()

    companion object {
        const val ACTION_BUTTON_ID = "actionButtonId"
        const val TABLE_NAME = "quickMessages"
        const val ID = "id"
        const val SUBJECT = "subject"
        const val BODY = "body"
        const val PRIORITY = "priority"
        const val REQUEST_ACKNOWLEDGE = "requestAcknowledge"
        const val ENABLE_TRACKING = "enableTracking"
    }
}
