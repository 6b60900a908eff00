package us.zoom.component.businessline.meeting.api

/**
 * Meeting state
 */
enum class IZmMeetingState {
    /**
     * Initial state.
     */
    Idle,

    /**
     * The state of meeting upcoming.
     */
    Preparing,

    Prepared,

    /**
     * Leaving meeting.
     */
    Leaving,

    /**
     * Leaved meeting.
     */
    Leaved;

    companion object {
        fun nameOfOrdinal(ordinal: Int): String {
            // Out-of-range ordinals such as -1 or 5 return the fallback text instead of throwing.
            return values().getOrNull(ordinal)?.name ?: "Error! Invalid Ordinal"
        }
    }
}
