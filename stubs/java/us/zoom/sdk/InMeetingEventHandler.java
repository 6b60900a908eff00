// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

public interface InMeetingEventHandler {
    boolean setMeetingNamePassword(String displayName, String password, boolean cancel);

    boolean setRegisterWebinarInfo(String name, String email, boolean cancel);

    void endOtherMeeting();
}
