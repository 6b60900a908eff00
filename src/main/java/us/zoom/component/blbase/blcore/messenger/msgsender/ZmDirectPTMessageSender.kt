/*
 * Passes PT requests directly to an in-process IZmPTMessageReceiver, with each method wrapping one
 * receiver call in runInThreadModeBlocked. The caller blocks while that call runs on the thread
 * chosen by threadMode. A null from the helper, as on a timeout, becomes false, the default value
 * or the fallback, and the two methods without a result simply drop it.
 */
package us.zoom.component.blbase.blcore.messenger.msgsender

import us.zoom.component.blbase.blcore.utils.runInThreadModeBlocked
import us.zoom.proguard.IZmPTMessageReceiver
import us.zoom.proguard.IZmPTMessageSender

class ZmDirectPTMessageSender(private val ptReceiver: IZmPTMessageReceiver) : IZmPTMessageSender {
    
    companion object {
        private const val TAG = "ZmDirectPTMessageSender"
    }

    /**
     * Returns false both when the receiver returns false and when it misses the 300 ms wait, so
     * callers see the two cases the same way.
     */
    override fun doActionInPT(from: Int, requestId: String, action: Int, param: ByteArray?, threadMode: Int): Boolean {
        return runInThreadModeBlocked(threadMode) {
            ptReceiver.doAction(from, requestId, action, param)
        } ?: false
    }

    /**
     * On a timeout the wait is abandoned, but a receiver call already running keeps going, because
     * cancelling does not interrupt a block that never suspends.
     */
    override fun responseToPT(from: Int, requestId: String, response: ByteArray?, threadMode: Int) {
        runInThreadModeBlocked(threadMode) {
            ptReceiver.onResponse(from, requestId, response)
        }
    }

    override fun sendNativeMessageToPT(from: Int, message: ByteArray, threadMode: Int) {
        runInThreadModeBlocked(threadMode) {
            ptReceiver.onNativeMessageReceived(from, message)
        }
    }

    override fun queryBooleanResultInPT(from: Int, requestId: String, query: Int, defaultValue: Boolean, param: ByteArray?, threadMode: Int): Boolean {
        return runInThreadModeBlocked(threadMode) {
            ptReceiver.queryBooleanResult(from, requestId, query, param)
        } ?: defaultValue
    }

    override fun queryLongResultInPT(from: Int, requestId: String, query: Int, defaultValue: Long, param: ByteArray?, threadMode: Int): Long {
        return runInThreadModeBlocked(threadMode) {
            ptReceiver.queryLongResult(from, requestId, query, param)
        } ?: defaultValue
    }

    override fun queryStringResultInPT(from: Int, requestId: String, query: Int, fallback: String, param: ByteArray?, threadMode: Int): String {
        return runInThreadModeBlocked(threadMode) {
            ptReceiver.queryStringResult(from, requestId, query, param)
        } ?: fallback
    }

    /**
     * Example: a receiver that takes 500 ms in Worker mode yields fallback after about 300 ms, and
     * the receiver's own result is discarded.
     */
    override fun queryResultInPT(from: Int, requestId: String, query: Int, fallback: ByteArray, param: ByteArray?, threadMode: Int): ByteArray {
        return runInThreadModeBlocked(threadMode) {
            ptReceiver.queryResult(from, requestId, query, param)
        } ?: fallback
    }
}
