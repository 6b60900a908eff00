/*
 * Runs the app's main screen, a drawer-based host that shows one fragment at a time in
 * fragment_holder and tracks it by a string tag. onCreate applies the secure-window preference,
 * asks for storage access and, only when hasPermissionToAccessStorage is already set, passes
 * itself to the support fragment manager and picks the first screen: the login activity, the
 * message log or the video contacts list. onBackStackChanged copies the current fragment's tag
 * into the static currentFragment, and resume, navigation, key and activity-result handling all
 * branch on that value. Each resume re-checks the app lock, registers two receivers that onPause
 * releases, re-signs on and starts or stops the Bluetooth FTP helper. Create, forward and reply
 * hand their mode to the create-message screen through default shared preferences under
 * "CreateMessage".
 */
package com.garvira.android.app.eNetMessenger.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.k;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.c;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.helpers.MainActivityBroadcastReceiver;
import com.garvira.android.app.eNetMessenger.activities.helpers.RequestPermissions;
import com.garvira.android.app.eNetMessenger.adapter.AdapterTabViewPager;
import com.garvira.android.app.eNetMessenger.bluetooth.BluetoothFtpService;
import com.garvira.android.app.eNetMessenger.bluetooth.BluetoothHelper;
import com.garvira.android.app.eNetMessenger.fragments.AboutFragment;
import com.garvira.android.app.eNetMessenger.fragments.CreateMessageFragment;
import com.garvira.android.app.eNetMessenger.fragments.MessageLogFragment;
import com.garvira.android.app.eNetMessenger.fragments.SettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.SwipeReadMessageFragment;
import com.garvira.android.app.eNetMessenger.fragments.VideoContactsFragment;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.InternetStateChangeReceiver;
import com.garvira.android.app.eNetMessenger.interfaces.AttachmentPermissionListener;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@code MainActivity} of the application.
 */
public class MainActivity extends PortSipActivity
        implements NavigationView.a_2, k.b_2 {
    /**
     * Permission request codes. Together with STORAGE_PERMISSION (2) and TAKE_PICTURE_PERMISSION
     * (3) they take the values 2 to 6, all apart from ACTIVITY_APP_LOCKOUT_SCREEN (1), which
     * onActivityResult treats on its own.
     */
    public static final  int                          RECORD_AUDIO_PERMISSION       = 4;
    public static final  int                          RECORD_VIDEO_PERMISSION       = 5;
    public static final  int                          GPS_COORDINATES_PERMISSION    = 6;
    @SuppressWarnings("WeakerAccess")
    public static final  int                          TAKE_PICTURE_PERMISSION       = 3;
    /******* TAG Strings for fragments *******/
    public static final  String                       DESTINATION                   = "DESTINATION";
    public static final  String                       CREATE_MESSAGE                = "CREATE_MESSAGE";
    public static final  String                       QUICK_TEXT                    = "QUICK_TEXT";
    public static final  String                       CREATE_QUICK_TEXT             = "CREATE_QUICK_TEXT";
    public static final  String                       VIEW_ATTACHMENT               = "VIEW_ATTACHMENT";
    public static final  String                       VIDEO_CONTACTS_FRAGMENT       = "VIDEO_CONTACTS_FRAGMENT";
    public static final  String                       BLUETOOTH_SETTINGS            = "BLUETOOTH_SETTINGS";
    public static final  String                       VIDEO_LOGIN_SETTINGS          = "VIDEO_LOGIN_SETTINGS";
    public static final  String                       VIDEO_CONFIGURATION_SETTINGS  = "VIDEO_CONFIGURATION_SETTINGS";
    public static final  String                       MESSENGER_ACCOUNT_SETTING     = "MESSENGER_ACCOUNT_SETTING";
    public static final  String                       MESSENGER_ACCOUNT_MANAGER_SETTINGS    = "MESSENGER_ACCOUNT_MANAGER_SETTINGS";
    public static final  String                       MESSENGER_SERVER_SETTINGS     = "MESSENGER_SERVER_SETTINGS";
    public static final  String                       MESSENGER_SECURITY_SETTINGS   = "MESSENGER_SECURITY_SETTINGS";
    public static final  String                       MESSENGER_MESSAGE_LOG_SETTINGS    = "MESSENGER_MESSAGE_LOG_SETTINGS";
    public static final  String                       MESSENGER_MESSAGE_DEFAULTS_SETTINGS   = "MESSENGER_MESSAGE_DEFAULTS_SETTINGS";
    public static final  String                       CONNECTION_TEST               = "CONNECTION_TEST";
    public static final  String                       SETTINGS                      = "SETTINGS";
    /**
     * MESSAGE_LOG is the tag onActivityResult pops back to after an exit from the lockout screen,
     * and the only tag for which the online sign-on snack bar is queued.
     */
    public static final  String                       MESSAGE_LOG                   = "MESSAGE_LOG";
    public static final  int    STORAGE_PERMISSION            = 2;
    public static boolean isSnackBarVisible = false;
    /**
     * Private tags, used only by the about and read-message screens that this class opens itself.
     */
    private static final String READ_MESSAGE                  = "READ_MESSAGE";
    private static final String ABOUT                         = "ABOUT";
    /**
     * Request code of the app lockout screen.
     */
    private static final int    ACTIVITY_APP_LOCKOUT_SCREEN   = 1;
    public static        boolean hasPermissionToRecordAudio    = false;
    public static        boolean hasPermissionToRecordVideo    = false;
    /**
     * Set to true in onCreate only when both the GPS-coordinate message setting and the GPS
     * permission preference are on; nothing in this class sets it back to false.
     */
    public static        boolean hasPermissionForGpsCoordinates = false;
    /**
     * Tag of the fragment now in fragment_holder, refreshed by onBackStackChanged. It is static,
     * so a recreated activity starts with the previous value. Until the first refresh it matches
     * no tag, so every equals() check against a tag fails.
     */
    public static        String  currentFragment = "";
    public           boolean      _editingQuickText;
    /**
     * True when onCreate finds back-stack entries already restored from saved state.
     * openActivityBasedOnConfig then opens neither the message log nor the video screen, so the
     * restored screen stays on top.
     */
    public           boolean      wasMemoryCleared         = false;
    public           String       currentSnackBarMessage   = "";
    public           View         toolbarLogo;
    /**
     * Holds the latest incoming-message dialog, so launchIncomingMsgAlertDlg can dismiss the old
     * one before building a new one and onDestroy can dismiss it when the activity finishes.
     */
    public           c            newMessageAlertDialog    = null;
    public           RequestPermissions requestPermissions;
    public           LinearLayout alertLayout;
    public           Toolbar      toolbar;
    /**
     * This flag is read but never assigned in this class. It gates initialSetup, the choice of
     * first screen, reSignOn in onResume and the checks in postSetup.
     */
    public static        boolean     hasPermissionToAccessStorage = false;
    public static        boolean     hasPermissionToTakePicture   = false;
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());
    private              BluetoothHelper                   bluetoothHelper;
    private SharedPreferences   preferences;
    private OnKeyDownInterface  onKeyDownInterface;
    private Menu                drawerMenu;
    private MainApplication     _mainApplication;
    private FloatingActionButton floatingActionButton;
    /**
     * Picks the navigation-drawer layout (false) or the tab and view-pager layout (true) in
     * initialViewSetup. It starts as false.
     */
    private Boolean tabsEnabled = false;
    /**
     * Non-null once a retry dialog has been built. launchRetrySendingFailedMsgDialog builds no
     * second one until dismissRetrySendingFailedMessageDialog sets this back to null.
     */
    private c              retrySendingFailedMessageDialog = null;
    private android.support.v7.app.a_2                 actionBarDrawerToggle;
    private DrawerLayout                              drawer;
    private AttachmentPermissionListener              attachmentPermissionListener;
    private MainActivityBroadcastReceiver             receiver;
    private BroadcastReceiver                         mConnReceiver;
    /**
     * Set from the "EXIT" extra of the lockout screen's result. Once true, signOut no longer sends
     * the user to the login screen.
     */
    private boolean exitActivity = false;

    /**
     * Retrieves the status of the secure flag from the shared preferences and displays flag_secure if necessary.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The secure flag is set before super.onCreate and before any content view exists, so the
        // window is secure from its first frame and screenshots are blocked.
        if(GDConfig.getSecureFlagStatus(PreferenceManager.getDefaultSharedPreferences(this))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        ((PortSipApplication)getApplication()).setMainActivity(this);

        e.ca(1);

        super.onCreate(savedInstanceState);

        com.google.android.gms.common.b_2.uL().o(this);

        _mainApplication = (MainApplication) getApplication();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        //find out if memory was cleared
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            wasMemoryCleared = true;
        }

        // The storage request starts here. Its result comes back through
        // onRequestPermissionsResult, which hands it to this same RequestPermissions object.
        requestPermissions = new RequestPermissions(this);
        requestPermissions.getPermissionToReadAndWriteStorage();

        if(GDConfig.getSecureMessageGpsCoordinateStatus(preferences) && GDConfig.getGpsCoordinatesPermission(preferences)) {
            hasPermissionForGpsCoordinates = true;
        }

        if (hasPermissionToAccessStorage) {
            initialSetup();
        }

        // Both receivers are created once here and registered in onResume. onPause unregisters
        // them.
        receiver = new MainActivityBroadcastReceiver(this);
        mConnReceiver = new InternetStateChangeReceiver();

        // Runs last because it needs preferences and wasMemoryCleared, both set above, when
        // openActivityBasedOnConfig picks the first screen.
        initialViewSetup();
    }

    public void initialSetup() {
        getSupportFragmentManager().a(this);
    }

    /**
     * Builds the toolbar, the disabled-alerts banner and either the drawer or the tabs, then opens
     * the first screen when storage access is granted.
     */
    private void initialViewSetup() {
        setContentView(R.layout.drawer_main_activity);

        //set up the toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setLogo(R.drawable.gd_logo);
        // Relies on the toolbar's title view being child 0 and, after setLogo, the logo being
        // child 1. onBackStackChanged uses the same positions.
        TextView toolbarTextView          = (TextView) toolbar
                .getChildAt(0);
        Toolbar.LayoutParams toolbarParam =
                (Toolbar.LayoutParams) toolbarTextView
                        .getLayoutParams();

        // The title is stretched across the toolbar with no left margin, 20sp text and 12dp of
        // left padding. onBackStackChanged sets this padding to 0 on screens without the logo and
        // back to 12dp when the logo shows.
        toolbarParam.width = Toolbar.LayoutParams.MATCH_PARENT;
        toolbarParam.height = Toolbar.LayoutParams.WRAP_CONTENT;
        toolbarParam.gravity = Gravity.START;
        toolbarParam.leftMargin = 0;

        toolbarTextView.setLayoutParams(toolbarParam);
        toolbarTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        toolbarTextView
                .setPadding(GdUtils.dpToPx(
                                    12,
                                    getResources()),
                            0, 0, 0);

        toolbarLogo = toolbar.getChildAt(1);

        alertLayout = (LinearLayout) findViewById(R.id.alerts_disabled_layout);
        // Tapping the disabled-alerts banner opens the settings screen, where the alert setting
        // can be turned back on.
        alertLayout.setOnClickListener(view -> openSettingsScreen());

        floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingButton);

        if (!tabsEnabled) {
            drawer
                    = (DrawerLayout) findViewById(R.id.drawer_layout);

            actionBarDrawerToggle
                    = new android.support.v7.app.a_2(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            drawer.a(actionBarDrawerToggle);
            actionBarDrawerToggle.gC();

            NavigationView navigationView
                    = (NavigationView) findViewById(R.id.nav_view);

            if (navigationView != null) {
                navigationView
                        .setNavigationItemSelectedListener(this);

                drawerMenu = navigationView.getMenu();
                // Drawer icons are built at run time from vector drawables through
                // GdUtils.generateVectorIcon rather than taken from the menu resource.
                drawerMenu.findItem(R.id.navigation_messenger).setIcon(
                        GdUtils.generateVectorIcon(
                                R.drawable.vector_ic_mail,
                                getResources()));
                drawerMenu.findItem(R.id.navigation_video).setIcon(
                        GdUtils.generateVectorIcon(
                                R.drawable.vector_ic_videocam,
                                getResources()));
                drawerMenu.findItem(R.id.navigation_settings).setIcon(
                        GdUtils.generateVectorIcon(
                                R.drawable.vector_ic_settings,
                                getResources()));
                drawerMenu.findItem(R.id.navigation_about).setIcon(
                        GdUtils.generateVectorIcon(
                                R.drawable.vector_ic_info,
                                getResources()));
                drawerMenu.findItem(R.id.navigation_sign_out).setIcon(
                        GdUtils.generateVectorIcon(
                                R.drawable.vector_ic_logout,
                                getResources()));


                // At most one item is hidden. The messenger item is hidden when "EnableMessenger"
                // is false (default true). Otherwise the video item is hidden when
                // "EnableLiveStreaming" is false (default false).
                if (!preferences.getBoolean("EnableMessenger",
                                            true)) {
                    drawerMenu.findItem(R.id.navigation_messenger).setVisible(false);
                } else if (!preferences.getBoolean(
                        "EnableLiveStreaming", false)) {
                    drawerMenu.findItem(R.id.navigation_video).setVisible(false);
                }
            }
        } else {
            // Tab layout path. Both views are null-checked, and the tab layout is linked to the
            // pager only after setupViewPager has given the pager its adapter.
            TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
            ViewPager viewPager = (ViewPager) findViewById(R.id.main_view_pager);

            if (tabLayout != null) {
                tabLayout.setVisibility(View.VISIBLE);
            }
            if (viewPager != null) {
                viewPager.setVisibility(View.VISIBLE);
                setupViewPager(viewPager);
            }

            if (tabLayout != null) {
                tabLayout.setupWithViewPager(viewPager);
            }
        }

        if (hasPermissionToAccessStorage) {
           openActivityBasedOnConfig();
        }
    }

    /**
     * Shared pattern for opening a screen. When g returns null for the tag, a new fragment is
     * committed into fragment_holder under that tag with the enter and exit animations. Otherwise
     * popBackStack(tag, 0) pops every entry above the one with that name and keeps that entry on
     * top.
     */
    private void openSettingsScreen() {
        if (getSupportFragmentManager()
                .g(
                        SETTINGS)
            == null) {
            SettingsFragment fragment
                    = new SettingsFragment();
            getSupportFragmentManager()
                    .dC()
                    .f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .d(
                            SETTINGS)
                    .b(
                            R.id.fragment_holder,
                            fragment,
                            SETTINGS)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .popBackStack(
                            SETTINGS,
                            0);
        }
    }

    /**
     * Tabs appear in the order of addFrag: message log first, then about.
     */
    private void setupViewPager(ViewPager viewPager) {
        AdapterTabViewPager adapter = new AdapterTabViewPager(getSupportFragmentManager());
        adapter.addFrag(new MessageLogFragment(), getString(R.string.msg_log_screen));
        adapter.addFrag(new AboutFragment(), getString(R.string.about_screen));
        viewPager.setAdapter(adapter);
    }

    /**
     * Chooses the first screen. The login screen opens when both the stored username and password
     * are empty, or when the app lock is on; an empty password with a username "a" is not enough.
     * Otherwise the message log opens if the messenger is enabled (default true), else the video
     * screen.
     */
    public void openActivityBasedOnConfig() {
        if ((GdUtils.isEmpty(GDConfig.getSecureMessageUsername()) && GdUtils.isEmpty(GDConfig.getSecureMessagePassword())) || GDConfig.getSecureMessageAppLockStatus(preferences)) {
            startLoginActivity();
        } else if (!tabsEnabled && !wasMemoryCleared && preferences.getBoolean("EnableMessenger", true)) {
            openMessageLogScreen();
        } else if (!tabsEnabled && !wasMemoryCleared) {
            openVideoScreen();
        }

        // When online, the sign-on snack bar is queued only if the message log is current. When
        // offline, it is queued whenever the messenger is enabled.
        if (MainApplication.getOnlineStatus()) {
            if (currentFragment.equals(MESSAGE_LOG)) {
                queueSnackBar(AppStatus.statusSignOn, 0, R.color.snack_bar_online);
            }
        } else if(preferences.getBoolean("EnableMessenger", true)){
            queueSnackBar(AppStatus.statusSignOn, -2, R.color.snack_bar_offline);
        }
    }

    /**
     * Stops the admin timer flag and opens the login activity with FLAG_ACTIVITY_CLEAR_TOP. It
     * then detaches this activity from the application and finishes it. Any exception is only
     * logged at trace level.
     */
    private void startLoginActivity() {
        try {
            MainApplication.isAdminTimerAlive = false;
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            _mainApplication.setMainActivity(null);
            finish();
        } catch (Exception e) {
            gdLog.trace(android.util.Log.getStackTraceString(e));
        }
    }

    /**
     * Same tag-or-pop pattern as openSettingsScreen, using MESSAGE_LOG.
     */
    public void openMessageLogScreen() {
        if (getSupportFragmentManager().g(MESSAGE_LOG) == null) {
            MessageLogFragment fragment = new MessageLogFragment();
            getSupportFragmentManager().dC()
                    .f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .d(MESSAGE_LOG).b(R.id.fragment_holder, fragment, MESSAGE_LOG)
                    .commit();
        } else {
            getSupportFragmentManager().popBackStack(MESSAGE_LOG, 0);
        }
    }

    /**
     * Same tag-or-pop pattern as openSettingsScreen, using VIDEO_CONTACTS_FRAGMENT.
     */
    public void openVideoScreen() {
        if (getSupportFragmentManager().g(VIDEO_CONTACTS_FRAGMENT) == null) {
            VideoContactsFragment fragment = new VideoContactsFragment();
            getSupportFragmentManager().dC()
                    .f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .d(VIDEO_CONTACTS_FRAGMENT).b(R.id.fragment_holder, fragment, VIDEO_CONTACTS_FRAGMENT)
                    .commit();
        } else {
            getSupportFragmentManager().popBackStack(VIDEO_CONTACTS_FRAGMENT, 0);
        }
    }

    @Override
    protected void onResume() {
        // The app-lock check runs first on every resume, so a locked app starts the login activity
        // before the other steps run.
        signOut();

        // The idle timer restarts here and on every user interaction (onUserInteraction).
        AppStatus.startIdleTimer(getApplicationContext());

        com.google.android.gms.common.b_2.uL().o(this);
        // receiver listens only for MAIN_ACTIVITY_BROADCAST_ACTION. It is registered through the
        // object returned by android.support.v4.content.c.j, and onPause unregisters it through
        // that same object.
        IntentFilter filter = new IntentFilter();
        filter.addAction(
                      MainActivityBroadcastReceiver.MAIN_ACTIVITY_BROADCAST_ACTION);
        android.support.v4.content.c.j(getApplicationContext()).a(
                      receiver, filter);
        //register for internet connection changes - all apis.
        IntentFilter intentFilter = new IntentFilter();
        // Connectivity changes are listened for at every API level. The device idle mode action
        // exists only from API 23, so it is added only there.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        if(Build.VERSION.SDK_INT >= 23) {
            intentFilter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
        }

        registerReceiver(
                      mConnReceiver,
                      intentFilter);

        // Run on every resume because the alert setting can change while another screen is open.
        displayNotificationAlert();

        if (hasPermissionToAccessStorage) {
            _mainApplication.reSignOn();
        }

        // Calls initialize() whenever the application reports SIP as offline.
        if (!_mainApplication.isSipOnline()) {
            gdLog.info("PortSip offline initializing");
            initialize();
        }

        // Sends the sign-on broadcast again only when online and the message log is current.
        if (MainApplication.getOnlineStatus() && currentFragment.equals(MESSAGE_LOG)) {
            AppStatus.sendSignOnBroadcastMessage(android.support.v4.content.c.j(this), AppStatus.statusSignOn);
        }

        AppStatus.setMessengerOnlineStatus();

        // Reapplies the message log's toolbar, drawer toggle and floating button state, which may
        // have changed while the activity was paused.
        if(currentFragment.equals(MESSAGE_LOG)) {
            onBackStackChanged();
        }

        //starts ftp service if bluetooth enable
        createBluetoothHelper(GDConfig.getBluetoothMrxEnableService(preferences));

        super.onResume();
    }

    @Override
    protected void onPause() {
        // The receivers registered in onResume are released here and registered again on the
        // next resume.
        try {
            android.support.v4.content.c.j(getApplicationContext())
                    .unregisterReceiver(
                            receiver);
            unregisterReceiver(mConnReceiver);
        } catch (Exception e) {
            //ignored
        }

        super.onPause();
    }

    /**
     * Acts only when the app lock is on and the lockout screen has not asked to exit. It clears
     * the logged-in-user flag in the database before opening the login activity. Called from
     * onResume and postSetup.
     */
    public void signOut() {
        if(GDConfig.getSecureMessageAppLockStatus(preferences) && !exitActivity) {
            User.getInstance().resetCurrentLoggedInUserFlag(MyDatabase.getSingletonInstance(getApplicationContext()));
            startLoginActivity();
        }
    }

    /**
     * Leaves the banner alone when the messenger is disabled. Otherwise the banner shows when the
     * secure-message alert setting is off and hides when it is on.
     */
    public void displayNotificationAlert() {
        SharedPreferences defaultSharedPreferences
                = PreferenceManager.getDefaultSharedPreferences(this);

        if (defaultSharedPreferences
                .getBoolean("EnableMessenger", true)) {
            if (!GDConfig.getSecureMessageAlertStatus(defaultSharedPreferences)) {
                alertLayout.setVisibility(View.VISIBLE);
            } else {
                alertLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes currentFragment and the toolbar for the screen now on top.
     */
    @Override
    public void onBackStackChanged() {
        try {
            // If au yields no object for fragment_holder, getTag throws NullPointerException. The
            // method then returns, keeping the previous currentFragment and toolbar state.
            currentFragment = getSupportFragmentManager().au(R.id.fragment_holder).getTag();
        } catch (NullPointerException e) {
            return;
        }

        // Resets to the defaults for a screen without the logo: toolbar visible, logo hidden,
        // title padding 0 and floating button hidden. Each case below turns on only what its
        // screen needs.
        toolbar.setVisibility(View.VISIBLE);
        toolbarLogo.setVisibility(View.GONE);
        toolbar.getChildAt(0)
                .setPadding(0, 0, 0, 0);
        hideFloatingActionButton();

        switch (currentFragment) {
            case MESSAGE_LOG: {
                // For the message log a new drawer toggle is built and attached, which replaces
                // the back arrow set by the other cases. The logo and the 12dp title padding
                // return.
                actionBarDrawerToggle.O(true);
                actionBarDrawerToggle
                        = new android.support.v7.app.a_2(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

                drawer.a(actionBarDrawerToggle);
                actionBarDrawerToggle.gC();

                toolbarLogo.setVisibility(View.VISIBLE);
                toolbar.getChildAt(0)
                        .setPadding(GdUtils.dpToPx(
                                            12,
                                            getResources()),
                                    0, 0, 0);
                // The hide started by hideFloatingActionButton above may still be animating, so it
                // is cancelled before show().
                floatingActionButton.animate().cancel(); //cancels any running animation
                floatingActionButton.show();

                drawerMenu.findItem(
                                  R.id.navigation_messenger).setChecked(true);

                break;
            }
            // Same drawer and logo setup as the message log, but the floating button stays hidden.
            case VIDEO_CONTACTS_FRAGMENT: {
                actionBarDrawerToggle.O(true);
                actionBarDrawerToggle
                        = new android.support.v7.app.a_2(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                drawer.a(actionBarDrawerToggle);
                actionBarDrawerToggle.gC();

                toolbarLogo.setVisibility(View.VISIBLE);
                toolbar.getChildAt(0)
                        .setPadding(GdUtils.dpToPx(
                                            12,
                                            getResources()),
                                    0, 0, 0);

                drawerMenu.findItem(
                                  R.id.navigation_video).setChecked(true);

                break;
            }
            // Settings and about show a back arrow as the navigation icon and check their own
            // drawer item.
            case SETTINGS: {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

                drawerMenu.findItem(
                                  R.id.navigation_settings).setChecked(
                                  true);
                break;
            }
            case ABOUT: {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

                drawerMenu.findItem(
                                  R.id.navigation_about).setChecked(true);
                break;
            }
            // Any other tag, such as CREATE_MESSAGE or READ_MESSAGE, gets only the back arrow; no
            // drawer item's checked state is changed.
            default:
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                break;
        }
    }

    /**
     * An existing helper whose BluetoothFtpService is no longer running is stopped and cleared
     * first. A new helper is created and its service started only when none exists and enable is
     * true. With enable false and a running service, the existing helper is kept and returned. The
     * result is null when none exists.
     */
    public BluetoothHelper createBluetoothHelper(boolean enable) {
        if(bluetoothHelper != null && !GdUtils.isServiceRunning(BluetoothFtpService.class, getApplicationContext())) {
            stopBluetoothFtpService();
        }

        if(bluetoothHelper == null && enable) {
            // The listener routes the helper's requests back to this activity. Results of its
            // startActivityForResult arrive in onActivityResult, and startNewMessage opens a blank
            // message.
            bluetoothHelper = new BluetoothHelper(getApplicationContext(), new BluetoothHelper.BluetoothListener() {
                @Override
                public void startActivityForResult(Intent intent, int request) {
                    MainActivity.this.startActivityForResult(intent, request);
                }

                @Override
                public c.a_2 getAlertDialogBuilder() {
                    return new c.a_2(MainActivity.this);
                }

                @Override
                public void startNewMessage() {
                    MainActivity.this.createNewMessage(null);
                }
            });

            bluetoothHelper.startBluetoothFtpService();
        }

        return bluetoothHelper;
    }

    private void hideFloatingActionButton() {
        floatingActionButton.hide();
    }

    /**
     * Clearing the field lets a later createBluetoothHelper(true) build a fresh helper.
     */
    private void stopBluetoothFtpService() {
        if(bluetoothHelper != null) {
            bluetoothHelper.stopFtpService();
            bluetoothHelper = null;
        }
    }

    /**
     * Stores the mode "new" under "CreateMessage". forwardMessage and replyMessage write "forward"
     * and "reply" under the same key, so it always holds the mode of the last call.
     */
    public void createNewMessage(View view) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit().putString(
                "CreateMessage",
                "new").apply();
        openCreateMessageFragment(getSupportFragmentManager());
    }

    /**
     * Same tag-or-pop pattern as openSettingsScreen, using CREATE_MESSAGE, but applied to the
     * FrMgr passed in rather than always to this activity's support manager.
     */
    @SuppressLint("CommitTransaction")
    public void openCreateMessageFragment(k FrMgr) {
        if (FrMgr.g(CREATE_MESSAGE) == null) {
            CreateMessageFragment fragment = new CreateMessageFragment();
            FrMgr
                    .dC()
                    .f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .d(
                            CREATE_MESSAGE)
                    .b(
                            R.id.fragment_holder,
                            fragment,
                            CREATE_MESSAGE)
                    .commit();
        } else {
            FrMgr
                    .popBackStack(CREATE_MESSAGE, 0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
       // Runs after onCreate has finished and the content view exists.
       postSetup();
    }

    private void postSetup() {
        if (hasPermissionToAccessStorage) {
            signOut();

            // A sign-on status such as "Failed to send message ..." left by an earlier attempt
            // opens the retry dialog as soon as the screen is set up.
            if (AppStatus.statusSignOn.contains("Failed to send message")) {
                launchRetrySendingFailedMsgDialog(AppStatus.statusSignOn);
            }
        }
    }

    /**
     * With a network connection and no retry dialog yet, this queues the message as a snack bar
     * and builds a dialog. "Retry" resends failed messages through the application, and "Send
     * Later" has no action. With a connection and a dialog already present it does nothing.
     * Without a connection it queues only a "No internet connection" snack bar.
     */
    public void launchRetrySendingFailedMsgDialog(String message) {
        if (AppStatus.isNetworkConnectionAvailable(getApplicationContext()) && retrySendingFailedMessageDialog == null) {
            queueSnackBar(message, -2, R.color.snack_bar_online);
            c.a_2 builder = new c.a_2(this);
            builder.r(
                          "Send Error");
            builder.s(
                      "Message sending failed!\n\n" + "Tap 'Retry' to send msg now.\n" + "Tap 'Send Later' to send msg during SignOn.");
            builder.a(
                       "Retry",
                       (
                               dialog,
                               which) -> _mainApplication.retrySendingFailedMessages());
            builder.b("Send Later", null);

            retrySendingFailedMessageDialog = builder.gJ();
        } else if (!AppStatus.isNetworkConnectionAvailable(getApplicationContext())) {
            queueSnackBar("No internet connection", -2, R.color.snack_bar_offline);
        }
    }

    @Override
    protected void onDestroy() {
        // isFinishing() separates a real close from a recreation such as a rotation. Only a
        // recreation drops the application's reference and requestPermissions, and only a close
        // dismisses the incoming-message dialog.
        if (isFinishing()) {
            gdLog.info("Closing the Main Activity");
        } else {
            ((PortSipApplication)getApplication()).setMainActivity(null);
            requestPermissions = null;
            gdLog.info("Activity destroyed rotating device");
        }

        if (isFinishing()) {
            if (newMessageAlertDialog != null) {
                newMessageAlertDialog.dismiss();
            }
        }

        // The Bluetooth helper is stopped in both cases. onResume creates it again if the setting
        // is still on.
        stopBluetoothFtpService();

        try {
            super.onDestroy();
        } catch (Exception e) {
            //ignored
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A registered OnKeyDownInterface sees each key first. If it returns true the event is
        // consumed; otherwise the default handling runs.
        return ((onKeyDownInterface != null && onKeyDownInterface.onKeyDown(keyCode, event))) || super.onKeyDown(
                keyCode,
                event);
    }


    /**
     * Setting the field back to null lets a later failed send show the retry dialog again.
     */
    public void dismissRetrySendingFailedMessageDialog() {
        if (retrySendingFailedMessageDialog != null) {
            retrySendingFailedMessageDialog.dismiss();
            retrySendingFailedMessageDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(
              requestCode,
              resultCode,
              returnIntent);

        switch (requestCode) {
            // When the lockout screen returns RESULT_OK with "EXIT" true, exitActivity is set so
            // signOut stops sending the user to login. The back stack is popped to MESSAGE_LOG and
            // then a back press follows.
            case ACTIVITY_APP_LOCKOUT_SCREEN:
                if(resultCode == RESULT_OK && returnIntent != null) {
                   exitActivity = returnIntent.getBooleanExtra("EXIT", false);
                    if(exitActivity) {
                        getSupportFragmentManager().popBackStack(MESSAGE_LOG, 0);
                        onBackPressed();
                    }
                }
                break;

            default:
                // Results for other request codes, such as those started by the Bluetooth helper,
                // are passed on only while CREATE_MESSAGE is the current screen, to the object
                // that g returns for that tag.
                if (currentFragment.equals(CREATE_MESSAGE)) {
                    getSupportFragmentManager().g(CREATE_MESSAGE).onActivityResult(requestCode, resultCode, returnIntent);
                }
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.bE(Gravity.START)) {
            drawer.bD(Gravity.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            super.onBackPressed();
            super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(
          int requestCode,
          String[] permissions, int[] grantResults) {
        // RequestPermissions handles the request code and grant results before the default
        // handling runs.
        requestPermissions.onRequestPermissionsResult(requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        AppStatus.startIdleTimer(getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false; //disabled
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Handle item selection
        if (item.getItemId()
            == R.id.action_settings) {
           openSettingsScreen();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    // Handle navigation view item clicks here.
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sign-out sends the unregister-device request to the server, clears the logged-in-user
        // flag and opens the login activity; the drawer is left as it is.
        if (id == R.id.navigation_sign_out) {
            drawerMenu.findItem(R.id.navigation_sign_out).setChecked(true);
            _mainApplication.sendUnRegisterDeviceRequestTokenToServer();
            User.getInstance().resetCurrentLoggedInUserFlag(MyDatabase.getSingletonInstance(getApplicationContext()));
            startLoginActivity();
        } else {
            // From any screen other than the two drawer roots, the stack is unwound first.
            // Settings or about chosen while already on them pops to that entry. With live
            // streaming off, messenger on and a video entry present (g not null), it pops to the
            // video screen. Otherwise it pops to MESSAGE_LOG.
            if (!currentFragment.equals(MESSAGE_LOG) && !currentFragment.equals(VIDEO_CONTACTS_FRAGMENT)) {
                boolean liveStreamingEnabled
                        = preferences.getBoolean("EnableLiveStreaming", false);

                boolean messengerEnabled
                        = preferences.getBoolean("EnableMessenger", true);

                if (drawerMenu
                            .findItem(
                                    R.id.navigation_settings)
                            .isChecked() && id
                    == R.id.navigation_settings) {
                    getSupportFragmentManager()
                            .popBackStack(SETTINGS, 0);
                } else if (currentFragment.equals(ABOUT) && id
                           == R.id.navigation_about) {
                    getSupportFragmentManager()
                            .popBackStack(ABOUT, 0);
                } else if (!liveStreamingEnabled && messengerEnabled && getSupportFragmentManager().g(VIDEO_CONTACTS_FRAGMENT) != null) {
                    // popBackStackImmediate finishes the pop before the open call below runs, so
                    // that call's g check sees the stack after the pop.
                    getSupportFragmentManager().popBackStackImmediate(VIDEO_CONTACTS_FRAGMENT, 0);
                } else {
                    getSupportFragmentManager()
                            .popBackStackImmediate(MESSAGE_LOG, 0);

                }
            }

            // The chosen screen is then opened or popped back to on top of whatever entry the
            // unwinding left.
            if (id == R.id.navigation_messenger) {
                openMessageLogScreen();
            } else if (id == R.id.navigation_video) {
                openVideoScreen();
            } else if (id
                       == R.id.navigation_settings) {
                openSettingsScreen();
            } else if (id
                       == R.id.navigation_about) {
                openAboutScreen();
            }

            drawer.bD(Gravity.START);
        }

        return true;
    }

    /**
     * Same tag-or-pop pattern as openSettingsScreen, using ABOUT.
     */
    private void openAboutScreen() {
        if (getSupportFragmentManager().g(ABOUT) == null) {
            AboutFragment fragment = new AboutFragment();
            getSupportFragmentManager().dC()
                    .f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .d(ABOUT).b(R.id.fragment_holder, fragment, ABOUT)
                    .commit();
        } else {
            getSupportFragmentManager().popBackStack(ABOUT, 0);
        }
    }

    public void clearOnKeyDownListener() {
        onKeyDownInterface = null;
    }

    /**
     * Shows the incoming-message dialog only for a non-empty message, and only when g returns null
     * for both "FormTemplateDialog" and "FormViewerDialog". The dialog is built through
     * runOnUiThread, so this method may be called from another thread.
     */
    public void launchIncomingMsgAlertDlg(final String incomingMessage) {
        if (incomingMessage != null && !"".equals(incomingMessage) && getSupportFragmentManager().g(
                "FormTemplateDialog") == null && getSupportFragmentManager().g("FormViewerDialog") == null) {
            runOnUiThread(
                    () -> {
                        // The previous dialog is dismissed first, so at most one incoming-message
                        // dialog is held.
                        if (newMessageAlertDialog != null) {
                            newMessageAlertDialog.dismiss();
                            newMessageAlertDialog = null;
                        }

                        c.a_2 builder = new c.a_2(
                                this);
                        builder.r(
                                      "Incoming Message");
                        builder.s(
                                "You have got new message(s)!");
                        builder.a("View", (dialog, which) -> {
                            // "View" decrypts the stored message text with GdUtils.decryptString
                            // and looks it up in the incoming messages. It opens the message only
                            // when exactly one row matches; 0 or 2 rows open nothing. The cursor
                            // is closed in both cases.
                            String decryptedString =  GdUtils.decryptString(incomingMessage);

                            Cursor tmpCur = MyDatabase.getSingletonInstance(getApplicationContext()).fetchIncomingMessage(decryptedString);

                            tmpCur.moveToFirst();

                            if(tmpCur.getCount() == 1) {
                                openMessage(tmpCur.getLong(tmpCur.getColumnIndex("id")));
                            }
                            tmpCur.close();
                        });
                        builder.b("Cancel", null);
                        // The single-argument listener passed to a sends "refreshMessage" as a
                        // message-log broadcast.
                        builder.a(dialog -> AppStatus.sendMessageLogBroadcastMessage(android.support.v4.content.c.j(getApplicationContext()), "refreshMessage"));

                        try {
                            // If gJ throws, the error is logged at trace level and
                            // newMessageAlertDialog stays null.
                            newMessageAlertDialog = builder.gJ();
                        } catch (Exception e) {
                            gdLog.trace(android.util.Log.getStackTraceString(e));
                        }
                    });
        }
    }

    /**
     * The id is stored under "OpenMessageLocalDatabaseId" before the read screen opens. Zero and
     * negative ids, such as 0, are only logged and open nothing.
     */
    public void openMessage(long localDatabaseId) {
        if (localDatabaseId > 0) {
            preferences.edit()
                    .putLong("OpenMessageLocalDatabaseId", localDatabaseId)
                    .apply();

            openSwipeReadMessageFragment();
        } else {
            gdLog.error(
                    "Tried to open the message but the local database id was less than or equal to zero.");
        }
    }

    private void openSwipeReadMessageFragment() {
        if (getSupportFragmentManager().g(READ_MESSAGE) == null) {
            SwipeReadMessageFragment fragment = new SwipeReadMessageFragment();

            // If the first commit throws, the same chain is committed again with the same fragment
            // and the pending transactions are executed at once. When g finds READ_MESSAGE, the
            // stack pops back to that entry instead.
            try {
                getSupportFragmentManager().dC()
                        .f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .d(READ_MESSAGE).b(R.id.fragment_holder, fragment, READ_MESSAGE)
                        .commit();
            } catch (Exception e) {
                getSupportFragmentManager().dC()
                        .f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .d(READ_MESSAGE).b(R.id.fragment_holder, fragment, READ_MESSAGE)
                        .commit();
                getSupportFragmentManager().executePendingTransactions();
            }
        } else {
            gdLog.debug("Read message screen already open pop back to it.");
            getSupportFragmentManager().popBackStack(
                    READ_MESSAGE,
                    0);
        }
    }

    /**
     * Stores "forward" and the message id as a string under the create-message keys, then opens
     * the create screen on FrMgr.
     */
    public void forwardMessage(long localDatabaseId, k FrMgr) {
        PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).edit().putString(
                "CreateMessage",
                "forward").apply();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit().putString(
                "CreateMessage_LocalDatabaseId",
                String.valueOf(localDatabaseId)).apply();

        openCreateMessageFragment(FrMgr);
    }

    /**
     * Stores "reply" and the message id, then opens the create screen only in two cases: the
     * device id is a known destination, or the destination list is null. If the list exists but
     * lacks the device, a "Cannot reply to this destination" toast shows and nothing opens.
     */
    public void replyMessage(String deviceId, long localDatabaseId, k FrMgr) {
        PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).edit().putString(
                "CreateMessage",
                "reply").apply();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit().putString(
                "CreateMessage_LocalDatabaseId",
                String.valueOf(localDatabaseId)).apply();

        boolean openCreateMessageFragment = false;

        if (Destinations.getSingletonInstance(getApplicationContext()).findDeviceById(deviceId) != null) {
            openCreateMessageFragment = true;
        } else if (Destinations.getSingletonInstance(getApplicationContext()).getDestinationsList() != null) {
            Toast.makeText(getApplicationContext(), "Cannot reply to this destination", Toast.LENGTH_SHORT).show();
        } else {
            openCreateMessageFragment = true;
        }

        if (openCreateMessageFragment) {
            openCreateMessageFragment(FrMgr);
        }
    }

    public Menu getDrawerMenu() {
        return drawerMenu;
    }

    public AttachmentPermissionListener getAttachmentPermissionListener() {
        return attachmentPermissionListener;
    }

    public void setAttachmentPermissionListener(
            AttachmentPermissionListener attachmentPermissionListener) {
        this.attachmentPermissionListener = attachmentPermissionListener;
    }

    public void setOnKeyDownListener(OnKeyDownInterface onKeyDownInterface) {
        this.onKeyDownInterface = onKeyDownInterface;
    }

    /**
     * Set through setOnKeyDownListener and removed with clearOnKeyDownListener. Returning true
     * tells onKeyDown that the key was consumed.
     */
    public interface OnKeyDownInterface {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }
}
