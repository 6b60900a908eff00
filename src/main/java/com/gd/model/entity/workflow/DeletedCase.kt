/*
 * Room row pairing a case id with a user id.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DeletedCase.TABLE_NAME)
class DeletedCase {

    companion object {
        const val TABLE_NAME = "deletedCase"
        const val ID = "id"
        const val CASE_ID = "caseId"
        const val USER_ID = "userId"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = CASE_ID)
    var caseId: Long = 0

    @ColumnInfo(name = USER_ID)
    var userId: Long = 0

}
