/*
 * Holds the app's shared constants: SharedPreferences keys grouped by feature, video resolution
 * labels, SOAP action identifiers, intent extra names, one-letter transaction status codes, error
 * codes and progress codes. The only logic is the five URI builders. Each one reads the server
 * address through SharedPreferencesHelper and appends a fixed service path, so all endpoints
 * follow that one stored value. Only the string values of the preference keys are persisted, and
 * the constant names are not, so renaming a constant is harmless but editing a value leaves data
 * saved under the old text unread.
 */
package com.garvira.android.app.eNetMessenger.helpers;

import android.content.SharedPreferences;

import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;

/**
 * Every member is static, so callers use the class name and never need an instance.
 */
public class Constants {

    public static final String AUDIO_DEVICE_LEVEL_OS_DEFAULT = "OS default";

    public static final String EMPTY_STRING = "";

    public static final String VITAL_INFO ="Vital Device is not Connected";

    public static final String FAVORITE = "Favorites";

    /**
     * The value is spelled the same as the constant name, so the same text can serve as a lookup
     * key.
     */
    public static final String DECRYPTED_GD_FORM_FILE_PATH = "DECRYPTED_GD_FORM_FILE_PATH";

    /**
     * A boolean-style preference key. The stored key text "ForceCamera1" differs from the constant
     * name, so any search through saved preferences must look for the value.
     */
    public static final String SHARED_PREFERENCES_FORCE_LEGACY_CAMERA = "ForceCamera1";

    /**
     * Feature switches for live streaming and the messenger follow. Each key's text is the
     * constant name without its prefix.
     */
    public static final String SHARED_PREFERENCES_ENABLE_LIVE_STREAMING = "EnableLiveStreaming";
    public static final String SHARED_PREFERENCES_FORCE_CIF = "ForceCIF";
    
    public static final String SHARED_PREFERENCES_ENABLE_MESSENGER = "EnableMessenger";
    public static final String SHARED_PREFERENCES_ENABLE_VIDEO_SWAPPING = "EnableVideoSwapping";
    public static final String SHARED_PREFERENCES_ENABLE_FLAG_SECURE = "EnableFlagSecure";
    
    public static final String SHARED_PREFERENCES_PRACK_TITLE = "PRACKTitle";

    /**
     * The tracking keys below store one tracked transaction's sender, receivers and destination,
     * with the destination position split into separate latitude and longitude entries.
     */
    public static final String SHARED_PREFERENCES_HAS_GPS_PERMISSION = "hasGpsCoordinatesPermission";
    public static final String SHARED_PREFERENCES_TRACKING_TRANSACTION_ID = "TRACKING_TRANSACTION_ID";
    public static final String SHARED_PREFERENCES_TRACKING_SENDER_ID = "TRACKING_SENDER_ID";
    public static final String SHARED_PREFERENCES_TRACKING_RECEIVING_IDS = "TRACKING_RECEIVING_IDS";
    public static final String SHARED_PREFERENCES_TRACKING_DESTINATION_ID = "TRACKING_DESTINATION_ID";
    public static final String SHARED_PREFERENCES_TRACKING_DESTINATION_LATITUDE = "TRACKING_DESTINATION_LATITUDE";
    public static final String SHARED_PREFERENCES_TRACKING_DESTINATION_LONGITUDE = "TRACKING_DESTINATION_LONGITUDE";
    
    /**
     * The stored text of every Bluetooth key carries a "BLUETOOTH_MRX_" prefix that the constant
     * names leave out.
     */
    public static final String SHARED_PREFERENCES_BLUETOOTH_ENABLE_SERVICE = "BLUETOOTH_MRX_ENABLE_SERVICE";
    
    /**
     * These keys hold preset message fields, such as destinations, subject, body, priority and
     * acknowledge request, together with an auto-send flag.
     */
    public static final String SHARED_PREFERENCES_BLUETOOTH_DESTINATIONS = "BLUETOOTH_MRX_DESTINATIONS";
    public static final String SHARED_PREFERENCES_BLUETOOTH_DESTINATION_IDS = "BLUETOOTH_MRX_DESTINATION_IDS";
    public static final String SHARED_PREFERENCES_BLUETOOTH_SUBJECT = "BLUETOOTH_MRX_SUBJECT";
    public static final String SHARED_PREFERENCES_BLUETOOTH_BODY = "BLUETOOTH_MRX_BODY";
    public static final String SHARED_PREFERENCES_BLUETOOTH_AUTO_SEND = "BLUETOOTH_MRX_AUTO_SEND";
    public static final String SHARED_PREFERENCES_BLUETOOTH_PRIORITY = "BLUETOOTH_MRX_PRIORITY";
    public static final String SHARED_PREFERENCES_BLUETOOTH_REQUEST_ACKNOWLEDGE = "BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE";
    
    /**
     * Account and transport settings for the live-streaming session are kept under
     * "Video"-prefixed keys, including its password.
     */
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_USERNAME = "VideoUsername";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_SIP_SERVER = "VideoSipServer";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_DISPLAY_NAME = "VideoDisplayName";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_PASSWORD = "VideoPassword";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_VIDEO_RESOLUTION = "VideoResolution";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_VIDEO_BITRATE = "VideoBitrate";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_DOMAIN = "VideoDomain";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_OUTBOUND_PROXY = "VideoOutboundProxy";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AUTHENTICATION_NAME = "VideoAuthenticationName";

    /**
     * Video codec switches. The audio switches follow, split into processing features and then
     * codecs.
     */
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_H264 = "VideoH264";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_VP8 = "VideoVP8";

    public static final String SHARED_PREFERENCES_LIVE_STREAMING_ANS = "AudioFeatureANS";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_CNG = "AudioFeatureCNG";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AEC = "AudioFeatureAEC";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_VAD = "AudioFeatureVAD";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AGC = "AudioFeatureAGC";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AMR = "AudioAmr";
    /**
     * The stored key is exactly "AudiAmrWb" and does not follow the "Audio" prefix of its
     * neighbours, so lookups must go through this constant rather than a rebuilt string.
     */
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AMR_WB = "AudiAmrWb";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_ILBC = "AudioIlbc";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_G722 = "AudioG722";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_G729 = "AudioG729";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_SPEEX_WB = "AudioSpeexWb";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_SPEEX = "AudioSpeex";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_ISAC_WB = "AudioIsacWb";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_ISAC_SWB = "AudioIsacSwb";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_GSM = "AudioGsm";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_OPUS = "AudioOpus";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_PCMU = "AudioPcmu";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_PCMA = "AudioPcma";
    /**
     * The SRTP policy, default speaker volume and audio device layer share the live-streaming
     * group but have no "Video" or "Audio" prefix.
     */
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_SRTP_POLICY = "SrtpPolicy";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_SPEAKER_VOLUME = "DefaultSpeakerVolume";
    public static final String SHARED_PREFERENCES_LIVE_STREAMING_AUDIO_DEVICE_LAYER = "AudioDeviceLayer";

    /**
     * Secure-messaging settings. Several stored keys do not match their constant names: sign-out
     * maps to "AppLocked" and "AppLockTimeoutInterval", and the admin password and alerts keys are
     * lower case.
     */
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_PHOTO_GALLERY_STATUS = "PhotoGallery";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_SERVER_ADDRESS = "ServerAddress";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_SIGN_OUT_TIMEOUT_INTERVAL = "AppLockTimeoutInterval";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_INCOMING_MESSAGE_STATUS = "DeleteIncomingMsgs";
    /**
     * Each deletion interval is stored apart from its unit, so the pair must be read together. A
     * value of 7 is only meaningful once its unit entry is known.
     */
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_INCOMING_MESSAGE_INTERVAL = "DeleteIncomingMsgsInterval";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_INCOMING_MESSAGE_INTERVAL_UNIT = "DeleteIncomingMsgsIntervalUnit";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_GPS_COORDINATES_STATUS = "AttachGPSCoordinates";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_AUDIT_TRAIL_STATUS = "AuditTrail";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_AUDIT_TRAIL_INTERVAL = "AuditTrailInterval";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_AUTO_REFRESH_MESSAGE_LOG_INTERVAL = "AutoRefreshMsgLogInterval";
    /**
     * This key ends in "Units" while the deletion unit keys end in "Unit", so copying one key's
     * pattern for another will miss the stored value.
     */
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_AUTO_REFRESH_MESSAGE_LOG_INTERVAL_UNIT = "AutoRefreshMsgLogIntervalUnits";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_AUTO_REFRESH_MESSAGE_LOG_STATUS = "AutoRefreshMsgLog";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_ALLOW_IMPORT_DEVICE_FILE = "DeviceFileImport";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_SIGN_OUT = "AppLocked";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DEFAULT_REQUEST_ACKNOWLEDGE = "DefaultRequestAcknowledge";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DEFAULT_PRIORITY = "DefaultPriority";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_SENT_MESSAGE_INTERVAL = "DeleteSentMsgsInterval";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_SENT_MESSAGE_STATUS = "DeleteSentMsgs";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DELETE_SENT_MESSAGE_INTERVAL_UNIT = "DeleteSentMsgsIntervalUnit";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DEFAULT_PICTURE_QUALITY = "PictureQuality";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_DEFAULT_VIDEO_QUALITY = "VideoQuality";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_ADMIN_PASSWORD = "adminpassword";
    public static final String SHARED_PREFERENCES_SECURE_MESSAGE_ALERT_STATUS = "alerts";

    /**
     * Resolution names kept as plain text labels, so matching them means comparing strings.
     */
    public static final String VIDEO_RESOLUTION_QCIF = "QCIF";
    public static final String VIDEO_RESOLUTION_CIF = "CIF";
    public static final String VIDEO_RESOLUTION_VGA = "VGA";
    public static final String VIDEO_RESOLUTION_XVGA = "XVGA";
    public static final String VIDEO_RESOLUTION_SVGA = "SVGA";
    public static final String VIDEO_RESOLUTION_720P = "720P";
    public static final String VIDEO_RESOLUTION_1080P = "1080P";

    /**
     * SOAP action identifiers. The service segment of each one matches one of the decode, contact,
     * device, facility or transaction paths built by the URI methods below.
     */
    public static final String SOAP_ACTION_GET_FILE_TYPE_LIST = "http://GD.GDServer.Services/DecodeServices/IDecodeService/GetFileTypeList";
    
    public static final String SOAP_ACTION_AUTHENTICATE_USER = "http://GD.GDServer.Services/HIPAAContactServices/IHIPAAContactService/av1";
    public static final String SOAP_ACTION_GET_ENCRYPTION_KEY = "http://GD.GDServer.Services/HIPAAContactServices/IHIPAAContactService/bv1";
    public static final String SOAP_ACTION_GET_DEVICE_LIST = "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/dv1";
    public static final String SOAP_ACTION_GET_DEVICE_FACILITY_LINK_LIST = "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/ev1";
    public static final String SOAP_ACTION_SEND_ANDROID_DEVICE_REGISTRATION_ID = "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hv1";
    public static final String SOAP_ACTION_UPDATE_DEVICE_INFO = "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0013";
    public static final String SOAP_ACTION_UNREGISTER_ANDROID_DEVICE_REGISTRATION_ID = "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/iv1";
    public static final String SOAP_ACTION_GET_FACILITY_LIST = "http://GD.GDServer.Services/HIPAAFacilityServices/IHIPAAFacilityService/cv1";
    public static final String SOAP_ACTION_SEND_TEXT_TRANSACTION_FOR_DEVICE = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/kv1";
    public static final String SOAP_ACTION_START_TRANSACTION_FOR_DEVICE = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/jv1";
    public static final String SOAP_ACTION_SEND_TEXT_AND_FILES_TRANSACTION_TO_DEVICES = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/yv1";
    public static final String SOAP_ACTION_GET_TEXT_TRANSACTION_FOR_DEVICE = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/ov1";
    public static final String SOAP_ACTION_GET_TRANSACTION_STATISTICS_BY_ID = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/wv1";
    public static final String SOAP_ACTION_SEND_FILE_TRANSACTION_FOR_DEVICE = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/mv1";
    public static final String SOAP_ACTION_SEND_MESSAGE_RECEIVED_STATUS_BY_ID = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/sv1";
    public static final String SOAP_ACTION_SEND_MESSAGE_REVIEWED_STATUS_BY_ID = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/uv1";
    public static final String SOAP_ACTION_SEND_MESSAGE_OPENED_STATUS_BY_ID = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/tv1";
    public static final String SOAP_ACTION_GET_LIST_OF_PENDING_TRANSACTION = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/nv1";
    public static final String SOAP_ACTION_GET_FILE_TRANSACTION_BY_ID_FOR_DEVICE = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/rv1";

    public static final String GENERAL_DEVICES = "GarviRa";

    /**
     * Builds the endpoint by plain concatenation with no separator check. For a stored address A
     * the result is A followed by "/Services/HIPAAContactService.svc". An address ending in "/"
     * therefore gives a doubled slash, and an empty address gives just the path.
     */
    public static String getContactServiceUri(SharedPreferences sharedPreferences) {
        return SharedPreferencesHelper.getSecureMessageServerAddress(sharedPreferences) + "/Services/HIPAAContactService.svc";
    }

    /**
     * Works the same way as the contact builder. The helper is called on every invocation and
     * nothing is cached here, so a changed server address applies to the next call.
     */
    public static String getFacilityServiceUri(SharedPreferences sharedPreferences) {
        return SharedPreferencesHelper.getSecureMessageServerAddress(sharedPreferences) + "/Services/HIPAAFacilityService.svc";
    }

    /**
     * If the helper returns null, Java string concatenation produces text that starts with "null"
     * rather than throwing.
     */
    public static String getDeviceServiceUri(SharedPreferences sharedPreferences) {
        return SharedPreferencesHelper.getSecureMessageServerAddress(sharedPreferences) + "/Services/HIPAADeviceService.svc";
    }

    /**
     * Works the same way with the transaction service path. Callers must pair this URI with the
     * transaction SOAP actions above.
     */
    public static String getTransactionServiceUri(SharedPreferences sharedPreferences) {
        return SharedPreferencesHelper.getSecureMessageServerAddress(sharedPreferences) + "/Services/HIPAATransactionService.svc";
    }

    /**
     * Works the same way with the decode path, which pairs with the file-type-list action.
     */
    public static String getDecodeServiceUri(SharedPreferences sharedPreferences) {
        return SharedPreferencesHelper.getSecureMessageServerAddress(sharedPreferences) + "/Services/DecodeService.svc";
    }


    /**
     * Intent extra names and a message-log filter. The constant EXTRA_ALL_MASSAGE carries the
     * value "ALL_MESSAGE".
     */
    public static final String EXTRA_INBOX = "INBOX";
    public static final String EXTRA_OUTBOX = "OUTBOX";
    public static final String EXTRA_ALL_MASSAGE = "ALL_MESSAGE";
    public static final String EXTRA_MESSAGE_LOG_FILTER = "MESSAGE_LOG_FILTER";
    /**
     * Transaction states are one-letter strings, so they must be compared with equals and not ==.
     * They are also case-sensitive, so "c" does not match completed.
     */
    public static final String STATUS_TYPE_TRANSACTION_REQUEST_RECEIVED = "R";
    public static final String STATUS_TYPE_TRANSACTION_FAILED = "F";
    public static final String STATUS_TYPE_TRANSACTION_IN_PROCESS = "P";
    public static final String STATUS_TYPE_TRANSACTION_STARTED = "S";
    public static final String STATUS_TYPE_TRANSACTION_COMPLETED = "C";

    // Error codes
    public static final String ERROR_FAILED_TO_CREATE_REQUEST = "2";
    /**
     * These codes are ints, unlike the string code "2" just above, so the two kinds cannot be
     * compared directly. Codes 7 to 11 cover authentication outcomes and 12 covers key retrieval.
     */
    public static final int ERROR_AUTHENTICATION_FAILED = 7;
    public static final int ERROR_AUTHENTICATION_FAILED_USERNAME_DOES_NOT_EXISTS = 8;
    public static final int ERROR_AUTHENTICATION_FAILED_INCORRECT_PASSWORD = 9;
    public static final int ERROR_AUTHENTICATION_FAILED_USER_LOCKED = 10;
    public static final int ERROR_AUTHENTICATION_FAILED_UNKNOWN = 11;
    public static final int ERROR_FAILED_GET_KEY = 12;
    /**
     * These codes have no public modifier, so only classes in the helpers package can use them.
     */
    static final int ERROR_GET_FACILITY_LIST_FOR_DEVICE = 13;
    static final int ERROR_GET_DEVICE_LIST_FOR_DEVICE = 14;
    static final int ERROR_GET_DEVICE_FACILITY_LINK_LIST_FOR_DEVICE = 15;
    static final int ERROR_UPDATE_DEVICE_FACILITY_LINK = 16;
    static final int ERROR_UPDATE_DESTINATION_INTO_DATABASE = 17;


    // Asynchronous task progress type
    public static final int PROGRESS_AUTHENTICATE_USER_COMPLETE = 1;
    /**
     * It stays distinct from the value 1 above, so a progress callback can tell the end of
     * authentication from the end of the destination list.
     */
    public static final int PROGRESS_GET_DESTINATION_LIST_COMPLETE = 2;

}
