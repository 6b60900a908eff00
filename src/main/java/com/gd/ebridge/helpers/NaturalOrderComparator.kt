package com.gd.ebridge.helpers

object NaturalOrderComparator {
    /**
     * Returns the character of [astr] at [i], or zero if [i] is past its end.
     */
    fun charAtOrZero(i: Int, astr: String): Char {
        // Acts as a sentinel so a scan can run past the shorter string without bounds checks.
        return if (i >= astr.length) 0.toChar() else astr.get(i)
    }
}
