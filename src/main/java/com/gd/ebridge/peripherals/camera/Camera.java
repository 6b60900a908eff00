/*
 * Runs a full-screen camera screen. onCreate reads settings through a lazily resolved holder,
 * builds the view binding, and wires the take-picture, switch-camera and flash buttons to
 * ControlClickListener codes 0, 1 and 2. Taking a picture pins the requested orientation to the
 * current one and hands the result to an ImageCaptureCallback, while handleImage runs a
 * CapturedImageTask for a captured image. The static visibility helpers switch between the live
 * camera with its controls and the captured preview with its save and retry buttons. onResume
 * starts the camera view after checking permissions, and onPause stops it, both gated on the
 * view's z flag.
 */
package com.gd.ebridge.peripherals.camera;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.common.util.Extensions;
import app.main.settings.model.Settings;
import app.main.ui.databinding.ActivityCameraBinding;
import app.main.ui.peripherals.camera.CapturedImageTask;
import app.main.ui.peripherals.camera.ImageCaptureCallback;

import com.garvira.android.app.eNetMessenger.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.wonderkiln.camerakit.CameraView;

import e0.c;

import f.p.a.l;
import f.p.a.m;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import u.a.e2.e;
import u.a.f1;
import u.a.p0;
import u.a.y0;

public final class Camera extends AppCompatActivity {
    public final Logger logger = LoggerFactory.getLogger(Camera.class);

    /**
     * Resolved on the first getValue() call through ServiceLazyInitializer, with no qualifier and
     * no parameters; onCreate reads the privacy and camera sections from it.
     */
    public final c settingsHolder = Extensions.lazy(new ServiceLazyInitializer(this, null, null));
    public ActivityCameraBinding binding;
    public Bitmap previewBitmap;
    public final u.a.e2.b mutex = e.a(false, 1);

    /**
     * Returns null until onCreate has built the binding.
     */
    public static final ActivityCameraBinding getBinding(Camera camera) {
        return camera.binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays, so
        // camera frames and captured previews are covered while the privacy setting is on.
        if (((Settings) settingsHolder.getValue()).privacy.secureWindow) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        Window window = getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.GdPrimaryLightBlue));
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent; the root is cast to FrameLayout and becomes the content view
        // below.
        View view = layoutInflater.inflate(R.layout.activity_camera, null, false);
        CameraView camera = (CameraView) view.findViewById(R.id.camera);
        // Each required view is looked up in turn, and the first one missing from the layout is
        // named here for the NullPointerException at the end, so onCreate never continues with a
        // partial binding.
        String missingId;
        if (camera != null) {
            ConstraintLayout captureControls = (ConstraintLayout) view.findViewById(R.id.captureControls);
            if (captureControls != null) {
                ImageView flash = (ImageView) view.findViewById(R.id.flash);
                if (flash != null) {
                    PhotoView preview = (PhotoView) view.findViewById(R.id.preview);
                    if (preview != null) {
                        Button retryButton = (Button) view.findViewById(R.id.retryButton);
                        if (retryButton != null) {
                            Button saveButton = (Button) view.findViewById(R.id.saveButton);
                            if (saveButton != null) {
                                ImageView switchCamera = (ImageView) view.findViewById(R.id.switchCamera);
                                if (switchCamera != null) {
                                    ImageView takePicture = (ImageView) view.findViewById(R.id.takePicture);
                                    if (takePicture != null) {
                                        binding = new ActivityCameraBinding((FrameLayout) view, camera,
                                                captureControls, flash, preview, retryButton, saveButton,
                                                switchCamera, takePicture);
                                        setContentView(binding.root);

                                        // Icons are set from the camera view's initial facing and
                                        // flash mode before any click can change them.
                                        updateSwitchIcon();
                                        updateFlashControls();
                                        binding.takePicture.setOnClickListener(new ControlClickListener(0, this));
                                        binding.switchCamera.setOnClickListener(new ControlClickListener(1, this));
                                        binding.flash.setOnClickListener(new ControlClickListener(2, this));

                                        // The crop setting is read once here, at creation.
                                        binding.camera.setCropOutput(
                                                ((Settings) settingsHolder.getValue()).camera.cropOutput);
                                        CameraView cameraView = binding.camera;
                                        // The expression reduces to facing 0 when the view's h
                                        // field is 0 and to facing 1 otherwise; for example, h = 0
                                        // gives 1 ^ 1 = 0.
                                        cameraView.setFacing((binding.camera.h == 0 ? 1 : 0) ^ 1);
                                        return;
                                    }
                                    missingId = "takePicture";
                                } else {
                                    missingId = "switchCamera";
                                }
                            } else {
                                missingId = "saveButton";
                            }
                        } else {
                            missingId = "retryButton";
                        }
                    } else {
                        missingId = "preview";
                    }
                } else {
                    missingId = "flash";
                }
            } else {
                missingId = "captureControls";
            }
        } else {
            missingId = "camera";
        }
        // Reached only when a lookup above failed; for example, a layout without saveButton gives
        // "Missing required view with ID: saveButton".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final void updateSwitchIcon() {
        CameraView cameraView = binding.camera;
        // facing 1 is the front camera
        int switchIcon = cameraView.getFacing() != 1
                ? R.drawable.vector_ic_back_camera
                : R.drawable.vector_ic_front_camera;
        // Refreshed here because switching to facing 1 must hide the flash button, and switching
        // back must show it again.
        updateFlashControls();
        binding.switchCamera.setImageResource(switchIcon);
    }

    public final void updateFlashControls() {
        ImageView flash = binding.flash;
        CameraView cameraView = binding.camera;
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the other controls
        // do not shift when the camera flips.
        flash.setVisibility(cameraView.getFacing() == 1 ? View.INVISIBLE : View.VISIBLE);

        // flash modes: 1 = on, 2 = auto, anything else = off
        int flashMode = binding.camera.getFlash();
        int flashIcon = flashMode != 1
                ? flashMode != 2 ? R.drawable.vector_ic_flash_off : R.drawable.vector_ic_flash_auto
                : R.drawable.vector_ic_flash_on;

        binding.flash.setImageResource(flashIcon);
    }

    public static final void takePicture(Camera camera) {
        // Pins the requested orientation to the current one so the screen does not rotate while
        // the capture runs; onDestroy sets it back to unspecified.
        camera.setRequestedOrientation(Extensions.currentOrientation(camera));
        Object result;
        // Any throwable from starting the capture becomes a failure value instead of escaping the
        // click handler, and logFailure receives either that failure or the success value together
        // with the message "Failed to take picture".
        try {
            CameraView cameraView = camera.binding.camera;
            ImageCaptureCallback callback = new ImageCaptureCallback<>(camera);
            cameraView.x.a(new m(cameraView, callback));
            result = e0.i.a;
        } catch (Throwable t) {
            result = Extensions.createFailure(t);
        }
        Extensions.logFailure(result, camera.logger, "Failed to take picture", null, 4);
    }

    /**
     * Returns the handle from Extensions.launch for a CapturedImageTask bound to this activity and
     * the given image.
     */
    public static final f1 handleImage(Camera camera, f.p.a.i image) {
        return Extensions.launch(y0.a, p0.a(), null, new CapturedImageTask(camera, image, null), 2, null);
    }

    /**
     * Shows or hides the live camera view and its three buttons together, while
     * setPreviewVisibility below does the same for the captured image and its save and retry
     * buttons.
     */
    public static final void setCameraControlsVisibility(Camera camera, int visibility) {
        FrameLayout cameraView = camera.binding.camera;
        cameraView.setVisibility(visibility);
        ImageView switchCamera = camera.binding.switchCamera;
        switchCamera.setVisibility(visibility);
        ImageView takePicture = camera.binding.takePicture;
        takePicture.setVisibility(visibility);
        ImageView flash = camera.binding.flash;
        flash.setVisibility(visibility);
    }

    public static final void setPreviewVisibility(Camera camera, int visibility) {
        ImageView preview = camera.binding.preview;
        preview.setVisibility(visibility);
        Button saveButton = camera.binding.saveButton;
        saveButton.setVisibility(visibility);
        Button retryButton = camera.binding.retryButton;
        retryButton.setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        // Clears the orientation lock set by takePicture before the activity goes away.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        CameraView cameraView = binding.camera;
        // start the camera once the permissions required by its permission mode are granted
        if (!cameraView.z && cameraView.isEnabled()) {
            // Set before the checks, so later onResume calls skip this block until onPause clears
            // it, even when a permission turned out to be missing.
            cameraView.z = true;
            int cameraPermission = ContextCompat.checkSelfPermission(cameraView.getContext(),
                    "android.permission.CAMERA");
            int audioPermission = ContextCompat.checkSelfPermission(cameraView.getContext(),
                    "android.permission.RECORD_AUDIO");
            // Mode 0 needs both CAMERA and RECORD_AUDIO, and modes 1 and 2 need only CAMERA; any
            // other mode skips the checks. A nonzero checkSelfPermission result means the
            // permission is not granted, and in that case the method returns without starting the
            // camera.
            int permissionMode = cameraView.n;
            if (permissionMode != 0) {
                if (permissionMode != 1) {
                    if (permissionMode == 2 && cameraPermission != 0) {
                        cameraView.a(true, false);
                        return;
                    }
                } else if (cameraPermission != 0) {
                    cameraView.a(true, true);
                    return;
                }
            } else if (cameraPermission != 0 || audioPermission != 0) {
                cameraView.a(true, true);
                return;
            }
            // Once the required permissions are granted, the start is posted to the view's shared
            // handler and runs 100 ms later instead of inline.
            CameraView.C.postDelayed(new l(cameraView), 100L);
        }
    }

    @Override
    public void onPause() {
        CameraView cameraView = binding.camera;
        // stop the camera if it is running
        if (cameraView.z) {
            // Cleared so that the next onResume runs the start path again.
            cameraView.z = false;
            cameraView.x.d();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Backing out reports RESULT_CANCELED to the caller, so no captured image is delivered.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
