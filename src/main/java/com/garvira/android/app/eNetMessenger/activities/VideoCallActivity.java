/*
 * Runs the in-call video screen of a PortSip call. It places the application's local and remote
 * SurfaceViews in a full-screen slot and a draggable mini slot, binds them to the SDK, and
 * provides hold, hang-up, camera switch and loudspeaker controls. The activity observes the
 * current Session from onResume until onPause, and each update resizes both slots on a background
 * thread, posts the layout changes to the UI thread and rebinds the SDK video windows. An
 * orientation sensor listener keeps the SDK video orientation in step with the device. When a
 * session exists, creation also sends the peer a text message with the current orientation and
 * local video size. The currentMiniVideoView field links view swapping, slot sizing and where the
 * hold text appears.
 */
package com.garvira.android.app.eNetMessenger.activities;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.aa;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.custom.animations.ScaleInAndOutOnTouch;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.CalculateVideoDimensions;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Session;
import com.portsip.PortSipSdk;

import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoCallActivity extends AppCompatActivity implements View.OnTouchListener, Observer {

    /**
     * Both surface views come from the application rather than from the layout, so they outlive
     * this activity and must be detached from their old parent before they are added to a new
     * slot.
     */
    private SurfaceView localSurfaceView;
    private SurfaceView remoteSurfaceView;
    private PortSipSdk portSipSdk;
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());
    /**
     * Tracks whether the toolbar and call controls are hidden; onTouch flips it on each tap of the
     * root or full-screen view.
     */
    private boolean videoControlsHidden = false;
    private RelativeLayout rootView;
    private LinearLayout videoCallControls;
    /**
     * Cached size of the root view, written by updateMiniScreenDimensions and used to clamp the
     * mini view while it is dragged; both stay 0 until the first resize has run.
     */
    private int screenHeight, screenWidth;
    // Set to true to initialize the camera to front by default
    private static boolean useFrontCamera = true;
    private RelativeLayout fullScreenVideoView;
    private RelativeLayout miniScreenVideoView;
    /**
     * Created in setupOrientationChangeListener, enabled in onResume and disabled in onPause
     * whenever the device can detect orientation.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private OrientationEventListener mListener;
    /**
     * Holds "local" or "remote" and names the stream that setupVideoViews last put in the mini
     * slot; each call to setupVideoViews flips it.
     */
    private String currentMiniVideoView;
    /**
     * Used as both the label and the plain-text item of the ClipData that is built when the mini
     * view is long-pressed.
     */
    private static final String  IMAGE_VIEW_TAG = "icon bitmap";
    private TextView fullScreenVideoHoldStatus, miniScreenVideoHoldStatus;
    private PortSipApplication portSipApplication;
    private Toolbar toolbar;

    /**
     * Sets up the window, toolbar, views and listeners, places the video views, and then starts
     * the camera and orientation handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Screen capture check operation.
        if (SharedPreferencesHelper.getSecureFlagStatus(PreferenceManager.getDefaultSharedPreferences(this))) {
            // Prevents screen capture
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The secure flag is set before super.onCreate and setContentView, so the window already
        // blocks capture when the content first appears.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // This will hide the title from the toolbar
        //noinspection ConstantConditions
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(
                view -> finish()
        );
        // Initialise the class variables
        portSipApplication = (PortSipApplication) getApplication();
        // The application and SDK must be assigned before setResolutionFromOrientation runs,
        // because that method reads the current session and sends through the SDK.
        portSipSdk = portSipApplication.getPortSIPSDK();

        setResolutionFromOrientation();
        fullScreenVideoView = findViewById(R.id.fullScreenVideoView);
        miniScreenVideoView = findViewById(R.id.miniScreenVideoView);
        videoCallControls = findViewById(R.id.videoCallControls);
        fullScreenVideoHoldStatus = findViewById(R.id.fullScreenVideoHoldStatus);
        miniScreenVideoHoldStatus = findViewById(R.id.miniScreenVideoHoldStatus);
        rootView = findViewById(R.id.videoCallRoot);

        // Only the root and full-screen views use this activity as their touch listener, so only
        // taps on them toggle the controls; the four buttons get scale animations instead.
        setOnTouchListener(rootView);
        setOnTouchListener(fullScreenVideoView);
        ImageView loudSpeaker = findViewById(R.id.loudSpeaker);
        ImageView hangUp = findViewById(R.id.hangUp);
        ImageView hold = findViewById(R.id.hold);
        ImageView switchCamera = findViewById(R.id.switchCamera);
        setOnTouchListener(loudSpeaker, new ScaleInAndOutOnTouch(1.3f, 1.0f, 100, 100));
        setOnTouchListener(hangUp, new ScaleInAndOutOnTouch(1.3f, 1.0f, 100, 100));
        setOnTouchListener(hold, new ScaleInAndOutOnTouch(1.3f, 1.0f, 100, 100));
        setOnTouchListener(switchCamera, new ScaleInAndOutOnTouch(1.3f, 1.0f, 100, 100));
        if (savedInstanceState != null) {
            currentMiniVideoView = savedInstanceState.getString("currentMiniVideoView");
            // Swapping the minimised video view for saved Instance. If the current minimised view was the remote view
            // set the current minimised view to local one.
            if (currentMiniVideoView != null) {
                // The saved value is flipped here because setupVideoViews flips it again. For
                // example, a saved "local" becomes "remote", then setupVideoViews attaches local
                // to the mini slot and stores "local" again, which restores the same layout.
                currentMiniVideoView = (currentMiniVideoView.equals("local")) ? "remote" : "local";
                setupVideoViews();
            }
        } else {
            // Default the currently minimised video is local
            currentMiniVideoView = "remote";
            setupVideoViews();
        }
        // Hold icon, hold text and loudspeaker icon are refreshed from the session state, so a
        // recreated activity shows the current call state.
        displayHoldStatus();
        changeAudioSourceResource();
        setupViewSwapListener();
        setupMiniViewDragListener();
        initCamera(portSipSdk);
        setupOrientationChangeListener();
    }

    /**
     * Routes the view's touches to onTouch in this activity.
     */
    private void setOnTouchListener(View view) {
        view.setOnTouchListener(this);
    }

    private void setOnTouchListener(View view, ScaleInAndOutOnTouch parentViewOnTouch) {
        view.setOnTouchListener(parentViewOnTouch);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The application keeps a reference to this activity only while it is started; onStop
        // clears it.
        portSipApplication.setVideoCallActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        portSipApplication.setVideoCallActivity(null);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each touch or key interaction restarts the application's idle timer.
        AppStatus.startIdleTimer(getApplicationContext());
    }

    /**
     * The application-owned surface views are detached so that a later activity instance can add
     * them to its own slots, since an Android view can have only one parent. The
     * NullPointerException catch covers fields that were never assigned and views that have no
     * parent.
     */
    @Override
    protected void onDestroy() {
        // Clear the videoView if attached
        try {
            ((ViewGroup) localSurfaceView.getParent()).removeView(localSurfaceView);
            ((ViewGroup) remoteSurfaceView.getParent()).removeView(remoteSurfaceView);
        } catch (NullPointerException ignored) {
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the view currently in the mini slot; onCreate uses it to rebuild the same
        // arrangement.
        outState.putString("currentMiniVideoView", currentMiniVideoView);
        super.onSaveInstanceState(outState);
    }

    /**
     * Despite its name, this method does not change any resolution. It sends the peer a SIP
     * text/plain message with the device orientation and local video size, and only when a session
     * exists and the orientation is landscape or portrait.
     */
    private void setResolutionFromOrientation() {
        Session session = portSipApplication.getCurrentSession();
        String msg;
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                && session != null) {
            msg = getOrientationChangeMessage("LANDSCAPE");
            gdLog.info(msg);
            // The length passed is the character count, which matches the byte count here because
            // every part of the message is ASCII.
            portSipSdk.sendMessage(session.getSessionId(), "text", "plain", msg.getBytes(), msg.length());
        } else if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                && session != null) {
            msg = getOrientationChangeMessage("PORTRAIT");
            gdLog.info(msg);
            portSipSdk.sendMessage(session.getSessionId(), "text", "plain", msg.getBytes(), msg.length());
        }
    }

    /**
     * Builds a pipe-separated record in braces, for example
     * {MSG_ID=5|MSG_TYPE=VIDEO_INFO|ORIENTATION=PORTRAIT|WIDTH=640|HEIGHT=480|OS=ANDROID}. MSG_ID
     * is a shared static counter that is incremented before use, so each message takes the next
     * number.
     */
    private String getOrientationChangeMessage(String orientation) {
        return new StringBuilder()
                .append("{MSG_ID=").append(++PortSipApplication.MSG_ID).append("|")
                .append("MSG_TYPE=").append("VIDEO_INFO").append("|")
                .append("ORIENTATION=").append(orientation).append("|")
                .append("WIDTH=").append(portSipApplication.getLocalVideoWidth()).append("|")
                .append("HEIGHT=").append(portSipApplication.getLocalVideoHeight()).append("|")
                .append("OS=ANDROID")
                .append("}")
                .toString();
    }

    /**
     * Swaps which stream fills the full-screen slot and which fills the mini slot, then rebinds
     * and resizes the views. It runs at creation and on each mini-view tap when swapping is
     * enabled.
     */
    private void setupVideoViews() {
        // Clear the videoView
        try {
            ((ViewGroup) localSurfaceView.getParent()).removeView(localSurfaceView);
            ((ViewGroup) remoteSurfaceView.getParent()).removeView(remoteSurfaceView);
        } catch (NullPointerException ignored) {
        }
        // The views are fetched from the application each time rather than reused from the fields,
        // so the activity always attaches the application's current views.
        localSurfaceView = portSipApplication.getLocalSurfaceView();
        remoteSurfaceView = portSipApplication.getRemoteSurfaceView();
        // The mini slot receives the stream that was in the full-screen slot, and the field is
        // updated to name it. For example, "local" sends local to full screen and remote to the
        // mini slot, and the field becomes "remote".
        if ("local".equals(currentMiniVideoView)) {
            currentMiniVideoView = "remote";
            attachSurfaceViews(localSurfaceView, remoteSurfaceView);
        } else {
            currentMiniVideoView = "local";
            attachSurfaceViews(remoteSurfaceView, localSurfaceView);
        }
        // Surface views added after the controls would cover them, so the controls and toolbar are
        // raised again.
        videoCallControls.bringToFront();
        toolbar.bringToFront();
        rootView.invalidate();
        // Calling onStart and onResume directly registers the activity with the application again,
        // subscribes to the session, rebinds the SDK windows to the new arrangement and enables
        // the orientation listener.
        onStart();
        onResume();
        updateVideoView();
    }

    /**
     * view1 goes into the full-screen slot and view2 into the mini slot. The mini surface is
     * placed on top in z-order so its video draws over the full-screen surface. Any exception,
     * such as a view that still has a parent, leaves the slots as they are.
     */
    private void attachSurfaceViews(SurfaceView view1, SurfaceView view2) {
        try {
            fullScreenVideoView.addView(view1);
            miniScreenVideoView.addView(view2);
            view1.setZOrderOnTop(false);
            view2.setZOrderOnTop(true);
        } catch (Exception ignored) {
        }
    }

    private void setupViewSwapListener() {
        miniScreenVideoView.setOnClickListener(view -> {
            // Tapping the mini view swaps the two streams only when the EnableVideoSwapping
            // preference is true; it defaults to false.
            if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("EnableVideoSwapping", false)) {
                setupVideoViews();
            }
        });
    }

    /**
     * A long press on the mini view starts a drag with a shadow of the view, and the root view's
     * drag listener moves the real view as the drag continues.
     */
    private void setupMiniViewDragListener() {
        miniScreenVideoView.setOnLongClickListener(view -> {
            view.setTag(IMAGE_VIEW_TAG);
            ClipData.Item item = new ClipData.Item(view.getTag().toString());
            String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
            ClipData data = new ClipData((CharSequence) view.getTag(), mimeTypes, item);
            View.DragShadowBuilder miniScreenShadow = new View.DragShadowBuilder(miniScreenVideoView);
            // Below Android N (API 24) only the older startDrag is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.startDragAndDrop(data, miniScreenShadow, null, 0);
            } else {
                view.startDrag(data, miniScreenShadow, null, 0);
            }
            return true;
        });
        rootView.setOnDragListener((view, dragEvent) -> {
            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_LOCATION:
                    // The view is centred on the pointer and clamped to the cached root size. For
                    // example, with screenWidth 1080, a view 300 wide and a pointer at x=1000, X
                    // is 850, which is above 780, so the view is pinned at x=780.
                    int X = (int) dragEvent.getX() - miniScreenVideoView.getWidth() / 2;
                    int y = (int) dragEvent.getY() - miniScreenVideoView.getHeight() / 2;
                    if (X >= 0 && X < (screenWidth - miniScreenVideoView.getWidth())) {
                        miniScreenVideoView.setX(X);
                    } else if (X < 0) {
                        miniScreenVideoView.setX(0);
                    } else if (X > (screenWidth - miniScreenVideoView.getWidth())) {
                        miniScreenVideoView.setX(screenWidth - miniScreenVideoView.getWidth());
                    }
                    if (y > 0 && y < (screenHeight - miniScreenVideoView.getHeight())) {
                        miniScreenVideoView.setY(y);
                    } else if (y < 0) {
                        miniScreenVideoView.setY(0);
                    } else if (y > (screenHeight - miniScreenVideoView.getHeight())) {
                        miniScreenVideoView.setY(screenHeight - miniScreenVideoView.getHeight());
                    }
                    break;
                default:
                    break;
            }
            // Returning true keeps the root view accepting every event of the drag.
            return true;
        });
    }

    /**
     * Applies the starting camera on a background thread: front uses device id 1 with orientation
     * 270, and back uses device id 0 with orientation 90. The same pairs are used by switchCamera.
     */
    private void initCamera(PortSipSdk portSipSdk){
        new Thread(() -> {
            // Set to true to init camera to front by default
            if (useFrontCamera) {
                portSipSdk.setVideoOrientation(270);
                portSipSdk.setVideoDeviceId(1);
            } else {
                portSipSdk.setVideoOrientation(90);
                portSipSdk.setVideoDeviceId(0);
            }
        }, "initialize-camera").start();
    }

    private void setupOrientationChangeListener() {
        // Initializing Orientation Event Listener.
        // The default rate is enough for normal navigation.
        mListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(final int orientation) {
                // Each sensor reading spawns its own thread, so the SDK calls stay off the UI
                // thread.
                new Thread(() -> {
                    // When the screen is more than 15° off from 90° left, top, or right, don't update the rotation
                    if (orientation > 345 || orientation < 15 ||
                            (orientation > 75 && orientation < 105) || (orientation > 165 && orientation < 195) ||
                            (orientation > 255 && orientation < 285)) {
                        try {
                            // Set cameraId of the currently used camera.
                            int cameraId = useFrontCamera ? 1 : 0;
                            // `orientation` parameter may be UNKNOWN_ORIENTATION(-1)
                            // if the orientation cannot be determined/detected.
                            if (orientation == ORIENTATION_UNKNOWN) {
                                return;
                            }
                            Camera.CameraInfo info = new Camera.CameraInfo();
                            Camera.getCameraInfo(cameraId, info);
                            // Snaps the reading to the nearest multiple of 90. For example, 350
                            // gives 395/90*90 = 360, and 100 gives 145/90*90 = 90.
                            int rotation = (orientation + 45) / 90 * 90;
                            int rotationInvert;
                            // A front camera reports mirrored rotation, so the device angle is
                            // subtracted from the sensor orientation instead of added. With a
                            // sensor orientation of 270 and rotation 90, the front result is
                            // (270-90+360)%360 = 180, while a back sensor of 90 gives (90+90)%360
                            // = 180.
                            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                rotationInvert = (info.orientation - rotation + 360) % 360;
                            } else { // back-facing camera
                                rotationInvert = (info.orientation + rotation) % 360;
                            }
                            portSipSdk.setVideoOrientation(rotationInvert);
                        } catch (Exception e) {
                            // Failures such as a camera id that does not exist are only logged at
                            // trace level, and the previous orientation stays in effect.
                            gdLog.trace(Log.getStackTraceString(e));
                        }
                    }
                }, "update-orientation").start();
            }
        };
    }

    @Override
    public void onPause() {
        // The teardown runs on a background thread while super.onPause returns at once. The thread
        // stops the orientation listener, stops observing the session, and hides local video only
        // when the call is still active with a valid session id.
        new Thread(() -> {
            if (mListener != null && mListener.canDetectOrientation()) {
                mListener.disable();
            }
            Session session = portSipApplication.getCurrentSession();
            if (session != null) {
                session.deleteObserver(this);
            }
            if (session != null && session.getSessionState() && session.getSessionId() != -1) {
                portSipSdk.displayLocalVideo(false);
            }
        }).start();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enable the video just in case we had lost it
        updateVideo();
        Session session = portSipApplication.getCurrentSession();
        // If the call is no more in progress, finish the activity and don't let it continue
        if (session != null && !session.getSessionState()) {
            finish();
        }
        if (session != null && remoteSurfaceView != null) {
            session.addObserver(this);
            // Might have missed the updates. Nudging the session by mimicking the video size change.
            remoteSurfaceView.post(() -> {
                session.setVideoSizeChanged();
                session.notifyObservers();
            });
        }
        if (mListener != null && mListener.canDetectOrientation()) {
            mListener.enable();
        }
    }

    // Implements the method for session observer
    @Override
    public void update(Observable observable, Object data) {
        updateVideoView();
    }

    /**
     * Sizes both slots from the current video dimensions and then rebinds the SDK windows. The
     * sizing methods read the root size on this background thread and post only the layout changes
     * to the UI thread.
     */
    private void updateVideoView() {
        new Thread(() -> {
            gdLog.info("Resizing the video views");
            calculateDimensionToUpdateFullScreenVideoView();
            calculateDimensionToUpdateMiniScreenVideoView();
            updateVideo();
        }, "update-video-view").start();
    }

    private void calculateDimensionToUpdateFullScreenVideoView() {
        Session session = portSipApplication.getCurrentSession();
        if (fullScreenVideoView != null && session != null) {
            // When the mini slot does not hold local, local fills the full-screen slot, so the
            // local capture size is fitted to the root view.
            if (!"local".equals(currentMiniVideoView)) {
                // Display local video on bigger view
                CalculateVideoDimensions cvd = new CalculateVideoDimensions(
                        rootView.getWidth(),
                        rootView.getHeight(),
                        portSipApplication.getLocalVideoWidth(), // local width
                        portSipApplication.getLocalVideoHeight(), // local height
                        rootView.getWidth(),  // screen width
                        rootView.getHeight() // screen height
                );
                updateFullScreenDimensions(cvd.getWidth(), cvd.getHeight());
            } else {
                // Display remote bigger video
                CalculateVideoDimensions cvd = new CalculateVideoDimensions(
                        rootView.getWidth(),
                        rootView.getHeight(),
                        session.getVideoWidth(), // remote width
                        session.getVideoHeight(), // remote height
                        rootView.getWidth(),  // screen width
                        rootView.getHeight() // screen height
                );
                // For the remote stream, the calculation also receives the peer's reported
                // orientation and this device's configuration orientation.
                cvd.remoteOrientation(session.getRemoteOrientation(), getResources().getConfiguration().orientation);
                updateFullScreenDimensions(cvd.getWidth(), cvd.getHeight());
            }
        }
    }

    private void calculateDimensionToUpdateMiniScreenVideoView() {
        Session session = portSipApplication.getCurrentSession();
        if (fullScreenVideoView != null && session != null) {
            // The mini slot is sized from a 150 dp square box instead of the root view, and the
            // result is allowed to extend past the screen.
            if ("local".equals(currentMiniVideoView)) {
                // Display local smaller video
                CalculateVideoDimensions cvd = new CalculateVideoDimensions(
                        GdUtils.dpToPx(150, getResources()), // view width
                        GdUtils.dpToPx(150, getResources()), // view height
                        portSipApplication.getLocalVideoWidth(), // local width
                        portSipApplication.getLocalVideoHeight(), // local height
                        rootView.getWidth(), // screen width
                        rootView.getHeight() // screen height
                );
                cvd.allowOutOfScreen(true);
                updateMiniScreenDimensions(cvd.getWidth(), cvd.getHeight());
            } else {
                // Display remote smaller video
                CalculateVideoDimensions cvd
                        = new CalculateVideoDimensions(
                        GdUtils.dpToPx(150, getResources()), // view width
                        GdUtils.dpToPx(150, getResources()), // view height
                        session.getVideoWidth(), // remote width
                        session.getVideoHeight(), // remote height
                        rootView.getWidth(), // screen width
                        rootView.getHeight() // screen height
                );
                cvd.allowOutOfScreen(true);
                cvd.remoteOrientation(session.getRemoteOrientation(), getResources().getConfiguration().orientation);
                updateMiniScreenDimensions(cvd.getWidth(), cvd.getHeight());
            }
        }
    }

    /**
     * Binds the SDK video windows on a background thread. In a conference, only the remote view is
     * given to the SDK as the conference window. Otherwise both windows are bound and video is
     * sent only when a session with a valid id has video; in every other case, local video display
     * is switched off.
     */
    void updateVideo() {
        new Thread(() -> {
            gdLog.info("Updating live streaming video.");
            if (portSipApplication.isConference()) {
                portSipSdk.setConferenceVideoWindow(remoteSurfaceView);
                return;
            }
            Session session = portSipApplication.getCurrentSession();
            if (session != null && session.getSessionId() != -1 && session.getVideoState()) {
                portSipSdk.displayLocalVideo(true);
                portSipSdk.setRemoteVideoWindow(session.getSessionId(), remoteSurfaceView);
                portSipSdk.setLocalVideoWindow(localSurfaceView);
                portSipSdk.sendVideo(session.getSessionId(), true);
            } else {
                portSipSdk.displayLocalVideo(false);
            }
        }, "update-video-view").start();
    }

    /**
     * Centres the full-screen slot in its parent at the calculated size.
     */
    private void updateFullScreenDimensions(int mWidth, int mHeight) {
        runOnUiThread(() -> {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            fullScreenVideoView.setLayoutParams(layoutParams);
        });
    }

    /**
     * The root size is cached here for the drag clamping. The mini slot is then pinned to the
     * right edge in portrait or to the bottom edge in landscape. For example, a root width of 1080
     * and a width of 300 give x = 780.
     */
    private void updateMiniScreenDimensions(int mWidth, int mHeight) {
        screenHeight = rootView.getHeight();
        screenWidth = rootView.getWidth();
        runOnUiThread(() -> {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
            miniScreenVideoView.setLayoutParams(layoutParams);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                miniScreenVideoView.setX((screenWidth - mWidth));
            } else {
                miniScreenVideoView.setY((screenHeight - mHeight));
            }
        });
    }

    @SuppressWarnings({"UnusedParameters"})
    public void switchCamera(View v) {
        switchCamera(portSipSdk);
        updateVideo();
    }

    /**
     * Flips the static flag, so the chosen camera also applies to later instances of the activity.
     * Local video is hidden while the device id and orientation change and is then shown again.
     */
    private void switchCamera(final PortSipSdk portSipSdk) {

        useFrontCamera = !useFrontCamera;
        portSipSdk.displayLocalVideo(false);
        if (useFrontCamera) {
            portSipSdk.setVideoDeviceId(1);
            portSipSdk.setVideoOrientation(270);
        } else {
            portSipSdk.setVideoDeviceId(0);
            portSipSdk.setVideoOrientation(90);
        }
        portSipSdk.displayLocalVideo(true);
    }

    /**
     * Toggles hold on the session at index 0 rather than the current session. The icon changes
     * before the SDK call, and the session's hold flag changes only when hold or unHold returns 0.
     */
    public void holdVideoCall(View view) {
        Session session = portSipApplication.findSessionByIndex(0);
        // Perform the network transaction in a background thread
        new Thread(() -> {
            // If session is on hold
            if (session == null || session.getHoldState()) {
                runOnUiThread(() -> ((ImageView) view).setImageResource(R.drawable.vector_ic_video_pause));
                if (session != null) {
                    // Unholding applies only to a live call that is still on hold.
                    if (!session.getSessionState() || !session.getHoldState()) {
                        return;
                    }
                    if (portSipSdk.unHold(session.getSessionId()) != 0) {
                        runOnUiThread(this::displayHoldStatus);
                        return;
                    }
                    session.setHoldState(false);
                    runOnUiThread(this::displayHoldStatus);
                }
            } else {
                runOnUiThread(() -> ((ImageView) view).setImageResource(R.drawable.vector_ic_video_play_arrow));
                // Holding is skipped when the call has ended or is already on hold.
                if (!session.getSessionState() || session.getHoldState()) {
                    return;
                }
                if (portSipSdk.hold(session.getSessionId()) != 0) {
                    return;
                }
                session.setHoldState(true);
                runOnUiThread(this::displayHoldStatus);
            }
        }, "holdVideoCall").start();
    }

    /**
     * Resets the hold icon and hides both hold labels, then shows the play icon if the session is
     * held and places the label over the remote stream's slot when either side is on hold. This
     * must run on the UI thread because it changes visibility directly; holdVideoCall posts it
     * with runOnUiThread.
     */
    void displayHoldStatus() {
        Session session = portSipApplication.findSessionByIndex(0);

        // To change the video start or pause image
        runOnUiThread(() -> ((ImageView) findViewById(R.id.hold)).setImageResource(R.drawable.vector_ic_video_pause));

        // Clear the text views
        fullScreenVideoHoldStatus.setVisibility(View.GONE);
        // Both labels are cleared first, so at most one shows after a swap or a change in hold
        // state.
        miniScreenVideoHoldStatus.setVisibility(View.GONE);

        // If we are on hold. Change the UI accordingly
        if (session != null && session.getHoldState()) {
            runOnUiThread(() -> ((ImageView) findViewById(R.id.hold)).setImageResource(R.drawable.vector_ic_video_play_arrow));
        }

        // If either the calle or callee are on hold. display "On Hold" text on video slot
        if (session != null && (portSipApplication.isRemoteOnHold() ||  session.getHoldState())) {
            // If the remote view is the bigger view
            if ("local".equals(currentMiniVideoView)) {
                // Here the mini slot holds local, so remote fills the full-screen slot and the
                // label goes over it.
                fullScreenVideoHoldStatus.setVisibility(View.VISIBLE);
                setOnHoldText(session, fullScreenVideoHoldStatus);
                fullScreenVideoHoldStatus.bringToFront();
            } else {
                miniScreenVideoHoldStatus.setVisibility(View.VISIBLE);
                setOnHoldText(session, miniScreenVideoHoldStatus);
                miniScreenVideoHoldStatus.bringToFront();
            }
        }
    }

    /**
     * The caller requires at least one side to be on hold, so the final branch is reached only
     * when this side alone is on hold.
     */
    private void setOnHoldText(Session session, TextView textView) {
        if (portSipApplication.isRemoteOnHold() && session.getHoldState()) {
            textView.setText(R.string.on_hold_local_and_remote);
        } else if (portSipApplication.isRemoteOnHold()) {
            textView.setText(R.string.on_hold_remote);
        } else {
            textView.setText(R.string.on_hold_local);
        }
    }

    @SuppressWarnings("UnusedParameters")
    public void hangUp(View v) {
        // Lines are hung up and the ongoing-call bar is dismissed on a background thread, while
        // the activity finishes at once.
        new Thread(() -> {
            portSipApplication.hangUpOldLines(-1);
            portSipApplication.dismissOngoingCallBar();
        }, "hangup").start();
        aa.f(getApplicationContext()).cancel(3);
        finish();
    }

    @SuppressWarnings({"UnusedParameters"})
    public void switchAudioSource(View v) {
        Session session = portSipApplication.getCurrentSession();
        if (session != null) {
            // If we were able to set the handset or loudspeaker status, update the loudspeaker status of the session
            if (portSipSdk.setLoudspeakerStatus(!session.getLoudSpeakerStatus()) == 0) {
                session.setLoudSpeakerStatus(!session.getLoudSpeakerStatus());
            }
            changeAudioSourceResource();
        }
    }

    private void changeAudioSourceResource() {
        Session session = portSipApplication.getCurrentSession();
        if (session != null) {
            // Reapplies the session's stored loudspeaker state to the SDK, then shows the headset
            // icon while the loudspeaker is on and the speaker icon otherwise.
            portSipSdk.setLoudspeakerStatus(session.getLoudSpeakerStatus());
            ImageView imageView = findViewById(R.id.loudSpeaker);
            if (session.getLoudSpeakerStatus()) {
                imageView.setImageResource(R.drawable.vector_ic_video_headset_mic);
            } else {
                imageView.setImageResource(R.drawable.vector_ic_speaker);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only a press on the root or full-screen view toggles the toolbar and controls. Returning
        // true consumes the press, so the rest of that gesture goes to this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN && (view == rootView || view == fullScreenVideoView)) {
            if (videoControlsHidden) {
                toolbar.setVisibility(View.VISIBLE);
                videoCallControls.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
                videoCallControls.setVisibility(View.GONE);
            }
            videoControlsHidden = !videoControlsHidden;
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
            view.performClick();
        }
        // Returning false leaves other events to the view's default handling.
        return false;
    }
}
