/*
 * Hosts the app's main screen. It lays out the toolbar, side drawer, bottom navigation and an
 * attachment panel, swaps fragments in and out of the fragment_holder container, and restyles the
 * toolbar whenever the back stack changes. It acts as the MainMvp view: action-button screens,
 * draft clearing and attachment storage go to the injected MainPresenter, while GPS tracking,
 * message sending and sign-on go through the shared MainApplication. An attachment starts as a
 * capture or picker launched with one of the request codes, comes back through onActivityResult,
 * and ends in saveAttachment, which checks that the file exists and its size, encrypts it and
 * hands it to the presenter. After each resume the tranId and caseId intent extras become an
 * opened message or case, and onResume also signs out when app lock is on, registers the receivers
 * once, and sets up Bluetooth and live streaming.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.j;
import android.support.v4.app.n;
import android.support.v4.content.FileProvider;
import android.support.v4.content.a_2;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.c;
import android.support.v7.app.e;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.AudioRecordingActivity;
import com.garvira.android.app.eNetMessenger.activities.PhotoViewerActivity;
import com.garvira.android.app.eNetMessenger.activities.VideoPlaybackActivity;
import com.garvira.android.app.eNetMessenger.activities.login.LoginActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.AttachmentBaseFragment;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.base.BottomNavigationBaseFragment;
import com.garvira.android.app.eNetMessenger.base.DrawerItemBaseFragment;
import com.garvira.android.app.eNetMessenger.custom.snackBarManager.FluentSnackBar;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.database.entity.ActionButton;
import com.garvira.android.app.eNetMessenger.database.entity.Destination;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;
import com.garvira.android.app.eNetMessenger.features.livestreaming.activity.LiveStreamingActivity;
import com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts.VideoContactsFragment;
import com.garvira.android.app.eNetMessenger.features.livestreaming.utils.CallManager;
import com.garvira.android.app.eNetMessenger.features.livestreaming.utils.Session;
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment.CaseFragment;
import com.garvira.android.app.eNetMessenger.fragments.about.AboutFragment;
import com.garvira.android.app.eNetMessenger.fragments.createMessage.CreateMessageFragment;
import com.garvira.android.app.eNetMessenger.fragments.dialogFragments.FormViewerFragment;
import com.garvira.android.app.eNetMessenger.fragments.home.HomeFragment;
import com.garvira.android.app.eNetMessenger.fragments.messageHome.MessageHomeFragment;
import com.garvira.android.app.eNetMessenger.fragments.settings.SettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage.SwipeReadMessageFragment;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.CleanupApp;
import com.garvira.android.app.eNetMessenger.helpers.CrashHandler;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.GpsTracker;
import com.garvira.android.app.eNetMessenger.helpers.InternetStateChangeReceiver;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.models.form.FormTemplatesTable;
import com.garvira.android.app.eNetMessenger.models.serverCalls.GetFileTypeList;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.BluetoothFtpService;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.BluetoothHelper;

import dagger.android.support.DaggerAppCompatActivity;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The static permission flags and currentFragment are shared by every instance in the process, so
 * a recreated activity sees the values the previous one left behind; the instance fields below are
 * rebuilt from onCreate.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends DaggerAppCompatActivity implements NavigationView.a, j.b, MainMvp.MainView {

    /**
     * These are request codes passed to startActivityForResult and matched in onActivityResult.
     * saveAttachment also switches on them to choose the attachment type number: TAKE_PICTURE
     * gives 1, VIDEO_CAPTURE 2, AUDIO_CAPTURE 3, FORM_CAPTURE 8, SELECT_PICTURE_PHOTO_ALBUM 10,
     * FILE_CAPTURE 11 and anything else 7. The values must therefore stay distinct.
     */
    private static final int ACTIVITY_RESULT_APP_LOCKOUT_SCREEN = 1;
    private static final int ACTIVITY_RESULT_TAKE_PICTURE = 2;
    private static final int ACTIVITY_RESULT_SELECT_PICTURE_PHOTO_ALBUM = 3;
    private static final int ACTIVITY_RESULT_AUDIO_CAPTURE = 4;
    /**
     * Public, unlike the other request codes. openAttachment and openAttachmentInExternalApp start
     * viewers with it, and its result triggers the decrypted-file cleanup in onActivityResult.
     */
    public static final int ACTIVITY_RESULT_VIEW_ATTACHMENT = 5;
    private static final int ACTIVITY_RESULT_VIDEO_CAPTURE = 6;
    private static final int ACTIVITY_RESULT_FILE_CAPTURE = 7;
    private static final int ACTIVITY_RESULT_FORM_CAPTURE = 8;
    /**
     * Tag text of the fragment last reported through setSelectedFragment, copied in
     * onBackStackChanged. resetToolbar compares it with MESSAGE_LOG to decide whether the floating
     * button is shown. Because it is static, it keeps its value across activity instances and
     * starts as an empty string.
     */
    public static String currentFragment = "";
    /**
     * True when the fragment manager already held back-stack entries during onCreate, as when the
     * activity is recreated with its fragments restored. In that case openActivityBasedOnConfig
     * does not load a new HomeFragment and onResume skips the sign-on broadcast.
     */
    private boolean isFragmentInBackStack = false;
    /**
     * Read in onCreate right after requestPermissions.getPermissionToReadAndWriteStorage, then
     * again in initialViewSetup, postSetup and onResume. It gates back-stack registration, the
     * first screen, sign-out in postSetup and re-sign-on.
     */
    public static boolean hasPermissionToAccessStorage;
    /**
     * Set in onCreate only when both the secure-message GPS coordinate preference and the GPS
     * permission preference are true. getGpsCoordinates returns coordinates only while it is set.
     */
    public static boolean hasPermissionForGpsCoordinates;
    /**
     * Compared with attachmentBaseFragment.getTotalMessageSize() before each file chosen in
     * selectFileFromDevice. The check is less-than-or-equal, so a total exactly at the limit still
     * lets the next file be saved.
     */
    public final static int MAX_MESSAGE_SIZE = 15; //MB
    /**
     * 8,000,000 decimal bytes, about 7.63 MiB. saveAttachment compares file.length() against it
     * before encrypting.
     */
    private static final int MAX_FILE_SIZE = 8000000; //Bytes = 8MB
    /**
     * Used from onCreate onward by the SharedPreferencesHelper calls, and by openMessage, which
     * stores OpenMessageLocalDatabaseId in it. forwardMessage, replyMessage and
     * displayNotificationAlert read the default preferences directly instead.
     */
    public SharedPreferences preferences;
    @Inject
    public DataManager dataManager;
    /**
     * Written by the get-file-type-list thread and read on the UI thread in selectFileFromDevice.
     * Being volatile makes the thread's write visible to that read without locking. It stays null
     * until the thread finishes.
     */
    private volatile String fileTypeListRegex;
    @BindView(R.id.alert_layout)
    LinearLayout alertLayout;
    @BindView(R.id.viewPagerBottomNavigation)
    ViewPager viewPagerBottomNavigation;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.floatingButton)
    public FloatingActionButton floatingActionButton;
    @BindView(R.id.attachment_reveal_view)
    public CardView attachmentRevealView;
    @BindView(R.id.textView_take_picture)
    TextView textViewTakePicture;
    @BindView(R.id.textView_record_audio)
    TextView textViewRecordAudio;
    @BindView(R.id.textView_record_video)
    TextView textViewRecordVideo;
    @BindView(R.id.textView_select_photo_from_gallery)
    TextView textViewSelectPhotoFromGallery;
    @BindView(R.id.textView_select_file)
    TextView textViewSelectFile;
    @BindView(R.id.textView_form)
    TextView textViewForm;
    /**
     * Taken from the toolbar's children by position in setupActionBar. onBackStackChanged and
     * resetToolbar switch its visibility and left padding.
     */
    private TextView toolbarTitle;
    /**
     * Child 2 of the toolbar after setLogo. resetToolbar shows it on top-level screens, and
     * onBackStackChanged hides it for every other screen.
     */
    public View toolbarLogo;
    /**
     * Built in setupDrawerNavigation and rebuilt with the same arguments in resetToolbar each time
     * a top-level screen returns.
     */
    private android.support.v7.app.a actionBarDrawerToggle;
    private Menu drawerMenu;
    /**
     * Holds the builder of the last snackbar shown by queueSnackBar so that dismissSnackBar can
     * reach its snackbar; earlier snackbars are not tracked.
     */
    private FluentSnackBar.Builder fluentSnackBarBuilder;
    @Inject
    public RequestPermissions requestPermissions;
    /**
     * At most one incoming-message dialog is kept. launchIncomingMsgAlertDlg dismisses the
     * previous one before storing the next, and onDestroy dismisses it when the activity finishes.
     */
    private c newMessageAlertDialog = null;
    /**
     * Application object used for GPS tracking, sending messages, retrying failed sends,
     * re-sign-on and device unregistration. It is read without a null check.
     */
    public MainApplication _mainApplication;
    /**
     * Registered in registerReceivers for the SignOnStatus action and unregistered in onDestroy.
     */
    MainActivityBroadcastReceiver receiver;
    /**
     * Set from the EXIT extra of the lockout screen's result. While it is true, signOut does
     * nothing, so no login screen is started while the activity closes.
     */
    private boolean exitActivity = false;
    private Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Non-null while a retry dialog exists, which stops launchRetrySendingFailedMsgDialog from
     * building a second one. dismissRetrySendingFailedMessageDialog resets it.
     */
    private c retrySendingFailedMessageDialog = null;
    /**
     * Holds the double-tap exit state. The first back press that no fragment handles sets it, and
     * a Handler clears it 2000 ms later; a second such press inside that window finishes the
     * activity.
     */
    private boolean isWarnedToClose = false;
    /**
     * Non-null from the moment createBluetoothHelper starts the FTP service until
     * stopBluetoothFtpService stops it and clears the field.
     */
    private BluetoothHelper bluetoothHelper;
    /**
     * Set by fragments through setSelectedBottomNavigationItem. The bottom-navigation listener
     * compares its type with the tapped tab so the tab already shown is not reloaded.
     */
    private BottomNavigationBaseFragment selectedBottomNavigationFragment;
    /**
     * Set through setSelectedAttachmentFragment. notifyAttachmentFragment refreshes it from the
     * draft, and selectFileFromDevice reads its total message size.
     */
    private AttachmentBaseFragment attachmentBaseFragment;
    /**
     * Current fragment as reported through setSelectedFragment. It drives the toolbar setup,
     * back-press handling, the attachment panel animation and the GPS permission callback.
     */
    private BaseFragment selectedFragment;
    /**
     * Created once per activity instance and installed on the thread that runs setupCrashHandler.
     */
    private CrashHandler crashHandler = null;
    public boolean _editingQuickText;
    @Inject
    MainPresenter mainPresenter;
    @Inject
    InternetStateChangeReceiver mConnReceiver;
    @Inject
    DrawableHelper drawableHelper;
    @Inject
    FluentSnackBar fluentSnackbar;
    /**
     * Read right after the matching requestPermissions call in takePicture, recordAudio and
     * captureVideo. The capture starts only when the flag is already true at that point.
     */
    static boolean hasPermissionToTakePicture;
    static boolean hasPermissionToRecordAudio;
    static boolean hasPermissionToRecordVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dagger.android.a.z( this );
        // Runs before setContentView. The preference is read on a background thread, and the
        // FLAG_SECURE change is posted back to the UI thread.
        setSecureFlag();
        e.da( 1 );
        super.onCreate( savedInstanceState );

        com.google.android.gms.common.e.Aw().u( this );

        // After a recreation the fragment manager already has entries; this is remembered so that
        // no fresh home screen is loaded later.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            isFragmentInBackStack = true;
        }

        // hasPermissionToAccessStorage is checked just below and again in initialViewSetup, so the
        // storage request comes before both checks.
        requestPermissions.getPermissionToReadAndWriteStorage();

        // Both preferences must be true for coordinates to be attached to messages.
        if ( SharedPreferencesHelper.getSecureMessageGpsCoordinateStatus( preferences ) && SharedPreferencesHelper.getGpsCoordinatesPermission( preferences ) ) {
            hasPermissionForGpsCoordinates = true;
        }

        // Without the storage permission this registration waits for storagePermissionGranted,
        // which makes the same call once the permission arrives.
        if ( hasPermissionToAccessStorage )
            getSupportFragmentManager().a( this ); //*Handles back stack changes

        // initialViewSetup must run first because it sets the content view and binds the views
        // that the drawer name lookup and the attachment panel setup read.
        initialViewSetup();
        // Starts the background fetch here so that the file-type regex can be ready before the
        // file picker is opened.
        getFileTypeList();
        getDisplayNameForDrawer();
        setupAttachmentRevealView();
        setupCrashHandler();

    }

    /**
     * The null check keeps the first handler if this is called again. Since it is called from
     * onCreate, it replaces the uncaught-exception handler of the main thread.
     */
    private void setupCrashHandler() {

        if(crashHandler == null) {
            crashHandler = new CrashHandler( this );
            Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
        }

    }

    private void setSecureFlag() {

        MainActivity activity = this;
        // SharedPreferences are read off the UI thread; the window flag itself is changed on the
        // UI thread through runOnUiThread.
        new Thread(() -> {
            if ( SharedPreferencesHelper.getSecureFlagStatus( PreferenceManager.getDefaultSharedPreferences( activity ) ) ) {
                activity.runOnUiThread(() -> getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE));
            }
        }).start();
    }

    private void initialViewSetup() {

        // setContentView must come before binding, because the @BindView fields are looked up in
        // the inflated layout.
        setContentView( R.layout.drawer_main_activity );
        ButterKnife.l( this );
        setupActionBar();
        setupBottomNavigationView();
        // Tapping the alert banner pushes SettingsFragment onto the back stack;
        // displayNotificationAlert decides when the banner is visible.
        alertLayout.setOnClickListener(view -> addFragment( new SettingsFragment(), true ));
        setupDrawerNavigation();

        // Without the storage permission no fragment is loaded here; storagePermissionGranted
        // calls openActivityBasedOnConfig later.
        if ( hasPermissionToAccessStorage ) {
            openActivityBasedOnConfig();
        }
    }

    private void setupActionBar() {
        setSupportActionBar( toolbar );
        toolbar.setLogo(R.drawable.gd_logo);
        // Relies on the toolbar's child order after setSupportActionBar and setLogo: index 1 is
        // cast to TextView and index 2 is kept as the logo view. A different order would throw
        // ClassCastException on the cast.
        toolbarTitle = (TextView) toolbar.getChildAt( 1 );
        toolbarLogo = toolbar.getChildAt( 2 );
        // The title is stretched to full width at the start edge, with 12 dp left padding and 20
        // sp text. onBackStackChanged later sets the padding to 0, and resetToolbar restores the
        // 12 dp.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) toolbarTitle.getLayoutParams();
        params.width = Toolbar.LayoutParams.MATCH_PARENT;
        params.height = Toolbar.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.START;
        params.leftMargin = 0;
        toolbarTitle.setLayoutParams( params );
        toolbarTitle.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20 );
        toolbarTitle.setPadding( GdUtils.dpToPx(12, getResources()), 0, 0, 0 );
    }

    private void setupDrawerNavigation() {
        actionBarDrawerToggle = new android.support.v7.app.a(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close );
        drawer.a( actionBarDrawerToggle );
        actionBarDrawerToggle.kd();

        NavigationView navigationView = findViewById( R.id.nav_view );
        // When the layout has no nav_view, the drawer menu is not set up and drawerMenu stays
        // null.
        if ( navigationView != null ) {
            navigationView.setNavigationItemSelectedListener( this );
            drawerMenu = navigationView.getMenu();
            drawerMenu.findItem( R.id.navigation_settings ).setIcon( GdUtils.generateVectorIcon( R.drawable.vector_ic_settings, getResources() ) );
            drawerMenu.findItem( R.id.navigation_about ).setIcon( GdUtils.generateVectorIcon( R.drawable.vector_ic_info, getResources() ) );
            drawerMenu.findItem( R.id.navigation_sign_out ).setIcon( GdUtils.generateVectorIcon( R.drawable.vector_ic_logout, getResources() ) );

            // With EnableMessenger false (default true), the messenger item is hidden and the
            // video item is left alone. Otherwise the video item is hidden when
            // EnableLiveStreaming is false (default false). So with both preferences unset,
            // messenger stays and video is hidden.
            if(!preferences.getBoolean("EnableMessenger", true))
                drawerMenu.findItem(R.id.navigation_messenger).setVisible(false);
            else if(!preferences.getBoolean("EnableLiveStreaming", false))
                drawerMenu.findItem(R.id.navigation_video).setVisible(false);
        }
    }

    private void setupBottomNavigationView() {
        // Each tab reloads its fragment only when the selected one is of a different type, then
        // checks its menu item by index: home 0, video 1, message 2. The listener returns false,
        // so the checked state comes only from those setChecked calls. Home and video hide the
        // floating button; the message tab leaves that to onBackStackChanged and resetToolbar.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_home:
                    if (!(selectedBottomNavigationFragment instanceof HomeFragment)) {
                        showBottomNavigationFragment(new HomeFragment());
                        hideFloatingActionButton();
                    }
                    bottomNavigationView.getMenu().getItem(0).setChecked(true);
                    break;
                case R.id.menu_video:
                    if (!(selectedBottomNavigationFragment instanceof VideoContactsFragment)) {
                        showBottomNavigationFragment(new VideoContactsFragment());
                        hideFloatingActionButton();
                    }
                    bottomNavigationView.getMenu().getItem(1).setChecked(true);
                    break;
                case R.id.menu_message:
                    if (!(selectedBottomNavigationFragment instanceof MessageHomeFragment)) {
                        showBottomNavigationFragment(new MessageHomeFragment());
                    }
                    bottomNavigationView.getMenu().getItem(2).setChecked(true);
                    break;
            }
            return false;
        });

        removeBottomNavigationLabels(bottomNavigationView);

    }

    /**
     * Walks the bottom navigation's inner views. It keeps the last ViewGroup child as the item
     * container, then, for each item, hides every nested ViewGroup and stretches each ImageView to
     * fill the item, centred. The ImageView's layout params are cast to FrameLayout.LayoutParams,
     * so the item views must be FrameLayouts. If no ViewGroup child exists, nothing changes.
     */
    private void removeBottomNavigationLabels(BottomNavigationView bottomNavigationView) {
        ViewGroup mainViewGroup = null;
        for(int i = 0; i < bottomNavigationView.getChildCount(); i++) {
            if(bottomNavigationView.getChildAt(i) instanceof ViewGroup)
                mainViewGroup = (ViewGroup) bottomNavigationView.getChildAt(i);
        }
        if(mainViewGroup == null)
            return;

        ViewGroup subViewGroup;

        for(int i = 0; i < mainViewGroup.getChildCount(); i++) {
            if(mainViewGroup.getChildAt(i) instanceof  ViewGroup) {
                subViewGroup = (ViewGroup) mainViewGroup.getChildAt(i);
                for(int j = 0; j < subViewGroup.getChildCount(); j++) {
                    if(subViewGroup.getChildAt(j) instanceof ViewGroup)
                        subViewGroup.getChildAt(j).setVisibility(View.GONE);
                    if(subViewGroup.getChildAt(j) instanceof ImageView) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) subViewGroup.getChildAt(j).getLayoutParams();
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.gravity = Gravity.CENTER;
                        subViewGroup.getChildAt(j).setLayoutParams(params);
                    }
                }
            }
        }

    }

    /**
     * Polls dataManager.getCurrentUserDestination once per second on a new thread until the
     * destination has a non-empty second device name, then sets that name on the drawer's
     * device-name TextView on the UI thread. The loop has no other exit; an interrupt only cuts
     * the current wait short. Nothing starts if the navigation view or the name view is missing.
     */
    private void getDisplayNameForDrawer() {
        NavigationView navigationView = drawer.findViewById( R.id.nav_view );
        if ( navigationView == null ) return;

        ViewGroup viewGroup = (ViewGroup) navigationView.O(0);
        TextView deviceName = viewGroup.findViewById( R.id.drawerDeviceName );
        if ( deviceName == null ) return;

        new Thread( () -> {
            while ( true ) {
                Destination destination = dataManager.getCurrentUserDestination();
                if ( destination != null && !GdUtils.isEmpty( destination.getSecondDeviceName() ) ) {
                    runOnUiThread( () -> deviceName.setText( destination.getSecondDeviceName() ) );
                    break;
                }

                try {
                    Thread.sleep( 1000 );
                } catch ( InterruptedException e ) {
                    //ignored
                }
            }
        }).start();
    }

    /**
     * Every screen first gets the same baseline: toolbar and title visible, side and centre logos
     * hidden, title padding 0, floating button hidden, drawer checks cleared. The switch then
     * adjusts it. HOME_SCREEN rebuilds the drawer toggle and shows the centre logo instead of the
     * title. The other top-level tags only rebuild the toggle. SETTINGS, ABOUT and any unknown tag
     * get a back arrow that forwards to the selected fragment's onBackPressed, and SETTINGS and
     * ABOUT also check their drawer item.
     */
    @Override
    public void onBackStackChanged() {
        // No fragment has reported itself yet, so there is no tag to style the toolbar for.
        if ( selectedFragment == null ) return;

        currentFragment = selectedFragment.getTagText();
        toolbar.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarLogo.setVisibility(View.GONE);
        toolbar.findViewById( R.id.toolbar_center_logo ).setVisibility(View.GONE );
        toolbarTitle.setPadding(0, 0, 0, 0 );
        hideFloatingActionButton();
        clearDrawerMenuSelection();

        switch ( currentFragment ) {
            case "HOME_SCREEN":
                resetToolbar();
                toolbar.findViewById( R.id.toolbar_center_logo ).setVisibility(View.VISIBLE );
                toolbarTitle.setVisibility(View.GONE);
                break;
            case "VIDEO_CONTACTS_FRAGMENT":
                resetToolbar();
                break;
            case "MESSAGE_LOG":
                resetToolbar();
                break;
            case "CASE_LOG":
                resetToolbar();
                break;
            case "SETTINGS":
                // The listener reads selectedFragment when tapped rather than when it is set, so
                // it reaches whichever fragment is current at that moment.
                toolbar.setNavigationOnClickListener(view -> {
                    if (selectedFragment != null) selectedFragment.onBackPressed();

                } );
                toolbar.setNavigationIcon( R.drawable.ic_arrow_back_white_24dp );
                drawerMenu.findItem( R.id.navigation_settings ).setChecked( true );
                break;
            case "ABOUT":
                toolbar.setNavigationOnClickListener(view -> {
                    if (selectedFragment != null) selectedFragment.onBackPressed();
                } );
                toolbar.setNavigationIcon( R.drawable.ic_arrow_back_white_24dp );
                drawerMenu.findItem( R.id.navigation_about ).setChecked( true );
                break;
            default:
                toolbar.setNavigationOnClickListener(view -> {
                    if (selectedFragment != null)
                        selectedFragment.onBackPressed();
                } );
                toolbar.setNavigationIcon( R.drawable.ic_arrow_back_white_24dp );
                break;
        }
    }

    /**
     * Cancels the button's running view animation first, then hides it and also sets it GONE so
     * that it takes no space in the layout.
     */
    private void hideFloatingActionButton() {
        floatingActionButton.animate().cancel();
        floatingActionButton.hide();
        floatingActionButton.setVisibility(View.GONE);
    }

    /**
     * Only the settings and about items are unchecked; the sign-out item keeps whatever check
     * state it has.
     */
    private void clearDrawerMenuSelection() {
        drawerMenu.findItem( R.id.navigation_settings ).setChecked( false );
        drawerMenu.findItem( R.id.navigation_about ).setChecked( false );
    }

    /**
     * Rebuilds the drawer toggle with the same arguments as setupDrawerNavigation and restores the
     * side logo and the 12 dp title padding. The floating button is shown only for MESSAGE_LOG.
     * onBackStackChanged hid it just before this call, so every other top-level tag keeps it
     * hidden.
     */
    private void resetToolbar() {

        actionBarDrawerToggle.ae(true);
        actionBarDrawerToggle = new android.support.v7.app.a( this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close );
        drawer.a( actionBarDrawerToggle );
        actionBarDrawerToggle.kd();
        toolbarLogo.setVisibility(View.VISIBLE);
        toolbarTitle.setPadding( GdUtils.dpToPx( 12, getResources() ), 0, 0, 0 );
        if ( "MESSAGE_LOG".equals( currentFragment ) ) {
            floatingActionButton.setVisibility( View.VISIBLE );
            floatingActionButton.show();
        }

    }

    /**
     * Runs postSetup after onCreate has completed, so views and preferences are ready when signOut
     * may start the login screen.
     */
    @Override
    protected void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );
        postSetup();
    }

    /**
     * Both checks read extras of the intent returned by getIntent after every resume; the message
     * check runs on a background thread.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        checkIfNewMessageIsAvailable();
        checkIfNewCaseIsAvailable();
    }

    @Override
    protected void onDestroy() {

        // isFinishing separates a real close from a configuration change. Only a real close stops
        // the case status timer, unregisters live streaming and clears any action-button draft.
        if ( isFinishing() ) {
            dataManager.stopCaseServiceStatusCheckTimer();
            unRegisterLiveStreaming();
            clearActionButton();
            gdLog.info( "Closing the Main Activity" );
        } else {
            gdLog.info( "Activity destroyed rotating device" );
        }

        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when the activity is destroyed before its first onResume; the
        // catch covers that case.
        try {
            android.support.v4.content.c.r( getApplicationContext() )
                    .unregisterReceiver( receiver );
            unregisterReceiver( mConnReceiver );
        } catch ( Exception ignored ) {
            //ignored
        }

        // The new-message dialog is dismissed only when the activity is finishing.
        if ( isFinishing() && newMessageAlertDialog != null ) {
            newMessageAlertDialog.dismiss();
        }

        // Bluetooth FTP is stopped on every destroy, rotation included. In the new instance,
        // createBluetoothHelper in onResume starts it again when the preference is on.
        stopBluetoothFtpService();

        try {
            super.onDestroy();
        } catch ( Exception ignored ) {
            //ignored
        }

    }

    /**
     * Clearing the field lets the next createBluetoothHelper call build a new helper.
     */
    private void stopBluetoothFtpService() {

        if(bluetoothHelper != null) {
            bluetoothHelper.stopFtpService();
            bluetoothHelper = null;
        }

    }

    /**
     * Acts only when the storage permission is held. signOut may launch the login screen; the
     * retry dialog check still follows and fires when the sign-on status text contains "Failed to
     * send message".
     */
    private void postSetup() {

        if ( hasPermissionToAccessStorage ) {
            signOut();
            if ( AppStatus.statusSignOn.contains( "Failed to send message" ) ) {
                launchRetrySendingFailedMsgDialog( AppStatus.statusSignOn );
            }

        }

    }

    /**
     * Clears the related activity stack and takes user to login activity
     */
    public void signOut() {
        // With app lock on, this runs from onResume and postSetup, so each return to the activity
        // goes through the login screen unless exitActivity was set by the lockout screen. Both
        // application timers are stopped and the user's logged-in flag is reset in the database
        // before the switch.
        if (SharedPreferencesHelper.getSecureMessageAppLockStatus( preferences ) && !exitActivity) {

            MainApplication.isFactoryTimerAlive = false;
            MainApplication.isAdminTimerAlive = false;

            User.getInstance().resetCurrentLoggedInUserFlag( MyDatabase.getSingletonInstance( getApplicationContext() ) );
            startLoginActivity();
        }

    }

    void launchRetrySendingFailedMsgDialog( String statusSignOn ) {

        // The dialog needs a network connection and no existing retry dialog. Retry calls
        // MainApplication.retrySendingFailedMessages, and Send Later is given no listener. The
        // built dialog is kept in retrySendingFailedMessageDialog until
        // dismissRetrySendingFailedMessageDialog clears it.
        if ( AppStatus.isNetworkConnectionAvailable( getApplicationContext() ) && retrySendingFailedMessageDialog == null ) {
            queueSnackBar( statusSignOn, -2, R.color.snack_bar_online );

            c.a builder = new c.a( this );
            builder.w( "Send Error" );
            builder.x( "Message sending failed!\n\nTap 'Retry' to send msg now.\nTap 'Send Later' to send msg during SignOn." );
            builder.a( "Retry", ( dialog, which ) -> _mainApplication.retrySendingFailedMessages() );
            builder.b( "Send Later", null );
            retrySendingFailedMessageDialog = builder.kk();
        } else {
            queueSnackBar( "No internet connection", -2, R.color.snack_bar_offline );
        }

    }

    /**
     * Drops the admin timer flag, starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes
     * this activity. A failure is logged at trace level and the activity stays open.
     */
    private void startLoginActivity() {

        try {
            MainApplication.isAdminTimerAlive = false;
            Intent intent = new Intent( getApplicationContext(), LoginActivity.class );
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            startActivity( intent );
            finish();
        } catch ( Exception e ) {
            gdLog.trace( Log.getStackTraceString( e ) );
        }

    }

    private void checkIfNewCaseIsAvailable() {

        // caseId -1 is the "no case" marker. runOnUiThread runs the open at once here, since
        // onPostResume is on the UI thread. The extra is then reset to -1 so that a later resume
        // with the same intent does not reopen the case.
        long caseId = getIntent().getLongExtra( "caseId", -1 );
        String controlName = getIntent().getStringExtra( "controlName" );

        if ( caseId == -1 ) {
            return;
        }


        runOnUiThread( () -> openCaseFragment( caseId, controlName ));

        getIntent().putExtra( "caseId", -1 );

    }

    private void openCaseFragment( long id, String controlName ) {

        // Negative ids are ignored, while 0 passes. The message home is shown on tab index 3 when
        // it is not already present, then a CaseFragment carrying caseId and controlName is pushed
        // on top of it.
        if ( id < 0 ) return;

        openMessageHome( 3 );
        CaseFragment caseFragment = new CaseFragment();
        Bundle arguments = new Bundle();
        arguments.putLong( "caseId", id );
        arguments.putString( "controlName", controlName );
        caseFragment.setArguments( arguments );
        addFragment( caseFragment, true );

    }

    /**
     * Setting the field back to null lets launchRetrySendingFailedMsgDialog build a new dialog
     * later.
     */
    void dismissRetrySendingFailedMessageDialog() {
        if ( retrySendingFailedMessageDialog != null ) {
            retrySendingFailedMessageDialog.dismiss();
            retrySendingFailedMessageDialog = null;
        }

    }

    /**
     * Example: a back press at 0 s shows the toast and sets the flag; a second one at 1.5 s
     * finishes the activity. A second press at 2.5 s would instead show the toast again, because
     * the Handler cleared the flag at 2 s.
     */
    private void handleBackPressInThisActivity() {

        if ( isWarnedToClose ) {
            finish();
        } else {
            isWarnedToClose = true;
            Toast.makeText( MainActivity.this, "Tap again to close e-Bridge", Toast.LENGTH_SHORT ).show();
            new Handler().postDelayed( () -> isWarnedToClose = false, 2000 );
        }

    }

    /**
     * Every touch or key event restarts the idle timer, just as onResume does.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        AppStatus.startIdleTimer(getApplicationContext());
    }

    /**
     * Returning false means the activity shows no options menu.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        return false;
    }

    /**
     * Only action_settings is handled here, by pushing SettingsFragment; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

        int id = item.getItemId();
        if ( id == R.id.action_settings ) {
            addFragment( new SettingsFragment(), true );
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    /**
     * Sign-out tells the server to unregister the device token, resets the user's config id and
     * version to "0", nulls the config and authorization token, clears the logged-in flag in the
     * database and goes to login. It returns before closeDrawer because the activity finishes.
     * Settings and About push their fragment, then the drawer closes. Returning true for every
     * item marks it as selected.
     */
    @Override
    public boolean onNavigationItemSelected( MenuItem item ) {

        int id = item.getItemId();

        if ( id == R.id.navigation_sign_out ) {
            drawerMenu.findItem( R.id.navigation_sign_out ).setChecked( true );
            _mainApplication.sendUnRegisterDeviceRequestTokenToServer();
            User.getInstance().setDeviceConfigId( "0" );
            User.getInstance().setDeviceConfigVersion( "0" );
            User.getInstance().config = null;
            User.getInstance().authorizationToken = null;
            User.getInstance().resetCurrentLoggedInUserFlag( MyDatabase.getSingletonInstance( getApplicationContext() ) );

            startLoginActivity();
            return true;
        }

        if ( id == R.id.navigation_settings ) {
            addFragment( new SettingsFragment(), true );
        } else if ( id == R.id.navigation_about ) {
            addFragment( new AboutFragment(), true );
        }

        closeDrawer();

        return true;
    }

    private void closeDrawer() {
        if ( drawer.cv( Gravity.START ) ) {
            drawer.j( Gravity.START, true );
        }
    }

    public void launchIncomingMsgAlertDlg( final String transactionId ) {

        // Can be called from any thread, because the dialog itself is built inside runOnUiThread.
        // Nothing is shown for a null or empty id, or while either the FormTemplateDialog or the
        // FormViewerDialog lookup returns a fragment.
        if ( transactionId == null || "".equals( transactionId ) ) {
            return;
        }

        MainActivity activity = this;

        if ( getSupportFragmentManager().q( "FormTemplateDialog" ) != null )
            return;

        if ( getSupportFragmentManager().q( "FormViewerDialog" ) != null )
            return;

        runOnUiThread(() -> {

            // Only one alert exists at a time: an open one is dismissed and replaced.
            if ( newMessageAlertDialog != null ) {
                newMessageAlertDialog.dismiss();
                newMessageAlertDialog = null;
            }

            c.a builder = new c.a( activity );
            builder.w( "Incoming Message" );
            builder.x( "You have got new message(s)!" );
            // The transaction id arrives encrypted and is decrypted before the incoming-message
            // lookup. The message opens only when exactly one row matches; with zero rows
            // moveToFirst fails and the count check skips the read.
            builder.a( "View", ( dialog, which ) -> {

                final String decryptedId = GdUtils.decryptString( transactionId );

                Cursor cursor = MyDatabase.getSingletonInstance( getApplicationContext() ).fetchIncomingMessage( decryptedId );
                cursor.moveToFirst();
                if ( cursor.getCount() == 1 ) {
                    long messageId = cursor.getLong( cursor.getColumnIndex( "id" ) );
                    openMessage( messageId );
                }
                cursor.close();
            } );

            builder.b( "Cancel", null );

            // Sends the refreshMessage message-log broadcast.
            builder.a( dialog -> AppStatus.sendMessageLogBroadcastMessage(
                    android.support.v4.content.c.r( getApplicationContext() ),
                    "refreshMessage" ) );

            // Any exception while building the dialog is logged at trace level and leaves
            // newMessageAlertDialog null.
            try {
                newMessageAlertDialog = builder.kk();
            } catch ( Exception e ) {
                gdLog.trace( Log.getStackTraceString( e ) );
            }

        } );

    }

    public void openMessage( long id ) {

        // The id travels through the OpenMessageLocalDatabaseId preference, since
        // SwipeReadMessageFragment is pushed with no arguments. The message home is put underneath
        // first, on tab 0, if it is not already present. Ids of 0 or less are only logged.
        if ( id > 0 ) {
            preferences.edit()
                    .putLong( "OpenMessageLocalDatabaseId", id )
                    .apply();
            openMessageHome( 0 );
            addFragment( new SwipeReadMessageFragment(), true );
        } else {
            gdLog.error( "Tried to open the message but the local database id was less than or equal to zero." );
        }

    }

    private void openMessageHome( int tabIndex ) {

        // Does nothing when a MESSAGE_LOG_HOME fragment already exists, so tabIndex is then
        // ignored and the current tab stays. Otherwise it shows a new MessageHomeFragment through
        // showBottomNavigationFragment, which clears the back stack, and checks the message tab at
        // index 2.
        if ( getSupportFragmentManager().q( "MESSAGE_LOG_HOME" ) == null ) {
            MessageHomeFragment fragment = new MessageHomeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt( "SELECTED_TAB", tabIndex );
            fragment.setArguments( bundle );
            showBottomNavigationFragment( fragment );
            bottomNavigationView.getMenu().getItem( 2 ).setChecked( true );
        }

    }

    private void stopGpsIfExitingActionButton() {
        // Two or fewer back-stack entries means the user is back near a top-level screen; if an
        // action button is active, GPS is stopped.
        if ( getSupportFragmentManager().getBackStackEntryCount() <= 2 ) {
            //Handles the case when user is leaving the screen that uses the GPS service.
            if ( getActionButton() != null ) {
                stopGps();
            }
        }
    }

    private void checkIfNewMessageIsAvailable() {

        // Runs on a named background thread because it queries the database. No tranId, or the
        // value "Default", means there is nothing to do. More than one unopened message opens the
        // message home on tab 0. With zero or one unopened message, the tranId is looked up
        // directly and opened only when it has a non-zero id and is still unopened.
        new Thread( () -> {

            final String transactionId = getIntent().getStringExtra( "tranId" );

            /*
             * Nothing to do if no transactionId is given
             */
            if ( GdUtils.isEmpty( transactionId ) || transactionId.equals( "Default" ) ) {
                return;
            }

            List<EbridgeMessage> unOpenedMessages = dataManager.getUnOpenedMessages();

            if ( unOpenedMessages == null ) {
                return;
            }

            if ( unOpenedMessages.size() > 1 ) {
                gdLog.debug( "More than one un-opened message will take user to MessageLog" );
                runOnUiThread( () -> openMessageHome( 0 ) );
                return;
            }
            EbridgeMessage unOpenedMessage = dataManager.getEbridgeMessage( transactionId );
            if ( unOpenedMessage != null && unOpenedMessage.getId() != 0 && !unOpenedMessage.isOpened() ) {
                gdLog.debug( "One un-opened message found opening message for transactionId: " + transactionId );
                runOnUiThread( () -> openMessage( unOpenedMessage.getId() ) );
            }

        }, "checkIfNewMessageIsAvailable" ).start();

    }

    /**
     * The "forward" mode and the local id are written as two separate preference edits before
     * CreateMessageFragment is pushed; the id is stored as a string, so 42 becomes "42".
     */
    public void forwardMessage( long messageId ) {

        /*
         * Save the save Id so that it can be used to populate the CreateMessageFragment
         */
        PreferenceManager.getDefaultSharedPreferences( getApplicationContext() )
                .edit()
                .putString( "CreateMessage", "forward" )
                .apply();
        PreferenceManager.getDefaultSharedPreferences( getApplicationContext() )
                .edit()
                .putString( "CreateMessage_LocalDatabaseId", String.valueOf( messageId ) )
                .apply();

        addFragment( new CreateMessageFragment(), true );

    }

    public void replyMessage( String serverTransactionId, long messageId ) {

        // The reply mode and id are written before the destination check, so they are set even
        // when the reply is refused. A null result from findDeviceById for serverTransactionId
        // shows "Cannot reply to this destination", and no fragment is pushed.
        Boolean status = false;
        /*
         * Save the save Id so that it can be used to populate the CreateMessageFragment
         */
        PreferenceManager.getDefaultSharedPreferences( getApplicationContext() )
                .edit()
                .putString( "CreateMessage", "reply" )
                .apply();
        PreferenceManager.getDefaultSharedPreferences( getApplicationContext() )
                .edit()
                .putString( "CreateMessage_LocalDatabaseId", String.valueOf( messageId ) )
                .apply();

        if ( Destinations.getSingletonInstance( getApplicationContext() ).findDeviceById(serverTransactionId) != null ) {
           status = true;
        } else {
            Toast.makeText( getApplicationContext(), "Cannot reply to this destination", Toast.LENGTH_SHORT ).show();
        }

        if ( status ) {
            addFragment( new CreateMessageFragment(), true );
        }
    }


    @Override
    public void setSelectedFragment( BaseFragment baseFragment ) {
        selectedFragment = baseFragment;
    }

    @Override
    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void popBackStackTillTag( String toTag ) {
        getSupportFragmentManager().popBackStack( toTag, 0 );
    }

    /**
     * Single-fragment pushes in this class go through GdUtils.addFragment with the support
     * fragment manager.
     */
    @Override
    public void addFragment( BaseFragment fragment, boolean addToBackStack ) {
        GdUtils.addFragment( fragment, addToBackStack, getSupportFragmentManager() );
    }

    /**
     * Every fragment gets the four slide animation resources and its own tag text inside one
     * transaction that is committed once. The first element's tag text is passed to o after the
     * loop, so an empty array throws ArrayIndexOutOfBoundsException before commit.
     */
    @Override
    public void addMultipleFragments( BaseFragment[] fragments ) {
        j fm = getSupportFragmentManager();
        n fragmentTransaction = fm.gJ();

        for ( BaseFragment fragment : fragments ) {
            fragmentTransaction.f( R.anim.fragment_slide_in_left,
                    R.anim.fragment_slide_out_left,
                    R.anim.fragment_slide_in_right,
                    R.anim.fragment_slide_out_right );
            fragmentTransaction.b( R.id.fragment_holder, fragment, fragment.getTagText() );
        }

        fragmentTransaction.o( fragments[0].getTagText() );
        fragmentTransaction.commit();
    }

    @Override
    public void clearBackStack() {

        j fragmentManager = getSupportFragmentManager();
        // Pops synchronously until the count reaches zero, so the GPS check that follows sees 0
        // entries and stops GPS whenever an action button is active.
        while ( fragmentManager.getBackStackEntryCount() != 0 ) {
            fragmentManager.popBackStackImmediate();
        }

        stopGpsIfExitingActionButton();

    }

    @Override
    public void showDrawerItemFragment( DrawerItemBaseFragment fragment ) {
        // The back stack is cleared only when coming from a non-drawer fragment, so drawer screens
        // stack on top of each other while top-level history is dropped. The fragment's tag text
        // is passed to both transaction calls.
        if ( !(selectedFragment instanceof DrawerItemBaseFragment) ) {
            clearBackStack();
        }
        n fragmentTransaction = getSupportFragmentManager().gJ();
        fragmentTransaction.b( R.id.fragment_holder, fragment, fragment.getTagText() );
        fragmentTransaction.o( fragment.getTagText() );
        fragmentTransaction.commit();
    }

    @Override
    public void setSelectedDrawerItem( DrawerItemBaseFragment fragment ) {
    }

    @Override
    public void showBottomNavigationFragment( BottomNavigationBaseFragment fragment ) {
        // Clears the whole back stack first, so the tab fragment becomes the only entry; the
        // clearing also stops GPS when an action button is active.
        clearBackStack();
        n fragmentTransaction = getSupportFragmentManager().gJ();
        fragmentTransaction.b( R.id.fragment_holder, fragment, fragment.getTagText() );
        fragmentTransaction.o( fragment.getTagText() );
        fragmentTransaction.commit();
    }

    @Override
    public void queueSnackBar( final String message, final int duration, final int backgroundColour ) {

        // Callable from background threads, because the builder is created and shown inside
        // runOnUiThread. The snackbar is anchored to fragment_holder and given the floating button
        // view, and the accessibility state is passed only when that service is available.
        runOnUiThread( () ->
        {
            fluentSnackBarBuilder = fluentSnackbar
                    .create( message )
                    .maxLines( 2 )
                    .backgroundColorRes( backgroundColour )
                    .textColorRes( R.color.white )
                    .duration( duration )
                    .snackBarView( findViewById( R.id.fragment_holder ) )
                    .fabActionButtonView( findViewById( R.id.floatingButton ) );

            AccessibilityManager am = (AccessibilityManager) getSystemService( Context.ACCESSIBILITY_SERVICE );
            if ( am != null ) {
                fluentSnackBarBuilder.isAccessibilityManagerEnabled( am.isEnabled() );
            }

            fluentSnackBarBuilder.show();
        } );

    }

    @Override
    public void dismissSnackBar() {
        // Only the snackbar of the most recent builder can be dismissed; both the builder and its
        // snackbar may be null.
        if ( fluentSnackBarBuilder != null ) {
            if ( fluentSnackBarBuilder.getSnackBar() != null ) {
                fluentSnackBarBuilder.getSnackBar().dismiss();
            }
        }
    }

    @Override
    public boolean isNetworkConnectionAvailable() {
        return AppStatus.isNetworkConnectionAvailable( getApplicationContext() );
    }

    @Override
    public void actionButtonPressed( ActionButton actionButton ) {
        mainPresenter.actionButtonPressed( actionButton );
    }

    @Override
    public boolean checkPermission( String permission ) {
        return a_2.b( this, permission ) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void longToast( String message ) {
        Toast.makeText( this, message, Toast.LENGTH_LONG ).show();
    }

    /**
     * The path taken when the storage permission arrives after onCreate: the model classes are set
     * up, the back-stack registration skipped in onCreate is made, and the first screen is chosen.
     */
    @Override
    public void storagePermissionGranted() {
        AppStatus.setupModelClasses( getApplicationContext() );
        getSupportFragmentManager().a( this );
        openActivityBasedOnConfig();
    }

    private void openActivityBasedOnConfig() {

        // Goes to login when the username and password are both empty, or when app lock is on.
        // Example: username "ops" with an empty password is not both-empty, so without app lock
        // the home screen loads. HomeFragment is loaded only when no back stack was found in
        // onCreate.
        if( (GdUtils.isEmpty( SharedPreferencesHelper.getSecureMessageUsername() )
                && GdUtils.isEmpty( SharedPreferencesHelper.getSecureMessagePassword() )) ||
                SharedPreferencesHelper.getSecureMessageAppLockStatus( preferences )) {
            startLoginActivity();
        }
        else {

            if(!isFragmentInBackStack) {
                showBottomNavigationFragment(new HomeFragment());
                hideFloatingActionButton();
            }

        }

    }

    @Override
    public void gpsPermissionGranted() {

        // Acts only while CreateMessageFragment is selected. A missing tracker is created; an
        // existing one is told the permission is granted only when it can already get a location.
        if ( selectedFragment instanceof CreateMessageFragment ) {
            if ( _mainApplication.gpsTracker == null )

                _mainApplication.gpsTracker = new GpsTracker( getApplicationContext(), true );
            else if ( _mainApplication.gpsTracker.canGetLocation() ) {

                _mainApplication.gpsTracker.setGpsPermissionGranted();

            }

        }

    }

    @Override
    public void gpsPermissionDenied() {

        // With no tracker there is nothing to update.
        if ( _mainApplication.gpsTracker != null )
            _mainApplication.gpsTracker.setGpsPermissionDenied();

    }

    /**
     * getActionButton and the screen-stepping methods below keep no state in this activity and
     * defer to mainPresenter.
     */
    @Override
    public ActionButton getActionButton() {
        return mainPresenter.getActionButton();
    }

    @Override
    public int getCurrentScreen() {
        return mainPresenter.getCurrentScreen();
    }

    @Override
    public void nextScreen() {
        mainPresenter.nextScreen();
    }

    @Override
    public boolean previousScreen() {
        return mainPresenter.previousScreen();
    }

    @Override
    public boolean isLastScreen() {
        return mainPresenter.isLastScreen();
    }

    @Override
    public void sendMessage( EbridgeMessage message ) {
        // Sending goes through MainApplication rather than the presenter.
        _mainApplication.sendMessage( message );
    }

    @Override
    public void clearActionButton() {
        // The draft is cleared only when an action button is active; createNewMessage, and
        // onDestroy when finishing, call this.
        if ( getActionButton() != null ) {
            mainPresenter.clearDraftMessage();
        }
    }

    @Override
    public void displayNoTrackingMessageFoundDialog( DialogInterface.OnClickListener sendAnyway, DialogInterface.OnClickListener cancel ) {

        // Built on the UI thread so that a worker thread can request it; "Send Anyway" and "Select
        // Destination" call the caller's listeners.
        runOnUiThread(() -> {

            c.a builder = new c.a( this );
            builder.x( "No tracking destination found." );
            builder.a( "Send Anyway", sendAnyway );
            builder.b( "Select Destination", cancel );
            builder.kj();
            builder.kk();
        });

    }

    @Override
    public void registerLiveStreaming () {

        // onResume calls this each time; the getRegistered check keeps CallManager from being
        // registered twice. onDestroy unregisters only when the activity is finishing.
        if ( !CallManager.Companion.instance().getRegistered() ) {

            CallManager.Companion.instance().register( this );

        }

    }

    @Override
    public void unRegisterLiveStreaming() {
        CallManager.Companion.instance().unregister(this);
    }

    /**
     * Each View-taking action first lets the selected attachment fragment animate its reveal view,
     * then runs the matching no-argument action.
     */
    public void takePicture( View v ) {
        animateAttachmentRevealView();
        takePicture();
    }

    private void animateAttachmentRevealView() {

        // Does nothing unless the selected fragment is an AttachmentBaseFragment.
        if ( selectedFragment instanceof AttachmentBaseFragment ) {
            ( (AttachmentBaseFragment) selectedFragment ).animateAttachmentRevealView();
        }

    }

    private com.afollestad.materialcamera.b getBaseMaterialCamera() {

        // Shared camera setup for takePicture and captureVideo, which add their own settings to
        // the returned builder. Among its arguments are AppStatus.HOME_DIRECTORY, 480 and the byte
        // value 8 * 1024 * 1024 = 8,388,608, a little above MAX_FILE_SIZE's 8,000,000.
        return new com.afollestad.materialcamera.b( this )
                .aW( true )
                .aX( false )
                .K( AppStatus.HOME_DIRECTORY )
                .aY( true )
                .aZ( false )
                .ba( false )
                .bb( false )
                .bc( false )
                .fB( 480 )
                .V( 1.3333334F )
                .o( 8 * 1024 * 1024L ); // Set file size limit in Bytes

    }

    public void recordAudio( View v ) {
        animateAttachmentRevealView();
        recordAudio();
    }

    public void captureVideo( View v ) {
        animateAttachmentRevealView();
        captureVideo();
    }

    public void selectPictureFromGallery( View v ) {
        animateAttachmentRevealView();
        selectPictureFromGallery();
    }

    public void selectFileFromDevice( View v ) {
        animateAttachmentRevealView();
        selectFileFromDevice( true );
    }

    public void displayFormTemplates( View v ) {
        animateAttachmentRevealView();
        displayFormTemplates( false, true );
    }

    private void notifyAttachmentFragment( boolean isAttachmentFragment ) {

        // Called when an attachment flow ends, whether or not a file was added. Outside an
        // attachment fragment, with none attached, the action-button flow moves on through
        // nextScreen. Otherwise the attachment fragment reloads its list from the draft. Example:
        // isAttachmentFragment false with an added attachmentBaseFragment refreshes the fragment
        // rather than calling nextScreen.
        if ( !isAttachmentFragment ) {
            if ( attachmentBaseFragment == null || !attachmentBaseFragment.isAdded() ) {
                nextScreen();
                return;
            }
        }
        attachmentBaseFragment.updateAttachmentFromDraft();
    }

    private void displayFormViewer( FormTemplatesTable t, boolean readOnly, boolean isLongPress, boolean isAttachmentFragment, FormViewerFragment.OnSaveListener listener ) {

        FormViewerFragment fragment = new FormViewerFragment();
        fragment.setOnSaveListener( listener );
        Bundle bundle = new Bundle();

        // With a null template only the three flags are set; with a template, its name, path and
        // original file name are added too. The save listener is attached before the fragment is
        // pushed.
        if ( t != null ) {
            bundle.putString( "FORM_NAME", t.formName );
            bundle.putString( "FORM_PATH", t.formPath );
            bundle.putString( "ORIGINAL_FILE_NAME", t.originalFileName );
        }
        bundle.putBoolean( "IsLongPress", isLongPress );
        bundle.putBoolean( "IsAttachmentFragment", isAttachmentFragment );
        bundle.putBoolean( "ReadOnly", readOnly );
        fragment.setArguments( bundle );
        addFragment( fragment, true );

    }

    private void showAttachmentErrorDialog( int requestCode, boolean fileMissing, boolean addAllowed ) {

        c.a builder = new c.a( this );
        builder.w( "Info" );
        // A missing file takes priority over every size message; saveAttachment passes request
        // code 0 for missing files. OK calls nextScreen only when addAllowed is true, which
        // saveAttachment passes only for a null path.
        if ( fileMissing ) {
            builder.x( "The file does not exist on the device!" );
        } else if ( requestCode == ACTIVITY_RESULT_SELECT_PICTURE_PHOTO_ALBUM ) {
            builder.x( "File size too big! Please select a smaller file." );
        } else if ( requestCode == ACTIVITY_RESULT_AUDIO_CAPTURE ) {
            builder.x( "File size too big! Try recording shorter audio." );
        } else if ( requestCode == ACTIVITY_RESULT_VIDEO_CAPTURE ) {
            builder.x( "File size too big! Please record a shorter video." );
        } else if ( requestCode == ACTIVITY_RESULT_TAKE_PICTURE ) {
            builder.x( "File size too big! Please lower the picture quality in the settings." );
        } else {
            builder.x( "File size too big!" );
        }
        builder.b( "OK", ( dialog, which ) -> {

            if ( addAllowed ) {
                nextScreen();
            }

        } );
        builder.kj();
        builder.kk();

    }

    private void setupAttachmentRevealView() {

        // Icons are set on all six options; gallery and file import are shown or hidden from their
        // preferences each time this runs. A long press on the form option opens the form flow
        // with isLongPress true, while displayFormTemplates(View) passes false.
        GdUtils.setCompoundDrawablesWithIntrinsicBounds( textViewTakePicture, R.drawable.vector_ic_photo_camera, this, 1 );
        GdUtils.setCompoundDrawablesWithIntrinsicBounds( textViewRecordAudio, R.drawable.vector_ic_mic, this, 1 );
        GdUtils.setCompoundDrawablesWithIntrinsicBounds( textViewRecordVideo, R.drawable.vector_ic_videocam, this, 1 );
        GdUtils.setCompoundDrawablesWithIntrinsicBounds( textViewSelectPhotoFromGallery, R.drawable.vector_ic_photo_library, this, 1 );
        if ( !SharedPreferencesHelper.getSecureMessagePhotoGalleryStatus( preferences ) ) {
            textViewSelectPhotoFromGallery.setVisibility( View.GONE );
        } else {
            textViewSelectPhotoFromGallery.setVisibility( View.VISIBLE );
        }
        GdUtils.setCompoundDrawablesWithIntrinsicBounds( textViewSelectFile, R.drawable.vector_ic_sd_storage, this, 1 );
        if ( !SharedPreferencesHelper.getSecureMessageAllowImportDeviceFiles( preferences ) ) {
            textViewSelectFile.setVisibility( View.GONE );
        } else {
            textViewSelectFile.setVisibility( View.VISIBLE );
        }
        GdUtils.setCompoundDrawablesWithIntrinsicBounds( textViewForm, R.drawable.vector_ic_form, this, 1 );

        textViewForm.setOnLongClickListener(v -> {
            animateAttachmentRevealView();
            displayFormTemplates(true, true);
            return true;
        });

    }

    private void getFileTypeList() {

        // Runs on a named thread; its result replaces fileTypeListRegex, even when that result is
        // null.
        new Thread( () -> fileTypeListRegex = new GetFileTypeList().getFileTypeList( preferences ), "get-file-type-list" ).start();

    }

    @Override
    @SuppressWarnings( "deprecation" )
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {

        super.onActivityResult( requestCode, resultCode, data );

        Uri selectedUri = null;
        String selectedfilePath = null;

        switch ( requestCode ) {
            case ACTIVITY_RESULT_APP_LOCKOUT_SCREEN:
                if ( resultCode == RESULT_OK && data != null ) {

                    // When EXIT is true, the stack is popped back to HOME_SCREEN and onBackPressed
                    // runs; the flag also keeps signOut from sending the user to login.
                    exitActivity = data.getBooleanExtra( "EXIT", false );

                    if ( exitActivity ) {
                        getSupportFragmentManager().popBackStack( "HOME_SCREEN", 0 );
                        onBackPressed();
                    }

                }
                break;
            case ACTIVITY_RESULT_TAKE_PICTURE:
            case ACTIVITY_RESULT_VIDEO_CAPTURE:
                if ( resultCode == RESULT_OK ) {
                    String path = data.getDataString();
                    if ( path == null ) {
                        path = "";
                    }
                    saveAttachment( requestCode, AppStatus.HOME_DIRECTORY + path.substring( path.lastIndexOf( '/' ) ), true, false );
                } else if ( resultCode == RESULT_CANCELED ) {
                    // A cancelled capture still notifies the attachment flow so that it can
                    // continue.
                    notifyAttachmentFragment( false );
                }
                break;
            case ACTIVITY_RESULT_SELECT_PICTURE_PHOTO_ALBUM:
                if ( resultCode == RESULT_OK ) {
                    // getPath resolves the picked URI to a file path. An empty path is only logged
                    // and any exception is swallowed, which leaves selectedfilePath null;
                    // saveAttachment then shows the missing-file dialog with addAllowed true.
                    // toDelete is false for gallery picks.
                    selectedUri = data.getData();
                    //getting the real path of the image
                    String selectedImagePath;
                    try {
                        selectedImagePath = getPath( selectedUri );
                        if ( selectedImagePath.isEmpty() ) {
                            gdLog.error( "ACTIVITY_RESULT_SELECT_PICTURE_PHOTO_ALBUM: Selected uri is empty" );
                        } else {
                            selectedfilePath = getPath( selectedUri );
                        }
                    } catch ( Exception e ) {
                        //ignored
                    }
                    saveAttachment( requestCode, selectedfilePath, false, false );
                } else if ( resultCode == RESULT_CANCELED ) {
                    notifyAttachmentFragment( false );
                }
                break;
            case ACTIVITY_RESULT_AUDIO_CAPTURE:
                if ( resultCode == RESULT_OK ) {
                    // The audio screen returns the file in the AudioFilePath extra. With no such
                    // extra, nothing is saved and the attachment fragment is not notified.
                    Bundle extras = data.getExtras();
                    if ( extras != null ) {
                        selectedfilePath = extras.getString( "AudioFilePath" );
                    }
                    if ( selectedfilePath != null ) {
                        saveAttachment( requestCode, selectedfilePath, true, false );
                    }
                } else if ( resultCode == RESULT_CANCELED ) {
                    notifyAttachmentFragment( false );
                }
                break;
            case ACTIVITY_RESULT_VIEW_ATTACHMENT:
                // Empty and temp folders are cleaned when no extras come back, when the viewer
                // reports WasFileOpened, or when FilePath is empty or missing. Only a non-empty
                // FilePath with WasFileOpened false goes on to an external app, whose own result
                // arrives here again.
                if ( data == null || data.getExtras() == null ) {
                    gdLog.debug( "Finished previewing the attachment deleting decrypted file." );
                    CleanupApp.cleanupEmptyAndTempFolders();
                } else if ( data.getExtras().getBoolean( "WasFileOpened" ) ) {
                    gdLog.debug( "Finished previewing the attachment deleting decrypted file." );
                    CleanupApp.cleanupEmptyAndTempFolders();
                } else {
                    if ( "".equals( data.getExtras().getString( "FilePath" ) ) || data.getExtras().getString( "FilePath" ) == null ) {
                        CleanupApp.cleanupEmptyAndTempFolders();
                    } else {
                        openAttachmentInExternalApp( data.getExtras().getString( "FilePath" ) );
                    }
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // The selected fragment handles the back press first; only when it returns false does the
        // double-tap exit logic run. The GPS check runs after either path.
        if( !selectedFragment.onBackPressed() )
            handleBackPressInThisActivity();

        stopGpsIfExitingActionButton();

    }

    private boolean receiversRegistered;

    @Override
    protected void onResume() {

        // signOut runs first and may start the login screen; the idle timer, receivers, alert
        // banner and, with the storage permission, re-sign-on follow. The sign-on broadcast is
        // skipped when the back stack was found in onCreate. Bluetooth follows its preference, and
        // the ongoing-call banner is refreshed after super.onResume().
        signOut();
        AppStatus.startIdleTimer(getApplicationContext());

        com.google.android.gms.common.e.Aw().u( this );

        registerReceivers();
        displayNotificationAlert();
        if ( hasPermissionToAccessStorage )
            _mainApplication.reSignOn();

        registerLiveStreaming();

        if(!isFragmentInBackStack)
            AppStatus.sendSignOnBroadcastMessage(
                    android.support.v4.content.c.r( this ),
                    AppStatus.statusSignOn );

        AppStatus.setMessengerOnlineStatus();

        createBluetoothHelper( SharedPreferencesHelper.getBluetoothMrxEnableService( preferences ) );

        super.onResume();

        checkIfOnActiveLiveStreamingCall();
    }

    private void registerReceivers() {
        // Registered once, on the first resume; onDestroy unregisters them.
        if ( receiversRegistered ) return;
        receiversRegistered = true;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus" );
        android.support.v4.content.c
                .r( getApplicationContext() )
                .registerReceiver( receiver, intentFilter );

        IntentFilter filter = new IntentFilter();
        filter.addAction( ConnectivityManager.CONNECTIVITY_ACTION );

        // PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED exists from API 23, so it is added only
        // there; older devices get connectivity changes only.
        if ( Build.VERSION.SDK_INT >= 23 ) {
            filter.addAction( PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED );
        }
        registerReceiver( mConnReceiver, filter );

    }

    void displayNotificationAlert() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( this );

        // Acts only when the messenger is enabled (default true): the alert banner shows when the
        // secure-message alert status is false and hides when it is true. With the messenger
        // disabled, the banner keeps its current visibility.
        if(preferences.getBoolean("EnableMessenger", true)) {
            if ( !SharedPreferencesHelper.getSecureMessageAlertStatus( preferences ) ) {
                alertLayout.setVisibility( View.VISIBLE );
            } else {
                alertLayout.setVisibility( View.GONE );
            }
        }

    }

    public BluetoothHelper createBluetoothHelper( boolean turnOn ) {

        // First drops a helper whose BluetoothFtpService is no longer running, then creates and
        // starts a helper only when turnOn is true and none exists. turnOn false does not stop a
        // running service here; stopping happens in onDestroy. Returns the current helper, which
        // is null when turnOn is false and none was kept.
        if ( bluetoothHelper != null && !GdUtils.isServiceRunning( BluetoothFtpService.class, getApplicationContext() ) ) {
            stopBluetoothFtpService();
        }

        if ( bluetoothHelper == null && turnOn ) {

            // The listener sends the helper's activity starts, dialog builders and new-message
            // requests back to this activity; startNewMessage opens an empty new message through
            // createNewMessage(null).
            bluetoothHelper = new BluetoothHelper( getApplicationContext(), new BluetoothHelper.BluetoothListener() {

                @Override
                public void startActivityForResult( Intent intent, int requestCode ) {
                    MainActivity.this.startActivityForResult( intent, requestCode );
                }

                @Override
                public c.a getAlertDialogBuilder() {
                    return new c.a( MainActivity.this );
                }

                @Override
                public void startNewMessage() {
                    MainActivity.this.createNewMessage( null );
                }
            });

            bluetoothHelper.startBluetoothFtpService();

        }

        return bluetoothHelper;
    }

    public void checkIfOnActiveLiveStreamingCall () {

        RelativeLayout ongoingCall = findViewById( R.id.layoutOngoingCall );

        // With an active session, the banner shows the receiver's display name, or the caller's
        // when the receiver name is empty, and a tap reopens LiveStreamingActivity for that
        // session id with NEW_TASK and CLEAR_TOP. Without a session the banner is hidden. Missing
        // banner views are skipped.
        Session session = CallManager.Companion.instance().findActiveSession();
        if (session!= null) {
            if (ongoingCall != null) {
                TextView firstTxt = findViewById( R.id.ongoingCallFirstText );
                if (firstTxt != null) {
                    firstTxt.setText((TextUtils.isEmpty(session.getReceiverDisplayName())) ? session.getCallerDisplayName() : session.getReceiverDisplayName());
                }
                ongoingCall.setVisibility(View.VISIBLE);
                ongoingCall.setOnClickListener(v -> {
                    Intent callIntent = new Intent( MainActivity.this, LiveStreamingActivity.class );
                    callIntent.putExtra( "ExtraSessionId", session.getSessionId() );
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity( callIntent );
                });
            }
        } else if (ongoingCall != null)
            ongoingCall.setVisibility(View.GONE);

    }

    public void createNewMessage( View view ) {
        // The View argument is not read, so createBluetoothHelper can pass null. Any action-button
        // draft is cleared before the "new" mode is written and CreateMessageFragment is pushed.
        clearActionButton();
        PreferenceManager.getDefaultSharedPreferences( getApplicationContext() )
                .edit().putString( "CreateMessage", "new" )
                .apply();
        addFragment( new CreateMessageFragment(), true );
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults){

            // The results go to requestPermissions first, then to the superclass, which passes
            // them on to fragments.
            requestPermissions.onRequestPermissionsResult( requestCode, grantResults );
            super.onRequestPermissionsResult( requestCode, permissions, grantResults );
    }

    private String getPath( Uri uri ) {

        // Queries the DATA column for the URI and returns the first row's value, or null when the
        // query gives no cursor. MediaColumns.DATA and Images.Media.DATA name the same column. An
        // empty cursor makes getString throw, which onActivityResult catches and treats as no
        // path.
        String[] projection = { MediaStore.MediaColumns.DATA };
        String result = null;

        Cursor cursor = getContentResolver().query( uri, projection, null, null, null );
        if ( cursor != null ) {
            int column_index = cursor
                    .getColumnIndexOrThrow( MediaStore.Images.Media.DATA );
            cursor.moveToFirst();
            result = cursor.getString( column_index );
            cursor.close();
        }
        return result;

    }

    @Override
    public void setSelectedAttachmentFragment( AttachmentBaseFragment fragment ) {
        attachmentBaseFragment = fragment;
    }

    /**
     * Do all the processing before proceeding to saving an attachment.
     *
     * @param requestCode identifier for the selected attachment request
     * @param filePath    location of the attachment on the device
     * @param toDelete    identifier if the file is to be deleted after encryption
     */
    @Override
    public void saveAttachment( int requestCode, String filePath, boolean toDelete, boolean isAttachmentFragment ) {

        String actualFile;
        int attachmentType;
        final File file;

        // A null path shows the missing-file dialog with addAllowed true, so OK moves on through
        // nextScreen; a path to a file that does not exist shows it with addAllowed false.
        if ( filePath == null ) {
            showAttachmentErrorDialog( 0, true, true );
            return;
        }

        file = new File( filePath );
        if ( !file.exists() ) {
            showAttachmentErrorDialog( 0, true, false );
            return;
        }

        // The limit is inclusive, so a file of exactly 8,000,000 bytes is rejected. The file at
        // filePath is deleted before the dialog appears only when toDelete says so.
        if ( file.length() >= MAX_FILE_SIZE ) {
            if ( toDelete ) GdUtils.deleteFile( filePath );
            showAttachmentErrorDialog( requestCode, false, false );
            return;
        }

        // Only attachmentType differs between the cases, since actualFile is the given path in
        // every branch; an unknown request code falls through to type 7.
        switch ( requestCode ) {
            case ACTIVITY_RESULT_TAKE_PICTURE:
                actualFile = filePath;
                attachmentType = 1;
                break;
            case ACTIVITY_RESULT_AUDIO_CAPTURE:
                actualFile = filePath;
                attachmentType = 3;
                break;
            case ACTIVITY_RESULT_VIDEO_CAPTURE:
                actualFile = filePath;
                attachmentType = 2;
                break;
            case ACTIVITY_RESULT_SELECT_PICTURE_PHOTO_ALBUM:
                actualFile = filePath;
                attachmentType = 10;
                break;
            case ACTIVITY_RESULT_FILE_CAPTURE:
                actualFile = filePath;
                attachmentType = 11;
                break;
            case ACTIVITY_RESULT_FORM_CAPTURE:
                actualFile = filePath;
                attachmentType = 8;
                break;
            default:
                actualFile = filePath;
                attachmentType = 7;
        }

        // Encryption receives toDelete; the attachment then goes to mainPresenter through the
        // one-argument overload, and the attachment fragment or the action-button flow is
        // notified.
        saveAttachment( GdUtils.encryptAttachment( actualFile, attachmentType, toDelete ) );

        notifyAttachmentFragment( isAttachmentFragment );

    }

    /**
     * Passes the attachment on to the mainPresenter.
     *
     * @param attachment object to be added to the attachment list
     */
    @Override
    public void saveAttachment( ENET_ATTACHMENT attachment ) {
        mainPresenter.saveAttachment( attachment );
    }

    @Override
    public void takePicture() {

        // The request is made and the flag is read right after it; the camera opens only when
        // hasPermissionToTakePicture is already true at that moment. Capture is refused only when
        // storage is unmounted and HOME_ATTACHMENTS_DIRECTORY is empty at the same time. Example:
        // unmounted storage with a directory set still opens the camera.
        requestPermissions.getPermissionToTakePicture();
        if (hasPermissionToTakePicture) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                    "".equals(AppStatus.HOME_ATTACHMENTS_DIRECTORY)) {

                Toast.makeText(this, "Device does not support photo capture", Toast.LENGTH_LONG).show();

            } else {

                try {
                    getBaseMaterialCamera()
                            .fA( 1024 * 1024 )
                            .sI()
                            .fC( SharedPreferencesHelper.getSecureMessageDefaultPictureQuality( preferences ) )
                            .fD( ACTIVITY_RESULT_TAKE_PICTURE );
                } catch ( ActivityNotFoundException e ) {
                    gdLog.trace( Log.getStackTraceString( e ) );
                    gdLog.error( "Exception: takePicture()" );
                    gdLog.error( "Device does not support photo capture" );
                    Toast.makeText( MainActivity.this, "Device does not support photo capture", Toast.LENGTH_LONG ).show();
                }

            }
        }

    }

    @Override
    public void recordAudio() {

        // Same permission and storage gate as takePicture; the audio screen's result comes back
        // under ACTIVITY_RESULT_AUDIO_CAPTURE with the path in AudioFilePath.
        requestPermissions.getPermissionToRecordAudio();
        if(hasPermissionToRecordAudio) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                    AppStatus.HOME_ATTACHMENTS_DIRECTORY.equals("")) {

                Toast.makeText(getApplicationContext(), "Device does not support audio capture", Toast.LENGTH_LONG).show();

            } else {

                startActivityForResult(new Intent(getApplicationContext(), AudioRecordingActivity.class), ACTIVITY_RESULT_AUDIO_CAPTURE);

            }

        }

    }

    @Override
    public void captureVideo() {

        // Same gate as takePicture plus a FEATURE_CAMERA check. The force-legacy-camera preference
        // adds one more builder call, and the camera class name is logged in upper case.
        requestPermissions.getPermissionToRecordVideo();
        if(hasPermissionToRecordVideo) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                    AppStatus.HOME_ATTACHMENTS_DIRECTORY.equals("")) {

                Toast.makeText(getApplicationContext(), "Device does not support video capture", Toast.LENGTH_LONG).show();

            } else {

                try {

                    //Lanzamos el intent de captura de video
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

                        com.afollestad.materialcamera.b cameraBuilder = getBaseMaterialCamera()
                                .fA( 768000 )
                                .fC( SharedPreferencesHelper.getSecureMessageDefaultVideoQuality( preferences ) )
                                .U( 1 );
                        if ( SharedPreferencesHelper.getForceLegacyCamera( preferences ) )
                            cameraBuilder.sG();

                        cameraBuilder.fD( ACTIVITY_RESULT_VIDEO_CAPTURE );

                        gdLog.info("CAMERA CLASS NAME: " + cameraBuilder.sH().toUpperCase());
                    } else {
                        Toast.makeText( getApplicationContext(), "Device does not support video capture", Toast.LENGTH_LONG ).show();
                    }
                } catch ( ActivityNotFoundException e ) {
                    gdLog.trace( Log.getStackTraceString( e ) );
                    gdLog.error( "Exception: captureVideo()" );
                    gdLog.error( "Device does not support video capture" );
                    Toast.makeText( getApplicationContext(), "Device does not support video capture", Toast.LENGTH_LONG ).show();
                }
            }
        }

    }

    @Override
    public void selectPictureFromGallery() {
        // No permission or storage check happens here; getPath resolves the picked image URI when
        // the result returns.
        startActivityForResult( new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI )
                , ACTIVITY_RESULT_SELECT_PICTURE_PHOTO_ALBUM );
    }

    @Override
    public void selectFileFromDevice( boolean isAttachmentFragment ) {

        com.github.angads25.filepicker.view.a dialog;
        com.github.angads25.filepicker.b.a properties = new com.github.angads25.filepicker.b.a();

        // The picker starts at /sdcard. Each selected file is checked against MAX_MESSAGE_SIZE
        // before it is saved; the first time the total is over the limit, the error is shown and
        // the remaining files are skipped. Files are saved only while attachmentBaseFragment is
        // set. Cancelling notifies the attachment flow before the dialog is dismissed.
        properties.selection_mode = 0;
        properties.selection_type = 0;
        properties.aVR = new File( "/sdcard" );
        properties.aVS = new File( "/sdcard" );
        properties.aVQ = false;
        // The regex string is split on literal '|'. For example, "pdf|doc" gives the extensions
        // "pdf" and "doc". The field is filled by the thread started in getFileTypeList; until
        // then, or when that call fails, the list is empty and no file type is offered.
        String fileTypes = fileTypeListRegex;
        properties.aVT = ( fileTypes == null ? "" : fileTypes ).split( "\\|" ); //Gets the file types from the list and sets it here
        dialog = new com.github.angads25.filepicker.view.a( this, properties );  //Create the file picker dialog passing Context and properties as params
        dialog.setTitle("Select a File");

        MainActivity activity = this;

        // Example: three files are picked, and after the first is saved the total is above 15. The
        // second file then triggers maxMessageSizeReachedError, and the third is never tried.
        dialog.a( files -> {

            for ( String file : files ) {

                if ( attachmentBaseFragment != null ) {

                    if ( attachmentBaseFragment.getTotalMessageSize() <= MAX_MESSAGE_SIZE ) {
                        activity.saveAttachment( ACTIVITY_RESULT_FILE_CAPTURE, file, false, isAttachmentFragment );
                    } else {
                        activity.maxMessageSizeReachedError();
                        return;
                    }

                }

            }

        } );

        dialog.show();

        dialog.findViewById( R.id.cancel ).setOnClickListener(view -> {

            /*
             * Make sure the attachment fragment gets the result back
             */
            activity.notifyAttachmentFragment( isAttachmentFragment );

            dialog.dismiss();

        } );

    }

    @Override
    public void maxMessageSizeReachedError() {
        Toast.makeText( getApplicationContext(), "Max message size reached!!", Toast.LENGTH_LONG ).show();
    }

    @Override
    public void displayFormTemplates( boolean isLongPress, boolean isAttachmentFragment ) {

        FormViewerFragment.OnSaveListener previewListener;

        // With no form templates in the database, a toast appears and the flow is notified as if
        // the user had cancelled. Otherwise the viewer opens without a template, and its saved
        // path is stored as a FORM_CAPTURE attachment with toDelete true.
        if ( MyDatabase.getSingletonInstance( getApplicationContext() ).getListOfFormTemplates().size() == 0 ) {
            Toast.makeText( getApplicationContext(), "No forms found.", Toast.LENGTH_LONG ).show();
            notifyAttachmentFragment( isAttachmentFragment );
        } else {
            previewListener = path -> saveAttachment( ACTIVITY_RESULT_FORM_CAPTURE, path, true, isAttachmentFragment );
            displayFormViewer( null, false, isLongPress, isAttachmentFragment, previewListener );
        }

    }

    @Override
    public void previewAttachment( String filePath ) {

        String decryptedFilePath;

        // If decryption gives no path, a toast appears and the encrypted path itself is opened.
        // openAttachment receives both paths so that a previewed form can be handled against the
        // encrypted file.
        decryptedFilePath = GdUtils.getDecryptedFilePath( filePath );

        if ( decryptedFilePath == null ) {
            Toast.makeText( this, "Unable to decrypt attachment.", Toast.LENGTH_LONG ).show();
            decryptedFilePath = filePath;
        }

        openAttachment( filePath, decryptedFilePath );

    }

    @Override
    public void deletePreviewAttachment( List< ? extends ENET_ATTACHMENT> list, int position ) {

        // The decrypted copy and the "enc_" copy are deleted only when no database attachment
        // still refers to the decrypted path, and the encrypted copy is tried only when the
        // decrypted delete did not fail. The draft entry and the list entry at position are then
        // removed; a draft index error is logged and the list entry is still removed. A null list
        // returns at once.
        if(list == null)
            return;

        ENET_ATTACHMENT attachment = list.get( position );

        String decryptedDir = GdUtils.getPath( attachment.getFilePath() ) + "/" + GdUtils.getFileName( attachment.getFilePath() );

        if ( !GdUtils.areThereAttachmentsInTheDatabase( decryptedDir, getApplicationContext() ) ) {
            File file = new File( decryptedDir );
            if ( file.exists() && !file.delete() ) {
                Toast.makeText( this, "Failed to delete attachment!", Toast.LENGTH_LONG ).show();
            } else {
                String encryptedDir = GdUtils.getPath( attachment.getFilePath() ) + "/" + "enc_" + GdUtils.getFileName( attachment.getFilePath() );
                file = new File( encryptedDir );
                if ( file.exists() && !file.delete() ) {
                    Toast.makeText( this, "Failed to delete attachment!", Toast.LENGTH_LONG ).show();
                }
            }
        }
        try {
            DraftMsg.getSingleton( getApplicationContext() ).removeAttachmentFromList( position );
        } catch ( IndexOutOfBoundsException e ) {
            gdLog.error( "Failed to remove attachment form the draft" );
            gdLog.trace( Log.getStackTraceString( e ) );
        }
        list.remove( position );

    }

    private void openAttachment( String filePath, String decryptedFilePath ) {

        //Get path extension
        String file;
        // The type is the lowercase text after the last '.' of the file name: "/t/Scan.PDF" gives
        // "pdf", and a name with no dot gives the whole name lowercased. It is matched against the
        // photo and video regex resources, then against "gdf" for forms; anything else goes to an
        // external app.
        int lastIndex = decryptedFilePath.lastIndexOf( '/' );
        file = decryptedFilePath.substring( lastIndex + 1 );
        String type = file.substring( file.lastIndexOf( "." ) + 1 ).toLowerCase();

        if ( type.matches( getString( R.string.supported_custom_photo_viewer_types ) ) ) {
            //Custom photo viewer logic
            Intent intent = new Intent( getApplicationContext(), PhotoViewerActivity.class );
            intent.putExtra( "FilePath", decryptedFilePath );
            startActivityForResult( intent, ACTIVITY_RESULT_VIEW_ATTACHMENT );
        } else if ( type.matches( getString( R.string.supported_custom_video_playback_types ) ) ) {
            //Custom video viewer logic
            Intent intent = new Intent( getApplicationContext(), VideoPlaybackActivity.class );
            intent.putExtra( "FilePath", decryptedFilePath );
            startActivityForResult( intent, ACTIVITY_RESULT_VIEW_ATTACHMENT );
        } else if ( type.matches( "gdf" ) ) {

            FormTemplatesTable t = new FormTemplatesTable();
            t.formPath = decryptedFilePath;
            t.originalFileName = file;
            MainActivity activity = this;
            // Saving a previewed form while a SWIPE_READ_MESSAGE fragment exists starts a new
            // message on the message home, with the decrypted form path as an argument. Otherwise
            // encryptFile is called with the form path and the original filePath, and the viewer
            // is popped.
            FormViewerFragment.OnSaveListener savePreviewFormListener = formFilePath -> {

                if ( activity.getSupportFragmentManager().q( "SWIPE_READ_MESSAGE" ) != null ) {

                    activity.showBottomNavigationFragment( new MessageHomeFragment() );

                    activity.preferences
                            .edit()
                            .putString( "CreateMessage", "new" )
                            .apply();

                    BaseFragment createFragment = new CreateMessageFragment();
                    Bundle args = new Bundle();
                    args.putString( "DECRYPTED_GD_FORM_FILE_PATH", formFilePath );
                    createFragment.setArguments( args );
                    activity.addFragment( createFragment, true );

                } else { //Dialog form preview
                    Crypto.getSingletonInstance().encryptFile( formFilePath, filePath );
                    activity.popBackStack();
                }

            };

            displayFormViewer( t, true, false, true, savePreviewFormListener );
        } else {
            //This function requires ACTIVITY_RESULT_VIEW_ATTACHMENT code.
            openAttachmentInExternalApp( decryptedFilePath );
        }

    }

    private void openAttachmentInExternalApp( String filePath ) {

        // The MIME type comes from the extension after the last '.', and an unknown extension
        // gives a null type. The viewer's result returns under ACTIVITY_RESULT_VIEW_ATTACHMENT,
        // where onActivityResult cleans up. A missing file or no matching app only shows a toast.
        File file = new File( filePath );

        if ( !file.exists() ) {
            Toast.makeText( this, "File does not exist.", Toast.LENGTH_LONG ).show();
            return;
        }

        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        String mimeType = myMime.getMimeTypeFromExtension( file.getName().substring( file.getName().lastIndexOf( "." ) + 1 ) );

        try {

            Intent newIntent = new Intent();
            newIntent.setAction( Intent.ACTION_VIEW );
 /*
                 * Version 24 Android Nougat Differs when accessing files on external storage.
                 * For these use a Content Provider to access files instead of Uri from file.
                  */
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                newIntent.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

                Uri providerUri = FileProvider.a( this,
                        "com.garvira.android.app.eNetMessenger.fileProvider",
                        file );

                newIntent.setDataAndType( providerUri, mimeType );
            } else {
                newIntent.setDataAndType( Uri.fromFile( file ), mimeType );
            }
            startActivityForResult( newIntent, ACTIVITY_RESULT_VIEW_ATTACHMENT );
        } catch ( ActivityNotFoundException e ) {
            Toast.makeText( this, "No activity found to open this attachment.", Toast.LENGTH_LONG ).show();
        }

    }

    @Override
    public void setSelectedBottomNavigationItem( BottomNavigationBaseFragment fragment ) {
        selectedBottomNavigationFragment = fragment;
    }

    @Override
    public boolean initializeGps() {

        // Creates the shared tracker or restarts the existing one, then returns true only when it
        // can get a location; otherwise the settings alert is shown and false is returned.
        if ( _mainApplication.gpsTracker == null )
            _mainApplication.gpsTracker = new GpsTracker( this, true );
        else
            _mainApplication.gpsTracker.startGpsTracker( true );

        if ( _mainApplication.gpsTracker.canGetLocation() ) {
            return true;
        } else {
            _mainApplication.gpsTracker.showSettingsAlert( this );
        }

        return false;
    }

    @Override
    public String getGpsCoordinates() {

        // Coordinates are returned only when secure-message GPS or an active action button calls
        // for them, the GPS flag from onCreate is set, and the tracker can get a location.
        // Example: latitude 51.5 and longitude -0.12 give two newlines followed by "51.5,-0.12";
        // otherwise the result is the empty string.
        boolean hasSecureGps = SharedPreferencesHelper.getSecureMessageGpsCoordinateStatus( preferences );

        if ( ( hasSecureGps || getActionButton() != null )
                && hasPermissionForGpsCoordinates
                && _mainApplication.gpsTracker != null
                && _mainApplication.gpsTracker.canGetLocation() ) {
            return "\n\n" + _mainApplication.gpsTracker.getLatitude() + "," + _mainApplication.gpsTracker.getLongitude();
        } else {
            return "";
        }

    }

    @Override
    public void startGps() {
        // startGps and stopGps do nothing until initializeGps or gpsPermissionGranted has created
        // a tracker.
        if ( _mainApplication.gpsTracker != null ) {
            _mainApplication.gpsTracker.startGpsTracker( true );
        }
    }

    @Override
    public void stopGps() {
        if ( _mainApplication.gpsTracker != null ) {
            _mainApplication.gpsTracker.stopUsingGPS();
        }
    }

    @Override
    public String getLatitude() {
        // The conditional mixes a number and a String, so String.valueOf gives the number's text,
        // or an empty string when there is no tracker.
        return String.valueOf( _mainApplication.gpsTracker != null ? _mainApplication.gpsTracker.getLatitude() : "" );
    }

    @Override
    public String getLongitude() {
        return String.valueOf( _mainApplication.gpsTracker != null ? _mainApplication.gpsTracker.getLongitude() : "" );
    }


}
