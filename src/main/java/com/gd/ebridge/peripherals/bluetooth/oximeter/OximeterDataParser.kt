package com.gd.ebridge.peripherals.bluetooth.oximeter

import com.gd.utils.logTrace
import java.util.concurrent.LinkedBlockingQueue

/**
 * Reads length-prefixed packets from queue; the first value of each packet is its total length,
 * counting itself.
 */
class OximeterDataParser(private val listener: OnPackageReceivedListener) {
    /**
     * Holds at most 256 values.
     */
    val queue: LinkedBlockingQueue<Int?> = LinkedBlockingQueue<Int?>(256)
    /**
     * Checked only between packets, so the loop finishes the packet in progress before stopping.
     */
    var running: Boolean = true
    val params: OxiParams = OxiParams()

    /**
     * Queues the bytes of one notification as unsigned values; blocks while the queue is full.
     */
    fun add(data: ByteArray) {
        for (byte in data) {
            try {
                queue.put(byte.toInt() and 0xFF)
            } catch (e: InterruptedException) {
                logTrace(OximeterDataParser::class.java, null, e)
            }
        }
    }

    // Reads packets from the queue and notifies the listener when the values change
    inner class ParseRunnable : Runnable {
        override fun run() {
            while (this@OximeterDataParser.running) {
                val firstByte: Int = takeNextValue(this@OximeterDataParser)
                if (firstByte < 10) {
                    // Too short to hold the values read below: consume its bytes and skip it
                    for (i in 1..<firstByte) {
                        takeNextValue(this@OximeterDataParser)
                    }
                    continue
                }
                val b = IntArray(firstByte)
                b[0] = firstByte

                for (i in 1..<firstByte) {
                    b[i] = takeNextValue(this@OximeterDataParser)
                }

                // A packet of length 10 fills indices 0 to 9, so b[9] is the last index always
                // present.
                val spo2 = b[7]
                val pulseRate = ((b[8] and 0xFF) shl 8) or (b[9] and 0xFF)
                // The low four bits of the length value, which is at least 10 here.
                val flags = b[0] and 0x0F

                val d = this@OximeterDataParser.params
                // Only changed values are reported, and the listener always receives the same
                // params instance, updated in place.
                if (spo2 != d.spo2 || pulseRate != d.pulseRate || flags != d.flags) {
                    // Store the new values and notify the listener
                    d.spo2 = spo2
                    d.pulseRate = pulseRate
                    d.flags = flags

                    listener.onPackageReceived(d)
                }
            }
        }
    }

    interface OnPackageReceivedListener {
        // Called by OximeterDataParser when the parsed values change
        fun onPackageReceived(params: OxiParams)
    }

    class OxiParams {
        var spo2: Int = 0
        var pulseRate: Int = 0
        var flags: Int = 0
    }

    companion object {
        /**
         * Blocks until a value arrives. On interruption it logs and returns 0, which reads as a
         * packet too short to parse.
         */
        private fun takeNextValue(dataParser: OximeterDataParser): Int {
            var result = 0

            try {
                result = dataParser.queue.take()!!
            } catch (e: InterruptedException) {
                logTrace(OximeterDataParser::class.java, null, e)
            }

            return result
        }
    }
}
