// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

/** Dials a room system into the current meeting; the stand-in admits it as a user. */
public class InviteRoomSystemHelper {
    private final MeetingService meetingService;

    InviteRoomSystemHelper(MeetingService meetingService) {
        this.meetingService = meetingService;
    }

    public boolean callOutRoomSystem(RoomSystemDevice device) {
        return meetingService.admitRoomSystem(device);
    }
}
