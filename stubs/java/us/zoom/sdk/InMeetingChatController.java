// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

public class InMeetingChatController {
    public enum MobileRTCWebinarChatPriviledge { All_Panelists, All_Panelists_And_Attendees }

    public enum MobileRTCWebinarPanelistChatPrivilege { Panelist_Chat_To_Panelists, Panelist_Chat_To_All }

    private MobileRTCWebinarChatPriviledge attendeeChat = MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees;

    public boolean isChatDisabled() {
        return false;
    }

    public MobileRTCSDKError allowAttendeeChat(MobileRTCWebinarChatPriviledge privilege) {
        attendeeChat = privilege;
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }
}
