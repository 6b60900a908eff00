/*
 * Maps integer codes 1 to 5 to destination kinds.
 */
package com.gd.model.entity

enum class DestinationType(val value: Int) {
    Organization(1),
    Facility(2),
    Device(3),
    PhoneNumber(4),
    Email(5);

    companion object {
        /**
         * A null or unmatched code, such as 7, returns null.
         */
        fun fromValue(id: Int?): DestinationType? {
            entries.forEach { if (id != null) if (it.value == id) return it }
            return null
        }
    }
}
