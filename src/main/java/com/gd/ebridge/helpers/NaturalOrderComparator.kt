package com.gd.ebridge.helpers

object NaturalOrderComparator {
    /**
     * Returns the character of [text] at [i], or zero if [i] is past its end.
     */
    fun charAtOrZero(i: Int, text: String): Char {
        // Acts as a sentinel so a scan can run past the shorter string without bounds checks.
        return if (i >= text.length) 0.toChar() else text.get(i)
    }
}
