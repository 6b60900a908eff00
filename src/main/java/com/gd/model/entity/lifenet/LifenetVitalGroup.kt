/*
 * Room entity for lifenet_vital_groups: a timestamped group tied to a LifenetRecord by record_id.
 * Its vitals list is marked @Ignore, so it is never loaded from the table and stays empty unless
 * assigned.
 */
package com.gd.model.entity.lifenet

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = LifenetVitalGroup.TABLE_NAME)
class LifenetVitalGroup {
    companion object {
        const val TABLE_NAME = "lifenet_vital_groups"

        const val ID = "id"
        const val RECORD_ID = "record_id"
        const val TIME = "time"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = RECORD_ID)
    var recordId: Long = 0

    @ColumnInfo(name = TIME)
    var time: String? = null

    @Ignore
    var vitals: List<LifenetVital> = ArrayList()
}
