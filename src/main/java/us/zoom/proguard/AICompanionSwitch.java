/*
 * Answers a user's request to switch AI Companion features on or off. agree or decline sends the
 * decision through the AICompanionRequester for the stored session and requesting user, then
 * converts the native result code to a MobileRTCSDKError. When an agree that turns features on
 * succeeds, it also records in shared meeting storage which of smart summary and AI Companion this
 * user started.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManagerForJava;

import us.zoom.internal.jni.helper.ZoomMeetingSDKAICompanionHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKSmartSummaryHelper;
import us.zoom.sdk.InMeetingAICompanionController;
import us.zoom.sdk.MobileRTCSDKError;

public class AICompanionSwitch implements InMeetingAICompanionController.IAICompanionFeatureSwitchHandler {

    private long requestUserId;

    private boolean turnOn;

    @NonNull
    private final String sessionId;

    @NonNull
    private final AICompanionRequester requester;

    public AICompanionSwitch(long requestUserId,
                             boolean turnOn,
                             @NonNull String sessionId,
                             @NonNull AICompanionRequester requester) {
        this.requestUserId = requestUserId;
        this.turnOn = turnOn;
        this.sessionId = sessionId;
        this.requester = requester;
    }

    @Override
    public MobileRTCSDKError agree(boolean enableReminder) {
        // Action code 2 means turn on and 1 means turn off; the boolean true marks agreement, and
        // enableReminder is passed through.
        int result = requester.request(sessionId, requestUserId, toActionCode(turnOn), true , enableReminder);

        if (SdkErrorUtils.isSuccess(result) && turnOn) {
            // Each feature is checked on its own, and its started-by-myself flag is set only when
            // that helper's status is not 2.
            if (ZoomMeetingSDKSmartSummaryHelper.getInstance().getStatus() != 2) {
                ConfMultiInstStorageManagerForJava.getSharedStorage().setSummaryStartedByMySelf(true);
            }
            if (ZoomMeetingSDKAICompanionHelper.getInstance().getStatus() != 2) {
                ConfMultiInstStorageManagerForJava.getSharedStorage().setAICompinoinStartedByMySelf(true);
            }
        }

        return SdkErrorUtils.toSdkError(result, "agree");
    }

    private int toActionCode(boolean turnOn) {
        return turnOn ? 2 : 1;
    }

    @Override
    public MobileRTCSDKError decline() {
        // Decline sends the same action code with agreement and reminder both false, and it
        // changes no shared storage.
        int result = requester.request(sessionId, requestUserId, toActionCode(turnOn), false , false);
        return SdkErrorUtils.toSdkError(result, "decline");
    }

    @Override
    public long getRequestUserID() {
        return requestUserId;
    }

    @Override
    public boolean isTurnOn() {
        return turnOn;
    }

}
