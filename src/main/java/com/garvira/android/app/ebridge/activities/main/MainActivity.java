/*
 * Hosts the app's main screen: a drawer, a bottom navigation bar and one fragment holder, and it
 * routes incoming messages, cases, attachments, GPS, Bluetooth and live-streaming calls into that
 * holder. Startup runs from onCreate through postSetup and onResume. Each pass checks the stored
 * app-lock state and signs the user out to LoginActivity when it is set. Fragments report
 * themselves through setSelectedFragment and its sibling setters, and onBackStackChanged then
 * restyles the toolbar from the current fragment's tag. Attachments start as camera, audio,
 * gallery, file-picker or form output, come back through onActivityResult or callbacks, and meet
 * in saveAttachment, which checks extension and size, encrypts the file and hands the result to
 * mainPresenter. Off-thread work (file-type fetch, drawer name polling, new-message lookup, form
 * download) always returns to the UI through runOnUiThread.
 */
package com.garvira.android.app.ebridge.activities.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.c;
import androidx.appcompat.app.e;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.f;
import androidx.fragment.app.j;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.AudioRecordingActivity;
import com.garvira.android.app.ebridge.activities.PhotoViewerActivity;
import com.garvira.android.app.ebridge.activities.VideoPlaybackActivity;
import com.garvira.android.app.ebridge.activities.login.LoginActivity;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.base.AttachmentBaseFragment;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.base.BottomNavigationBaseFragment;
import com.garvira.android.app.ebridge.base.DrawerItemBaseFragment;
import com.garvira.android.app.ebridge.custom.snackBarManager.FluentSnackBar;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.database.entity.ActionButton;
import com.garvira.android.app.ebridge.database.entity.Destination;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.database.entity.FormTemplate;
import com.garvira.android.app.ebridge.features.form.fragment.FormViewerFragment;
import com.garvira.android.app.ebridge.features.livestreaming.activity.LiveStreamingActivity;
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;
import com.garvira.android.app.ebridge.features.livestreaming.utils.Session;
import com.garvira.android.app.ebridge.features.livestreaming.videoContacts.VideoContactsFragment;
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseFragment;
import com.garvira.android.app.ebridge.fragments.about.AboutFragment;
import com.garvira.android.app.ebridge.fragments.createMessage.CreateMessageFragment;
import com.garvira.android.app.ebridge.fragments.home.HomeFragment;
import com.garvira.android.app.ebridge.fragments.messageHome.MessageHomeFragment;
import com.garvira.android.app.ebridge.fragments.settings.SettingsFragment;
import com.garvira.android.app.ebridge.fragments.swipeReadMessage.SwipeReadMessageFragment;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.CleanupApp;
import com.garvira.android.app.ebridge.helpers.CrashHandler;
import com.garvira.android.app.ebridge.helpers.Destinations;
import com.garvira.android.app.ebridge.helpers.DrawableHelper;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.helpers.InternetStateChangeReceiver;
import com.garvira.android.app.ebridge.helpers.Utils;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;
import com.garvira.android.app.ebridge.models.encryption.Crypto;
import com.garvira.android.app.ebridge.models.form.FormTemplatesTable;
import com.garvira.android.app.ebridge.peripherals.bluetooth.BluetoothFtpService;
import com.garvira.android.app.ebridge.peripherals.bluetooth.BluetoothHelper;
import com.garvira.android.app.ebridge.peripherals.camera.Camera;
import com.garvira.android.app.ebridge.peripherals.gps.GpsTracker;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import dagger.android.support.DaggerAppCompatActivity;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides the MainMvp view methods, most of which forward to mainPresenter or mainApplication, the
 * class answers drawer item clicks in onNavigationItemSelected and back-stack changes in
 * onBackStackChanged.
 */
public class MainActivity extends DaggerAppCompatActivity implements
	                                                     f.b,
	                                                     MainMvp.MainView,
	                                                     NavigationView.a_2 {

	/**
	 * Registered in registerReceivers for connectivity changes, plus device-idle changes from API
	 * 23, and unregistered in onDestroy.
	 */
	@Inject
	InternetStateChangeReceiver mConnReceiver;
	@Inject
	EbridgeSoap ebridgeSoap;
	@Inject
	public SignOnManager signOnManager;
	@Inject
	UserManager userManager;
	@Inject
	AppSettings appSettings;
	@Inject
	FluentSnackBar fluentSnackbar;
	/**
	 * Besides the settings read through SharedPreferencesHelper, this carries hand-off keys
	 * written just before a fragment is added: CreateMessage ("new", "reply" or "forward"),
	 * CreateMessage_LocalDatabaseId and OpenMessageLocalDatabaseId.
	 */
	@Inject
	public SharedPreferences preferences;
	@Inject
	public RequestPermissions requestPermissions;
	@Inject
	DrawableHelper drawableHelper;
	@Inject
	public DataManager dataManager;
	/**
	 * Registered on every resume unless getRegistered() already reports it, and unregistered only
	 * when the activity is finishing.
	 */
	@Inject
	CallManager callManager;
	/**
	 * Owns the action-button state and the draft; getActionButton, screen navigation,
	 * clearActionButton and saveAttachment(ENET_ATTACHMENT) all delegate here.
	 */
	@Inject
	MainPresenter mainPresenter;
	/**
	 * setupActionBar treats the toolbar's child at index 1 as the title TextView and index 2 as
	 * the logo view, so the toolbar layout must keep that child order.
	 */
	@BindView(R.id.main_toolbar)
	public Toolbar toolbar;
	@BindView(R.id.transparent_alert_section)
	LinearLayout alertLayout;
	@BindView(R.id.drawer_layout)
	DrawerLayout drawer;
	@BindView(R.id.fab)
	public FloatingActionButton floatingActionButton;
	@BindView(R.id.bottom_main_navigation)
	BottomNavigationView bottomNavigationView;
	@BindView(R.id.pager_bottom_main_navigation)
	ViewPager viewPagerBottomNavigation;
	/**
	 * Card holding the attachment choices; the View-taking handlers ask the selected
	 * AttachmentBaseFragment to animate it before starting the chosen capture.
	 */
	@BindView(R.id.card_view_attachment)
	public CardView attachmentRevealView;
	@BindView(R.id.text_view_take_picture)
	TextView textViewTakePicture;
	@BindView(R.id.text_view_record_audio)
	TextView textViewRecordAudio;
	@BindView(R.id.text_view_record_video)
	TextView textViewRecordVideo;
	@BindView(R.id.text_view_select_photo_gallery)
	TextView textViewSelectPhotoFromGallery;
	@BindView(R.id.text_view_select_file)
	TextView textViewSelectFile;
	@BindView(R.id.text_view_form_templates)
	TextView textViewForm;
	/**
	 * Replaced by a new instance on every resetToolbar, so code must not keep its own reference to
	 * it.
	 */
	private androidx.appcompat.app.a_2 actionBarDrawerToggle;
	MainActivityBroadcastReceiver receiver;
	/**
	 * Set by fragments through setSelectedFragment. onBackPressed and changeToolBarColor
	 * dereference it without a null check, so a fragment must have reported itself before either
	 * runs.
	 */
	private BaseFragment selectedFragment;
	private BottomNavigationBaseFragment selectedBottomNavigationFragment;
	/**
	 * Set through setSelectedAttachmentFragment; while it is null, files picked in
	 * selectFileFromDevice are not saved.
	 */
	private AttachmentBaseFragment attachmentBaseFragment;
	private static final String FILE_TYPES = "FILE_TYPES";
	/**
	 * Volatile because the get-file-type-list thread writes it and the UI thread reads it. It is a
	 * pipe-separated list: selectFileFromDevice splits it into picker extensions and
	 * saveAttachment passes it to isFileExtensionValid. It survives recreation under FILE_TYPES.
	 */
	private volatile String fileTypeListRegex;
	private Menu drawerMenu;
	private FluentSnackBar.Builder fluentSnackBarBuilder;
	public MainApplication mainApplication;
	/**
	 * Tag of selectedFragment at the last back-stack change; it stays "" until the first change,
	 * which resetToolbar compares against "MESSAGE_LOG".
	 */
	private String currentFragment = "";
	/**
	 * Set in onCreate when the restored fragment manager already has back-stack entries;
	 * openActivityBasedOnConfig then keeps the restored screens instead of pushing HomeFragment,
	 * and onResume skips the sign-on broadcast.
	 */
	private boolean isFragmentInBackStack = false;
	/**
	 * At most one incoming-message alert exists; launchIncomingMsgAlertDlg dismisses the previous
	 * one before storing the next.
	 */
	private c newMessageAlertDialog = null;
	/**
	 * Request codes 1 to 9 are distinct so onActivityResult can switch on them. FILE_CAPTURE,
	 * FORM_CAPTURE and INVALID_FILE_EXTENSION never reach startActivityForResult here; they only
	 * pick the attachment type code in saveAttachment or the message in showAttachmentErrorDialog.
	 */
	private static final int ACTIVITY_RESULT_EXIT_APP = 1;
	public static final int ACTIVITY_RESULT_ATTACHMENT = 5;
	private static final int ACTIVITY_RESULT_PICTURE = 2;
	private static final int ACTIVITY_RESULT_ALBUM = 3;
	private static final int ACTIVITY_RESULT_AUDIO = 4;
	private static final int ACTIVITY_RESULT_VIDEO = 6;
	private static final int ACTIVITY_RESULT_FILE_CAPTURE = 7;
	private static final int ACTIVITY_RESULT_FORM_CAPTURE = 8;
	private static final int ACTIVITY_RESULT_INVALID_FILE_EXTENSION = 9;
	/**
	 * Static, so every instance shares them; each capture method reads its flag right after
	 * calling the matching requestPermissions method and returns early while it is still false.
	 */
	static boolean hasPermissionToRecordAudio = false;
	static boolean hasPermissionToTakePicture = false;
	static boolean hasPermissionToRecordVideo = false;
	public static boolean hasPermissionToAccessStorage = false;
	/**
	 * Set from the EXIT extra in lockoutResult; once true, signOut no longer acts, so the exit
	 * path is not redirected to the login screen.
	 */
	private boolean exitActivity = false;
	private Logger gdLog = LoggerFactory.getLogger(getClass());
	public View toolbarLogo;
	private TextView toolbarTitle;
	private BluetoothHelper bluetoothHelper;

	/**
	 * Compared with attachmentBaseFragment.getTotalMessageSize() in the file picker callback;
	 * files are saved while that total is at most 15, and the first check above 15 stops the loop.
	 */
	public static final int MAX_MESSAGE_SIZE = 15;
	/**
	 * Compared with File.length(), so it is a byte limit; a file of exactly 8,000,000 bytes
	 * already fails and is deleted.
	 */
	private static final int MAX_FILE_SIZE = 8000000;
	/**
	 * Built at most once by launchRetrySendingFailedMsgDialog, and reset to null only by
	 * dismissRetrySendingFailedMessageDialog, which lets the dialog appear again.
	 */
	private c retrySendingFailedMessageDialog = null;
	/**
	 * True for 2000 ms after the first unhandled back press; a second press inside that window
	 * finishes the activity.
	 */
	private boolean isWarnedToClose = false;
	/**
	 * Lazily created so a recreated instance installs its own handler once on the UI thread.
	 */
	private CrashHandler crashHandler = null;

	/**
	 * Order matters: the dependency call and the secure flag come before super.onCreate, the saved
	 * file-type list is restored before the background fetch can overwrite it, and
	 * initialViewSetup must run before the later setup methods because they read the bound views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		dagger.android.a_2.y(this);
		setSecureFlag();
		e.K();
		super.onCreate(savedInstanceState);
		// Restoring first means a recreated activity still has the old list while getFileTypeList
		// fetches a new one.
		if (savedInstanceState != null) {
			fileTypeListRegex = savedInstanceState.getString(FILE_TYPES);
		}
		// The same check runs again on every onResume, but only when the security settings enable
		// it.
		if (appSettings.getSecuritySettings().getCheckPlayService()) {
			com.google.android.gms.common.c googleApi = com.google.android.gms.common.c.pF();
			googleApi.u(this);
		}
		// Read before any fragment is pushed, so only back-stack entries restored from a previous
		// instance count.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) isFragmentInBackStack = true;
		requestPermissions.getPermissionToReadAndWriteStorage();
		// If storage access is not granted yet, storagePermissionGranted later makes this same
		// fragment-manager call and opens the start screen, so either path reaches it once access
		// exists.
		if (hasPermissionToAccessStorage) {
			getSupportFragmentManager().a(this);
		}
		initialViewSetup();
		getFileTypeList();
		getDisplayNameForDrawer();
		setupAttachmentRevealView();
		setupCrashHandler();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString(FILE_TYPES, fileTypeListRegex);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Installs the handler only on the calling thread, the UI thread from onCreate, and only once
	 * per activity instance.
	 */
	private void setupCrashHandler() {
		if (crashHandler == null) {
			crashHandler = new CrashHandler(this);
			Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
		}
	}

	/**
	 * The preference is read on a background thread, and FLAG_SECURE is applied through
	 * runOnUiThread because window flags must be set on the UI thread; the flag can therefore land
	 * shortly after the layout is shown.
	 */
	private void setSecureFlag() {
		new Thread(() -> {
			if (SharedPreferencesHelper.getSecureFlagStatus(PreferenceManager.getDefaultSharedPreferences(MainActivity.this))) {
				runOnUiThread(
					() -> getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE));
			}
		}).start();
	}

	private void initialViewSetup() {
		setContentView(R.layout.drawer_main_activity);
		ButterKnife.l(this);
		setupActionBar();
		setupBottomNavigationView();
		// Tapping the alert banner opens settings, where the message alert preference checked by
		// displayNotificationAlert can be changed.
		alertLayout.setOnClickListener(view -> addFragment(new SettingsFragment(), true));
		setupDrawerNavigation();
		if (hasPermissionToAccessStorage) {
			openActivityBasedOnConfig();
		}
	}

	/**
	 * The title is stretched to full width, left-aligned, 20sp, with a 12dp start padding
	 * converted to pixels by GdUtils.dpToPx; onBackStackChanged sets this padding to 0 and
	 * resetToolbar restores the 12dp.
	 */
	private void setupActionBar() {
		setSupportActionBar(toolbar);
		toolbar.setLogo(R.drawable.gd_logo);
		toolbarTitle = (TextView) toolbar.getChildAt(1);
		toolbarLogo = toolbar.getChildAt(2);
		Toolbar.LayoutParams titleParams = (Toolbar.LayoutParams) toolbarTitle.getLayoutParams();
		titleParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		titleParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		titleParams.gravity = Gravity.START;
		titleParams.leftMargin = 0;
		toolbarTitle.setLayoutParams(titleParams);
		toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		toolbarTitle.setPadding(GdUtils.dpToPx(12, getResources()), 0, 0, 0);
	}

	/**
	 * When messenger is disabled only the messenger item is hidden; the video item is hidden only
	 * when messenger is enabled and live streaming is disabled. The icons for settings, about and
	 * sign out are vector drawables built through GdUtils.
	 */
	private void setupDrawerNavigation() {
		actionBarDrawerToggle = new androidx.appcompat.app.a_2(this, drawer, toolbar);
		drawer.a(actionBarDrawerToggle);
		actionBarDrawerToggle.v();
		NavigationView navigationView = findViewById(R.id.nav_view);
		if (navigationView != null) {
			navigationView.setNavigationItemSelectedListener(this);
			drawerMenu = navigationView.getMenu();
			drawerMenu.findItem(R.id.navigation_settings)
			          .setIcon(GdUtils.generateVectorIcon(R.drawable.vector_ic_settings, getResources()));
			drawerMenu.findItem(R.id.navigation_about)
			          .setIcon(GdUtils.generateVectorIcon(R.drawable.vector_ic_info, getResources()));
			drawerMenu.findItem(R.id.navigation_sign_out)
			          .setIcon(GdUtils.generateVectorIcon(R.drawable.vector_ic_logout, getResources()));
			if (!preferences.getBoolean("EnableMessenger", true)) {
				drawerMenu.findItem(R.id.navigation_messenger).setVisible(false);
			} else if (!appSettings.getLiveStreaming().getEnabled()) {
				drawerMenu.findItem(R.id.navigation_video).setVisible(false);
			}
		}
	}

	/**
	 * Menu positions are fixed: index 0 is home, 1 video and 2 messages. The listener returns
	 * false and sets the checked item itself, and it skips rebuilding when the same fragment type
	 * is already selected.
	 */
	private void setupBottomNavigationView() {
		bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
			switch (item.getItemId()) {
				case R.id.menu_home:
					if (!(selectedBottomNavigationFragment instanceof HomeFragment)) {
						showBottomNavigationFragment(new HomeFragment());
						hideFloatingActionButton();
					}
					bottomNavigationView.getMenu()
					                    .getItem(0)
					                    .setChecked(true);
					break;
				case R.id.menu_message:
					if (!(selectedBottomNavigationFragment instanceof MessageHomeFragment)) {
						showBottomNavigationFragment(new MessageHomeFragment());
					}
					bottomNavigationView.getMenu()
					                    .getItem(2)
					                    .setChecked(true);
					break;
				case R.id.menu_video:
					if (!(selectedBottomNavigationFragment instanceof VideoContactsFragment)) {
						showBottomNavigationFragment(new VideoContactsFragment());
						hideFloatingActionButton();
					}
					bottomNavigationView.getMenu()
					                    .getItem(1)
					                    .setChecked(true);
					break;
			}
			// Returning false here means the checked state comes only from the setChecked calls
			// above.
			return false;
		});
		removeBottomNavigationLabels(bottomNavigationView);
	}

	// make all bottomNavigationItem without labels and big icons
	private void removeBottomNavigationLabels(@NonNull BottomNavigationView bottomNavigationView) {
		ViewGroup bottomNavigationMenuView = null;
		for (int i = 0; i < bottomNavigationView.getChildCount(); i++) {
			if (bottomNavigationView.getChildAt(i) instanceof ViewGroup) bottomNavigationMenuView =
					(ViewGroup) bottomNavigationView.getChildAt(i);
		}
		if (bottomNavigationMenuView == null) return;

		for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
			if (bottomNavigationMenuView.getChildAt(i) instanceof ViewGroup) {
				hideLabelsAndExpandImageViewForBottomNavigation((ViewGroup) bottomNavigationMenuView.getChildAt(i));
			}
		}
	}

	// set width and height for imageView inside bottomNavigation
	private void hideLabelsAndExpandImageViewForBottomNavigation(@NonNull ViewGroup bottomNavigationItemView) {
		// Every ViewGroup child of an item is hidden, and every ImageView child is stretched to
		// fill and centred. The ImageView's layout params are cast to FrameLayout.LayoutParams, so
		// a different parent layout type would throw ClassCastException.
		for (int i = 0; i < bottomNavigationItemView.getChildCount(); i++) {
			if (bottomNavigationItemView.getChildAt(i) instanceof ViewGroup) {
				bottomNavigationItemView.getChildAt(i)
				                        .setVisibility(View.GONE);
			}
			if (bottomNavigationItemView.getChildAt(i) instanceof ImageView) {
				FrameLayout.LayoutParams layoutParams =
						(FrameLayout.LayoutParams) bottomNavigationItemView.getChildAt(i)
						                                                   .getLayoutParams();
				layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.gravity = Gravity.CENTER;
				bottomNavigationItemView.getChildAt(i)
				                        .setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * The header is the first child of navigationView.bAh.bzG. The name is set on the UI thread
	 * once the user's destination has a second device name.
	 */
	private void getDisplayNameForDrawer() {
		NavigationView navigationView = drawer.findViewById(R.id.nav_view);
		if (navigationView == null) return;
		View headerView = navigationView.bAh.bzG.getChildAt(0);
		TextView drawerDeviceName = headerView.findViewById(R.id.drawerDeviceName);
		if (drawerDeviceName == null) return;
		// wait until the current user's destination is available
		new Thread(() -> {
			// Polls once a second with no upper limit; the thread ends only when a name is found
			// or the thread is interrupted.
			while (true) {
				Destination destination = dataManager.getCurrentUserDestination();
				if (destination != null && !GdUtils.isEmpty(destination.getSecondDeviceName())) {
					runOnUiThread(() -> drawerDeviceName.setText(destination.getSecondDeviceName()));
					return;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException exception) {
					return;
				}
			}
		}).start();
	}

	public String getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * Does nothing until a fragment has reported itself. Otherwise it resets the toolbar to a
	 * default state (visible, light blue, title shown, logos hidden, no padding, drawer checks
	 * cleared) and then styles it by tag: the home tag shows the centred logo without a title,
	 * list tags restore the drawer toggle, and every other tag gets a back arrow that calls the
	 * fragment's onBackPressed.
	 */
	@Override
	public void onBackStackChanged() {
		if (selectedFragment == null) return;
		currentFragment = selectedFragment.getTagText();
		toolbar.setVisibility(View.VISIBLE);
		changeToolBarColor(R.color.GdPrimaryLightBlue);
		toolbarTitle.setVisibility(View.VISIBLE);
		toolbarLogo.setVisibility(View.GONE);
		toolbar.findViewById(R.id.toolbar_center_logo)
		       .setVisibility(View.GONE);
		toolbarTitle.setPadding(0, 0, 0, 0);
		hideFloatingActionButton();
		clearDrawerMenuSelection();
		switch (currentFragment) {
			case "HOME_SCREEN":
				resetToolbar();
				toolbar.findViewById(R.id.toolbar_center_logo)
				       .setVisibility(View.VISIBLE);
				toolbarTitle.setVisibility(View.GONE);
				break;
			case "MESSAGE_LOG":
			case "CASE_LOG":
				resetToolbar();
				break;
			case "VIDEO_CONTACTS_FRAGMENT":
				resetToolbar();
				break;
			case "SETTINGS":
				toolbar.setNavigationOnClickListener(view -> {
					if (selectedFragment != null) { selectedFragment.onBackPressed(); }
				});
				toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
				// Only settings and about have drawer entries to mark; clearDrawerMenuSelection
				// above unchecks both before each switch.
				drawerMenu.findItem(R.id.navigation_settings)
				          .setChecked(true);
				break;
			case "ABOUT":
				toolbar.setNavigationOnClickListener(view -> {
					if (selectedFragment != null) { selectedFragment.onBackPressed(); }
				});
				toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
				drawerMenu.findItem(R.id.navigation_about)
				          .setChecked(true);
				break;
			default:
				toolbar.setNavigationOnClickListener(view -> {
					if (selectedFragment != null) { selectedFragment.onBackPressed(); }
				});
				toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
				break;
		}
	}

	/**
	 * Cancels any running animation first so it cannot override the call that follows.
	 */
	private void hideFloatingActionButton() {
		floatingActionButton.animate().cancel();
		floatingActionButton.b(null, true);
	}

	private void clearDrawerMenuSelection() {
		drawerMenu.findItem(R.id.navigation_settings)
		          .setChecked(false);
		drawerMenu.findItem(R.id.navigation_about)
		          .setChecked(false);
	}

	/**
	 * A new drawer toggle is built and attached after the settings, about or other screens
	 * replaced the navigation click with a back arrow; then the logo is shown again and the 12dp
	 * title padding restored. The floating action button call runs only when the current tag is
	 * MESSAGE_LOG.
	 */
	private void resetToolbar() {
		if (true != actionBarDrawerToggle.bm) {
			actionBarDrawerToggle.a(actionBarDrawerToggle.bj,
			                        actionBarDrawerToggle.bi.fH() ? actionBarDrawerToggle.bo : actionBarDrawerToggle.bn);
			actionBarDrawerToggle.bm = true;
		}
		actionBarDrawerToggle = new androidx.appcompat.app.a_2(this, drawer, toolbar);
		drawer.a(actionBarDrawerToggle);
		actionBarDrawerToggle.v();
		toolbarLogo.setVisibility(View.VISIBLE);
		toolbarTitle.setPadding(GdUtils.dpToPx(12, getResources()), 0, 0, 0);
		if ("MESSAGE_LOG".equals(currentFragment)) { floatingActionButton.a(null, true); }
	}

	/**
	 * setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so the flag
	 * is added on every call.
	 */
	private void setStatusBarColor(int color) {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
	}

	/**
	 * postSetup runs after onCreate has built the views, so the lock check and the failed-message
	 * dialog see a complete screen.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		postSetup();
	}

	/**
	 * Both checks read extras of the launching intent, so a message or case named in that intent
	 * opens after every resume until the extra is consumed.
	 */
	@Override
	public void onPostResume() {
		super.onPostResume();
		checkIfNewMessageIsAvailable();
		checkIfNewCaseIsAvailable();
	}

	/**
	 * isFinishing separates a real close, which unregisters live streaming, clears the draft and
	 * dismisses the message alert, from recreation on rotation, which keeps them. Receiver
	 * unregistration failures, for example when a receiver was never registered, are caught and
	 * ignored.
	 */
	@Override
	public void onDestroy() {
		if (isFinishing()) {
			unRegisterLiveStreaming();
			clearActionButton();
			gdLog.info("Closing the Main Activity");
		} else {
			gdLog.info("Activity destroyed rotating device");
		}
		try {
			// Unregister the broadcast receivers.
			androidx.g.a.a_2 s = androidx.g.a.a_2.s(getApplicationContext());
			s.unregisterReceiver(receiver);
			unregisterReceiver(mConnReceiver);
		} catch (Exception e) {
		}
		if (isFinishing()) {
			if (newMessageAlertDialog != null) { newMessageAlertDialog.dismiss(); }
		}
		// The Bluetooth helper is stopped and dropped in both cases; onResume builds a new one if
		// the setting is still on.
		stopBluetoothFtpService();
		try {
			super.onDestroy();
		} catch (Exception exception) {
		}

	}

	private void stopBluetoothFtpService() {
		if (bluetoothHelper != null) {
			bluetoothHelper.stopFtpService();
			bluetoothHelper = null;
		}
	}

	/**
	 * Only runs with storage access. A sign-on status text containing "Failed to send message"
	 * triggers the retry dialog, with that status text as the snackbar message.
	 */
	private void postSetup() {
		if (hasPermissionToAccessStorage) {
			signOut();

			// check if there is a failed message and display dialog
			if (AppStatus.statusSignOn.contains("Failed to send message")) { launchRetrySendingFailedMsgDialog(AppStatus.statusSignOn); }
		}
	}

	/**
	 * Acts only when the app lock status is set and no exit is in progress: both application
	 * timers are stopped, the user is signed out and the activity is replaced by LoginActivity.
	 */
	public void signOut() {
		if (SharedPreferencesHelper.getSecureMessageAppLockStatus(preferences) && !exitActivity) {
			gdLog.info("App is locked out sign user out");
			// Make sure to sign off
			MainApplication.Companion.setFactoryTimerAlive(false);
			MainApplication.Companion.setAdminTimerAlive(false);
			userManager.signOut();
			startLoginActivity();
		}
	}

	/**
	 * Offline, only an indefinite offline snackbar is shown. Online, the snackbar and the retry
	 * dialog appear only if no dialog is already stored; Retry resends through mainApplication,
	 * Send Later just closes it.
	 */
	void launchRetrySendingFailedMsgDialog(String title) {
		if (AppStatus.isNetworkConnectionAvailable(getApplicationContext())) {
			if (retrySendingFailedMessageDialog == null) {
				queueSnackBar(title, Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_online);
				c.a_2 builder = new c.a_2(this);
				builder.a("Send Error");
				builder.b("Message sending failed!\n\nTap 'Retry' to send msg now.\nTap 'Send Later' to send msg during SignOn.");
				builder.a("Retry", (dialog, which) -> mainApplication.retrySendingFailedMessages());
				builder.b("Send Later", null);
				retrySendingFailedMessageDialog = builder.G();
			}
		} else {
			queueSnackBar("No internet connection", Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_offline);
		}
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP plus finish removes this activity, so back from login does not
	 * return here; failures are only logged.
	 */
	private void startLoginActivity() {
		try {
			MainApplication.Companion.setAdminTimerAlive(false);
			// Go to login activity
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} catch (Exception exception) {
			gdLog.trace(Log.getStackTraceString(exception));
		}
	}

	/**
	 * A caseId of -1 means no case; the extra is set back to -1 after opening so a later resume
	 * does not open the same case again.
	 */
	private void checkIfNewCaseIsAvailable() {
		long caseId = getIntent().getLongExtra("caseId", -1);
		String caseControlName = getIntent().getStringExtra("controlName");
		if (caseId == -1) return;
		runOnUiThread(() -> openCaseFragment(caseId, caseControlName));
		getIntent().putExtra("caseId", -1);
	}

	/**
	 * Makes sure the message home is present at tab 3, then pushes CaseFragment with the case id
	 * and control name as arguments.
	 */
	private void openCaseFragment(long caseId, String caseControlName) {
		if (caseId < 0) return;
		openMessageHome(3);
		CaseFragment fragment = new CaseFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("caseId", caseId);
		bundle.putString("controlName", caseControlName);
		fragment.setArguments(bundle);
		addFragment(fragment, true);
	}

	void dismissRetrySendingFailedMessageDialog() {
		if (retrySendingFailedMessageDialog != null) {
			retrySendingFailedMessageDialog.dismiss();
			retrySendingFailedMessageDialog = null;
		}
	}

	/**
	 * Example: a press at t=0 shows the toast and arms the flag, a press at t=1500 ms finishes the
	 * activity, while a press at t=2500 ms only re-arms it.
	 */
	private void handleBackPressInThisActivity() {
		if (isWarnedToClose) {
			finish();
		} else {
			isWarnedToClose = true;
			Toast.makeText(this, "Tap again to close e-Bridge", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(() -> isWarnedToClose = false, 2000);
		}
	}

	/**
	 * Each touch or key restarts the application-wide idle timer.
	 */
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		AppStatus.startIdleTimer(getApplicationContext());
	}

	/**
	 * Returning false means the options menu is never displayed, so the settings branch in
	 * onOptionsItemSelected is reached only if another path adds that item.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			addFragment(new SettingsFragment(), true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sign out marks its item, signs out through signOnManager and leaves for LoginActivity,
	 * returning before the drawer is closed; the other items push their fragment and then close
	 * the drawer.
	 */
	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		if (id == R.id.navigation_sign_out) {
			gdLog.info("User clicked sign out button");
			drawerMenu.findItem(R.id.navigation_sign_out)
			          .setChecked(true);
			signOnManager.signOut();
			startLoginActivity();
			return true;
		} else if (id == R.id.navigation_settings) {
			addFragment(new SettingsFragment(), true);
		} else if (id == R.id.navigation_about) {
			addFragment(new AboutFragment(), true);
		}

		closeDrawer();
		return true;
	}

	private void closeDrawer() {
		if (drawer.fH()) { drawer.aU(GravityCompat.START); }
	}

	/**
	 * No alert for a null or empty id, or while the form template dialog, the form viewer or the
	 * swipe-read screen is showing. Otherwise any old alert is dismissed and a new one is built on
	 * the UI thread.
	 */
	public void launchIncomingMsgAlertDlg(final String encryptedTranId) {
		if (encryptedTranId == null || encryptedTranId.equals("")) return;
		// don't alert if displaying the forms
		if (getSupportFragmentManager().u("FormTemplateDialog") != null) return;

		if (getSupportFragmentManager().u("FormViewerDialog") != null) return;

		if (getSupportFragmentManager().u("SWIPE_READ_MESSAGE") != null) return;

		runOnUiThread(() -> {
			if (newMessageAlertDialog != null) {
				newMessageAlertDialog.dismiss();
				newMessageAlertDialog = null;
			}
			c.a_2 builder = new c.a_2(MainActivity.this);
			builder.a("Incoming Message");
			builder.b("You have got new message(s)!");
			// The id is decrypted only when View is tapped; the message opens only when the lookup
			// returns exactly one row, and the cursor is closed in every case.
			builder.a("View", (dialog, which) -> {
				String tranId = GdUtils.decryptString(encryptedTranId);
				@SuppressWarnings("ConstantConditions") Cursor cursor =
						MyDatabase.getSingletonInstance(MainActivity.this.getApplicationContext()).fetchIncomingMessage(tranId);
				cursor.moveToFirst();
				if (cursor.getCount() == 1) {
					openMessage(cursor.getLong(cursor.getColumnIndex("id")));
				}
				cursor.close();
			});
			builder.b("Cancel", null);
			// Closing the alert sends a refreshMessage broadcast so the message log can reload.
			builder.a(
					dialog -> AppStatus.sendMessageLogBroadcastMessage(androidx.g.a.a_2.s(getApplicationContext()), "refreshMessage"));
			try {
				newMessageAlertDialog = builder.G();
			} catch (Exception exception) {
				gdLog.trace(Log.getStackTraceString(exception));
			}

		});
	}

	/**
	 * The database id goes through preferences instead of fragment arguments, and the message home
	 * is put under the reader so back leads to the message list. Ids of 0 or below are only
	 * logged.
	 */
	public void openMessage(long messageId) {
		if (messageId > 0) {
			preferences.edit()
			           .putLong("OpenMessageLocalDatabaseId",
			                    messageId)
			           .apply();
			openMessageHome(0);
			addFragment(new SwipeReadMessageFragment(), true);
		} else {
			gdLog.error("Tried to open the message but the local database id was less than or equal to zero.");
		}
	}

	/**
	 * Builds the message home with the given tab only when none with the MESSAGE_LOG_HOME tag
	 * exists; an existing one keeps its current tab.
	 */
	private void openMessageHome(int selected_tab) {
		if (getSupportFragmentManager().u("MESSAGE_LOG_HOME") == null) {
			MessageHomeFragment messageHomeFragment = new MessageHomeFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("SELECTED_TAB", selected_tab);
			messageHomeFragment.setArguments(bundle);
			showBottomNavigationFragment(messageHomeFragment);
			bottomNavigationView.getMenu()
			                    .getItem(2)
			                    .setChecked(true);
		}
	}

	/**
	 * Two or fewer back-stack entries with an active action button means the action-button flow is
	 * being left, so GPS is stopped.
	 */
	private void stopGpsIfExitingActionButton() {
		if (getSupportFragmentManager().getBackStackEntryCount() <= 2 && getActionButton() != null) stopGps();
	}

	/**
	 * Runs off the UI thread because it queries the database. A tranId that is empty or "Default"
	 * does nothing. Two or more unopened messages lead to the message list, and exactly one opens
	 * that message, provided its id is non-zero and it is still unopened.
	 */
	private void checkIfNewMessageIsAvailable() {
		// if there is only one new message open it as soon as the app launches.
		new Thread(() -> {
			String tranId = getIntent().getStringExtra("tranId");
			if (GdUtils.isEmpty(tranId) || tranId.equals("Default")) return;
			MainActivity activity = MainActivity.this;
			List<EbridgeMessage> unOpenedMessages = activity.dataManager.getUnOpenedMessages();
			if (unOpenedMessages != null && !unOpenedMessages.isEmpty()) {
				if (unOpenedMessages.size() > 1) {
					gdLog.debug("More than one un-opened message will take user to MessageLog");
					activity.runOnUiThread(() -> openMessageHome(0));
				} else {
					EbridgeMessage message = unOpenedMessages.get(0);
					if (message != null && message.getId() != 0) {
						if (!message.isOpened()) {
							gdLog.debug(String.format("One un-opened message found opening message for transactionId: %s", tranId));
							activity.runOnUiThread(() -> activity.openMessage(message.getId()));
						}
					}
				}
			}
		}, "checkIfNewMessageIsAvailable").start();
	}

	/**
	 * Marks the next CreateMessageFragment as a forward of the given local message id.
	 */
	public void forwardMessage(long messageId) {
		preferences.edit()
		           .putString("CreateMessage", "forward")
		           .apply();
		preferences.edit()
		           .putString("CreateMessage_LocalDatabaseId", String.valueOf(messageId))
		           .apply();
		addFragment(new CreateMessageFragment(), true);
	}

	/**
	 * The reply keys are written before the sender check, so they stay in preferences even when
	 * the sender is unknown and no fragment is added.
	 */
	public void replyMessage(final String senderId, long messageId) {
		Boolean replyEnabled = false;
		preferences.edit()
		           .putString("CreateMessage", "reply")
		           .apply();
		preferences.edit()
		           .putString("CreateMessage_LocalDatabaseId", String.valueOf(messageId))
		           .apply();
		if (Destinations.getSingletonInstance(getApplicationContext())
		                .findDeviceById(senderId) == null) {
			Toast.makeText(getApplicationContext(), "Cannot reply to this destination", Toast.LENGTH_SHORT)
			     .show();
		} else {
			// senderId/nodeId Exist, message can be dispatched
			replyEnabled = true;
		}
		if (replyEnabled) {
			addFragment(new CreateMessageFragment(), true);
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment fragment) {
		this.selectedFragment = fragment;
	}

	@Override
	public void popBackStack() {
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void popBackStackTillTag(String tagName) {
		getSupportFragmentManager().popBackStack(tagName, 0);
	}

	@Override
	public void addFragment(BaseFragment fragment, boolean addToBackStack) {
		addFragment(fragment, addToBackStack, false);
	}

	/**
	 * allowStateLoss is passed through to GdUtils.addFragment; the form download path sets it
	 * because its callback can arrive after state was saved.
	 */
	public void addFragment(BaseFragment fragment, boolean addToBackStack, boolean allowStateLoss) {
		GdUtils.addFragment(fragment, addToBackStack, getSupportFragmentManager(), allowStateLoss);
	}

	/**
	 * All fragments go into a single transaction committed once, with the same slide animations
	 * for each. fragments[0] is read for the entry name, so the array must not be empty.
	 */
	@Override
	public void addMultipleFragments(BaseFragment[] fragments) {
		f fragmentManager = getSupportFragmentManager();
		j fragmentTransaction = fragmentManager.fT();
		for (BaseFragment fragment : fragments) {
			fragmentTransaction.f(R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_left, R.anim.fragment_slide_in_right,
			                      R.anim.fragment_slide_out_right);
			fragmentTransaction.b(R.id.fragment_holder, fragment, fragment.getTagText());
		}
		fragmentTransaction.s(fragments[0].getTagText());
		fragmentTransaction.commit();
	}

	/**
	 * Pops synchronously until the count is zero, so the following transaction starts from an
	 * empty stack, then stops GPS if an action-button flow is active.
	 */
	@Override
	public void clearBackStack() {
		f fragmentManager = getSupportFragmentManager();
		while (fragmentManager.getBackStackEntryCount() != 0) {
			fragmentManager.popBackStackImmediate();
		}
		stopGpsIfExitingActionButton();
	}

	/**
	 * The stack is cleared only when coming from a non-drawer screen, so moving between drawer
	 * screens keeps the earlier drawer screens under the new one.
	 */
	@Override
	public void showDrawerItemFragment(DrawerItemBaseFragment fragment) {
		if (!(selectedFragment instanceof DrawerItemBaseFragment)) {
			clearBackStack();
		}
		f fragmentManager = getSupportFragmentManager();
		j fragmentTransaction = fragmentManager.fT();
		fragmentTransaction.b(R.id.fragment_holder, fragment, fragment.getTagText());
		fragmentTransaction.s(fragment.getTagText());
		fragmentTransaction.commit();
	}

	/**
	 * Each bottom tab starts a fresh stack, so back from a tab never returns to the previous tab's
	 * screens.
	 */
	@Override
	public void showBottomNavigationFragment(BottomNavigationBaseFragment fragment) {
		clearBackStack();
		f fragmentManager = getSupportFragmentManager();
		j fragmentTransaction = fragmentManager.fT();
		fragmentTransaction.b(R.id.fragment_holder, fragment, fragment.getTagText());
		fragmentTransaction.s(fragment.getTagText());
		fragmentTransaction.commit();
	}

	/**
	 * Safe to call from background threads because the work is posted to the UI thread. Each call
	 * replaces the stored builder, so dismissSnackBar only affects the latest snackbar; the
	 * accessibility state is passed on when the service is available.
	 */
	@Override
	public void queueSnackBar(final String statusText, final int timeToShow, final int color) {
		runOnUiThread(() -> {
			fluentSnackBarBuilder =
					fluentSnackbar.create(statusText)
					              .maxLines(2)
					              .backgroundColorRes(color)
					              .textColorRes(R.color.white)
					              .duration(timeToShow)
					              .snackBarView(findViewById(R.id.fragment_holder))
					              .fabActionButtonView(findViewById(R.id.floatingButton));
			AccessibilityManager manager =
					(AccessibilityManager) MainActivity.this.getSystemService(ACCESSIBILITY_SERVICE);
			if (manager != null) {
				//noinspection ConstantConditions
				fluentSnackBarBuilder.isAccessibilityManagerEnabled(manager.isEnabled());
			}
			fluentSnackBarBuilder.show();
		});
	}

	@Override
	public void dismissSnackBar() {
		if (fluentSnackBarBuilder != null && fluentSnackBarBuilder.getSnackBar() != null) {
			fluentSnackBarBuilder.getSnackBar()
			                     .dismiss();
		}
	}

	@Override
	public boolean isNetworkConnectionAvailable() {
		return AppStatus.isNetworkConnectionAvailable(getApplicationContext());
	}

	/**
	 * Any fragment whose tag is not "CASE" (case-insensitive) gets light blue whatever color was
	 * passed. The status bar uses dark blue when the result is light blue, otherwise the same
	 * color as the toolbar, e.g. a case color X gives toolbar X and status bar X.
	 */
	@Override
	public void changeToolBarColor(int color) {
		if (!"CASE".equalsIgnoreCase(selectedFragment.getTagText())) {
			color = R.color.GdPrimaryLightBlue;
		}
		int newColor = androidx.core.content.a_2.m(this, color);
		toolbar.setBackgroundColor(newColor);
		setStatusBarColor(color == R.color.GdPrimaryLightBlue ?
		                          androidx.core.content.a_2.m(this, R.color.GdPrimaryDarkBlue) :
		                          newColor);
	}

	@Override
	public void actionButtonPressed(ActionButton actionButton) {
		mainPresenter.actionButtonPressed(actionButton);
	}

	@Override
	public boolean checkPermission(String permission) {
		return androidx.core.content.a_2.a(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void longToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG)
		     .show();
	}

	/**
	 * Runs the model setup that needed storage, then the same fragment-manager call and
	 * start-screen logic that onCreate skipped without access.
	 */
	@Override
	public void storagePermissionGranted() {
		AppStatus.setupModelClasses(getApplicationContext());
		getSupportFragmentManager().a(this);
		openActivityBasedOnConfig();
	}

	/**
	 * A logged-in, unlocked user gets the nag dialog and HomeFragment unless screens were
	 * restored; a locked or logged-out user is sent to LoginActivity, which also finishes this
	 * activity.
	 */
	private void openActivityBasedOnConfig() {
		boolean isLocked = SharedPreferencesHelper.getSecureMessageAppLockStatus(preferences);
		if (userManager.isLoggedIn() && !isLocked) {
			if (!isFragmentInBackStack) {
				displayNagDialog();
				showBottomNavigationFragment(new HomeFragment());
				hideFloatingActionButton();
			}
		} else {
			gdLog.info("User not logged in taking to login screen");
			if (isLocked) {
				gdLog.info("User is locked");
			}
			startLoginActivity();
		}
	}

	/**
	 * Shown only when userManager asks to nag and has a non-empty password error message.
	 */
	private void displayNagDialog() {
		if (userManager.nagLogin()) {
			String errorMessage = userManager.getPasswordErrorMessage();
			if (!GdUtils.isEmpty(errorMessage)) {
				new com.afollestad.materialdialogs.f.a_2(this).s("Password Error")
				                                              .t(errorMessage)
				                                              .cM(R.string.ok)
				                                              .ml();
			}
		}
	}

	/**
	 * Only matters while CreateMessageFragment is selected: a tracker is created if none exists,
	 * or an existing one that can get a location is told permission was granted.
	 */
	@Override
	public void gpsPermissionGranted() {
		if ((selectedFragment instanceof CreateMessageFragment)) {
			if (mainApplication.getGpsTracker() == null) {
				mainApplication.setGpsTracker(new GpsTracker(getApplicationContext(), true));
			} else if (mainApplication.getGpsTracker()
			                          .canGetLocation()) {
				mainApplication.getGpsTracker()
				               .setGpsPermissionGranted();
			}
		}
	}

	@Override
	public void gpsPermissionDenied() {
		if (mainApplication.getGpsTracker() != null) { mainApplication.getGpsTracker().setGpsPermissionDenied(); }
	}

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
	public void sendMessage(EbridgeMessage ebridgeMessage) {
		mainApplication.sendMessage(ebridgeMessage);
	}

	/**
	 * The draft is cleared only while an action button is active, so ordinary drafts survive
	 * createNewMessage and onDestroy.
	 */
	@Override
	public void clearActionButton() {
		if (getActionButton() != null) { mainPresenter.clearDraftMessage(); }
	}

	/**
	 * Posted to the UI thread so presenter code on other threads can call it; the two listeners
	 * decide between sending without tracking and choosing a destination.
	 */
	@Override
	public void displayNoTrackingMessageFoundDialog(DialogInterface.OnClickListener listener1,
	                                                DialogInterface.OnClickListener listener2) {
		runOnUiThread(() -> {
			c.a_2 builder = new c.a_2(this);
			builder.b("No tracking destination found.");
			builder.a("Send Anyway", listener1);
			builder.b("Select Destination", listener2);
			builder.F();
			builder.G();
		});
	}

	@Override
	public void registerLiveStreaming() {
		if (!callManager.getRegistered()) callManager.register(this);
	}

	@Override
	public void unRegisterLiveStreaming() {
		callManager.unregister(this);
	}

	/**
	 * The View-taking handlers first collapse the reveal card through the selected attachment
	 * fragment, then run the same action as the no-argument overloads.
	 */
	@SuppressWarnings("UnusedParameters")
	public void takePicture(View view) {
		animateAttachmentRevealView();
		takePicture();
	}

	private void animateAttachmentRevealView() {
		if (selectedFragment instanceof AttachmentBaseFragment) {
			((AttachmentBaseFragment) selectedFragment).animateAttachmentRevealView();
		}
	}

	/**
	 * Shared camera settings; startCameraForVideoCapture adds the video-specific fields on top.
	 * The output directory is AppStatus.HOME_DIRECTORY, which cameraResult also uses to rebuild
	 * the video path.
	 */
	@NonNull
	private com.afollestad.materialcamera.b getBaseMaterialCamera() {
		com.afollestad.materialcamera.b materialCamera = new com.afollestad.materialcamera.b(this);
		materialCamera.ava = true;
		materialCamera.avb = false;
		materialCamera.avc = AppStatus.HOME_DIRECTORY;
		materialCamera.ave = true;
		materialCamera.avg = false;
		materialCamera.avi = false;
		materialCamera.avj = false;
		materialCamera.avk = false;
		materialCamera.avs = 480;
		materialCamera.avt = 4f / 3f;
		materialCamera.avu = 8388608L;
		return materialCamera;
	}

	@SuppressWarnings("UnusedParameters")
	public void recordAudio(View view) {
		animateAttachmentRevealView();
		recordAudio();
	}

	@SuppressWarnings("UnusedParameters")
	public void captureVideo(View view) {
		animateAttachmentRevealView();
		captureVideo();
	}

	@SuppressWarnings("UnusedParameters")
	public void selectPictureFromGallery(View view) {
		animateAttachmentRevealView();
		selectPictureFromGallery();
	}

	@SuppressWarnings("UnusedParameters")
	public void selectFileFromDevice(View view) {
		animateAttachmentRevealView();
		selectFileFromDevice(true);
	}

	@SuppressWarnings("UnusedParameters")
	public void displayFormTemplates(View view) {
		animateAttachmentRevealView();
		displayFormTemplates(false, true, null);
	}

	/**
	 * With IsPhotoText true it calls the attachment fragment directly, so attachmentBaseFragment
	 * must be set then; otherwise it refreshes a fragment that is still added, and when there is
	 * none it advances the presenter to the next screen.
	 */
	private void notifyAttachmentFragment(boolean IsPhotoText) {
		if (IsPhotoText ||
		    (attachmentBaseFragment != null && attachmentBaseFragment.isAdded())) attachmentBaseFragment.updateAttachmentFromDraft();
		else nextScreen();
	}

	/**
	 * Form metadata goes into arguments only when a table row is given; the fragment is not added
	 * here but through downloadMissingForm, which may first fetch the template.
	 */
	private void displayFormViewer(FormTemplatesTable formTemplatesTable,
	                               boolean isReadOnly,
	                               boolean IsLongPress,
	                               boolean IsAttachmentFragment,
	                               FormViewerFragment.OnSaveListener onSaveListener,
	                               final String formTemplateGuid) {
		// Uses FormViewerFragment for viewing the attached docs *.gdf
		FormViewerFragment fragment = new FormViewerFragment();
		fragment.setOnSaveListener(onSaveListener);
		Bundle bundle = new Bundle();
		if (formTemplatesTable != null) {
			bundle.putString("FORM_NAME", formTemplatesTable.formName);
			bundle.putString("FORM_PATH", formTemplatesTable.formPath);
			bundle.putString("ORIGINAL_FILE_NAME", formTemplatesTable.originalFileName);
		}
		bundle.putBoolean("IsLongPress", IsLongPress);
		bundle.putBoolean("IsAttachmentFragment", IsAttachmentFragment);
		bundle.putBoolean("ReadOnly", isReadOnly);
		if (formTemplateGuid != null) bundle.putString("FormTemplateGuid", formTemplateGuid);
		fragment.setArguments(bundle);
		downloadMissingForm(fragment, formTemplateGuid);
	}

	/**
	 * With no guid the viewer opens at once. With a guid whose template row or file is missing, a
	 * wait dialog shows while a thread downloads it; on success the viewer opens, on error the
	 * message is shown in an offline-colored snackbar, both on the UI thread.
	 */
	private void downloadMissingForm(FormViewerFragment fragment, String formTemplateGuid) {
		FormTemplate formTemplate = dataManager.getFormTemplate(formTemplateGuid);
		if (formTemplateGuid != null && (formTemplate == null || !new File(formTemplate.getPath()).exists())) {
			com.afollestad.materialdialogs.f dialog =
					new com.afollestad.materialdialogs.f.a_2(this).mi().cJ(R.string.error).cM(R.string.ok).t("Downloading latest form template. Please wait a few seconds and try again.").ml();
			new Thread(() -> dataManager.downloadFormTemplateToFile(formTemplateGuid, true, error -> {
				runOnUiThread(() -> {
					dialog.dismiss();
					if (error == null) {
						addFragment(fragment, true, true);
					} else {
						queueSnackBar(error, Snackbar.LENGTH_LONG, R.color.snack_bar_offline);
					}
				});
				return null;
			})).start();
		} else {
			addFragment(fragment, true, true);
		}
	}

	/**
	 * The file-missing flag wins over the result code; for size errors the request code picks the
	 * hint, e.g. ACTIVITY_RESULT_AUDIO suggests a shorter recording. OK moves to the next screen
	 * only when moveNextScreen is true, which happens only for a null path.
	 */
	private void showAttachmentErrorDialog(int result, boolean fileDoesNotExist, final boolean moveNextScreen) {
		c.a_2 builder = new c.a_2(this);
		builder.a("Info");
		if (fileDoesNotExist) {
			builder.b("The file does not exist on the device!");
		} else if (result == ACTIVITY_RESULT_INVALID_FILE_EXTENSION) {
			builder.b("Invalid file extension.");
		} else if (result == MainActivity.ACTIVITY_RESULT_ALBUM) {
			builder.b("File size too big! Please select a smaller file.");
		} else if (result == MainActivity.ACTIVITY_RESULT_AUDIO) {
			builder.b("File size too big! Try recording shorter audio.");
		} else if (result == MainActivity.ACTIVITY_RESULT_VIDEO) {
			builder.b("File size too big! Please record a shorter video.");
		} else if (result == MainActivity.ACTIVITY_RESULT_PICTURE) {
			builder.b("File size too big! Please lower the picture quality in the settings.");
		} else {
			builder.b("File size too big!");
		}
		builder.b("OK", (dialog, which) -> {
			if (moveNextScreen) { nextScreen(); }
		});
		builder.F();
		builder.G();
	}

	/**
	 * Gallery and device-file choices appear only when their security preferences allow them, and
	 * visibility is set both ways each call. A long press on the form item opens the form viewer
	 * with IsLongPress true.
	 */
	private void setupAttachmentRevealView() {
		GdUtils.setCompoundDrawablesWithIntrinsicBounds(textViewTakePicture, R.drawable.vector_ic_photo_camera, this, 1);
		GdUtils.setCompoundDrawablesWithIntrinsicBounds(textViewRecordAudio, R.drawable.vector_ic_mic, this, 1);
		GdUtils.setCompoundDrawablesWithIntrinsicBounds(textViewRecordVideo, R.drawable.vector_ic_videocam, this, 1);
		GdUtils.setCompoundDrawablesWithIntrinsicBounds(textViewSelectPhotoFromGallery, R.drawable.vector_ic_photo_library, this, 1);
		if (!SharedPreferencesHelper.getSecureMessagePhotoGalleryStatus(preferences)) {
			textViewSelectPhotoFromGallery.setVisibility(View.GONE);
		} else {
			textViewSelectPhotoFromGallery.setVisibility(View.VISIBLE);
		}
		GdUtils.setCompoundDrawablesWithIntrinsicBounds(textViewSelectFile, R.drawable.vector_ic_sd_storage, this, 1);
		if (!SharedPreferencesHelper.getSecureMessageAllowImportDeviceFiles(preferences)) {
			textViewSelectFile.setVisibility(View.GONE);
		} else {
			textViewSelectFile.setVisibility(View.VISIBLE);
		}
		GdUtils.setCompoundDrawablesWithIntrinsicBounds(textViewForm, R.drawable.vector_ic_form, this, 1);
		textViewForm.setOnLongClickListener(v -> {
			animateAttachmentRevealView();
			displayFormTemplates(true, true, null);
			return true;
		});
	}

	private void getFileTypeList() {
		new Thread(() -> {
			// Runs off the UI thread. Until it returns, fileTypeListRegex holds only the
			// saved-state value, which is null on a fresh start, and selectFileFromDevice then
			// offers no file type.
			fileTypeListRegex = ebridgeSoap.getFileTypesRegex();
		}, "get-file-type-list").start();
	}

	/**
	 * Only the exit, attachment, album, audio, picture and video codes arrive here; picture and
	 * video share cameraResult, which tells them apart by request code.
	 */
	@SuppressWarnings("Convert2Lambda")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case ACTIVITY_RESULT_EXIT_APP:
				lockoutResult(resultCode, intent);
				break;
			case MainActivity.ACTIVITY_RESULT_ATTACHMENT:
				attachmentResult(intent);
				break;
			case ACTIVITY_RESULT_ALBUM:
				albumResult(requestCode, resultCode, intent);
				break;
			case ACTIVITY_RESULT_AUDIO:
				audioResult(requestCode, resultCode, intent);
				break;
			case ACTIVITY_RESULT_PICTURE:
			case ACTIVITY_RESULT_VIDEO:
				cameraResult(requestCode, resultCode, intent);
				break;
		}
	}

	/**
	 * An EXIT extra pops back to the home screen and then runs the normal back handling on it.
	 */
	private void lockoutResult(int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				exitActivity = intent.getBooleanExtra("EXIT", false);
				if (exitActivity) {
					// remove all fragments up to the HOME screen
					getSupportFragmentManager().popBackStack("HOME_SCREEN", 0);
					onBackPressed();
				}
			}
		}
	}

	/**
	 * A null path from getPath is logged and still passed on, so saveAttachment shows the
	 * missing-file dialog and moves to the next screen; cancelling refreshes or advances through
	 * notifyAttachmentFragment.
	 */
	private void albumResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = intent.getData();
			String uriString = getPath(uri);
			if (uriString == null) { gdLog.error("ACTIVITY_RESULT_ALBUM: Selected uri is empty"); }
			saveAttachment(requestCode, uriString, false, false);
		} else if (resultCode == Activity.RESULT_CANCELED) { notifyAttachmentFragment(false); }
	}

	/**
	 * The recorder returns its file through the AudioFilePath extra; without it nothing is saved
	 * and no dialog is shown.
	 */
	private void audioResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = intent.getExtras();
			String path = null;
			if (bundle != null) {
				path = bundle.getString("AudioFilePath");
			}
			if (path != null) { saveAttachment(requestCode, path, true, false); }
		} else if (resultCode == Activity.RESULT_CANCELED) { notifyAttachmentFragment(false); }
	}

	private void cameraResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			String uriString = intent.getDataString();
			if (uriString == null) uriString = "";
			if (requestCode == ACTIVITY_RESULT_PICTURE) {
				saveAttachment(requestCode, uriString, true, false);
			} else {
				saveAttachment(requestCode,
				               AppStatus.HOME_DIRECTORY + uriString.substring(uriString.lastIndexOf(
						               '/')),
				               true,
				               false);
			}
		} else if (resultCode == Activity.RESULT_CANCELED) { notifyAttachmentFragment(false); }
	}

	/**
	 * No extras, or WasFileOpened set, means the built-in viewer showed the file, so only the temp
	 * folders are cleaned; a non-empty FilePath instead is handed to an external app.
	 */
	private void attachmentResult(Intent intent) {
		if ((intent == null) || (intent.getExtras() == null) || intent.getExtras()
		                                                              .getBoolean("WasFileOpened")) {
			gdLog.debug("Finished previewing the attachment deleting decrypted file.");
			CleanupApp.cleanupEmptyAndTempFolders();
		} else {
			if ("".equals(intent.getExtras()
			                    .getString("FilePath")) || intent.getExtras()
			                                                     .getString("FilePath") ==
			                                               null) {
				CleanupApp.cleanupEmptyAndTempFolders();
			} else {
				String filePath = intent.getExtras()
				                        .getString("FilePath");
				openAttachmentInExternalApp(filePath);
			}
		}
	}

	/**
	 * Back goes first to the selected fragment; only when it does not handle it does the
	 * double-press exit logic run. The GPS check runs after every back press.
	 */
	@Override
	public void onBackPressed() {
		if (!selectedFragment.onBackPressed()) { handleBackPressInThisActivity(); }
		// clear the reference to the gps
		stopGpsIfExitingActionButton();
	}

	private boolean receiversRegistered;

	/**
	 * signOut runs first so a locked app leaves before receivers, Bluetooth or live streaming are
	 * started. The sign-on broadcast goes out only on a fresh start, and the ongoing-call banner
	 * is refreshed after super.onResume.
	 */
	@Override
	public void onResume() {
		signOut();
		AppStatus.startIdleTimer(getApplicationContext());
		if (appSettings.getSecuritySettings().getCheckPlayService()) {
			com.google.android.gms.common.c googleApi = com.google.android.gms.common.c.pF();
			googleApi.u(this);
		}
		registerReceivers();
		displayNotificationAlert();
		registerLiveStreaming();
		if (!isFragmentInBackStack) {
			AppStatus.sendSignOnBroadcastMessage(androidx.g.a.a_2.s(this), AppStatus.statusSignOn);
		}
		AppStatus.setMessengerOnlineStatus();
		//Create or Start BlueTooth service
		createBluetoothHelper(SharedPreferencesHelper.getBluetoothMrxEnableService(preferences));

		super.onResume();
		checkIfOnActiveLiveStreamingCall();
	}

	private void registerReceivers() {
		// Registered once, on the first resume; onDestroy unregisters them.
		if (receiversRegistered) return;
		receiversRegistered = true;
		// Register for the sign-on status broadcast
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
		androidx.g.a.a_2 s = androidx.g.a.a_2.s(getApplicationContext());
		s.registerReceiver(receiver, intentFilter);

		// receiver for internet connection
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// ACTION_DEVICE_IDLE_MODE_CHANGED exists only from API 23, hence the version check.
		if (Build.VERSION.SDK_INT >= 23) {
			filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
		}
		registerReceiver(mConnReceiver, filter);
	}

	/**
	 * The banner shows when messenger is enabled and message alerts are off; with messenger
	 * disabled its visibility is left as is.
	 */
	void displayNotificationAlert() {
		if (preferences.getBoolean("EnableMessenger", true)) {
			if (!SharedPreferencesHelper.getSecureMessageAlertStatus(preferences)) {
				alertLayout.setVisibility(View.VISIBLE);
			} else {
				alertLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A helper whose BluetoothFtpService is no longer running is dropped first, so the next block
	 * can create a fresh one. The return value is null when the setting is off and no helper
	 * exists.
	 */
	public BluetoothHelper createBluetoothHelper(boolean bluetoothServiceEnabled) {
		if (bluetoothHelper != null && !GdUtils.isServiceRunning(BluetoothFtpService.class, getApplicationContext())) {
			stopBluetoothFtpService();
		}
		if (bluetoothHelper == null && bluetoothServiceEnabled) {
			// The listener lets the helper start activities for results and build dialogs on this
			// activity, and open a new message through createNewMessage.
			bluetoothHelper = new BluetoothHelper(getApplicationContext(), new BluetoothHelper.BluetoothListener() {
				@Override
				public void startActivityForResult(Intent intent, int requestCode) {
					MainActivity.this.startActivityForResult(intent, requestCode);
				}

				@Override
				public c.a_2 getAlertDialogBuilder() {
					return new c.a_2(MainActivity.this);
				}

				@Override
				public void startNewMessage() {
					createNewMessage(null);
				}
			});
			bluetoothHelper.startBluetoothFtpService();
		}
		return bluetoothHelper;

	}

	/**
	 * The banner shows the receiver name, or the caller name when the receiver name is empty;
	 * tapping it reopens LiveStreamingActivity for that session id. With no active session the
	 * banner is hidden.
	 */
	public void checkIfOnActiveLiveStreamingCall() {
		RelativeLayout layoutOngoingCall = (RelativeLayout) findViewById(R.id.layoutOngoingCall);
		Session activeSession = callManager.findActiveSession();
		if (activeSession != null && layoutOngoingCall != null) {
			TextView ongoingCallFirstText = (TextView) findViewById(R.id.ongoingCallFirstText);
			if (ongoingCallFirstText != null) {
				ongoingCallFirstText.setText(!TextUtils.isEmpty(activeSession.getReceiverDisplayName()) ?
						                             activeSession.getReceiverDisplayName() :
						                             activeSession.getCallerDisplayName());
			}
			layoutOngoingCall.setVisibility(View.VISIBLE);
			layoutOngoingCall.setOnClickListener(view -> {
				Intent intent = new Intent(MainActivity.this, LiveStreamingActivity.class);
				intent.putExtra("ExtraSessionId", activeSession.getSessionId());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				MainActivity.this.startActivity(intent);
			});
		} else if (layoutOngoingCall != null) {
			layoutOngoingCall.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears any action-button draft before marking the next CreateMessageFragment as a new
	 * message.
	 */
	@SuppressWarnings("UnusedParameters")
	public void createNewMessage(View view) {
		clearActionButton();
		preferences.edit()
		           .putString("CreateMessage", "new")
		           .apply();
		addFragment(new CreateMessageFragment(), true);
	}

	/**
	 * requestPermissions gets the results before the superclass, so its grant callbacks such as
	 * storagePermissionGranted or gpsPermissionGranted run first.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
		requestPermissions.onRequestPermissionsResult(requestCode, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Reads the MediaStore DATA column from the first row; a null cursor, an empty result or any
	 * exception gives null.
	 */
	private String getPath(Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		String result = null;
		try {
			Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				result = cursor.getString(columnIndex);
				cursor.close();
			}
		} catch (Exception exception) {
		}
		return result;
	}

	@Override
	public void setSelectedAttachmentFragment(AttachmentBaseFragment fragment) {
		this.attachmentBaseFragment = fragment;
	}

	/**
	 * Validation order: existence, then extension against fileTypeListRegex, then size. Oversized
	 * files are deleted before the dialog. A valid file is encrypted with a type code chosen by
	 * request code, e.g. ACTIVITY_RESULT_VIDEO gives 2, and codes without a case give 7.
	 */
	@Override
	public void saveAttachment(int resultCode, String path, boolean deleteFile, boolean IsPhotoText) {
		// check if the file is valid
		int result;
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				if (!Utils.Companion.isFileExtensionValid(file, fileTypeListRegex)) {
					showAttachmentErrorDialog(ACTIVITY_RESULT_INVALID_FILE_EXTENSION, false, false);
				} else if (file.length() >= MAX_FILE_SIZE) {
					GdUtils.deleteFile(path);
					showAttachmentErrorDialog(resultCode, false, false);
				} else {
					// attachment task type stored with the encrypted attachment
					if (resultCode == ACTIVITY_RESULT_ALBUM) {
						result = 10;
					} else if (resultCode == MainActivity.ACTIVITY_RESULT_PICTURE) {
						result = 1;
					} else if (resultCode == MainActivity.ACTIVITY_RESULT_VIDEO) {
						result = 2;
					} else if (resultCode == MainActivity.ACTIVITY_RESULT_AUDIO) {
						result = 3;
					} else if (resultCode == MainActivity.ACTIVITY_RESULT_FORM_CAPTURE) {
						result = 8;
					} else if (resultCode == MainActivity.ACTIVITY_RESULT_FILE_CAPTURE) {
						result = 11;
					} else {
						result = 7;
					}
					ENET_ATTACHMENT attachment = GdUtils.encryptAttachment(path, result, deleteFile);
					// null when the copy made for encryption failed
					if (attachment != null) saveAttachment(attachment);
					// Runs even when encryption returned null, so the attachment screen is always
					// refreshed or advanced after a valid file.
					notifyAttachmentFragment(IsPhotoText);
				}
			} else {
				showAttachmentErrorDialog(resultCode, true, false);
			}
		} else {
			showAttachmentErrorDialog(resultCode, true, true);
		}
	}

	/**
	 * Receives the encrypted attachment produced by the String overload above.
	 */
	@Override
	public void saveAttachment(ENET_ATTACHMENT attachment) {
		mainPresenter.saveAttachment(attachment);
	}

	/**
	 * If the permission is not yet granted this returns, and the user must start the capture again
	 * after granting it.
	 */
	@Override
	public void takePicture() {
		requestPermissions.getPermissionToTakePicture();
		if (!hasPermissionToTakePicture) return;
		startActivityForResult(new Intent(this, Camera.class), ACTIVITY_RESULT_PICTURE);
	}

	@SuppressLint("ShowToast")
	private void displayLongToast(String message) { Toast.makeText(this, message, Toast.LENGTH_LONG).show(); }

	/**
	 * Recording needs the permission and either mounted external storage or a non-empty
	 * HOME_ATTACHMENTS_DIRECTORY; the recorder answers with ACTIVITY_RESULT_AUDIO.
	 */
	@Override
	public void recordAudio() {
		requestPermissions.getPermissionToRecordAudio();
		if (hasPermissionToRecordAudio) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
			    !AppStatus.HOME_ATTACHMENTS_DIRECTORY.equals("")) {
				Intent intent = new Intent(getApplicationContext(), AudioRecordingActivity.class);
				startActivityForResult(intent, ACTIVITY_RESULT_AUDIO);
			} else {
				Toast.makeText(getApplicationContext(), "Device does not support audio capture", Toast.LENGTH_LONG)
				     .show();
			}
		}
	}

	/**
	 * Beyond the same storage condition as audio, the device must report a camera; a missing
	 * camera activity shows the unsupported toast, other failures are only logged.
	 */
	@Override
	public void captureVideo() {
		requestPermissions.getPermissionToRecordVideo();
		if (!hasPermissionToRecordVideo) return;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
		    AppStatus.HOME_ATTACHMENTS_DIRECTORY.equals("")) {
			displayLongToast("Device does not support video capture");
		} else {
			try {
				if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
					displayLongToast("Device does not support video capture");
				} else {
					// Video from custom camera
					startCameraForVideoCapture();
				}
			} catch (ActivityNotFoundException e) {
				gdLog.trace(Log.getStackTraceString(e));
				gdLog.error("Device does not support video capture");
				displayLongToast("Device does not support video capture");
			} catch (Exception exception) {
				gdLog.trace(Log.getStackTraceString(exception));
				gdLog.error(exception.getMessage());
			}
		}
	}

	/**
	 * Starts the camera from auX if set, else auW, else auV, always with ACTIVITY_RESULT_VIDEO so
	 * the result reaches cameraResult. The video quality comes from preferences, and the
	 * legacy-camera preference sets avl.
	 */
	private void startCameraForVideoCapture() {
		com.afollestad.materialcamera.b materialCamera = getBaseMaterialCamera();
		materialCamera.avp = 768000;
		materialCamera.avv = SharedPreferencesHelper.getSecureMessageDefaultVideoQuality(preferences);
		materialCamera.auZ = 60000L;
		if (SharedPreferencesHelper.getForceLegacyCamera(preferences)) materialCamera.avl = true;
		// start the camera from the component the camera was created with
		if (materialCamera.auY && materialCamera.auX != null) {
			materialCamera.auX.startActivityForResult(materialCamera.getIntent(), ACTIVITY_RESULT_VIDEO);
		} else if (materialCamera.auY && materialCamera.auW != null) {
			materialCamera.auW.startActivityForResult(materialCamera.getIntent(), ACTIVITY_RESULT_VIDEO);
		} else {
			materialCamera.auV.startActivityForResult(materialCamera.getIntent(), ACTIVITY_RESULT_VIDEO);
		}
		if (gdLog.isInfoEnabled()) {
			gdLog.info(String.format("CAMERA CLASS NAME: %s", materialCamera.avF.toUpperCase()));
		}

	}

	/**
	 * Gallery picks return under ACTIVITY_RESULT_ALBUM and go through getPath in albumResult.
	 */
	@Override
	public void selectPictureFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, MainActivity.ACTIVITY_RESULT_ALBUM);
	}

	/**
	 * Extensions come from splitting fileTypeListRegex on "|", e.g. "pdf|docx" gives {"pdf",
	 * "docx"}. Picked files are saved in order while the message total stays within
	 * MAX_MESSAGE_SIZE. The cancel button is wired after show(), since its view exists only then.
	 */
	@Override
	public void selectFileFromDevice(final boolean IsPhotoText) {
		com.github.angads25.filepicker.b.a_2 properties = new com.github.angads25.filepicker.b.a_2();
		properties.selection_mode = 0;
		properties.selection_type = 0;
		properties.aMQ = new File("/sdcard");
		properties.aMR = new File("/sdcard");
		properties.aMP = false;
		String fileTypes = fileTypeListRegex;
		properties.aMS = (fileTypes == null ? "" : fileTypes).split("\\|");
		final com.github.angads25.filepicker.view.a_2 dialog =
				new com.github.angads25.filepicker.view.a_2(MainActivity.this, properties);
		dialog.setTitle("Select a File");
		dialog.aNa = files -> {
			for (String file : files) {
				if (attachmentBaseFragment != null) {
					if (attachmentBaseFragment.getTotalMessageSize() <= MAX_MESSAGE_SIZE) {
						saveAttachment(ACTIVITY_RESULT_FILE_CAPTURE, file, false, IsPhotoText);
					} else {
						maxMessageSizeReachedError();
						break;
					}
				}
			}
		};
		dialog.show();
		dialog.findViewById(R.id.cancel)
		      .setOnClickListener(view -> {
			      notifyAttachmentFragment(IsPhotoText);
			      dialog.dismiss();
		      });
	}

	@Override
	public void maxMessageSizeReachedError() {
		Toast.makeText(getApplicationContext(), "Max message size reached!!", Toast.LENGTH_LONG)
		     .show();
	}

	/**
	 * The viewer opens when at least one template is stored or a specific guid is given; its save
	 * callback feeds the output path to saveAttachment as a form capture with deleteFile true.
	 * With neither, a toast shows and the attachment screen is refreshed or advanced.
	 */
	@Override
	public void displayFormTemplates(final boolean IsLongPress,
	                                 final boolean IsAttachmentFragment,
	                                 final String formTemplateGuid) {
		if (MyDatabase.getSingletonInstance(getApplicationContext()).getListOfFormTemplates().size() != 0 ||
		    formTemplateGuid != null) {
			displayFormViewer(null,
			                  false,
			                  IsLongPress,
			                  IsAttachmentFragment,
			                  outputPath -> saveAttachment(ACTIVITY_RESULT_FORM_CAPTURE,
			                                               outputPath,
			                                               true,
			                                               IsAttachmentFragment),
			                  formTemplateGuid);
		} else {
			Toast.makeText(getApplicationContext(), "No forms found.", Toast.LENGTH_LONG)
			     .show();
			notifyAttachmentFragment(IsAttachmentFragment);
		}
	}

	/**
	 * If decryption fails the encrypted path itself is opened, so the viewer may receive an
	 * unreadable file after the toast.
	 */
	@Override
	public void previewAttachment(String encryptedFilePath) {
		// if it is a form get the new temp path
		String unencryptedFilePath = GdUtils.getDecryptedFilePath(encryptedFilePath);
		if (unencryptedFilePath == null) {
			Toast.makeText(MainActivity.this, "Unable to decrypt attachment.", Toast.LENGTH_LONG)
			     .show();
			unencryptedFilePath = encryptedFilePath;
		}
		openAttachment(encryptedFilePath, unencryptedFilePath);
	}

	/**
	 * Delete attachment from the disc, the draft and the list
	 *
	 * @param attachmentList loaded entries of the draft attachments
	 * @param position       index to item that requires to be deleted from the both the list and disc
	 */
	@Override
	public void deletePreviewAttachment(List<? extends ENET_ATTACHMENT> attachmentList, int position) {
		// position must be valid for attachmentList, since get throws before anything is deleted.
		// The encrypted file and its "enc_"-prefixed companion are deleted only when no other
		// database attachment uses the same path; the entry is then removed from the draft and
		// from the list.
		if (attachmentList == null) return;
		ENET_ATTACHMENT originalPath = attachmentList.get(position);
		// get encrypted filepath
		final String encryptedFilePath =
				GdUtils.getPath(originalPath.getFilePath()) + File.separator + GdUtils.getFileName(originalPath.getFilePath());
		// check if have more than one of these encrypted files in a list
		final boolean multipleAttachments =
				GdUtils.areThereAttachmentsInTheDatabase(encryptedFilePath, getApplicationContext());
		// if not delete the file
		if (!multipleAttachments) {
			File encryptedFile = new File(encryptedFilePath);
			if (encryptedFile.exists() && !encryptedFile.delete()) {
				Toast.makeText(this, "Failed to delete attachment!", Toast.LENGTH_LONG)
				     .show();
			} else {
				// delete the original file if it was not deleted
				String unencryptedFilePath =
						GdUtils.getPath(originalPath.getFilePath()) + "/enc_" + GdUtils.getFileName(originalPath.getFilePath());
				File unencryptedFile = new File(unencryptedFilePath);
				if (unencryptedFile.exists() && !unencryptedFile.delete()) {
					Toast.makeText(this, "Failed to delete attachment!", Toast.LENGTH_LONG)
					     .show();
				}
			}
		}
		// remove it from the list of attachments
		try {
			DraftMsg.getSingleton(getApplicationContext()).removeAttachmentFromList(position);
		} catch (IndexOutOfBoundsException e) {
			gdLog.error("Failed to remove attachment form the draft");
			gdLog.trace(Log.getStackTraceString(e));
		}
		attachmentList.remove(position);
		GdUtils.deleteEmptyFolders(AppStatus.HOME_TEMP_DIRECTORY, true);
	}

	/**
	 * The extension is the part after the last dot, lowercased, e.g. "/t/report.PDF" gives "pdf";
	 * a name with no dot yields the whole name. Photo and video patterns come from string
	 * resources, "gdf" opens the read-only form viewer, and anything else goes to an external app.
	 */
	private void openAttachment(String encryptedFilePath, String unencryptedFilePath) {
		// open the file
		String extension = unencryptedFilePath.substring(unencryptedFilePath.lastIndexOf('/') + 1);
		String fileExtension = extension.substring(extension.lastIndexOf('.') + 1)
		                                .toLowerCase();
		if (fileExtension.matches(getString(R.string.supported_custom_photo_viewer_types))) {
			// Use jpeg viewer
			Intent intent = new Intent(getApplicationContext(), PhotoViewerActivity.class);
			intent.putExtra("FilePath", unencryptedFilePath);
			startActivityForResult(intent, ACTIVITY_RESULT_ATTACHMENT);
		} else if (fileExtension.matches(getString(R.string.supported_custom_video_playback_types))) {
			Intent intent = new Intent(getApplicationContext(), VideoPlaybackActivity.class);
			intent.putExtra("FilePath", unencryptedFilePath);
			startActivityForResult(intent, ACTIVITY_RESULT_ATTACHMENT);
		} else if (fileExtension.matches("gdf")) {
			// form
			FormTemplatesTable formTemplate = new FormTemplatesTable();
			formTemplate.formPath = unencryptedFilePath;
			formTemplate.originalFileName = extension;
			// Saving a form while the swipe-read screen is present starts a new message carrying
			// the decrypted form path; otherwise the edited form is re-encrypted over the original
			// encrypted path, the plain file deleted and the viewer popped.
			displayFormViewer(formTemplate, true, false, true, formPath -> {
				// if making a form for a msg send to message screen
				if (getSupportFragmentManager().u("SWIPE_READ_MESSAGE") != null) {
					showBottomNavigationFragment(new MessageHomeFragment());
					// Create a new message if not reply
					preferences.edit()
					           .putString("CreateMessage", "new")
					           .apply();
					BaseFragment fragment = new CreateMessageFragment();
					Bundle bundle = new Bundle();
					bundle.putString("DECRYPTED_GD_FORM_FILE_PATH", formPath);
					fragment.setArguments(bundle);
					addFragment(fragment, true);
				} else {
					Crypto.getSingletonInstance()
					      .encryptFile(formPath, encryptedFilePath);
					if (new File(formPath).delete()) GdUtils.deleteEmptyFolders(AppStatus.HOME_TEMP_DIRECTORY,
					                                                            true);
					popBackStack();
				}
			}, null);
		} else {
			openAttachmentInExternalApp(unencryptedFilePath);
		}
	}

	/**
	 * The MIME type is looked up from the text after the last dot. From API 24 the intent carries
	 * the read-URI grant flag and a Uri obtained through FileProvider with this authority; earlier
	 * versions use Uri.fromFile. The result returns as ACTIVITY_RESULT_ATTACHMENT, which cleans
	 * temp folders.
	 */
	private void openAttachmentInExternalApp(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			Toast.makeText(this, "File does not exist.", Toast.LENGTH_LONG)
			     .show();
			return;
		}
		final MimeTypeMap mime = MimeTypeMap.getSingleton();
		String mimeType = mime.getMimeTypeFromExtension(file.getName()
		                                                    .substring(file.getName()
		                                                                   .lastIndexOf('.') + 1));
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Uri uri = FileProvider.a(this, "com.garvira.android.app.eNetMessenger.fileProvider", file);
				intent.setDataAndType(uri, mimeType);
			} else {
				intent.setDataAndType(Uri.fromFile(file), mimeType);
			}
			startActivityForResult(intent, MainActivity.ACTIVITY_RESULT_ATTACHMENT);
		} catch (android.content.ActivityNotFoundException e) {
			Toast.makeText(this, "No activity found to open this attachment.", Toast.LENGTH_LONG)
			     .show();
		}
	}

	@Override
	public void setSelectedBottomNavigationItem(BottomNavigationBaseFragment fragment) {
		this.selectedBottomNavigationFragment = fragment;
	}

	/**
	 * start the gpsTracker from createMessageFragment if possible.
	 *
	 * @return boolean indicates if the gps has been set
	 */
	@Override
	public boolean initializeGps() {
		// Either creates the shared tracker or restarts the existing one; when it cannot get a
		// location the settings alert is shown and false is returned.
		if (mainApplication.getGpsTracker() == null) {
			// start a new gpsTracker
			mainApplication.setGpsTracker(new GpsTracker(this, true));
		} else {
			// if the gps is already tracking then reset the timer
			mainApplication.getGpsTracker().startGpsTracker(true);
		}
		if (!mainApplication.getGpsTracker().canGetLocation()) {
			mainApplication.getGpsTracker().showSettingsAlert(this);
			return false;
		}
		return true;
	}

	/**
	 * Return $Latitude,$LongitudeCoordinates if available.
	 *
	 * @return string representation of the users GPS coordinates
	 */
	@Override
	public String getGpsCoordinates() {
		// Coordinates are returned only when the coordinate setting is on or an action button is
		// active, permission is held, and the tracker can locate, e.g. "\n\n12.5,-3.25"; every
		// other case returns "".
		if ((SharedPreferencesHelper.getSecureMessageGpsCoordinateStatus(preferences) || getActionButton() != null)) {
			if (GpsTracker.hasGpsPermission(getApplicationContext())) {
				if (mainApplication.getGpsTracker() != null && mainApplication.getGpsTracker().canGetLocation()) {
					return "\n\n" + mainApplication.getGpsTracker().getLatitude() + "," +
					       mainApplication.getGpsTracker().getLongitude();
				}
			} else {
				return "";
			}
		}
		return "";
	}

	/**
	 * Start the gpsTracker
	 */
	@Override
	public void startGps() {
		if (mainApplication.getGpsTracker() != null) { mainApplication.getGpsTracker().startGpsTracker(true); }
	}

	/**
	 * Stop gpsTracker
	 */
	@Override
	public void stopGps() {
		if (mainApplication.getGpsTracker() != null) { mainApplication.getGpsTracker().stopUsingGPS(); }
	}

	@Override
	public String getLatitude() {
		// Without a tracker the result is "", otherwise the coordinate converted with
		// String.valueOf.
		return String.valueOf((mainApplication.getGpsTracker() != null) ?
		                              mainApplication.getGpsTracker().getLatitude() :
		                              "");
	}

	@Override
	public String getLongitude() {
		return String.valueOf((mainApplication.getGpsTracker() != null) ?
		                              mainApplication.getGpsTracker().getLongitude() :
		                              "");
	}

	@Override
	public void setSelectedDrawerItem(DrawerItemBaseFragment fragment) { }
}
