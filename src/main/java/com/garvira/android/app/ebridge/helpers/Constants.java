/*
 * Holds string constants shared across the app: intent extra strings, fixed user-facing text,
 * SharedPreferences keys grouped by feature, video resolution names and a few labels. Only the
 * string values matter at run time. Preference keys are saved with the settings, so changing a
 * value leaves previously stored settings under the old key, while renaming the Java constant
 * leaves stored data untouched.
 */
package com.garvira.android.app.ebridge.helpers;

public class Constants {

    public static final String DECRYPTED_GD_FORM_FILE_PATH = "DECRYPTED_GD_FORM_FILE_PATH";

    /**
     * Extras are matched by exact string, so the sender and the receiver must both use these
     * constants.
     */
    public static final String EXTRA_MESSAGE_LOG_FILTER = "MESSAGE_LOG_FILTER";
    public static final String EXTRA_ALL_MASSAGE = "ALL_MESSAGE";
    public static final String EXTRA_INBOX = "INBOX";
    public static final String EXTRA_OUTBOX = "OUTBOX";


    /**
     * Hard-coded literals rather than resources, so this text is not localized by the platform.
     */
    public static final String VITAL_INFO = "Vital Device is not Connected";
    public static final String AUDIO_DEVICE_LEVEL_OS_DEFAULT = "OS default";

    /**
     * Shared preferences key start
     */
    public static final String SHARED_PREFERENCES_ENABLE_MESSENGER = "EnableMessenger";
    /**
     * Each audio feature and codec has its own key. Values must stay distinct within one
     * preferences file, or two settings would read and write the same entry.
     */
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AEC = "AudioFeatureAEC";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AGC = "AudioFeatureAGC";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_ANS = "AudioFeatureANS";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_VAD = "AudioFeatureVAD";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_CNG = "AudioFeatureCNG";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AUDIO_DEVICE_LAYER = "AudioDeviceLayer";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_OPUS = "AudioOpus";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_PCMA = "AudioPcma";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_PCMU = "AudioPcmu";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_G722 = "AudioG722";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_ILBC = "AudioIlbc";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AMR = "AudioAmr";
    /**
     * Unlike its neighbours this value begins with Audi, not Audio. Code must go through this
     * constant, because the literal shown is the key that is stored.
     */
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AMR_WB = "AudiAmrWb";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_SPEEX = "AudioSpeex";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_SPEEX_WB = "AudioSpeexWb";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_ISAC_WB = "AudioIsacWb";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_ISAC_SWB = "AudioIsacSwb";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_G729 = "AudioG729";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_GSM = "AudioGsm";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_SRTP_POLICY = "SrtpPolicy";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_SPEAKER_VOLUME = "DefaultSpeakerVolume";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_H264 = "VideoH264";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_VP8 = "VideoVP8";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_VIDEO_BITRATE = "VideoBitrate";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_VIDEO_RESOLUTION = "VideoResolution";
    /**
     * Resolution names without the SHARED_PREFERENCES_ prefix, listed from QCIF up to 1080P;
     * string comparisons against them are case-sensitive.
     */
    public static final String VIDEO_RESOLUTION_QCIF = "QCIF";
    public static final String VIDEO_RESOLUTION_CIF = "CIF";
    public static final String VIDEO_RESOLUTION_VGA = "VGA";
    public static final String VIDEO_RESOLUTION_SVGA = "SVGA";
    public static final String VIDEO_RESOLUTION_XVGA = "XVGA";
    public static final String VIDEO_RESOLUTION_720P = "720P";
    public static final String VIDEO_RESOLUTION_1080P = "1080P";
    public static final String SHARED_PREFERENCES_FORCE_CIF = "ForceCIF";
    /**
     * The stored key is the value ForceCamera1, whatever the constant is called.
     */
    public static final String SHARED_PREFERENCES_FORCE_LEGACY_CAMERA = "ForceCamera1";
    public static final String SHARED_PREFERENCES_ENABLE_FLAG_SECURE = "EnableFlagSecure";
    public static final String SHARED_PREFERENCES_ENABLE_VIDEO_SWAPPING = "EnableVideoSwapping";

    /**
     * A camelCase key; keys are case-sensitive, so this exact spelling must be used.
     */
    public static final String SHARED_PREFERENCES_HAS_GPS_PERMISSION = "hasGpsCoordinatesPermission";

    /**
     * Secure messaging settings
     */
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_ADMIN_PASSWORD = "adminpassword";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_ALERT_STATUS = "alerts";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_ALLOW_IMPORT_DEVICE_FILE = "DeviceFileImport";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_AUDIT_TRAIL_STATUS = "AuditTrail";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_AUDIT_TRAIL_INTERVAL = "AuditTrailInterval";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DEFAULT_PRIORITY = "DefaultPriority";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DEFAULT_REQUEST_ACKNOWLEDGE = "DefaultRequestAcknowledge";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DEFAULT_VIDEO_QUALITY = "VideoQuality";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DEFAULT_PICTURE_QUALITY = "PictureQuality";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_GPS_COORDINATES_STATUS = "AttachGPSCoordinates";
    /**
     * Stored under AppLocked and AppLockTimeoutInterval, not under names containing sign out.
     */
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_SIGN_OUT = "AppLocked";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_SIGN_OUT_TIMEOUT_INTERVAL = "AppLockTimeoutInterval";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_AUTO_REFRESH_MESSAGE_LOG_STATUS = "AutoRefreshMsgLog";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_AUTO_REFRESH_MESSAGE_LOG_INTERVAL = "AutoRefreshMsgLogInterval";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_AUTO_REFRESH_MESSAGE_LOG_INTERVAL_UNIT = "AutoRefreshMsgLogIntervalUnits";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_INCOMING_MESSAGE_STATUS = "DeleteIncomingMsgs";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_INCOMING_MESSAGE_INTERVAL = "DeleteIncomingMsgsInterval";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_INCOMING_MESSAGE_INTERVAL_UNIT = "DeleteIncomingMsgsIntervalUnit";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_SENT_MESSAGE_STATUS = "DeleteSentMsgs";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_SENT_MESSAGE_INTERVAL = "DeleteSentMsgsInterval";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_SENT_MESSAGE_INTERVAL_UNIT = "DeleteSentMsgsIntervalUnit";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_PHOTO_GALLERY_STATUS = "PhotoGallery";

    public static final String SHARED_PREFERENCES_PRACK_TITLE = "PRACKTitle";

    /**
     * Bluetooth MRX auto send settings
     */
    public static final String SHARED_PREFERENCES_BLUETOOTH_ENABLE_SERVICE = "BLUETOOTH_MRX_ENABLE_SERVICE";
    /**
     * These keys all use the upper-case BLUETOOTH_MRX_ form, which keeps them apart from the
     * mixed-case keys above, since lookups are case-sensitive.
     */
    public static final String SHARED_PREFERENCES_BLUETOOTH_DESTINATIONS = "BLUETOOTH_MRX_DESTINATIONS";
    public static final String SHARED_PREFERENCES_BLUETOOTH_DESTINATION_IDS = "BLUETOOTH_MRX_DESTINATION_IDS";
    public static final String SHARED_PREFERENCES_BLUETOOTH_SUBJECT = "BLUETOOTH_MRX_SUBJECT";
    public static final String SHARED_PREFERENCES_BLUETOOTH_BODY = "BLUETOOTH_MRX_BODY";
    public static final String SHARED_PREFERENCES_BLUETOOTH_PRIORITY = "BLUETOOTH_MRX_PRIORITY";
    public static final String SHARED_PREFERENCES_BLUETOOTH_REQUEST_ACKNOWLEDGE = "BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE";
    public static final String SHARED_PREFERENCES_BLUETOOTH_AUTO_SEND = "BLUETOOTH_MRX_AUTO_SEND";

    /**
     * Shared preferences key end
     */

    public static final String EMPTY_STRING = "";

    /**
     * Plain labels placed after the preference-key block.
     */
    public static final String GENERAL_DEVICES = "GarviRa";
    public static final String FAVORITE = "Favorites";

}
