/*
 * Converts date strings, Date objects and epoch milliseconds with Locale.US SimpleDateFormat
 * instances, mainly between a UTC ISO form ending in a literal Z and a local "MM/dd/yyyy HH:mm:ss"
 * status form. Most converters build a fresh formatter per call, so no formatter is shared between
 * threads. They run inside runCatching, log failures through logFailure, and return null, the
 * input or a fallback string instead of throwing. normalizeIsoDate trims fractional seconds before
 * parsing, and parseDateTime feeds getTimeAgo.
 */
package com.gd.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Read once when the file's class initializes, so later changes to the JVM default zone are not
 * seen here.
 */
val systemTimeZone: TimeZone = Calendar.getInstance().timeZone

val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")

/**
 * Returns null for null or empty input and for any failure, including a null format; the return
 * inside the inline runCatching lambda exits getDateTime itself.
 */
fun getDateTime(
    value: String?,
    format: String?,
    timeZone: TimeZone,
): Date? =
    runCatching {
        if (value == null || value.isEmpty()) return null
        val currentDate = normalizeIsoDate(format, value)
        return SimpleDateFormat(format, Locale.US).apply { this.timeZone = timeZone }.parse(currentDate)
    }.onFailure {
        Result.failure<Date>(it).logFailure(::DateTimeUtilExtensions, "Failed to get datetime")
    }.getOrNull()

/**
 * On an invalid pattern, falls back to the platform default date-time format in the JVM default
 * zone, ignoring timeZone.
 */
fun getDateTimeString(
    format: String,
    date: Date,
    timeZone: TimeZone,
): String =
    runCatching {
        SimpleDateFormat(format, Locale.US).apply { this.timeZone = timeZone }.format(date)
    }.onFailure {
        Result.failure<String>(it).logFailure(::DateTimeUtilExtensions, "Failed to get datetime to string")
    }.getOrElse {
        DateFormat.getDateTimeInstance().format(date)
    }

/**
 * Trims fractional seconds, parses as UTC and formats in systemTimeZone; for example, 18:00:00.5Z
 * read in a zone at UTC+2 becomes 20:00 local. On failure it returns value unchanged.
 */
fun getUtcToLocalDateTimeString(
    value: String?,
    localFormat: String,
): String? =
    runCatching {
        if (value == null) return value
        var currentDate = normalizeIsoDate("yyyy-MM-dd'T'HH:mm:ss'Z'", value)
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { this.timeZone = utcTimeZone }
            .parse(currentDate)!!.let {
                getDateTimeString(localFormat, it, systemTimeZone)
            }
    }.onFailure {
        Result.failure<String>(it).logFailure(::DateTimeUtilExtensions, "Failed to get utc to local date time string")
    }.getOrElse { value }

/**
 * Only a leading yyyy-MM-dd is read, as midnight in systemTimeZone, and it is formatted in the
 * same zone, so no zone shift occurs.
 */
fun getLocalDateTimeString(
    value: String,
    format: String,
): String? =
    runCatching {
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { this.timeZone = systemTimeZone }.parse(value)
        getDateTimeString(format, date!!, systemTimeZone)
    }.onFailure {
        Result.failure<String>(it).logFailure(::DateTimeUtilExtensions, "Failed to get local date time string")
    }.getOrElse { value }

fun getLocalStatusDateTime(value: Long): String =
    runCatching {
        SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).apply { this.timeZone = systemTimeZone }.format(Date(value))
    }.onFailure {
        Result.failure<String>(it).logFailure(::DateTimeUtilExtensions, "Failed to convert from epoch to string! $value")
    }.getOrElse { Date(value).toString() }

/**
 * Drops the milliseconds and stays in UTC; input without a .SSS part fails to parse and is
 * returned unchanged.
 */
fun getGmtStatusDateTime(value: String?): String? =
    runCatching {
        if (value == null) return null
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { this.timeZone = utcTimeZone }.parse(value)
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { this.timeZone = utcTimeZone }.format(date!!)
    }.onFailure {
        Result.failure<String>(it).logFailure(
            ::Extensions,
            "Failed to convert server GMT format to local TZ gmt format! date: $value",
        )
    }.getOrElse { value }

/**
 * Inverse of convertGmtToLocalStatus; for example, 13:00:00 local at UTC-5 becomes 18:00:00Z.
 */
fun getGmtFromLocalStatus(value: String?): String? =
    runCatching {
        if (value == null) return value
        val date = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).apply { this.timeZone = systemTimeZone }.parse(value)
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { this.timeZone = utcTimeZone }.format(date!!)
    }.onFailure {
        Result.failure<String>(it).logFailure(
            ::DateTimeUtilExtensions,
            "Failed to convert local format to local TZ gmt format! date: $value",
        )
    }.getOrElse { value }

/**
 * The fallback is date-only in the default locale and zone, so it lacks the time and the Z.
 */
fun getCurrentDateInUtc(): String =
    runCatching {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { this.timeZone = utcTimeZone }
            .format(Date())
    }.onFailure {
        Result.failure<String>(it).logFailure(::DateTimeUtilExtensions, "Failed to get current datetime in utc")
    }.getOrElse {
        DateFormat.getDateInstance().format(Date())
    }

/**
 * Unlike its neighbours, this throws on an invalid pattern; a null timeZone leaves the JVM default
 * zone in place.
 */
fun formatEpochTime(
    value: Long,
    format: String,
    timeZone: TimeZone?,
): String {
    val sdf = SimpleDateFormat(format, Locale.US)
    timeZone?.let { sdf.timeZone = it }
    return sdf.format(Date(value))
}

/**
 * Tries UTC ISO to local status first; if that fails, recover reads a yyyy/MM/dd form in the JVM
 * default zone and only reorders the fields without shifting zones; if both fail, the input is
 * returned.
 */
fun convertGmtToLocalStatus(gmtDate: String?): String? =
    runCatching {
        if (gmtDate == null) return gmtDate
        var gmtCepDate =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                .apply { this.timeZone = utcTimeZone }
                .parse(gmtDate)
        SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).apply { this.timeZone = systemTimeZone }.format(gmtCepDate!!)
    }.onFailure {
        Result.failure<String>(it).logFailure(
            ::DateTimeUtilExtensions,
            "Failed to convert default eBridge to status date time! date: $gmtDate",
        )
    }.recover {
        runCatching {
            val localCepDate = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).parse(gmtDate)
            SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(localCepDate!!)
        }.onFailure {
            Result.failure<String>(it).logFailure(
                ::DateTimeUtilExtensions,
                "Failed to convert default eBridge to status date time! date: $gmtDate",
            )
        }.getOrElse {
            gmtDate
        }
    }.getOrThrow()

@Throws(ParseException::class)
@Synchronized
fun parseDateTime(dateStr: String): Date? {
    return if (dateStr.endsWith("Z")) {
        try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                .also { it.timeZone = TimeZone.getTimeZone("UTC") }
                .parse(dateStr)
        } catch (e: ParseException) {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault())
                .also { it.timeZone = TimeZone.getTimeZone("UTC") }
                .also { it.isLenient = true }
                .parse(dateStr)
        }
    } else {
        // Without a '+', the last '-' is taken as the offset sign, because the date part also
        // contains '-'. The colon is then dropped for the Z letter: 10:20:30+05:30 becomes
        // 10:20:30+0530.
        val prefix: String
        val suffix: String
        if (dateStr.indexOf('+') == -1) {
            // negative timezone
            prefix = dateStr.substring(startIndex = 0, endIndex = dateStr.lastIndexOf('-'))
            suffix = dateStr.substring(startIndex = dateStr.lastIndexOf('-'))
        } else {
            // positive timezone
            prefix = dateStr.substring(startIndex = 0, endIndex = dateStr.indexOf('+'))
            suffix = dateStr.substring(startIndex = dateStr.indexOf('+'))
        }

        val head = suffix.substring(startIndex = 0, endIndex = suffix.indexOf(':'))
        val tail = suffix.substring(startIndex = suffix.indexOf(':') + 1)
        val dateStrLikeAndroid = prefix + head + tail
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
        try {
            simpleDateFormat.parse(dateStrLikeAndroid)
        } catch (e: ParseException) {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault())
                .also { it.isLenient = true }
                .parse(dateStrLikeAndroid)
        }
    }
}

/**
 * Null or unparseable input gives null. Elapsed seconds pick the unit, and future times clamp to 0
 * sec; for example, 7500 s is 125 min, which gives "2 hours ago".
 */
fun getTimeAgo(date: String?): String? =
    date
        ?.let { runCatching { parseDateTime(it) }.getOrNull() }
        ?.let {
            val currentDateInMillis = System.currentTimeMillis()

            val dateInMillis = it.time

            val timestamp = (currentDateInMillis - dateInMillis) / 1000

            if (timestamp < 60) {
                "${if (timestamp >= 0) timestamp else 0} sec${if (timestamp <= 1) "" else "s"} ago"
            } else {
                val time = timestamp / 60 // value in minutes
                if (time < 60) {
                    "$time min ago"
                } else {
                    val timeInHours = time / 60 // value in hours
                    if (timeInHours < 24) {
                        "$timeInHours hour${if (timeInHours == 1L) "" else "s"} ago"
                    } else {
                        val timeInDays = timeInHours / 24 // value in days
                        "$timeInDays day${if (timeInDays == 1L) "" else "s"} ago"
                    }
                }
            }
        }

/**
 * value is in seconds and each field is truncated; for example, 3725 gives 01:02:05, and 90061
 * gives 01 01:01 because days replace seconds.
 */
fun formatDuration(value: Float): String {
    val seconds = padWithZero((value % 60).toInt().toString())
    val minutes = padWithZero(((value / 60) % 60).toInt().toString())
    val hours = padWithZero(((value / 3600) % 24).toInt().toString())
    val days = padWithZero((value / 86400).toInt().toString())

    return when {
        days != "00" -> "$days $hours:$minutes"
        hours != "00" -> "$hours:$minutes:$seconds"
        else -> "$minutes:$seconds"
    }
}

/**
 * Always keeps the last two characters: 5 becomes 05 and 123 becomes 23.
 */
fun padWithZero(number: String): String = ("00" + number).substring(number.length)

/**
 * Only the ISO Z format changes: the value is cut at its first dot and Z is re-added, so
 * 10:20:30.123Z becomes 10:20:30Z. A space becomes T when no T is present.
 */
fun normalizeIsoDate(
    format: String?,
    value: String,
): String {
    return value.takeUnless { "yyyy-MM-dd'T'HH:mm:ss'Z'" != format || it.isEmpty() }
        ?.split(".")?.let {
            if (it.size == 1) {
                it[0]
            } else if (it.size > 1) {
                "${it[0]}Z"
            } else {
                value
            }
        }?.let {
            var ret = it
            if (!ret.contains("T") && ret.contains(" ")) {
                ret = ret.replace(" ", "T")
            }
            ret
        } ?: value
}
