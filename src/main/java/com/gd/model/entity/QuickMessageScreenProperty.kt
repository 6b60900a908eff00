/*
 * Room entity that stores one name/value pair per row in table quickMessageScreenProperties.
 * QuickMessageScreen keeps these in a list that Room ignores, so the rows persist only in this
 * table.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = QuickMessageScreenProperty.TABLE_NAME)
class QuickMessageScreenProperty : Serializable {
    @ColumnInfo
    @PrimaryKey
    var id: Long = 0

    @ColumnInfo(name = QUICK_MESSAGE_SCREEN_ID)
    var quickMessageScreenId: Long = 0

    @ColumnInfo
    var name: String? = null

    @ColumnInfo
    var value: String? = null

    companion object {
        const val ID = "id"
        const val QUICK_MESSAGE_SCREEN_ID = "quickMessageScreenId"
        const val NAME = "name"
        const val VALUE = "value"
        const val TABLE_NAME = "quickMessageScreenProperties"
    }
}
