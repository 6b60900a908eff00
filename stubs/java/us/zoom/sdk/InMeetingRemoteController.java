// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingRemoteController {
    public interface InMeetingRemoteControlListener {
        void remoteControlStarted(long userId);
    }

    private final CopyOnWriteArrayList<InMeetingRemoteControlListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(InMeetingRemoteControlListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(InMeetingRemoteControlListener listener) {
        listeners.remove(listener);
    }

    public boolean hasRemoteControlPrivilegeWithUserId(long userId) {
        return false;
    }

    public boolean isRemoteController() {
        return false;
    }
}
