// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import java.util.concurrent.CopyOnWriteArrayList;

public class SmsService {
    final CopyOnWriteArrayList<SmsListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(SmsListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(SmsListener listener) {
        listeners.remove(listener);
    }

    public String getRealNameAuthPrivacyURL() {
        return "";
    }
}
