/*
 * Room entity for lifenet_records, describing one uploaded record through its account, device,
 * incident and patient details, all stored as text columns. Fields marked @Ignore (created time,
 * age, report count and the vital group, event and report lists) live only in memory; Room leaves
 * them at their defaults, so whoever builds the object must set them. toString turns a record into
 * a one-line label.
 */
package com.gd.model.entity.lifenet

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.gd.utils.getTimeAgo

@Entity(tableName = LifenetRecord.TABLE_NAME)
class LifenetRecord {
    companion object {
        const val EMPTY = ""

        const val TABLE_NAME = "lifenet_records"

        const val ID = "id"
        const val ENCRYPTION_SCHEME_ID = "encryption_scheme_id"
        const val ACCOUNT_ID = "account_id"
        const val RECORD_ID = "record_id"
        const val INCIDENT_ID = "incident_id"
        const val PATIENT_ID = "patient_id"
        const val DEVICE_DESCRIPTION = "device_description"
        const val DEVICE_SERIAL_NUMBER = "device_serial_number"
        const val DEVICE_MODEL = "device_model"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val AGE_VALUE = "age_value"
        const val AGE_UNIT = "age_unit"
        const val SEX = "sex"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = ENCRYPTION_SCHEME_ID)
    var encryptionSchemeId: Long = 0

    @ColumnInfo(name = ACCOUNT_ID)
    var accountId: String = EMPTY

    /**
     * A text column separate from id; the child tables join on id, not on this value.
     */
    @ColumnInfo(name = RECORD_ID)
    var recordId: String = EMPTY

    @ColumnInfo(name = INCIDENT_ID)
    var incidentId: String? = null

    @ColumnInfo(name = PATIENT_ID)
    var patientId: String? = null

    @ColumnInfo(name = DEVICE_DESCRIPTION)
    var deviceDescription: String? = null

    @ColumnInfo(name = DEVICE_SERIAL_NUMBER)
    var deviceSerialNumber: String = EMPTY

    @ColumnInfo(name = DEVICE_MODEL)
    var deviceModel: String = EMPTY

    @ColumnInfo(name = FIRST_NAME)
    var firstName: String? = null

    @ColumnInfo(name = LAST_NAME)
    var lastName: String? = null

    @ColumnInfo(name = AGE_VALUE)
    var ageValue: String? = null

    @ColumnInfo(name = AGE_UNIT)
    var ageUnit: String? = null

    @ColumnInfo(name = SEX)
    var sex: String? = null

    /**
     * Not a column, so the getTimeAgo call in toString receives only what was assigned in memory,
     * which is null by default.
     */
    @Ignore
    var createdTime: String? = null

    @Ignore
    var age: String? = null

    @Ignore
    var reportCount: Int = 0

    @Ignore
    var vitalGroups: List<LifenetVitalGroup> = ArrayList()

    @Ignore
    var events: List<LifenetEvent> = ArrayList()

    @Ignore
    var reports: List<LifenetReport> = ArrayList()

    /**
     * Uses the first non-blank value among patientId, incidentId, deviceDescription and
     * deviceModel, then appends the upload age. For example, a blank patientId and an incidentId
     * of "A12" give "A12 (uploaded …)". The final trim drops the leading space that remains when
     * all four are blank.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        if (patientId.isNullOrBlank().not()) {
            sb.append(patientId)
        } else if (incidentId.isNullOrBlank().not()) {
            sb.append(incidentId)
        } else if (deviceDescription.isNullOrBlank().not()) {
            sb.append(deviceDescription)
        } else if (deviceModel.isBlank().not()) {
            sb.append(deviceModel)
        }
        sb.append(" (uploaded ${getTimeAgo(createdTime)})")
        return sb.toString()
            .trim()
    }
}
