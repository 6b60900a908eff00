/*
 * Runs a full-screen camera screen that shows a live viewfinder, takes a photo into the app's
 * image directory and returns its Uri to the caller as the activity result. Once camera permission
 * is present, setupViews waits for layout, records the display, wires the buttons and calls
 * startCamera, which hands the aspect ratio, rotation and lens selector to a
 * CameraProviderListener on the main thread. The CameraState view model holds lens facing, flash
 * mode and the saved Uri, so these choices survive a configuration change; a saved Uri found in
 * onCreate ends the screen with that result. Captures are written on a single-thread executor and
 * reported through ImageSavedCallback, with onImageSaved producing the returned Uri.
 */
package com.gd.ebridge.peripherals.camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.common.util.log
import app.core.main.databinding.ActivityCamera2Binding
import app.core.main.peripherals.camera.CameraProviderListener
import app.core.main.peripherals.camera.CameraState
import app.core.main.peripherals.camera.CaptureDelayRunnable
import app.core.main.peripherals.camera.ImageSavedCallback
import app.core.main.peripherals.camera.PreviewResetRunnable
import app.core.main.peripherals.camera.ResultVisibilityRunnable
import app.core.main.peripherals.camera.ReturnResultRunnable
import app.core.main.storage.StorageLocations
import app.core.settings.model.AppSettings
import com.garvira.android.app.eNetMessenger.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.slf4j.LoggerFactory
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraX : AppCompatActivity(), LifecycleOwner {

    private val settings: AppSettings by inject()

    val cameraViewModel: CameraState by viewModel()

    /**
     * Stays -1 until the viewfinder's posted setup reads its display; until then the display
     * listener matches no real display.
     */
    private var displayId: Int = -1

    private val gdLog = LoggerFactory.getLogger(CameraX::class.java)

    private val displayManager by lazy { getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }
    /**
     * Single worker thread for capture callbacks, so saves are reported one at a time; it is shut
     * down in onDestroy.
     */
    private val cameraExecutor = Executors.newSingleThreadExecutor()

    lateinit var binding: ActivityCamera2Binding

    private var scaleGestureDetector: ScaleGestureDetector? = null

    /**
     * These use-case handles start null and are read here only through null-safe calls, so
     * gestures and clicks before binding do nothing.
     */
    var preview: Preview? = null
    var imageCapture: ImageCapture? = null
    var camera: Camera? = null

    /**
     * Listener for display changes; keeps the capture rotation in sync with the display.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // Only the display showing the viewfinder matters; other displays' changes are ignored,
        // and new rotation values go to captures taken from then on.
        override fun onDisplayChanged(displayId: Int) = binding.root.let { view ->
            if (displayId == this@CameraX.displayId) {

                "Rotation changed: ${view.display.rotation}".log(gdLog)
                imageCapture?.targetRotation = view.display.rotation

            }
        }
    }

    /**
     * True only when every entry in PERMISSIONS is granted, which here means just the camera
     * permission.
     */
    private inline fun hasCameraPermission() = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(baseContext, it) == PERMISSION_GRANTED
    }

    fun startCamera() {

        val screenMetrics = DisplayMetrics().also { binding.viewFinder.display.getRealMetrics(it) }

        "Screen metrics: ${screenMetrics.widthPixels} x ${screenMetrics.heightPixels}".log(gdLog)

        // Pick the preview aspect ratio closest to the screen's
        val previewRatio = max(screenMetrics.widthPixels, screenMetrics.heightPixels).toDouble() /
                min(screenMetrics.widthPixels, screenMetrics.heightPixels)
        val screenAspectRatio = if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }

        "Preview aspect ratio: $screenAspectRatio".log(gdLog)

        // Rotation is read from the viewfinder's display, so startCamera must run after the view
        // is attached, which is why callers post it.
        val rotation = binding.viewFinder.display.rotation

        val cameraSelector = CameraSelector.Builder().requireLensFacing(cameraViewModel.lensFacing).build()

        val providerFuture = ProcessCameraProvider.getInstance(baseContext)

        // The listener runs on the main thread once the provider is ready; each call builds a
        // fresh listener with the current lens and flash state.
        providerFuture.addListener(CameraProviderListener(this, providerFuture, screenAspectRatio, rotation, cameraSelector), ContextCompat.getMainExecutor(baseContext))
    }

    /**
     * Called only after permission is confirmed; the display listener is registered at once, but
     * the display id, click listeners and camera start wait for layout through post.
     */
    fun setupViews(): Unit = binding.viewFinder.let {
        displayManager.registerDisplayListener(displayListener, null)
        // Wait for the views to be properly laid out
        it.post {
            // Keep track of the display in which this view is attached
            displayId = it.display?.displayId ?: displayId
            setupClickListeners()
            startCamera()
        }
        scaleGestureDetector = ScaleGestureDetector(this, (object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

            // when a scale gesture is detected, use it to adjust the camera zoom
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // The new zoom is the current ratio times the gesture's factor, e.g. 2.0 x 1.1 =
                // 2.2; repeated onScale calls compound it.
                val startScale = (camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 0f)
                camera?.cameraControl?.setZoomRatio(startScale * detector.scaleFactor)
                return true
            }
        }))

        // Returning true consumes every touch, so the viewfinder passes all input only to the
        // scale detector.
        binding.viewFinder.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                scaleGestureDetector?.onTouchEvent(event)
                return true
            }
        })
    }


    /**
     * Sets RESULT_OK with the image Uri as the intent data, then finishes in the same call.
     */
    fun returnResult(uri: Uri) = setResult(RESULT_OK, Intent().apply { data = uri }).also { finish() }

    /**
     * Applies one visibility value to the preview and both its buttons together so they never show
     * apart.
     */
    fun setResultVisibility(visibility: Int) {
        binding.preview.visibility = visibility
        binding.saveButton.visibility = visibility
        binding.retryButton.visibility = visibility
    }

    /**
     * Shows or hides the viewfinder and all three camera buttons as a single group.
     */
    fun setCameraControlsVisibility(visibility: Int) {
        binding.viewFinder.visibility = visibility
        binding.switchCamera.visibility = visibility
        binding.takePicture.visibility = visibility
        binding.flash.visibility = visibility
    }

    fun onImageSaved(output: ImageCapture.OutputFileResults, photoFile: File) {
        // Falls back to a file Uri built from the target file when CameraX reports no saved Uri.
        val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
        cameraViewModel.savedUri = savedUri
        "Photo capture succeeded: $savedUri".log(gdLog)
        // Storing the Uri first lets onCreate finish with it if the activity is recreated before
        // the result is returned.
        cameraViewModel.savedUri?.let { runOnUiThread(ReturnResultRunnable(this, it)) }
    }


    private fun setupClickListeners() {

        binding.takePicture.setOnClickListener(ClickListener.TAKE_PICTURE.set(this))
        binding.switchCamera.setOnClickListener(ClickListener.SWITCH_CAMERA.set(this))
        binding.flash.setOnClickListener(ClickListener.FLASH.set(this))

        // Resets the preview and result views only when no photo has been saved, so a finished
        // capture's result state is left alone.
        if (cameraViewModel.savedUri == null) {
            runOnUiThread(PreviewResetRunnable(this))
            runOnUiThread(ResultVisibilityRunnable(this))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Click listeners are reattached after a configuration change because this method is also
        // the path that resets the preview state.
        setupClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE, when the setting is on, keeps the camera screen out of screenshots and
        // recent-app thumbnails.
        if (settings.security.secureWindow) window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        @Suppress("DEPRECATION")
        window.navigationBarColor = ContextCompat.getColor(this, R.color.GdPrimaryLightBlue)

        binding = ActivityCamera2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Request camera permissions
        if (!hasCameraPermission()) ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE) else setupViews()

        // A Uri kept by the view model means a photo was already saved, so the result is returned
        // without waiting for the camera again.
        val savedUri = cameraViewModel.savedUri
        if (savedUri != null) {
            runOnUiThread(ReturnResultRunnable(this, savedUri))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the capture thread and removes the display listener so neither outlives the
        // activity.
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> when {
                // Posting delays setup until the viewfinder is laid out; without permission the
                // screen closes after the toast.
                hasCameraPermission() -> binding.viewFinder.post {
                    setupViews()
                }
                else -> Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_LONG).show().also {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Make sure that all permissions are still present, since the
        // user could have removed them while the app was in paused state.

        if (!hasCameraPermission()) {
            // Permission may be revoked while paused; the result comes back through
            // onRequestPermissionsResult, which sets up the views again.
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE)
        }

        // This will hide any UI elements automatically.
        binding.root.postDelayed({
            @Suppress("DEPRECATION")
            binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // Hides navigation bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE

        }, 500)

    }

    /**
     * One listener class serves all three buttons; the action code picks the behavior in onClick.
     */
    private class ClickListener(private val action: Int, private val activity: CameraX) : View.OnClickListener {

        companion object {

            val TAKE_PICTURE = 0x00
            val SWITCH_CAMERA = 0x01
            val FLASH = 0x02

        }

        override fun onClick(v: View) {

            when (action) {
                TAKE_PICTURE -> v.takePicture(activity)
                // Flips between front and back lenses, then rebinds through startCamera so the new
                // selector is used.
                SWITCH_CAMERA -> activity.cameraViewModel.apply {
                    lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                        CameraSelector.LENS_FACING_BACK
                    } else {
                        CameraSelector.LENS_FACING_FRONT
                    }
                }.run {
                    // Re-bind use cases to update selected camera
                    activity.startCamera()
                    activity.runOnUiThread(PreviewResetRunnable(activity))
                }
                FLASH -> {
                    // ImageCapture's flash constants are AUTO 0, ON 1 and OFF 2, so adding 1
                    // cycles AUTO to ON to OFF, and 3 wraps back to AUTO.
                    activity.cameraViewModel.flashMode += 1
                    if (activity.cameraViewModel.flashMode > ImageCapture.FLASH_MODE_OFF) {
                        activity.cameraViewModel.flashMode = ImageCapture.FLASH_MODE_AUTO
                    }
                    activity.startCamera()

                    activity.runOnUiThread(ResultVisibilityRunnable(activity))
                }
                else -> throw NullPointerException()
            }

        }

        private fun View.takePicture(activity: CameraX) {

            // Does nothing when image capture is not yet bound.
            val imageCapture = activity.imageCapture ?: return

            // Output file to hold the image
            val photoFile = File(File(StorageLocations.imageDirectory.path()), "${System.currentTimeMillis()}.jpg")

            val metadata = ImageCapture.Metadata()

            // Mirror image when using the front camera
            metadata.isReversedHorizontal = activity.cameraViewModel.lensFacing == CameraSelector.LENS_FACING_FRONT

            val outputOptions = ImageCapture.OutputFileOptions.Builder(
                photoFile
            ).setMetadata(metadata).build()

            // Set up image capture listener, which is triggered after photo has
            // been taken
            imageCapture.takePicture(
                outputOptions, activity.cameraExecutor, ImageSavedCallback(
                    photoFile,
                    activity
                )
            )

            with(activity) {
                // The delayed runnable is posted only on API 23 and above, 100 ms after the
                // capture is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) binding.root.postDelayed(
                    CaptureDelayRunnable(
                        activity
                    ), 100
                )
            }
        }
    }

    /**
     * Lets a bare action code build its listener for this activity, as in TAKE_PICTURE.set(this).
     */
    private fun Int.set(activity: CameraX) = ClickListener(this, activity)

    companion object {
        // Request code used to recognise the camera permission result
        private const val PERMISSION_REQUEST_CODE = 10

        // Permissions required by this activity
        private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}
