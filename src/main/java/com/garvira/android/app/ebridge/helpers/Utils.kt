package com.garvira.android.app.ebridge.helpers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.text.InputType
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.utils.Ktx
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import kotlin.concurrent.timerTask

class Utils {
    companion object {
        private const val DATE_TIME_FORMAT_OLD_DEFAULT_MESSAGE = "yyyy/MM/dd HH:mm:ss"
        private const val DATE_TIME_FORMAT_SERVER_DEFAULT_MESSAGE = "MM/dd/yyyy hh:mm:ss a"
        private const val DATE_TIME_FORMAT_STATUS_MESSAGE = "MM/dd/yyyy HH:mm:ss"
        const val DATE_TIME_FORMAT_CASE_DOB = "MMM dd',' yyyy"
        const val DATE_TIME_FORMAT_CASE_CHAT_FORMAT = "MMM dd',' yyyy HH:mm"
        const val DATE_TIME_FORMAT_CASE_DATE_CONTROL = "MMM dd',' yyyy HH:mm:ss"
        const val DATE_TIME_FORMAT_CASE_EVENT_DATE = "MM/dd/yyyy\nHH:mm:ss"
        const val DATE_TIME_FORMAT_CASE_EVENT_DOB = "yyyy-MM-dd"
        const val DATE_TIME_FORMAT_T_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        const val DATE_TIME_FORMAT_ETA = "HH:mm"
        /**
         * This is read once when the companion is initialised. A later change of the device time
         * zone is not seen by any conversion that uses it.
         */
        val CURRENT_TIMEZONE: TimeZone = Calendar.getInstance().timeZone
        val UTC_TIMEZONE: TimeZone = TimeZone.getTimeZone("UTC")
        internal var gdLog: Logger = LoggerFactory.getLogger(Utils::class.java)

        /**
         * Converts UTC datetime string to local datetime string.
         * @param dateTime
         * @param dateTimeFormat
         * @param localFormat
         * @return localized date time string.
         */
        suspend fun getUtcToLocalDateTimeString(dateTime: String?, dateTimeFormat: String, localFormat: String): String? {
            return Ktx.withContext(Ktx.DefaultDispatcher) {
                try {
                    if (dateTime != null) {
                        val dateTimeReformatted = getFormattedDateTime(dateTimeFormat, dateTime)
                        // Each call builds its own formatter because SimpleDateFormat is not
                        // thread-safe and these run on a shared dispatcher. Locale.US keeps digits
                        // and AM/PM markers fixed whatever the device language is.
                        val simpleDateFormat = SimpleDateFormat(dateTimeFormat, Locale.US)
                        simpleDateFormat.timeZone = UTC_TIMEZONE
                        val date = simpleDateFormat.parse(dateTimeReformatted)
                        // A null input is returned as null. Any parse failure returns the input
                        // string unchanged.
                        getDateTimeString(localFormat, date, CURRENT_TIMEZONE)
                    } else {
                        dateTime
                    }
                } catch (e: Exception) {
                    gdLog.error("Failed to get utc to local date time string")
                    // The stack trace is only written at trace level; error level gets the message
                    // alone.
                    gdLog.trace("Failed to get utc to local date time string", e)
                    dateTime
                }
            }
        }

        /**
         * Only the T_Z pattern is normalised, and empty strings pass through. Everything from the
         * first "." on is replaced by a single "Z", so "…T10:20:30.123Z" becomes "…T10:20:30Z" and
         * any offset after the fraction is dropped. A space between date and time then becomes
         * "T".
         */
        internal fun getFormattedDateTime(format: String, dateTime: String): String {
            var dateTimeFormatted = dateTime
            if (format == DATE_TIME_FORMAT_T_Z && dateTimeFormatted.isNotEmpty()) {
                // drop fractional seconds, keeping the zone marker
                val strArray = dateTimeFormatted.split(".").toTypedArray()
                val strLen = strArray.size
                dateTimeFormatted = if (strLen == 1) {
                    strArray[0]
                } else if (strLen > 1) {
                    strArray[0] + "Z"
                } else {
                    dateTime
                }
                if (!dateTimeFormatted.contains("T") && dateTimeFormatted.contains(" ")) {
                    dateTimeFormatted = dateTimeFormatted.replaceFirst(" ", "T")
                }
            }
            return dateTimeFormatted
        }

        /**
         * Converts local datetime string to local formatted date time string.
         * @param dateTime
         * @param dateTimeFormat
         * @param localFormat
         * @return localized time in string format
         */
        suspend fun getLocalDateTimeString(dateTime: String, dateTimeFormat: String, localFormat: String): String {
            return Ktx.withContext(Ktx.DefaultDispatcher) {
                try {
                    val simpleDateFormat = SimpleDateFormat(dateTimeFormat, Locale.US)
                    simpleDateFormat.timeZone = CURRENT_TIMEZONE
                    val date: Date = simpleDateFormat.parse(dateTime)
                    getDateTimeString(localFormat, date, CURRENT_TIMEZONE)
                } catch (e: Exception) {
                    gdLog.error("Failed to get local date time string")
                    gdLog.trace("Failed to get local date time string", e)
                    dateTime
                }
            }
        }

        /**
         * Converts date time into give localized formatted date string.
         * @param dateTimeFormat
         * @param timeZone
         * @return string version of given datetime based on the format and timezone
         */
        @SuppressLint("SimpleDateFormat")
        suspend fun getDateTimeString(dateTimeFormat: String, date: Date, timeZone: TimeZone): String {
            return Ktx.withContext(Ktx.DefaultDispatcher) {
                try {
                    val simpleDateFormat = SimpleDateFormat(dateTimeFormat, Locale.US)
                    simpleDateFormat.timeZone = timeZone
                    simpleDateFormat.format(date)
                } catch (e: Exception) {
                    gdLog.error("Failed to get datetime to string")
                    gdLog.trace("Failed to get datetime to string", e)
                    // return default format
                    DateFormat.getDateTimeInstance().format(date)
                }
            }
        }

        /**
         * Converts date time into give localized format
         * @param dateTime
         * @param dateTimeFormat
         * @param timeZone
         */
        @SuppressLint("SimpleDateFormat")
        suspend fun getDateTime(dateTime: String?, dateTimeFormat: String, timeZone: TimeZone): Date? {
            return Ktx.withContext(Ktx.DefaultDispatcher) {
                try {
                    // Null or empty input gives null without logging. Parse failures also give
                    // null.
                    if (dateTime.isNullOrEmpty()) {
                        return@withContext null
                    }
                    val dateTimeReformatted = getFormattedDateTime(dateTimeFormat, dateTime)
                    val simpleDateFormat = SimpleDateFormat(dateTimeFormat, Locale.US)
                    simpleDateFormat.timeZone = timeZone
                    return@withContext simpleDateFormat.parse(dateTimeReformatted)
                } catch (e: Exception) {
                    gdLog.error("Failed to get datetime")
                    gdLog.trace("Failed to get datetime", e)
                }
                return@withContext null
            }
        }

        private fun getCurrentDateTime(dateTimeFormat: String, timeZone: TimeZone): String {
            val simpleDateFormat = SimpleDateFormat(dateTimeFormat, Locale.US)
            simpleDateFormat.timeZone = timeZone
            return simpleDateFormat.format(Date())
        }

        fun getCurrentDateInUtc(): String {
            try {
                return getCurrentDateTime(DATE_TIME_FORMAT_T_Z, UTC_TIMEZONE)
            } catch (e: Exception) {
                gdLog.error("Failed to get current datetime in utc")
                gdLog.trace("Failed to get current datetime in utc", e)
                // The fallback is a date-only string in the device locale, not the T_Z layout.
                val dateFormat: DateFormat = DateFormat.getDateInstance()
                return dateFormat.format(Date())
            }
        }

        /**
         * Converts gmt datetime to local datetime.
         * The format difference is that ebridge uses seconds/minutes format long hours vs app usually shows PM/AM
         * @param date
         * @return status formatted datetime string
         */
        fun getLocalStatusDateTime(date: String?): String? {
            if (date == null) {
                return date
            }
            try {
                // Get test GMT, then convert to local time return new date
                val isoFormat = SimpleDateFormat(DATE_TIME_FORMAT_T_Z, Locale.US)
                isoFormat.timeZone = UTC_TIMEZONE
                // 'Z' is a quoted literal in the pattern, so no offset is read. The UTC zone set
                // above is what makes the parsed time UTC.
                val convertedDate = isoFormat.parse(date)
                val simpleDateFormat = SimpleDateFormat(DATE_TIME_FORMAT_STATUS_MESSAGE, Locale.US)
                simpleDateFormat.timeZone = CURRENT_TIMEZONE
                return simpleDateFormat.format(convertedDate)
            } catch (e: Exception) {
                // this is a fail safe. If this step didn't work then this means we received
                // the old default eBridge format date time. We'll try to convert to new format then
                // if that doesn't work then fallback to passed datetime string.
                gdLog.error("Failed to convert default eBridge to status date time!")
                gdLog.trace("Failed to convert default eBridge to status date time! date: $date", e)
                try{
                    // No zone is set on either formatter in this fallback. The wall-clock time is
                    // only re-laid-out in the default zone, not shifted.
                    val oldFormat = SimpleDateFormat(DATE_TIME_FORMAT_OLD_DEFAULT_MESSAGE, Locale.US)
                    val convertedDate = oldFormat.parse(date)
                    val simpleDateFormat = SimpleDateFormat(DATE_TIME_FORMAT_STATUS_MESSAGE, Locale.US)
                    return simpleDateFormat.format(convertedDate)
                } catch (e1: Exception) {
                    gdLog.error("Failed to convert default eBridge to status date time!")
                    gdLog.trace("Failed to convert default eBridge to status date time! date: $date", e1)
                    return date
                }
            }
        }

        /**
         * Converts server GMT date time to the GMT date time format used by the app
         * @param date
         * @return gmt date time string
         */
        fun getGmtStatusDateTime(date: String?): String? {
            if (date == null) {
                return date
            }
            try {
                // Parse server GMT, then format it as GMT in the app format
                val isoFormat = SimpleDateFormat(DATE_TIME_FORMAT_SERVER_DEFAULT_MESSAGE, Locale.US)
                isoFormat.timeZone = UTC_TIMEZONE
                val convertedDate = isoFormat.parse(date)
                val simpleDateFormat = SimpleDateFormat(DATE_TIME_FORMAT_T_Z, Locale.US)
                simpleDateFormat.timeZone = UTC_TIMEZONE
                return simpleDateFormat.format(convertedDate)
            } catch (e: Exception) {
                gdLog.error("Failed to convert server GMT format to local TZ gmt format!")
                gdLog.trace("Failed to convert server GMT format to local TZ gmt format! date: " + date, e)
                return date
            }
        }

        fun getGmtFromLocalStatus(date: String?): String? {
            if (date == null) {
                return date
            }
            try {
                // Parse local time, then convert to GMT return new date
                val isoFormat = SimpleDateFormat(DATE_TIME_FORMAT_STATUS_MESSAGE, Locale.US)
                isoFormat.timeZone = CURRENT_TIMEZONE
                val convertedDate = isoFormat.parse(date)
                val simpleDateFormat = SimpleDateFormat(DATE_TIME_FORMAT_T_Z, Locale.US)
                simpleDateFormat.timeZone = UTC_TIMEZONE
                return simpleDateFormat.format(convertedDate)
            } catch (e: Exception) {
                gdLog.error("Failed to convert local format to local TZ gmt format!")
                gdLog.trace("Failed to convert local format to local TZ gmt format! date: " + date, e)
                return date
            }
        }

        /**
         * Generates date for next or passed days so that we could send it to server in UTC format.
         * @param days
         * @return date of now plus days passed
         */
        fun getDateTimeInUtc(days: Int): String {
            val simpleDateFormat = SimpleDateFormat(DATE_TIME_FORMAT_T_Z, Locale.US)
            simpleDateFormat.timeZone = UTC_TIMEZONE
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            // days may be negative. Calendar rolls over months and years and counts calendar days
            // in the device zone.
            calendar.add(Calendar.DATE, days)
            return simpleDateFormat.format(calendar.time)
        }

        fun epochToString(epochTime: Long, format: String): String{
            val simpleDateFormat = SimpleDateFormat(format, Locale.US)
            // No zone is set, so the epoch is shown in the device's default zone.
            return simpleDateFormat.format(Date(epochTime))
        }

        /**
         * Copies encrypted file to a unique case attachment location.
         * @param caseId
         * @param fileId
         * @return path of the saved file.
         */
        fun saveCaseAttachments(tempEncryptedFile: File, caseId: Int?, fileId: String?): String? {
            // Null ids, a missing source file or any copy failure all give null instead of a path.
            if (caseId == null || fileId == null) {
                return null
            }
            try {
                if (tempEncryptedFile.exists()) {
                    // if prefix already exists then we won't prepend prefix
                    val newFileName = "enc_" + fileId.replace("enc_", "")
                    val destinationFilePath = getUniqueCaseAttachmentPath(caseId) + newFileName
                    // copyTo does not overwrite. An existing file at that path throws, and the
                    // catch below turns that into null.
                    tempEncryptedFile.copyTo(File(destinationFilePath))
                    return destinationFilePath
                } else{
                    return null
                }
            } catch (e: Exception) {
                gdLog.error("Failed to save case attachment")
                gdLog.trace("Failed to save case attachment", e)
                return null
            }
        }

        private fun getUniqueCaseAttachmentPath(caseId: Int): String {
            val destinationFilePath = AppStatus.CASE_ATTACHMENT_DIRECTORY + "/" + caseId + "/"
            // Each case gets its own subdirectory, created before the copy so the target's parent
            // exists.
            GdUtils.createDirectoryIfNotExists(destinationFilePath)
            return destinationFilePath;
        }

        fun removeCaseAttachment(fileId: Int?) {
            try {
                GdUtils.deleteFilesAndFolder(AppStatus.CASE_ATTACHMENT_DIRECTORY + "/" + fileId, true)
            } catch (e: Exception) {
                gdLog.error("Failed to delete case attachment fileId: $fileId")
                gdLog.trace("Failed to delete case attachment fileId: $fileId", e)
            }
        }

        fun dpToPx(dp: Int, context: Context): Int {
            val r = context.resources;
            // This scales by the logical display density: with density 2.0, 10 dp gives 20
            // px.
            return Math.round(dp * r.displayMetrics.density);
        }

        fun getTypedValueOfResource(attr: Int, context: Context): TypedValue {
            val typedValue = TypedValue()
            // If the theme lacks attr, the returned TypedValue stays in its freshly constructed
            // state.
            context.theme.resolveAttribute(attr, typedValue, true)
            return typedValue
        }

        fun getDateByYear(year: Int?): Date {
            if (year == null) {
                return Date()
            }
            val selectedYearCal = Calendar.getInstance()
            // set(y, m, d) leaves the current time of day in place. A null year gives the current
            // moment.
            selectedYearCal.set(year, 0 /* JAN as default */, 1)
            return selectedYearCal.time
        }

        /**
         * Makes view read only
         * @param view
         */
        fun makeViewReadOnly(view: View?, singleLine: Boolean = false) {
            if (view == null) {
                return
            }
            // Prevent entering value irrespective of type
            view.onFocusChangeListener = null
            view.setOnKeyListener(null)
            // CheckBox is excluded because it is also a TextView. TYPE_NULL keeps the soft
            // keyboard away, and selection stays on so the text can still be copied.
            if (view is TextView && view !is CheckBox) {
                view.inputType = InputType.TYPE_NULL;
                // TYPE_NULL above makes the view single-line; callers pass true to keep it
                // multi-line (message body, TextBox).
                if (singleLine) {
                    view.isSingleLine = false
                }
                view.setTextIsSelectable(true) // allows user to copy
                view.customSelectionActionModeCallback = GdUtils.removePaste
                // customInsertionActionModeCallback exists only from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view.customInsertionActionModeCallback = GdUtils.removePaste
                }
            }

            // Prevent changing value based on view type
            if (view is CheckBox) {
                view.isFocusable = false;
                view.isFocusableInTouchMode = false;
                view.isClickable = false; //prevent from multiple clicking
                view.setOnCheckedChangeListener(null)
                view.setOnTouchListener(null)
            } else if (view is Button) {
                view.isEnabled = false
                view.setOnClickListener(null)
            }
            if (view is MaterialBetterSpinner) {
                view.isFocusable = false
                view.isFocusableInTouchMode = false
                view.setOnTouchListener(null)
                view.onItemClickListener = null
                view.setOnDismissListener(null)
                // Clearing the adapter empties the drop-down so no item can be picked.
                view.setAdapter(null)
            }
        }

        /**
         * Seconds are dropped once days are shown. For example, 90061 gives "01 01:01", 3725 gives
         * "01:02:05" and 65 gives "01:05".
         */
        fun convertSecondsToString(duration: Float): String {
            // below line is used to get seconds
            // from given time
            var seconds = ((duration % 60).toInt()).toString()

            // below line is used to get
            // minutes from given time.
            var minutes = (((duration / 60) % 60).toInt()).toString()

            // below line is used
            // to get hours from time duration.
            var hours = (((duration / 3600) % 24).toInt()).toString()

            // below line is use to get
            // days from duration.
            var days = ((duration / 86400).toInt()).toString()

            // below line is to make number
            // in two digit like 01,02.
            seconds = convertTimeStringToTwoDigits(seconds)
            minutes = convertTimeStringToTwoDigits(minutes)
            hours = convertTimeStringToTwoDigits(hours)
            days = convertTimeStringToTwoDigits(days)

            return if (days != "00") {
                // here we will return the
                // days, hours and minutes
                "$days $hours:$minutes"
            } else if (hours != "00") {
                // here we will return the
                // hours, minutes and second
                "$hours:$minutes:$seconds"
            } else {
                // here we will return the
                // minutes and second
                "$minutes:$seconds"
            }
        }

        private fun convertTimeStringToTwoDigits(str: String): String {
            // Returns the last two characters of the zero-padded text: "5" gives "05", "12" gives
            // "12", and "123" gives "23".
            return ("00$str").substring(str.length)
        }

        fun destinationsChanged(newDestination: List<Destination>, oldDestinations: List<Destination>): Boolean {
            // Sizes are compared first, and after that only device ids are matched. Other
            // Destination fields are ignored. With duplicates, old [A, B] against new [A, A]
            // reports no change.
            if (oldDestinations.size != newDestination.size) {
                return true;
            }

            if (oldDestinations.isEmpty() && newDestination.isEmpty()){
                return false;
            }

            for (currentDestination in newDestination) {
                // destinations are matched by device id
                val matchingWorkflow = oldDestinations.find { workflow -> (workflow.deviceId == currentDestination.deviceId) }
                if (matchingWorkflow == null) {
                    return true;
                }
            }
            return false;
        }

        fun getDefaultLayoutParam(left: Int, top: Int, right: Int, bottom: Int, resources: Resources) : LinearLayout.LayoutParams {
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // view width
                    LinearLayout.LayoutParams.WRAP_CONTENT // view height
            )
            // set the layout params
            params.setMargins(
                    GdUtils.dpToPx(left, resources),
                    GdUtils.dpToPx(top, resources),
                    GdUtils.dpToPx(right,resources),
                    GdUtils.dpToPx(bottom, resources)
            )
            return params
        }

        fun getLinearLayoutParam(top: Int, resources: Resources): LinearLayout.LayoutParams {
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // view width
                    LinearLayout.LayoutParams.WRAP_CONTENT // view height
            )
            // set the layout params
            params.setMargins(GdUtils.dpToPx(16, resources),
                    GdUtils.dpToPx(top, resources),
                    GdUtils.dpToPx(16, resources),
                    GdUtils.dpToPx(0, resources))
            return params
        }

        fun displayPasswordDialog(activity: Activity, askForFactoryPassword: Boolean = false, customPassword: String? = null, callbackMethod: (String?) -> Unit) {
            // if timer is not running then show password dialog
            if (MainApplication.isAdminTimerAlive || MainApplication.isFactoryTimerAlive) {
                callbackMethod(null);
            } else {
                val settingsSharedPreference = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext);
                val titleText = if (customPassword != null) "Enter Password" else if (askForFactoryPassword) "Factory Settings Password" else "Enter Admin Password";
                 MaterialDialog.Builder(activity)
                         .title(titleText)
                         .customView(R.layout.dialog_password, true)
                         .positiveText(R.string.ok)
                         .negativeText(R.string.cancel)
                         .onPositive { dialog, _ ->
                             val aedtPassword = dialog.findViewById(R.id.aedtPassword) as? EditText
                             // process dialog custom view here
                             if (customPassword != null) {
                                 // customPassword is only a switch here and its value is never
                                 // compared. The caller gets the raw typed text, which may be null
                                 // if the view is absent.
                                 callbackMethod(aedtPassword?.text?.toString())
                             } else {
                                 // Either stored password is accepted whatever
                                 // askForFactoryPassword says. That flag only chooses the title
                                 // and the error toast.
                                 val isAdminOrGdPinPassword = isAdminOrPin(aedtPassword?.text.toString(), settingsSharedPreference)
                                 if (isAdminOrGdPinPassword) {
                                     callbackMethod(null)
                                 } else {
                                     // On a wrong password only a toast is shown and
                                     // callbackMethod is never called. Cancel never calls it
                                     // either.
                                     if (askForFactoryPassword) {
                                         Toast.makeText(activity, R.string.incorrect_factory_password, Toast.LENGTH_LONG).show()
                                     } else {
                                         Toast.makeText(activity, R.string.incorrect_admin_password, Toast.LENGTH_LONG).show()
                                     }
                                 }
                             }
                         }
                         .show()
            }
        }

        internal fun isAdminOrPin(enteredPassword: String?, settingsSharedPreference: SharedPreferences): Boolean {
            if (enteredPassword.isNullOrBlank()) {
                return false
            } else {
                // Get saved admin password and compare with new one
                val updateAdminPassword = SharedPreferencesHelper.getSecureMessageAdminPassword(settingsSharedPreference)
                val gdPinPassword = GdUtils.getGDPinPassword()
                // The admin password is checked before the pin. Each match starts its own
                // five-minute unlock window.
                if (updateAdminPassword == enteredPassword) {
                    resetAdminTimer()
                    return true
                } else if (gdPinPassword == enteredPassword) {
                    resetFactoryTimer()
                    return true
                } else {
                    return false
                }
            }
        }

        private fun resetAdminTimer() {
            MainApplication.isAdminTimerAlive = true
            val timer = Timer()
            // 5 * 60 * 1000 = 300000 ms, five minutes. The flag is cleared from the Timer's own
            // thread.
            timer.schedule(timerTask {
                MainApplication.isAdminTimerAlive = false;
            }, 5 * 60 * 1000L)
        }

        private fun resetFactoryTimer() {
            MainApplication.isFactoryTimerAlive = true
            val timer = Timer()
            timer.schedule(timerTask {
                MainApplication.isFactoryTimerAlive = false
            }, 5 * 60 * 1000L)
        }

        /**
         * Compares file extensions with passed extensions.
         * @param file
         * @return true if file is acceptable extension.
         */
        fun isFileExtensionValid(file: File, extensions: String?): Boolean{
            // A null or empty list rejects every file.
            if (extensions == null || extensions.isEmpty()) {
                return false;
            }
            // The list is pipe-separated, and the match is exact and case-sensitive. With
            // "pdf|jpg", "a.PDF" is rejected, and "x.tar.gz" is checked as "gz".
            val extensionArray = extensions.split("|").toTypedArray();
            val fileName = file.name;
            // A name with no dot yields "", which only passes if the list has an empty entry such
            // as "pdf||".
            val extension = fileName.lastIndexOf('.').let { if (it == -1) "" else fileName.substring(it + 1, fileName.length) }
            if (extensionArray.contains(extension)) {
                return true;
            }
            return false;
        }
    }
}
