/*
 * Room entity for lifenet_events, with one labelled, timestamped event per row; record_id holds
 * the id of the owning LifenetRecord row, and the record-with-children wrapper gathers events by
 * matching it.
 */
package com.gd.model.entity.lifenet

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = LifenetEvent.TABLE_NAME)
class LifenetEvent {
    companion object {
        const val EMPTY = ""

        const val TABLE_NAME = "lifenet_events"

        const val ID = "id"
        const val RECORD_ID = "record_id"
        const val TIME = "time"
        const val LABEL = "label"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = RECORD_ID)
    var recordId: Long = 0

    @ColumnInfo(name = TIME)
    var time: String = EMPTY

    @ColumnInfo(name = LABEL)
    var label: String = EMPTY
}
