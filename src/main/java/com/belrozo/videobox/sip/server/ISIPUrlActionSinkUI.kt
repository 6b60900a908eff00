/*
 * Receives URL-action and new-SMS events, opens the matching app screen, and then passes each
 * event on to the registered listeners. One lazily created singleton holds the native handle and
 * the listener list. Each public entry point wraps a private worker, so any throwable goes to the
 * default uncaught-exception handler instead of escaping to the caller. The SMS path first parses
 * a protobuf byte array and then picks a screen based on the SMS and history settings.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import com.belrozo.videobox.IntegrationActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.IntParser
import us.zoom.proguard.ListenerItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.PbxHistoryUtils
import us.zoom.proguard.PbxSmsUtils
import us.zoom.proguard.SipSmsHelper
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ISIPUrlActionSinkUI : NativeListenerHandle() {
    companion object {
        const val TAG = "ISIPUrlActionSinkUI"

        /**
         * Created on first access under a lock, so concurrent callers get the same object.
         */
        @JvmStatic
        val instance: ISIPUrlActionSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ISIPUrlActionSinkUI()
        }
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    override fun nativeInit() = nativeInitImpl()

    /**
     * Releases the native side only when a handle is held, then clears the stored handle.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    interface ISIPUrlActionSinkUIListener : ListenerItem{

        /**
         * on url action.
         *
         * @param strParam May be null
         */
        fun onUrlAction(action: Int, strParam: String?)

        /**
         * on new sms.
         */
        fun onNewSMS(pParam: PhoneProtos.CmmPBXUrlActionSMSParamProto)
    }

    /**
     * No-op implementation, so subclasses override only the callbacks they need.
     */
    open class DefaultListener: ISIPUrlActionSinkUIListener{
        override fun onUrlAction(action: Int, strParam: String?) {

        }

        override fun onNewSMS(pParam: PhoneProtos.CmmPBXUrlActionSMSParamProto) {

        }
    }

    /**
     * Catches every Throwable, including errors, and hands it to the default uncaught-exception
     * handler if one is set; otherwise it is dropped.
     */
    fun HandleUrlAction(action: Int, strParam: String?) {
        try {
            HandleUrlActionImpl(action, strParam)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun HandleUrlActionImpl(action: Int, strParam: String?) {
        // A null or empty parameter ends the call before any logging, screen or listener, so
        // listeners never receive an empty strParam.
        if (TextUtils.isEmpty(strParam)) {
            return
        }

        Logger2.info(TAG, "HandleUrlActionImpl begin, %d, %s", action, strParam)

        // The call screen opens only when SIP calling is enabled, but listeners are notified
        // either way.
        if (CmmSIPCallManager.getInstance().isSipCallEnabled()) {
            IntegrationActivity.showSIPCallFromSchema(
                VideoBoxApplication.getNonNullSelfInstance(),
                strParam,
                action
            )
        }

        // Each registered item is cast to the listener interface; an item of another type throws,
        // which stops the loop and reaches the wrapper's handler.
        var listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ISIPUrlActionSinkUIListener).onUrlAction(action, strParam)
        }

        Logger2.info(TAG, "HandleUrlActionImpl end")
    }


    fun OnNewSMS(proto: ByteArray?) {
        try {
            OnNewSMSImpl(proto)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnNewSMSImpl(bytes: ByteArray?) {
        Logger2.info(TAG, "OnNewSMSImpl start")

        // Null or zero-length input returns before parsing, and nothing is opened or notified.
        if (bytes == null || bytes.size == 0) {
            return
        }

        var pParam: PhoneProtos.CmmPBXUrlActionSMSParamProto? = null
        // Parse exceptions are swallowed, so pParam stays null and the failure is logged below.
        try {
            pParam = PhoneProtos.CmmPBXUrlActionSMSParamProto.parseFrom(bytes)
        } catch (e: Exception) {
        }
        if (pParam == null) {
            Logger2.error(TAG, "OnNewSMSImpl: parse failed");
            return;
        }

        // SMS counts as usable only when it is enabled and not restricted; for example, enabled
        // but restricted falls through to the history check.
        val smsEnable =
            PbxSmsUtils.isSmsEnabled() && !PbxSmsUtils.isSmsRestricted()
        if (smsEnable) {
            // When IntParser.isInvalid returns true for the destination number, the history screen
            // opens instead of a new-message screen.
            if (IntParser.isInvalid(pParam.getToNumber())) {
                IntegrationActivity.showPBXSMSHistoryFromSchema(VideoBoxApplication.getNonNullSelfInstance())
            } else {
                if (SipSmsHelper.shouldOpenHistory(CmmSIPCallManager.getInstance().getCurrentSmsState())) {
                    IntegrationActivity.showPBXSMSHistoryFromSchema(VideoBoxApplication.getNonNullSelfInstance())
                } else {
                    // go to create new SMS
                    IntegrationActivity.showPBXNewSMSFromSchema(
                        VideoBoxApplication.getNonNullSelfInstance(),
                        pParam
                    )
                }
            }
        } else if (PbxHistoryUtils.isHistoryEnabled()) {
            // SMS not enabled, just show history
            IntegrationActivity.showPBXHistoryFromSchema(VideoBoxApplication.getNonNullSelfInstance())
        }

        // Listeners get the parsed proto even when no screen opened because both SMS and history
        // are disabled.
        var listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ISIPUrlActionSinkUIListener).onNewSMS(pParam)
        }

        Logger2.info(TAG, "OnNewSMSImpl end")
    }
}
