/*
 * Fetches the patient record for a record id from the repository, writes its PDF reports to local
 * files and forwards its vitals text. On an error status or missing data it logs, shows a long
 * toast on the main thread and returns before any report is touched. Repository and file work run
 * in the caller's coroutine context, while every UI call switches to Dispatchers.Main.
 */
package com.gd.ebridge.activities.main

import android.widget.Toast
import com.gd.ebridge.helpers.showMessageOnActivity
import com.gd.model.entity.lifenet.LifenetRecord
import com.gd.model.lifenet.ReportFormat
import com.gd.model.lifenet.network.request.GetPatientRecordRequest
import com.gd.repository.utils.Resource
import com.gd.utils.Base64
import com.gd.utils.buildDecryptedFilePath
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.getPatientRecord(activity: MainActivity, record: LifenetRecord, messengerAttachmentFun: ((String) -> Unit)?) {
    logInfo(javaClass, "Getting patient record from server.", null)

    val response =
        activity.lifenetRepository.getPatientRecord(GetPatientRecordRequest(record.recordId))
    val patientRecord = response.data
    // Either condition aborts, so an ERROR status is treated as failure even when data came back.
    if (response.status == Resource.Status.ERROR || patientRecord == null) {
        logErrorWithDefaults(
            javaClass,
            "Failed to get patient record from server, recordId: " + record.recordId + "."
        )
        withContext(Dispatchers.Main) {
            activity.showMessageOnActivity(Toast.LENGTH_LONG, "Failed to get monitor data from server."
            )
        }
        return
    }

    // Reports in any format other than Pdf are ignored.
    patientRecord.reports.forEach {
        when (it.format) {
            ReportFormat.Pdf -> {
                val filePath = buildDecryptedFilePath(
                    it.fileName,
                    it.format.name
                )
                val content = it.content
                // An empty path or empty content skips the report, and any exception from decoding
                // or writing yields null, so one bad report does not stop the rest.
                val file = if (filePath.isNotEmpty() && content.isNotEmpty()) {
                    runCatching {
                        val f = File(filePath)
                        f.writeBytes(Base64.decode(content))
                        f
                    }.getOrNull()
                } else {
                    null
                }
                if (file != null) {
                    withContext(Dispatchers.Main) {
                        activity.saveAttachmentFile(filePath, 10, true, false)
                    }
                }
            }
        }
    }
    // Pass the vitals message text to the messengerAttachmentFun callback.
    patientRecord.vitalsMessageText?.let { vitalsMessageText ->
        withContext(Dispatchers.Main) {
            messengerAttachmentFun?.invoke(vitalsMessageText)
        }
    }
}
