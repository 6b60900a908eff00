/*
 * Room entity for one row of table quickMessageScreens. Room ignores the properties list and the
 * form template, so other code must load and save them.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(QuickMessageScreen.TABLE_NAME)
class QuickMessageScreen : Serializable {
    @ColumnInfo
    @PrimaryKey
    var id: Long = 0

    @ColumnInfo
    var quickMessageId: Long = 0

    /**
     * Stored under the column screenType, not type.
     */
    @ColumnInfo(name = SCREEN_TYPE)
    var type: String? = null

    @Ignore
    var properties: MutableList<QuickMessageScreenProperty> = mutableListOf()

    @Ignore
    var formTemplate: QuickMessageScreenFormTemplate? = null

    companion object {
        const val ID = "id"
        const val QUICK_MESSAGE_ID = "quickMessageId"
        const val SCREEN_TYPE = "screenType"
        const val TABLE_NAME = "quickMessageScreens"
    }
}
