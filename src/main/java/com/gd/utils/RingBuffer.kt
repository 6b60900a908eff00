/*
 * Keeps the last three pushed values, overwriting the oldest once full, and iterates them from
 * oldest to newest; head is the newest slot.
 */
package com.gd.utils

import java.util.concurrent.atomic.AtomicInteger

internal class RingBuffer<T> : Iterable<T>, Cloneable {

    @Suppress("UNCHECKED_CAST")
    private var elements: Array<T> = arrayOfNulls<Any?>(3) as Array<T>
    private var size = 0
    private var head = -1

    public override fun clone(): Any {
        return RingBuffer(this)
    }

    constructor()
    /**
     * The array is copied, but the elements themselves are shared with the source.
     */
    constructor(ringBuffer: RingBuffer<T>) {
        elements = ringBuffer.elements.copyOf()
        size = ringBuffer.size
        head = ringBuffer.head
    }

    fun push(element: T) {
        // Example: pushing a, b, c, d leaves [d, b, c] with head 0; iteration then starts at
        // (0+1)%3 = 1 and gives b, c, d.
        head = (head + 1) % elements.size
        elements[head] = element
        if (size < elements.size) size++
    }

    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            private val index = AtomicInteger(0)

            override fun hasNext(): Boolean {
                return index.get() < size
            }

            override fun next(): T {
                val i = index.getAndIncrement()
                if (size == 0 || i > size || i < 0) {
                    throw IndexOutOfBoundsException("$i")
                }

                return if (size == elements.size) {
                    val offset = if (size == elements.size) (head + 1) % size else 0
                    elements[(offset + i) % elements.size]
                } else {
                    // Until the buffer is full, values sit in push order from slot 0.
                    elements[i]
                }

            }
        }
    }
}
