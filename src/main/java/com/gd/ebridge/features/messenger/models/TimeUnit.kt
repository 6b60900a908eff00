/*
 * Lists six time units, ordered from seconds up to years.
 */
package com.gd.ebridge.features.messenger.models

enum class TimeUnit {
    Second, Minute, Hour, Day, Month, Year
}
