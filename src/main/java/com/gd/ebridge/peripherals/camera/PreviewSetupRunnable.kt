/*
 * Sizes the view finder to the aspect ratio that selectAspectRatio picks from the screen's pixel
 * size. It then gets the process camera provider asynchronously and binds a preview and a video
 * capture use case to the activity's lifecycle, using the lens and quality held in the view model.
 * The VideoCapture and the provider are stored on the activity. RecordControlClickListener reads
 * that videoCapture to start recordings, so a recording can only begin after this runnable's
 * listener has run.
 */
package com.gd.ebridge.peripherals.camera

import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.gd.utils.logDebug
import com.gd.utils.logError

/**
 * Mode 0 (after the permissions are granted) starts the capture controls. Any other value sizes
 * the preview view and binds the camera use cases.
 */
class PreviewSetupRunnable(private val activity: CameraXVideoCaptureActivity,
                           private val mode: Int): Runnable {
    override fun run() {
        when( mode ) {
            0 -> {
                activity.enableCaptureControls()
            }
            else -> {
                    // Only the screen size differs between the two branches. Both feed the same
                    // width and height into selectAspectRatio, whose result drives the view
                    // finder's layout ratio and the preview's target ratio.
                    val aspectRatio: Int
                    // API 30 and above read the current window's bounds. Older releases ask the
                    // root view's display for its real metrics.
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
                        val metrics = activity.windowManager.currentWindowMetrics
                        logDebug(CameraXVideoCaptureActivity::class.java, "Screen metrics: ${metrics.bounds.width()} x ${metrics.bounds.height()}")
                        aspectRatio = activity.selectAspectRatio( width = metrics.bounds.width(), height = metrics.bounds.height() )
                    } else {
                        val metrics = DisplayMetrics()
                        activity.binding.root.display.getRealMetrics( metrics )
                        logDebug(CameraXVideoCaptureActivity::class.java, "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")
                        aspectRatio = activity.selectAspectRatio( width = metrics.widthPixels, height = metrics.heightPixels )
                    }
                    logDebug(CameraXVideoCaptureActivity::class.java, "Preview aspect ratio: $aspectRatio")
                val layoutParams = activity.binding.viewFinder.layoutParams as ConstraintLayout.LayoutParams
                // dimensionRatio is width:height of the view, so portrait flips the ratio.
                // RATIO_16_9 becomes "9:16" and anything else falls back to "3:4". In landscape
                // they stay "16:9" and "4:3".
                if( activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT ) {
                    layoutParams.dimensionRatio =
                        if( aspectRatio == AspectRatio.RATIO_16_9 ) "9:16"
                        else "3:4"
                } else {
                    layoutParams.dimensionRatio =
                        if( aspectRatio == AspectRatio.RATIO_16_9 ) "16:9"
                        else "4:3"
                }
                // Assigning layoutParams back makes the view request a new layout, so the changed
                // dimensionRatio takes effect.
                activity.binding.viewFinder.layoutParams = layoutParams
                val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
                // The listener runs on the main executor once the future has completed, so get()
                // inside it returns without blocking.
                cameraProviderFuture.addListener(
                    Runnable {
                        // Camera provider is now guaranteed to be available
                        val cameraProvider = cameraProviderFuture.get()

                        // Set up the view finder use case to display camera preview
                        // Configure  camera preview
                        val preview = Preview.Builder().setTargetAspectRatio(aspectRatio).build()
                        preview.setSurfaceProvider(activity.binding.viewFinder.surfaceProvider)

                        // Choose the camera by requiring a lens facing
                        val cameraSelector = CameraSelector.Builder()
                            .requireLensFacing( activity.viewModel.lensFacing ).build()

                        // The recorder uses the quality chosen in the camera settings
                        val videoCapture = VideoCapture.withOutput(
                            Recorder.Builder().setQualitySelector(QualitySelector.from(activity.viewModel.quality)).build()
                        )
                        // Both fields are set before binding is attempted, so they hold the new
                        // objects even when binding then fails.
                        activity.videoCapture = videoCapture
                        activity.cameraProvider = cameraProvider

                        // Preview and videoCapture are bound as one group on the same camera.
                        val useCaseGroup = UseCaseGroup.Builder()
                            .addUseCase(preview)
                            .addUseCase(videoCapture)
                            .build()

                        // unbindAll drops use cases from any earlier bind on this provider.
                        // Running this again, for example after a lens change, therefore replaces
                        // the old preview and capture. A bind failure, such as when no camera
                        // matches the required lens facing, is logged and shown as a toast instead
                        // of escaping the listener.
                        try {
                            // Unbind use cases before rebinding
                            cameraProvider.unbindAll()

                            // Bind use cases to the camera
                            cameraProvider.bindToLifecycle(
                                activity,
                                cameraSelector,
                                useCaseGroup
                            )

                        } catch(exc: Exception) {
                            logError(CameraXVideoCaptureActivity::class.java, "Use case binding failed", exc)
                            Toast.makeText(activity, "Use case binding failed", Toast.LENGTH_LONG).show()
                        }
                    }, ContextCompat.getMainExecutor(activity)
                )
            }
        }
    }
}
