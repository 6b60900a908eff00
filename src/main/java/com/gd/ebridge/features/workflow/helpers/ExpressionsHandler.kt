/*
 * Turns raw control values into display text. formatOption branches on a ControlOption. The pipe
 * options read fixed positions of a value split on '|'. Minutes turns an HH:mm time into rounded
 * minutes from now, using a case event's creation time taken from specialValues. The parameterised
 * options apply a fallback, a date format or a substring. expandPattern hands every brace
 * placeholder in a pattern to PlaceholderResolver, together with this handler, the control values
 * and the list.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.model.entity.workflow.CustomEventDetail
import com.gd.utils.getLocalDateTimeString
import com.gd.utils.getUtcToLocalDateTimeString
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.abs

class ExpressionsHandler(val specialValues: SpecialValuesInterface) {

    fun formatOption(input: String?, option: ControlOption): String? {

        when (option) {
            ControlOption.Age -> {
                return if (input == null) {
                    null
                } else {
                    // For input "x|5|y" the result is "5 y"; missing parts become empty strings,
                    // so "x" alone yields a single space.
                    val list = input.split("|")
                    "${list.getOrNull(1) ?: ""} ${list.getOrNull(2) ?: ""}"
                }
            }

            ControlOption.AgeUnits -> {
                return if (input == null) {
                    null
                } else {
                    val list = input.split("|")
                    // Returns null when the input has fewer than three parts.
                    list.getOrNull(2)
                }
            }

            ControlOption.AgeNumber -> {
                return if (input == null) {
                    null
                } else {
                    val list = input.split("|")
                    list.getOrNull(1)
                }
            }

            ControlOption.Date -> {
                return if(input == null){
                    null
                }else{
                    val list = input.split("|")
                    val date = list.getOrNull(0)
                    if(date == null){
                        null
                    }else{
                        // Only the part before the first '|' goes to getLocalDateTimeString, with
                        // the pattern yyyy/MM/dd.
                        getLocalDateTimeString(date, "yyyy/MM/dd")
                    }
                }
            }
            ControlOption.Score -> {
                return if(input == null){
                    null
                }else{
                    // Empty parts are dropped before summing, so "2||3" gives "5"; a part that is
                    // not an integer makes toInt throw NumberFormatException.
                    input.split("|")
                        .filter { it.isNotEmpty() }
                        .sumOf { it.toInt() }.toString()
                }
            }
            (ControlOption.Minutes) -> {
                // Event whose ETA field holds the given time
                val caseEvent = specialValues.getCaseEvents()
                    .firstOrNull { event ->
                        val details = event.details
                        // An event matches only if its details are a CustomEventDetail with an ETA
                        // and some field whose first value equals the input string.
                        if (details is CustomEventDetail && details.containsETA() && details.fields.isNotEmpty()) {
                            val fieldValue = details.fields.firstOrNull { result ->
                                result.fieldValues.firstOrNull()?.fieldValue == input
                            }

                            if (fieldValue != null) {
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }

                // With no matching event, the current time is used as the creation time below.
                val eventTime = caseEvent?.createdTime
                return if (input == null) {
                    null
                } else if (input.isBlank()) {
                    input
                } else {
                    // Any non-blank input that is not HH:mm makes parse throw
                    // DateTimeParseException.
                    val time = LocalTime.parse(input, DateTimeFormatter.ofPattern("HH:mm"))

                    // The candidate times, the creation time and now are all converted as UTC
                    // epoch seconds, so the differences below compare like with like.
                    val todayEts = LocalDate.now().atTime(time)
                        .toInstant(ZoneOffset.UTC).epochSecond

                    val tomorrowEts = LocalDate.now().atTime(time).plusDays(1)
                        .toInstant(ZoneOffset.UTC).epochSecond

                    val creationEpochSeconds = if(eventTime == null){
                        LocalDateTime.now()
                    }else{
                        LocalDateTime.parse(
                            eventTime,
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"),
                        )
                    }
                        .toInstant(ZoneOffset.UTC).epochSecond

                    // Use whichever occurrence of the time lies closer to the event's creation
                    val closestEtsSeconds =
                        if (abs(todayEts -creationEpochSeconds) >= abs(tomorrowEts - creationEpochSeconds)) {
                            // Ties go to tomorrow: for 00:00 with creation at 12:00, both
                            // candidates are 12 hours away, so tomorrow's midnight is chosen.
                            tomorrowEts
                        } else {
                            todayEts
                        }

                    // Whole minutes are taken by truncation and rounded up when the leftover is 30
                    // seconds or more: 150 s gives 2 + 1 = 3. For negative differences rem is
                    // negative, so -150 s stays at -2.
                    val minutesUntilExpiration =
                        (closestEtsSeconds - LocalDateTime.now().toInstant(ZoneOffset.UTC).epochSecond).let {
                            (it / 60)
                                .let { minutes ->
                                    if (it.rem(60) >= 30) {
                                        minutes + 1
                                    } else {
                                        minutes
                                    }
                                }
                        }
                    // Zero or negative minutes, such as a time already passed, show as "<1".
                    if(minutesUntilExpiration < 1){
                        "<1"
                    }else{
                        minutesUntilExpiration.toString()
                    }
                }
            }

            is ControlOption.Default -> {
                // Blank input falls back to the option's value in the same way as null.
                return if (input == null || input.isBlank()) {
                    option.value
                } else {
                    input
                }
            }
            is ControlOption.Format -> {
                // The input goes to getUtcToLocalDateTimeString unchanged, even when it is null.
                return getUtcToLocalDateTimeString(input, option.format)
            }
            is ControlOption.Substring -> {
                if (input != null && !input.isBlank()) {
                    // The indices are not checked against the input's length, so an out-of-range
                    // index throws StringIndexOutOfBoundsException; null and blank input are
                    // returned as they are.
                    return input.substring(
                        startIndex = option.startIndex, endIndex = option.endIndex,
                    )
                }
                return input
            }
        }
    }

    /**
     * The non-greedy regex matches each brace pair on its own, so "{a} and {b}" gives two matches
     * rather than one spanning both.
     */
    fun expandPattern(list: List<*>?, pattern: String, controlValues: Map<String, String?>): String {
        // Replaces every {...} placeholder in the pattern with its resolved value
        return Regex("\\{.*?\\}").replace(pattern, PlaceholderResolver(this, controlValues, list))
    }

}
