/*
 * Room row for one named field of a custom event, pointing to its parent detail through
 * customEventDetailId and carrying its values in a list Room does not store.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = CustomEventField.TABLE_NAME)
class CustomEventField {

    companion object {
        const val TABLE_NAME = "customEventFields"
        const val ID = "id"
        const val FIELD_NAME = "fieldName"
        const val CUSTOM_EVENT_DETAIL_ID = "customEventDetailId"
        /**
         * A field name value, not a column name; CustomEventDetail compares fieldName with it.
         */
        const val FIELD_NAME_ETA = "ETA"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = FIELD_NAME)
    var fieldName: String? = null

    @ColumnInfo(name = CUSTOM_EVENT_DETAIL_ID)
    var customEventDetailId: Long? = null

    @Ignore
    var fieldValues: List<CustomEventFieldValue> = ArrayList()


}
