/*
 * Keeps the app's settings in an Android SharedPreferences store. Most of the code is static
 * getter and saver pairs, each tied to one private key constant; an instance wrapper at the end
 * offers generic put, get and delete by any key. Static getters take the preferences object from
 * the caller and return a fixed fallback when it is null, and static savers return false then.
 * Savers write through commit, so the caller learns whether the write reached storage. Several
 * strings go through GdUtils on save and through GdUtils.decryptString on read, so they must be
 * written only through their matching saver, and the reset methods need a non-null store.
 */
package com.garvira.android.app.eNetMessenger.data;

import android.content.SharedPreferences;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.devices.Priority;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

/**
 * Holds no static state, so every static method works only on the SharedPreferences the caller
 * passes in. An instance is needed only for the key-generic put and get methods near the end,
 * which share the single field set by the constructor.
 */
public class SharedPreferencesHelper {

    /**
     * Keys for the live-streaming codec and audio feature toggles. The string values, not the
     * constant names, are what is stored on disk. Changing a string therefore orphans values
     * already saved under the old key, while renaming a constant changes nothing stored.
     */
    private static final String PREF_AUDIO_G722 = "AudioG722";
    private static final String PREF_AUDIO_G729 = "AudioG729";
    private static final String PREF_AUDIO_AMR = "AudioAmr";
    private static final String PREF_AUDI_AMR_WB = "AudiAmrWb";
    private static final String PREF_AUDIO_PCMU = "AudioPcmu";
    private static final String PREF_AUDIO_PCMA = "AudioPcma";
    private static final String PREF_AUDIO_GSM = "AudioGsm";
    private static final String PREF_AUDIO_SPEEX = "AudioSpeex";
    private static final String PREF_AUDIO_SPEEX_WB = "AudioSpeexWb";
    private static final String PREF_AUDIO_ILBC = "AudioIlbc";
    private static final String PREF_AUDIO_ISAC_WB = "AudioIsacWb";
    private static final String PREF_AUDIO_ISAC_SWB = "AudioIsacSwb";
    private static final String PREF_AUDIO_OPUS = "AudioOpus";
    private static final String PREF_VIDEO_H264 = "VideoH264";
    private static final String PREF_VIDEO_VP8 = "VideoVP8";
    private static final String PREF_AUDIO_FEATURE_AEC = "AudioFeatureAEC";
    private static final String PREF_AUDIO_FEATURE_VAD = "AudioFeatureVAD";
    private static final String PREF_AUDIO_FEATURE_CNG = "AudioFeatureCNG";
    private static final String PREF_AUDIO_FEATURE_AGC = "AudioFeatureAGC";
    private static final String PREF_AUDIO_FEATURE_ANS = "AudioFeatureANS";
    private static final String PREF_AUDIO_DEVICE_LAYER = "AudioDeviceLayer";

    /**
     * Keys for the live-streaming account, media and security settings. Each key must always hold
     * one type, because SharedPreferences throws ClassCastException when, for example, getInt
     * reads a key that was written with putString.
     */
    private static final String PREF_ENABLE_LIVE_STREAMING = "EnableLiveStreaming";
    private static final String PREF_LIVE_STREAMING_NAME = "VideoDisplayName";
    private static final String PREF_LIVE_STREAMING_USERNAME = "VideoUsername";
    private static final String PREF_LIVE_STREAMING_PASSWORD = "VideoPassword";
    private static final String PREF_LIVE_STREAMING_DOMAIN = "VideoDomain";
    private static final String PREF_LIVE_STREAMING_AUTHENTICATION_NAME = "VideoAuthenticationName";
    private static final String PREF_LIVE_STREAMING_SIP_SERVER = "VideoSipServer";
    private static final String PREF_LIVE_STREAMING_OUTBOUND_PROXY = "VideoOutboundProxy";
    private static final String PREF_VIDEO_RESOLUTION = "VideoResolution";
    private static final String PREF_LIVE_STREAMING_VP9 = "LIVE_STREAMING_VP9";
    private static final String PREF_LIVE_STREAMING_I420 = "LIVE_STREAMING_I420";
    private static final String PREF_VIDEO_BITRATE = "VideoBitrate";
    private static final String PREF_DEFAULT_SPEAKER_VOLUME = "DefaultSpeakerVolume";
    private static final String PREF_SRTP_POLICY = "SrtpPolicy";

    /**
     * Feature switches for secure messaging, device file import, the Bluetooth MRX service and the
     * secure window flag, all stored as booleans.
     */
    private static final String PREF_ENABLE_SECURE_MSG = "EnableMessenger";
    private static final String PREF_ALLOW_IMPORT_DEVICE_FILES = "DeviceFileImport";
    private static final String PREF_BLUETOOTH_MRX_ENABLE_SERVICE = "BLUETOOTH_MRX_ENABLE_SERVICE";
    private static final String PREF_ENABLE_FLAG_SECURE = "EnableFlagSecure";

    /**
     * The lock flag is written by saveSecureMessageSignOutStatus and read by
     * getSecureMessageAppLockStatus. The timeout interval is an int that
     * resetSecureMessageSecurity removes, while the flag itself is not removed there.
     */
    private static final String PREF_IS_APP_LOCKED = "AppLocked";
    private static final String PREF_APP_LOCK_TIMEOUT_INTERVAL = "AppLockTimeoutInterval";
    /**
     * Holds the admin password in the form produced by GdUtils.encryptStringV2, or nothing if it
     * was never saved.
     */
    private static final String PREF_ADMIN_PASSWORD = "adminpassword";
    /**
     * The getter for this key always passes what it reads through GdUtils.decryptString before
     * returning it.
     */
    private static final String PREF_SERVER_ADDRESS = "ServerAddress";

    /**
     * Audit trail flag and interval, both removed by resetSecureMessageSecurity so they read false
     * and 0 afterwards.
     */
    private static final String PREF_AUDIT_TRAIL = "AuditTrail";
    private static final String PREF_AUDIT_TRAIL_INTERVAL = "AuditTrailInterval";

    /**
     * Gallery setting, which reads true whenever it is unset.
     */
    private static final String PREF_IMAGE_GALLERY = "PhotoGallery";

    /**
     * Sent-message deletion flag, interval and interval unit. The unit is a plain int whose
     * default is 3, and its meaning is left to the callers.
     */
    private static final String PREF_DELETE_SENT_MSGS = "DeleteSentMsgs";
    private static final String PREF_DELETE_SENT_MSGS_INTERVAL = "DeleteSentMsgsInterval";
    private static final String PREF_DELETE_SENT_MSGS_INTERVAL_UNIT = "DeleteSentMsgsIntervalUnit";

    /**
     * Incoming-message counterparts of the sent-message keys, with the same defaults except for
     * the handling of a stored zero interval.
     */
    private static final String PREF_DELETE_INCOMING_MSGS = "DeleteIncomingMsgs";
    private static final String PREF_DELETE_INCOMING_MSGS_INTERVAL = "DeleteIncomingMsgsInterval";
    private static final String PREF_DELETE_INCOMING_MSGS_INTERVAL_UNIT = "DeleteIncomingMsgsIntervalUnit";

    /**
     * Auto-refresh settings for the message log, removed together by resetMessageLogSettings.
     */
    private static final String PREF_AUTO_REFRESH_MSG_LOG = "AutoRefreshMsgLog";
    private static final String PREF_AUTO_REFRESH_MSG_LOG_INTERVAL = "AutoRefreshMsgLogInterval";
    private static final String PREF_AUTO_REFRESH_MSG_LOG_INTERVAL_UNITS = "AutoRefreshMsgLogIntervalUnits";

    /**
     * Defaults applied to new messages, removed together by resetMessageDefaultSettings.
     * PREF_SHOW_ALERTS is not part of that reset and keeps its saved value.
     */
    private static final String PREF_DEFAULT_PRIORITY = "DefaultPriority";
    private static final String PREF_DEFAULT_REQUEST_ACKNOWLEDGE = "DefaultRequestAcknowledge";
    private static final String PREF_ATTACH_GPS_COORDINATE = "AttachGPSCoordinates";
    private static final String PREF_PICTURE_QUALITY = "PictureQuality";
    private static final String PREF_VIDEO_QUALITY = "VideoQuality";
    private static final String PREF_SHOW_ALERTS = "alerts";

    /**
     * A saved boolean recording storage access. Reading it does not query the system's permission
     * state.
     */
    private static final String PREF_HAS_STORAGE_PERMISSION = "hasStoragePermission";

    /**
     * Boolean switch read by getForceLegacyCamera, false unless saved.
     */
    private static final String PREF_FORCE_CAMERA_LEGACY = "ForceCamera1";

    /**
     * Boolean recording GPS coordinate access, which reads true until false is saved.
     */
    private static final String PREF_HAS_GPS_COORDINATES_PERMISSION = "hasGpsCoordinatesPermission";

    /**
     * Keys for the Bluetooth MRX message template. Destinations, destination IDs, subject and body
     * are stored encrypted, while the priority and the acknowledge flag are stored in plain form.
     */
    private static final String PREF_BLUETOOTH_MRX_AUTO_SEND = "BLUETOOTH_MRX_AUTO_SEND";
    private static final String PREF_BLUETOOTH_MRX_DESTINATIONS = "BLUETOOTH_MRX_DESTINATIONS";
    private static final String PREF_BLUETOOTH_MRX_DESTINATION_IDS = "BLUETOOTH_MRX_DESTINATION_IDS";
    private static final String PREF_BLUETOOTH_MRX_SUBJECT = "BLUETOOTH_MRX_SUBJECT";
    private static final String PREF_BLUETOOTH_MRX_PRIORITY = "BLUETOOTH_MRX_PRIORITY";
    private static final String PREF_BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE = "BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE";
    private static final String PREF_BLUETOOTH_MRX_BODY = "BLUETOOTH_MRX_BODY";

    /**
     * Tracking keys, all stored as encrypted strings, latitude and longitude included.
     * clearTrackingPreferences removes them in one batch.
     */
    private static final String PREF_TRACKING_TRANSACTION_ID = "TRACKING_TRANSACTION_ID";
    private static final String PREF_TRACKING_RECEIVING_IDS = "TRACKING_RECEIVING_IDS";
    private static final String PREF_TRACKING_DESTINATION_ID = "TRACKING_DESTINATION_ID";
    private static final String PREF_TRACKING_SENDER_ID = "TRACKING_SENDER_ID";
    private static final String PREF_TRACKING_DESTINATION_LATITUDE = "TRACKING_DESTINATION_LATITUDE";
    private static final String PREF_TRACKING_DESTINATION_LONGITUDE = "TRACKING_DESTINATION_LONGITUDE";

    // Permissions
    public static boolean getStoragePermission(SharedPreferences pref) {
        // Returns the saved flag. An unset key and a null pref both give false.
        if (pref != null)
            return pref.getBoolean(PREF_HAS_STORAGE_PERMISSION, false);
        else
            return false;
    }

    /**
     * commit writes synchronously and returns true only when the change reached persistent
     * storage. A null pref gives false and nothing is written.
     */
    public static boolean saveStoragePermission(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_HAS_STORAGE_PERMISSION, value).commit();
        else
            return false;
    }

    /**
     * False when unset or when pref is null, so the legacy camera path is off until true is saved.
     */
    public static boolean getForceLegacyCamera(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_FORCE_CAMERA_LEGACY, false);
        else
            return false;
    }

    /**
     * Synchronous write. Callers can use the returned boolean to detect a failed save.
     */
    public static boolean saveForceLegacyCamera(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_FORCE_CAMERA_LEGACY, value).commit();
        else
            return false;
    }

    /**
     * Defaults to true both for an unset key and for a null pref, so a fresh install reads as
     * granted until false is saved.
     */
    public static boolean getGpsCoordinatesPermission(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_HAS_GPS_COORDINATES_PERMISSION, true);
        else
            return true;
    }

    /**
     * Unlike the getter, a null pref makes this return false, and that false means the write did
     * not happen, not a permission value.
     */
    public static boolean saveGpsCoordinatesPermission(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_HAS_GPS_COORDINATES_PERMISSION, value).commit();
        else
            return false;
    }

    // Secure Messenger
    public static boolean getSecureMessageEnabled(SharedPreferences pref) {
        // An unset key reads true but a null pref reads false, so the two fallbacks for this
        // setting differ.
        if (pref != null)
            return pref.getBoolean(PREF_ENABLE_SECURE_MSG, true);
        else
            return false;
    }

    /**
     * Stores the messaging switch synchronously, and the return value reports whether commit
     * succeeded.
     */
    public static boolean saveSecureMessageEnabled(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_ENABLE_SECURE_MSG, value).commit();
        else
            return false;
    }

    /**
     * File import is off unless true was saved, and a null pref also reads false.
     */
    public static boolean getSecureMessageAllowImportDeviceFiles(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_ALLOW_IMPORT_DEVICE_FILES, false);
        else
            return false;
    }

    /**
     * Same commit pattern as the other boolean savers. resetSecureMessageSecurity later removes
     * this key, so the value returns to false.
     */
    public static boolean saveSecureMessageAllowImportDeviceFiles(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_ALLOW_IMPORT_DEVICE_FILES, value).commit();
        else
            return false;
    }

    /**
     * Takes the user name from the User singleton instead of the preferences. The name is returned
     * as the singleton holds it, with no null mapping.
     */
    public static String getSecureMessageUsername() {
        User user = User.getInstance();
        return user.getUserName();
    }

    /**
     * Maps a null password on the User singleton to an empty string, so callers never receive null
     * from this method.
     */
    public static String getSecureMessagePassword() {
        User user = User.getInstance();
        if (user.getPassword() != null) {
            return user.getPassword();
        } else {
            return "";
        }
    }

    /**
     * Returns the device ID held by the User singleton, again without touching the preferences.
     */
    public static String getSecureMessageDeviceId() {
        User user = User.getInstance();
        user.getDeviceId();
        return user.getDeviceId();
    }

    /**
     * The literal DEFAULT_ADMIN_PASSWORD works as a sentinel. It comes back unchanged when nothing
     * is saved or pref is null, and only a stored value different from it is decrypted. Example:
     * with no saved value the sentinel string is returned; after saveSecureMessageAdminPassword
     * the stored ciphertext goes through GdUtils.decryptString.
     */
    public static String getSecureMessageAdminPassword(SharedPreferences pref) {
        if (pref != null) {
            String password = pref.getString(PREF_ADMIN_PASSWORD, "DEFAULT_ADMIN_PASSWORD");
            // Skips decryption for the sentinel, because the sentinel is a literal default and was
            // never encrypted.
            if (!"DEFAULT_ADMIN_PASSWORD".equals(password))
                password = GdUtils.decryptString(password);
            return password;
        }
        return "DEFAULT_ADMIN_PASSWORD";
    }

    public static boolean saveSecureMessageAdminPassword(SharedPreferences pref, String value) {
        // Encrypts with GdUtils.encryptStringV2 before storing. The getter reverses it with
        // GdUtils.decryptString, so writing this key any other way would feed unencrypted text to
        // the decrypt call.
        if (pref != null)
            return pref.edit().putString(PREF_ADMIN_PASSWORD, GdUtils.encryptStringV2(value)).commit();
        else
            return false;
    }

    public static String getSecureMessageServerAddress(SharedPreferences pref) {
        if (pref != null) {
            // Whatever is read, the saved value or the built-in default address when nothing is
            // saved, goes through GdUtils.decryptString before it is returned.
            String serverAddress = pref.getString(PREF_SERVER_ADDRESS, "http://www.messaging-server.example:81");
            serverAddress = GdUtils.decryptString(serverAddress);
            return serverAddress;
        }
        // With a null pref the built-in default address is returned directly, without the
        // decryption step.
        return "http://www.messaging-server.example:81";
    }

    public static boolean saveSecureMessageServerAddress(SharedPreferences pref, String value) {
        // Stores the given value unchanged, with no GdUtils call, and reports the commit result.
        if (pref != null)
            return pref.edit().putString(PREF_SERVER_ADDRESS, value).commit();
        else
            return false;
    }

    /**
     * Zero is both the unset default and the null-pref result, so a caller cannot tell an unset
     * timeout from a saved 0.
     */
    public static int getSecureMessageSignOutTimeoutInterval(SharedPreferences pref) {
        int interval = 0;
        if (pref != null) {
            interval = pref.getInt(PREF_APP_LOCK_TIMEOUT_INTERVAL, 0);
        }
        return interval;
    }

    /**
     * Saves the timeout as an int with no range check, so negative values are stored as given.
     */
    public static boolean saveSecureMessageSignOutTimeoutInterval(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_APP_LOCK_TIMEOUT_INTERVAL, value).commit();
        else
            return false;
    }

    /**
     * Reads the same key that saveSecureMessageSignOutStatus writes. Saving true there makes this
     * return true.
     */
    public static boolean getSecureMessageAppLockStatus(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_IS_APP_LOCKED, false);
        else
            return false;
    }

    /**
     * Writes PREF_IS_APP_LOCKED, the key read by getSecureMessageAppLockStatus, despite the
     * different method name.
     */
    public static boolean saveSecureMessageSignOutStatus(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_IS_APP_LOCKED, value).commit();
        else
            return false;
    }

    /**
     * Default 0, the same as for a null pref, as with the timeout interval.
     */
    public static int getSecureMessageAuditTrailInterval(SharedPreferences pref) {
        int interval = 0;
        if (pref != null) {
            interval = pref.getInt(PREF_AUDIT_TRAIL_INTERVAL, 0);
        }
        return interval;
    }

    public static boolean saveSecureMessageAuditTrailInterval(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_AUDIT_TRAIL_INTERVAL, value).commit();
        else
            return false;
    }

    /**
     * False unless enabled. After resetSecureMessageSecurity this reads false again.
     */
    public static boolean getSecureMessageAuditTrailStatus(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIT_TRAIL, false);
        else
            return false;
    }

    public static boolean saveSecureMessageAuditTrailStatus(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIT_TRAIL, value).commit();
        else
            return false;
    }

    /**
     * Reads true both when unset and when pref is null.
     */
    public static boolean getSecureMessagePhotoGalleryStatus(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_IMAGE_GALLERY, true);
        else
            return true;
    }

    public static boolean saveSecureMessagePhotoGalleryStatus(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_IMAGE_GALLERY, value).commit();
        else
            return false;
    }

    /**
     * Reads true when unset and when pref is null, so sent-message deletion is on by default.
     */
    public static boolean getSecureMessageDeleteSentMessageStatus(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_DELETE_SENT_MSGS, true);
        else
            return true;
    }

    public static boolean saveSecureMessageDeleteSentMessageStatus(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_DELETE_SENT_MSGS, value).commit();
        else
            return false;
    }

    /**
     * Reads with default 1 and replaces a stored 0 by 1, so the result is never 0. Example: saving
     * 0 and then reading gives 1, while saving 5 gives 5. A negative saved value is returned
     * unchanged.
     */
    public static int getSecureMessageDeleteSentMessageInterval(SharedPreferences pref) {
        if (pref != null) {
            int value = pref.getInt(PREF_DELETE_SENT_MSGS_INTERVAL, 1);
            // A stored zero is mapped to one.
            if (value == 0) value = 1;
            return value;
        }
        return 1;
    }

    /**
     * Stores the raw value, so the zero-to-one mapping happens only on read and 0 is still what
     * sits in storage.
     */
    public static boolean saveSecureMessageDeleteSentMessageInterval(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_DELETE_SENT_MSGS_INTERVAL, value).commit();
        else
            return false;
    }

    /**
     * Unit defaults to 3 for both an unset key and a null pref, and a stored value is returned
     * unchanged.
     */
    public static int getSecureMessageDeleteSentMessageIntervalUnit(SharedPreferences pref) {
        if (pref != null) {
            int value = pref.getInt(PREF_DELETE_SENT_MSGS_INTERVAL_UNIT, 3);
            return value;
        }
        return 3;
    }

    public static boolean saveSecureMessageDeleteSentMessageIntervalUnit(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_DELETE_SENT_MSGS_INTERVAL_UNIT, value).commit();
        else
            return false;
    }

    /**
     * Incoming deletion is also on by default, for both an unset key and a null pref.
     */
    public static boolean getSecureMessageDeleteIncomingMessageStatus(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_DELETE_INCOMING_MSGS, true);
        else
            return true;
    }

    public static boolean saveSecureMessageDeleteIncomingMessageStatus(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_DELETE_INCOMING_MSGS, value).commit();
        else
            return false;
    }

    /**
     * The secure flag reads true when unset and when pref is null.
     */
    public static boolean getSecureFlagStatus(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_ENABLE_FLAG_SECURE, true);
        else
            return true;
    }

    public static boolean saveSecureFlagStatus(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_ENABLE_FLAG_SECURE, value).commit();
        else
            return false;
    }

    /**
     * Unlike the sent-message interval, a stored 0 is returned as 0 here. Only an unset key or a
     * null pref gives 1.
     */
    public static int getSecureMessageDeleteIncomingMessageInterval(SharedPreferences pref) {
        if (pref != null) {
            int value = pref.getInt(PREF_DELETE_INCOMING_MSGS_INTERVAL, 1);
            return value;
        }
        return 1;
    }

    public static boolean saveSecureMessageDeleteIncomingMessageInterval(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_DELETE_INCOMING_MSGS_INTERVAL, value).commit();
        else
            return false;
    }

    /**
     * Same default of 3 as the sent-message unit, returned unchanged.
     */
    public static int getSecureMessageDeleteIncomingMessageIntervalUnit(SharedPreferences pref) {
        if (pref != null) {
            int value = pref.getInt(PREF_DELETE_INCOMING_MSGS_INTERVAL_UNIT, 3);
            return value;
        }
        return 3;
    }

    public static boolean saveSecureMessageDeleteIncomingMessageIntervalUnit(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_DELETE_INCOMING_MSGS_INTERVAL_UNIT, value).commit();
        else
            return false;
    }

    /**
     * Needs a non-null pref, because pref.edit() is called with no check. Each removal uses its
     * own editor and apply: reads in this process see each change at once, and the disk writes
     * finish in the background after the method returns. Afterwards the audit trail reads false,
     * its interval 0, the lock timeout 0, both delete flags true, both intervals 1, both units 3,
     * the gallery true, file import false and the secure flag true. The lock flag, admin password
     * and server address stay as they are.
     */
    public static void resetSecureMessageSecurity(SharedPreferences pref) {
        // remove the stored values so the getters fall back to their defaults
        pref.edit().remove(PREF_AUDIT_TRAIL).apply();
        pref.edit().remove(PREF_DELETE_SENT_MSGS).apply();
        pref.edit().remove(PREF_DELETE_INCOMING_MSGS).apply();

        pref.edit().remove(PREF_APP_LOCK_TIMEOUT_INTERVAL).apply();
        pref.edit().remove(PREF_AUDIT_TRAIL_INTERVAL).apply();
        pref.edit().remove(PREF_DELETE_SENT_MSGS_INTERVAL).apply();
        pref.edit().remove(PREF_DELETE_SENT_MSGS_INTERVAL_UNIT).apply();
        pref.edit().remove(PREF_DELETE_INCOMING_MSGS_INTERVAL).apply();
        pref.edit().remove(PREF_DELETE_INCOMING_MSGS_INTERVAL_UNIT).apply();

        pref.edit().remove(PREF_AUDIT_TRAIL).apply();
        pref.edit().remove(PREF_DELETE_SENT_MSGS).apply();
        pref.edit().remove(PREF_DELETE_INCOMING_MSGS).apply();

        pref.edit().remove(PREF_IMAGE_GALLERY).apply();
        pref.edit().remove(PREF_ALLOW_IMPORT_DEVICE_FILES).apply();
        pref.edit().remove(PREF_ENABLE_FLAG_SECURE).apply();
    }

    /**
     * The auto-refresh interval defaults to 1 for an unset key and for a null pref.
     */
    public static int getSecureMessageAutoRefreshMessageLogInterval(SharedPreferences pref) {
        if (pref != null) {
            int interval = pref.getInt(PREF_AUTO_REFRESH_MSG_LOG_INTERVAL, 1);
            return interval;
        }
        return 1;
    }

    public static boolean saveSecureMessageAutoRefreshMessageLogInterval(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_AUTO_REFRESH_MSG_LOG_INTERVAL, value).commit();
        else
            return false;
    }

    /**
     * The unit defaults to 0. Its meaning is decided by the callers, and the stored int is
     * returned unchanged.
     */
    public static int getSecureMessageAutoRefreshMessageLogIntervalUnit(SharedPreferences pref) {
        if (pref != null) {
            int interval = pref.getInt(PREF_AUTO_REFRESH_MSG_LOG_INTERVAL_UNITS, 0);
            return interval;
        }
        return 0;
    }

    public static boolean saveSecureMessageAutoRefreshMessageLogIntervalUnit(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_AUTO_REFRESH_MSG_LOG_INTERVAL_UNITS, value).commit();
        else
            return false;
    }

    /**
     * Auto-refresh is on by default.
     */
    public static boolean getSecureMessageAutoRefreshMessageLogStatus(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUTO_REFRESH_MSG_LOG, true);
        else
            return true;
    }

    public static boolean saveSecureMessageAutoRefreshMessageLogStatus(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUTO_REFRESH_MSG_LOG, value).commit();
        else
            return false;
    }

    /**
     * Needs a non-null pref. Afterwards the interval reads 1, the unit 0 and the status true.
     */
    public static void resetMessageLogSettings(SharedPreferences pref) {
        // remove the stored values so the getters fall back to their defaults
        pref.edit().remove(PREF_AUTO_REFRESH_MSG_LOG_INTERVAL).apply();
        pref.edit().remove(PREF_AUTO_REFRESH_MSG_LOG_INTERVAL_UNITS).apply();
        pref.edit().remove(PREF_AUTO_REFRESH_MSG_LOG).apply();
    }

    /**
     * The default priority is the plain int 1. The Bluetooth MRX priority instead takes its
     * default from Priority.Medium.ordinal().
     */
    public static int getSecureMessageDefaultPriority(SharedPreferences pref) {
        if (pref != null) {
            int interval = pref.getInt(PREF_DEFAULT_PRIORITY, 1);
            return interval;
        }
        return 1;
    }

    /**
     * Stores any int. No check ties the value to a Priority constant.
     */
    public static boolean saveSecureMessageDefaultPriority(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_DEFAULT_PRIORITY, value).commit();
        else
            return false;
    }

    /**
     * Acknowledgement requests are off by default.
     */
    public static boolean getSecureMessageDefaultRequestAcknowledge(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_DEFAULT_REQUEST_ACKNOWLEDGE, false);
        else
            return false;
    }

    public static boolean saveSecureMessageDefaultRequestAcknowledge(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_DEFAULT_REQUEST_ACKNOWLEDGE, value).commit();
        else
            return false;
    }

    /**
     * Attaching GPS coordinates is on by default, for both an unset key and a null pref.
     */
    public static boolean getSecureMessageGpsCoordinateStatus(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_ATTACH_GPS_COORDINATE, true);
        else
            return true;
    }

    public static boolean saveSecureMessageGpsCoordinateStatus(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_ATTACH_GPS_COORDINATE, value).commit();
        else
            return false;
    }

    /**
     * Picture quality defaults to 1. The number is returned as stored, and its mapping to an
     * actual quality is up to the callers.
     */
    public static int getSecureMessageDefaultPictureQuality(SharedPreferences pref) {
        if (pref != null) {
            int value = pref.getInt(PREF_PICTURE_QUALITY, 1);
            return value;
        }
        return 1;
    }

    public static boolean saveSecureMessageDefaultPictureQuality(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_PICTURE_QUALITY, value).commit();
        else
            return false;
    }

    /**
     * Video quality defaults to 4, likewise a plain int whose meaning is set elsewhere.
     */
    public static int getSecureMessageDefaultVideoQuality(SharedPreferences pref) {
        if (pref != null) {
            int value = pref.getInt(PREF_VIDEO_QUALITY, 4);
            return value;
        }
        return 4;
    }

    public static boolean saveSecureMessageDefaultVideoQuality(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_VIDEO_QUALITY, value).commit();
        else
            return false;
    }

    /**
     * Needs a non-null pref. Afterwards the priority reads 1, acknowledgement false, GPS attach
     * true, picture quality 1 and video quality 4. Alerts are not reset here.
     */
    public static void resetMessageDefaultSettings(SharedPreferences pref) {
        // remove the stored values so the getters fall back to their defaults
        pref.edit().remove(PREF_DEFAULT_PRIORITY).apply();
        pref.edit().remove(PREF_DEFAULT_REQUEST_ACKNOWLEDGE).apply();
        pref.edit().remove(PREF_ATTACH_GPS_COORDINATE).apply();
        pref.edit().remove(PREF_PICTURE_QUALITY).apply();
        pref.edit().remove(PREF_VIDEO_QUALITY).apply();
    }

    /**
     * Alerts show by default, for both an unset key and a null pref.
     */
    public static boolean getSecureMessageAlertStatus(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_SHOW_ALERTS, true);
        else
            return true;
    }

    public static boolean saveSecureMessageAlertStatus(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_SHOW_ALERTS, value).commit();
        else
            return false;
    }

    // Live streaming configuration
    public static String getLiveStreamingDisplayName(SharedPreferences pref) {
        // The live-streaming string getters return an empty string both for an unset key and for a
        // null pref, so an empty result does not show which case occurred.
        if (pref != null) {
            return pref.getString(PREF_LIVE_STREAMING_NAME, "");
        }
        return "";
    }

    /**
     * Saves the display name under the key string VideoDisplayName and reports the commit result.
     */
    public static boolean saveLiveStreamingDisplayName(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_LIVE_STREAMING_NAME, value).commit();
        else
            return false;
    }

    /**
     * Empty when unset. The value is returned as stored, with no GdUtils call.
     */
    public static String getLiveStreamingUsername(SharedPreferences pref) {
        if (pref != null) {
            return pref.getString(PREF_LIVE_STREAMING_USERNAME, "");
        }
        return "";
    }

    public static boolean saveLiveStreamingUsername(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_LIVE_STREAMING_USERNAME, value).commit();
        else
            return false;
    }

    public static String getLiveStreamingPassword(SharedPreferences pref) {
        if (pref != null) {
            return pref.getString(PREF_LIVE_STREAMING_PASSWORD, "");
        }
        return "";
    }

    public static boolean saveLiveStreamingPassword(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_LIVE_STREAMING_PASSWORD, value).commit();
        else
            return false;
    }

    /**
     * Domain, authentication name, SIP server and outbound proxy follow the same pattern: an empty
     * default and no transformation on read or write.
     */
    public static String getLiveStreamingDomain(SharedPreferences pref) {
        if (pref != null) {
            return pref.getString(PREF_LIVE_STREAMING_DOMAIN, "");
        }
        return "";
    }

    public static boolean saveLiveStreamingDomain(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_LIVE_STREAMING_DOMAIN, value).commit();
        else
            return false;
    }

    public static String getLiveStreamingAuthenticationName(SharedPreferences pref) {
        if (pref != null) {
            return pref.getString(PREF_LIVE_STREAMING_AUTHENTICATION_NAME, "");
        }
        return "";
    }

    public static boolean saveLiveStreamingAuthenticationName(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_LIVE_STREAMING_AUTHENTICATION_NAME, value).commit();
        else
            return false;
    }

    public static String getLiveStreamingSipServer(SharedPreferences pref) {
        if (pref != null) {
            return pref.getString(PREF_LIVE_STREAMING_SIP_SERVER, "");
        }
        return "";
    }

    public static boolean saveLiveStreamingSipServer(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_LIVE_STREAMING_SIP_SERVER, value).commit();
        else
            return false;
    }

    public static String getLiveStreamingOutboundProxy(SharedPreferences pref) {
        if (pref != null) {
            return pref.getString(PREF_LIVE_STREAMING_OUTBOUND_PROXY, "");
        }
        return "";
    }

    public static boolean saveLiveStreamingOutboundProxy(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_LIVE_STREAMING_OUTBOUND_PROXY, value).commit();
        else
            return false;
    }

    /**
     * The SRTP policy defaults to the string Forced, both when unset and when pref is null.
     */
    public static String getLiveStreamingSrtpPolicy(SharedPreferences pref) {
        if (pref != null) {
            return pref.getString(PREF_SRTP_POLICY, "Forced");
        }
        return "Forced";
    }

    /**
     * Stores any string. No check limits it to known policy names.
     */
    public static boolean saveLiveStreamingSrtpPolicy(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_SRTP_POLICY, value).commit();
        else
            return false;
    }

    /**
     * Requires a non-null pref. Only codec, audio feature and media settings are cleared. The live
     * streaming enable flag, credentials, domain, servers and SRTP policy are kept. Afterwards
     * G729, PCMA, PCMU, H264, VP8, AEC and AGC read true, the other codecs and features read false,
     * volume reads 100, bitrate 512, resolution "CIF" and device layer "OS default".
     */
    public static void resetVideoConfiguration(SharedPreferences pref) {
        // remove the stored values so the getters fall back to their defaults
        pref.edit().remove(PREF_AUDIO_G722).apply();
        // Each remove creates its own editor and is applied independently, so the removals do not
        // depend on each other's order.
        pref.edit().remove(PREF_AUDIO_G729).apply();
        pref.edit().remove(PREF_AUDIO_AMR).apply();
        pref.edit().remove(PREF_AUDI_AMR_WB).apply();
        pref.edit().remove(PREF_AUDIO_GSM).apply();
        pref.edit().remove(PREF_AUDIO_PCMA).apply();
        pref.edit().remove(PREF_AUDIO_PCMU).apply();
        pref.edit().remove(PREF_AUDIO_SPEEX).apply();
        pref.edit().remove(PREF_AUDIO_SPEEX_WB).apply();
        pref.edit().remove(PREF_AUDIO_ILBC).apply();
        pref.edit().remove(PREF_AUDIO_ISAC_WB).apply();
        pref.edit().remove(PREF_AUDIO_ISAC_SWB).apply();
        pref.edit().remove(PREF_AUDIO_OPUS).apply();
        pref.edit().remove(PREF_VIDEO_H264).apply();
        pref.edit().remove(PREF_VIDEO_VP8).apply();

        pref.edit().remove(PREF_AUDIO_FEATURE_AEC).apply();
        pref.edit().remove(PREF_AUDIO_FEATURE_VAD).apply();
        pref.edit().remove(PREF_AUDIO_FEATURE_CNG).apply();
        pref.edit().remove(PREF_AUDIO_FEATURE_AGC).apply();
        pref.edit().remove(PREF_AUDIO_FEATURE_ANS).apply();

        // Resolution is stored as a string and bitrate as an int. Removing them, rather than
        // writing values, lets the getters' own fallbacks supply the defaults.
        pref.edit().remove(PREF_VIDEO_RESOLUTION).apply();
        pref.edit().remove(PREF_VIDEO_BITRATE).apply();
        pref.edit().remove(PREF_DEFAULT_SPEAKER_VOLUME).apply();
        pref.edit().remove(PREF_AUDIO_DEVICE_LAYER).apply();

        pref.edit().remove(PREF_AUDIO_DEVICE_LAYER).apply();
        pref.edit().remove(PREF_LIVE_STREAMING_VP9).apply();
        pref.edit().remove(PREF_LIVE_STREAMING_I420).apply();
    }

    /**
     * Live streaming is off by default and reads false for a null pref.
     */
    public static boolean getLiveStreamingEnabled(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_ENABLE_LIVE_STREAMING, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingEnabled(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_ENABLE_LIVE_STREAMING, value).commit();
        else
            return false;
    }

    /**
     * G722 reads false when unset. Each codec getter below pairs with a saver that commits to the
     * same key.
     */
    public static boolean getLiveStreamingAudioG722(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_G722, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioG722(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_G722, value).commit();
        else
            return false;
    }

    /**
     * G729 reads true for both an unset key and a null pref.
     */
    public static boolean getLiveStreamingAudioG729(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_G729, true);
        else
            return true;
    }

    public static boolean saveLiveStreamingAudioG729(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_G729, value).commit();
        else
            return false;
    }

    /**
     * The AMR and AMR-WB getters read false by default. The AMR-WB key string is AudiAmrWb, and
     * that exact spelling is what stays in storage.
     */
    public static boolean getLiveStreamingAudioAmr(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_AMR, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioAmr(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_AMR, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioAmrWb(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDI_AMR_WB, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioAmrWb(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDI_AMR_WB, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioGsm(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_GSM, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioGsm(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_GSM, value).commit();
        else
            return false;
    }

    /**
     * PCMA and PCMU both default to true, for both an unset key and a null pref.
     */
    public static boolean getLiveStreamingAudioPcma(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_PCMA, true);
        else
            return true;
    }

    public static boolean saveLiveStreamingAudioPcma(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_PCMA, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioPcmu(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_PCMU, true);
        else
            return true;
    }

    public static boolean saveLiveStreamingAudioPcmu(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_PCMU, value).commit();
        else
            return false;
    }

    /**
     * Speex, Speex WB, iLBC, iSAC WB, iSAC SWB and Opus all read false until enabled.
     */
    public static boolean getLiveStreamingAudioSpeex(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_SPEEX, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioSpeex(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_SPEEX, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioSpeexWb(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_SPEEX_WB, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioSpeexWb(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_SPEEX_WB, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioIlbc(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_ILBC, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioIlbc(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_ILBC, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioIsacWb(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_ISAC_WB, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioIsacWb(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_ISAC_WB, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioIsacSwb(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_ISAC_SWB, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioIsacSwb(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_ISAC_SWB, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioOpus(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_OPUS, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioOpus(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_OPUS, value).commit();
        else
            return false;
    }

    /**
     * H264 reads true both when unset and when pref is null.
     */
    public static boolean getLiveStreamingH264(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_VIDEO_H264, true);
        else
            return true;
    }

    public static boolean saveLiveStreamingH264(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_VIDEO_H264, value).commit();
        else
            return false;
    }

    /**
     * VP8 reads true when unset but false when pref is null, whereas H264 gives true in both
     * cases.
     */
    public static boolean getLiveStreamingVP8(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_VIDEO_VP8, true);
        else
            return false;
    }

    public static boolean saveLiveStreamingVP8(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_VIDEO_VP8, value).commit();
        else
            return false;
    }

    /**
     * AEC and AGC default to true. VAD, CNG and ANS default to false.
     */
    public static boolean getLiveStreamingAudioFeatureAEC(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_FEATURE_AEC, true);
        else
            return true;
    }

    public static boolean saveLiveStreamingAudioFeatureAEC(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_FEATURE_AEC, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioFeatureVAD(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_FEATURE_VAD, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioFeatureVAD(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_FEATURE_VAD, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioFeatureCNG(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_FEATURE_CNG, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioFeatureCNG(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_FEATURE_CNG, value).commit();
        else
            return false;
    }

    public static boolean getLiveStreamingAudioFeatureAGC(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_FEATURE_AGC, true);
        else
            return true;
    }

    public static boolean saveLiveStreamingAudioFeatureAGC(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_FEATURE_AGC, value).commit();
        else
            return false;
    }

    /**
     * Speaker volume defaults to 100 for an unset key and for a null pref. It is a plain int with
     * no range check on save or read.
     */
    public static int getLiveStreamingSpeakerVolume(SharedPreferences pref) {
        if (pref != null)
            return pref.getInt(PREF_DEFAULT_SPEAKER_VOLUME, 100);
        else
            return 100;
    }

    public static boolean saveLiveStreamingSpeakerVolume(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_DEFAULT_SPEAKER_VOLUME, value).commit();
        else
            return false;
    }

    /**
     * Bitrate defaults to 512 and is stored exactly as given.
     */
    public static int getLiveStreamingVideoBitrate(SharedPreferences pref) {
        if (pref != null)
            return pref.getInt(PREF_VIDEO_BITRATE, 512);
        else
            return 512;
    }

    public static boolean saveLiveStreamingVideoBitrate(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_VIDEO_BITRATE, value).commit();
        else
            return false;
    }

    /**
     * The audio device layer defaults to the literal string OS default, which the caller must
     * match exactly if it compares names.
     */
    public static String getLiveStreamingAudioDeviceLayer(SharedPreferences pref) {
        if (pref != null)
            return pref.getString(PREF_AUDIO_DEVICE_LAYER, "OS default");
        else
            return "OS default";
    }

    public static boolean saveLiveStreamingAudioDeviceLayer(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_AUDIO_DEVICE_LAYER, value).commit();
        else
            return false;
    }

    /**
     * Resolution defaults to CIF. Any other stored string is returned without checks.
     */
    public static String getLiveStreamingVideoResolution(SharedPreferences pref) {
        if (pref != null)
            return pref.getString(PREF_VIDEO_RESOLUTION, "CIF");
        else
            return "CIF";
    }

    public static boolean saveLiveStreamingVideoResolution(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_VIDEO_RESOLUTION, value).commit();
        else
            return false;
    }

    /**
     * ANS reads false by default and is removed by resetVideoConfiguration.
     */
    public static boolean getLiveStreamingAudioFeatureANS(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_AUDIO_FEATURE_ANS, false);
        else
            return false;
    }

    public static boolean saveLiveStreamingAudioFeatureANS(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_AUDIO_FEATURE_ANS, value).commit();
        else
            return false;
    }

    // Bluetooth MRX Preferences
    public static boolean getBluetoothMrxEnableService(SharedPreferences pref) {
        // Uses an early return instead of if/else, with the same results: saved value, else false.
        if (pref != null)
            return pref.getBoolean(PREF_BLUETOOTH_MRX_ENABLE_SERVICE, false);
        return false;
    }

    /**
     * Commits the service switch. A null pref returns false without writing.
     */
    public static boolean saveBluetoothMrxEnableService(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_BLUETOOTH_MRX_ENABLE_SERVICE, value).commit();
        return false;
    }

    /**
     * Auto-send is off by default.
     */
    public static boolean getBluetoothMrxAutoSend(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_BLUETOOTH_MRX_AUTO_SEND, false);
        return false;
    }

    public static boolean saveBluetoothMrxAutoSend(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_BLUETOOTH_MRX_AUTO_SEND, value).commit();
        return false;
    }

    /**
     * Reads the stored string and passes it through GdUtils.decryptString. When nothing is saved,
     * the empty default goes through that call too.
     */
    public static String getBluetoothMrxDestinations(SharedPreferences pref) {
        if (pref != null) {
            String destinations = pref.getString(PREF_BLUETOOTH_MRX_DESTINATIONS, "");
            destinations = GdUtils.decryptString(destinations);
            return destinations;
        }
        return "";
    }

    /**
     * Encrypts with GdUtils.encryptStringV1, while the admin password uses encryptStringV2. Both
     * are read back with decryptString.
     */
    public static boolean saveBluetoothMrxDestinations(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_BLUETOOTH_MRX_DESTINATIONS, GdUtils.encryptStringV1(value)).commit();
        return false;
    }

    /**
     * Destination IDs are handled like the destinations: a V1-encrypted value is stored and
     * decryptString is applied on read.
     */
    public static String getBluetoothMrxDestinationIds(SharedPreferences pref) {
        if (pref != null) {
            String destinationIds = pref.getString(PREF_BLUETOOTH_MRX_DESTINATION_IDS, "");
            destinationIds = GdUtils.decryptString(destinationIds);
            return destinationIds;
        }
        return "";
    }

    public static boolean saveBluetoothMrxDestinationIds(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_BLUETOOTH_MRX_DESTINATION_IDS, GdUtils.encryptStringV1(value)).commit();
        return false;
    }

    /**
     * The subject is read through decryptString. A null pref returns an empty string without
     * decrypting.
     */
    public static String getBluetoothMrxSubject(SharedPreferences pref) {
        if (pref != null) {
            String subject = pref.getString(PREF_BLUETOOTH_MRX_SUBJECT, "");
            subject = GdUtils.decryptString(subject);
            return subject;
        }
        return "";
    }

    public static boolean saveBluetoothMrxSubject(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_BLUETOOTH_MRX_SUBJECT, GdUtils.encryptStringV1(value)).commit();
        return false;
    }

    /**
     * The default is Priority.Medium's ordinal, so the meaning of stored numbers depends on the
     * declaration order in Priority. Reordering that enum changes how existing saved values are
     * read. Example: if Medium is declared second, the default is 1.
     */
    public static int getBluetoothMrxPriority(SharedPreferences pref) {
        if (pref != null) {
            int interval = pref.getInt(PREF_BLUETOOTH_MRX_PRIORITY, Priority.Medium.ordinal());
            return interval;
        }
        return Priority.Medium.ordinal();
    }

    /**
     * Stores any int without checking that it is a valid Priority ordinal.
     */
    public static boolean saveBluetoothMrxPriority(SharedPreferences pref, int value) {
        if (pref != null)
            return pref.edit().putInt(PREF_BLUETOOTH_MRX_PRIORITY, value).commit();
        else
            return false;
    }

    /**
     * Acknowledgement for MRX messages is off by default, separate from the general default
     * acknowledgement setting.
     */
    public static boolean getBluetoothMrxRequestAcknowledge(SharedPreferences pref) {
        if (pref != null)
            return pref.getBoolean(PREF_BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE, false);
        else
            return false;
    }

    public static boolean saveBluetoothMrxRequestAcknowledge(SharedPreferences pref, boolean value) {
        if (pref != null)
            return pref.edit().putBoolean(PREF_BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE, value).commit();
        else
            return false;
    }

    /**
     * The body is decrypted on read, the same as the other MRX string fields.
     */
    public static String getBluetoothMrxBody(SharedPreferences pref) {
        if (pref != null) {
            String body = pref.getString(PREF_BLUETOOTH_MRX_BODY, "");
            body = GdUtils.decryptString(body);
            return body;
        }
        return "";
    }

    /**
     * The body is encrypted with encryptStringV1 before the commit, so the stored text is never
     * the plain body.
     */
    public static boolean saveBluetoothMrxBody(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_BLUETOOTH_MRX_BODY, GdUtils.encryptStringV1(value)).commit();
        return false;
    }

    // Tracking Preferences
    public static String getTrackingTransactionId(SharedPreferences pref) {
        // Each tracking getter reads the encrypted string and returns it decrypted, or an empty
        // string when pref is null.
        if (pref != null) {
            String value = pref.getString(PREF_TRACKING_TRANSACTION_ID, "");
            value = GdUtils.decryptString(value);
            return value;
        }
        return "";
    }

    /**
     * Each tracking saver encrypts with encryptStringV1 and commits synchronously.
     */
    public static boolean saveTrackingTransactionId(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_TRACKING_TRANSACTION_ID, GdUtils.encryptStringV1(value)).commit();
        return false;
    }

    public static String getTrackingReceivingIds(SharedPreferences pref) {
        if (pref != null) {
            String value = pref.getString(PREF_TRACKING_RECEIVING_IDS, "");
            value = GdUtils.decryptString(value);
            return value;
        }
        return "";
    }

    public static boolean saveTrackingReceivingIds(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_TRACKING_RECEIVING_IDS, GdUtils.encryptStringV1(value)).commit();
        return false;
    }

    public static String getTrackingDestinationId(SharedPreferences pref) {
        if (pref != null) {
            String value = pref.getString(PREF_TRACKING_DESTINATION_ID, "");
            value = GdUtils.decryptString(value);
            return value;
        }
        return "";
    }

    public static boolean saveTrackingDestinationId(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_TRACKING_DESTINATION_ID, GdUtils.encryptStringV1(value)).commit();
        return false;
    }

    public static String getTrackingSenderId(SharedPreferences pref) {
        if (pref != null) {
            String value = pref.getString(PREF_TRACKING_SENDER_ID, "");
            value = GdUtils.decryptString(value);
            return value;
        }
        return "";
    }

    public static boolean saveTrackingSenderId(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_TRACKING_SENDER_ID, GdUtils.encryptStringV1(value)).commit();
        return false;
    }

    /**
     * Latitude comes back as the decrypted string. No numeric parsing happens here.
     */
    public static String getTrackingDestinationLatitude(SharedPreferences pref) {
        if (pref != null) {
            String value = pref.getString(PREF_TRACKING_DESTINATION_LATITUDE, "");
            value = GdUtils.decryptString(value);
            return value;
        }
        return "";
    }

    public static boolean saveTrackingDestinationLatitude(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_TRACKING_DESTINATION_LATITUDE, GdUtils.encryptStringV1(value)).commit();
        return false;
    }

    /**
     * Longitude is handled like latitude, as a decrypted string.
     */
    public static String getTrackingDestinationLongitude(SharedPreferences pref) {
        if (pref != null) {
            String value = pref.getString(PREF_TRACKING_DESTINATION_LONGITUDE, "");
            value = GdUtils.decryptString(value);
            return value;
        }
        return "";
    }

    public static boolean saveTrackingDestinationLongitude(SharedPreferences pref, String value) {
        if (pref != null)
            return pref.edit().putString(PREF_TRACKING_DESTINATION_LONGITUDE, GdUtils.encryptStringV1(value)).commit();
        return false;
    }

    /**
     * Needs a non-null pref. Unlike the reset methods, every removal goes through one editor and
     * one apply, so the tracking keys disappear together in memory and are written in a single
     * background save.
     */
    public static void clearTrackingPreferences(SharedPreferences pref) {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREF_TRACKING_TRANSACTION_ID);
        editor.remove(PREF_TRACKING_RECEIVING_IDS);
        editor.remove(PREF_TRACKING_DESTINATION_ID);
        editor.remove(PREF_TRACKING_SENDER_ID);
        editor.remove(PREF_TRACKING_DESTINATION_LATITUDE);
        editor.remove(PREF_TRACKING_DESTINATION_LONGITUDE);
        editor.remove(PREF_TRACKING_DESTINATION_LONGITUDE);
        // apply returns at once and reports no success or failure, unlike the commit-based savers.
        editor.apply();
    }

    /**
     * Backing store for the instance methods. It is set only by the constructor and never
     * null-checked, so a null argument makes each later call throw NullPointerException.
     */
    private SharedPreferences preferences;

    /**
     * Stores the given preferences object by reference, so instance writes and static writes to
     * the same object affect the same data.
     */
    public SharedPreferencesHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The put overloads use apply, so they return immediately and give no success flag, unlike the
     * static savers, which commit.
     */
    public void put(String key, String data) {
        preferences.edit().putString(key, data).apply();
    }

    /**
     * Writes an int. Reading that key later with a String or float getter throws
     * ClassCastException.
     */
    public void put(String key, int data) {
        preferences.edit().putInt(key, data).apply();
    }

    public void put(String key, float data) {
        preferences.edit().putFloat(key, data).apply();
    }

    public void put(String key, boolean data) {
        preferences.edit().putBoolean(key, data).apply();
    }

    /**
     * The get overload is chosen by the static type of the default. For example, get(key, 5) calls
     * the int version, get(key, 5L) the long version and get(key, 5f) the float version, each
     * returning a boxed value. Writing put(key, 3) and then calling get(key, 3L) throws
     * ClassCastException.
     */
    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public Integer get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * None of the put overloads here writes a long, so this returns the default unless another
     * writer stored a long under the key.
     */
    public Long get(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public Float get(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public Boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Removes any key, including the ones used by the static methods, when the same preferences
     * object is shared.
     */
    public void deleteSavedData(String key) {
        preferences.edit().remove(key).apply();
    }
}
