// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the video units shown in one video view: user id (0 active speaker, -1 preview) to placement. */
public class MobileRTCVideoViewManager {
    public static final long ACTIVE_UNIT = 0L;
    public static final long PREVIEW_UNIT = -1L;

    private final Map<Long, MobileRTCRenderInfo> units = new LinkedHashMap<>();
    private long shareUserId = -1L;

    public boolean addAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo info) {
        units.put(userId, info);
        return true;
    }

    public boolean addActiveVideoUnit(MobileRTCVideoUnitRenderInfo info) {
        units.put(ACTIVE_UNIT, info);
        return true;
    }

    public boolean addPreviewVideoUnit(MobileRTCVideoUnitRenderInfo info) {
        units.put(PREVIEW_UNIT, info);
        return true;
    }

    public boolean addShareVideoUnit(long userId, MobileRTCRenderInfo info) {
        shareUserId = userId;
        return true;
    }

    public void removeShareVideoUnit() {
        shareUserId = -1L;
    }

    public void removeAllVideoUnits() {
        units.clear();
        shareUserId = -1L;
    }

    public Map<Long, MobileRTCRenderInfo> getVideoUnits() {
        return units;
    }

    public long getShareUserId() {
        return shareUserId;
    }
}
