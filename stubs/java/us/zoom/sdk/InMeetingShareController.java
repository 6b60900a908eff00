// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingShareController {
    public interface InMeetingShareListener {
        void onShareActiveUser(long userId);
    }

    private final InMeetingService service;
    private final CopyOnWriteArrayList<InMeetingShareListener> listeners = new CopyOnWriteArrayList<>();
    private long sharingUserId = -1L;
    private boolean sharingScreen;

    InMeetingShareController(InMeetingService service) {
        this.service = service;
    }

    public void addListener(InMeetingShareListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(InMeetingShareListener listener) {
        listeners.remove(listener);
    }

    public boolean isOtherSharing() {
        return sharingUserId > 0 && !service.isMyself(sharingUserId);
    }

    public boolean isSharingOut() {
        return sharingUserId > 0 && service.isMyself(sharingUserId);
    }

    public boolean isSharingScreen() {
        return isSharingOut() && sharingScreen;
    }

    long getSharingUserId() {
        return sharingUserId;
    }

    public boolean isSenderSupportAnnotation(long userId) {
        return userId > 0 && userId == sharingUserId;
    }

    public MobileRTCSDKError startShareViewSession() {
        return startSession(false);
    }

    /**
     * The screen-capture intent is ignored: the SDK uses it to capture the device screen, while
     * this stub only records the local user as the sharer.
     */
    public MobileRTCSDKError startShareScreenSession(Intent intent) {
        return startSession(true);
    }

    /**
     * The view passed in is ignored; nothing is rendered or sent, and only the sharer state is
     * checked.
     */
    public MobileRTCSDKError startShareViewContent(MobileRTCShareView shareView) {
        return isSharingOut() ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    public MobileRTCSDKError startShareScreenContent() {
        return isSharingScreen() ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    public MobileRTCSDKError stopShareView() {
        return stopShare();
    }

    public MobileRTCSDKError stopShareScreen() {
        return stopShare();
    }

    private MobileRTCSDKError startSession(boolean screen) {
        if (!service.isMeetingConnected() || isOtherSharing()) return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        sharingScreen = screen;
        setSharingUser(service.getMyUserID());
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    private MobileRTCSDKError stopShare() {
        if (!isSharingOut()) return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        setSharingUser(-1L);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    void setSharingUser(long userId) {
        sharingUserId = userId;
        for (InMeetingShareListener listener : listeners) listener.onShareActiveUser(userId);
    }
}
