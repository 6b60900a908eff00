/*
 * Manages the live-streaming SIP client. onCreate wires the application's shared PortSipSdk and
 * the preferences, and initialize reads the credentials; when all are present it starts a
 * background thread running online. That thread creates the call manager, initializes the SDK and
 * license, sets the SRTP and RTP ports, the user and the audio/video options, and then registers.
 * portSipSettingsUpdate unregisters, waits and repeats initialize on another thread, and offline
 * hangs up calls and unregisters. onCreate must run first, because every other path reads mSipSdk,
 * preferences and myApplication.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.PortSipApplication;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.CrashHandler;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Line;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Network;
import com.portsip.PortSipSdk;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortSipHelper {

  /**
   * Android interface listener for triggering creation of new snack bar
   */
  public interface OnNewStatusMessageListener {
    void queueSnackBar(String message, int duration, int color);
  }

  /**
   * Cast to PortSipApplication in onCreate and checkIncomingCallNotification, so it must be the
   * application object.
   */
  private final Context context;
  private CrashHandler crashHandler = null;
  private Logger gdLog = LoggerFactory.getLogger(this.getClass());
  private SharedPreferences preferences;
  private PortSipApplication myApplication;
  private String statusString;
  private PortSipSdk mSipSdk;
  private String username;
  private String displayName;
  private String password;
  private String domain;
  private String sipServer;
  private String authName;
  /**
   * Set true before the register thread starts and cleared by online or when credentials are
   * incomplete; it stops initialize from starting a second registration and is exposed through
   * isRegistrationInProcess.
   */
  private boolean registrationInProcess = false;
  /**
   * Read and cleared by portSipSettingsUpdate, so one call to the setter allows exactly one
   * re-initialization.
   */
  private boolean portSipConfigurationSettingsUpdated = false;
  private OnNewStatusMessageListener statusMessageListener;

  public PortSipHelper(Context c) {
    context = c;
  }

  void onCreate() {
    // Later calls return here once mSipSdk is set, so the crash handler and the preferences are
    // wired only once.
    if (mSipSdk != null) {
      return;
    }
    gdLog.info("Started initializing PortSip.");
    if (crashHandler == null) {
      crashHandler = new CrashHandler(context);
      // The handler is installed only on the thread that calls onCreate.
      Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
    }
    myApplication = (PortSipApplication) context;
    preferences = PreferenceManager.getDefaultSharedPreferences(context);
    initialize();
  }

  /**
   * Initialize the portSip SDK based on our application settings
   */
  void initialize() {
    // The flag is read fresh on each call, so turning live streaming off stops later initialize
    // calls, including the one inside portSipSettingsUpdate.
    if (PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("EnableLiveStreaming", false) && !registrationInProcess){
      registrationInProcess = true;
      // The SDK is created lazily by the application, and this helper shares that instance instead
      // of owning one.
      if (myApplication.getPortSIPSDK() == null) {
        myApplication.initialize();
      }
      mSipSdk = myApplication.getPortSIPSDK();

      username = SharedPreferencesHelper.getLiveStreamingUsername(preferences);
      displayName = SharedPreferencesHelper.getLiveStreamingDisplayName(preferences);
      password = SharedPreferencesHelper.getLiveStreamingPassword(preferences);
      domain = SharedPreferencesHelper.getLiveStreamingDomain(preferences);
      sipServer = SharedPreferencesHelper.getLiveStreamingSipServer(preferences);
      authName = SharedPreferencesHelper.getLiveStreamingAuthenticationName(preferences);

      // Only these five values must be non-null and non-empty; displayName is not checked.
      if (username != null && password != null && domain != null && sipServer != null && authName != null
              && !username.equals("") && !password.equals("") && !domain.equals("")
              && !sipServer.equals("") && !authName.equals("")) {
        try {
          //Runnable target, String name
          Thread onlineThread = new Thread(this::online, "register-sip-server");
          // initialize returns before registration finishes, so callers learn the outcome only
          // through isRegistrationInProcess.
          onlineThread.start();
        } catch (Exception e) {
          gdLog.error("Failed to register sip server");
          gdLog.error(e.getMessage());
          gdLog.trace(Log.getStackTraceString(e));
          myApplication.onRegisterFailure("Caught exception when registering sip server", -60025);
        }
      } else {
        // Without this reset, incomplete credentials would leave the flag set and block every
        // later initialize.
        registrationInProcess = false;
      }
    }
  }

  /**
   * Re-initializes the PortSip SDK after its settings were updated.
   * <p/>
   *  Code Flow:
   *        -> Un-Register PortSIP
   *        -> Delete the call manager
   *        -> Initialize PortSIP sdk
   *        -> Set the user info
   *        -> Register server
   */
  public void portSipSettingsUpdate() {
    if (portSipConfigurationSettingsUpdated && PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("EnableLiveStreaming", false)) {
      // The flag is cleared before the thread starts, so a repeated call in the meantime does
      // nothing until the setter runs again.
      portSipConfigurationSettingsUpdated = false;
      //Runnable target, String name
      Thread onlineThread = new Thread(() -> {
        try {
          myApplication.setIsReinitializingSdk(true);

          myApplication.setOnlineState(false);
          // mSipSdk stays null until a first initialize obtains it; in that case only the online
          // state changes here.
          if (mSipSdk != null) {
            mSipSdk.unRegisterServer();
            mSipSdk.DeleteCallManager();
          }
          gdLog.info("Un-Register server and delete call manager");

          // Notify the application that live streaming is offline; -2 is an indefinite duration
          if (statusMessageListener != null) {
            statusMessageListener.queueSnackBar("Live Streaming connecting...", -2,
                    R.color.snack_bar_offline);
          }

          // Wait 5 seconds for the SDK to unload
          CountDownLatch latch = new CountDownLatch(1);
          // No other code counts this latch down, so await always waits the full 5 seconds; the
          // countDown below then leaves it at zero.
          latch.await(5L, TimeUnit.SECONDS);
          if (latch.getCount() != 0) {
            latch.countDown();
          }

          gdLog.info("Starting to re-initialize the PortSip SDK");
          // Runs on this thread, and registration starts only if EnableLiveStreaming is still on
          // and no registration is running.
          initialize();
          gdLog.info("Finished re-initializing the PortSip SDK");
        } catch (Exception e) {
          gdLog.error(android.util.Log.getStackTraceString(e));
        }
      }, "un-register-port-sip");
      onlineThread.start();

    }
  }

  /**
   * Subscribe to events to update snack bar status
   * @param listener OnNewStatusMessageListener
   */
  void setNewStatusMessageListener(OnNewStatusMessageListener listener){
    this.statusMessageListener = listener;
  }

  /**
   * Returns 0 both when the application is already online and when registration succeeds;
   * otherwise it returns the first nonzero code from setUserInfo or registerServer.
   */
  public int online() {
    int errorCode = 0;
    if (!myApplication.isSipOnline()) {
      registrationInProcess = true;
      gdLog.info("Setting up PortSip user info");
      errorCode = setUserInfo();
      if (errorCode == 0) {
        gdLog.info("User info setup complete registering to PortSip server");
        // Method parameters: int expires, retry times
        errorCode = mSipSdk.registerServer(90, 3);
        if (errorCode != 0) {
          gdLog.info("PortSip register failed");
          statusString = "register server failed";
          gdLog.error(statusString);
        } else {
          gdLog.info("PortSip registered!");
        }
      } else {
        gdLog.info("User info setup failed");
      }
      // Cleared on success and on failure alike, so a failed attempt does not block the next
      // initialize.
      registrationInProcess = false;
    } else {
      gdLog.info("PortSip already online!");
      registrationInProcess = false;
    }
    return errorCode;
  }

  /**
   * Initializes the portsip sdk, sets the user and the audio/video arguments
   * @return error code
   */
  private int setUserInfo() {
    // The call manager and SDK initialization must come before setUser and the codec settings, so
    // each step stops the chain on a nonzero code.
    int errorCode = initializePortSip();
    if (errorCode != 0) {
      return errorCode;
    }
    errorCode = setUser();
    if (errorCode != 0) {
      statusString = "setUser resource failed";
      return errorCode;
    }
    setAVArguments(mSipSdk);
    return 0;
  }

  /**
   * Initializes portSip based on our preference settings
   * @return 0 if successful error code otherwise
   */
  private int initializePortSip() {
    if (mSipSdk == null) {
      // Reached when onCreate or initialize never obtained an SDK from the application.
      return -1;
    }
    // CreateCallManager within the context
    mSipSdk.CreateCallManager(context);

    int errorCode =
        mSipSdk.initialize(
            0,
            4,
            getPortSipLogPath(), 2,
            "PortSIP VoIP SDK for Android",
            getAudioDeviceLayer(),
            0);
    if (errorCode != 0) {
      statusString = "init Sdk Failed";
      return errorCode;
    }

    String licenseKey = "YOUR_PORTSIP_LICENSE_KEY";
    errorCode = mSipSdk.setLicenseKey(licenseKey);
    // Only this license result aborts; any other nonzero code still continues to the SRTP setup.
    if (errorCode == -60086) {
      return -1;
    }

    setSrtpPolicy();
    return 0;
  }

  // Addresses should always be used as SIP routing information rather than
  // domain names because of the difficulty of providing DNS SRV records to UAs and
  // the fact that many clients are unable to perform SRV lookups properly.
  private int setUser() {

    String userName = username;
    String displayName = this.displayName;
    String authName = this.authName;
    String userPassword = password;
    String localIP = new Network().getLocalIP(false);
    Random randomGenerator = new Random();
    // random port number between 5060 and 10000
    int localPort = randomGenerator.nextInt(4940) + 5060;
    String userDomain = domain;
    // The SIP server name is resolved here to a literal address; if it cannot be resolved, null is
    // passed to setUser unchanged.
    String preFerOutboundProxy = DomainToIp(this.sipServer);
    int outboundPort = 5060;
    String stunServer = null;
    int stunPort = 0;
    String outboundServer = null;
    int outboundServerPort = 0;

    return mSipSdk.setUser(
        userName,
        displayName,
        authName,
        userPassword,
        localIP,
        localPort,
        userDomain,
        preFerOutboundProxy,
        outboundPort,
        stunServer,
        stunPort,
        outboundServer,
        outboundServerPort);
  }

  /**
   * Convert a domain to IP
   * @param wFullString full domain string
   * @return ip of domain
   */
  private String DomainToIp(String wFullString) {
    try {
      InetAddress inetAddress = Inet4Address.getByName(wFullString);
      return inetAddress.getHostAddress();
    } catch (UnknownHostException e) {
      return null;
    }
  }

  /**
   * The codec lists are cleared and rebuilt on each call, so a codec turned off in the preferences
   * is dropped. The preferences field must already be set.
   */
  public void setAVArguments(PortSipSdk festival) {

    festival.clearAudioCodec();
    if (SharedPreferencesHelper.getLiveStreamingAudioG722(preferences)) festival.addAudioCodec(9);
    if (SharedPreferencesHelper.getLiveStreamingAudioG729(preferences)) festival.addAudioCodec(18);
    if (SharedPreferencesHelper.getLiveStreamingAudioAmr(preferences)) festival.addAudioCodec(98);
    if (SharedPreferencesHelper.getLiveStreamingAudioAmrWb(preferences)) festival.addAudioCodec(99);
    if (SharedPreferencesHelper.getLiveStreamingAudioGsm(preferences)) festival.addAudioCodec(3);
    if (SharedPreferencesHelper.getLiveStreamingAudioPcma(preferences)) festival.addAudioCodec(8);
    if (SharedPreferencesHelper.getLiveStreamingAudioPcmu(preferences)) festival.addAudioCodec(0);
    if (SharedPreferencesHelper.getLiveStreamingAudioSpeex(preferences)) festival.addAudioCodec(100);
    if (SharedPreferencesHelper.getLiveStreamingAudioSpeexWb(preferences)) festival.addAudioCodec(102);
    if (SharedPreferencesHelper.getLiveStreamingAudioIlbc(preferences)) festival.addAudioCodec(97);
    if (SharedPreferencesHelper.getLiveStreamingAudioIsacWb(preferences)) festival.addAudioCodec(103);
    if (SharedPreferencesHelper.getLiveStreamingAudioIsacSwb(preferences)) festival.addAudioCodec(104);
    if (SharedPreferencesHelper.getLiveStreamingAudioOpus(preferences)) festival.addAudioCodec(105);
    if (SharedPreferencesHelper.getLiveStreamingAudioDtmf(preferences)) festival.addAudioCodec(101);

    festival.clearVideoCodec();
    if(SharedPreferencesHelper.getLiveStreamingH263(preferences)) festival.addVideoCodec(34);
    if(SharedPreferencesHelper.getLiveStreamingH26398(preferences)) festival.addVideoCodec(115);
    if(SharedPreferencesHelper.getLiveStreamingH264(preferences)) festival.addVideoCodec(125);
    if(SharedPreferencesHelper.getLiveStreamingVP8(preferences)) festival.addVideoCodec(120);

    //check video nack
    festival.setVideoNackStatus(true);

    festival.enableVideoDecoderCallback(true);

    // Map the video resolution setting to its width and height
    int videoWidth = 352;
    int videoHeight = 288;
    String videoResolutionPref = SharedPreferencesHelper.getLiveStreamingVideoResolution(preferences);
    // A switch on a null string throws NullPointerException; an unlisted value keeps the 352x288
    // default.
    switch (videoResolutionPref) {
      case "QCIF":
        videoWidth = 176;
        videoHeight = 144;
        break;
      case "CIF":
        videoWidth = 352;
        videoHeight = 288;
        break;
      case "VGA":
        videoWidth = 640;
        videoHeight = 480;
        break;
      case "720P":
        videoWidth = 1280;
        videoHeight = 720;
        break;
      case "XVGA":
        videoWidth = 1024;
        videoHeight = 768;
        break;
      case "QVGA":
        videoWidth = 320;
        videoHeight = 240;
        break;
      case "SVGA":
        videoWidth = 800;
        videoHeight = 600;
        break;
    }

    // Set the video resolution size
    if (preferences.getBoolean("ForceCIF", true)) {
      festival.setVideoResolution(352, 288);
    } else {
      festival.setVideoResolution(videoWidth, videoHeight);
    }
    myApplication.setLocalVideoResolution(videoWidth, videoHeight);

    festival.setVideoNackStatus(true);
    festival.enableVAD(SharedPreferencesHelper.getLiveStreamingAudioFeatureVAD(preferences));
    festival.enableAEC(SharedPreferencesHelper.getLiveStreamingAudioFeatureAEC(preferences) ? 1 : 0);
    festival.enableANS(SharedPreferencesHelper.getLiveStreamingAudioFeatureANS(preferences) ? 1 : 0);
    festival.enableAGC(SharedPreferencesHelper.getLiveStreamingAudioFeatureAGC(preferences) ? 1 : 0);
    festival.enableCNG(SharedPreferencesHelper.getLiveStreamingAudioFeatureCNG(preferences));
    if (preferences.getBoolean("PRACKTitle", false)) {
      festival.enableReliableProvisional(true);
    }
    festival.setVideoBitrate(SharedPreferencesHelper.getLiveStreamingVideoBitrate(preferences));

    // Set the volume of speaker for remote party
    int speakerVolume = SharedPreferencesHelper.getLiveStreamingSpeakerVolume(preferences) * 255 / 100;
    festival.setSpeakerVolume(speakerVolume);

    // Set the microphone volume for local
    int micVolume = SharedPreferencesHelper.getLiveStreamingMicLevel(preferences) * 255 / 100;
    festival.setMicVolume(micVolume);

    // Use video device 1 with a camera orientation of 90
    festival.setVideoDeviceId(1);
    festival.setVideoOrientation(90);
  }

  /**
   * Get PortSip log path
   *
   * @return log directory as a String
   */
  private String getPortSipLogPath() {
    return AppStatus.HOME_LOG_DIRECTORY + "/PortSipLogs/";
  }

  /**
   * Get the selected audio device layer
   *
   * @return Audio device layer integer
   */
  private int getAudioDeviceLayer() {
    int layer;
    // Any unlisted label falls through to 3, the same value as "Android Audio Track JNI".
    switch (SharedPreferencesHelper.getLiveStreamingAudioDeviceLayer(preferences)) {
      case "OS default":
        layer = 0;
        break;
      case "Virtual device":
        layer = 1;
        break;
      case "Android OpenSL ES":
        layer = 2;
        break;
      case "Android Audio Track JNI":
        layer = 3;
        break;
      default:
        layer = 3;
    }

    return layer;
  }

  /**
   * Set the SRTP policy
   */
  private void setSrtpPolicy() {
    // A null or unrecognized preference keeps 1, the same value as FORCED.
    int policy = 1;
    String dropDownResponse = SharedPreferencesHelper.getLiveStreamingSrtpPolicy(preferences);
    if (dropDownResponse != null) {
      switch (dropDownResponse) {
        case "NONE":
          policy = 0;
          break;
        case "FORCED":
          policy = 1;
          break;
        case "PREFERRED":
          policy = 2;
          break;
      }
    }
      mSipSdk.setSrtpPolicy(policy);

    // These port ranges are fixed and do not depend on any preference.
    mSipSdk.setRtpPortRange(20000, 20024, 20026, 20049);
    mSipSdk.setRtcpPortRange(20050, 20074, 20076, 20099);

  }

  /**
   * The SDK is unregistered only when the caller says the screen is finishing; a plain pause
   * leaves registration alone.
   */
  void onPause(boolean shouldFinish) {
    if (shouldFinish) {
      offline();
    }
  }

  void onResume() {
    if (PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("EnableLiveStreaming", false)) {
      checkIncomingCallNotification();
    }
  }

  /**
   * All call dialogs are dismissed first; the dialog is shown again only when the session is
   * receiving a call that has not yet become active. With no session, nothing is shown.
   */
  private void checkIncomingCallNotification() {
    PortSipApplication application = (PortSipApplication) context;
    application.dismissAllCallDialog();

    Line session = application.getIncomingVideoCallCurrentSession();

    if (session == null) {
      return;
    } else if (session.getRecvCallState()) {
      if (!session.getSessionState()) {
        application.displayIncomingCallDialog(session.getCallerDisplayName(), session.getCaller());
      }
    }
  }

  /**
   * Touches only the first two entries, so lines must hold at least two. A ringing call is
   * rejected with 486, an active one is hung up, and each entry is reset either way.
   */
  public static void hangupAllLiveStreamingCalls(Line[] lines, PortSipSdk mSipSdk) {
    for (int i = 0; i < 2; ++i) {
      if (lines[i].getRecvCallState()) {
        mSipSdk.rejectCall(lines[i].getSessionId(), 486);
      } else if (lines[i].getSessionState()) {
        mSipSdk.hangUp(lines[i].getSessionId());
      }
      lines[i].reset();
    }
  }

  /**
   * Offline port sip sdk
   */
  public void offline() {
    // Runs when streaming is enabled or the application is online, and in both cases it relies on
    // onCreate having set preferences and on mSipSdk being non-null.
    if (preferences.getBoolean("EnableLiveStreaming", false) || myApplication.isSipOnline()) {
      hangupAllLiveStreamingCalls(myApplication.getLines(), mSipSdk);
      myApplication.setOnlineState(false);
      mSipSdk.unRegisterServer();
      mSipSdk.DeleteCallManager();
    }
  }

  public boolean isRegistrationInProcess() { return registrationInProcess; }

  /**
   * set whether or not portSip setting update have triggered recently
   * @param portSipConfigurationSettingsUpdated portSip settings update bool
   */
  public void setPortSipConfigurationSettingsUpdated(boolean portSipConfigurationSettingsUpdated)
  { this.portSipConfigurationSettingsUpdated = portSipConfigurationSettingsUpdated; }
}
