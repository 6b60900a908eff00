/*
 * Room entity for lifenet_vitals, with one measurement per row, linked to a vital group through
 * group_id. Each row carries only the readings that apply: value, mean, pulse rate, systolic,
 * diastolic and saturation are nullable Long columns, so an absent reading is stored as NULL
 * rather than 0 and readers must null-check each one.
 */
package com.gd.model.entity.lifenet

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = LifenetVital.TABLE_NAME)
class LifenetVital {
    companion object {
        const val TABLE_NAME = "lifenet_vitals"

        const val ID = "id"
        const val TYPE = "type"
        const val GROUP_ID = "group_id"
        const val CHANNEL = "channel"
        const val SOURCE = "source"
        const val VALUE = "value"
        const val MEAN = "mean"
        const val PULSE_RATE = "pulse_rate"
        const val SYSTOLIC = "systolic"
        const val DIASTOLIC = "diastolic"
        const val SATURATION = "saturation"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = TYPE)
    var type: String? = null

    @ColumnInfo(name = GROUP_ID)
    var groupId: Long = 0

    @ColumnInfo(name = CHANNEL)
    var channel: Long? = null

    @ColumnInfo(name = SOURCE)
    var source: String? = null

    @ColumnInfo(name = VALUE)
    var value: Long? = null

    @ColumnInfo(name = MEAN)
    var mean: Long? = null

    @ColumnInfo(name = PULSE_RATE)
    var pulseRate: Long? = null

    @ColumnInfo(name = SYSTOLIC)
    var systolic: Long? = null

    @ColumnInfo(name = DIASTOLIC)
    var diastolic: Long? = null

    @ColumnInfo(name = SATURATION)
    var saturation: Long? = null
}
