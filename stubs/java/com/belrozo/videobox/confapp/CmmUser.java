// Stand-in for an internal class of the video-meeting SDK (no registry serves it): only the members
// the program calls, answered from the us.zoom.sdk stand-in.
package com.belrozo.videobox.confapp;

/** One user of the current meeting, as the meeting keeps it. */
public class CmmUser {
    private final long nodeId;
    private final String screenName;

    public CmmUser(long nodeId, String screenName) {
        this.nodeId = nodeId;
        this.screenName = screenName;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getScreenName() {
        return screenName;
    }
}
