/*
 * Hosts the main screens once a user may log in. If login is not allowed or the app is locked,
 * onCreate sends the user to the login screen and returns early. Otherwise it builds the drawer,
 * the bottom bar and a single fragment holder, and the drawer indicator, bottom bar and fab follow
 * whichever top-level fragment is current. Fragments call back through the MainMvp.MainView
 * members for navigation, quick-message steps (delegated to MainPresenter and the shared
 * DraftMsg), attachments, monitor data, location permission and app updates. Results from the
 * launched screens are routed by kind to ActivityResultHandler, and every coroutine runs in a
 * Main-dispatcher scope that onDestroy cancels.
 */
package com.gd.ebridge.activities.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gd.ebridge.peripherals.microphone.AudioRecordingActivity
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.base.AttachmentBaseFragment
import com.gd.ebridge.base.BottomNavigationBaseFragment
import com.gd.ebridge.base.DrawerItemBaseFragment
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.databinding.ActivityMainBinding
import com.gd.ebridge.models.message.toReplyForwardMessage
import com.gd.ebridge.fcm.NotificationChannelHelper
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.features.settings.settingsMenu.SettingsFragment
import com.gd.ebridge.features.workflow.caseview.CaseFragment
import com.gd.ebridge.fragments.about.AboutFragment
import com.gd.ebridge.fragments.attachment.AttachmentFragment
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.fragments.home.HomeFragment
import com.gd.ebridge.fragments.messageHome.MessageHomeFragment
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.showMessageOnActivity
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.peripherals.camera.CameraXPictureCaptureActivity
import com.gd.ebridge.peripherals.camera.CameraXVideoCaptureActivity
import com.gd.ebridge.peripherals.camera.IntentExtras
import com.gd.ebridge.peripherals.barcodeScanner.BarcodeScannerActivity
import com.gd.ebridge.peripherals.gps.GpsTracker
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import com.gd.model.entity.ActionButton
import com.gd.model.entity.Attachment
import com.gd.model.entity.Destination
import com.gd.model.entity.EbridgeMessage
import com.gd.model.entity.lifenet.LifenetRecord
import com.gd.model.lifenet.network.request.GetPatientRecordInfos
import com.gd.pubnub.PubNubHelper
import com.gd.repository.ConnectivityRepository
import com.gd.repository.ebridgeservice.LifenetRepository
import com.gd.repository.utils.Resource
import com.gd.utils.copyUriToFile
import com.gd.utils.decryptDirectory
import com.gd.utils.deleteDirectory
import com.gd.utils.extension.hasLocationAccess
import com.gd.utils.extension.hasLocationPermission
import com.gd.utils.extension.hasNotificationPermission
import com.gd.utils.extension.shouldShowLocationRationale
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.ZoomHelper
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import java.io.File
import java.util.Locale
import java.util.Timer
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Main screen host: drawer, bottom navigation (home, video, messages) and one fragment container.
 * It runs the quick-message and attachment flows for its fragments through [MainPresenter].
 */
class MainActivity : AppCompatActivity(), MainMvp.MainView, CoroutineScope,
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Constants shared by the attachment checks and the permission-result dispatch below.
     */
    companion object {
        /**
         * Size limit in bytes: saveAttachmentFile rejects a file whose length is this or more, so
         * 8,000,000 bytes is refused and 7,999,999 is accepted.
         */
        private const val MAX_FILE_SIZE = 8000000L
        /**
         * Request codes matched in onRequestPermissionsResult; 6 and 7 share one branch there, and
         * 8 only logs a denial.
         */
        private const val REQUEST_FOREGROUND_LOCATION = 6
        private const val REQUEST_LOCATION = 7
        private const val REQUEST_NOTIFICATIONS = 8

        @JvmStatic
        fun showGpsDeniedMessage(activity: MainActivity) {
            // Shows the location-disabled text as a long toast on the given activity.
            activity.showMessageOnActivity(Toast.LENGTH_LONG, activity.getString(R.string.location_tracking_is_disabled))
        }
    }

    // region Injections

    val appSettings: AppSettings by lazy(AppSettingsInjection(this))
    /**
     * Delegated lazies are created on first read of the property, so nothing is injected for a
     * user who is sent to login before touching them.
     */
    val userManager: UserManager by lazy(UserManagerInjection(this))
    val destinationHelper: DestinationHelper by lazy(DestinationHelperInjection(this))
    val mainApplication: MainApplication by lazy(MainApplicationInjection(this))
    val dataManager: DataManager by lazy(InjectDataManager(this))
    val draftMsg: DraftMsg by lazy(InjectDraftMsg(this))
    val lifenetRepository: LifenetRepository by lazy(InjectLifenetRepository(this))
    val preferences: SharedPreferences by lazy(InjectSharedPreferences(this))
    val zoomHelper: ZoomHelper by lazy(InjectZoomHelper(this))
    /**
     * These are kept as Lazy objects rather than delegates, so callers read .value and creation
     * waits until then; for example, onPause only reaches the broadcast manager when a receiver
     * exists.
     */
    val localBroadcastManager: Lazy<LocalBroadcastManager> = lazy(LocalBroadcastManagerInjection(this))
    val connectivityRepository: Lazy<ConnectivityRepository> = lazy(InjectConnectivityRepository(this))
    val ebridgeHelperLazy: Lazy<EbridgeHelper> = lazy(InjectEbridgeHelper(this))
    internal val notificationChannelHelper: Lazy<NotificationChannelHelper> = lazy(InjectNotificationChannelHelper(this))
    val pubNubHelper: Lazy<PubNubHelper> = lazy(InjectPubNubHelper(this))
    internal val signOnManager: Lazy<SignOnManager> = lazy(InjectSignOnManager(this))

    // endregion

    // region State

    private val job = SupervisorJob()
    /**
     * Each launch without an explicit dispatcher runs on the main thread. Under the SupervisorJob,
     * one failing child does not cancel its siblings, and cancel() in onDestroy cancels the job
     * and so all of them.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    /**
     * Assigned only after onCreate's login check passes; code that runs when the user was sent to
     * login must not read it.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Null until onCreate gets past the login check, which is why every call goes through ?. and
     * falls back to false where a Boolean is due.
     */
    var presenter: MainPresenter? = null
    /**
     * Set by attachFragment only for fragments without a parent, so a tab's child screen never
     * replaces it.
     */
    var currentFragment: Fragment? = null
    /**
     * The screen title of currentFragment, refreshed in notifyFragmentStarted; the fab shows only
     * when it equals MESSAGE_LOG_HOME.
     */
    var currentFragmentTag: String? = null
    /**
     * The last fragment to register itself; each registration overwrites the previous one, and the
     * refresh calls skip it unless it is added.
     */
    var attachmentFragment: AttachmentBaseFragment? = null
    var bottomNavigationFragment: BottomNavigationBaseFragment? = null
    var drawerItemFragment: DrawerItemBaseFragment? = null
    /** The retry dialog of a failed send, kept so a second one is not built while it shows. */
    var currentDialog: AlertDialog? = null
    /** The incoming-message dialog and the transaction id it was shown for. */
    var pendingDialog: Pair<AlertDialog, String>? = null
    /** Set by the first back press on the home screen; a second one within 2 s closes the app. */
    var exitPending = false
    /**
     * Holds the dialogs passed through track; shown and already dismissed dialogs stay here until
     * dismissDialogs empties the list.
     */
    private var dialogs = ArrayList<DialogInterface>()
    /**
     * Created in onCreate after the login check, so it stays null after an early return and
     * onResume/onPause then skip registration.
     */
    private var receiver: MainActivityBroadcastReceiver? = null
    /**
     * A new Timer is made on each resume and cancelled on pause, so at most one is ticking while
     * the screen is in front.
     */
    private var timer: Timer? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Holds a location-permission completion between the dialog and the permission result; it is
     * cleared once run, so it runs at most once.
     */
    private var pendingLocationCallback: (() -> Unit)? = null
    /**
     * Each requestGpsLocation call overwrites these, so a late permission answer runs the
     * callbacks of the most recent request.
     */
    private var onGpsGranted: (() -> Unit)? = null
    private var onGpsDenied: (() -> Unit)? = null
    /**
     * Created on first use, which can be onDestroy's unregister call when no update check ever
     * ran.
     */
    val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    /**
     * Registered in checkForAppUpdate and removed in onDestroy.
     */
    private val installStateListener = InstallStateListener(this)

    /**
     * Registered as fields, so registerForActivityResult runs during construction, before the
     * activity starts, which the API requires. The numbers are the kinds ActivityResultHandler
     * receives for each launcher.
     */
    private val pictureLauncher = registerResult(0)
    private val audioLauncher = registerResult(1)
    private val albumLauncher = registerResult(2)
    private val videoLauncher = registerResult(5)
    private val barcodeLauncher = registerResult(6)
    private val fileLauncher = registerResult(7)
    private val previewLauncher = registerResult(8)

    /**
     * Each launcher uses the plain StartActivityForResult contract and hands the ActivityResult to
     * a new ActivityResultHandler built with this activity and the launcher's kind.
     */
    private fun registerResult(kind: Int) =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            ActivityResultHandler(this, kind).invoke(result)
        }

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is applied before super.onCreate and setContentView, so the window is
        // covered from its first frame; it keeps contents out of screenshots and non-secure
        // displays.
        if (appSettings.securitySettings.enableFlagSecure) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        // super.onCreate runs before the login check, which is needed before the activity can
        // finish itself and start another.
        super.onCreate(savedInstanceState)

        // A user who may not log in (or a locked app) goes back to the login screen.
        if (!isLoggedIn()) {
            // Returning here leaves binding, presenter and receiver unset, so none of the setup
            // below runs for a user without access.
            openLoginScreen()
            return
        }

        binding = inflateMainBinding(layoutInflater)
        setContentView(binding.root)
        // The presenter shares the same draft, destination and meeting helpers that this activity
        // reads elsewhere.
        presenter = MainPresenter(this, draftMsg, destinationHelper, zoomHelper)

        setupToolbar()
        setupDrawer()
        setupBottomNavigation()
        // Registered with this as the lifecycle owner, so the dispatcher drops the callback when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        // The fab always starts a new message in "new" mode on the back stack.
        binding.fab.setOnClickListener { commitFragment(CreateMessageFragment.newInstance("new"), true) }
        binding.fab.setOnLongClickListener(MainLongClickListener(this))
        // The banner and the ongoing-call bar share ActivityClickListener, told apart by kinds 4
        // and 3.
        binding.infoText.setOnClickListener(ActivityClickListener(this, 4))
        binding.statusText.setOnClickListener(ActivityClickListener(this, 3))

        // Made here but registered only in onResume and unregistered in onPause.
        receiver = MainActivityBroadcastReceiver(this)
        // Both observers are bound to this lifecycle, so LiveData delivers only while the activity
        // is started and drops them on destroy; the handler kinds 4 and 3 tell the two sources
        // apart.
        mainApplication.statusEvent.observe(this) { ActivityResultHandler(this, 4).invoke(it) }
        pubNubHelper.value.caseNotifications.observe(this) { ActivityResultHandler(this, 3).invoke(it) }

        // Both run on the main dispatcher under the activity's job, so they stop when onDestroy
        // cancels it.
        launch { authenticateOnCreate(this@MainActivity) }
        launch { collectZoomStatus(this@MainActivity) }

        // A null bundle means a fresh start. After recreation the fragment manager restores the
        // previous fragment, and committing home again would replace it.
        if (savedInstanceState == null) {
            selectBottomNavItem(R.id.menu_home)
        }
        // Runs on every create, including recreation; openIntentTarget clears the extras it
        // consumes, so a restored intent does not reopen the same target.
        openIntentTarget(intent)
        checkNotificationPermission()
    }

    /**
     * The activity is reused for a new intent, for example from a notification tap.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return the new one rather than the intent that
        // first started the activity.
        setIntent(intent)
        openIntentTarget(intent)
    }

    /**
     * Everything registered here is paired with onPause, so the receiver and timer only live while
     * the screen is in front.
     */
    override fun onResume() {
        super.onResume()
        receiver?.let {
            // The filter action must equal the action of the sign-on status broadcast, or the
            // receiver never fires.
            localBroadcastManager.value.registerReceiver(
                it, IntentFilter("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus")
            )
            // Brings the progress bar up to date at once, since broadcasts sent while paused were
            // not received.
            it.updateProgressBarVisibility()
        }
        // Status and call state may have changed while paused, so both bars are recomputed on each
        // resume.
        updateAlertsVisibility()
        updateOngoingCallVisibility()
        // Runs on each resume on the main dispatcher.
        launch { initPubNubOnResume(this@MainActivity) }
        // The first tick comes 60,000 ms after resume and then every 60,000 ms; cancelling on
        // pause resets the cycle, so a screen resumed for 90 s gets one tick.
        timer = Timer().apply { schedule(OneMinuteTimerTask(this@MainActivity), 60000L, 60000L) }
        // Both settings must be true; the automatic check passes showToast=false, while
        // onUpdateChecked passes true.
        if (appSettings.securitySettings.checkAppUpdates && appSettings.checkAvailableAppUpdate) {
            checkForAppUpdate(false)
        }
    }

    override fun onPause() {
        // A cancelled Timer cannot be scheduled again, so the field is cleared and onResume builds
        // a fresh one.
        timer?.cancel()
        timer = null
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered is avoided by the null check.
        receiver?.let { localBroadcastManager.value.unregisterReceiver(it) }
        super.onPause()
    }

    override fun onDestroy() {
        // runCatching swallows anything thrown here, including when the listener was never
        // registered.
        runCatching { appUpdateManager.unregisterListener(installStateListener) }
        // Dismisses tracked dialogs before the window goes, so none outlives the activity.
        dismissDialogs()
        // CoroutineScope.cancel cancels the activity's job, stopping every coroutine launched from
        // this scope, such as the monitor-data countdown.
        cancel()
        super.onDestroy()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key event restarts the idle timer with the application context, which
        // outlives this activity.
        AppStatus.startIdleTimer(applicationContext)
    }

    // endregion

    // region View setup

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Listener kind 0 handles the toolbar's navigation icon; the drawer toggle below sets its
        // own listener for when its indicator is off.
        binding.toolbar.setNavigationOnClickListener(ActivityClickListener(this, 0))
    }

    private fun setupDrawer() {
        // The toggle ties the drawer to the toolbar and supplies open and close descriptions for
        // accessibility.
        drawerToggle = ActionBarDrawerToggle(
            this, binding.navDrawer, binding.toolbar, R.string.open_drawer, R.string.close_drawer
        ).also {
            binding.navDrawer.addDrawerListener(it)
            // With the drawer indicator off (screens above the tabs) the up arrow shows and goes back.
            it.setHomeAsUpIndicator(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material))
            // ActionBarDrawerToggle calls this listener instead of opening the drawer while the
            // drawer indicator is disabled.
            it.toolbarNavigationClickListener = ActivityClickListener(this, 1)
            // syncState makes the icon match the drawer's current open or closed state.
            it.syncState()
        }
        // The navigation view may be absent from the layout, in which case no drawer items are
        // wired.
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView?.setNavigationItemSelectedListener(this)
        // Shows the parent user's name in the drawer header.
        binding.usernameText.text = userManager.parentUser.username
        // The device name shows once the current user's destination is known.
        launch(Dispatchers.IO) { MainUiRunnable(this@MainActivity, binding.subtitleText, 1).run() }
    }

    private fun setupBottomNavigation() {
        // One listener handles all item selections of the bar.
        val listener = MainNavigationListener(this)
        // The same listener type is reused as the update flow's completion listener in
        // startUpdateFlow.
        binding.bottomNavigation.setOnItemSelectedListener(listener)
        // The video tab shows only while live streaming is enabled.
        binding.bottomNavigation.menu.findItem(R.id.menu_video)?.isVisible =
            appSettings.liveStreaming.enabled
    }

    /**
     * Shows the fragment of a bottom navigation item; the bar itself marks the item.
     */
    fun selectBottomNavItem(itemId: Int) {
        // Any id other than video or messages, including menu_home, gives a fresh HomeFragment.
        val fragment: BottomNavigationBaseFragment = when (itemId) {
            R.id.menu_video -> DestinationFragment().apply {
                arguments = Bundle().apply { putBoolean("VIDEO_SCREEN", true) }
            }
            R.id.menu_message -> MessageHomeFragment()
            else -> HomeFragment()
        }
        // Setting isChecked here keeps the bar in step when the call comes from the drawer or from
        // code rather than a tap on the bar.
        binding.bottomNavigation.menu.findItem(itemId)?.isChecked = true
        // attachBottomNavigation empties the back stack before the tab's fragment replaces the
        // holder.
        attachBottomNavigation(fragment)
    }

    /**
     * Sign out returns before the drawer is closed, because this activity finishes on its way to
     * the login screen.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_sign_out -> {
                logInfo(MainActivity::class.java, "User clicked sign out button", null)
                signOutAndOpenLogin()
                return true
            }
            R.id.navigation_settings -> openSettings()
            R.id.navigation_about -> commitFragment(AboutFragment(), true)
            R.id.navigation_messenger -> selectBottomNavItem(R.id.menu_message)
            R.id.navigation_video -> selectBottomNavItem(R.id.menu_video)
        }
        // Any other item, including an unknown id, closes the drawer and still reports the
        // selection as handled.
        binding.navDrawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Shows the monitor-data and device-file entries of the attachment panel only when the
     * settings allow those attachments.
     */
    fun updateAttachmentOptions() {
        // The panel's views exist only while the attachment layout is present; when findViewById
        // returns null the update is skipped.
        findViewById<View>(R.id.attachmentLifenetMonitorData)?.visibility =
            if (appSettings.messagesSettings.monitorDataAttachments) View.VISIBLE else View.GONE
        findViewById<View>(R.id.attachmentSelectFile)?.visibility =
            if (appSettings.messagesSettings.deviceStorageFileAttachments) View.VISIBLE else View.GONE
    }

    /**
     * The offline banner shows while the status is not online; tapping it opens the settings.
     */
    fun updateAlertsVisibility() {
        // Online only when the status text equals one of these two strings exactly; any other
        // status, such as an error text, shows the banner with that text.
        val online = AppStatus.status == "Secure Messaging online" || AppStatus.status == "Message Sent"
        binding.infoText.text = AppStatus.status
        binding.infoText.visibility = if (online) View.GONE else View.VISIBLE
    }

    /**
     * The ongoing-call bar shows while a meeting is connected.
     */
    fun updateOngoingCallVisibility() {
        // Reads the meeting state at call time; onResume refreshes it.
        binding.statusText.visibility = if (zoomHelper.isMeetingConnected) View.VISIBLE else View.GONE
    }

    // endregion

    // region Fragments

    fun commitFragment(fragment: Fragment, addToBackStack: Boolean, allowStateLoss: Boolean = false) {
        // Non-BaseFragment fragments get a null tag, and the same tag is used as the back-stack
        // name, so navigateTo can pop back to a screen by its title.
        val tag = (fragment as? com.gd.ebridge.base.BaseFragment)?.getScreenTitle()
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_holder, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        // commit() throws once the activity state is saved; commitAllowingStateLoss goes through,
        // at the cost of the transaction not surviving a restore.
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }

    /**
     * Called by fragments when they start, after attachFragment has set currentFragment.
     */
    override fun notifyFragmentStarted() {
        currentFragmentTag = (currentFragment as? com.gd.ebridge.base.BaseFragment)?.getScreenTitle()
        // The drawer toggle shows on the bottom navigation screens, a back arrow elsewhere.
        val topLevel = currentFragment is BottomNavigationBaseFragment
        // A disabled indicator makes the toggle show the back arrow set in setupDrawer.
        drawerToggle?.isDrawerIndicatorEnabled = topLevel
        if (!topLevel) supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.bottomNavigation.visibility = if (topLevel) View.VISIBLE else View.GONE
        // The fab shows only on the messages home screen and hides on every other screen.
        binding.fab.visibility = if (currentFragmentTag == "MESSAGE_LOG_HOME") View.VISIBLE else View.GONE
        // Only the home fragment resets the title; other screens set their own.
        if (currentFragment is HomeFragment) setTitle(R.string.app_name)
    }

    override fun attachFragment(fragment: Fragment) {
        // A tab's child screen (the messages tab's logs) starts too; the screen shown stays its tab.
        if (fragment.parentFragment == null) currentFragment = fragment
    }

    /**
     * The tab's fragment becomes the root: the back stack is cleared first and the commit is not
     * added to it, so back from a tab cannot reach another tab's screens.
     */
    override fun attachBottomNavigation(fragment: BottomNavigationBaseFragment) {
        clearBackStack()
        commitFragment(fragment, false)
    }

    /**
     * Each of these keeps only the most recent fragment of its kind.
     */
    override fun registerBottomNavigation(fragment: BottomNavigationBaseFragment) {
        bottomNavigationFragment = fragment
    }

    override fun registerDrawerItem(fragment: DrawerItemBaseFragment) {
        drawerItemFragment = fragment
    }

    override fun registerFragment(fragment: AttachmentBaseFragment) {
        attachmentFragment = fragment
    }

    override fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    override fun clearBackStack() {
        val manager = supportFragmentManager
        // popBackStack() is asynchronous, so the count would not drop inside this loop; the
        // immediate variant pops at once on each pass.
        while (manager.backStackEntryCount > 0) {
            manager.popBackStackImmediate()
        }
    }

    override fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        commitFragment(fragment, addToBackStack)
    }

    override fun navigateTo(destination: String) {
        // Back to the named screen, or home when it is not on the back stack.
        if (!supportFragmentManager.popBackStackImmediate(destination, 0)) {
            selectBottomNavItem(R.id.menu_home)
        }
    }

    override fun setSelectedTab(tabIndex: Int) {
        // Tab selection is delegated to openMessageHome, which does nothing while the messages
        // screen is already shown.
        openMessageHome(tabIndex)
    }

    override fun openSettings() {
        commitFragment(SettingsFragment(), true)
    }

    fun openMessageHome(selectedTab: Int) {
        // Nothing happens while a fragment tagged MESSAGE_LOG_HOME exists, so an open messages
        // screen keeps its current tab.
        if (supportFragmentManager.findFragmentByTag("MESSAGE_LOG_HOME") == null) {
            val fragment = MessageHomeFragment()
            // The messages fragment reads its starting tab from SELECTED_TAB.
            fragment.arguments = Bundle().apply { putInt("SELECTED_TAB", selectedTab) }
            binding.bottomNavigation.menu.findItem(R.id.menu_message)?.isChecked = true
            attachBottomNavigation(fragment)
        }
    }

    fun openMessage(messageId: Long) {
        // Launched on the main dispatcher under the activity's job; the top-level function gets
        // the coroutine scope, the id and this activity.
        launch { openMessageFragment(this, messageId, this@MainActivity) }
    }

    fun replyToMessage(message: EbridgeMessage) {
        // A reply needs a known destination for the sender's device; otherwise a toast explains
        // and nothing opens.
        if (destinationHelper.findDestinationByDeviceId(message.senderDeviceId) == null) {
            Toast.makeText(this, "Cannot reply to this destination", Toast.LENGTH_SHORT).show()
            return
        }
        // The reply screen is added to the back stack, so back returns to the message.
        commitFragment(CreateMessageFragment.newInstance("reply", message.toReplyForwardMessage()), true)
    }

    /**
     * Opens what a notification asked for: a case, or a message of its transaction.
     */
    private fun openIntentTarget(intent: Intent?) {
        // -1 stands for no case, both when the extra is missing and when there is no intent.
        val caseId = intent?.getLongExtra("caseId", -1L) ?: -1L
        if (caseId >= 0) {
            // The extra is reset to -1 so the same intent, read again after recreation or a later
            // call, does not reopen the case.
            intent?.putExtra("caseId", -1L)
            // The messages screen at tab 2 is put up first and the case opens on top of it with a
            // back-stack entry, so back from the case returns there; if the messages screen
            // already shows, only the case is committed.
            openMessageHome(2)
            commitFragment(CaseFragment().apply {
                arguments = Bundle().apply {
                    putLong("caseId", caseId)
                    putString("controlName", intent?.getStringExtra("controlName"))
                }
            }, true)
        }
        // A transaction id from a notification opens its message through MainUiRunnable kind 0.
        val transactionId = intent?.getStringExtra("transactionId")
        if (!transactionId.isNullOrBlank()) {
            // Removed once read, for the same reason the case id is reset above.
            intent?.removeExtra("transactionId")
            MainUiRunnable(this, transactionId, 0).run()
        }
    }

    /**
     * Back press: the current fragment first, then the back stack; on the home screen a second
     * press within 2 s closes the app.
     */
    fun handleBackPress() {
        // An open drawer takes the first press and nothing else happens.
        if (binding.navDrawer.isDrawerOpen(GravityCompat.START)) {
            binding.navDrawer.closeDrawer(GravityCompat.START)
            return
        }
        // A BaseFragment that returns true has handled the press itself.
        if ((currentFragment as? com.gd.ebridge.base.BaseFragment)?.onBackPressed() == true) return
        // Screens above a tab are popped one per press.
        if (supportFragmentManager.backStackEntryCount > 0) {
            popBackStack()
            return
        }
        // From another tab with an empty back stack, back goes to home rather than closing.
        if (currentFragment !is HomeFragment) {
            selectBottomNavItem(R.id.menu_home)
            return
        }
        if (exitPending) {
            finish()
        } else {
            // MainActionRunnable kind 2 is posted to run after 2000 ms on the main looper.
            exitPending = true
            Toast.makeText(this, "Tap again to close e-Bridge", Toast.LENGTH_SHORT).show()
            Handler(Looper.getMainLooper()).postDelayed(MainActionRunnable(this, 2), 2000)
        }
    }

    // endregion

    // region Login and sign out

    override fun isLoggedIn(): Boolean = userManager.isLoginAllowed() && !appSettings.appLocked

    /**
     * CLEAR_TOP removes activities above an existing login screen, and finish() takes this screen
     * off the stack, so back cannot return here.
     */
    private fun openLoginScreen() {
        val intent = Intent(applicationContext, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Signs out when the app has been locked, as the sign-on broadcast asks.
     */
    fun signOut() {
        // Without a lock this does nothing, so a sign-on broadcast with the app unlocked leaves
        // the user signed in.
        if (appSettings.appLocked) {
            logInfo(MainActivity::class.java, "App is locked, signing the user out", null)
            signOutAndOpenLogin()
        }
    }

    /**
     * Signs out through the shared manager first, then leaves for the login screen.
     */
    fun signOutAndOpenLogin() {
        signOnManager.value.signOut()
        openLoginScreen()
    }

    // endregion

    // region Messages and dialogs

    override fun showError(code: Int, message: String) {
        // code is passed to getColor, so it must be a color resource id, not a status number.
        val snackbar = Snackbar.make(binding.contentLayout, message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(getColor(code))
        snackbar.show()
    }

    override fun showErrorMessage(message: String) {
        // Errors by text alone become a long toast rather than a snackbar.
        showMessageOnActivity(Toast.LENGTH_LONG, message)
    }

    override fun refreshMessageList() {
        // Asks listeners of the message log, via the local broadcast manager, to refresh.
        AppStatus.broadcastMessageLog(localBroadcastManager.value, "refreshMessage")
    }

    /**
     * Returns the same dialog it was given, so calls can wrap a builder's show() and keep
     * chaining.
     */
    private fun <T : DialogInterface> track(dialog: T): T = dialog.also { dialogs.add(it) }

    override fun dismissDialogs() {
        // Each dismiss runs inside runCatching, so one failing dialog does not stop the rest from
        // closing.
        dialogs.forEach { runCatching { it.dismiss() } }
        dialogs.clear()
        // The retry dialog is kept outside the tracked list, so it is dismissed separately.
        currentDialog?.dismiss()
        currentDialog = null
    }

    override fun showConfirmDialog(
        positiveClickListener: DialogInterface.OnClickListener?,
        negativeClickListener: DialogInterface.OnClickListener?
    ) {
        // Runs a DispatchTask built with kind 11 and both listeners on the UI thread, so callers
        // may call from any thread.
        runOnUiThread(androidx.camera.core.processing.DispatchTask(this, positiveClickListener, 11, negativeClickListener))
    }

    /**
     * Lists the items by name; a pick hands the item to the callback.
     */
    override fun showAttachmentDialog(items: List<Destination>, callback: (Any?) -> Unit) {
        // A null name becomes an empty string, so list positions stay aligned with items, which
        // MainDialogClickListener receives with kind 2.
        val names = items.map { it.displayName ?: "" }
        track(
            AlertDialog.Builder(this)
                .setTitle(R.string.select_tracking_destination)
                .setAdapter(ArrayAdapter(this, R.layout.view_simple_list_item_1, names),
                    MainDialogClickListener(2, callback, items))
                .show()
        )
    }

    /**
     * Quick-message buttons of a group are offered in a list; a pick runs the button.
     */
    fun showActionButtonGroup(buttonGroup: ActionButton) {
        // The group's buttons are shown in an adapter; DialogClickListener kind 0 gets the group
        // and the builder.
        val buttons = buttonGroup.actionButtons.toTypedArray()
        val builder = MaterialAlertDialogBuilder(this).setTitle(buttonGroup.text)
        builder.setAdapter(MenuButtonAdapter(this, buttons, this), DialogClickListener(buttonGroup, builder, 0, this))
        track(builder.show())
    }

    /**
     * A meeting is in progress: the destinations can be invited to it, or one of them called in a
     * new meeting.
     */
    override fun showAddToCallDialog(destinations: List<Destination>, phoneNumbers: List<String>, emails: List<String>) {
        // Exactly one destination takes the titled branch; zero or several take the invite-all
        // branch.
        val destination = destinations.singleOrNull()
        val builder = AlertDialog.Builder(this).setMessage(R.string.add_to_existing_call)
        if (destination != null) {
            // A device id that is not a number ends the call without any dialog.
            val deviceId = destination.deviceId?.toIntOrNull() ?: return
            val name = destination.displayName ?: ""
            // Yes uses DialogClickListener2 kind 1 and New call kind 2 with the same id and name.
            builder.setTitle(name)
                .setPositiveButton(R.string.yes, DialogClickListener2(this, deviceId, name, 1))
                .setNeutralButton(R.string.new_call, DialogClickListener2(this, deviceId, name, 2))
        } else {
            // Ids that are not numbers are dropped, so ids can be shorter than names.
            val ids = destinations.mapNotNull { it.deviceId?.toIntOrNull() }
            val names = destinations.map { it.displayName }
            // The invitees passed on are the numeric ids followed by the phone numbers and then
            // the emails.
            builder.setPositiveButton(R.string.yes) { _, _ ->
                    InviteDestinationsAction(this, destinations, ids + phoneNumbers + emails, names, 0).invoke()
                }
        }
        // A null listener on Cancel just closes the dialog.
        track(builder.setNegativeButton(R.string.cancel, null).show())
    }

    /**
     * Starts a call with the chosen destinations from the video tab.
     */
    override fun callDestinations(destinations: List<Destination>, callType: Int?) {
        // Only the first destination is checked here; without one, or without a numeric device id,
        // nothing happens.
        val destination = destinations.firstOrNull() ?: return
        val deviceId = destination.deviceId?.toIntOrNull() ?: return
        // During a meeting all the destinations go to the add-to-call dialog; otherwise
        // DialogClickListener2 kind 0 is run at once with no dialog shown.
        if (zoomHelper.isMeetingConnected) {
            showAddToCallDialog(destinations, emptyList(), emptyList())
        } else {
            DialogClickListener2(this, deviceId, destination.displayName ?: "", 0).onClick(null, 0)
        }
    }

    override fun forwardMessage(message: EbridgeMessage, destination: Destination?) {
        // The send runs on the IO dispatcher, off the main thread.
        launch(Dispatchers.IO) {
            mainApplication.messageSendHelper.value.sendTextAndFilesTransaction(message, destination)
        }
    }

    /**
     * Adding a button and selecting one both go to the presenter's click handling.
     */
    override fun addActionButton(actionButton: ActionButton) {
        presenter?.onActionButtonClick(actionButton)
    }

    /**
     * A group button (type 3) opens the list of its buttons.
     */
    override fun openActionButtonGroup(actionButton: ActionButton) {
        showActionButtonGroup(actionButton)
    }

    /**
     * Null while no quick message runs, even when a button is stored in the draft.
     */
    override fun getPrimaryActionButton(): ActionButton? =
        if (draftMsg.currentActionButtonActive) draftMsg.actionButton else null

    override fun onActionButtonSelected(button: ActionButton) {
        presenter?.onActionButtonClick(button)
    }

    override fun navigateBack() {
        popBackStack()
    }

    /**
     * While a quick message runs, back returns to its previous screen.
     */
    override fun handleBackPressed(): Boolean {
        // Not handled when no quick message runs or it is on its first screen; for example, index
        // 2 drops to 1 and one screen is popped.
        if (!draftMsg.currentActionButtonActive || draftMsg.screenIndex <= 0) return false
        draftMsg.screenIndex--
        popBackStack()
        return true
    }

    /**
     * Same rule as handleBackPressed.
     */
    override fun consumeBackPress(): Boolean = handleBackPressed()

    /** Back is held while a quick message runs, so its screens are not left half way. */
    override fun shouldBlockBack(): Boolean = draftMsg.currentActionButtonActive

    override fun proceedToNext() {
        // Step handling lives in the presenter; these return false while the presenter is null.
        presenter?.navigateToNextScreen()
    }

    /**
     * False when no presenter exists.
     */
    override fun isLastStep(): Boolean = presenter?.isLastScreen() ?: false

    override fun openAttachments() {
        replaceFragment(AttachmentFragment(), true)
    }

    override fun openMonitorData(callback: (String?) -> Unit) {
        // Both monitor-data entries load through getMonitorData on the main scope.
        getMonitorData(callback)
    }

    /** The monitor's vitals text, once loaded, goes to the callback. */
    override fun setResultCallback(callback: (Any?) -> Any?) {
        // The loaded text is passed on as Any?, as the callback's type requires.
        getMonitorData { callback(it) }
    }

    override fun showMessage(message: String) {
        showErrorMessage(message)
    }

    override fun setProgressVisible(visible: Boolean) {
        // Visibility of the shared progress bar only.
        if (visible) showProgress() else hideProgress()
    }

    /**
     * Starts location updates when the permission is held; with [forceLocation] the location
     * settings are offered when location is off. Returns whether updates run.
     */
    override fun enableLocation(forceLocation: Boolean): Boolean {
        // Without the permission nothing is asked for here and false is returned.
        if (!hasLocationPermission()) return false
        // Location being off only offers the settings; tracking starts anyway.
        if (forceLocation && !isGpsEnabled(true)) showGpsDialog()
        // Starts or restarts the one tracker kept on the application.
        startGpsTracker()
        return true
    }

    /** Moves the quick message on to its next screen. */
    override fun moveToNextScreen() {
        // Same presenter step as proceedToNext.
        presenter?.navigateToNextScreen()
    }

    /** Whether the quick message is on its last screen. */
    override fun isOnLastScreen(): Boolean = presenter?.isLastScreen() ?: false

    /**
     * The text comes from the explicit message first, then the response's error message, then the
     * default.
     */
    fun showInterpreterError(response: Resource<*>? = null, message: String? = null) {
        val text = message ?: response?.error?.message ?: "Failed to start interpreter session"
        // Logged as well as shown, so the cause remains after the toast.
        logErrorWithDefaults(MainActivity::class.java, text)
        showMessageOnActivity(Toast.LENGTH_LONG, text)
    }

    /**
     * The interpreter language list; a pick starts the session. Both callers of this MainView
     * member are interpreter actions (the interpreter action button, the destinations' add
     * interpreter item). LanguageLine takes its own codes, with the customer code put in on the
     * pick; other services take the interpreter codes, the full list only on production servers.
     */
    override fun selectInterpreterLanguage() {
        // Only the exact value "language-line" selects those codes; anything else, including an
        // empty value, takes the other branch.
        if (appSettings.integrationsSettings.interpretationProvider == "language-line") {
            showInterpreterLanguages(
                resources.getStringArray(R.array.languageLineLanguageCodes),
                MainActionDialogClickListener(this, 1)
            )
        } else {
            // Any environment other than "production" gets the development list.
            val useInterpreterLanguages = appSettings.factorySettings.getEnvironment() == "production"
            showInterpreterLanguages(
                resources.getStringArray(
                    if (useInterpreterLanguages) R.array.interpreterLanguageCodes
                    else R.array.interpreterDevelopmentLanguageCodes
                ),
                InterpreterLanguageClickListener(this, useInterpreterLanguages)
            )
        }
    }

    /** Lists the languages of [codes] (e.g. "es" or "es@host") by name, none highlighted. */
    private fun showInterpreterLanguages(codes: Array<String>, onPick: DialogInterface.OnClickListener) {
        // The part before '@' names the language, so "es@host" becomes "es" and shows as
        // "Spanish"; a code without '@' is used whole.
        val languages = codes.map {
            Locale(it.substringBefore('@')).getDisplayLanguage(Locale.ENGLISH)
        }.toTypedArray()
        track(
            AlertDialog.Builder(this)
                .setTitle("Select language")
                .setAdapter(InterpreterAdapter(this, languages, emptyArray()), onPick)
                .show()
        )
    }

    fun loadImageIntoView(imageKey: String, imageView: android.widget.ImageView) {
        // Calls the top-level loader on the IO dispatcher, passing this activity and the view.
        launch(Dispatchers.IO) { loadImageIntoView(imageKey, this@MainActivity, imageView) }
    }

    // endregion

    // region Monitor data

    /**
     * Asks the server for the patient records of the monitor and lists them; a pick loads the
     * record into the message. The list closes by itself after the record age setting.
     */
    suspend fun displayMonitorData(callback: (String?) -> Unit) {
        // Views are inflated on Main whatever dispatcher the caller uses.
        val binding = withContext(Dispatchers.Main) { inflateMonitorDataBinding(layoutInflater) }
        // Seconds until auto-close: a setting of 30,000 ms gives 30. It is held in a LongRef so
        // the click listener shares and can change the same counter.
        val autoClose = Ref.LongRef().apply { element = appSettings.lifenetSettings.maxRecordPollingDuration / 1000 }
        val dialog = withContext(Dispatchers.Main) {
            // The dialog is tracked and shown before the request, so it is on screen while records
            // load.
            buildMonitorDataDialog(this, binding, autoClose).also { track(it).show() }
        }
        // Record age goes from milliseconds to seconds, so 600,000 becomes 600.
        val response = lifenetRepository.getPatientRecordInfos(GetPatientRecordInfos(
            maxRecordAgeInSeconds = appSettings.lifenetSettings.maxRecordAge / 1000,
            maxRecordCount = appSettings.lifenetSettings.maxRecordCount
        ))
        // A response that is not a Resource, or data that is not a list, gives null and is shown
        // as no records.
        val records = (response as? Resource<*>)?.data as? List<*>
        withContext(Dispatchers.Main) {
            // The empty state shows when nothing came back.
            if (records.isNullOrEmpty()) {
                hideMonitorDataContent(binding)
                showMonitorDataRecords(binding, View.VISIBLE, null)
            } else {
                // Each item is cast to LifenetRecord; the adapter displays each record's string
                // form.
                val adapter = ArrayAdapter(this@MainActivity, R.layout.view_simple_list_item_1,
                    records.map { it as LifenetRecord })
                showMonitorDataRecords(binding, View.GONE, adapter)
                // The listener gets the shared counter, this coroutine scope, the callback and the
                // dialog.
                binding.listView.onItemClickListener =
                    MonitorRecordClickListener(autoClose, this, this@MainActivity, { callback(it as String?) }, dialog)
            }
        }
        // One tick per second while the counter is positive; a setting under 1000 ms gives 0, so
        // the loop is skipped and the dialog closes right after loading.
        while (autoClose.element > 0) {
            delay(1000)
            autoClose.element--
        }
        // Dismisses only at exactly 0; a counter that has gone negative through the shared
        // reference ends the loop without this dismissal.
        if (autoClose.element == 0L) withContext(Dispatchers.Main) { dialog.dismiss() }
    }

    fun getMonitorData(callback: (String?) -> Unit) {
        // Starts on the main dispatcher under the activity's job; the top-level function receives
        // this activity.
        launch { getMonitorData(this@MainActivity, callback) }
    }

    suspend fun getPatientRecord(record: LifenetRecord, callback: ((String) -> Unit)?) {
        // The record fetch runs on IO; the callback may be null.
        withContext(Dispatchers.IO) { getPatientRecord(this@MainActivity, record, callback) }
    }

    // endregion

    // region Attachments

    override fun openAttachmentSource(source: String, atFirst: Boolean, atLast: Boolean) {
        // The source is passed as the template guid, atFirst as the long-press flag and atLast as
        // the attachment-screen flag.
        openForm(source, atFirst, atLast)
    }

    /**
     * Opens the form viewer; a saved form becomes an attachment. A template that is not stored yet
     * is downloaded first.
     */
    override fun openForm(formTemplateGuid: String?, isLongPress: Boolean, isAttachmentFragment: Boolean) {
        // A new viewer is made on each call; it is editable and reads its options from these keys.
        val fragment = FormViewerFragment()
        fragment.arguments = Bundle().apply {
            putBoolean("IsLongPress", isLongPress)
            putBoolean("IsAttachmentFragment", isAttachmentFragment)
            putBoolean("ReadOnly", false)
            // Without a guid the key is left out rather than stored as null.
            if (formTemplateGuid != null) putString("FormTemplateGuid", formTemplateGuid)
        }
        fragment.saveListener = object : FormViewerFragment.OnSaveListener {
            override fun onSaved(filePath: String) {
                // A saved form becomes an attachment of kind 9; its file is deleted after
                // encryption, and the flag for the attachment screen is passed on as isPhotoText.
                saveAttachmentFile(filePath, 9, true, isAttachmentFragment)
            }
        }
        // Allows state loss, so the viewer still opens when this runs after the state was saved.
        commitFragment(fragment, true, true)
    }

    /**
     * Opens a stored attachment: a form in the form viewer, anything else in an app that views it.
     */
    fun previewAttachment(encryptedFilePath: String, decryptedFilePath: String) {
        val file = File(decryptedFilePath)
        // The extension is compared ignoring case, so "form.GDF" also opens in the viewer.
        if (file.extension.equals("gdf", true)) {
            val fragment = FormViewerFragment()
            fragment.arguments = Bundle().apply {
                putString("FORM_PATH", decryptedFilePath)
                putString("ORIGINAL_FILE_NAME", file.name)
                putBoolean("ReadOnly", true)
                // Read-only viewer; the listener keeps the encrypted path for any save.
                putBoolean("IsAttachmentFragment", true)
            }
            fragment.saveListener = AttachmentSaveListener(this, encryptedFilePath)
            commitFragment(fragment, true, true)
            return
        }
        // The type comes from the lowercased extension; an unknown extension gives a null type.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        try {
            // The authority must match the FileProvider declared for the app, and the file must
            // lie in one of its configured paths.
            val uri = FileProvider.getUriForFile(this, "com.garvira.android.app.eNetMessenger.fileProvider", file)
            // The read grant lets the viewing app open the content URI; the result returns through
            // previewLauncher, kind 8.
            previewLauncher.launch(Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "No activity found to open this attachment.", Toast.LENGTH_LONG).show()
        }
    }

    fun handlePreviewResult(data: Intent?) {
        // The viewer's result may name a file path to open again.
        val filePath = data?.extras?.getString("FilePath")
        // Previewing is over: the decrypted copies are removed.
        if (data?.extras == null || data.extras?.getBoolean("WasFileOpened") == true || filePath.isNullOrEmpty()) {
            deleteDirectory(decryptDirectory, false)
        } else {
            // The same path is used as both the encrypted and the decrypted path.
            previewAttachment(filePath, filePath)
        }
    }

    /**
     * A capture came back: kind 2 a picture, 7 a video clip.
     */
    fun handleCaptureResult(kind: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, such as a cancel, only restores the attachment screen.
        if (resultCode == Activity.RESULT_OK) {
            // The photo screen returns its file's path as an extra, the video screen as the data.
            val uri = data?.data
            // A content URI is copied to a file; a null or file scheme uses the path as is, and a
            // failed copy yields null, which saveAttachmentFile reports.
            val path = data?.getStringExtra(IntentExtras.extraCameraCapturedPhotoData)
                ?: uri?.let { if (it.scheme == null || it.scheme == "file") it.path else copyUriToFile(contentResolver, it)?.absolutePath }
            // The captured file is temporary, so it is deleted after it is encrypted or when it is
            // too large.
            saveAttachmentFile(path, kind, true, false)
        } else {
            restoreAttachmentState(false)
        }
    }

    /**
     * Checks and stores a captured or chosen file as an attachment of the draft. The kind is the
     * source: 2 picture, 3 album, 4 audio, 7 video, 8 device file, 9 form, 10 monitor report.
     */
    fun saveAttachmentFile(path: String?, kind: Int, deleteFile: Boolean, isPhotoText: Boolean) {
        // A null path shows the error for this kind with the last flag true.
        if (path == null) {
            showAttachmentErrorDialog(this, true, kind, true)
            return
        }
        val file = File(path)
        when {
            // The checks go in order: existence, file type, then size, and the first that fails
            // shows its error.
            !file.exists() -> showAttachmentErrorDialog(this, true, kind, false)
            // A disallowed type shows error kind 11 whatever the source kind.
            !isFileTypeAllowed(file) -> showAttachmentErrorDialog(this, false, 11, false)
            file.length() >= MAX_FILE_SIZE -> {
                // The file is deleted only when the caller owns it.
                if (deleteFile) file.delete()
                showAttachmentErrorDialog(this, false, kind, false)
            }
            else -> launchAttachmentTask {
                // The source kind is mapped to the stored attachment type before encrypting.
                val attachment = GdUtils.createEncryptedAttachment(attachmentType(kind), path, false)
                // The plain file is deleted after the encrypted copy is made.
                if (deleteFile) File(path).delete()
                // Draft and screen updates happen on Main.
                withContext(Dispatchers.Main) {
                    onAttachmentSelected(attachment)
                    restoreAttachmentState(isPhotoText)
                }
            }
        }
    }

    /** The attachment type stored with the encrypted file. */
    private fun attachmentType(kind: Int): Int = when (kind) {
        // Source kinds map to stored types, for example album 3 becomes 10 and video 7 becomes 2;
        // kind 10 and any unknown kind fall to 7.
        2 -> 1
        3 -> 10
        4 -> 3
        7 -> 2
        8 -> 11
        9 -> 8
        else -> 7
    }

    private fun isFileTypeAllowed(file: File): Boolean {
        // A list of extensions separated by "|".
        val types = appSettings.fileTypes
        // A blank setting allows any file. Matching ignores case, so "pdf|jpg" accepts "a.PDF"; a
        // file without an extension has "" and matches only an empty entry, as in "pdf||jpg".
        return types.isBlank() || types.split("|").any { it.equals(file.extension, true) }
    }

    /**
     * After an attachment step: refresh the attachment screen, or go on with the quick message
     * when it is not showing.
     */
    fun restoreAttachmentState(skipAddedCheck: Boolean) {
        // Progress is hidden at once; the refresh waits for a later turn of the main loop.
        hideProgress()
        // The runnable receives the flag and this activity.
        Handler(Looper.getMainLooper()).post(FragmentRefreshRunnable(skipAddedCheck, this))
    }

    override fun onAttachmentSelected(attachmentItem: Attachment) {
        // Appends to the stored list, or to a new one when none is stored, and keeps the result in
        // the draft's field.
        draftMsg.attachments = (draftMsg.loadAttachments() ?: mutableListOf()).apply { add(attachmentItem) }
        // Stores the updated list back in the draft.
        draftMsg.setAttachments(draftMsg.attachments)
        notifyAttachmentChanged()
    }

    override fun removeAttachment(id: String) {
        // With no stored list there is nothing to remove and no file is deleted.
        val attachments = draftMsg.loadAttachments() ?: return
        // The id is matched against each attachment's path, and every match is removed.
        attachments.removeAll { it.path == id }
        draftMsg.setAttachments(attachments)
        // The id is also used as the file path to delete.
        File(id).delete()
        notifyAttachmentChanged()
    }

    override fun clearAttachments() {
        draftMsg.clearAttachments()
        notifyAttachmentChanged()
    }

    override fun notifyAttachmentChanged() {
        // A registered fragment that is no longer added is skipped.
        attachmentFragment?.takeIf { it.isAdded }?.refreshView()
    }

    override fun refreshAttachments() {
        // Reloads rather than only redrawing.
        attachmentFragment?.takeIf { it.isAdded }?.loadAttachments()
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Returns the Job so callers can wait for or cancel it; it runs on IO under the activity's
     * job.
     */
    override fun launchAttachmentTask(task: suspend () -> Unit): Job = launch(Dispatchers.IO) {
        // Any failure is caught and logged, then progress is hidden on Main.
        runCatching { task() }.onFailure {
            logErrorWithDefaults(MainActivity::class.java, "Attachment task failed", it)
            withContext(Dispatchers.Main) { hideProgress() }
        }
    }

    override fun closeAttachmentMenu() {
        // Hides the reveal panel when it exists.
        findViewById<View>(R.id.attachmentsRevealView)?.visibility = View.GONE
    }

    override fun takePicture() {
        // The capture results return through the launchers registered above, with kinds 0, 1 and
        // 5.
        pictureLauncher.launch(Intent(this, CameraXPictureCaptureActivity::class.java))
    }

    override fun recordAudio() {
        audioLauncher.launch(Intent(this, AudioRecordingActivity::class.java))
    }

    override fun recordVideo() {
        videoLauncher.launch(Intent(this, CameraXVideoCaptureActivity::class.java))
    }

    override fun openGallery() {
        // Picks an image from external media storage; the result goes to albumLauncher, kind 2.
        albumLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
    }

    override fun pickFile() {
        // Any type is allowed, limited to openable documents; the result goes to fileLauncher,
        // kind 7.
        fileLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE))
    }

    fun scanDriversLicense() {
        // The scanner is asked for PDF417 codes holding driver's license data; the result goes to
        // barcodeLauncher, kind 6.
        barcodeLauncher.launch(Intent(this, BarcodeScannerActivity::class.java)
            .putStringArrayListExtra("formats", arrayListOf("Pdf417"))
            .putStringArrayListExtra("valueTypes", arrayListOf("DriversLicense")))
    }

    override fun requestStoragePermission() {
        // No permission is requested; the picker opens directly.
        pickFile()
    }

    // endregion

    // region Location and permissions

    override fun getLatitude(): String = mainApplication.gpsTracker?.latitude?.toString() ?: ""

    /**
     * Empty when no tracker exists.
     */
    override fun getLongitude(): String = mainApplication.gpsTracker?.longitude?.toString() ?: ""

    override fun stopGpsUpdates() {
        // Stops the shared tracker; startGpsTracker can restart it.
        mainApplication.gpsTracker?.stopUpdates()
    }

    override fun getLocationStatus(logEvent: Boolean): String {
        val tracker = mainApplication.gpsTracker
        // Unless logging, nothing is added while attaching coordinates is off.
        if (!logEvent && !appSettings.createMessageDefaultSettings.attachGpsCoordinates) return ""
        // Without a tracker or the permission the result is empty.
        if (tracker == null || !hasLocationPermission()) return ""
        // For example latitude 12.5 and longitude -3.25 give "\n\n12.5,-3.25".
        return "\n\n" + tracker.latitude + "," + tracker.longitude
    }

    override fun requestGpsLocation(
        showErrors: Boolean,
        skipAnimations: Boolean,
        onGranted: () -> Unit,
        onDenied: (() -> Unit)?
    ) {
        // Stored so the permission completion below can reach them.
        onGpsGranted = onGranted
        onGpsDenied = onDenied
        // With the permission held, tracking starts and onGranted runs at once, with no dialog.
        if (hasLocationPermission()) {
            startGpsTracker()
            onGranted()
        } else {
            // Only foreground location is requested here.
            requestLocationPermission(false) {
                // The permission is checked again after the user's answer.
                if (hasLocationPermission()) {
                    startGpsTracker()
                    onGpsGranted?.invoke()
                } else if (showErrors) {
                    // PermissionActions kind 7 runs before the denied callback.
                    PermissionActions(this, 7).invoke()
                    onGpsDenied?.invoke()
                } else {
                    onGpsDenied?.invoke()
                }
            }
        }
    }

    /** Makes the shared tracker, or restarts it: compose and a case's first estimate stop its updates. */
    private fun startGpsTracker() {
        // One tracker lives on the application and is shared by every screen.
        val tracker = mainApplication.gpsTracker
        if (tracker == null) {
            // A new tracker starts with these flags; an existing one is restarted with
            // start(true).
            mainApplication.gpsTracker = GpsTracker(applicationContext, true, false)
        } else {
            tracker.start(true)
        }
    }

    /** Offers the location settings when location is off. */
    override fun showGpsDialog() {
        // Returns without a dialog when location is on.
        if (isGpsEnabled(false)) return
        track(
            AlertDialog.Builder(this)
                .setTitle(R.string.location_tracking_is_disabled)
                .setPositiveButton(R.string.go_to_settings) { _, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        )
    }

    /** True when location services are on; when off, the settings dialog is due. */
    override fun isGpsEnabled(requestActiveLocation: Boolean): Boolean {
        // No location service gives false.
        val manager = getSystemService(LOCATION_SERVICE) as? android.location.LocationManager ?: return false
        // Either the GPS or the network provider being on counts as enabled.
        return manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Asks for the location permission (with background access when asked), showing the
     * disclaimer first; [onComplete] runs once the user has answered.
     */
    fun requestLocationPermission(requestBackgroundPermission: Boolean, onComplete: () -> Unit) {
        // With access already held, onComplete runs at once and no dialog shows.
        if (hasLocationAccess(requestBackgroundPermission)) {
            onComplete()
            return
        }
        // Kept for onRequestPermissionsResult, which runs and clears it.
        pendingLocationCallback = onComplete
        // The disclaimer is shown only for background requests and only when the setting asks for
        // it; it cannot be cancelled, so the user must press OK.
        if (requestBackgroundPermission && appSettings.securitySettings.displayDisclaimerLocationDialog) {
            track(
                AlertDialog.Builder(this)
                    .setTitle(R.string.background_location_dialog_title)
                    .setMessage(R.string.background_location_disclaimer)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { _, _ -> MainActivityAction2(this, onComplete, 0).invoke() }
                    .show()
            )
            // The permission dialog below is not shown in this case.
            return
        }
        // When a rationale is due, the button reads go to settings instead of allow.
        val canRequest = !shouldShowLocationRationale()
        // Cannot be cancelled, so the user has to allow or deny.
        track(
            AlertDialog.Builder(this)
                .setTitle(R.string.location_permission_title)
                .setMessage(R.string.background_location_access_message)
                .setCancelable(false)
                .setPositiveButton(if (canRequest) R.string.allow else R.string.go_to_settings) { _, _ ->
                    if (requestBackgroundPermission) PermissionActions(this, 4).invoke()
                    else PermissionActions(this, 6).invoke()
                }
                .setNegativeButton(R.string.deny) { _, _ ->
                    MainActivityAction2(this, pendingLocationCallback, 1).invoke()
                    // Cleared so a later permission result does not run the denied request's
                    // callback.
                    pendingLocationCallback = null
                }
                .show()
        )
    }

    private fun checkNotificationPermission() {
        // Skipped when notifications are allowed or when the dialog setting is off.
        if (hasNotificationPermission() || !appSettings.securitySettings.notificationEnabledDialog) return
        // Allow runs PermissionActions kind 3 and deny kind 2.
        track(
            AlertDialog.Builder(this)
                .setTitle(R.string.notification_permission_title)
                .setMessage(R.string.notification_permission_disclaimer_message)
                .setCancelable(false)
                .setPositiveButton(R.string.allow) { _, _ -> PermissionActions(this, 3).invoke() }
                .setNegativeButton(R.string.deny) { _, _ -> PermissionActions(this, 2).invoke() }
                .show()
        )
    }

    fun openAppSettings() {
        // The package URI opens this app's own details screen in the system settings.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every entry must be granted; an empty result, as from a cancelled request, counts as
        // denied.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            // 6 asks for foreground location, 7 for background location.
            REQUEST_FOREGROUND_LOCATION, REQUEST_LOCATION -> {
                // The pending callback runs whether or not access was granted, then is cleared, so
                // it runs once.
                if (!granted) PermissionActions(this, 0).invoke()
                pendingLocationCallback?.invoke()
                pendingLocationCallback = null
            }
            // A denial of notifications is only logged.
            REQUEST_NOTIFICATIONS -> if (!granted) {
                logInfo(MainActivity::class.java, "Notification permission denied.", null)
            }
        }
    }

    // endregion

    // region App update

    private fun checkForAppUpdate(showToast: Boolean) {
        // runCatching keeps a failing update service from affecting the screen.
        runCatching {
            appUpdateManager.registerListener(installStateListener)
            // On success UpdateInfoHandler receives the info and whether to show a toast.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { UpdateInfoHandler(this, showToast).invoke(it) }
        }
    }

    fun startUpdateFlow(info: AppUpdateInfo, updateType: Int) {
        // Default options of the given update type; the flow's completion goes to a
        // MainNavigationListener.
        appUpdateManager.startUpdateFlow(info, this, AppUpdateOptions.defaultOptions(updateType))
            .addOnCompleteListener(MainNavigationListener(this))
    }

    fun showUpdateDownloadedSnackBar() {
        // Stays until acted on; the restart action is ActivityClickListener kind 5.
        Snackbar.make(binding.contentLayout, R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.restart, ActivityClickListener(this, 5))
            .show()
    }

    override fun onUpdateChecked(updateInProgress: Boolean) {
        // Runs the check with toasts only when no update is in progress.
        if (!updateInProgress) checkForAppUpdate(true)
    }

    // endregion
}

/**
 * A picture chosen from the album is copied out of the gallery and stored as an attachment.
 */
internal suspend fun albumResult(resultCode: Int, data: Intent?, activity: MainActivity) {
    // Anything but RESULT_OK only restores the attachment state.
    if (resultCode == Activity.RESULT_OK) {
        val uri = data?.data
        // The copy runs on IO; no URI or a failed copy gives a null path.
        val path = uri?.let { withContext(Dispatchers.IO) { copyUriToFile(activity.contentResolver, it)?.absolutePath } }
        if (path == null) {
            // A null path is logged here, and saveAttachmentFile then shows the error dialog.
            logErrorWithDefaults(MainActivity::class.java, "ACTIVITY_RESULT_ALBUM: Selected uri is empty")
        }
        // Stored as album kind 3 without deleting the copied file.
        activity.saveAttachmentFile(path, 3, false, false)
    } else {
        activity.restoreAttachmentState(false)
    }
}
