package androidx.camera.core.processing

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.room.QueryInterceptorDatabase
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.WorkSpecKt
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.activities.main.MainPresenter
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerFragment
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.features.workflow.view.DialogClickListener
import com.gd.ebridge.fragments.attachment.AttachmentFragment
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.fragments.home.HomeFragment
import com.gd.model.entity.QuickMessageScreen
import com.gd.model.entity.User
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.common.util.concurrent.ListenableFuture
import com.belrozo.videobox.fragment.settings.SendLogHelper
import com.belrozo.videobox.sip.server.CmmSIPVoiceMailItem
import com.belrozo.videobox.view.sip.coverview.PBXVoicemailListCoverView
import com.belrozo.videobox.view.sip.livetranscript.PBXLiveTranscriptFragment
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import org.acra.ACRA
import org.acra.ReportField
import org.acra.config.CoreConfiguration
import org.acra.data.CrashReportData
import org.acra.dialog.CrashReportDialogHelper
import org.acra.file.CrashReportPersister
import org.acra.scheduler.SchedulerStarter
import org.acra.sender.LegacySenderService
import org.acra.sender.SendingConductor
import org.json.JSONException
import us.zoom.bridge.core.Fiche
import us.zoom.bridge.core.InterceptorServiceImpl
import us.zoom.internal.impl.p_2
import us.zoom.internal.uvc.USBMonitor
import us.zoom.proguard.eb0
import us.zoom.proguard.fb0
import us.zoom.proguard.ph1
import us.zoom.proguard.yr0
import us.zoom.sdk.ChatMessageDeleteType
import us.zoom.zapp.fragment.ZappUIComponent
import us.zoom.zapp.view.ZappContainerLayout
import us.zoom.zmsg.message.send.processor.FileAndTextProcessor

/**
 * Runs one of many unrelated actions, picked by caseId, on three untyped slots. Each case casts
 * target, payload and extra to its own types, so the three values must match the caseId or run()
 * throws ClassCastException. Any caseId not listed below, including 1 and negative values, runs
 * the last branch.
 */
class DispatchTask(val target: Any?, val payload: Any?, val caseId: Int, val extra: Any?) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> { // DefaultSurfaceProcessor
                val mThis = target as DefaultSurfaceProcessor
                val mPending = payload as Runnable
                val mError = extra as Runnable
                // Exactly one of the two runnables runs, picked by mThis.I at the moment this task
                // executes rather than when it was created.
                if (mThis.I) {
                    mPending.run()
                } else {
                    mError.run()
                }
            }
            2 -> { // SurfaceProcessorNode
                val mThis = target as SurfaceProcessorNode
                val mOutConfig = payload as SurfaceEdge
                val mOutEdge = extra as Map.Entry<*, *>
                mThis.a(mOutConfig, mOutEdge)
            }
            3 -> { // AudioSource
                val mThis = target as AudioSource
                val mAudioSourceCallbackExecutor = payload as Executor
                val mCallback = extra as AudioSource.AudioSourceCallback
                // Only ordinal 0 stores the executor and callback. Ordinals 1 and 2 fail loudly,
                // and any other ordinal leaves the fields unchanged without an error.
                val ordinal = mThis.g.ordinal
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        throw AssertionError("The audio recording callback must be " + "registered before the audio source is started.")
                    }
                } else {
                    // The executor and callback are assigned as a pair, so either both are stored
                    // or neither is.
                    mThis.j = mAudioSourceCallbackExecutor
                    mThis.k = mCallback
                }
            }
            4 -> { // BufferedAudioStream
                val mThis = target as BufferedAudioStream
                val mCallback = payload as AudioStream.AudioStreamCallback
                val mCallbackExecutor = extra as Executor
                mThis.g.a(mCallback, mCallbackExecutor)
            }
            5 -> { // AudioRendererEventListener.EventDispatcher
                val mDispatcher = target as AudioRendererEventListener.EventDispatcher
                val mInputFormat = payload as Format
                val mDecoderReuseEvaluation = extra as DecoderReuseEvaluation
                // The !! throws NullPointerException when b is null, so this case expects b to be
                // set before it is posted. The same applies to the exoplayer2 cases 14 and 17.
                mDispatcher.b!!.s(mInputFormat, mDecoderReuseEvaluation)
            }
            6 -> { // DrmSessionEventListener.EventDispatcher
                val mDispatcher = target as DrmSessionEventListener.EventDispatcher
                val mEventListener = payload as DrmSessionEventListener
                val mError = extra as Exception
                mEventListener.X(mDispatcher.a, mDispatcher.b, mError)
            }
            7 -> { // MediaSourceEventListener.EventDispatcher
                val mThis = target as MediaSourceEventListener.EventDispatcher
                val mEventListener = payload as MediaSourceEventListener
                val mediaLoadData = extra as MediaLoadData
                mEventListener.L(mThis.a, mThis.b, mediaLoadData)
            }
            8 -> { // QueryInterceptorDatabase
                val mThis = target as QueryInterceptorDatabase
                val mSql = payload as String
                val mSqlInputArguments = extra as List<*>
                mThis.B.a()
            }
            9 -> { // QueryInterceptorDatabase
                val mThis = target as QueryInterceptorDatabase
                val mQueryString = payload as String
                val mSqlInputArguments = extra as Array<Any?>
                mSqlInputArguments.toList()
                mThis.B.a()
            }
            10 -> { // Processor
                val mThis = target as Processor
                val mWorkDescription = payload as ListenableFuture<Boolean>
                val mWrapper = extra as WorkerWrapper
                val tag = Processor.l
                // reschedule by default when the result can't be read
                var mNeedsReschedule = true
                // If the future fails or the wait is interrupted, mNeedsReschedule keeps its
                // default of true.
                try {
                    mNeedsReschedule = mWorkDescription.get()
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // The lookup, the removal and the listener calls share the lock on mThis.k, so no
                // other thread holding that lock sees the entry removed before the listeners are
                // told.
                synchronized(mThis.k) {
                    val id = WorkSpecKt.a(mWrapper.B)
                    val workSpecId = id.a
                    // The identity check removes the entry only if it still maps to this exact
                    // wrapper. A different wrapper registered later under the same id is left in
                    // place.
                    if (mThis.d(workSpecId) === mWrapper) {
                        mThis.c(workSpecId)
                    }
                    Logger.e().a(tag, "${mThis.javaClass.simpleName} $workSpecId executed; reschedule = $mNeedsReschedule")
                    // Listeners are notified even when the entry was not removed above.
                    for (listener in mThis.j) {
                        listener.d(id, mNeedsReschedule)
                    }
                }
            }
            11 -> { // MainActivity
                val mOwner = target as MainActivity
                val mListenerSendAnyway = payload as DialogInterface.OnClickListener?
                val mListenerSelectDestination = extra as DialogInterface.OnClickListener?
                val mTag = MainActivity.EMPTY_COUNT
                val builder = AlertDialog.Builder(mOwner)
                // A null listener is passed through unchanged to either button.
                builder.a.g = "No tracking destination found."
                builder.g("Send Anyway", mListenerSendAnyway)
                builder.e("Select Destination", mListenerSelectDestination)
                builder.create()
                builder.j()
            }
            12 -> { // MainPresenter
                val mThis = target as MainPresenter
                val nextScreenType = payload as String
                val dispatchScreen = extra as QuickMessageScreen
                logInfo(MainPresenter::class.java, "Next screen type: $nextScreenType", null)
                // Values "10" and "11" take the same path as any unknown value. All of them call
                // navigateToNextScreen.
                when (nextScreenType) {
                    "1" -> {
                        // The flag is set before the fragment is replaced.
                        mThis.destinationsChanged = true
                        mThis.view.replaceFragment(DestinationFragment(), true)
                    }
                    "2" -> {
                        with(mThis.view) {
                            attachBottomNavigation(HomeFragment())
                            replaceFragment(CreateMessageFragment.getInstance(null, 3), true)
                        }
                    }
                    "3" -> {
                        mThis.view.replaceFragment(AttachmentFragment(), true)
                    }
                    "4" -> {
                        mThis.view.takePicture()
                    }
                    "5" -> {
                        mThis.view.showProgress()
                    }
                    "6" -> {
                        mThis.view.refreshAttachments()
                    }
                    "7" -> {
                        mThis.view.notifyAttachmentChanged()
                    }
                    "8" -> {
                        var formTemplateGuid: String? = null
                        // If several properties are named "FormTemplateGuid", the last one wins.
                        // If none is, null is passed.
                        dispatchScreen.properties.forEach {
                            if (it.name == "FormTemplateGuid") formTemplateGuid = it.value
                        }
                        mThis.view.openAttachmentSource(formTemplateGuid, false, false)
                    }
                    "9" -> {
                        mThis.view.requestStoragePermission()
                    }
                    "10", "11" -> {
                        mThis.navigateToNextScreen()
                    }
                    else -> {
                        mThis.navigateToNextScreen()
                    }
                }
            }
            13 -> { // AccountManagerFragment
                val mThis = target as AccountManagerFragment
                val mErrorMessage = payload as String
                val mAccount = extra as User
                // The comparison is exact and case-sensitive. Any other message, including one
                // that differs only in wording, shows no dialog.
                if (mErrorMessage == "Invalid username/password!") {
                    val builder = MaterialAlertDialogBuilder(mThis.requireContext())
                    val view = mThis.layoutInflater.inflate(R.layout.view_alert_dialog_username_password, null)
                    val mUsernameEditText = view.findViewById<TextInputEditText>(R.id.usernameEditText)
                    val mPasswordEditText = view.findViewById<TextInputEditText>(R.id.passwordEditText)
                    // Only the username is pre-filled. The password field starts empty, so the
                    // user must type it again.
                    mUsernameEditText.setText(mAccount.username)
                    builder.v(R.string.update_credentials)
                    builder.w(view)
                    // On save, the listener receives the fragment, the account and both fields, so
                    // it reads the edited values when clicked rather than now.
                    builder.r(R.string.save, DialogClickListener(mThis, mAccount, mUsernameEditText, mPasswordEditText))
                    builder.p(R.string.cancel, null)
                    builder.j()
                }
            }
            14 -> { // com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher
                val mDispatcher = target as com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher
                val mInputFormat = payload as com.google.android.exoplayer2.Format
                val mDecoderReuseEvaluation = extra as com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
                mDispatcher.b!!.n(mInputFormat, mDecoderReuseEvaluation)
            }
            15 -> { // com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher
                val mDispatcher = target as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher
                val mEventListener = payload as com.google.android.exoplayer2.drm.DrmSessionEventListener
                val mError = extra as Exception
                mEventListener.Q(mDispatcher.a, mDispatcher.b, mError)
            }
            16 -> { // com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher
                val mThis = target as com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher
                val mEventListener = payload as com.google.android.exoplayer2.source.MediaSourceEventListener
                val mediaLoadData = extra as com.google.android.exoplayer2.source.MediaLoadData
                mEventListener.I(mThis.a, mThis.b, mediaLoadData)
            }
            17 -> { // com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher
                val mDispatcher = target as VideoRendererEventListener.EventDispatcher
                val mInputFormat = payload as com.google.android.exoplayer2.Format
                val mDecoderReuseEvaluation = extra as com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
                mDispatcher.b!!.q(mInputFormat, mDecoderReuseEvaluation)
            }
            18 -> { // SendLogHelper
                // Cases 18 to 27 and the last branch forward the three slots, in this fixed order,
                // to a static method. The nullable casts let a null slot pass through instead of
                // failing here.
                SendLogHelper.b(
                    target as Context?,
                    payload as SendLogHelper?,
                    extra as SendLogHelper.a_2?
                )
            }
            19 -> { // PBXVoicemailListCoverView
                PBXVoicemailListCoverView.p(
                    target as CmmSIPVoiceMailItem?,
                    payload as PBXVoicemailListCoverView?,
                    extra as ph1?
                )
            }
            20 -> { // PBXLiveTranscriptFragment
                PBXLiveTranscriptFragment.L6(
                    target as String?,
                    payload as MutableList<Any?>?,
                    extra as PBXLiveTranscriptFragment?
                )
            }
            21 -> { // CrashReportDialogHelper
                val mThis = target as CrashReportDialogHelper
                val comment = payload as String?
                val email = extra as String?
                val file = mThis.b
                try {
                    val logDelegate = ACRA.a
                    val crashReportData = mThis.d.value as CrashReportData?
                    crashReportData!!.g(ReportField.USER_COMMENT, comment ?: "")
                    crashReportData.g(ReportField.USER_EMAIL, email ?: "")
                    CrashReportPersister.a(file, crashReportData)
                } catch (e: IOException) {
                    ACRA.a.d(e, "User comment not added: ")
                } catch (e: JSONException) {
                    ACRA.a.d(e, "User comment not added: ")
                }
                // This runs after the try block whatever its outcome, so the stored report is
                // always handed to the scheduler.
                val schedulerStarter = SchedulerStarter(mThis.a, mThis.c)
                schedulerStarter.a(file)
            }
            22 -> { // LegacySenderService
                val mSenderService = target as LegacySenderService
                val config = payload as CoreConfiguration
                val intent = extra as Intent
                val flag = LegacySenderService.z
                val sendingConductor = SendingConductor(mSenderService, config)
                var bundle = intent.extras
                // An intent with no extras gets an empty Bundle, so b() never receives null.
                if (bundle == null) {
                    bundle = Bundle()
                }
                sendingConductor.b(false, bundle)
                // The service stops itself as soon as b() returns.
                mSenderService.stopSelf()
            }
            23 -> { // InterceptorServiceImpl
                InterceptorServiceImpl.b(
                    target as InterceptorServiceImpl?,
                    payload as Fiche?,
                    extra as yr0?
                )
            }
            24 -> { // us.zoom.internal.impl
                p_2.a(
                    target as p_2?,
                    payload as String?,
                    extra as ChatMessageDeleteType?
                )
            }
            25 -> { // USBMonitor
                USBMonitor.b(
                    target as USBMonitor?,
                    payload as USBMonitor.e_2?,
                    extra as UsbDevice?
                )
            }
            26 -> { // ZappUIComponent
                ZappUIComponent.o(
                    target as ZappUIComponent?,
                    payload as String?,
                    extra as ZappContainerLayout?
                )
            }
            27 -> { // FileAndTextProcessor
                FileAndTextProcessor.b(
                    target as FileAndTextProcessor?,
                    payload as eb0.a_2?,
                    extra as fb0?
                )
            }
            else -> { // us.zoom.zmsg.view.mm
                us.zoom.zmsg.view.mm.f.n7(
                    target as us.zoom.zmsg.view.mm.f?,
                    payload as View?,
                    extra as us.zoom.zmsg.view.mm.g_2?
                )
            }
        }
    }

}
