/*
 * Room entity for one row of table quickTexts, with body, subject, mode and a selection flag held
 * as a nullable Int.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(QuickText.TABLE_NAME)
class QuickText {
    @ColumnInfo(name = ID)
    @PrimaryKey
    var id: Long = 0

    @ColumnInfo
    var body: String? = null

    @ColumnInfo
    var subject: String? = null

    @ColumnInfo
    var mode: String? = null

    @ColumnInfo
    var isSelected: Int? = null

    /**
     * Kotlin names the generated setter of isSelected setSelected, so this adds a setter that
     * carries the full property name.
     */
    fun setIsSelected(isQuickTextSelected: Int?) {
        isSelected = isQuickTextSelected
    }

    companion object {
        const val ID = "id"
        const val MODE = "mode"
        const val IS_SELECTED = "isSelected"
        const val BODY = "body"
        const val SUBJECT = "subject"
        const val TABLE_NAME = "quickTexts"
        const val TABLE_NAME_NEW = "quickTexts_new"
    }
}
