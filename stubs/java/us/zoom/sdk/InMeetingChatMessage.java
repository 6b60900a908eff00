// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

public class InMeetingChatMessage {
    public long senderUserId;
    public String content;
}
