package com.garvira.android.app.ebridge.helpers;

/**
 * Provides a method, <code>compare</code>, which can be used to compare
 * objects by the contents of strings they contain using a comparison
 * algorithm that orders strings in what most users would consider a more
 * "natural" order.
 * <p>
 * To compare Strings:
 * <pre>
 *    int result = NaturalOrderComparator.compare("foo1", "foo2");  // compare Strings
 * </pre>
 * To compare generic objects:
 * <pre>
 *    // Compare File objects according to their path names.
 *    int result = NaturalOrderComparator.compare(fileA, fileB);
 * </pre>
 * Objects to be compared are treated as strings using
 * their <code>toString</code> methods.
 */
public class NaturalOrderComparator {
    /**
     * Returns 0 past the end as a terminator, so an embedded NUL character also counts as end of
     * string.
     */
    private static char charAt(String s, int i) {
        if (i >= s.length())
            return 0;
        else
            return s.charAt(i);
    }


    /**
     * Both strings start at a digit run. The longer run wins, and for equal lengths the first
     * differing digit decides. For example, "123" vs "99" gives -1 at the first digit but +1
     * because "123" is longer.
     */
    private static int compareRight(String a, String b) {
        int bias = 0;
        int ia = 0;
        int ib = 0;

        // The longest run of digits wins.  That aside, the greatest
        // value wins, but we can't know that it will until we've scanned
        // both numbers to know that they have the same magnitude, so we
        // remember it in BIAS.
        for (; ; ia++, ib++) {
            char ca = charAt(a, ia);
            char cb = charAt(b, ib);

            if (!Character.isDigit(ca)) {
                if (!Character.isDigit(cb)) {
                    return bias;
                } else {
                    return -1;
                }
            } else {
                if (!Character.isDigit(cb)) {
                    return +1;
                }
            }

            if (ca < cb) {
                if (bias == 0) {
                    bias = -1;
                }
            } else if (ca > cb) {
                if (bias == 0) {
                    bias = +1;
                }
            } else if (ca == 0) {
                return bias; // end of numbers
            }
        }

    }

    /**
     * Null arguments throw from toString(). Comparison is by raw char values, so it is
     * case-sensitive: 'B' (66) sorts before 'a' (97).
     */
    public static int compare(Object o1, Object o2) {
        String a = o1.toString();
        String b = o2.toString();

        int ia = 0, ib = 0;
        int nza, nzb;
        char ca, cb;

        while (true) {
            nza = nzb = 0;           //nza and nzb count zeros

            ca = charAt(a, ia); //get next char in a
            cb = charAt(b, ib); //get next char in b

            //skip over leading spaces or zeros
            while (Character.isSpaceChar(ca) || ca == '0') {
                // A space resets the count, so only zeros after the last space are counted.
                if (ca == '0') {
                    nza++;           //count zeros/reset zeros count(nza)
                } else {
                    nza = 0;
                }
                ca = charAt(a, ++ia);
            }

            //skip over leading spaces or zeros
            while (Character.isSpaceChar(cb) || cb == '0') {
                if (cb == '0') {
                    nzb++;           //count zeros/reset zeros count(nzb)
                } else {
                    nzb = 0;
                }
                cb = charAt(b, ++ib);
            }

            // Process run of digits
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                // A 0 result means the runs match. The loop then steps through those same digits
                // one char at a time.
                int bias = compareRight(a.substring(ia), b.substring(ib));
                if (bias != 0) {
                    return bias;
                }
            }

            // Zero counts reset on every pass, so only zeros skipped at this final step count. "a"
            // vs "a0" gives -1, but "a01" vs "a1" gives 0.
            if (ca == 0 && cb == 0) {
                // The strings compare the same.  Finally
                // compare zero counts
                return nza - nzb;
            }

            if (ca < cb) {
                return -1;
            } else if (ca > cb) {
                return +1;
            }

            ++ia;
            ++ib;
        }
    }

}
