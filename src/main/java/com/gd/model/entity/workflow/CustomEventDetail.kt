/*
 * Room row for a custom event tied to a case event; its fields sit in an unstored list that both
 * checks below read.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = CustomEventDetail.TABLE_NAME)
class CustomEventDetail {

    companion object {
        const val TABLE_NAME = "customEventDetails"
        const val ID = "id"
        const val OBJECT_ID = "objectId"
        const val TYPE_NAME = "typeName"
        const val CASE_EVENT_ID = "caseEventId"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = OBJECT_ID)
    var objectId: String? = null

    @ColumnInfo(name = TYPE_NAME)
    var typeName: String? = null

    @ColumnInfo(name = CASE_EVENT_ID)
    var caseEventId: Long? = null

    @Ignore
    var fields: List<CustomEventField> = ArrayList()

    /**
     * True if any field is named ETA, so fields ETA and Notes give true.
     */
    fun containsETA(): Boolean {
        return fields.any {
            it.fieldName == CustomEventField.FIELD_NAME_ETA
        }
    }

    /**
     * True only for a single field named ETA: ETA and Notes give false, and an empty list stops at
     * the size check before first() could throw.
     */
    fun isETAEvent(): Boolean {
        return fields.size == 1 && fields.first().fieldName == CustomEventField.FIELD_NAME_ETA
    }

}
