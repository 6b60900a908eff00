/*
 * Holds one process-wide native listener handle and passes each call-recording event to every
 * registered ICallRecordingListener. Each public OnCall* method wraps a private Impl method that
 * logs, takes mListenerList.all and calls each listener in turn. Any throwable goes to the default
 * uncaught exception handler instead of propagating. nativeInit and nativeUninit create and
 * release the native side, and ICallRecordingController.attachListener passes mNativeHandler to
 * its controller.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.IListener
import us.zoom.proguard.Logger2

/**
 * 独立的呼叫录制的监听类
 */
class ICallRecordingListenerUI : NativeListenerHandle() {
    companion object {
        const val TAG = "ICallRecordingListenerUI"

        /**
         * Created once on first access under a lock, so every controller shares the same listener
         * and native handle.
         */
        @JvmStatic
        val instance: ICallRecordingListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ICallRecordingListenerUI()
        }
    }

    interface ICallRecordingListener : IListener {
        fun onCallRecordingResult(callId: String?, result: Int, action: Int)
        fun onCallRecordingStatusUpdate(callId: String?, status: Int)
        fun onCallAutoRecordingEvent(callId: String?, status: Int)
    }

    /**
     * The empty defaults let a listener override only the events it needs.
     */
    open class ICallRecordingListenerAdapter : ICallRecordingListener {
        override fun onCallRecordingResult(callId: String?, result: Int, action: Int) {}
        override fun onCallRecordingStatusUpdate(callId: String?, status: Int) {}
        override fun onCallAutoRecordingEvent(callId: String?, status: Int) {}
    }

    private fun OnCallAutoRecordingEventImpl(callid: String, type: Int) {
        Logger2.e(TAG, "OnCallAutoRecordingEventImpl begin, %s, %d", callid, type)
        val list = mListenerList.all
        // Each entry is cast to ICallRecordingListener; an entry of another type throws, and the
        // listeners after it in the list are not called.
        for (listener in list) {
            (listener as ICallRecordingListener).onCallAutoRecordingEvent(callid, type)
        }
        Logger2.e(TAG, "OnCallAutoRecordingEventImpl end")
    }

    private fun OnCallRecordingResultImpl(callId: String, result: Int, action: Int) {
        Logger2.e(TAG, "OnCallRecordingResultImpl begin, %s,%d,%d", callId, result, action)
        val list = mListenerList.all
        for (listener in list) {
            (listener as ICallRecordingListener).onCallRecordingResult(callId, result, action)
        }
        Logger2.e(TAG, "OnCallRecordingResultImpl end")
    }

    private fun OnCallRecordingStatusUpdateImpl(callId: String, status: Int) {
        Logger2.e(TAG, "OnCallRecordingStatusUpdateImpl begin, %s,%d", callId, status)
        val list = mListenerList.all
        for (listener in list) {
            (listener as ICallRecordingListener).onCallRecordingStatusUpdate(callId, status)
        }
        Logger2.e(TAG, "OnCallRecordingStatusUpdateImpl end")
    }

    private external fun nativeInitImpl(): Long
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    private external fun nativeUninitImpl(nativeHandle: Long)
    override fun nativeUninit() {
        // Setting mNativeHandler back to 0 after release makes a second call skip the native free.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    fun OnCallAutoRecordingEvent(callid: String, type: Int) {
        try {
            OnCallAutoRecordingEventImpl(callid, type)
        } catch (e: Throwable) {
            // If no default handler is set, the throwable is dropped without any report.
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    fun OnCallRecordingResult(callId: String, result: Int, action: Int) {
        try {
            OnCallRecordingResultImpl(callId, result, action)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    fun OnCallRecordingStatusUpdate(callId: String, status: Int) {
        try {
            OnCallRecordingStatusUpdateImpl(callId, status)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }
}
