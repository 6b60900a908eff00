// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import java.util.List;

public interface SmsListener {
    void onNeedRealNameAuthMeetingNotification(List<MobileRTCSupportForeignCountry> supportCountryList,
            String privacyUrl, IZoomRetrieveSMSVerificationCodeHandler handler);

    void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError result,
            IZoomVerifySMSVerificationCodeHandler handler);

    void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError result);
}
