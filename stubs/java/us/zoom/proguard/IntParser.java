// Stand-in for a string helper of the video-meeting SDK (no registry serves it): the one member
// that CmmMachInfo calls.
package us.zoom.proguard;

public final class IntParser {
    private IntParser() {
    }

    /** The number in text, or defaultValue when text is null or no integer. */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
