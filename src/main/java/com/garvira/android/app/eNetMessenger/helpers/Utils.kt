/*
 * Converts timestamp strings between UTC and the device's time zone, moving between the server's
 * ISO-like form, status and display patterns, and manages per-file case attachment folders plus a
 * few display helpers. Timestamp parsing goes through getFormattedDateTime, which normalises
 * ISO-like input, and formatting goes through getDateTimeString. Each method builds a fresh
 * SimpleDateFormat with Locale.US, so no formatter instance is shared between calls. The suspend
 * methods run their work on CommonPool and must be called from a coroutine. Most conversions log
 * and hand back the original input or null instead of throwing.
 */
package com.garvira.android.app.eNetMessenger.helpers

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Helper class for common utility methods
 */
class Utils {

    companion object {

        /**
         * Read once when the companion object is initialised, so a later change of the device time
         * zone is not seen by any conversion here.
         */
        val CURRENT_TIMEZONE = Calendar.getInstance().timeZone

        val UTC_TIMEZONE = TimeZone.getTimeZone("UTC")

        private const val DATE_TIME_FORMAT_OLD_DEFAULT_MESSAGE = "yyyy/MM/dd HH:mm:ss"
        private const val DATE_TIME_FORMAT_STATUS_MESSAGE = "MM/dd/yyyy HH:mm:ss"
        private const val DATE_TIME_FORMAT_SERVER_DEFAULT_MESSAGE = "MM/dd/yyyy hh:mm:ss a"
        /**
         * The 'T' and 'Z' are quoted literals, so parsing needs a literal trailing Z and
         * formatting always writes one; the zone itself comes from the formatter's time zone.
         */
        const val DATE_TIME_FORMAT_T_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        const val DATE_TIME_FORMAT_CASE_EVENT_DATE = "MM/dd/yyyy\nHH:mm"
        const val DATE_TIME_FORMAT_CASE_CHAT_FORMAT = "MMM dd',' yyyy HH:mm"
        const val DATE_TIME_FORMAT_CASE_DOB = "MMM dd',' yyyy"
        const val DATE_TIME_FORMAT_CASE_DATE_CONTROL = "MMM dd',' yyyy HH:mm:ss"
        const val DATE_TIME_FORMAT_CASE_EVENT_DOB = "yyyy-MM-dd"

        /**
         * Each failure is logged twice: a short error line without the exception, and a trace line
         * that carries it.
         */
        private var gdLog: Logger = LoggerFactory.getLogger(Utils::class.java)

        /**
         * Parses dateTime as UTC in dateTimeFormat and re-formats it in the device zone with
         * localFormat. A null input returns null; a parse or format failure returns the input
         * unchanged.
         */
        suspend fun getUtcToLocalDateTimeString(dateTime: String?,
                                                dateTimeFormat: String?,
                                                localFormat: String?): String? = withContext(CommonPool) {

            var result:String? = dateTime;

            try {

                if (dateTime == null) return@withContext result

                // Normalises ISO input first, for example trimming fractional seconds, so the
                // strict T_Z pattern can parse it.
                var convertDateTime : String = getFormattedDateTime(dateTimeFormat, dateTime!!)

                val sdf = SimpleDateFormat(dateTimeFormat, Locale.US)
                sdf.setTimeZone(UTC_TIMEZONE)
                result = getDateTimeString(localFormat, sdf.parse(convertDateTime), CURRENT_TIMEZONE)

            }
            catch (err: Exception){
                gdLog.error("Failed to get utc to local date time string")
                gdLog.trace("Failed to get utc to local date time string", err)
            }

            return@withContext result;
        }

        /**
         * Only rewrites input when the pattern is DATE_TIME_FORMAT_T_Z and the string is
         * non-empty; every other pattern gets the string back untouched.
         */
        internal fun getFormattedDateTime(dateTimeFormat: String?, dateTime: String) : String {

            var formattedDateTime : String = dateTime

            if (DATE_TIME_FORMAT_T_Z == dateTimeFormat && formattedDateTime.isNotEmpty()){

                // Everything after the first dot is dropped. A value ending in "05.123Z" splits
                // into two parts and becomes one ending in "05Z". A value with no dot is kept as
                // it is, and no Z is added.
                val dateArray = formattedDateTime.split(".")

                if (dateArray.size == 1){

                    formattedDateTime = dateArray[0]
                }
                else if (dateArray.size > 1){


                    formattedDateTime = dateArray[0]+"Z"
                }

                // Turns a space-separated date and time into the T form, but only when no T is
                // already present.
                if(!formattedDateTime.contains("T") && formattedDateTime.contains(" ")){
                    formattedDateTime = formattedDateTime.replace(" ","T")
                }
            }

            return formattedDateTime
        }

        /**
         * Parses and formats in the device zone, so only the pattern changes, not the clock time.
         * A null input makes parse throw, which is caught, and null comes back.
         */
        suspend fun getLocalDateTimeString(dateTime: String?,
                                           dateTimeFormat: String?,
                                           localFormat: String?): String? = withContext(CommonPool) {

            var result = dateTime;

            try {
                val sdf = SimpleDateFormat(dateTimeFormat, Locale.US)
                sdf.setTimeZone(CURRENT_TIMEZONE)
                result = getDateTimeString(localFormat, sdf.parse(result), CURRENT_TIMEZONE)
            }
            catch (ex: Exception){
                gdLog.error("Failed to get local date time string")
                gdLog.trace("Failed to get local date time string", ex)
            }

            return@withContext result;
        }

        /**
         * On a formatting failure, falls back to the platform's default date-time style in the
         * default locale rather than returning the pattern-based text.
         */
        suspend fun getDateTimeString(dateTimeFormat: String?, dateTime: Date?, inputTimezone: TimeZone?): String = withContext(CommonPool){
            var result: String

            try {
                val sdf = SimpleDateFormat(dateTimeFormat, Locale.US)
                sdf.setTimeZone(inputTimezone)
                result = sdf.format(dateTime)
            } catch (ex: Exception) {
                gdLog.error("Failed to get datetime to string")
                gdLog.trace("Failed to get datetime to string", ex)
                result = DateFormat.getDateTimeInstance().format(dateTime)
            }

            return@withContext result
        }

        /**
         * Returns null for a null or empty string or any parse failure. Unlike
         * getLocalDateTimeString, the zone used to read the text is supplied by the caller.
         */
        suspend fun getDateTime(dateTime: String?, dateTimeFormat: String?, timeZone: TimeZone?): Date? = withContext(CommonPool) {
            var result: Date?


            try {

                if (dateTime.isNullOrEmpty()) return@withContext null

                var convertDateTime = getFormattedDateTime(dateTimeFormat, dateTime!!)

                val sdf = SimpleDateFormat(dateTimeFormat, Locale.US)
                sdf.setTimeZone(timeZone)
                result = sdf.parse(convertDateTime)
            } catch (ex: Exception) {
                gdLog.error("Failed to get datetime")
                gdLog.trace("Failed to get datetime", ex)
                result = null
            }

            return@withContext result
        }

        /**
         * Has no try block, so a bad pattern throws to the caller.
         */
        internal suspend fun getCurrentDateTime(dateTimeFormat: String?, timeZone: TimeZone?): String = withContext(CommonPool){
            var sdf = SimpleDateFormat(dateTimeFormat, Locale.US)
            sdf.setTimeZone(timeZone)

            sdf.format(Date())
        }

        /**
         * If formatting fails, falls back to a date-only string in the default locale, which does
         * not match the T_Z form.
         */
        suspend fun getCurrentDateInUtc(): String = withContext(CommonPool){
            var result = ""

            try {
                result = Utils.getCurrentDateTime(Utils.DATE_TIME_FORMAT_T_Z, Utils.UTC_TIMEZONE)
            }
            catch (ex: Exception)
            {
                gdLog.error("Failed to get current datetime in utc")
                gdLog.trace("Failed to get current datetime in utc", ex)

                result = DateFormat.getDateInstance().format(Date())
            }

            return@withContext result
        }

        /**
         * Converts a UTC T_Z timestamp to the device zone in the status pattern. A null input
         * returns null, and if both attempts fail the input comes back unchanged.
         */
        fun getLocalStatusDateTime(date: String?) : String?{

            var result: String? = date

            if (date == null) return result

            try{
                var sdf = SimpleDateFormat(DATE_TIME_FORMAT_T_Z, Locale.US)
                sdf.setTimeZone(UTC_TIMEZONE)

                var serverDateText = sdf.parse(date)

                sdf = SimpleDateFormat(DATE_TIME_FORMAT_STATUS_MESSAGE, Locale.US)
                sdf.setTimeZone(CURRENT_TIMEZONE)

                result = sdf.format(serverDateText)

            }
            catch (ex: Exception){
                gdLog.error("Failed to convert default eBridge to status date time!")
                gdLog.trace("Failed to convert default eBridge to status date time!"
                        + " date: " + date, ex)

                // The second attempt reads the older slash-ordered pattern. Neither formatter sets
                // a zone, so both use the default zone and only the field order changes.
                try {
                    var sdf = SimpleDateFormat(DATE_TIME_FORMAT_OLD_DEFAULT_MESSAGE, Locale.US)

                    var serverDateText = sdf.parse(date)

                    sdf = SimpleDateFormat(DATE_TIME_FORMAT_STATUS_MESSAGE, Locale.US)

                    result = sdf.format(serverDateText)
                }
                catch (innerEx: Exception){
                    gdLog.error("Failed to convert default eBridge to status date time!")
                    gdLog.trace("Failed to convert default eBridge to status date time!"
                            + " date: " + date, innerEx)
                }
            }

            return result;
        }

        // Get the date as string in GMT format
        fun getGmtStatusDateTime(date: String?) : String?{

            var result: String? = date

            if (date == null) return result

            try{
                var sdf =
                        SimpleDateFormat(DATE_TIME_FORMAT_SERVER_DEFAULT_MESSAGE, Locale.US)
                sdf.setTimeZone(UTC_TIMEZONE)

                var serverDateText = sdf.parse(date)

                sdf = SimpleDateFormat(DATE_TIME_FORMAT_T_Z, Locale.US)
                sdf.setTimeZone(UTC_TIMEZONE)

                result = sdf.format(serverDateText)
            }
            catch (ex: Exception){
                gdLog.error("Failed to convert server GMT format to local TZ gmt format!")
                gdLog.trace("Failed to convert server GMT format to local TZ gmt format!"
                        + " date: " + date, ex)
            }

            return result;
        }

        /**
         * Reads a status-pattern time in the device zone and writes it as UTC. At UTC+2, a time of
         * 10:00:00 becomes "T08:00:00Z". A parse failure returns the input unchanged.
         */
        fun getGmtFromLocalStatus(date: String?) : String?{

            var result: String? = date

            if (date == null) return result

            try{
                var sdf =
                        SimpleDateFormat(DATE_TIME_FORMAT_STATUS_MESSAGE, Locale.US)
                sdf.setTimeZone(CURRENT_TIMEZONE)

                var serverDateText = sdf.parse(date)

                sdf = SimpleDateFormat(DATE_TIME_FORMAT_T_Z, Locale.US)
                sdf.setTimeZone(UTC_TIMEZONE)

                result = sdf.format(serverDateText)
            }
            catch (ex: Exception){
                gdLog.error("Failed to convert local format to local TZ gmt format!")
                gdLog.trace("Failed to convert local format to local TZ gmt format!"
                        + " date: " + date, ex)
            }

            return result;
        }

        /**
         * Shifts the current time by whole days before formatting in UTC. A negative count moves
         * back, and month and year boundaries roll over through Calendar.
         */
        fun getDateTimeInUtc(addDaysCount: Int) : String{
            var sdf = SimpleDateFormat(DATE_TIME_FORMAT_T_Z, Locale.US)
            sdf.setTimeZone(UTC_TIMEZONE)
            var calendar = Calendar.getInstance()
            calendar.setTime(Date())
            calendar.add(Calendar.DAY_OF_MONTH, addDaysCount)

            return sdf.format(calendar.getTime())
        }

        /**
         * Returns the full saved path (folder plus name), or null if an argument is missing, the
         * temp file does not exist, or any step throws.
         */
        fun saveCaseAttachments(tempEncryptedFile: File,
                                fileId: Int?,
                                fileDownloadName: String?): String? {

            // The common path
            var attachmentFilePath: String? = null

            try {

                if (fileDownloadName == null || fileId == null || !tempEncryptedFile.exists())
                    return attachmentFilePath

                // Ensure the name carries the encrypted file prefix exactly once
                var saveFileName: String = "enc_" + fileDownloadName.replace("enc_", "")

                // Get the file path
                attachmentFilePath = getUniqueCaseAttachmentPath(fileId)
                // Canonicalised before the name is appended, so the containment check below
                // compares against the resolved folder.
                val attachmentDirectory = File(attachmentFilePath).canonicalFile

                // Get the file path with name
                attachmentFilePath += saveFileName

                // The file must stay inside its attachment folder
                val attachmentFile = File(attachmentFilePath)
                // Compares canonical forms. A name containing ".." or a separator that resolves
                // outside the fileId folder fails here, is caught below, and yields null.
                if (!attachmentFile.canonicalPath.startsWith(attachmentDirectory.path + File.separator))
                    throw IllegalArgumentException("Attachment file name leaves the attachment folder")

                // Copy temp file to the attachment path
                tempEncryptedFile.copyTo(attachmentFile, true);
            }
            catch (ex: Exception){
                gdLog.error("Failed to save case attachment")
                gdLog.trace("Failed to save case attachment", ex)
                attachmentFilePath = null
            }

            return attachmentFilePath
        }

        /**
         * The trailing slash lets the caller append the file name directly.
         */
        private fun getUniqueCaseAttachmentPath(fileId: Int): String {
            val result = AppStatus.CASE_ATTACHMENT_DIRECTORY +
                    "/" +
                    fileId +
                    "/"

            GdUtils.createDirectoryIfNotExists(result)

            return result
        }

        /**
         * Removes the whole per-fileId folder that saveCaseAttachments writes into. Failures are
         * only logged, never thrown.
         */
        fun removeCaseAttachment(fileId: Int?){
            try {
                val folderPath = AppStatus.CASE_ATTACHMENT_DIRECTORY+
                        "/"+
                        fileId

                GdUtils.deleteFilesAndFolder(folderPath, true)
            }
            catch (ex: Exception){
                gdLog.error("Failed to delete case attachment fileId: $fileId")
                gdLog.trace("Failed to delete case attachment fileId: $fileId", ex)
            }
        }

        fun dpToPx(dp: Int, context: Context): Int {
            val r = context.resources
            // Scales by the logical display density. With a densityDpi
            // of 320, 10 dp gives 10 * 320 / 160 = 20 px.
            return Math.round(dp * (r.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
        }

        /**
         * Resolves theme references to their final value. If the attribute is not found, the
         * freshly created TypedValue comes back unfilled.
         */
        fun getTypedValueOfResource(attributeId: Int, context: Context): TypedValue{
            val value = TypedValue()
            context.theme.resolveAttribute(attributeId, value, true)

            return value
        }

        /**
         * A null year returns the current moment. Otherwise only year, month and day are set, so
         * the result is January 1 of that year at the current time of day in the default zone.
         */
        fun getDateByYear(year: Int?):Date{
            if (year == null) return Date()

            val cal = Calendar.getInstance()
            cal.set(year, Calendar.JANUARY, 1)

            return cal.time
        }
    }
}
