// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts, joins and leaves meetings. A start or join reports CONNECTING at once and INMEETING on the
 * next turn of the main looper; a leave reports DISCONNECTING, then IDLE.
 */
public class MeetingService {
    public static final int USER_TYPE_API_USER = 99;
    public static final int USER_TYPE_ZOOM = 100;
    /** The meeting cloud's hosts: the screen name a meeting's host goes by, set as the back-end makes the meeting. */
    public static final Map<Long, String> hosts = new ConcurrentHashMap<>();

    private final CopyOnWriteArrayList<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MeetingSettingsHelper settings;
    private final InMeetingService inMeetingService = new InMeetingService(this);
    private final InviteRoomSystemHelper roomSystemHelper = new InviteRoomSystemHelper(this);
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private long meetingNumber;
    private long nextMeetingNumber = 81000000001L;
    private long nextUserId = 16778240L;

    MeetingService(MeetingSettingsHelper settings) {
        this.settings = settings;
    }

    InMeetingService getInMeetingService() {
        return inMeetingService;
    }

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    public long getCurrentRtcMeetingNumber() {
        return status == MeetingStatus.MEETING_STATUS_INMEETING ? meetingNumber : 0L;
    }

    public String getCurrentMeetingUrl() {
        return meetingNumber == 0L ? null : "https://meeting.invalid/j/" + meetingNumber;
    }

    public boolean isCurrentMeetingHost() {
        return inMeetingService.isMeetingHost();
    }

    public InviteRoomSystemHelper getInviteRoomSystemHelper() {
        return roomSystemHelper;
    }

    /**
     * The context is unused: the meeting lives only in this process's memory, with no connection
     * to a meeting service behind it.
     */
    public int startMeetingWithParams(Context context, StartMeetingParamsWithoutLogin params, StartMeetingOptions options) {
        if (params == null || params.zoomAccessToken == null || params.zoomAccessToken.isEmpty()) return 1;
        long number = parse(params.meetingNo);
        return enter(number == 0L ? nextMeetingNumber++ : number, params.displayName, true, options);
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        long number = params == null ? 0L : parse(params.meetingNo);
        if (number == 0L) return 1;
        return enter(number, params.displayName, false, options);
    }

    public void leaveCurrentMeeting(boolean end) {
        if (status == MeetingStatus.MEETING_STATUS_IDLE || status == MeetingStatus.MEETING_STATUS_DISCONNECTING) return;
        setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING);
        handler.post(() -> {
            inMeetingService.exit();
            meetingNumber = 0L;
            setStatus(MeetingStatus.MEETING_STATUS_IDLE);
        });
    }

    boolean admitRoomSystem(RoomSystemDevice device) {
        if (status != MeetingStatus.MEETING_STATUS_INMEETING || device == null) return false;
        inMeetingService.addUser(nextUserId++, device.name, false);
        inMeetingService.fireUsersJoined();
        return true;
    }

    private int enter(long number, String displayName, boolean host, MeetingOptions options) {
        if (status != MeetingStatus.MEETING_STATUS_IDLE) return 1;
        meetingNumber = number;
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
        boolean videoOn = !(options != null && options.no_video) && !settings.isTurnOffMyVideoWhenJoinMeetingEnabled();
        boolean muted = settings.isMuteMyMicrophoneWhenJoinMeetingEnabled();
        handler.post(() -> {
            if (status != MeetingStatus.MEETING_STATUS_CONNECTING) return;
            long myId = nextUserId++;
            inMeetingService.enter(number, myId, displayName, host, videoOn, muted);
            // A joiner meets the host who started the meeting there.
            if (!host) inMeetingService.addUser(nextUserId++, hosts.getOrDefault(number, "Host"), true);
            setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
            inMeetingService.fireUsersJoined();
        });
        return 0;
    }

    private void setStatus(MeetingStatus newStatus) {
        status = newStatus;
        for (MeetingServiceListener listener : listeners) listener.onMeetingStatusChanged(newStatus, 0, 0);
    }

    private static long parse(String number) {
        try {
            return number == null ? 0L : Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
