/*
 * Extension functions and builders for lazy Sequence pipelines. Intermediate operations such as
 * filter, map, drop and flatMap wrap the receiver in a new sequence object that does no work until
 * it is iterated. Terminal operations such as count, last, toList and maxOrNull pull from one
 * iterator. Sequences backed by a single iterator or a stateful generator are wrapped by
 * constrainOnce, so a second iteration throws instead of resuming partway through.
 */
@file:kotlin.jvm.JvmMultifileClass
@file:kotlin.jvm.JvmName("SequencesKt")

package kotlin.sequences

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * The lambda returns the same iterator every time, which is why the result is limited to one pass.
 */
public fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is ConstrainedOnceSequence<*>) this else ConstrainedOnceSequence<T>(this)
}

public fun <T> Sequence<T>.count(): Int {
    var count = 0
    for (element in this) {
        // Going past Int.MAX_VALUE wraps the counter to a negative value, and that throws instead
        // of returning a wrong count.
        if (++count < 0) throwCountOverflow()
    }
    return count
}

public fun <T> Sequence<T>.drop(n: Int): Sequence<T> {
    require(n >= 0) { "Requested element count $n is less than zero." }
    // A DropTakeSequence folds the counts together, so drop(2).drop(3) becomes a single drop of 5
    // instead of two nested wrappers.
    return if (n == 0) this else when (this) {
        is DropTakeSequence<T> -> this.drop(n)
        else -> DropSequence(this, n)
    }
}

public fun <T> emptySequence(): Sequence<T> = EmptySequence

public fun <T> Sequence<T>.filter(predicate: (T) -> Boolean): Sequence<T> {
    return FilteringSequence(this, true, predicate)
}

@Suppress("UNCHECKED_CAST")
public fun <T> Sequence<T?>.filterNotNull(): Sequence<T & Any> {
    // The cast holds because every null element has already been removed.
    return filterNot { it == null } as Sequence<T & Any>
}

public fun <T> Sequence<T>.filterNot(predicate: (T) -> Boolean): Sequence<T> {
    return FilteringSequence(this, false, predicate)
}

public fun <T> Sequence<T?>.firstOrNull(): T? {
    // Only the first element is pulled, and the rest of the sequence is never evaluated.
    return iterator().let { if (it.hasNext()) it.next() else null }
}

public fun <T, R> Sequence<T>.flatMap(transform: (T) -> Sequence<R>): Sequence<R> {
    return FlatteningSequence(this, transform, { it.iterator() })
}

/**
 * The generator's state lives in nextFunction, so iteration stops at its first null and is limited
 * to one pass.
 */
public fun <T : Any> generateSequence(nextFunction: () -> T?): Sequence<T> =
    GeneratorSequence(nextFunction, { nextFunction() }).constrainOnce()

public fun <T : Any> generateSequence(seed: T?, nextFunction: (T) -> T?): Sequence<T> =
    if (seed == null)
        /**
         * A null seed gives an empty sequence without ever calling nextFunction. Otherwise the
         * seed comes first, and iteration can restart from it.
         */
        EmptySequence
    else
        GeneratorSequence({ seed }, nextFunction)

public fun <T> iterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    // The iterator is both the scope and the completion of the coroutine, so the block only starts
    // running on the first hasNext or next.
    iterator.nextStep = block.createCoroutineUnintercepted(iterator, iterator)
    return iterator
}

public fun <T> Sequence<T>.last(): T {
    val iterator = iterator()
    if (!iterator.hasNext())
        throw NoSuchElementException("Sequence is empty.")
    // Walks to the end, so on an infinite sequence this never returns.
    var last = iterator.next()
    while (iterator.hasNext())
        last = iterator.next()
    return last
}

public fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> {
    return TransformingSequence(this, transform)
}

public fun <T, R : Any> Sequence<T>.mapNotNull(transform: (T) -> R?): Sequence<R> {
    return TransformingSequence(this, transform).filterNotNull()
}

public fun <T : Comparable<T>> Sequence<T>.maxOrNull(): T? {
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    var max = iterator.next()
    while (iterator.hasNext()) {
        val e = iterator.next()
        // Only a strictly greater element replaces max, so among equal maxima the first one is
        // kept.
        if (max < e) max = e
    }
    return max
}

public operator fun <T> Sequence<T>.plus(elements: Iterable<T>): Sequence<T> {
    // elements is iterated lazily, only after this sequence is exhausted.
    return sequenceOf(this, elements.asSequence()).flatten()
}

public operator fun <T> Sequence<T>.plus(element: T): Sequence<T> {
    return sequenceOf(this, sequenceOf(element)).flatten()
}

public fun <T> Sequence<T>.toList(): List<T> {
    val iterator = iterator()
    if (!iterator.hasNext())
        return emptyList()
    val element = iterator.next()
    if (!iterator.hasNext())
        // A single element goes into listOf, so short results skip the ArrayList.
        return listOf(element)
    val list = ArrayList<T>()
    list.add(element)
    while (iterator.hasNext())
        list.add(iterator.next())
    return list
}

public fun <T> Sequence<T>.toMutableList(): MutableList<T> {
    // Unlike toList, this always returns a new ArrayList, even when the sequence is empty.
    val list = ArrayList<T>()
    for (item in this) {
        list.add(item)
    }
    return list
}
