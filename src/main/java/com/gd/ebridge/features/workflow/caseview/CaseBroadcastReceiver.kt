/*
 * Turns case broadcasts into calls on CaseMvp.CaseBroadcast; intents with any other action are
 * ignored. A dismissDialog extra is checked first and reports the case as opened. A caseDeleted
 * extra is checked next and reports it as closed. Otherwise the extras are copied into a
 * CaseNotificationData and handed on as a notification.
 */
package com.gd.ebridge.features.workflow.caseview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.gd.model.workflow.CaseNotificationData

class CaseBroadcastReceiver(private val caseBroadcast: CaseMvp.CaseBroadcast): BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        when (intent.action) {
            CASE_ACTION -> {
                if (intent.hasExtra("dismissDialog")) {
                    // A missing caseId arrives as -1, here and in the other two paths.
                    val caseId = intent.getLongExtra("caseId", -1)
                    caseBroadcast.onCaseOpened(caseId)
                    return
                }
                if (intent.hasExtra("caseDeleted"))  {
                    val caseId = intent.getLongExtra("caseId", -1)
                    caseBroadcast.onCaseClosed(caseId)
                    return
                }

                val caseNotificationData = CaseNotificationData()

                caseNotificationData.caseId = intent.getLongExtra("caseId", -1)
                caseNotificationData.cacheCaseId = intent.getLongExtra("cacheCaseId", -1)

                // Kept three-state: null when the extra is absent, else its boolean value, with
                // true used if it cannot be read as a boolean.
                caseNotificationData.isSilentNotification = if(intent.hasExtra("isSilentNotification"))
                    intent.getBooleanExtra("isSilentNotification", true)
                else {
                    null
                }
                // Absent string extras leave these fields null; the extra named sound fills
                // soundName.
                caseNotificationData.notificationText = intent.getStringExtra("notificationText")
                caseNotificationData.message = intent.getStringExtra("message")
                caseNotificationData.templateGuid = intent.getStringExtra("templateGuid")
                caseNotificationData.templateRevision = intent.getStringExtra("templateRevision")
                caseNotificationData.controlName = intent.getStringExtra("controlName")
                caseNotificationData.soundName = intent.getStringExtra("sound")

                caseBroadcast.onCaseNotification(caseNotificationData)
            }
        }
    }

    companion object {
        const val CASE_ACTION = "com.garvira.android.app.eNetMessenger.notification.CASE_ACTION"
    }
}
