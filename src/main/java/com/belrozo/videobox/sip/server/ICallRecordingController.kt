/*
 * Wraps a native call-recording object named by nativeHandle and forwards recording actions to it.
 * attachListener hooks the shared ICallRecordingListenerUI into that object, so results come back
 * as listener callbacks.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.IntParser

/**
 * 独立的呼叫录制管理类
 */
class ICallRecordingController(val nativeHandle: Long) {
    fun attachListener() {
        // A zero handle means there is no native object, so every method here either returns early
        // or returns false.
        if (nativeHandle == 0L) {
            return
        }
        val listenerUI = ICallRecordingListenerUI.instance
        // An init() result of 0 counts as failure, and then no listener is attached.
        if (!listenerUI.initialized() && listenerUI.init() == 0L) {
            return
        }
        setListenerImpl(nativeHandle, listenerUI.mNativeHandler)
    }

    /**
     * 处理录制动作
     */
    fun handleAutoRecording(callId: String?, action: Int): Boolean {
        // Because && short-circuits, the native call never runs with an empty callId or a zero
        // handle, and both cases return false.
        return !IntParser.isEmptyString(callId) && nativeHandle != 0L &&
                handleAutoRecordingImpl(nativeHandle, IntParser.safeString(callId), action)
    }

    /**
     * 处理录制动作
     */
    fun handleRecording(callId: String?, action: Int): Boolean {
        return !IntParser.isEmptyString(callId) && nativeHandle != 0L &&
                handleRecordingImpl(nativeHandle, IntParser.safeString(callId), action)
    }



    private external fun handleAutoRecordingImpl(
        nativeHandle: Long,
        callId: String,
        action: Int
    ): Boolean

    private external fun handleRecordingImpl(
        nativeHandle: Long,
        callId: String,
        action: Int
    ): Boolean

    private external fun setListenerImpl(nativeHandle: Long, listener: Long)
}
