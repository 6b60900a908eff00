/*
 * Room entity for a user's named, versioned configuration. Its action buttons are held in memory
 * only, and addInterpreterActionButton appends an interpreter button to that list.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class Config {
    companion object {
        const val ID = "id"
        const val CONFIG_ID = "configId"
        const val NAME = "NAME"
        const val USER_ID = "userId"
        const val VERSION = "VERSION"
        const val TABLE_NAME = "configs"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = CONFIG_ID)
    var configId: String? = null

    @ColumnInfo(name = NAME)
    var name: String? = null

    @ColumnInfo(name = USER_ID)
    var userId: Long = 0

    @ColumnInfo(name = VERSION)
    var version: String? = null

    @Ignore
    var actionButtons: ArrayList<ActionButton> = arrayListOf()

    /**
     * Removes any existing interpreter button first, so repeated calls leave exactly one, always
     * last in the list; its colour is stored as a numeric string.
     */
    fun addInterpreterActionButton() {
        actionButtons.removeAll { it.isInterpreter }
        actionButtons.add(ActionButton().also {
            it.backgroundColor = "931644927"
            it.text = "Interpreter"
            it.imageId = "Interpreter"
            it.isInterpreter = true
        })
    }
}
