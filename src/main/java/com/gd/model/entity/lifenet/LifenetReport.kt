/*
 * Room entity for lifenet_reports, with one report per row, tied to its LifenetRecord by a
 * record_id that matches that record's id. Time, type, format and content are nullable free text,
 * so a row may carry any subset of them.
 */
package com.gd.model.entity.lifenet

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = LifenetReport.TABLE_NAME)
class LifenetReport {
    companion object {
        const val TABLE_NAME = "lifenet_reports"

        const val ID = "id"
        const val RECORD_ID = "record_id"
        const val TIME = "time"
        const val FORMAT = "format"
        const val TYPE = "type"
        const val CONTENT = "content"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = RECORD_ID)
    var recordId: Long = 0

    @ColumnInfo(name = TIME)
    var time: String? = null

    @ColumnInfo(name = TYPE)
    var type: String? = null

    @ColumnInfo(name = FORMAT)
    var format: String? = null

    @ColumnInfo(name = CONTENT)
    var content: String? = null
}
