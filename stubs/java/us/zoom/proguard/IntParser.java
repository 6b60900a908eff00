// Stand-in for a string helper of the video-meeting SDK (no registry serves it): the one member
// that CmmMachInfo calls.
package us.zoom.proguard;

public final class IntParser {
    private IntParser() {
    }

    /** The number in s, or defaultValue when s is null or no integer. */
    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
