/*
 * Runs a block on the thread chosen by an IZmBusinessLineThreadMode ordinal, either waiting for
 * its result or firing it off. Unspecified runs the block inline on the caller's thread, and Main
 * selects the main dispatcher. Worker and any unknown ordinal use Dispatchers.Default. The
 * blocking variant bounds its wait at 300 ms.
 */
package us.zoom.component.blbase.blcore.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import us.zoom.component.blbase.blcore.messenger.IZmBusinessLineThreadMode
import us.zoom.proguard.Logger2

// Runs block on the dispatcher of threadMode and waits at most 300 ms for it; null on timeout.
fun <T> runInThreadModeBlocked(threadMode: Int, block: () -> T): T? {
    if(threadMode == IZmBusinessLineThreadMode.Unspecified.ordinal){
        return block.invoke()
    }else {
        // Main.immediate runs the block in place when the caller is already on the main thread, so
        // a main-thread caller is not left waiting on itself inside runBlocking.
        val consumerDispatcher = if (threadMode == IZmBusinessLineThreadMode.Main.ordinal) {
            Dispatchers.Main.immediate
        } else if (threadMode == IZmBusinessLineThreadMode.Worker.ordinal) {
            Dispatchers.Default
        } else {
            Dispatchers.Default
        }
        val deffered = CoroutineScope(consumerDispatcher).async {
            return@async block.invoke()
        }
        val maxExecTime = 300L
        // An exception thrown by block is rethrown here through await, since only the timeout is
        // caught.
        return runBlocking {
            try {
                return@runBlocking withTimeout(maxExecTime){
                    return@withTimeout  deffered.await();
                }
            }catch (e: TimeoutCancellationException){
                Logger2.warn("runInThreadModeBlocked", "Waiting timeout, maxExecTime=300ms")
                // A block that is already running is not stopped by this, and its later result is
                // just discarded.
                deffered.cancel()
                return@runBlocking null
            }
        }
    }

}

fun <T> runInThreadModeNonBlocked(threadMode: Int, block: () -> T){
    if(threadMode == IZmBusinessLineThreadMode.Unspecified.ordinal){
        block.invoke()
    }else {
        val consumerDispatcher = if (threadMode == IZmBusinessLineThreadMode.Main.ordinal) {
            // Plain Main always posts the block, so even a main-thread caller gets it run later
            // rather than inline.
            Dispatchers.Main
        } else if (threadMode == IZmBusinessLineThreadMode.Worker.ordinal) {
            Dispatchers.Default
        } else {
            Dispatchers.Default
        }
        CoroutineScope(consumerDispatcher).launch {
            block.invoke()
        }
    }
}
