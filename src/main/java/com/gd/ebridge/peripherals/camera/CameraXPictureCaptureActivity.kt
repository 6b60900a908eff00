/*
 * Runs a full-screen CameraX photo capture. Once camera permission is granted, it binds a preview
 * and an ImageCapture use case to the activity lifecycle, using the lens and flash mode held in
 * CameraViewModel, and adds pinch zoom plus tap or continuous focus. The shutter writes a JPEG to
 * a new file on a single-thread executor. PhotoCaptureCallback then stores that path in the view
 * model and calls showCapturedPhoto, which swaps the live controls for the still image with save
 * and retry. When the configured quality is below 100, a mutex-guarded background job writes a
 * recompressed copy, copies selected EXIF tags and repoints savedFilePath at it.
 */
package com.gd.ebridge.peripherals.camera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.gd.ebridge.databinding.ActivityCameraXPhotoCaptureBinding
import com.gd.utils.appScope
import com.gd.utils.buildTimestampedDecryptedFilePath
import com.gd.utils.extension.UtilExtensions
import com.gd.utils.logDebug
import com.gd.utils.logFailure
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.sharedpreferences.CameraFocus
import com.garvira.android.app.eNetMessenger.R
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen photo capture. The live preview shows until viewModel.savedFilePath holds a photo, then
 * that photo shows with save and retry. Save returns the path with RESULT_OK.
 */
class CameraXPictureCaptureActivity : AppCompatActivity() {

    lateinit var binding: ActivityCameraXPhotoCaptureBinding
    /**
     * Rebuilt on every bind and null before the first one, so touches that arrive earlier are
     * ignored through the safe calls.
     */
    var scaleGestureDetector: ScaleGestureDetector? = null
    private var preview: Preview? = null
    /**
     * Stays null until the camera provider future completes, so the shutter and flash buttons do
     * nothing before then.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Set by bindToLifecycle. If binding throws, it keeps its previous value, which is null on the
     * first bind, and switching, flash, focus and zoom then do nothing.
     */
    var camera: Camera? = null

    val appSettings: AppSettings by inject()

    val viewModel by viewModel<CameraViewModel>()

    /**
     * Starts at -1, which matches no display, so the display listener ignores every change until
     * bindCameraUseCases records the viewfinder's display.
     */
    @get:JvmName("getCameraDisplayId") @set:JvmName("setCameraDisplayId")
    var displayId: Int = -1

    /**
     * Lazy, so the service is fetched at the first register or unregister call.
     */
    private val displayManager by lazy {
        applicationContext.getSystemService(DISPLAY_SERVICE) as DisplayManager
    }

    /**
     * Runs the ImageCapture save callbacks. Because it is single-threaded, two captures in a row
     * report in order. It is shut down in onDestroy.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}

        // Only the capture rotation follows the display, and no rebind is needed for it. The
        // preview keeps the rotation it had at bind time, while saved photos get the current
        // orientation.
        override fun onDisplayChanged(displayId: Int) {
            binding.root.let { view ->
                if (displayId == this@CameraXPictureCaptureActivity.displayId) {
                    logDebug(javaClass, "Rotation changed: ${view.display.rotation}", null)
                    imageCapture?.targetRotation = view.display.rotation
                }
            }
        }
    }

    /**
     * Shared by the recompression jobs. A job that finds it locked gives up, so at most one
     * recompression runs at a time.
     */
    val captureMutex = Mutex()

    /**
     * Called from onCreate, onConfigurationChanged and after each camera or flash switch. Setting
     * a listener again replaces the old one. The visibility reset runs only while no photo is
     * held, so a shown photo keeps its save and retry buttons.
     */
    private fun setupClickListeners() {
        binding.takePicture.setOnClickListener { takePicture() }
        binding.switchCamera.setOnClickListener { didClickChangePreview() }
        binding.flash.setOnClickListener { didClickFlashButton() }

        if (viewModel.savedFilePath == null) {
            runOnUiThread {
                binding.retryButton.visibility = View.GONE
                binding.saveButton.visibility = View.GONE
            }
            runOnUiThread { binding.takePicture.visibility = View.VISIBLE }
        }
    }

    /**
     * The camera is not rebound here. Only the button wiring and visibility are reapplied, and
     * capture rotation is left to the display listener.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        setupClickListeners()
    }

    /**
     * Window flags and the no-title feature are applied before setContentView, because Android
     * rejects window feature requests once content has been added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Disable screen capture
        if (appSettings.securitySettings.enableFlagSecure) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        window.navigationBarColor = ContextCompat.getColor(
            this, R.color.GdPrimaryLightBlue
        )

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Lays content under the system bars, which are then hidden for a full-screen viewfinder.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityCameraXPhotoCaptureBinding.inflate(layoutInflater)

        setContentView(binding.root)

        WindowInsetsControllerCompat(window, binding.root).let {
            it.hide(
                WindowInsetsCompat.Type.systemBars()
            )
        }

        // Request code 10 must match the check in onRequestPermissionsResult. On the grant path
        // that method only binds the use cases, so the display listener, continuous focus and tap
        // marker set up in startCamera are not applied on that path.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(
                this,
                PERMISSIONS,
                10
            )
        } else {
            startCamera()
        }

        setupClickListeners()

        // Returns at once when no photo is held. Otherwise it restores a photo that the view model
        // still has from before the activity was recreated.
        showCapturedPhoto()
    }

    override fun onDestroy() {
        super.onDestroy()

        // shutdown still lets an already queued save callback run, but rejects new tasks.
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            // Checks the live permission state rather than grantResults. A denial shows a toast
            // and closes the screen, so onResume does not keep asking.
            if (hasCameraPermission()) {
                binding.viewFinder.post { bindCameraUseCases() }
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_LONG)
                    .show()
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks again whenever the activity returns to the foreground without the camera
        // permission.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(
                this,
                PERMISSIONS,
                10
            )
        }
    }

    /**
     * Checks only the first entry of PERMISSIONS, the camera permission, which is the only one it
     * holds.
     */
    private fun hasCameraPermission() = PERMISSIONS[0].let { permission ->
        ContextCompat.checkSelfPermission(
            baseContext,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Always invoked through viewFinder.post, so the view is attached and has a display. The
     * rotation is read once here. Each call unbinds everything and binds again with the view
     * model's current lens and flash mode, which is how switching the camera takes effect.
     */
    private fun bindCameraUseCases() {

        binding.viewFinder.display.let { display ->
            var viewFinder = binding.viewFinder

            displayId = display.displayId
            val rotation: Int = display.rotation

            // CameraSelector
            val cameraSelector = CameraSelector.Builder().requireLensFacing(
                viewModel.lensFacing
            ).build()

            // ListenableFuture
            val cameraProviderFuture = ProcessCameraProvider.getInstance(baseContext)


            // Build ImageCapture use case and bind everything
            cameraProviderFuture.addListener({

                // The listener runs only after the future completes, so get returns without
                // blocking.
                val cameraProvider = cameraProviderFuture.get()

                preview = Preview.Builder()
                    .setTargetRotation(rotation)
                    .build()
                    .apply { setSurfaceProvider(viewFinder.surfaceProvider) }

                // The flash mode comes from the view model so that it survives a rebind.
                // Minimize-latency mode favours shutter speed over image quality.
                imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setFlashMode(viewModel.flashMode)
                    .setTargetRotation(rotation)
                    .build()

                try {
                    // Unbind the use-cases before rebinding
                    cameraProvider.unbindAll()

                    // Bind use cases to the camera for this activity's lifecycle
                    camera = cameraProvider.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        imageCapture
                    )

                } catch (exception: Exception) {
                    // A binding failure is only logged, and the screen stays open without a
                    // working camera.
                    logDebug(javaClass, "Use case binding failed", exception)
                }

                scaleGestureDetector = ScaleGestureDetector(
                    this@CameraXPictureCaptureActivity,
                    CameraZoomScaleListener(this@CameraXPictureCaptureActivity)
                )

                // Every event goes to the scale detector so pinch zoom sees the whole gesture.
                // ACTION_DOWN is consumed so that the view keeps receiving the rest of the
                // gesture.
                viewFinder.setOnTouchListener { _, event: MotionEvent ->
                    return@setOnTouchListener when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            scaleGestureDetector?.onTouchEvent(event)
                            // Tap focus fires on the first finger down, so the start of a pinch
                            // also refocuses. The focus lock auto-cancels after 5 seconds.
                            if (appSettings.cameraSettings.cameraFocus == CameraFocus.FocusTap) {
                                // The factory takes the view size, so touch coordinates in view
                                // pixels map straight to metering points.
                                val factory = SurfaceOrientedMeteringPointFactory(
                                    binding.viewFinder.width.toFloat(),
                                    binding.viewFinder.height.toFloat()
                                )
                                val focusPoint = factory.createPoint(event.x, event.y)
                                val action = FocusMeteringAction.Builder(focusPoint)
                                    .setAutoCancelDuration(5, TimeUnit.SECONDS)
                                    .build()
                                camera?.cameraControl
                                    ?.startFocusAndMetering(action)

                                // The marker takes fractions of the view size. A tap at x=540 on a
                                // 1080-pixel-wide view gives 0.5.
                                binding.focusMarkerLayout.showFocusAt(event.x / binding.viewFinder.width, event.y / binding.viewFinder.height)
                            }
                            true
                        }

                        MotionEvent.ACTION_UP -> {
                            scaleGestureDetector?.onTouchEvent(event)
                            false
                        }

                        else -> {
                            scaleGestureDetector?.onTouchEvent(event)
                            false
                        }
                    }
                }
            }, ContextCompat.getMainExecutor(baseContext))
        }
    }

    /**
     * Called both on the main thread and from the capture and compression callbacks on other
     * threads, so all UI work goes through runOnUiThread. The save listener captures this call's
     * path. A later call, made after compression, replaces it so that save returns the newer path.
     */
    fun showCapturedPhoto() {
        val photoPath = viewModel.savedFilePath ?: return
        viewModel.isPhotoPreviewShown = true

        runOnUiThread {
            setPreviewVisibility(View.GONE)
            setControlsVisibility(View.VISIBLE)

            binding.saveButton.setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(IntentExtras.extraCameraCapturedPhotoData, photoPath)
                })

                finish()
            }

            // Retry only clears the view model and swaps the views back. The camera stays bound
            // and the file is left on disk.
            binding.retryButton.setOnClickListener {
                viewModel.clearPhotoUrl()
                setControlsVisibility(View.GONE)

                setPreviewVisibility(View.VISIBLE)
            }

            // Glide loads only paths containing "Image". It fits the image within a 1920-pixel
            // target with no transformation or crossfade.
            if (photoPath.contains("Image")) {
                Glide.with(this)
                    .load(photoPath)
                    .dontTransform()
                    .dontAnimate()
                    .override(1920)
                    .into(binding.preview)
            }
        }
    }

    /**
     * Needs a bound camera. The view model picks the next lens from the current camera's info, and
     * the full rebind applies it.
     */
    private fun didClickChangePreview() {
        camera?.let {
            viewModel.switchPreview(it.cameraInfo)
            bindCameraUseCases()
            setupClickListeners()
        }
    }

    private fun didClickFlashButton() {
        camera?.let { camera ->
            viewModel.switchFlash(camera.cameraInfo)
            // Flash mode can be changed on a bound ImageCapture directly, so no rebind is needed.
            imageCapture?.flashMode = viewModel.flashMode
            setupClickListeners()
        }

    }

    /**
     * Does nothing until imageCapture is bound. The empty file is created first, and if that name
     * already exists the shot is silently skipped.
     */
    private fun takePicture() {
        imageCapture?.let { imageCapture ->

            File(buildTimestampedDecryptedFilePath("Image", "jpg")).apply {
                // Create output options object which contains file + metadata
                val outputOptions =
                    ImageCapture.OutputFileOptions.Builder(this).build()

                if (!createNewFile()) return /*TODO: Refactor to provide status to the user*/

                // Setup image capture listener which is triggered after photo has
                // been taken
                imageCapture.takePicture(
                    outputOptions, cameraExecutor, PhotoCaptureCallback(
                        this@CameraXPictureCaptureActivity,
                        this
                    )
                )
            }
        }
    }

    /**
     * The opposite group to setPreviewVisibility. One shows the taken photo with save and retry,
     * the other the live viewfinder and camera buttons.
     */
    private fun setControlsVisibility(visibility: Int) {
        binding.preview.visibility = visibility
        binding.saveButton.visibility = visibility
        binding.retryButton.visibility = visibility
    }

    private fun setPreviewVisibility(visibility: Int) {
        binding.viewFinder.visibility = visibility
        binding.switchCamera.visibility = visibility
        binding.takePicture.visibility = visibility
        binding.flash.visibility = visibility
    }

    /**
     * Called only from onCreate, with the permission already held. Binding is posted so it runs
     * once the viewfinder is attached. Continuous focus waits for the first layout with a non-zero
     * size.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun startCamera() {

        // Update the capture rotation whenever the display changes
        displayManager.registerDisplayListener(displayListener, null)
        binding.viewFinder.post { bindCameraUseCases() }
        val view = binding.viewFinder
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    // Removing itself makes the centre focus run only once.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (appSettings.cameraSettings.cameraFocus == CameraFocus.FocusContinuous) {
                        val factory = SurfaceOrientedMeteringPointFactory(
                            binding.viewFinder.width.toFloat(),
                            binding.viewFinder.height.toFloat()
                        )
                        // On a 1080x1920 view, the point is (540, 960), with a metering area size
                        // of 0.15 in normalized units.
                        val xCoordinate = binding.viewFinder.width / 2f
                        val yCoordinate = binding.viewFinder.height / 2f
                        val focusPoint = factory.createPoint(xCoordinate, yCoordinate, 0.15f)
                        val action = FocusMeteringAction.Builder(focusPoint)
                            .setAutoCancelDuration(5, TimeUnit.SECONDS)
                            .build()
                        // The camera is bound asynchronously, so it may still be null here, and
                        // then the safe call does nothing.
                        runCatching {
                            camera?.cameraControl
                                ?.startFocusAndMetering(action)
                        }
                    }
                }
            }
        })

        // The focus marker is shown only in tap-focus mode, which is also the only mode whose
        // touch handler moves it.
        if (appSettings.cameraSettings.cameraFocus == CameraFocus.FocusTap) {
            binding.focusMarkerLayout.visibility = View.VISIBLE
        }

    }

    companion object {
        private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}

/**
 * Runs on cameraExecutor. It stores and shows the saved file. If quality is below 100, a
 * recompressed copy then replaces savedFilePath, and outputPath keeps the first file.
 */
private class PhotoCaptureCallback(
    private val activity: CameraXPictureCaptureActivity,
    private val file: File
) : ImageCapture.OnImageSavedCallback {
    /**
     * A failure is only logged. The placeholder file is kept, and the screen stays on the live
     * preview.
     */
    override fun onError(exc: ImageCaptureException) {
        logDebug(
            PhotoCaptureCallback::class.java,
            "Photo capture failed",
            exc
        )
    }

    /**
     * Runs on cameraExecutor. The first file is shown right away, before any recompression.
     */
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        activity.run {
            viewModel.outputPath = file.absolutePath
            viewModel.savedFilePath = viewModel.outputPath
            showCapturedPhoto()
            // Size is in megabytes. For example, 3,145,728 bytes divided by 1,048,576 gives 3.0.
            val msg = "Photo capture succeeded: ${file.absolutePath}; Size ${file.length() / (1024.0 * 1024).toFloat()}"
            logDebug(CameraXPictureCaptureActivity::class.java, msg, null)
            // At quality 100 the original file is kept and nothing else runs.
            if (appSettings.cameraSettings.pictureQuality < 100) {

                // Taken before the launch so that the job can later tell whether savedFilePath
                // still names this capture.
                val filePath = file.absolutePath

                appScope.launch(Dispatchers.IO) {
                    // If a recompression is already running, this photo keeps its uncompressed
                    // path.
                    if (captureMutex.isLocked) return@launch

                    captureMutex.withLock {
                        runCatching {
                            File(buildTimestampedDecryptedFilePath("Image", "jpg")).let { file ->
                                val isFileCreated = file.createNewFile()
                                // On a name collision no copy is made, and savedFilePath stays on the
                                // original.
                                if (!isFileCreated) return@runCatching

                                // A file that cannot be decoded ends the job, leaving the empty
                                // new file and the original path in place.
                                val originalBitmap = BitmapFactory.decodeFile(filePath)
                                originalBitmap ?: return@launch


                                withContext(Dispatchers.IO) {
                                    val out: FileOutputStream
                                    file.outputStream().let {
                                        // The Sentry wrapper instruments the file stream, and
                                        // writes still go to the same file.
                                        out = SentryFileOutputStream.Factory.create(it, file)
                                    }
                                    // BitmapFactory does not apply the EXIF orientation, and
                                    // compress writes no EXIF. The pixels keep their stored
                                    // orientation, so the Orientation tag copied below keeps the
                                    // image displayed upright.
                                    originalBitmap.compress(
                                        Bitmap.CompressFormat.JPEG,
                                        appSettings.cameraSettings.pictureQuality,
                                        out
                                    )
                                    // The stream is closed before ExifInterface opens the file, so
                                    // the JPEG data is complete on disk.
                                    out.close()
                                    // An EXIF copy failure is only logged, and the compressed copy
                                    // is still used.
                                    kotlin.runCatching {
                                        // Copy these exif tags from the original; width and height
                                        // stay as written by the compression
                                        val tags = arrayOf(
                                            "DateTime",
                                            "DateTimeDigitized",
                                            "ExposureTime",
                                            "Flash",
                                            "FocalLength",
                                            "GPSAltitude",
                                            "GPSAltitudeRef",
                                            "GPSDateStamp",
                                            "GPSLatitude",
                                            "GPSLatitudeRef",
                                            "GPSLongitude",
                                            "GPSLongitudeRef",
                                            "GPSProcessingMethod",
                                            "GPSTimeStamp",
                                            "Make",
                                            "Model",
                                            "Orientation",
                                            "SubSecTime",
                                            "WhiteBalance"
                                        )
                                        val exif = ExifInterface(filePath)
                                        val newExif = ExifInterface(file.absolutePath)
                                        tags.forEach {
                                            exif.getAttribute(it)?.let { value ->
                                                newExif.setAttribute(
                                                    it,
                                                    value
                                                )
                                            }
                                        }
                                        // Rewrites the new file with the tags found in the
                                        // original. A tag missing from the original is left unset.
                                        newExif.saveAttributes()
                                    }.logFailure(
                                        UtilExtensions::class.java,
                                        "Fail to copy exif data"
                                    )
                                }

                                logDebug(
                                    javaClass,
                                    "Photo capture succeeded (Compressed at ${appSettings.cameraSettings.pictureQuality}%): ${file.absolutePath}; Size ${file.length() / (1024.0 * 1024).toFloat()}",
                                    null
                                )

                                // Save now returns the compressed copy; outputPath still
                                // names the first file.
                                if (viewModel.savedFilePath != filePath) return@runCatching
                                // For example, if the user pressed retry during compression,
                                // savedFilePath no longer equals filePath, so the line above
                                // returns and the compressed copy is not shown.
                                viewModel.savedFilePath = file.absolutePath
                                showCapturedPhoto()
                            }

                        }.logFailure(
                            javaClass,
                            "Failed to compress the image"
                        )
                    }
                }
            }
        }

    }
}
