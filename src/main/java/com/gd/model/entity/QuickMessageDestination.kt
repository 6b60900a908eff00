/*
 * Room entity for one row of table quickMessageDestinations; its companion constants spell the
 * column names for use in queries.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = QuickMessageDestination.TABLE_NAME)
class QuickMessageDestination {
    @ColumnInfo
    @PrimaryKey
    var id: Long = 0

    @ColumnInfo
    var quickMessageId: Long = 0

    @ColumnInfo
    var type: Long? = null

    @ColumnInfo(name = DESTINATION_TYPE)
    var destinationType: String? = null

    @ColumnInfo(name = DESTINATION_ID)
    var destinationId: String? = null

    companion object{
        const val ID = "id"
        const val QUICK_MESSAGE_ID = "quickMessageId"
        const val TYPE = "type"
        const val DESTINATION_TYPE = "destinationType"
        const val DESTINATION_ID = "destinationId"
        const val TABLE_NAME = "quickMessageDestinations"
    }
}
