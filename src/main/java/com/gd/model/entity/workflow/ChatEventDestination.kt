/*
 * Room row linking one chat event detail to one destination device id. Several rows can share the
 * same detail id.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name is fixed to TABLE_NAME.
 */
@Entity(tableName = ChatEventDestination.TABLE_NAME)
class ChatEventDestination {

    @PrimaryKey
    @ColumnInfo
    var id: Long = 0

    @ColumnInfo
    var chatEventDetailId: Long? = null

    @ColumnInfo
    var deviceId: Int? = null

    companion object {
        const val TABLE_NAME = "chatEventDestinations"
        const val ID = "id"
        const val CHAT_EVENT_DETAIL_ID = "chatEventDetailId"
        const val DEVICE_ID = "deviceId"
    }
}
