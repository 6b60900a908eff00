/*
 * Receives Firebase push messages and token refreshes and turns them into Android notifications.
 * For each message it first makes sure the channels exist on Android O and later, then retries
 * sign-on when offline, then routes the payload. A payload with a non-blank caseId is broadcast
 * locally and, unless it is silent, shown in the case group. Any other payload, when secure
 * message alerts are on, has its transaction id decrypted and gets a per-message notification
 * (Nougat and later) plus an inbox-style summary in the message group. Channel, sound, vibration
 * and priority all come from NotificationSettings values built by getNotificationSettings.
 */
package com.garvira.android.app.ebridge.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import androidx.annotation.RequiresApi
import androidx.core.app.f
import androidx.core.app.i
import androidx.g.a.a_2
import androidx.preference.b
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.activities.main.MainActivity
import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseBroadcastReceiver.CaseNotification
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private val gdLog: Logger = LoggerFactory.getLogger(javaClass)
    /**
     * Reassigned just before each notify call in every generate method, so no method relies on a
     * value left by an earlier message.
     */
    private var notificationManager: i? = null
    private lateinit var mainApplication : MainApplication
    /**
     * Per-instance state that preparePushNotification sets for the current message and
     * generateSummaryNotification reads, so the two must run in that order.
     */
    private var thisIsReminder = false
    /**
     * Assigned in preparePushNotification before either generate method reads it; reading it
     * before the first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var decryptedTransactionId: String

    /**
     * A null token is neither forwarded nor stored, but the superclass is still notified.
     */
    override fun onNewToken(token: String?) {
        gdLog.debug("Refreshed token: " + token)

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        if (token != null) {
            sendRegistrationToServer(token)
        }
        super.onNewToken(token)
    }

    /**
     * An empty token is dropped. Otherwise the application forwards the token to the server, and
     * the token is kept in default shared preferences under PROPERTY_REG_ID next to a fixed
     * version number under PROPERTY_APP_VERSION.
     */
    private fun sendRegistrationToServer(token: String) {
        if (token.isEmpty())
            return

        (application as MainApplication).sendRegistrationTokenToServer(token)

        gdLog.info("Saving registrationId and app version.")
        val sharedPrefs = b.getDefaultSharedPreferences(applicationContext)
        val editor = sharedPrefs.edit()
        editor.putString(PROPERTY_REG_ID, token)
        editor.putInt(PROPERTY_APP_VERSION, 388)
        editor.apply()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // On O and later a notification needs an existing channel, so channels are ensured before
        // any routing. Only missing channels get created, so repeating this per message does not
        // reset them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannels()
        }

        // Must be set before checkIfCaseNotification or preparePushNotification runs, since both
        // read dataManager through it.
        mainApplication = (applicationContext as MainApplication)

        //Codes here to reinitialize the connection if not online.
        if(!MainApplication.onlineStatus)
            mainApplication.signOnManager.executeSignOnProcess(null)

        mainApplication.listOfPendingMessages

        if (remoteMessage != null) {
            // The && short-circuits: with alerts disabled, checkIfCaseNotification is never
            // called, so even case payloads are neither broadcast nor shown. With alerts on, a
            // case payload is handled inside the check and returns true, which skips the message
            // path.
            if(checkIfAlertsAreEnabled() && !checkIfCaseNotification(remoteMessage))
                preparePushNotification(remoteMessage)
        }

        mainApplication.listOfPendingMessages

        super.onMessageReceived(remoteMessage)
    }

    private fun checkIfAlertsAreEnabled(): Boolean =
        SharedPreferencesHelper.getSecureMessageAlertStatus(b.getDefaultSharedPreferences(applicationContext))

    /**
     * Strips the display prefixes from sender and subject, e.g. "From : Desk 4" becomes "Desk 4".
     * It then decrypts the transaction id, decides whether this is a reminder, and posts the
     * notifications.
     */
    private fun preparePushNotification(remoteMessage: RemoteMessage) {
        val data = remoteMessage.Al() ?: return

        val transactionId = data["transactionId"]
        val senderDeviceName = data["payloadFrom"]?.replace("From : ", "")
        val payloadSubject = data["payloadSubject"]?.replace("Subject : ", "")
        val priority = data["priority"]

        try {
            // A null result from decryptString ends the method silently, with no notification
            // posted.
            decryptedTransactionId = GdUtils.decryptString(transactionId) ?: return

            val gdmsg = mainApplication.dataManager.getEbridgeMessage(decryptedTransactionId)

            // Works out the count shown in the summary. With 3 queued messages, a new message
            // gives 4. A reminder, meaning a stored message with id above 0, leaves it at 3.
            var currentMessageCount = mainApplication.dataManager.notificationMessages.size
            //check if message is already in global queue, else add 1
            if (gdmsg != null && gdmsg.id > 0) { //it is reminder
                thisIsReminder = true
            }else {
                thisIsReminder = false
                currentMessageCount += 1
            }

            //For android version N and after
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Below Nougat no per-message notification is posted, so the summary alone has to
                // carry the alerts, as the last argument tells it.
                generateNotifications(senderDeviceName, payloadSubject, priority)
            }

            generateSummaryNotification(currentMessageCount, senderDeviceName, payloadSubject, priority, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)

            gdLog.debug("Received: " + remoteMessage.toString())
        } catch (brEx: Exception) {
            gdLog.debug("Failed to create push notification", brEx)
        }
    }

    /**
     * Returns true whenever Al() gives null, which also keeps preparePushNotification from running
     * for that message. A caseId that is present must parse as a Long.
     */
    private fun checkIfCaseNotification(remoteMessage: RemoteMessage): Boolean {
        val data = remoteMessage.Al() ?: return true

        val caseId = data["caseId"]
        return if (caseId != null && caseId.isNotBlank()) {
            mainApplication.dataManager.getCaseInfos(caseId.toLong())
            createCaseNotification(data)
            true
        } else false
    }

    /**
     * Copies the payload into a CaseNotification and then into intent extras under the same keys.
     * A missing caseId becomes 0. A missing silent flag counts as silent, so such a payload is
     * only broadcast, never shown.
     */
    private fun createCaseNotification(data: Map<String, String>) {
        val caseNotification = CaseNotification()
        caseNotification.caseId = data["caseId"]?.toLong() ?: 0L
        caseNotification.isSilentNotification = data["isSilentNotification"]?.toBoolean() ?: true
        caseNotification.message = data["message"]
        caseNotification.templateGuid = data["templateGuid"]
        caseNotification.templateRevision = data["templateRevision"]
        caseNotification.controlName = data["controlName"]
        caseNotification.soundName = data["sound"]

        //send to receivers
        val intent = Intent("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
        intent.putExtra("caseId", caseNotification.caseId)
        intent.putExtra("isSilentNotification", caseNotification.isSilentNotification)
        intent.putExtra("message", caseNotification.message)
        intent.putExtra("templateGuid", caseNotification.templateGuid)
        intent.putExtra("templateRevision", caseNotification.templateRevision)
        intent.putExtra("controlName", caseNotification.controlName)
        intent.putExtra("sound", caseNotification.soundName)

        //can send to multiple objects
        val broadcaster: a_2 = a_2.s(applicationContext)
        broadcaster.g(intent)

        val atLeastNougat = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
        // Silent cases stop after the broadcast. Otherwise, as with messages, the per-case
        // notification is posted only on Nougat and later, and the summary is always posted.
        if (!caseNotification.isSilentNotification) {
            //create notification
            if (atLeastNougat)
                generateCaseNotification(caseNotification)
            generateCaseSummaryNotification(caseNotification, atLeastNougat)
        }
    }

    /**
     * Uses caseId.toInt() both as the PendingIntent request code and as the notification id. A
     * later notification for the same case therefore replaces the earlier one, and
     * FLAG_UPDATE_CURRENT refreshes its extras. The conversion keeps only the low 32 bits, e.g.
     * 4294967297 becomes 1.
     */
    private fun generateCaseNotification(caseNotification: CaseNotification) {
        val caseChannelId = getCaseChannelId(caseNotification)
        val notificationBuilder = f.c(this, caseChannelId).apply {
            ao(androidx.core.content.a_2.m(this@MyFirebaseMessagingService, R.color.GdPrimaryDarkBlue))
            al(R.drawable.notification_gd_white)
            j(caseNotification.message)
            k(GROUP_KEY_CASE)
            eI()
        }
        // The per-case notification carries the vibration and sound; the summary adds them only
        // below Nougat.
        setNotificationAlerts(notificationBuilder, caseNotification)
        notificationManager = i.h(this)

        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(NOTIFICATION, true)
            putExtra("caseId", caseNotification.caseId)
            putExtra("controlName", caseNotification.controlName)
        }

        val pendingIntent = PendingIntent.getActivity(this, caseNotification.caseId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.a(pendingIntent)

        notificationManager?.notify(caseNotification.caseId.toInt(), notificationBuilder.build())
    }

    /**
     * Maps the payload's sound name to a channel. The medium sound name uses the message-priority
     * medium channel, and any unknown or null name falls back to the case default channel.
     */
    private fun getCaseChannelId(caseNotification: CaseNotification): String  =
            when(caseNotification.soundName) {
                "CaseEnd.wav" -> CHANNEL_ID_CASE_END
                "caseNotification.wav" -> CHANNEL_ID_CASE_DEFAULT
                "EbridgeMedium.wav" -> CHANNEL_ID_MEDIUM
                else -> CHANNEL_ID_CASE_DEFAULT
            }

    /**
     * Must stay in step with getCaseChannelId. On O and later the sound of the chosen channel is
     * what plays, and below O this URI is what plays. Unknown names use the case_notification
     * sound.
     */
    private fun getSoundUri(caseNotification: CaseNotification): Uri =
        when(caseNotification.soundName) {
            "CaseEnd.wav" -> Uri.parse("android.resource://$packageName/" + R.raw.end_case)
            "caseNotification.wav" -> Uri.parse("android.resource://$packageName/" + R.raw.case_notification)
            "EbridgeMedium.wav" -> Uri.parse("android.resource://$packageName/" + R.raw.raw_alert_medium)
            else -> Uri.parse("android.resource://$packageName/" + R.raw.case_notification)
        }

    /**
     * Posted under tag GROUP_KEY_CASE and the fixed CASE_SUMMARY_NOTIFICATION_ID, so every
     * non-silent case replaces one single case summary and its tap target points at the latest
     * case.
     */
    private fun generateCaseSummaryNotification(caseNotification: CaseNotification, atLeastNougat: Boolean) {
        val notificationBuilder = f.c(this, CHANNEL_ID_DEFAULT).apply {
            al(R.drawable.notification_gd_white)
            j(caseNotification.message)
            k(GROUP_KEY_CASE)
            eI()
            eJ()

            // Build the style
            a(f.d().n(resources.getString(R.string.app_name)))

            // Below Nougat this summary is the only case notification posted, so it carries the
            // alerts itself.
            if (!atLeastNougat) {
                setNotificationAlerts(this, caseNotification)
            }
        }
        notificationManager = i.h(this)

        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(NOTIFICATION, true)
            putExtra("caseId", caseNotification.caseId)
            putExtra("controlName", caseNotification.controlName)
            // A new action string each time makes the intent differ under Intent.filterEquals, so
            // each new tap target is recorded instead of being reused from an older PendingIntent.
            action = System.currentTimeMillis().toString()
        }

        val pendingIntent = PendingIntent.getActivity(this, caseNotification.caseId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.a(pendingIntent)

        notificationManager?.notify(GROUP_KEY_CASE, CASE_SUMMARY_NOTIFICATION_ID, notificationBuilder.build())
    }

    /**
     * Case alerts: vibration starting at once for 1000 ms, with the sound picked from the case's
     * sound name by getSoundUri.
     */
    private fun setNotificationAlerts(notificationBuilder: f.c, caseNotification: CaseNotification) {
        //vibrate and led colors
        notificationBuilder.a(longArrayOf(0, 1000 /*ms*/))
        notificationBuilder.eH()

        notificationBuilder.am(2)
        notificationBuilder.am(4)

        notificationBuilder.eI()
        notificationBuilder.an(2)
        notificationBuilder.c(getSoundUri(caseNotification))
    }

    /**
     * The channel follows the payload priority. A priority that is missing or not a number gives
     * null and lands on the medium channel.
     */
    private fun generateNotifications(senderDeviceName: String?, payloadSubject: String?, priority: String?) {
        val notificationBuilder = f.c(this, getNotificationSettings(priority?.toIntOrNull()).channelId).apply {
            ao(androidx.core.content.a_2.m(this@MyFirebaseMessagingService, R.color.GdPrimaryDarkBlue))
            al(R.drawable.notification_gd_white)
            j(senderDeviceName)
            // the cast selects the content-text overload instead of the group one
            k(payloadSubject?.replace("Subject : ", "") as CharSequence?)
            k(GROUP_KEY_MESSAGE)
        }

        // Applies the same settings again for versions where the channel does not decide the
        // alerts.
        setNotificationAlerts(notificationBuilder, priority)

        notificationManager = i.h(this)
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(NOTIFICATION, true)
            // The tap opens MainActivity with the decrypted transaction id as "tranId".
            putExtra("tranId", decryptedTransactionId)
            action = System.currentTimeMillis().toString()
        }

        // The decrypted id must parse as an Int. Using it as both request code and notification id
        // means a reminder for the same transaction replaces its earlier notification instead of
        // stacking.
        val pendingIntent = PendingIntent.getActivity(this, decryptedTransactionId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.a(pendingIntent)

        val notification = notificationBuilder.build()
        notificationManager?.notify(decryptedTransactionId.toInt(), notification)
    }

    /**
     * Message alerts: vibration starting at once for 2000 ms, whatever the vibration of the
     * channel, plus the priority and sound chosen for the payload priority.
     */
    private fun setNotificationAlerts(notificationBuilder: f.c, priority: String?) {
        notificationBuilder.a(longArrayOf(0, 2000 /*ms*/))
        notificationBuilder.eH()

        notificationBuilder.am(2)
        notificationBuilder.am(4)

        val notificationSettings = getNotificationSettings(priority?.toIntOrNull())

        // This value depends only on the platform version, as getNotificationSettings sets it; the
        // payload priority changes only the sound and channel.
        notificationBuilder.an(notificationSettings.priority)

        notificationBuilder.c(notificationSettings.soundUri)
    }

    /**
     * The shown count is the larger of count and the queue size. With count 4 and 3 queued, the
     * text is "4 new message". With count null and an empty queue, it is "New message".
     */
    private fun generateSummaryNotification(count: Int?, senderDeviceName: String?, payloadSubject: String?, priority: String?, atLeastNougat: Boolean) {
        val mesList = mainApplication.dataManager.notificationMessages
        val msgCount = if(count != null && count > mesList.size) count else mesList.size
        val messageCount = if(msgCount > 0) "$msgCount new message" else "New message"

        val notificationBuilder = f.c(this, CHANNEL_ID_DEFAULT).apply {
            al(R.drawable.notification_gd_white)
            j(senderDeviceName)
            k(payloadSubject as CharSequence?)
            k(GROUP_KEY_MESSAGE)
            eJ()
            // Below Nougat no per-message notification exists, so the summary itself alerts.
            if (!atLeastNougat) {
                setNotificationAlerts(this, priority)
                eI()
            }
        }

        // Build the style
        val inboxStyle = f.d()
        inboxStyle.n(resources.getString(R.string.app_name))
        inboxStyle.o(messageCount)

        // The line for the incoming message is left out for reminders. Every queued message is
        // then listed after it.
        if(!thisIsReminder)
            inboxStyle.p(senderDeviceName + "   " + payloadSubject)

        for (msg in mesList) {
            // Each queued message's fields are decrypted here before its sender and subject are
            // read. A null subject shows as an empty string.
            msg.decryptAllFields()
            val subject = msg.subject ?: ""
            inboxStyle.p(msg.senderDeviceName + "   " + subject)
        }
        notificationBuilder.a(inboxStyle)

        notificationManager = i.h(this)
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(NOTIFICATION, true)
            putExtra("tranId", decryptedTransactionId)
            action = System.currentTimeMillis().toString()
        }

        val pendingIntent = PendingIntent.getActivity(this, decryptedTransactionId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.a(pendingIntent)

        // The fixed SUMMARY_NOTIFICATION_ID makes every message replace the one message summary.
        // The !! holds because the manager was assigned a few lines above.
        notificationManager!!.notify(SUMMARY_NOTIFICATION_ID, notificationBuilder.build())
    }

    /**
     * Old channel ids are removed first. Then each of the six current channels is created only
     * when missing, because an existing channel keeps the sound and vibration it was created with.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.O)
    private fun createNotificationChannels() {
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create channels
        deleteBadNotificationChannels(mNotificationManager)

        if (mNotificationManager.getNotificationChannel(CHANNEL_ID_CASE_DEFAULT) == null) {
            val soundUri = Uri.parse("android.resource://$packageName/raw/case_notification")
            // Both case channels vibrate for 1000 ms and differ only in their sound.
            val settings = NotificationSettings(CHANNEL_ID_CASE_DEFAULT, CHANNEL_NAME_CASE_DEFAULT, soundUri, 0, 1000)
            createChannel(mNotificationManager, settings)
        }

        if (mNotificationManager.getNotificationChannel(CHANNEL_ID_CASE_END) == null) {
            val soundUri = Uri.parse("android.resource://$packageName/raw/end_case")
            val settings = NotificationSettings(CHANNEL_ID_CASE_END, CHANNEL_NAME_CASE_END, soundUri, 0, 1000)
            createChannel(mNotificationManager, settings)
        }

        if (mNotificationManager.getNotificationChannel(CHANNEL_ID_DEFAULT) == null) {
            // The default channel uses the defaults of NotificationSettings, so it gets no sound
            // URI and a vibration of 2000 ms.
            createChannel(mNotificationManager, NotificationSettings())
        }

        if (mNotificationManager.getNotificationChannel(CHANNEL_ID_LOW) == null) {
            createChannel(mNotificationManager, getNotificationSettings(1))
        }

        if (mNotificationManager.getNotificationChannel(CHANNEL_ID_MEDIUM) == null) {
            createChannel(mNotificationManager, getNotificationSettings(2))
        }

        if (mNotificationManager.getNotificationChannel(CHANNEL_ID_HIGH) == null) {
            createChannel(mNotificationManager, getNotificationSettings(3))
        }
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.O)
    private fun deleteBadNotificationChannels(mNotificationManager: NotificationManager) {
        // Old id suffixes. Each one gets the prefix and is deleted only if that channel still
        // exists. None of them clash with the current ids, which all end in "_1".
        val badChannels = listOf(
                "NOTIFICATION_CASE",
                "NOTIFICATION_DEFAULT",
                "NOTIFICATION_LOW",
                "NOTIFICATION_MEDIUM",
                "NOTIFICATION_HIGH",
                "NOTIFICATION_CASE_DEFAULT",
                "NOTIFICATION_CASE_END"
        )

        badChannels.forEach {
            val badChannelId = "com.garvira.android.app.eNetMessenger.$it"
            if (mNotificationManager.getNotificationChannel(badChannelId) != null) {
                mNotificationManager.deleteNotificationChannel(badChannelId)
            }
        }
    }

    /**
     * Every channel gets IMPORTANCE_HIGH. Only the id, name, sound and vibration are taken from
     * settings, and priority is not used here.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.O)
    private fun createChannel(mNotificationManager: NotificationManager, settings: NotificationSettings) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return
        }

        val mChannel = NotificationChannel(settings.channelId, settings.channelName,
                NotificationManager.IMPORTANCE_HIGH)
        mChannel.enableVibration(true)
        mChannel.enableLights(true)
        // Zero delay, then vibration for settings.vibration milliseconds.
        mChannel.vibrationPattern = longArrayOf(0, settings.vibration.toLong())
        mChannel.setShowBadge(true)
        val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .build()
        // The audio attributes mark the sound as a notification sonification, with
        // FLAG_AUDIBILITY_ENFORCED set.
        mChannel.setSound(settings.soundUri, audioAttributes)
        mNotificationManager.createNotificationChannel(mChannel)
    }

    /**
     * Builds a new NotificationSettings for each call. Priority 1 gives the low channel and 1000
     * ms. Priority 3 gives the high channel and keeps the default 2000 ms. Anything else, null
     * included, gives the medium channel and 1500 ms, so 5 and null behave like 2.
     */
    private fun getNotificationSettings(priority: Int?): NotificationSettings {
        val settings = NotificationSettings()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            settings.priority = 4
        else
            settings.priority = 2

        when (priority) {
            1 -> {
                settings.soundUri = Uri.parse("android.resource://$packageName/raw/raw_alert_low")
                settings.channelId = CHANNEL_ID_LOW
                settings.channelName = CHANNEL_NAME_LOW
                settings.vibration = 1000
            }
            3 -> {
                settings.soundUri = Uri.parse("android.resource://$packageName/raw/raw_alert_high")
                settings.channelId = CHANNEL_ID_HIGH
                settings.channelName = CHANNEL_NAME_HIGH
            }
            else -> {
                settings.soundUri = Uri.parse("android.resource://$packageName/raw/raw_alert_medium")
                settings.channelId = CHANNEL_ID_MEDIUM
                settings.channelName = CHANNEL_NAME_MEDIUM
                settings.vibration = 1500
            }
        }
        return settings
    }

    companion object {
        private const val NOTIFICATION = "notification"
        private const val PROPERTY_REG_ID = "registration_id"
        private const val PROPERTY_APP_VERSION = "appVersion"
        /**
         * Public and shared with code outside this class. The "_1" suffix keeps it apart from the
         * old ids that deleteBadNotificationChannels removes.
         */
        const val CHANNEL_ID_DEFAULT = "com.garvira.android.app.eNetMessenger.NOTIFICATION_DEFAULT_1"
        private const val CHANNEL_ID_CASE_DEFAULT = "com.garvira.android.app.eNetMessenger.NOTIFICATION_CASE_DEFAULT_1"
        private const val CHANNEL_ID_CASE_END = "com.garvira.android.app.eNetMessenger.NOTIFICATION_CASE_END_1"
        private const val CHANNEL_ID_HIGH = "com.garvira.android.app.eNetMessenger.NOTIFICATION_HIGH_1"
        private const val CHANNEL_ID_MEDIUM = "com.garvira.android.app.eNetMessenger.NOTIFICATION_MEDIUM_1"
        private const val CHANNEL_ID_LOW = "com.garvira.android.app.eNetMessenger.NOTIFICATION_LOW_1"
        private const val CHANNEL_NAME_DEFAULT = "DEFAULT"
        private const val CHANNEL_NAME_CASE_DEFAULT = "CASE DEFAULT"
        private const val CHANNEL_NAME_CASE_END = "CASE END"
        private const val CHANNEL_NAME_LOW = "LOW PRIORITY"
        private const val CHANNEL_NAME_MEDIUM = "MEDIUM PRIORITY"
        private const val CHANNEL_NAME_HIGH = "HIGH PRIORITY"
        private const val GROUP_KEY_CASE = "gd_group_key_case"
        private const val GROUP_KEY_MESSAGE = "gd_group_key_message"
        /**
         * The two summary ids differ, and the case summary also has a tag, so the message and case
         * summaries never replace each other.
         */
        const val SUMMARY_NOTIFICATION_ID = 0
        const val CASE_SUMMARY_NOTIFICATION_ID = 1
    }

    /**
     * Mutable so that getNotificationSettings can fill in a default instance. Vibration is in
     * milliseconds, and priority is passed to the builder rather than to the channel.
     */
    inner class NotificationSettings(
            var channelId: String = CHANNEL_ID_DEFAULT,
            var channelName: String = CHANNEL_NAME_DEFAULT,
            var soundUri: Uri? = null,
            var priority: Int = 0,
            var vibration: Int = 2000
    )
}
