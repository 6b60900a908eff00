package com.garvira.android.app.eNetMessenger.preferences;

import android.content.SharedPreferences;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.devices.Priority;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

/**
 * This class holds the app's Configurations
 *
 */
public class GDConfig {

	/**
	 * Holds only static accessors, and the private constructor prevents instances. Getters that
	 * take settings return a fixed value without touching storage when it is null, and every saver
	 * then returns false without writing. Saves use commit(), which writes synchronously and
	 * returns true only when the write succeeded. The key strings are what is persisted, so
	 * renaming one leaves values saved under the old name unreadable.
	 */
	private GDConfig(){
		
	}
	
	/**
	 * Get Storage Permission Allowance
	 * @param settings
	 * @return
	 */
	public static boolean getStoragePermission(SharedPreferences settings) {
		// False when settings is null or when nothing has been saved yet.
		return (settings != null) && settings.getBoolean("hasStoragePermission", false);
	}

	/**
	 * Save Storage Permission Allowance
	 * @param settings
	 * @param allow
	 * @return
	 */
	public static boolean saveStoragePermission(SharedPreferences settings, boolean allow) {
		return (settings != null) && settings.edit().putBoolean("hasStoragePermission", allow).commit();
    }
	
	/**
	 * Gets boolean whether to Force the Legacy Camera or not
	 * @param settings
	 * @return
	 */
	public static boolean getForceLegacyCamera(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("ForceCamera1", false);
	}

	/**
	 * Save boolean whether to Force the Legacy Camera or not
	 * @param settings
	 * @param allow
	 * @return
	 */
	public static boolean saveForceLegacyCamera(SharedPreferences settings, boolean allow) {
		return settings != null && settings.edit().putBoolean("ForceCamera1", allow).commit();
    }
	
	/**
	 * Gets boolean whether GPS Coordinate Permission is allowed or not.
	 * @param settings
	 * @return
	 */
	public static boolean getGpsCoordinatesPermission(SharedPreferences settings) {
		// True both when settings is null and when the key was never saved, so only an explicitly
		// saved false turns it off.
		return (settings == null) || settings.getBoolean("hasGpsCoordinatesPermission", true);
	}

	/**
	 * Sets boolean whether GPS Coordinate Permission is allowed or not.
	 * @param settings
	 * @param allow
	 * @return
	 */
	public static boolean saveGpsCoordinatesPermission(SharedPreferences settings, boolean allow) {
		return (settings != null) && settings.edit().putBoolean("hasGpsCoordinatesPermission", allow).commit();
    }
	
	/**
	 * Set's boolean whether eNet Messenger is enabled or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	public static boolean saveSecureMessageEnabled(SharedPreferences settings, boolean enable) {
		return settings != null && settings.edit().putBoolean("EnableMessenger", enable).commit();
    }

	/**
	 * Get boolean whether eNet Messenger is enabled or not
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessageEnabled(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("EnableMessenger", true);
	}
	
	/**
	 * Set's boolean whether eNet Messenger allows import from device or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	public static boolean saveSecureMessageAllowImportDeviceFiles(SharedPreferences settings, boolean enable) {
		return settings != null && settings.edit().putBoolean("DeviceFileImport", enable).commit();
    }

	/**
	 * Get boolean whether eNet Messenger allows import from device or not
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessageAllowImportDeviceFiles(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("DeviceFileImport", false);
	}
	
	/**
	 * gets Device Id 
	 * @return
	 */
	public static String getSecureMessageDeviceId(){
		// Reads the shared User instance rather than SharedPreferences, so the result follows
		// whatever that instance currently holds.
		User superUser = User.getInstance();
		// Returns the device id as User holds it, null included; no empty-string substitution is
		// made, unlike the password getter.
		return (superUser.getDeviceId() != null)?superUser.getDeviceId():null;
	}
	
	/**
	 * gets user password 
	 * @return
	 */
	public static String getSecureMessagePassword(){
		User superUser = User.getInstance();
		// A missing password becomes "", so callers get an empty string instead of null from here.
		return (superUser.getPassword() != null)?superUser.getPassword():"";
	}
	
	/**
	 * gets Username
	 * @return
	 */
	public static String getSecureMessageUsername(){
		User superUser = User.getInstance();
		// No null substitution is applied to the username.
		return superUser.getUserName();
	}
	
	/**
	 * Gets the admin password, decrypting it unless it is the default one
	 * @param settings
	 * @return
	 */
	public static String getSecureMessageAdminPassword(SharedPreferences settings) {
		if(settings != null){
			String pass = "DEFAULT_ADMIN_PASSWORD";
			pass = settings.getString("adminpassword", "DEFAULT_ADMIN_PASSWORD");
	
			// Only the literal "DEFAULT_ADMIN_PASSWORD" is returned untouched. Any other stored
			// value is treated as encrypted and passed through GdUtils.decryptString. A missing
			// key yields the same literal, as does null settings.
			if(!"DEFAULT_ADMIN_PASSWORD".equals(pass))
				pass = GdUtils.decryptString(pass);
	
			return pass;
		}
		
		return "DEFAULT_ADMIN_PASSWORD";
	}
	
	/**
	 * Encrypts and stores the admin password
	 * @param settings
	 * @param pass
	 * @return
	 */
	public static boolean saveSecureMessageAdminPassword(SharedPreferences settings, String pass) {
		// The password is written through GdUtils.encryptStringV2 and read back through
		// GdUtils.decryptString in getSecureMessageAdminPassword. Returns false when settings is
		// null or the commit fails.
		return (settings != null) && settings.edit().putString("adminpassword", GdUtils.encryptStringV2(pass)).commit();
    }
	
	/**
	 * gets eNet Messenger Server Address
	 * @param settings
	 * @return
	 */
	public static String getSecureMessageServerAddress(SharedPreferences settings) {
		// When the key is missing, the default address itself is passed through
		// GdUtils.decryptString; with null settings the default is returned without decoding.
		return (settings != null) ? GdUtils.decryptString(settings.getString("ServerAddress", "http://www.messaging-server.example:81")):"http://www.messaging-server.example:81";
	}
	
	/**
	 * Sets eNet Messenger Server Address
	 * @param settings
	 * @param serverAddr
	 * @return
	 */
	public static boolean saveSecureMessageServerAddress(SharedPreferences settings, String serverAddr) {
		return (settings != null) && settings.edit().putString("ServerAddress", serverAddr).commit();
    }
	
	/**
	 * Reterns the value used in setting Sign Out Timeout Interval 
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageSignOutTimeoutInterval(SharedPreferences settings ) {
		// Zero both when unset and when settings is null. The saver stores any int without a range
		// check.
		return (settings != null) ? settings.getInt("AppLockTimeoutInterval", 0):0;
	}
	
	/**
	 * Set's the value used in setting Sign Out Timeout Interval 
	 * @param settings
	 * @param seconds
	 * @return
	 */
	public static boolean saveSecureMessageSignOutTimeoutInterval(SharedPreferences settings, int seconds) {
		return (settings != null) && settings.edit().putInt("AppLockTimeoutInterval", seconds).commit();
    }
	
	/**
	 * Returns whether App is automatically locked or not
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessageAppLockStatus(SharedPreferences settings ) {
		return (settings != null) && settings.getBoolean("AppLocked", false);
	}
	
	/**
	 * Set's whether App is automatically locked or not 
	 * @param settings
	 * @param enable
	 * @return
	 */
	public static boolean saveSecureMessageSignOutStatus(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AppLocked", enable).commit();
    }
	
	/**
	 * Return's an integer that indicates the duration between Audit Trails. 
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageAuditTrailInterval(SharedPreferences settings) {
		// Zero when unset or when settings is null; the saved value is not validated.
		return (settings != null) ? settings.getInt("AuditTrailInterval", 0):0;
	}
	
	/**
	 * Sets the duration between Audit Trails. 
	 * @param settings
	 * @param minutes
	 * @return
	 */
	public static boolean saveSecureMessageAuditTrailInterval(SharedPreferences settings, int minutes) {
		return (settings != null) && settings.edit().putInt("AuditTrailInterval", minutes).commit();
    }
	
	/**
	 * Reterns the AuditTrail Status
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessageAuditTrailStatus(SharedPreferences settings ) {
		return (settings != null) && settings.getBoolean("AuditTrail", false);
	}
	
	/**
	 * Sets the AuditTrail Status
	 * @param settings
	 * @param enable
	 * @return
	 */
	public static boolean saveSecureMessageAuditTrailStatus(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AuditTrail", enable).commit();
    }
	
	/**
	 * Returns the status of the Photo Gallery, whether it is Integrated with the device or not
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessagePhotoGalleryStatus(SharedPreferences settings ) {
		// Defaults to true for both null settings and a missing key, like the GPS permission flag.
		return (settings == null) || settings.getBoolean("PhotoGallery", true);
	}
	
	/**
	 * Set's the status of the Photo Gallery, whether it is Integrated with the device or not
	 * @param settings
	 * @param integrate
	 * @return
	 */
	public static boolean saveSecureMessagePhotoGalleryStatus(SharedPreferences settings, boolean integrate) {
		return (settings != null) && settings.edit().putBoolean("PhotoGallery", integrate).commit();
    }
	
	/**
	 * Returns the status of Deletion of Sent Messages
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessageDeleteSentMessageStatus(SharedPreferences settings ) {
		return (settings == null) || settings.getBoolean("DeleteSentMsgs", true);
	}
	
	
	/**
	 * Sets the status of Deletion of Sent Messages
	 * @param settings
	 * @param delete
	 * @return
	 */
	public static boolean saveSecureMessageDeleteSentMessageStatus(SharedPreferences settings, boolean delete) {
		return (settings != null) && settings.edit().putBoolean("DeleteSentMsgs", delete).commit();
    }

	/**
	 * Returns the duration of the Deletion of Sent Messages
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageDeleteSentMessageInterval(SharedPreferences settings) {
		int interval = 1;
		if(settings != null){
			interval = settings.getInt("DeleteSentMsgsInterval", 1);
			// A stored 0 reads back as 1, so this getter never yields zero; for example, saving 0
			// and then reading gives 1. Negative values are returned unchanged. Null settings or a
			// missing key also give 1.
			if(interval == 0)
				interval = 1;
		}

		return interval;
	}
	
	/**
	 * Sets the duration of the Deletion of Sent Messages
	 * @param settings
	 * @param interval
	 * @return
	 */
	public static boolean saveSecureMessageDeleteSentMessageInterval(SharedPreferences settings, int interval) {
		return (settings != null) && settings.edit().putInt("DeleteSentMsgsInterval", interval).commit();
    }
	
	/**
	 * Returns the Unit of Deletion Duration for Sent Messages
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageDeleteSentMessageIntervalUnit(SharedPreferences settings) {
		// Unset or null settings give 3; any int is accepted on save.
		return (settings != null) ? settings.getInt("DeleteSentMsgsIntervalUnit", 3):3;
	}
	
	/**
	 * Sets the Unit of Deletation Duration for Sent Messages
	 * @param settings
	 * @param unit
	 * @return
	 */
	public static boolean saveSecureMessageDeleteSentMessageIntervalUnit(SharedPreferences settings, int unit) {
		return (settings != null) && settings.edit().putInt("DeleteSentMsgsIntervalUnit", unit).commit();
    }
	
	/**
	 * Returns the status of Deletion of Incoming Messages
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessageDeleteIncomingMessageStatus(SharedPreferences settings ) {
		return (settings == null) || settings.getBoolean("DeleteIncomingMsgs", true);
	}
	
	/**
	 * Sets the status of Deletion of Incoming Messages
	 * @param settings
	 * @param delete
	 * @return
	 */
	public static boolean saveSecureMessageDeleteIncomingMessageStatus(SharedPreferences settings, boolean delete) {
		return (settings != null) && settings.edit().putBoolean("DeleteIncomingMsgs", delete).commit();
    }
	
	/**
	 * Returns the Secure Flag Status
	 * @param settings
	 * @return
	 */
	public static boolean getSecureFlagStatus(SharedPreferences settings ) {
		// Defaults to true for null settings and a missing key; only a saved false disables it.
		return (settings == null) || settings.getBoolean("EnableFlagSecure", true);
	}
	
	/**
	 * Sets the Secure Flag Status
	 * @param settings
	 * @param secure
	 * @return
	 */
	public static boolean saveSecureFlagStatus(SharedPreferences settings, boolean secure) {
		return (settings != null) && settings.edit().putBoolean("EnableFlagSecure", secure).commit();
    }
	
	/**
	 * Returns the duration of the Deletion of Incoming Messages
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageDeleteIncomingMessageInterval(SharedPreferences settings) {
		// Unlike the sent-message interval, a stored 0 is returned here as 0.
		return (settings != null) ? settings.getInt("DeleteIncomingMsgsInterval", 1):1;
	}
	
	/**
	 * Sets the duration of the Deletion of Incoming Messages
	 * @param settings
	 * @param interval
	 * @return
	 */
	public static boolean saveSecureMessageDeleteIncomingMessageInterval(SharedPreferences settings, int interval) {
		return (settings != null) && settings.edit().putInt("DeleteIncomingMsgsInterval", interval).commit();
    }

	/**
	 * Returns the Unit of Deletion Duration for Incoming Messages
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageDeleteIncomingMessageIntervalUnit(SharedPreferences settings) {
		return (settings != null) ? settings.getInt("DeleteIncomingMsgsIntervalUnit", 3):3;
	}
	
	/**
	 * Sets the Unit of Deletation Duration for Incoming Messages
	 * @param settings
	 * @param unit
	 * @return
	 */
	public static boolean saveSecureMessageDeleteIncomingMessageIntervalUnit(SharedPreferences settings, int unit) {
		return (settings != null) && settings.edit().putInt("DeleteIncomingMsgsIntervalUnit", unit).commit();
    }

	/**
	 * Reset Secure Device Settings
	 * @param settings
	 */
	public static void resetSecureMessageSecurity(SharedPreferences settings ) {
		// Requires non-null settings, since there is no null check here as there is in the getters
		// and savers. Each removal opens its own editor and uses apply(), which updates the
		// in-memory values at once and writes to disk in the background, so a failed write is not
		// reported. Afterwards the getters fall back to their defaults: audit trail off, both
		// delete flags on, timeout 0, audit interval 0, both delete intervals 1, both units 3,
		// photo gallery on, device file import off, secure flag on. Keys not listed, such as
		// AppLocked, adminpassword, ServerAddress and EnableMessenger, keep their values.
		settings.edit().remove("AuditTrail").apply();
		settings.edit().remove("DeleteSentMsgs").apply();
		settings.edit().remove("DeleteIncomingMsgs").apply();
		
		settings.edit().remove("AppLockTimeoutInterval").apply();
		settings.edit().remove("AuditTrailInterval").apply();
		settings.edit().remove("DeleteSentMsgsInterval").apply();
		settings.edit().remove("DeleteSentMsgsIntervalUnit").apply();
		settings.edit().remove("DeleteIncomingMsgsInterval").apply();
		settings.edit().remove("DeleteIncomingMsgsIntervalUnit").apply();

		settings.edit().remove("AuditTrail").apply();
		settings.edit().remove("DeleteSentMsgs").apply();
		settings.edit().remove("DeleteIncomingMsgs").apply();
		settings.edit().remove("PhotoGallery").apply();
		settings.edit().remove("DeviceFileImport").apply();
		settings.edit().remove("EnableFlagSecure").apply();
	}

	/**
	 * Returns an integer representing the interval between Message Log Updates 
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageAutoRefreshMessageLogInterval(SharedPreferences settings) {
		return (settings != null) ? settings.getInt("AutoRefreshMsgLogInterval", 1):1;
	}
	
	/**
	 * Sets an integer representing the interval between Message Log Updates 
	 * @param settings
	 * @param interval
	 * @return
	 */
	public static boolean saveSecureMessageAutoRefreshMessageLogInterval(SharedPreferences settings, int interval) {
		return (settings != null) && settings.edit().putInt("AutoRefreshMsgLogInterval", interval).commit();
    }

	/**
	 * Returns the Unit of interval between Message Log Updates
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageAutoRefreshMessageLogIntervalUnit(SharedPreferences settings) {
		return (settings != null) ? settings.getInt("AutoRefreshMsgLogIntervalUnits", 0):0;
	}
	
	/**
	 * Sets and stores Unit of interval between Message Log Updates
	 * @param settings
	 * @param unit
	 * @return
	 */
	public static boolean saveSecureMessageAutoRefreshMessageLogIntervalUnit(SharedPreferences settings, int unit) {
		return (settings != null) && settings.edit().putInt("AutoRefreshMsgLogIntervalUnits", unit).commit();
    }
	
	/**
	 * Returns the Auto Refresh Status, whether on or off
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessageAutoRefreshMessageLogStatus(SharedPreferences settings ) {
		return (settings == null) || settings.getBoolean("AutoRefreshMsgLog", true);
	}
	
	/**
	 * Sets the Auto Refresh Status, whether on or off
	 * @param settings
	 * @param auto_refresh
	 * @return
	 */
	public static boolean saveSecureMessageAutoRefreshMessageLogStatus(SharedPreferences settings, boolean auto_refresh) {
		return (settings != null) && settings.edit().putBoolean("AutoRefreshMsgLog", auto_refresh).commit();
    }
	
	/**
	 * Reset Message Log Settings
	 * @param settings
	 */
	public static void resetMessageLogSettings(SharedPreferences settings ) {
		// Requires non-null settings; the three removals take effect in memory immediately and are
		// written asynchronously through apply().
		settings.edit().remove("AutoRefreshMsgLogInterval").apply();
		settings.edit().remove("AutoRefreshMsgLogIntervalUnits").apply();
		settings.edit().remove("AutoRefreshMsgLog").apply();
	}

	/**
	 * Returns an int representing the Message's default priority
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageDefaultPriority(SharedPreferences settings) {
		return (settings != null) ? settings.getInt("DefaultPriority", 1):1;
	}
	
	/**
	 * Sets an int representing the eNet Message's default priority
	 * @param settings
	 * @param priority
	 * @return
	 */
	public static boolean saveSecureMessageDefaultPriority(SharedPreferences settings, int priority) {
		return (settings != null) && settings.edit().putInt("DefaultPriority", priority).commit();
    }

	/**
	 * Returns the Message's request Acknowledge default status
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessageDefaultRequestAcknowledge(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("DefaultRequestAcknowledge", false);
	}
	
	/**
	 * Sets Message's request Acknowledge default status
	 * @param settings
	 * @param acknowledge
	 * @return
	 */
	public static boolean saveSecureMessageDefaultRequestAcknowledge(SharedPreferences settings, boolean acknowledge) {
		return (settings != null) && settings.edit().putBoolean("DefaultRequestAcknowledge", acknowledge).commit();
    }

	/**
	 * Returns the status on whether GPS coordinates should be automatically attached to messages or not
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessageGpsCoordinateStatus(SharedPreferences settings) {
		return (settings == null) || settings.getBoolean("AttachGPSCoordinates", true);
	}
	
	/**
	 * Sets the status to automatically attach GPS coordinates to messages or not
	 * @param settings
	 * @param attach
	 * @return
	 */
	public static boolean saveSecureMessageGpsCoordinateStatus(SharedPreferences settings, boolean attach) {
		return (settings != null) && settings.edit().putBoolean("AttachGPSCoordinates", attach).commit();
    }

	/**
	 * Returns the default Picture Quality
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageDefaultPictureQuality(SharedPreferences settings) {
		return (settings != null) ? settings.getInt("PictureQuality", 1):1;
	}
	
	/**
	 * Sets the default Picture Quality
	 * @param settings
	 * @param pictureQuality
	 * @return
	 */
	public static boolean saveSecureMessageDefaultPictureQuality(SharedPreferences settings, int pictureQuality) {
		return (settings != null) && settings.edit().putInt("PictureQuality", pictureQuality).commit();
    }

	/**
	 * Returns the default Video Quality
	 * @param settings
	 * @return
	 */
	public static int getSecureMessageDefaultVideoQuality(SharedPreferences settings) {
		return (settings != null) ? settings.getInt("VideoQuality", 4):4;
	}
	
	/**
	 * Sets the default Video Quality
	 * @param settings
	 * @param videoQuality
	 * @return
	 */
	public static boolean saveSecureMessageDefaultVideoQuality(SharedPreferences settings, int videoQuality) {
		return (settings != null) && settings.edit().putInt("VideoQuality", videoQuality).commit();
    }
	
	/**
	 * Reset Message's Default Specs
	 * @param settings
	 */
	public static void resetMessageDefaultSettings(SharedPreferences settings) {
		// Requires non-null settings; removals use apply(). Afterwards priority reads 1, request
		// acknowledge false, GPS attach true, picture quality 1 and video quality 4.
		settings.edit().remove("DefaultPriority").apply();
		settings.edit().remove("DefaultRequestAcknowledge").apply();
		settings.edit().remove("AttachGPSCoordinates").apply();
		settings.edit().remove("PictureQuality").apply();
		settings.edit().remove("VideoQuality").apply();
	}

	/**
	 * Gets boolean whether eNet Messenger receives alerts or not
	 * @param settings
	 * @return
	 */
	public static boolean getSecureMessageAlertStatus(SharedPreferences settings) {
		return (settings == null) || settings.getBoolean("alerts", true);
	}

	/**
	 * Saves boolean allow receiving eNet Messenger alerts
	 * @param settings
	 * @param alert
	 * @return
	 */
	public static boolean saveSecureMessageAlertStatus(SharedPreferences settings, boolean alert) {
		return (settings != null) && settings.edit().putBoolean("alerts", alert).commit();
    }
	
	/**
	 * gets String of Video DisplayName for Live Streaming
	 * @return
	 */
	public static String getLiveStreamingDisplayName(SharedPreferences settings){
		// The live-streaming text fields read "" when unset or when settings is null.
		return (settings != null) ? settings.getString("VideoDisplayName", ""):"";
	}
	
	/**
	 * saves String of Video DisplayName for Live Streaming
	 * @param displayName
	 * @return
	 */
	public static boolean saveLiveStreamingDisplayName(SharedPreferences settings, String displayName){
		return (settings != null) && settings.edit().putString("VideoDisplayName", displayName).commit();
	}
	
	/**
	 * gets Video User Name for Live Streaming
	 * @return
	 */
	public static String getLiveStreamingUsername(SharedPreferences settings){
		return (settings != null) ? settings.getString("VideoUsername", ""):"";
	}
	
	/**
	 * saves String Video User Name for Live Streaming
	 * @param username
	 * @return
	 */
	public static boolean saveLiveStreamingUsername(SharedPreferences settings, String username){
		return (settings != null) && settings.edit().putString("VideoUsername", username).commit();
	}
	
	/**
	 * gets String of Video Password for Live Streaming
	 * @return
	 */
	public static String getLiveStreamingPassword(SharedPreferences settings){
		return (settings != null) ? settings.getString("VideoPassword", ""):"";
	}
	
	/**
	 * saves String of Video Password for Live Streaming
	 * @param password
	 * @return
	 */
	public static boolean saveLiveStreamingPassword(SharedPreferences settings, String password){
		return (settings != null) && settings.edit().putString("VideoPassword", password).commit();
	}
	
	/**
	 * gets String of Domain for Live Streaming
	 * @return
	 */
	public static String getLiveStreamingDomain(SharedPreferences settings){
		return (settings != null) ? settings.getString("VideoDomain", ""):"";
	}
	
	/**
	 * saves String of Video Domain for Live Streaming
	 * @param domain
	 * @return
	 */
	public static boolean saveLiveStreamingDomain(SharedPreferences settings, String domain){
		return (settings != null) && settings.edit().putString("VideoDomain", domain).commit();
	}
	
	/**
	 * gets String of Video Authentication Name for Live Streaming
	 * @return
	 */
	public static String getLiveStreamingAuthenticationName(SharedPreferences settings){
		return (settings != null) ? settings.getString("VideoAuthenticationName", ""):"";
	}
	
	/**
	 * saves String of Video Authentication Name for Live Streaming
	 * @param authName
	 * @return
	 */
	public static boolean saveLiveStreamingAuthenticationName(SharedPreferences settings, String authName){
		return (settings != null) && settings.edit().putString("VideoAuthenticationName", authName).commit();
	}
	
	/**
	 * gets String of Video SIP Server(Proxy) for Live Streaming
	 * @return
	 */
	public static String getLiveStreamingSipServer(SharedPreferences settings){
		return (settings != null) ? settings.getString("VideoSipServer", ""):"";
	}
	
	/**
	 * saves String of SIP Server(Proxy) for Live Streaming
	 * @param sipServer
	 * @return
	 */
	public static boolean saveLiveStreamingSipServer(SharedPreferences settings, String sipServer){
		return (settings != null) && settings.edit().putString("VideoSipServer", sipServer).commit();
	}
	
	/**
	 * gets String of Video Outbound Proxy for Live Streaming
	 * @return
	 */
	public static String getLiveStreamingOutboundProxy(SharedPreferences settings){
		return (settings != null) ? settings.getString("VideoOutboundProxy", ""):"";
	}
	
	/**
	 * saves String of Outbound Proxy for Live Streaming
	 * @param outboundProxy
	 * @return
	 */
	public static boolean saveLiveStreamingOutboundProxy(SharedPreferences settings, String outboundProxy){
		return (settings != null) && settings.edit().putString("VideoOutboundProxy", outboundProxy).commit();
	}
	
	/**
	 * gets String of Video Srtp Policy for Live Streaming
	 * @return
	 */
	public static String getLiveStreamingSrtpPolicy(SharedPreferences settings){
		// Unset or null settings give "Forced"; any string is accepted on save.
		return (settings != null) ? settings.getString("SrtpPolicy", "Forced"):"Forced";
	}
	
	/**
	 * saves Video Srtp Policy for Live Streaming
	 * @param srtpPolicy
	 * @return
	 */
	public static boolean saveLiveStreamingSrtpPolicy(SharedPreferences settings, String srtpPolicy){
		return (settings != null) && settings.edit().putString("SrtpPolicy", srtpPolicy).commit();
	}
	
	/**
	 * Reset Video Configuration
	 * @param settings
	 */
	public static void resetVideoConfiguration(SharedPreferences settings) {
		// Requires non-null settings; removals use apply(), as in resetSecureMessageSecurity. Only
		// codec, audio feature, resolution, bitrate, volume, mic and device-layer keys are
		// cleared. EnableLiveStreaming, SrtpPolicy and the account fields such as VideoUsername
		// and VideoSipServer are kept. After the reset, G729, PCMA, PCMU, H264, AEC and AGC read
		// true and the other codecs and features read false. Resolution reads "CIF", bitrate 512,
		// speaker volume 100, mic level 75 and the layer "Android Audio Track JNI".
		settings.edit().remove("AudioG722").apply();
		settings.edit().remove("AudioG729").apply();
		settings.edit().remove("AudioAmr").apply();
		settings.edit().remove("AudiAmrWb").apply();
		settings.edit().remove("AudioGsm").apply();
		settings.edit().remove("AudioPcma").apply();
		settings.edit().remove("AudioPcmu").apply();
		settings.edit().remove("AudioSpeex").apply();
		settings.edit().remove("AudioSpeexWb").apply();
		settings.edit().remove("AudioIlbc").apply();
		settings.edit().remove("AudioIsacWb").apply();
		settings.edit().remove("AudioIsacSwb").apply();
		settings.edit().remove("AudioOpus").apply();
		settings.edit().remove("AudioDtmf").apply();
		settings.edit().remove("VideoH263").apply();
		settings.edit().remove("VideoH26398").apply();
		settings.edit().remove("VideoH264").apply();
		settings.edit().remove("VideoVP8").apply();
		settings.edit().remove("AudioFeatureAEC").apply();
		settings.edit().remove("AudioFeatureVAD").apply();
		settings.edit().remove("AudioFeatureCNG").apply();
		settings.edit().remove("AudioFeatureAGC").apply();
		settings.edit().remove("AudioFeatureANS").apply();
		settings.edit().remove("VideoResolution").apply();
		settings.edit().remove("VideoBitrate").apply();
		settings.edit().remove("DefaultSpeakerVolume").apply();
		settings.edit().remove("DefaultMicLevel").apply();
		settings.edit().remove("AudioDeviceLayer").apply();
	}
	
	/**
	 * get's Live Streaming Status, whether turn on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingEnabled(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("EnableLiveStreaming", false);
	}
	 
	 /**
	 * sets Live Streaming Status, whether turn on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingEnabled(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("EnableLiveStreaming", enable).commit();
	}

	 /**
	 * gets Audio G722 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioG722(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioG722", false);
	}
	 
	 /**
	 * sets Audio G722 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioG722(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioG722", enable).commit();
	}
	 
	 /**
	 * gets Audio G729 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioG729(SharedPreferences settings) {
		// One of the codec flags that default to true, along with PCMA, PCMU and H264; the
		// remaining codecs default to false.
		return (settings == null) || settings.getBoolean("AudioG729", true);
	}
	 
	 /**
	 * sets Audio G729 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioG729(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioG729", enable).commit();
	}
	 
	 /**
	 * gets Audio Amr Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioAmr(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioAmr", false);
	}
	 
	 /**
	 * sets Audio Amr Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioAmr(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioAmr", enable).commit();
	}
	 
	 /**
	 * gets Audio Amr Wb Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioAmrWb(SharedPreferences settings) {
		// The key is spelled "AudiAmrWb" in the getter, the setter and resetVideoConfiguration.
		// All three must stay identical, or previously stored values are no longer found or
		// cleared.
		return (settings != null) && settings.getBoolean("AudiAmrWb", false);
	}
	 
	 /**
	 * sets Audio Amr Wb Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioAmrWb(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudiAmrWb", enable).commit();
	}
	
	 /**
	 * gets Audio Gsm Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioGsm(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioGsm", false);
	}
	 
	 /**
	 * sets Audio Gsm Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioGsm(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioGsm", enable).commit();
	}
	 
	 /**
	 * gets Audio PCMA Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioPcma(SharedPreferences settings) {
		return (settings == null) || settings.getBoolean("AudioPcma", true);
	}
	 
	 /**
	 * sets Audio PCMA Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioPcma(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioPcma", enable).commit();
	}
	 
	 /**
	 * gets Audio PCMU Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioPcmu(SharedPreferences settings) {
		return (settings == null) || settings.getBoolean("AudioPcmu", true);
	}
	 
	 /**
	 * sets Audio PCMU Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioPcmu(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioPcmu", enable).commit();
	}
	 
	 /**
	 * gets Audio Speex Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioSpeex(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioSpeex", false);
	}
	 
	 /**
	 * sets Audio Speex Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioSpeex(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioSpeex", enable).commit();
	}
	 
	 /**
	 * gets Audio Speex Wb Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioSpeexWb(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioSpeexWb", false);
	}
	 
	 /**
	 * sets Audio Speex Wb Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioSpeexWb(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioSpeexWb", enable).commit();
	}
	 
	 /**
	 * gets Audio ILBC Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioIlbc(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioIlbc", false);
	}
	 
	 /**
	 * sets Audio ILBC Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioIlbc(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioIlbc", enable).commit();
	}
	 
	 /**
	 * gets Audio Isac wb Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioIsacWb(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioIsacWb", false);
	}
	 
	 /**
	 * sets Audio Isac wb Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioIsacWb(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioIsacWb", enable).commit();
	}
	 
	 /**
	 * gets Audio IsacSwb Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioIsacSwb(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioIsacSwb", false);
	}
	 
	 /**
	 * sets Audio IsacSwb Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioIsacSwb(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioIsacSwb", enable).commit();
	}
	 
	 /**
	 * gets Audio Opus Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioOpus(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioOpus", false);
	}
	 
	 /**
	 * sets Audio Opus Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioOpus(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioOpus", enable).commit();
	}
	 
	 /**
	 * gets Audio Dtmf Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioDtmf(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioDtmf", false);
	}
	 
	 /**
	 * sets Audio Dtmf Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioDtmf(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioDtmf", enable).commit();
	}
	 
	 /**
	 * gets VideoH263 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingH263(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("VideoH263", false);
	}
	 
	 /**
	 * sets VideoH263 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingH263(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("VideoH263", enable).commit();
	}
	 
	 /**
	 * gets VideoH26398 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingH26398(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("VideoH26398", false);
	}
	 
	 /**
	 * sets VideoH26398 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingH26398(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("VideoH26398", enable).commit();
	}
	 
	/**
	 * gets VideoH264 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingH264(SharedPreferences settings) {
		return (settings == null) || settings.getBoolean("VideoH264", true);
	}
	 
	/**
	 * sets VideoH264 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingH264(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("VideoH264", enable).commit();
	}
	 
	/**
	 * gets VideoVP8 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingVP8(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("VideoVP8", false);
	}
	 
	/**
	 * sets VideoVP8 Video Codec Status, if forcibly on or not
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingVP8(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("VideoVP8", enable).commit();
	}
	 
	 /**
	 * gets Audio AEC on/off status
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioFeatureAEC(SharedPreferences settings) {
		// AEC and AGC default to true; VAD, CNG and ANS default to false.
		return (settings == null) || settings.getBoolean("AudioFeatureAEC", true);
	}
	 
	 /**
	 * Sets Audio AEC on/off status
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioFeatureAEC(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioFeatureAEC", enable).commit();
	}
	 
	 
	 /**
	 * Gets Audio VAD on/off status
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioFeatureVAD(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioFeatureVAD", false);
	}
	 
	 /**
	 * Sets Audio VAD on/off status
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioFeatureVAD(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioFeatureVAD", enable).commit();
	}
	 
	 /**
	 * gets Audio CNG on/off status
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioFeatureCNG(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioFeatureCNG", false);
	}
	 
	 /**
	 * Sets Audio CNG on/off status
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioFeatureCNG(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioFeatureCNG", enable).commit();
	}
	 
	 /**
	 * gets Audio AGC on/off status
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioFeatureAGC(SharedPreferences settings) {
		return (settings == null) || settings.getBoolean("AudioFeatureAGC", true);
	}
	 
	 /**
	 * Sets Audio AGC on/off status
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioFeatureAGC(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioFeatureAGC", enable).commit();
	}
	 
	 /**
	 * gets Default Mic Level
	 * @param settings
	 * @return
	 */
	 public static int getLiveStreamingMicLevel(SharedPreferences settings) {
		// Unset reads 75. Saved levels are not clamped to any range here.
		return (settings != null) ? settings.getInt("DefaultMicLevel", 75):75;
	}
	 
	 /**
	 * Sets Default Mic Level
	 * @param settings
	 * @param level
	 * @return
	 */
	 public static boolean saveLiveStreamingMicLevel(SharedPreferences settings, int level) {
		return (settings != null) && settings.edit().putInt("DefaultMicLevel", level).commit();
	}
	
	 /**
	 * gets Default Speaker Volume
	 * @param settings
	 * @return
	 */
	 public static int getLiveStreamingSpeakerVolume(SharedPreferences settings) {
		// Unset reads 100; no clamping is applied on save.
		return (settings != null) ? settings.getInt("DefaultSpeakerVolume", 100):100;
	}
	 
	 /**
	 * Sets Default Speaker Volume
	 * @param settings
	 * @param volume
	 * @return
	 */
	 public static boolean saveLiveStreamingSpeakerVolume(SharedPreferences settings, int volume) {
		return (settings != null) && settings.edit().putInt("DefaultSpeakerVolume", volume).commit();
	}
	 
	 /**
	 * gets Live Streaming Video Bitrate
	 * @param settings
	 * @return
	 */
	 public static int getLiveStreamingVideoBitrate(SharedPreferences settings){
		// Unset reads 512; the saver accepts any int.
		return (settings != null) ? settings.getInt("VideoBitrate", 512): 512;
	}
	 
	 /**
	 * sets Live Streaming Video Bitrate
	 * @param settings
	 * @param bitrate
	 * @return
	 */
	 public static boolean saveLiveStreamingVideoBitrate(SharedPreferences settings, int bitrate){
		return (settings != null) && settings.edit().putInt("VideoBitrate", bitrate).commit();
	}
	
	 /**
	 * gets Live Streaming Audio Device Layer
	 * @param settings
	 * @return
	 */
	 public static String getLiveStreamingAudioDeviceLayer(SharedPreferences settings){
		// Free-text setting with no validation; unset or null settings give "Android Audio Track
		// JNI".
		return (settings != null) ? settings.getString("AudioDeviceLayer", "Android Audio Track JNI"):"Android Audio Track JNI";
	}
	 
	 /**
	 * sets Live Streaming Audio Device Layer
	 * @param settings
	 * @param layer
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioDeviceLayer(SharedPreferences settings, String layer){
		return (settings != null) && settings.edit().putString("AudioDeviceLayer", layer).commit();
	}
	
	 /**
	 * gets Live Streaming Video Resolution
	 * @param settings
	 * @return
	 */
	 public static String getLiveStreamingVideoResolution(SharedPreferences settings){
		// Free-text setting with no validation; unset or null settings give "CIF".
		return (settings != null) ? settings.getString("VideoResolution", "CIF"): "CIF";
	}
	 
	 /**
	 * sets Live Streaming Video Resolution
	 * @param settings
	 * @param resolution
	 * @return
	 */
	 public static boolean saveLiveStreamingVideoResolution(SharedPreferences settings, String resolution){
		return (settings != null) && settings.edit().putString("VideoResolution", resolution).commit();
	}
	 
	 /**
	 * gets Audio ANS on/off status
	 * @param settings
	 * @return
	 */
	 public static boolean getLiveStreamingAudioFeatureANS(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("AudioFeatureANS", false);
	}
	 
	 /**
	 * Sets Audio ANS on/off status
	 * @param settings
	 * @param enable
	 * @return
	 */
	 public static boolean saveLiveStreamingAudioFeatureANS(SharedPreferences settings, boolean enable) {
		return (settings != null) && settings.edit().putBoolean("AudioFeatureANS", enable).commit();
	}
	 
	 //Bluetooth Message Routing
	 /**
	 * gets Bluetooth Mrx Enable Service
	 * @param settings
	 * @return
	 */
	 public static boolean getBluetoothMrxEnableService(SharedPreferences settings) {
		// Defaults to false, so the service stays off until a true value is explicitly saved;
		// auto-send behaves the same.
		return (settings != null) && settings.getBoolean("BLUETOOTH_MRX_ENABLE_SERVICE", false);
	}
	 
	 /**
	 * save Bluetooth Mrx Enable Service
	 * @param settings
	 * @param isOn
	 * @return
	 */
	 public static boolean saveBluetoothMrxEnableService(SharedPreferences settings, boolean isOn) {
		return (settings != null) && settings.edit().putBoolean("BLUETOOTH_MRX_ENABLE_SERVICE", isOn).commit();
	}
	 
	 /**
	 * gets Bluetooth Mrx Auto Send
	 * @param settings
	 * @return
	 */
	 public static boolean getBluetoothMrxAutoSend(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("BLUETOOTH_MRX_AUTO_SEND", false);
	}
	 
	 /**
	 * save Bluetooth Mrx Auto Send
	 * @param settings
	 * @param autoSend
	 * @return
	 */
	 public static boolean saveBluetoothMrxAutoSend(SharedPreferences settings, boolean autoSend) {
		return (settings != null) && settings.edit().putBoolean("BLUETOOTH_MRX_AUTO_SEND", autoSend).commit();
	}
	 
	 /**
	 * get Bluetooth Mrx Destinations
	 * @param settings
	 * @return
	 */
	 public static String getBluetoothMrxDestinations(SharedPreferences settings) {
		// With null settings the empty string is returned directly, without passing through
		// decryptString.
		return (settings != null) ? GdUtils.decryptString(settings.getString("BLUETOOTH_MRX_DESTINATIONS", "")):"";
   	}
	 
	 /**
	 * save Bluetooth Mrx Destinations
	 * @param settings
	 * @param destinations
	 * @return
	 */
	 public static boolean saveBluetoothMrxDestinations(SharedPreferences settings, String destinations) {
    	// Written with GdUtils.encryptStringV1, while the admin password uses encryptStringV2.
    	// Both are read back through GdUtils.decryptString, so the four Bluetooth text fields must
    	// keep a matching encrypt and decrypt pair.
    	return (settings != null) && settings.edit().putString("BLUETOOTH_MRX_DESTINATIONS", GdUtils.encryptStringV1(destinations)).commit();
   	}

	 /**
	 * get Bluetooth Mrx Destination IDs
	 * @param settings
	 * @return
	 */
	 public static String getBluetoothMrxDestinationIds(SharedPreferences settings) {
		return (settings != null) ? GdUtils.decryptString(settings.getString("BLUETOOTH_MRX_DESTINATION_IDS", "")):"";
	 }

	 /**
	 * save Bluetooth Mrx Destination IDS
	 * @param settings
	 * @param destinationIDS
	 * @return
	 */
	 public static boolean saveBluetoothMrxDestinationIds(SharedPreferences settings, String destinationIDS) {
   		return (settings != null) && settings.edit().putString("BLUETOOTH_MRX_DESTINATION_IDS", GdUtils.encryptStringV1(destinationIDS)).commit();
	 }

	 /**
	 * get Bluetooth Mrx Subject
	 * @param settings
	 * @return
	 */
	 public static String getBluetoothMrxSubject(SharedPreferences settings) {
		return (settings != null) ? GdUtils.decryptString(settings.getString("BLUETOOTH_MRX_SUBJECT", "")):"";
	 }
	 
	 /**
	 * save Bluetooth Mrx Subject
	 * @param settings
	 * @param subject
	 * @return
	 */
	 public static boolean saveBluetoothMrxSubject(SharedPreferences settings, String subject) {
		return (settings != null) && settings.edit().putString("BLUETOOTH_MRX_SUBJECT", GdUtils.encryptStringV1(subject)).commit();
	 }

	 /**
	 * get Bluetooth Mrx Priority
	 * @param settings
	 * @return
	 */
	 public static int getBluetoothMrxPriority(SharedPreferences settings) {
		// Priority is persisted as the enum's ordinal, so reordering or inserting constants in
		// Priority changes the meaning of values already stored. Null settings or a missing key
		// give the ordinal of Priority.Medium.
		return (settings != null) ? settings.getInt("BLUETOOTH_MRX_PRIORITY", Priority.Medium.ordinal()):Priority.Medium.ordinal();
	 }
	 
	 /**
	 * save Bluetooth Mrx Priority
	 * @param settings
	 * @param priority
	 * @return
	 */
	 public static boolean saveBluetoothMrxPriority(SharedPreferences settings, int priority) {
		return (settings != null) && settings.edit().putInt("BLUETOOTH_MRX_PRIORITY", priority).commit();
	 }

	 /**
	 * get Bluetooth Mrx Request Acknowledgement
	 * @param settings
	 * @return
	 */
	 public static boolean getBluetoothMrxRequestAcknowledge(SharedPreferences settings) {
		return (settings != null) && settings.getBoolean("BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE", false);
	 }
	 
	 /**
	 * save Bluetooth Mrx Request Acknowledgement
	 * @param settings
	 * @param request
	 * @return
	 */
	 public static boolean saveBluetoothMrxRequestAcknowledge(SharedPreferences settings, boolean request) {
		return (settings != null) && settings.edit().putBoolean("BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE", request).commit();
	 }

	 /**
	 * get Bluetooth Mrx Body
	 * @param settings
	 * @return
	 */
	 public static String getBluetoothMrxBody(SharedPreferences settings) {
		return (settings != null) ? GdUtils.decryptString(settings.getString("BLUETOOTH_MRX_BODY", "")):"";
	}
	 
	 /**
	 * save Bluetooth Mrx Body
	 * @param settings
	 * @param body
	 * @return
	 */
	 public static boolean saveBluetoothMrxBody(SharedPreferences settings, String body) {
	 	return (settings != null) && settings.edit().putString("BLUETOOTH_MRX_BODY", GdUtils.encryptStringV1(body)).commit();
	 }
	
}
