/*
 * Room row holding one string value of a custom event field.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CustomEventFieldValue.TABLE_NAME)
class CustomEventFieldValue {

    companion object {
        const val TABLE_NAME = "customEventFieldValues"
        const val ID = "id"
        const val FIELD_VALUE = "fieldValue"
        const val FIELD_ID = "fieldId"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = FIELD_VALUE)
    var fieldValue: String? = null

    /**
     * Id of the owning field row; the entity declares no foreign key, so Room does not check that
     * the row exists.
     */
    @ColumnInfo(name = FIELD_ID)
    var fieldId: Long? = null

}
