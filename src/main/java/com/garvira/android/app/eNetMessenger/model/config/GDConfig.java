package com.garvira.android.app.eNetMessenger.model.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;

/**
 * Settings holder shared across the app. Each read method loads one group of keys from the default
 * shared preferences and writes defaults for missing keys. Until a group is read, its fields hold
 * Java defaults.
 */
public class GDConfig 
{
	/**
	 * Created on the first call to getSingeltonInstance. Every later call returns the same object.
	 */
	public static GDConfig m_pConfig;
	
	/**
	 * Obtained once at construction and used for every decrypt and encrypt of stored credentials.
	 */
	private Crypto m_pCrypto;
	
	private String m_strUsername;
	private String m_strPassword;
	private String m_strAdminPassword;
	private String m_strDeviceId;
	private String m_strServerAddress;
	
	/**
	 * All intervals are 0 until their read method runs.
	 */
	private int m_iAppLockTimeOutInterval;
	private int m_iAuditTrailInterval;
	private int m_iAutoMsgRefreshInterval;
	private int m_iDeleteSentMsgsInterval;
	private int m_iDeleteSentMsgsIntervalUnit;
	private int m_iDeleteIncomingMsgsInterval;
	private int m_iDeleteIncomingMsgsIntervalUnit;
	private int m_iPollNetworkConnectionInterval;
	
	/**
	 * Boxed flags stay null until their read method runs. The primitive m_bPollNetworkConnection
	 * starts as false instead.
	 */
	private Boolean m_bAppLocked;
	private Boolean m_bAuditTrailActive;
	private Boolean m_bDeleteSentMsgs;
	private Boolean m_bDeleteIncomingMsgs;
	private Boolean m_bPhotoGallery;
	private Boolean m_bAutoRefreshMsgLog;
	private boolean m_bPollNetworkConnection;
	
	// Message default options
	private int spinnerDefaultPriority;
	private boolean checkBoxDefaultRequestAcknowledge;
	private boolean checkBoxAttachGPSCoordinates;
	
	private int spinnerPictureQuality;
	
	/**
	 * Lazily creates the shared instance on first use.
	 */
	public static GDConfig getSingeltonInstance()
	{
		if (m_pConfig == null)
		{
			// Create a new GDConfig object
			m_pConfig = new GDConfig();
		}

		return m_pConfig;
	}
	
	private GDConfig()
	{
		// Get the instance of the Crypto class
		m_pCrypto = Crypto.getSingletonInstance();
		// Only this flag gets a value here, so getAppLockStatus returns false rather than null
		// before readSecutirySettingsPreferences runs.
		m_bAppLocked = false;
	}
	
	/**
	 * Loads the login credentials from the default preferences. On first run it stores an empty
	 * username and password, sets "alerts" to true, and stores an encrypted default admin
	 * password. The device id is read as is and stays null if the key was never written; no
	 * default is stored for it.
	 */
	public void readUserCredentialPreferences(Context context)
	{
		// All read methods use this same default preferences file, so key names must stay unique
		// across groups.
		SharedPreferences pPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Read and decrypt the username and password
		if (pPreferences.contains("username") && pPreferences.contains("password"))
		{
			// Reached only when both keys exist. If either is missing, the else branch overwrites
			// both with empty strings, so a stored username without a password is lost.
			try
			{
				m_strUsername = m_pCrypto.decrypt(pPreferences.getString("username", null), m_pCrypto.getEncryptionKey());
			}
			catch (Exception ex)
			{
				m_strUsername = pPreferences.getString("username", null);
			}
			
			try
			{
				m_strPassword = m_pCrypto.decrypt(pPreferences.getString("password", null), m_pCrypto.getEncryptionKey());
			}
			catch (Exception ex)
			{
				m_strPassword = pPreferences.getString("password", null);
			}
		}
		else
		{
			// Set the default username and password
			m_strUsername = "";
			m_strPassword = "";
			
			// Put the default username and password to the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putString("username", m_strUsername);
			pEditor.putString("password", m_strPassword);
			// The "alerts" flag is written only when the credential keys were absent. It is not
			// read back by this class.
			pEditor.putBoolean("alerts", true);
			// commit writes synchronously, so the keys exist before this method returns.
			pEditor.commit();
		}
		
		// Read and decrypt the admin password
		if (pPreferences.contains("adminpassword"))
		{			
			try
			{
				m_strAdminPassword = m_pCrypto.decrypt(pPreferences.getString("adminpassword", null), m_pCrypto.getEncryptionKey());
			}
			catch (Exception ex)
			{
				m_strAdminPassword = pPreferences.getString("adminpassword", null);
			}
		}
		else
		{
			// In this branch the encrypted text is written to preferences, then the field is set
			// to the plain default. On a later run the branch above decrypts it.
			try
			{
				// Generate the encrypted default admin password
				m_strAdminPassword = m_pCrypto.encrypt("DEFAULT_ADMIN_PASSWORD", m_pCrypto.getEncryptionKey());
			}
			catch (Exception ex)
			{
				// Create the default admin password
				m_strAdminPassword = "DEFAULT_ADMIN_PASSWORD";
			}
			
			// Put the default admin password into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putString("adminpassword", m_strAdminPassword);
			pEditor.commit();
			m_strAdminPassword = "DEFAULT_ADMIN_PASSWORD";
		}

		// Get the device-id
		m_strDeviceId = pPreferences.getString("DeviceId", null);
	}

	/**
	 * Loads the server address and stores the default when the key is absent. The check is for
	 * null, not contains, so a stored empty string is kept as the address.
	 */
	public void readServicePreferences(Context context)
	{
		SharedPreferences pPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Get the server address
		m_strServerAddress = pPreferences.getString("ServerAddress", null);

		// Check whether a server address has been provided
		if (m_strServerAddress == null)
		{
			// Put the default server address into the shared preferences
			m_strServerAddress = "https://www.app-host.example:81";
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putString("ServerAddress", m_strServerAddress);
			pEditor.commit();
		}	
	}
	
	/**
	 * Loads the security settings. Each missing key gets its default in the field and is committed
	 * at once, so later calls take the contains branch. First-run values: lock timeout 0,
	 * unlocked, audit trail off with interval 0, gallery on, deletion of sent and incoming
	 * messages on with interval 0 and unit 3.
	 */
	public void readSecutirySettingsPreferences(Context context)
	{
		SharedPreferences	pPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		// AppLockTimeoutInterval
		if (pPreferences.contains("AppLockTimeoutInterval"))
		{
			m_iAppLockTimeOutInterval = pPreferences.getInt("AppLockTimeoutInterval", 0);
		}
		else
		{
			// Get the default App Lock timeout interval
			m_iAppLockTimeOutInterval = 0;

			// Put the default App Lock timeout interval into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putInt("AppLockTimeoutInterval", m_iAppLockTimeOutInterval);
			pEditor.commit();
		}

		// AppLocked
		if (pPreferences.contains("AppLocked"))
		{
			m_bAppLocked = pPreferences.getBoolean("AppLocked", false);
		}
		else
		{
			// Get the default App Lock status
			m_bAppLocked = false;

			// Put the default App Lock status into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putBoolean("AppLocked", false);
			pEditor.commit();
		}
		
		// AuditTrailInterval
		if (pPreferences.contains("AuditTrailInterval"))
		{
			m_iAuditTrailInterval = pPreferences.getInt("AuditTrailInterval", 0);
		}
		else
		{
			// Get the default Audit Trail interval
			m_iAuditTrailInterval = 0;
	
			// Put the default Audit Trail interval into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putInt("AuditTrailInterval", 0);
			pEditor.commit();
		}

		// AuditTrail
		if (pPreferences.contains("AuditTrail"))
		{
			m_bAuditTrailActive = pPreferences.getBoolean("AuditTrail", false);
		}
		else
		{
			// Get the default Audit Trail status
			m_bAuditTrailActive = false;
	
			// Put the default Audit Trail status into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putBoolean("AuditTrail", false);
			pEditor.commit();
		}
		
		// PhotoGallery
		if (pPreferences.contains("PhotoGallery"))
		{
			m_bPhotoGallery = pPreferences.getBoolean("PhotoGallery", true);
		}
		else
		{
			// Get the default PhotoGallery status
			m_bPhotoGallery = true;

			// Put the default PhotoGallery status into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putBoolean("PhotoGallery", true);
			pEditor.commit();
		}
		
		// Security Settings - Delete Sent Messages
		if (pPreferences.contains("DeleteSentMsgs"))
		{
			// The key is known to exist here, so the fallback false is never used. The first-run
			// default written below is true.
			m_bDeleteSentMsgs = pPreferences.getBoolean("DeleteSentMsgs", false);
		}
		else
		{
			// Get the default Delete Outgoing Messages status - set to true
			m_bDeleteSentMsgs = true;

			// Put the default Delete Outgoing Messages status into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putBoolean("DeleteSentMsgs", true);
			pEditor.commit();
		}

		// Security Settings - Delete Sent Messages Interval
		if (pPreferences.contains("DeleteSentMsgsInterval"))
		{
			m_iDeleteSentMsgsInterval = pPreferences.getInt("DeleteSentMsgsInterval", 0);
		}
		else
		{
			// Get the default Delete Outgoing Messages interval
			m_iDeleteSentMsgsInterval = 0;

			// Put the default Delete Outgoing Messages interval into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putInt("DeleteSentMsgsInterval", 0);
			pEditor.commit();
		}

		// Security Settings - Delete Sent Messages Interval Unit
		if (pPreferences.contains("DeleteSentMsgsIntervalUnit"))
		{
			m_iDeleteSentMsgsIntervalUnit = pPreferences.getInt("DeleteSentMsgsIntervalUnit", 0);
		}
		else
		{
			// Get the default Delete Outgoing Messages interval unit
			m_iDeleteSentMsgsIntervalUnit = 3;

			// Put the default Delete Outgoing Messages interval unit into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putInt("DeleteSentMsgsIntervalUnit", 3);
			pEditor.commit();
		}
		
		// Security Settings - Delete Incoming Messages
		if (pPreferences.contains("DeleteIncomingMsgs"))
		{
			// As with sent messages, the fallback is unused. The first-run default is true.
			m_bDeleteIncomingMsgs = pPreferences.getBoolean("DeleteIncomingMsgs", false);
		}
		else
		{
			// Get the default Delete Incoming Messages status - set to true
			m_bDeleteIncomingMsgs = true;

			// Put the default Delete Incoming Messages status into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putBoolean("DeleteIncomingMsgs", true);
			pEditor.commit();
		}

		// Security Settings - Delete Incoming Messages Interval
		if (pPreferences.contains("DeleteIncomingMsgsInterval"))
		{
			m_iDeleteIncomingMsgsInterval = pPreferences.getInt("DeleteIncomingMsgsInterval", 0);
		}
		else
		{
			// Get the default Delete Incoming Messages interval
			m_iDeleteIncomingMsgsInterval = 0;

			// Put the default Delete Incoming Messages interval into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putInt("DeleteIncomingMsgsInterval", 0);
			pEditor.commit();
		}

		// Security Settings - Delete Incoming Messages Interval Unit
		if (pPreferences.contains("DeleteIncomingMsgsIntervalUnit"))
		{
			m_iDeleteIncomingMsgsIntervalUnit = pPreferences.getInt("DeleteIncomingMsgsIntervalUnit", 0);
		}
		else
		{
			// Get the default Delete Incoming Messages interval unit
			m_iDeleteIncomingMsgsIntervalUnit = 3;

			// Put the default Delete Incoming Messages interval unit into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putInt("DeleteIncomingMsgsIntervalUnit", 3);
			pEditor.commit();
		}
	}
	
	/**
	 * Loads the message log settings. First-run defaults are auto refresh on with interval 1, and
	 * network polling off with interval 0. Each default is committed separately.
	 */
	public void readMsgLogSettingsPreferences(Context context)
	{
		SharedPreferences pPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Get the auto refresh message log interval
		if (pPreferences.contains("AutoRefreshMsgLogInterval"))
		{
			m_iAutoMsgRefreshInterval = pPreferences.getInt("AutoRefreshMsgLogInterval", 0);
		}
		else
		{
			// Set the default Automatic Message Refresh interval
			m_iAutoMsgRefreshInterval = 1;
			
			// Put the default Automatic Message Refresh into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putInt("AutoRefreshMsgLogInterval", m_iAutoMsgRefreshInterval);
			pEditor.commit();
		}
		
		// Get the auto refresh message log status
		if (pPreferences.contains("AutoRefreshMsgLog"))
		{
			// Retrieve the auto refresh message log status
			m_bAutoRefreshMsgLog = pPreferences.getBoolean("AutoRefreshMsgLog", false);
		}
		else
		{
			// Set the auto refresh message log status to true
			m_bAutoRefreshMsgLog = true;
			
			// Put the default auto refresh message log status into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putBoolean("AutoRefreshMsgLog", true);
			pEditor.commit();
		}

		// Poll Network Connection Interval
		if (pPreferences.contains("PollNetworkConnectionInterval"))
		{
			m_iPollNetworkConnectionInterval = pPreferences.getInt("PollNetworkConnectionInterval", 0);
		}
		else
		{
			// Get the default Poll Network Connection interval
			m_iPollNetworkConnectionInterval = 0;
			
			// Put the default Poll Network Connection interval into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putInt("PollNetworkConnectionInterval", m_iPollNetworkConnectionInterval);
			pEditor.commit();
		}

		// Poll Network Connection
		if (pPreferences.contains("PollNetworkConnection"))
		{
			m_bPollNetworkConnection = pPreferences.getBoolean("PollNetworkConnection", false);
		}
		else
		{
			// Get the default Poll Network Connection status
			m_bPollNetworkConnection = false;

			// Put the default Poll Network Connection status into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putBoolean("PollNetworkConnection", false);
			pEditor.commit();
		}
	}	
	
	/**
	 * Loads the defaults for new messages. First-run values are priority 1, no acknowledgement
	 * request, no GPS coordinates, and picture quality 0.
	 */
	public void readMessageDefaultsSettingsPreferences(Context context)
	{
		SharedPreferences pPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Get the default priority
		if (pPreferences.contains("DefaultPriority"))
		{
			spinnerDefaultPriority = pPreferences.getInt("DefaultPriority", 0);
		}
		else
		{
			// Set the default priority
			spinnerDefaultPriority = 1;
			
			// Put the default priority into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putInt("DefaultPriority", 1);
			pEditor.commit();
		}
		
		// Get the default request acknowledge flag
		if (pPreferences.contains("DefaultRequestAcknowledge"))
		{
			checkBoxDefaultRequestAcknowledge = pPreferences.getBoolean("DefaultRequestAcknowledge", false);
		}
		else
		{
			// Set the default request acknowledge flag
			checkBoxDefaultRequestAcknowledge = false;
			
			// Put the default request acknowledge flag into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putBoolean("DefaultRequestAcknowledge", false);
			pEditor.commit();
		}
		
		// Get the default attach GPS coordinates flag
		if (pPreferences.contains("AttachGPSCoordinates"))
		{
			checkBoxAttachGPSCoordinates = pPreferences.getBoolean("AttachGPSCoordinates", false);
		}
		else
		{
			// Set the default attach GPS coordinates flag
			checkBoxAttachGPSCoordinates = false;
			
			// Put the default attach GPS coordinates flag into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putBoolean("AttachGPSCoordinates", false);
			pEditor.commit();
		}
		
		// Get the default picture quality
		if (pPreferences.contains("PictureQuality"))
		{
			spinnerPictureQuality = pPreferences.getInt("PictureQuality", 0);
		}
		else
		{
			// Set the default picture quality
			spinnerPictureQuality = 0;
			
			// Put the default quality into the shared preferences
			SharedPreferences.Editor pEditor = pPreferences.edit();
			pEditor.putInt("PictureQuality", 0);
			pEditor.commit();
		}
	}	
	
	/**
	 * Setters change only the in-memory value. Nothing in this class writes them back to the
	 * preferences.
	 */
	public void setUserName(String pstrUserName)
	{
		m_strUsername = pstrUserName;
	}
	
	/**
	 * Despite the parameter name, this sets the message log auto-refresh interval.
	 */
	public void setMsgLogAutoRefreshInterval(int piAppLockTimeoutInterval)
	{
		m_iAutoMsgRefreshInterval = piAppLockTimeoutInterval;
	}
	
	public void setMsgLogAutoRefreshStatus(Boolean pbAutoRefresh)
	{
		m_bAutoRefreshMsgLog = pbAutoRefresh;
	}
	
	public String getUsername()
	{
		return m_strUsername;
	}

	public String getPassword()
	{
		return m_strPassword;
	}
	
	public void setPassword(String pstrPassword)
	{
		m_strPassword = pstrPassword;
	}

	public String getAdminPassword()
	{
		return m_strAdminPassword;
	}
	
	public void setAdminPassword(String pstrAdminPassword)
	{
		m_strAdminPassword = pstrAdminPassword;
	}
	
	public String getDeviceId()
	{
		return m_strDeviceId;
	}

	public String getServerAddress()
	{
		return m_strServerAddress;
	}
	
	public int getAppLockTimeoutInterval()
	{
		return m_iAppLockTimeOutInterval;
	}
	
	public void setAppLockTimeoutInterval(int piAppLockTimeoutInterval)
	{
		m_iAppLockTimeOutInterval = piAppLockTimeoutInterval;
	}
	
	public Boolean getAppLockStatus()
	{
		return m_bAppLocked;
	}

	public void setAppLockStatus(Boolean pbAppLock) 
	{
		m_bAppLocked = pbAppLock;
	}
	
	public int getAuditTrailInterval()
	{
		return m_iAuditTrailInterval;
	}
	
	public void setAuditTrailInterval(int piAuditTrailIntervalInDays)
	{
		// Assign the audit trail retention period 
		m_iAuditTrailInterval = piAuditTrailIntervalInDays;
	}

	public Boolean getAuditTrailStatus()
	{
		return m_bAuditTrailActive;
	}
	
	public void setAuditTrailStatus(Boolean pbAuditTrailActive)
	{
		m_bAuditTrailActive = pbAuditTrailActive;
	}
	
	public Boolean getPhotoGalleryStatus()
	{
		return m_bPhotoGallery;
	}
	
	public void setPhotoGalleryStatus(Boolean pbEnablePhotoGallery)
	{
		m_bPhotoGallery = pbEnablePhotoGallery;
	}
	
	public Boolean getDeleteSentMsgsStatus()
	{
		return m_bDeleteSentMsgs;
	}
	
	public void setDeleteSentMsgsStatus(Boolean pbDeleteSentMsgs)
	{
		m_bDeleteSentMsgs = pbDeleteSentMsgs;
	}
	
	public int getDeleteSentMsgsInterval()
	{
		return m_iDeleteSentMsgsInterval;
	}
	
	public void setDeleteSentMsgsInterval(int piDeleteSentMsgsInterval)
	{
		m_iDeleteSentMsgsInterval = piDeleteSentMsgsInterval;
	}
	
	public int getDeleteSentMsgsIntervalUnit()
	{
		return m_iDeleteSentMsgsIntervalUnit;
	}
	
	public Boolean getDeleteIncomingMsgsStatus()
	{
		return m_bDeleteIncomingMsgs;
	}
	
	public void setDeleteIncomingMsgsStatus(Boolean pbDeleteIncomingMsgs)
	{
		m_bDeleteIncomingMsgs = pbDeleteIncomingMsgs;
	}
	
	public int getDeleteIncomingMsgsInterval()
	{
		return m_iDeleteIncomingMsgsInterval;
	}
	
	public void setDeleteIncomingMsgsInterval(int piDeleteIncomingMsgsInterval)
	{
		m_iDeleteIncomingMsgsInterval = piDeleteIncomingMsgsInterval;
	}
	
	public int getDeleteIncomingMsgsIntervalUnit()
	{
		return m_iDeleteIncomingMsgsIntervalUnit;
	}
	
	public int getAutoRefreshMsgLogInterval()
	{
		return m_iAutoMsgRefreshInterval;
	}
	
	public Boolean getAutoRefreshMsgLogStatus()
	{
		return m_bAutoRefreshMsgLog;
	}

	public int getPollNetworkConnectionInterval()
	{
		return m_iPollNetworkConnectionInterval;
	}
	
	public Boolean getPollNetworkConnectionStatus()
	{
		return m_bPollNetworkConnection;
	}
	
	public int getSpinnerDefaultPriority()
	{
		return spinnerDefaultPriority;
	}
	
	public boolean getCheckBoxDefaultRequestAcknowledge()
	{
		return checkBoxDefaultRequestAcknowledge;
	}
	
	public boolean getCheckBoxAttachGPSCoordinates()
	{
		return checkBoxAttachGPSCoordinates;
	}
	
	public int getSpinnerPictureQuality()
	{
		return spinnerPictureQuality;
	}
}
