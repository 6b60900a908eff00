/*
 * Stores and reads the app's settings in Android SharedPreferences: permissions, camera mode,
 * security and message-retention rules, message defaults, live-streaming codec and audio options,
 * and Bluetooth auto-send fields. Most accessors are static and take the SharedPreferences on each
 * call. Getters fall back to a hardcoded default when preferences is null or the key is absent.
 * Savers use commit() and return false when preferences is null or the write fails. Reset methods
 * remove groups of keys with apply(), and a few string values go through GdUtils encryption on
 * save and decryption on read. Instance methods offer generic typed get, put and delete over the
 * preferences passed to the constructor.
 */
package com.garvira.android.app.ebridge.data;

import android.content.SharedPreferences;

import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.devices.Priority;

/**
 * Helpers for storing and retrieving {@link SharedPreferences}
 */
public class SharedPreferencesHelper {

    public static final String CREATE_MESSAGE = "CreateMessage";

    /**
     * Read only by the instance methods at the end of the class; every static accessor ignores it
     * and uses its own argument.
     */
    private SharedPreferences preferences;

    /**
     * No null check is made here, so a null argument makes every instance method throw
     * NullPointerException on first use.
     */
    public SharedPreferencesHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The null guard runs first, so a null preferences returns false without a lookup; a missing
     * key also yields false.
     */
    public static boolean getStoragePermission(SharedPreferences preferences) {
        return  preferences != null && preferences.getBoolean("hasStoragePermission", false);
    }

    /**
     * commit() writes synchronously and reports whether the write reached storage, so the result
     * is false both for null preferences and for a failed write.
     */
    public static boolean saveStoragePermission(SharedPreferences preferences, boolean hasPermission) {
        return preferences != null && preferences.edit().putBoolean("hasStoragePermission", hasPermission).commit();
    }

    /**
     * The stored key name differs from the method name; other code reading this flag through raw
     * keys must use the same key string.
     */
    public static boolean getForceLegacyCamera(SharedPreferences preferences) {
        return  preferences != null && preferences.getBoolean("ForceCamera1", false);
    }

    public static boolean saveForceLegacyCamera(SharedPreferences preferences, boolean isEnabled) {
        return preferences != null && preferences.edit().putBoolean("ForceCamera1", isEnabled).commit();
    }

    /**
     * The null check is inverted against the getters above: null preferences returns true, and a
     * missing key also returns true, so the permission reads as granted until false is saved.
     */
    public static boolean getGpsCoordinatesPermission(SharedPreferences preferences) {
        return  preferences == null || preferences.getBoolean("hasGpsCoordinatesPermission", true);
    }

    /**
     * Writes the same key the getter reads; saving false is the only way to make the getter return
     * false on a non-null preferences.
     */
    public static boolean saveGpsCoordinatesPermission(SharedPreferences preferences, boolean hasPermission) {
        return preferences != null && preferences.edit().putBoolean("hasGpsCoordinatesPermission", hasPermission).commit();
    }

    // region Security Settings

    public static boolean getSecureMessageEnabled(SharedPreferences preferences) {
        // A null preferences gives false, but a missing key gives true, so a fresh install on a
        // working preferences object reads the messenger as enabled.
        return preferences != null && preferences.getBoolean("EnableMessenger", true);
    }

    public static boolean saveSecureMessageEnabled(SharedPreferences preferences, boolean isEnabled) {
        return preferences != null && preferences.edit().putBoolean("EnableMessenger", isEnabled).commit();
    }

    /**
     * Defaults to false in both the null and missing-key cases.
     */
    public static boolean getSecureMessageAllowImportDeviceFiles(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("DeviceFileImport", false);
    }

    public static boolean saveSecureMessageAllowImportDeviceFiles(SharedPreferences preferences, boolean allowImport) {
        return preferences != null && preferences.edit().putBoolean("DeviceFileImport", allowImport).commit();
    }

    /**
     * Decrypts the stored value unless it equals the fixed default, which is returned as plain
     * text; null preferences also returns that default.
     */
    public static String getSecureMessageAdminPassword(SharedPreferences preferences) {
        if (preferences != null) {
            // When the key was never saved, getString hands back the plain default rather than
            // encrypted data.
            String password = preferences.getString("adminpassword", "GDebridge");
            // Skipping decryption here keeps the plain default from being passed to decryptString;
            // any stored value equal to the default is also returned without decryption.
            if ("GDebridge".equals(password))
                return password;
            else
                return GdUtils.decryptString(password);
        } else
            return "GDebridge";
    }

    /**
     * Stores encryptStringV2 output; the getter reads it back with decryptString, the same call
     * the Bluetooth getters use for encryptStringV1 output.
     */
    public static boolean saveSecureMessageAdminPassword(SharedPreferences preferences, String password) {
        return preferences != null && preferences.edit().putString("adminpassword", GdUtils.encryptStringV2(password)).commit();
    }

    /**
     * Returns 0 when preferences is null or the key is absent; the unit of the interval is not set
     * in this class.
     */
    public static int getSecureMessageSignOutTimeoutInterval(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("AppLockTimeoutInterval", 0) : 0;
    }

    public static boolean saveSecureMessageSignOutTimeoutInterval(SharedPreferences preferences, int timeoutInterval) {
        return preferences != null && preferences.edit().putInt("AppLockTimeoutInterval", timeoutInterval).commit();
    }

    /**
     * Shares its key with saveSecureMessageSignOutStatus, so the two differently named methods
     * read and write the same flag.
     */
    public static boolean getSecureMessageAppLockStatus(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AppLocked", false);
    }

    /**
     * Writes the key read by getSecureMessageAppLockStatus; there is no separate sign-out key.
     */
    public static boolean saveSecureMessageSignOutStatus(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AppLocked", enabled).commit();
    }

    /**
     * Same fallback rule as the lock timeout: 0 for null preferences and for a missing key.
     */
    public static int getSecureMessageAuditTrailInterval(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("AuditTrailInterval", 0) : 0;
    }

    public static boolean saveSecureMessageAuditTrailInterval(SharedPreferences preferences, int auditTrailInterval) {
        return preferences != null && preferences.edit().putInt("AuditTrailInterval", auditTrailInterval).commit();
    }

    /**
     * Defaults to false; resetSecureMessageSecurity removes this key, after which this getter
     * returns false again.
     */
    public static boolean getSecureMessageAuditTrailStatus(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AuditTrail", false);
    }

    public static boolean saveSecureMessageAuditTrailStatus(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AuditTrail", enabled).commit();
    }

    /**
     * Uses the inverted guard, so null preferences and a missing key both read as enabled.
     */
    public static boolean getSecureMessagePhotoGalleryStatus(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("PhotoGallery", true);
    }

    public static boolean saveSecureMessagePhotoGalleryStatus(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("PhotoGallery", enabled).commit();
    }

    /**
     * Null preferences and a missing key both give true, so deletion of sent messages reads as on
     * until false is saved.
     */
    public static boolean getSecureMessageDeleteSentMessageStatus(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("DeleteSentMsgs", true);
    }

    public static boolean saveSecureMessageDeleteSentMessageStatus(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("DeleteSentMsgs", enabled).commit();
    }

    /**
     * A missing key or null preferences yields 1 before the zero check below runs.
     */
    public static int getSecureMessageDeleteSentMessageInterval(SharedPreferences preferences) {
        int value = preferences != null ? preferences.getInt("DeleteSentMsgsInterval", 1) : 1;
        // Maps a stored 0 to 1, so this getter never returns 0; for example, saving 0 reads back 1
        // and saving 5 reads back 5, while a negative value passes through.
        return value != 0 ? value : 1;
    }

    public static boolean saveSecureMessageDeleteSentMessageInterval(SharedPreferences preferences, int intervalValue) {
        return preferences != null && preferences.edit().putInt("DeleteSentMsgsInterval", intervalValue).commit();
    }

    /**
     * Defaults to 3 when the key is absent or preferences is null; callers must interpret the
     * number, since no mapping to units is made here.
     */
    public static int getSecureMessageDeleteSentMessageIntervalUnit(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("DeleteSentMsgsIntervalUnit", 3) : 3;
    }

    public static boolean saveSecureMessageDeleteSentMessageIntervalUnit(SharedPreferences preferences, int intervalUnit) {
        return preferences != null && preferences.edit().putInt("DeleteSentMsgsIntervalUnit", intervalUnit).commit();
    }

    /**
     * Inverted guard: both null preferences and a missing key read as true.
     */
    public static boolean getSecureMessageDeleteIncomingMessageStatus(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("DeleteIncomingMsgs", true);
    }

    public static boolean saveSecureMessageDeleteIncomingMessageStatus(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("DeleteIncomingMsgs", enabled).commit();
    }

    /**
     * Inverted guard: true for null preferences and for a missing key, so this flag is on until
     * explicitly saved false.
     */
    public static boolean getSecureFlagStatus(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("EnableFlagSecure", true);
    }

    public static boolean saveSecureFlagStatus(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("EnableFlagSecure", enabled).commit();
    }

    /**
     * Unlike the sent-message interval, a stored 0 is returned as 0 here; only a missing key or
     * null preferences gives 1.
     */
    public static int getSecureMessageDeleteIncomingMessageInterval(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("DeleteIncomingMsgsInterval", 1) : 1;
    }

    public static boolean saveSecureMessageDeleteIncomingMessageInterval(SharedPreferences preferences, int intervalValue) {
        return preferences != null && preferences.edit().putInt("DeleteIncomingMsgsInterval", intervalValue).commit();
    }

    /**
     * Defaults to 3, matching the sent-message unit default.
     */
    public static int getSecureMessageDeleteIncomingMessageIntervalUnit(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("DeleteIncomingMsgsIntervalUnit", 3) : 3;
    }

    public static boolean saveSecureMessageDeleteIncomingMessageIntervalUnit(SharedPreferences preferences, int intervalUnit) {
        return preferences != null && preferences.edit().putInt("DeleteIncomingMsgsIntervalUnit", intervalUnit).commit();
    }

    /**
     * Has no null check, so null preferences throws NullPointerException. After it runs, each
     * removed key's getter returns its hardcoded default; the messenger switch, admin password and
     * lock status keys are not removed and keep their values.
     */
    public static void resetSecureMessageSecurity(SharedPreferences preferences) {
        // Each line opens its own editor and calls apply(), which updates the in-memory map at
        // once and writes to disk in the background, so getters called right after already see the
        // removal.
        preferences.edit().remove("AuditTrail").apply();
        preferences.edit().remove("DeleteSentMsgs").apply();
        preferences.edit().remove("DeleteIncomingMsgs").apply();
        preferences.edit().remove("AppLockTimeoutInterval").apply();
        preferences.edit().remove("AuditTrailInterval").apply();
        preferences.edit().remove("DeleteSentMsgsInterval").apply();
        preferences.edit().remove("DeleteSentMsgsIntervalUnit").apply();
        preferences.edit().remove("DeleteIncomingMsgsInterval").apply();
        preferences.edit().remove("DeleteIncomingMsgsIntervalUnit").apply();
        preferences.edit().remove("AuditTrail").apply();
        preferences.edit().remove("DeleteSentMsgs").apply();
        preferences.edit().remove("DeleteIncomingMsgs").apply();
        preferences.edit().remove("PhotoGallery").apply();
        preferences.edit().remove("DeviceFileImport").apply();
        preferences.edit().remove("EnableFlagSecure").apply();
    }

    // endregion

    // region Secure Message Settings

    public static int getSecureMessageAutoRefreshMessageLogInterval(SharedPreferences preferences) {
        // Defaults to 1 for a missing key or null preferences, with no mapping of 0.
        return preferences != null ? preferences.getInt("AutoRefreshMsgLogInterval", 1) : 1;
    }

    public static boolean saveSecureMessageAutoRefreshMessageLogInterval(SharedPreferences preferences, int intervalValue) {
        return preferences != null && preferences.edit().putInt("AutoRefreshMsgLogInterval", intervalValue).commit();
    }

    public static int getSecureMessageAutoRefreshMessageLogIntervalUnit(SharedPreferences preferences) {
        // The stored key ends in "Units", unlike the method name, and defaults to 0.
        return preferences != null ? preferences.getInt("AutoRefreshMsgLogIntervalUnits", 0) : 0;
    }

    public static boolean saveSecureMessageAutoRefreshMessageLogIntervalUnit(SharedPreferences preferences, int intervalUnit) {
        return preferences != null && preferences.edit().putInt("AutoRefreshMsgLogIntervalUnits", intervalUnit).commit();
    }

    /**
     * Inverted guard: auto refresh reads as on for null preferences and for a missing key.
     */
    public static boolean getSecureMessageAutoRefreshMessageLogStatus(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("AutoRefreshMsgLog", true);
    }

    public static boolean saveSecureMessageAutoRefreshMessageLogStatus(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AutoRefreshMsgLog", enabled).commit();
    }

    /**
     * Removes the three auto-refresh keys with apply(); like the other resets, it throws on null
     * preferences.
     */
    public static void resetMessageLogSettings(SharedPreferences preferences) {
        preferences.edit().remove("AutoRefreshMsgLogInterval").apply();
        preferences.edit().remove("AutoRefreshMsgLogIntervalUnits").apply();
        preferences.edit().remove("AutoRefreshMsgLog").apply();
    }

    /**
     * Defaults to 1; the Bluetooth priority below uses an enum ordinal instead of a literal, and
     * callers must interpret both as the same scale.
     */
    public static int getSecureMessageDefaultPriority(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("DefaultPriority", 1) : 1;
    }

    public static boolean saveSecureMessageDefaultPriority(SharedPreferences preferences, int priority) {
        return preferences != null && preferences.edit().putInt("DefaultPriority", priority).commit();
    }

    /**
     * Defaults to false in both fallback cases.
     */
    public static boolean getSecureMessageDefaultRequestAcknowledge(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("DefaultRequestAcknowledge", false);
    }

    public static boolean saveSecureMessageDefaultRequestAcknowledge(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("DefaultRequestAcknowledge", enabled).commit();
    }

    /**
     * Inverted guard: GPS attachment reads as on for null preferences and for a missing key.
     */
    public static boolean getSecureMessageGpsCoordinateStatus(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("AttachGPSCoordinates", true);
    }

    public static boolean saveSecureMessageGpsCoordinateStatus(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AttachGPSCoordinates", enabled).commit();
    }

    /**
     * Picture quality defaults to 1; the meaning of each number is set by callers.
     */
    public static int getSecureMessageDefaultPictureQuality(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("PictureQuality", 1) : 1;
    }

    public static boolean saveSecureMessageDefaultPictureQuality(SharedPreferences preferences, int quality) {
        return preferences != null && preferences.edit().putInt("PictureQuality", quality).commit();
    }

    /**
     * Video quality defaults to 4, a different default from picture quality.
     */
    public static int getSecureMessageDefaultVideoQuality(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("VideoQuality", 4) : 4;
    }

    public static boolean saveSecureMessageDefaultVideoQuality(SharedPreferences preferences, int quality) {
        return preferences != null && preferences.edit().putInt("VideoQuality", quality).commit();
    }

    /**
     * Removes exactly the five keys that the message-default getters above read, so each returns
     * its hardcoded default afterwards.
     */
    public static void resetMessageDefaultSettings(SharedPreferences preferences) {
        preferences.edit().remove("DefaultPriority").apply();
        preferences.edit().remove("DefaultRequestAcknowledge").apply();
        preferences.edit().remove("AttachGPSCoordinates").apply();
        preferences.edit().remove("PictureQuality").apply();
        preferences.edit().remove("VideoQuality").apply();
    }

    /**
     * Inverted guard: alerts read as on for null preferences and for a missing key.
     */
    public static boolean getSecureMessageAlertStatus(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("alerts", true);
    }

    public static boolean saveSecureMessageAlertStatus(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("alerts", enabled).commit();
    }

    // endregion

    // region Live Streaming Settings

    public static String getLiveStreamingSrtpPolicy(SharedPreferences preferences) {
        // Returns the string "Forced" when preferences is null or the key is absent; callers
        // compare against stored strings, so saved values must use the same spelling.
        return preferences != null ? preferences.getString("SrtpPolicy", "Forced") : "Forced";
    }

    /**
     * Any string is accepted and stored as given, with no check against allowed policy names.
     */
    public static boolean saveLiveStreamingSrtpPolicy(SharedPreferences preferences, String policy) {
        return preferences != null && preferences.edit().putString("SrtpPolicy", policy).commit();
    }

    /**
     * Removes codec, audio feature, resolution, bitrate, speaker volume and audio device layer
     * keys; the SRTP policy key is kept. Each key string here must match its accessor's key
     * exactly, or the reset leaves that stored value in place.
     */
    public static void resetVideoConfiguration(SharedPreferences preferences) {
        preferences.edit().remove("AudioG722").apply();
        preferences.edit().remove("AudioG729").apply();
        preferences.edit().remove("AudioAmr").apply();
        preferences.edit().remove("AudiAmrWb").apply();
        preferences.edit().remove("AudioGsm").apply();
        preferences.edit().remove("AudioPcma").apply();
        preferences.edit().remove("AudioPcmu").apply();
        preferences.edit().remove("AudioSpeex").apply();
        preferences.edit().remove("AudioSpeexWb").apply();
        preferences.edit().remove("AudioIlbc").apply();
        preferences.edit().remove("AudioIsacWb").apply();
        preferences.edit().remove("AudioIsacSwb").apply();
        preferences.edit().remove("AudioOpus").apply();
        preferences.edit().remove("VideoH264").apply();
        preferences.edit().remove("VideoVP8").apply();
        preferences.edit().remove("AudioFeatureAEC").apply();
        preferences.edit().remove("AudioFeatureVAD").apply();
        preferences.edit().remove("AudioFeatureCNG").apply();
        preferences.edit().remove("AudioFeatureAGC").apply();
        preferences.edit().remove("AudioFeatureANS").apply();
        preferences.edit().remove("VideoResolution").apply();
        preferences.edit().remove("VideoBitrate").apply();
        preferences.edit().remove("DefaultSpeakerVolume").apply();
        preferences.edit().remove("AudioDeviceLayer").apply();
        preferences.edit().remove("AudioDeviceLayer").apply();
        preferences.edit().remove("LIVE_STREAMING_VP9").apply();
        preferences.edit().remove("LIVE_STREAMING_I420").apply();
    }

    /**
     * Off unless saved true; null preferences also gives false.
     */
    public static boolean getLiveStreamingAudioG722(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioG722", false);
    }

    public static boolean saveLiveStreamingAudioG722(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioG722", enabled).commit();
    }

    /**
     * Inverted guard: this codec reads as enabled for null preferences and for a missing key.
     */
    public static boolean getLiveStreamingAudioG729(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("AudioG729", true);
    }

    public static boolean saveLiveStreamingAudioG729(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioG729", enabled).commit();
    }

    public static boolean getLiveStreamingAudioAmr(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioAmr", false);
    }

    public static boolean saveLiveStreamingAudioAmr(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioAmr", enabled).commit();
    }

    /**
     * The key string is shared with the remove call in resetVideoConfiguration, so both must
     * change together.
     */
    public static boolean getLiveStreamingAudioAmrWb(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudiAmrWb", false);
    }

    public static boolean saveLiveStreamingAudioAmrWb(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudiAmrWb", enabled).commit();
    }

    public static boolean getLiveStreamingAudioGsm(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioGsm", false);
    }

    public static boolean saveLiveStreamingAudioGsm(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioGsm", enabled).commit();
    }

    /**
     * Inverted guard, so this codec defaults to enabled; PCMU below follows the same rule.
     */
    public static boolean getLiveStreamingAudioPcma(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("AudioPcma", true);
    }

    public static boolean saveLiveStreamingAudioPcma(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioPcma", enabled).commit();
    }

    public static boolean getLiveStreamingAudioPcmu(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("AudioPcmu", true);
    }

    public static boolean saveLiveStreamingAudioPcmu(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioPcmu", enabled).commit();
    }

    public static boolean getLiveStreamingAudioSpeex(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioSpeex", false);
    }

    public static boolean saveLiveStreamingAudioSpeex(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioSpeex", enabled).commit();
    }

    public static boolean getLiveStreamingAudioSpeexWb(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioSpeexWb", false);
    }

    public static boolean saveLiveStreamingAudioSpeexWb(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioSpeexWb", enabled).commit();
    }

    public static boolean getLiveStreamingAudioIlbc(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioIlbc", false);
    }

    public static boolean saveLiveStreamingAudioIlbc(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioIlbc", enabled).commit();
    }

    public static boolean getLiveStreamingAudioIsacWb(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioIsacWb", false);
    }

    public static boolean saveLiveStreamingAudioIsacWb(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioIsacWb", enabled).commit();
    }

    public static boolean getLiveStreamingAudioIsacSwb(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioIsacSwb", false);
    }

    public static boolean saveLiveStreamingAudioIsacSwb(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioIsacSwb", enabled).commit();
    }

    public static boolean getLiveStreamingAudioOpus(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioOpus", false);
    }

    public static boolean saveLiveStreamingAudioOpus(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioOpus", enabled).commit();
    }

    /**
     * Inverted guard: H.264 reads as enabled for null preferences and for a missing key.
     */
    public static boolean getLiveStreamingH264(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("VideoH264", true);
    }

    public static boolean saveLiveStreamingH264(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("VideoH264", enabled).commit();
    }

    /**
     * Uses the && guard with a default of true, so a missing key reads as enabled while null
     * preferences reads as disabled.
     */
    public static boolean getLiveStreamingVP8(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("VideoVP8", true);
    }

    public static boolean saveLiveStreamingVP8(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("VideoVP8", enabled).commit();
    }

    /**
     * Echo cancellation defaults to on through the inverted guard; AGC below follows the same
     * rule.
     */
    public static boolean getLiveStreamingAudioFeatureAEC(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("AudioFeatureAEC", true);
    }

    public static boolean saveLiveStreamingAudioFeatureAEC(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioFeatureAEC", enabled).commit();
    }

    public static boolean getLiveStreamingAudioFeatureVAD(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioFeatureVAD", false);
    }

    public static boolean saveLiveStreamingAudioFeatureVAD(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioFeatureVAD", enabled).commit();
    }

    public static boolean getLiveStreamingAudioFeatureCNG(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioFeatureCNG", false);
    }

    public static boolean saveLiveStreamingAudioFeatureCNG(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioFeatureCNG", enabled).commit();
    }

    /**
     * Defaults to true in both fallback cases.
     */
    public static boolean getLiveStreamingAudioFeatureAGC(SharedPreferences preferences) {
        return preferences == null || preferences.getBoolean("AudioFeatureAGC", true);
    }

    public static boolean saveLiveStreamingAudioFeatureAGC(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioFeatureAGC", enabled).commit();
    }

    /**
     * Defaults to 100 for a missing key or null preferences; no range check is made on saved
     * values.
     */
    public static int getLiveStreamingSpeakerVolume(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("DefaultSpeakerVolume", 100) : 100;
    }

    public static boolean saveLiveStreamingSpeakerVolume(SharedPreferences preferences, int value) {
        return preferences != null && preferences.edit().putInt("DefaultSpeakerVolume", value).commit();
    }

    /**
     * Defaults to 512; the unit is set by whoever consumes the value.
     */
    public static int getLiveStreamingVideoBitrate(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("VideoBitrate", 512) : 512;
    }

    public static boolean saveLiveStreamingVideoBitrate(SharedPreferences preferences, int value) {
        return preferences != null && preferences.edit().putInt("VideoBitrate", value).commit();
    }

    /**
     * Returns the string "OS default" as the fallback, which callers must treat as one of the
     * stored layer names.
     */
    public static String getLiveStreamingAudioDeviceLayer(SharedPreferences preferences) {
        return preferences != null ? preferences.getString("AudioDeviceLayer", "OS default") : "OS default";
    }

    public static boolean saveLiveStreamingAudioDeviceLayer(SharedPreferences preferences, String layer) {
        return preferences != null && preferences.edit().putString("AudioDeviceLayer", layer).commit();
    }

    /**
     * Returns "CIF" as the fallback; resolution is stored as a string name, not as dimensions.
     */
    public static String getLiveStreamingVideoResolution(SharedPreferences preferences) {
        return preferences != null ? preferences.getString("VideoResolution", "CIF") : "CIF";
    }

    public static boolean saveLiveStreamingVideoResolution(SharedPreferences preferences, String value) {
        return preferences != null && preferences.edit().putString("VideoResolution", value).commit();
    }

    /**
     * Noise suppression defaults to off, unlike echo cancellation and gain control.
     */
    public static boolean getLiveStreamingAudioFeatureANS(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("AudioFeatureANS", false);
    }

    public static boolean saveLiveStreamingAudioFeatureANS(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("AudioFeatureANS", enabled).commit();
    }

    // endregion

    // region Bluetooth Settings

    public static boolean getBluetoothMrxEnableService(SharedPreferences preferences) {
        // Defaults to false in both fallback cases; the Bluetooth keys use upper-case names unlike
        // the other groups.
        return preferences != null && preferences.getBoolean("BLUETOOTH_MRX_ENABLE_SERVICE", false);
    }

    public static boolean saveBluetoothMrxEnableService(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("BLUETOOTH_MRX_ENABLE_SERVICE", enabled).commit();
    }

    public static boolean getBluetoothMrxAutoSend(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("BLUETOOTH_MRX_AUTO_SEND", false);
    }

    public static boolean saveBluetoothMrxAutoSend(SharedPreferences preferences, boolean enabled) {
        return preferences != null && preferences.edit().putBoolean("BLUETOOTH_MRX_AUTO_SEND", enabled).commit();
    }

    /**
     * Values are stored as encryptStringV1 output and read through decryptString, so writing this
     * key directly with putString would store plain text that this getter then decrypts; null
     * preferences returns an empty string without decrypting.
     */
    public static String getBluetoothMrxDestinations(SharedPreferences preferences) {
        return preferences != null ? GdUtils.decryptString(preferences.getString("BLUETOOTH_MRX_DESTINATIONS", "")) : "";
    }

    /**
     * Encrypts before storing; the other encrypted Bluetooth fields follow the same save and read
     * pairing.
     */
    public static boolean saveBluetoothMrxDestinations(SharedPreferences preferences, String value) {
        return preferences != null && preferences.edit().putString("BLUETOOTH_MRX_DESTINATIONS", GdUtils.encryptStringV1(value)).commit();
    }

    public static String getBluetoothMrxDestinationIds(SharedPreferences preferences) {
        return preferences != null ? GdUtils.decryptString(preferences.getString("BLUETOOTH_MRX_DESTINATION_IDS", "")) : "";
    }

    public static boolean saveBluetoothMrxDestinationIds(SharedPreferences preferences, String value) {
        return preferences != null && preferences.edit().putString("BLUETOOTH_MRX_DESTINATION_IDS", GdUtils.encryptStringV1(value)).commit();
    }

    public static String getBluetoothMrxSubject(SharedPreferences preferences) {
        return preferences != null ? GdUtils.decryptString(preferences.getString("BLUETOOTH_MRX_SUBJECT", "")) : "";
    }

    public static boolean saveBluetoothMrxSubject(SharedPreferences preferences, String value) {
        return preferences != null && preferences.edit().putString("BLUETOOTH_MRX_SUBJECT", GdUtils.encryptStringV1(value)).commit();
    }

    /**
     * Stores an enum ordinal, so reordering the constants of Priority changes what already stored
     * numbers mean; Medium's ordinal is the fallback.
     */
    public static int getBluetoothMrxPriority(SharedPreferences preferences) {
        return preferences != null ? preferences.getInt("BLUETOOTH_MRX_PRIORITY", Priority.Medium.ordinal()) : Priority.Medium.ordinal();
    }

    /**
     * Accepts any int without checking it against the ordinals of Priority.
     */
    public static boolean saveBluetoothMrxPriority(SharedPreferences preferences, int value) {
        return preferences != null && preferences.edit().putInt("BLUETOOTH_MRX_PRIORITY", value).commit();
    }

    /**
     * Defaults to false in both fallback cases.
     */
    public static boolean getBluetoothMrxRequestAcknowledge(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean("BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE", false);
    }

    public static boolean saveBluetoothMrxRequestAcknowledge(SharedPreferences preferences, boolean requestAcknowledge) {
        return preferences != null && preferences.edit().putBoolean("BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE", requestAcknowledge).commit();
    }

    /**
     * Decrypted on read like the other Bluetooth strings; null preferences returns an empty
     * string.
     */
    public static String getBluetoothMrxBody(SharedPreferences preferences) {
        return preferences != null ? GdUtils.decryptString(preferences.getString("BLUETOOTH_MRX_BODY", "")) : "";
    }

    /**
     * Encrypts the body with encryptStringV1 before the synchronous commit.
     */
    public static boolean saveBluetoothMrxBody(SharedPreferences preferences, String value) {
        return preferences != null && preferences.edit().putString("BLUETOOTH_MRX_BODY", GdUtils.encryptStringV1(value)).commit();
    }

    // endregion

    /**
     * Stores a new String value
     *
     * @param key  The name of the preference to modify.
     * @param data The data for the String value.
     */
    public void put(String key, String data) {
        // Uses apply() rather than commit(), so nothing is returned and a disk write failure is
        // not reported, unlike the static save methods.
        preferences.edit().putString(key, data).apply();
    }

    /**
     * Stores a new integer value
     *
     * @param key  The name of the preference to modify.
     * @param data The data for the int value.
     */
    public void put(String key, int data) {
        // Overload resolution picks this version for int arguments; a long argument has no
        // matching put and would be widened to float.
        preferences.edit().putInt(key, data).apply();
    }

    /**
     * Stores a new float value
     *
     * @param key  The name of the preference to modify.
     * @param data The data for the float value.
     */
    public void put(String key, float data) {
        // Stores a float; reading it with an int or boolean getter for the same key throws
        // ClassCastException.
        preferences.edit().putFloat(key, data).apply();
    }

    /**
     * Stores a new boolean value
     *
     * @param key  The name of the preference to modify.
     * @param data The data for the boolean value.
     */
    public void put(String key, boolean data) {
        // Same asynchronous apply() as the other put overloads.
        preferences.edit().putBoolean(key, data).apply();
    }

    /**
     * Retrieves a stored String value.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.  Throws ClassCastException if
     * there is a preference with this name that is not a String.
     */
    public String get(String key, String defaultValue) {
        // Returns the stored string, or defaultValue when absent; a null defaultValue is returned
        // as null.
        return preferences.getString(key, defaultValue);
    }

    /**
     * Retrieves a stored int value.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.  Throws ClassCastException if
     * there is a preference with this name that is not a int.
     */
    public Integer get(String key, int defaultValue) {
        // The int result is boxed to Integer; calling get(key, 0) selects this overload, while
        // get(key, 0L) selects the long one.
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Retrieves a stored long value.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.  Throws ClassCastException if
     * there is a preference with this name that is not a long.
     */
    public Long get(String key, long defaultValue) {
        // Reads a long, but no put overload here stores one, so this key must be written by other
        // code.
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Retrieves a stored float value.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.  Throws ClassCastException if
     * there is a preference with this name that is not a float.
     */
    public Float get(String key, float defaultValue) {
        // Result is boxed to Float; a stored int under the same key throws ClassCastException
        // rather than converting.
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * Retrieves a stored boolean value.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.  Throws ClassCastException if
     * there is a preference with this name that is not a boolean.
     */
    public Boolean get(String key, boolean defaultValue) {
        // Result is boxed to Boolean; with a non-null defaultValue it is never null.
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Removes a saved value
     *
     * @param key The name of the preference to remove.
     */
    public void deleteSavedData(String key) {
        // Removing a key used by a static accessor, through the same preferences, makes that
        // accessor return its hardcoded default; apply() makes the removal visible in memory at
        // once.
        preferences.edit().remove(key).apply();
    }
}
