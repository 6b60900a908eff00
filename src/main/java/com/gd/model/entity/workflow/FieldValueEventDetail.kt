/*
 * Room row for a field value event on a case event, naming one field; its values live in
 * FieldValueEventFieldValue rows.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = FieldValueEventDetail.TABLE_NAME)
class FieldValueEventDetail {

    companion object {
        const val TABLE_NAME = "fieldValueEventDetails"
        const val ID = "id"
        const val CASE_EVENT_ID = "caseEventId"
        const val FIELD_NAME = "fieldName"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = CASE_EVENT_ID)
    var caseEventId: Long? = null

    @ColumnInfo(name = FIELD_NAME)
    var fieldName: String? = null

    /**
     * Room skips this list; it holds the value rows only after code assigns them and stays empty
     * otherwise.
     */
    @Ignore
    var fieldValues: List<FieldValueEventFieldValue> = ArrayList()

}
