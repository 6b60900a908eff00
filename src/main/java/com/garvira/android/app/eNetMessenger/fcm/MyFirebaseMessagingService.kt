/*
 * Turns incoming push messages and token refreshes into stored registration data, local broadcasts
 * and grouped notifications. A new token is saved on the application and in default preferences,
 * then sent to the server. Each message first makes sure the notification channels exist on API
 * 26+, prompts the application to sign on and fetch pending messages, and then takes one of two
 * paths. Case payloads are broadcast inside the app and may also be shown; other messages get a
 * per-message notification plus a summary. The message path writes mainApplication,
 * decryptedTransactionId and thisIsReminder into fields that the later helpers read, so
 * preparePushNotification must set them before the generators run.
 */
package com.garvira.android.app.eNetMessenger.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.support.v4.app.v
import android.support.v4.app.y
import android.support.v4.content.a_2
import android.support.v4.content.c
import android.support.v7.preference.b

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity
import com.garvira.android.app.eNetMessenger.application.MainApplication
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment.CaseBroadcastReceiver
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.slf4j.LoggerFactory

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Every channel id ends in "_1". The older ids removed by deleteBadNotificationChannels lack
     * that suffix, so the current channels are never deleted.
     */
    companion object {
        private const val PROPERTY_APP_VERSION = "appVersion"
        private const val PROPERTY_REG_ID = "registration_id"
        private const val NOTIFICATION = "notification"
        private const val CHANNEL_ID_CASE_DEFAULT = "com.garvira.android.app.eNetMessenger.NOTIFICATION_CASE_DEFAULT_1"
        private const val CHANNEL_NAME_CASE_DEFAULT = "CASE DEFAULT"
        private const val CHANNEL_ID_CASE_END = "com.garvira.android.app.eNetMessenger.NOTIFICATION_CASE_END_1"
        private const val CHANNEL_NAME_CASE_END = "CASE END"
        private const val CHANNEL_ID_HIGH= "com.garvira.android.app.eNetMessenger.NOTIFICATION_HIGH_1"
        private const val CHANNEL_NAME_HIGH = "HIGH PRIORITY"
        private const val CHANNEL_ID_MEDIUM = "com.garvira.android.app.eNetMessenger.NOTIFICATION_MEDIUM_1"
        private const val CHANNEL_NAME_MEDIUM = "MEDIUM PRIORITY"
        private const val CHANNEL_ID_LOW = "com.garvira.android.app.eNetMessenger.NOTIFICATION_LOW_1"
        private const val CHANNEL_NAME_LOW = "LOW PRIORITY"
        const val CHANNEL_ID_DEFAULT = "com.garvira.android.app.eNetMessenger.NOTIFICATION_DEFAULT_1"
        private const val CHANNEL_NAME_DEFAULT = "DEFAULT"
        /**
         * Each summary reuses a fixed id, so a new summary replaces the previous one instead of
         * piling up. The case summary is also posted under the GROUP_KEY_CASE tag.
         */
        const val SUMMARY_NOTIFICATION_ID = 0
        const val CASE_SUMMARY_NOTIFICATION_ID = 1
        private const val GROUP_KEY_MESSAGE = "gd_group_key_message"
        private const val GROUP_KEY_CASE = "gd_group_key_case"
    }

    private val gdLog = LoggerFactory.getLogger(this.javaClass)
    private lateinit var mainApplication: MainApplication
    /**
     * Set only in preparePushNotification. The generators call toInt() on it, so a non-numeric id
     * throws NumberFormatException, which preparePushNotification catches and logs.
     */
    private lateinit var decryptedTransactionId: String
    /**
     * True when the transaction is already stored with a positive id. In that case the message
     * count is not raised and the new sender/subject line is left out of the summary.
     */
    private var thisIsReminder: Boolean = false
    /**
     * Reassigned from y.k(this) in each generator just before it is used.
     */
    private var notificationManager: y? = null

    /**
     * A null token skips registration, but the superclass is still called.
     */
    override fun onNewToken(token: String?) {
        gdLog.debug("Refreshed token")
        if (token != null) {
            sendRegistrationToServer(token)
        }
        super.onNewToken(token)

    }

    /**
     * An empty id returns before anything is stored. Otherwise the id goes to the application,
     * which is asked to send it; then the id and a fixed 270 under appVersion are written to
     * default preferences, with apply() writing in the background.
     */
    private fun sendRegistrationToServer(regId: String) {
        if (regId.isEmpty()) return
        // The local value shadows the lateinit field, which is set only in onMessageReceived. A
        // token can arrive before any message, so the field may not be initialised yet.
        val mainApplication = application as MainApplication
        mainApplication.setRegistrationId(regId)
        mainApplication.sendRegistrationIdToServer()
        gdLog.info("Saving registrationId and app version.")
        val pref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val editor = pref.edit()
        editor.putString(PROPERTY_REG_ID, regId)
        editor.putInt(PROPERTY_APP_VERSION, 270)
        editor.apply()
    }

    /**
     * Sign-on and the pending-message fetch run even when alerts are disabled; only the
     * notification step is gated. A null message, or any payload that checkIfCaseNotification
     * claims, skips the ordinary path.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // Use this in case we needed to update the version of the channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every message, but only missing channels are created, so existing ones are
            // kept as they are.
            createNotificationChannels()
        }

        // Stores the application in the field read by the helpers below. The cast throws if the
        // application context is not a MainApplication.
        mainApplication = applicationContext as MainApplication
        val isIn = MainApplication.getOnlineStatus()
        if (!isIn) mainApplication.startSignOnProcess()
        mainApplication.getListOfPendingMessages()

        if (remoteMessage != null) {
            if (checkIfAlertsAreEnabled()) {
                if (!checkIfCaseNotification(remoteMessage)) preparePushNotification(remoteMessage)
            }
        }
        mainApplication.getListOfPendingMessages()
        super.onMessageReceived(remoteMessage)
    }

    /**
     * Reads the secure-message alert flag through SharedPreferencesHelper, from the preferences
     * returned by b.getDefaultSharedPreferences.
     */
    private fun checkIfAlertsAreEnabled(): Boolean {
        return SharedPreferencesHelper.getSecureMessageAlertStatus(b.getDefaultSharedPreferences(applicationContext))
    }

    /**
     * Reads the payload map from JP() and strips the display prefixes, so "From : Desk 4" becomes
     * "Desk 4". A transaction id that decrypts to null ends the method silently. Any exception
     * from decryption, lookup or posting is logged at debug level and swallowed, so a failure
     * leaves no notification.
     */
    private fun preparePushNotification(remoteMessage: RemoteMessage) {
        val data = remoteMessage.JP()
        if (data != null) {
            val transactionId = data["transactionId"]
            val from = data["payloadFrom"]?.replace("From : ", "")
            val payloadSubject = data["payloadSubject"]?.replace("Subject : ", "")
            val priority = data["priority"]
            try {
                val tranId = GdUtils.decryptString(transactionId)?:return
                decryptedTransactionId = tranId
                val message = mainApplication.dataManager.getEbridgeMessage(decryptedTransactionId)
                // Counts the stored notification messages plus the new one. For example, with 2
                // stored messages a new transaction gives 3, while a reminder stays at 2.
                var numMessages = mainApplication.dataManager.getNotificationMessages().size
                thisIsReminder = message != null && message.id > 0
                if (!thisIsReminder) numMessages++
                val isMVendor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                // On API 24+ a separate notification is posted per message and the summary carries
                // no alerts. Below that, only the summary is posted, and it carries the alerts.
                if (isMVendor) {
                    generateNotifications(from, payloadSubject, priority)
                }
                generateSummaryNotification(numMessages, from, payloadSubject, priority, isMVendor)
                gdLog.debug("Received: $remoteMessage")
            } catch (e: Exception) {
                gdLog.debug("Failed to create push notification", e)
            }
        }
    }

    /**
     * Returns false only when the payload has no caseId or an empty one, sending the message down
     * the ordinary path. It also returns true when JP() is null, so nothing is shown. A caseId
     * that is not a number reaches getCaseInfos as null.
     */
    private fun checkIfCaseNotification(remoteMessage: RemoteMessage): Boolean {
        remoteMessage.JP()?.let { data ->
            val id = data["caseId"]
            if (id.isNullOrEmpty()) return false
            mainApplication.dataManager.getCaseInfos(id?.toLongOrNull())
            createCaseNotification(data)
        }
        return true
    }

    /**
     * A missing isSilentNotification counts as silent, so such a case is only broadcast and never
     * shown. Any value other than "true" (case ignored) makes it visible. caseId goes through
     * toLong(), so a non-numeric value throws here.
     */
    private fun createCaseNotification(data: Map<String, String>) {
        val isVendorMoreThanM = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

        // notifying all receivers
        val caseNote = CaseBroadcastReceiver.CaseNotification()
        caseNote.caseId = data["caseId"]?.toLong() ?: 0
        caseNote.isSilentNotification = data["isSilentNotification"]?.toBoolean() ?: true
        caseNote.message = data["message"]
        caseNote.templateGuid = data["templateGuid"]
        caseNote.templateRevision = data["templateRevision"]
        caseNote.controlName = data["controlName"]
        caseNote.soundName = data["sound"]
        // The extras repeat the CaseNotification fields under the payload's own key names, with
        // soundName stored under "sound".
        val intent = Intent("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
        intent.putExtra("caseId", caseNote.caseId)
        intent.putExtra("isSilentNotification", caseNote.isSilentNotification)
        intent.putExtra("message", caseNote.message)
        intent.putExtra("templateGuid", caseNote.templateGuid)
        intent.putExtra("templateRevision", caseNote.templateRevision)
        intent.putExtra("controlName", caseNote.controlName)
        intent.putExtra("sound", caseNote.soundName)
        val br = c.r(applicationContext)
        br.d(intent)

        // Silent cases stop after the broadcast. Visible ones get a per-case notification on API
        // 24+, and always a case summary.
        if (!caseNote.isSilentNotification) {
            if (isVendorMoreThanM) {
                generateCaseNotification(caseNote)
            }
            generateCaseSummaryNotification(caseNote, isVendorMoreThanM)
        }
    }

    /**
     * Posts under the caseId truncated to Int, so a later update for the same case replaces its
     * notification. Long.toInt keeps the low 32 bits, so caseId 4294967297 posts as id 1. This
     * uses CHANNEL_ID_DEFAULT whatever the sound name.
     */
    private fun generateCaseNotification(caseNote: CaseBroadcastReceiver.CaseNotification) {
        val builder = v.c(this, CHANNEL_ID_DEFAULT)
                .bp(a_2.e(this, R.color.GdPrimaryDarkBlue))
                .bm(R.drawable.notification_gd_white)
                .i(caseNote.message)
                .t(GROUP_KEY_CASE)
                .K(true)

        setNotificationAlerts(builder, caseNote)
        notificationManager = y.k(this)
        // This intent has no action, so the PendingIntent for a given caseId is reused, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        val gdIntent = Intent(this, MainActivity::class.java)
        gdIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        gdIntent.putExtra(NOTIFICATION, true)
        gdIntent.putExtra("caseId", caseNote.caseId)
        gdIntent.putExtra("controlName", caseNote.controlName)
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(this, caseNote.caseId.toInt(),
                gdIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.a(pendingIntent)
        notificationManager?.notify(caseNote.caseId.toInt(), builder.build())
    }

    /**
     * Maps the payload sound name to a channel: "CaseEnd.wav" gives the case-end channel and
     * "EbridgeMedium.wav" the medium one. Any other name, or null, gives the case default.
     */
    private fun getCaseChannelId(caseNote: CaseBroadcastReceiver.CaseNotification): String {
        val channelId: String?
        when (caseNote.soundName) {
            "caseNotification.wav" -> channelId = CHANNEL_ID_CASE_DEFAULT
            "CaseEnd.wav" -> channelId = CHANNEL_ID_CASE_END
            "EbridgeMedium.wav" -> channelId = CHANNEL_ID_MEDIUM
            else -> channelId = CHANNEL_ID_CASE_DEFAULT
        }
        return channelId
    }

    /**
     * Mirrors the mapping in getCaseChannelId, but builds the URI from the resource id rather than
     * the raw/name form used when channels are created.
     */
    private fun getSoundUri(caseNote: CaseBroadcastReceiver.CaseNotification): Uri {
        val uri: Uri?
        when (caseNote.soundName) {
            "caseNotification.wav" -> uri = Uri.parse("android.resource://$packageName/${R.raw.case_notification}")
            "EbridgeMedium.wav" -> uri = Uri.parse("android.resource://$packageName/${R.raw.raw_alert_medium}")
            "CaseEnd.wav" -> uri = Uri.parse("android.resource://$packageName/${R.raw.end_case}")
            else -> uri = Uri.parse("android.resource://$packageName/${R.raw.case_notification}")
        }
        return uri
    }

    /**
     * Picks the channel from the sound name. On API 26+ the channel's fixed sound is what plays.
     * The notification is posted under the GROUP_KEY_CASE tag and CASE_SUMMARY_NOTIFICATION_ID, so
     * only one case summary exists at a time. Alerts are added only below API 24, where no
     * per-case notification carries them.
     */
    private fun generateCaseSummaryNotification(caseNote: CaseBroadcastReceiver.CaseNotification, isVendorMoreThanM: Boolean) {
        val caseChannelId = getCaseChannelId(caseNote)
        val builder = v.c(this, caseChannelId)
        builder.bm(R.drawable.notification_gd_white)
        builder.i(caseNote.message)
        builder.t(GROUP_KEY_CASE)
        builder.K(true)
        builder.M(true)
        val inboxStyle = v.d()
                .m(resources.getString(R.string.app_name))
        if (!isVendorMoreThanM) {
            setNotificationAlerts(builder, caseNote)
        }
        notificationManager = y.k(this)

        val gdIntent = Intent(this, MainActivity::class.java)
        gdIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        gdIntent.putExtra(NOTIFICATION, true)
        gdIntent.putExtra("caseId", caseNote.caseId)
        gdIntent.putExtra("controlName", caseNote.controlName)
        // A timestamp action makes this intent differ from the per-case one that shares the same
        // request code. Without it, FLAG_UPDATE_CURRENT would reuse and overwrite that
        // PendingIntent.
        gdIntent.action = System.currentTimeMillis().toString()
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(this, caseNote.caseId.toInt(),
                gdIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.a(pendingIntent)
        builder.a(inboxStyle)
        notificationManager?.notify(GROUP_KEY_CASE, CASE_SUMMARY_NOTIFICATION_ID, builder.build())
    }

    /**
     * Case variant of the alert settings. It differs from the priority overload by a {0, 1000}
     * array, a fixed PRIORITY_MAX and a sound chosen from the case sound name.
     */
    private fun setNotificationAlerts(builder: v.c, caseNote: CaseBroadcastReceiver.CaseNotification) {
        val vibrate = longArrayOf(0, 1000)
        builder.b(vibrate)
        builder.j(Notification.DEFAULT_LIGHTS, 500, 500)
        builder.bn(Notification.DEFAULT_VIBRATE)
        builder.bn(Notification.DEFAULT_LIGHTS)
        builder.K(true)
        builder.bo(Notification.PRIORITY_MAX)
        builder.a(getSoundUri(caseNote))
    }

    /**
     * Posts under decryptedTransactionId converted to Int, so a reminder for the same transaction
     * replaces its notification. A non-numeric id throws before anything is posted, and because
     * the summary runs afterwards, it is skipped as well.
     */
    private fun generateNotifications(from: String?, payloadSubject: String?, priority: String?) {
        val builder = v.c(this, CHANNEL_ID_DEFAULT)
                .bp(a_2.e(this, R.color.GdPrimaryDarkBlue))
                .bm(R.drawable.notification_gd_white)
                .i(from)
                .j(payloadSubject?.replace("Subject : ", ""))
                .t(GROUP_KEY_MESSAGE)
        setNotificationAlerts(builder, priority)
        notificationManager = y.k(this)
        val gdIntent = Intent(this, MainActivity::class.java)
        gdIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        gdIntent.putExtra(NOTIFICATION, true)
        gdIntent.putExtra("tranId", decryptedTransactionId)
        gdIntent.action = System.currentTimeMillis().toString()
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(this, decryptedTransactionId.toInt(),
                gdIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.a(pendingIntent)
        val notification = builder.build()
        notificationManager?.notify(decryptedTransactionId.toInt(), notification)
    }

    /**
     * The priority string is parsed with toIntOrNull. Anything unparseable, such as "abc", or null
     * falls into getNotificationSettings' medium branch.
     */
    private fun setNotificationAlerts(builder: v.c, priority: String?) {
        val vibrate = longArrayOf(0, 2000)
        builder.b(vibrate)
        builder.j(Notification.DEFAULT_LIGHTS, 500, 500)
        builder.bn(Notification.DEFAULT_VIBRATE)
        builder.bn(Notification.DEFAULT_LIGHTS)
        val notificationSettings = getNotificationSettings(priority?.toIntOrNull())
        builder.bo(notificationSettings.priority)
        builder.a(notificationSettings.soundUri)
    }

    /**
     * Shows the larger of the passed count and the stored message count. For example, 3 and 2 give
     * "3 new message", while 0 gives "New message". The new message's line comes first unless it
     * is a reminder, followed by one line per stored message after decryptAllFields. Posting under
     * id 0 with no tag replaces the previous summary.
     */
    private fun generateSummaryNotification(numMessages: Int?, from: String?, payloadSubject: String?,
                                            priority: String?, isVendorMoreThanM: Boolean) {
        val messages = mainApplication.dataManager.getNotificationMessages()
        val numMsg = if (numMessages != null && numMessages > messages.size) numMessages else messages.size
        val summaryTitle = if (numMsg > 0) ("$numMsg new message") else "New message"
        val builder = v.c(this, getNotificationSettings(priority?.toIntOrNull()).channelId)
        builder.bm(R.drawable.notification_gd_white)
        builder.i(from)
        builder.j(payloadSubject)
        builder.t(GROUP_KEY_MESSAGE)
        builder.M(true)
        val inboxStyle = v.d()
                .m(resources.getString(R.string.app_name))
                .n(summaryTitle)
        // Alerts go on the summary only where no per-message notification was posted, that is
        // below API 24.
        if (!isVendorMoreThanM) {
            setNotificationAlerts(builder, priority)
            builder.K(true)
        }
        if (!thisIsReminder) inboxStyle.o("$from   $payloadSubject")
        for (message in messages) {
            message.decryptAllFields()
            val senderDeviceName = message.senderDeviceName
            val subject = message.subject ?: ""
            inboxStyle.o("$senderDeviceName   $subject")
        }
        builder.a(inboxStyle)

        notificationManager = y.k(this)

        val gdIntent = Intent(this, MainActivity::class.java)
        gdIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        gdIntent.putExtra(NOTIFICATION, true)
        gdIntent.putExtra("tranId", decryptedTransactionId)
        gdIntent.action = System.currentTimeMillis().toString()
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(this, decryptedTransactionId.toInt(),
                gdIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.a(pendingIntent)
        notificationManager!!.notify(SUMMARY_NOTIFICATION_ID, builder.build())
    }

    /**
     * Removes the old channel ids first, then creates each current channel only if it is absent.
     * The case channels use vibration 1000, the default channel uses NotificationSettings() with
     * no sound, and priorities 1, 2 and 3 yield the low, medium and high channels; 2 reaches the
     * medium branch through else.
     */
    private fun createNotificationChannels() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        deleteBadNotificationChannels(notificationManager)

        var channel = notificationManager.getNotificationChannel(CHANNEL_ID_CASE_DEFAULT)
        if (channel == null) {
            val caseSoundUri = Uri.parse("android.resource://$packageName/raw/case_notification")
            val settingCaseNotification = NotificationSettings(CHANNEL_ID_CASE_DEFAULT, CHANNEL_NAME_CASE_DEFAULT,
                    caseSoundUri, vibration = 1000)
            createChannel(notificationManager, settingCaseNotification)
        }

        channel = notificationManager.getNotificationChannel(CHANNEL_ID_CASE_END)
        if (channel == null) {
            val caseEndSoundUri = Uri.parse("android.resource://$packageName/raw/end_case")
            val settingCaseIncident = NotificationSettings(CHANNEL_ID_CASE_END, CHANNEL_NAME_CASE_END,
                    caseEndSoundUri, vibration = 1000)
            createChannel(notificationManager, settingCaseIncident)
        }

        channel = notificationManager.getNotificationChannel(CHANNEL_ID_DEFAULT)
        if (channel == null) {
            createChannel(notificationManager, NotificationSettings())
        }

        channel = notificationManager.getNotificationChannel(CHANNEL_ID_LOW)
        if (channel == null) {
            createChannel(notificationManager, getNotificationSettings(1))
        }

        channel = notificationManager.getNotificationChannel(CHANNEL_ID_MEDIUM)
        if (channel == null) {
            createChannel(notificationManager, getNotificationSettings(2))
        }

        channel = notificationManager.getNotificationChannel(CHANNEL_ID_HIGH)
        if (channel == null) {
            createChannel(notificationManager, getNotificationSettings(3))
        }
    }

    /**
     * Each name is prefixed with the package, so "NOTIFICATION_LOW" becomes
     * "com.garvira.android.app.eNetMessenger.NOTIFICATION_LOW". A channel is deleted only if it
     * exists.
     */
    private fun deleteBadNotificationChannels(notificationManager: NotificationManager) {
        val channels = listOf("NOTIFICATION_CASE", "NOTIFICATION_DEFAULT", "NOTIFICATION_LOW", "NOTIFICATION_MEDIUM", "NOTIFICATION_HIGH",
                "NOTIFICATION_CASE_DEFAULT", "NOTIFICATION_CASE_END")
        channels.forEach{
            if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.$it") != null) {
                notificationManager.deleteNotificationChannel("com.garvira.android.app.eNetMessenger.$it")
            }
        }
    }

    /**
     * Every channel is created with IMPORTANCE_HIGH; settings.priority is ignored here. The
     * vibration pattern is {0, vibration}, so the medium channel gets {0, 1500}.
     */
    private fun createChannel(notificationManager: NotificationManager, notificationSettings: NotificationSettings) {
        if (Build.VERSION.SDK_INT < 26) return
        val channel = NotificationChannel(notificationSettings.channelId, notificationSettings.channelName,
                NotificationManager.IMPORTANCE_HIGH)
        channel.enableVibration(true)
        channel.enableLights(true)
        channel.vibrationPattern = longArrayOf(0, notificationSettings.vibration.toLong())

        channel.setShowBadge(true)
        channel.setSound(notificationSettings.soundUri,
                AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                        .build())
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * The priority field gets IMPORTANCE_HIGH on API 24+ and PRIORITY_MAX below, whatever the
     * payload says. The high branch keeps the default 2000 vibration, while low sets 1000 and
     * medium 1500; null, 0 or 2 all give medium.
     */
    private fun getNotificationSettings(priority: Int?): NotificationSettings {
        val notificationSettings = NotificationSettings()
        notificationSettings.priority = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager.IMPORTANCE_HIGH
        } else Notification.PRIORITY_MAX
        // priority from the push payload: 1 = low, 3 = high, anything else = medium
        when (priority) {
            1 -> {
                notificationSettings.soundUri = Uri.parse("android.resource://$packageName/raw/raw_alert_low")
                notificationSettings.channelId = CHANNEL_ID_LOW
                notificationSettings.channelName = CHANNEL_NAME_LOW
                notificationSettings.vibration = 1000
            } 3 -> {
                notificationSettings.soundUri = Uri.parse("android.resource://$packageName/raw/raw_alert_high")
                notificationSettings.channelId = CHANNEL_ID_HIGH
                notificationSettings.channelName = CHANNEL_NAME_HIGH
            } else -> {
                notificationSettings.soundUri = Uri.parse("android.resource://$packageName/raw/raw_alert_medium")
                notificationSettings.channelId = CHANNEL_ID_MEDIUM
                notificationSettings.channelName = CHANNEL_NAME_MEDIUM
                notificationSettings.vibration = 1500
            }
        }
        return notificationSettings
    }

    /**
     * Defaults describe the default channel: no sound, priority 0 and vibration 2000. The fields
     * are var so that getNotificationSettings can overwrite them per priority.
     */
    inner class NotificationSettings(var channelId: String = CHANNEL_ID_DEFAULT, var channelName: String = CHANNEL_NAME_DEFAULT,
                                     var soundUri: Uri? = null, var priority: Int = 0, var vibration: Int = 2000)
}
