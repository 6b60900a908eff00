/*
 * Routes results of activity launches and observed events back into MainActivity or MainPresenter,
 * with kind telling which result arrived. Most kinds cast the value to an ActivityResult, log it,
 * and pass the result code and returned Intent to an activity method. Kinds 3 and 4 take event
 * payloads instead, and the fallback forwards a Destination to the presenter. Work that needs
 * suspend functions is launched as a coroutine on the activity, so the callback returns before
 * that work finishes.
 */
package com.gd.ebridge.activities.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.fragments.home.HomeFragment
import com.gd.ebridge.peripherals.barcodeScanner.DriverLicense
import com.gd.model.entity.Destination
import com.gd.model.workflow.CaseNotificationData
import com.gd.utils.copyUriToFile
import com.gd.utils.logInfo
import kotlinx.coroutines.launch

/**
 * One callback type serves every registration. kind picks the branch, and target and value must
 * have the types that branch casts to, or a ClassCastException is thrown. Unlisted kinds expect a
 * MainPresenter target and a Destination payload.
 */
internal class ActivityResultHandler(private val target: Any, private val kind: Int): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(kind){
            0 -> {
                val it = value as ActivityResult
                val context = target as MainActivity
                logInfo(MainActivity::class.java,
                    "onActivityResult: ACTIVITY_RESULT_PICTURE", null)
                // handleCaptureResult gets a numeric tag plus the result code and Intent, and kind
                // 5 below calls it the same way with a different tag.
                context.handleCaptureResult(2, it.resultCode, it.data)
            }
            1 -> {
                val it = value as ActivityResult
                val context = target as MainActivity
                logInfo(MainActivity::class.java,
                    "onActivityResult: ACTIVITY_RESULT_AUDIO", null)
                // Only RESULT_OK and RESULT_CANCELED are handled, and other result codes do
                // nothing. On OK with no AudioFilePath extra, nothing is saved either.
                when (it.resultCode) {
                    Activity.RESULT_OK -> {
                        it.data?.extras?.getString("AudioFilePath")
                            ?.let { audioFilePath -> context.saveAttachmentFile(audioFilePath, 4, true, false) }
                    }
                    Activity.RESULT_CANCELED -> {
                        context.restoreAttachmentState(false)
                    }
                }
            }
            2 -> {
                val it = value as ActivityResult
                val context = target as MainActivity
                logInfo(MainActivity::class.java,
                    "onActivityResult: ACTIVITY_RESULT_ALBUM", null)
                // albumResult runs in a coroutine launched on the activity, so this branch returns
                // before the album data is processed.
                context.launch {
                    albumResult(it.resultCode, it.data, context)
                }
            }
            3 -> {
                // The cast is to a nullable type, so a null payload passes without throwing and is
                // then ignored by the let below.
                val it = value as CaseNotificationData?
                val context = target as MainActivity
                it?.let {
                    // The event is posted to clearEvents only when something observes it.
                    // postValue hands the value to the main thread, so observers may get it after
                    // this method returns.
                    if (context.pubNubHelper.value.clearEvents.hasActiveObservers()) {
                        context.pubNubHelper.value.clearEvents.postValue(it)
                    }
                    context.launch {
                        notifyCaseData(context, it)
                    }
                }
            }
            4 -> {
                val it = value as Status
                val context = target as MainActivity
                // Only UpdateConfig is acted on, and only when the current fragment is a
                // HomeFragment. Every other status is dropped.
                when (it.viewStatus) {
                    ViewStatus.UpdateConfig -> {
                        (context.currentFragment as? HomeFragment)?.reloadConfigData(context.userManager.config)
                    }
                    else -> {}
                }
            }
            5 -> {
                val it = value as ActivityResult
                val context = target as MainActivity
                logInfo(MainActivity::class.java,
                    "onActivityResult: ACTIVITY_RESULT_VIDEO", null)
                context.handleCaptureResult(7, it.resultCode, it.data)
            }
            6 -> {
                val it = value as ActivityResult
                val context = target as MainActivity
                logInfo(MainActivity::class.java,
                    "onActivityResult: ACTIVITY_RESULT_BARCODE_SCANNER", null)
                if (it.resultCode == Activity.RESULT_OK) {
                    var barcodeValue: String? = null
                    // Both reads below use the barcodeScanResult key. The DriverLicense is applied
                    // after the plain string, so its toString text wins when both yield a value.
                    val driverLicense = if (it.data != null && it.data?.extras != null) {
                        it.data?.extras?.getParcelable<DriverLicense?>(
                            "barcodeScanResult"
                        )
                    } else null
                    it.data?.extras?.getString("barcodeScanResult")?.let { str ->
                        barcodeValue = str
                    }
                    driverLicense?.toString()?.let { str ->
                        barcodeValue = str
                    }
                    // When neither read produced a value, nothing is saved and the attachment view
                    // is not refreshed.
                    barcodeValue?.let { barcode ->
                        context.presenter?.saveScannedBarcode(barcode)
                        // A null fragment also fails the == true check, so onAttachmentSetup runs
                        // only on an attached fragment.
                        if (context.attachmentFragment?.isAdded == true) {
                            context.attachmentFragment?.onAttachmentSetup()
                        }
                    }
                }
            }
            7 -> {
                val it = value as ActivityResult
                val context = target as MainActivity
                var loadProgress = 0f
                logInfo(MainActivity::class.java,
                    "onActivityResult: ACTIVITY_RESULT_FILE_CAPTURE", null)
                if (it.resultCode == Activity.RESULT_OK) {
                    it.data?.data?.let { data ->
                        loadProgress = context.attachmentFragment?.getLoadProgress() ?: 0f
                        // At 15 or below, the picked file is copied from its content Uri into a
                        // file and saved. Above 15, only the progress indicator is hidden and the
                        // pick is dropped. For example, 15f saves and 15.5f does not.
                        if (loadProgress <= 15f) {
                            context.saveAttachmentFile(
                                copyUriToFile(context.contentResolver, data)?.absolutePath,
                                8,
                                true,
                                false
                            )
                        } else {
                            context.hideProgress()
                        }
                    }
                } else {
                    // Any non-OK result, including cancel, restores the attachment state. An OK
                    // result with no Uri does nothing.
                    context.restoreAttachmentState(false)
                }
            }
            8 -> {
                val it = value as ActivityResult
                val context = target as MainActivity
                logInfo(MainActivity::class.java,
                    "onActivityResult: ACTIVITY_RESULT_ATTACHMENT", null)
                // Kinds 8 to 11 run identical code and pass only the returned Intent on.
                context.handlePreviewResult(it.data)
            }
            9 -> {
                val it = value as ActivityResult
                val context = target as MainActivity
                logInfo(MainActivity::class.java,
                    "onActivityResult: ACTIVITY_RESULT_ATTACHMENT", null)
                context.handlePreviewResult(it.data)
            }
            10-> {
                val it = value as ActivityResult
                val context = target as MainActivity
                logInfo(MainActivity::class.java,
                    "onActivityResult: ACTIVITY_RESULT_ATTACHMENT", null)
                context.handlePreviewResult(it.data)
            }
            11->{
                val it = value as ActivityResult
                val context = target as MainActivity
                logInfo(MainActivity::class.java,
                    "onActivityResult: ACTIVITY_RESULT_ATTACHMENT", null)
                context.handlePreviewResult(it.data)
            }
            else -> {
                // Unlike the branches above, this one calls the presenter directly and logs
                // nothing.
                val it = value as Destination
                val context = target as MainPresenter
                context.sendDraftMessage(it)
            }
        }
    }
}
