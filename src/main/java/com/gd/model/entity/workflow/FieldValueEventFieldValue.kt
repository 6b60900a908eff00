/*
 * Room row holding one string value of a field value event detail.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FieldValueEventFieldValue.TABLE_NAME)
class FieldValueEventFieldValue {

    companion object {
        const val TABLE_NAME = "fieldValueEventFieldValues"
        const val ID = "id"
        const val FIELD_VALUE = "fieldValue"
        const val FIELD_VALUE_EVENT_DETAIL_ID = "fieldValueEventDetailId"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = FIELD_VALUE)
    var fieldValue: String? = null

    /**
     * Id of the owning FieldValueEventDetail row, kept as a plain nullable column with no declared
     * foreign key, so a value row can exist without its parent.
     */
    @ColumnInfo(name = FIELD_VALUE_EVENT_DETAIL_ID)
    var fieldValueEventDetailId: Long? = null

}
