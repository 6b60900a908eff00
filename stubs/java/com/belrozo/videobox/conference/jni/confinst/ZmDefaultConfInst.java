// Stand-in for an internal class of the video-meeting SDK (no registry serves it): only the members
// the program calls, answered from the us.zoom.sdk stand-in.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmUser;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.ZoomSDK;

/** The current meeting instance: looks its users up by id. */
public class ZmDefaultConfInst {
    private static final ZmDefaultConfInst INSTANCE = new ZmDefaultConfInst();

    public static ZmDefaultConfInst getBaseDefaultConfInst() {
        return INSTANCE;
    }

    public CmmUser getUserById(long userId) {
        InMeetingService service = ZoomSDK.getInstance().getInMeetingService();
        InMeetingUserInfo info = service == null ? null : service.getUserInfoById(userId);
        return info == null ? null : new CmmUser(info.getUserId(), info.getUserName());
    }

    public CmmUser getMyself() {
        InMeetingService service = ZoomSDK.getInstance().getInMeetingService();
        return service == null ? null : getUserById(service.getMyUserID());
    }
}
