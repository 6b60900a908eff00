/*
 * Turns byte-count callbacks from an upload into local progress broadcasts. Each chunk is added to
 * a running total in a Ref.LongRef that the creator also holds, so both sides see the same count.
 */
package com.gd.ebridge.retrofitapi.ebridge

import android.content.Intent
import com.gd.ebridge.retrofitapi.ProgressListener
import com.gd.model.notification.UploadLogsNotificationData
import kotlin.jvm.internal.Ref

class UploadProgressListener(
    private val sentBytes: Ref.LongRef,
    private val notificationData: UploadLogsNotificationData,
    private val totalLength: Ref.LongRef,
    private val helper: EbridgeHelper
) : ProgressListener {

    override fun onBytesWritten(bytesWritten: Long) {

        // The total grows even when no progress is shown; for example, writes of 4096 and then
        // 1000 bytes give bytesRead 5096.
        this.sentBytes.element += bytesWritten
        if (this.notificationData.displayProgress) {
            // toInt keeps only the low 32 bits, so counts above Int.MAX_VALUE wrap.
            val sentBytes = this.sentBytes.element.toInt()
            val totalLength = this.totalLength.element.toInt()

            val intent = Intent()
            intent.putExtra(
                "localDatabaseId",
                0.toString()
            )
            // The broadcast always describes a single row with database id "0".
            intent.putExtra("noOfRows", 1)
            intent.putExtra("bytesRead", sentBytes)
            intent.putExtra("contentLength", totalLength)
            intent.putExtra("currentRow", 1)

            intent.putExtra(
                "updateSendMessageProgressBar",
                true
            )
            intent.action = "com.example.android.app.eNetClient.ui.broadcast.SignOnStatus"

            this.helper.localBroadcastManager.sendBroadcast(intent)
        }
    }

}
