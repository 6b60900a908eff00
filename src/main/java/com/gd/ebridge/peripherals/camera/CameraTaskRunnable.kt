/*
 * Runs one of several unrelated deferred tasks through a single Runnable. The integer mode picks
 * the branch, and the three untyped arguments are cast to the types that branch expects, so a
 * caller must pass them in the matching order or run() throws ClassCastException. The camera
 * branch builds preview and still-capture use cases and binds them to the activity's lifecycle.
 * The other branches pass their arguments on to methods of other classes.
 */
package com.gd.ebridge.peripherals.camera

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import com.gd.utils.logDebug
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.common.util.concurrent.ListenableFuture
import com.belrozo.videobox.view.sip.p2t.PTTChannelDetailFragment
import java.util.Objects
import us.zoom.proguard.ic2

/**
 * Runnable that runs the task selected by [mode].
 * @param intArg Input parameter 1.
 * @param mode Execution mode.
 * @param first Input parameter 2.
 * @param second Input parameter 3.
 * @param third Input parameter 4.
 */
class CameraTaskRunnable(
	private val intArg: Int,
	private val mode: Int,
	private val first: Any?,
	private val second: Any?,
	private val third: Any?
) : Runnable {
	/**
	 * Runnable for the fragment task.
	 * @param fragment The instance of @nonnull [PTTChannelDetailFragment]
	 * @param requestCode The request code.
	 * @param permissions The permissions array.
	 * @param grantResults The granted results array.
	 */
	constructor(
		fragment: PTTChannelDetailFragment,
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) : this(
		intArg = requestCode,
		mode = 2,
		first = fragment,
		second = permissions,
		third = grantResults
	)
	/**
	 * {@inheritDoc}
	 */
	override fun run() {
		// The primary constructor takes mode directly, while the secondary constructor always
		// selects branch 2.
		when (mode) {
			0 -> {
				// Here intArg is a display rotation, applied as the target rotation of both the
				// preview and the capture use case so they stay aligned.
				val cameraProviderFuture = first as ListenableFuture<*>
				val activity = second as CameraXPictureCaptureActivity
				val cameraSelector = third as CameraSelector
				// CameraProvider
				val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider

				// One selector is shared by both use cases: it prefers 4:3 output and falls back
				// to any ratio the camera offers, so preview framing matches the saved photo where
				// possible.
				val chooseAnyAvailableResolutionSelector = ResolutionSelector
					.Builder()
					.setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
					.build()

				// Preview
				activity.preview = Preview.Builder()
					.setResolutionSelector(chooseAnyAvailableResolutionSelector)
					.setTargetRotation(intArg).build()
				// The preview renders only once a surface provider is attached, so this must
				// follow building the preview and precede binding.
				activity.preview?.setSurfaceProvider(activity.binding.cameraPreview.surfaceProvider)

				// ImageCapture
				activity.imageCapture =
					ImageCapture.Builder()
						.setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
						.setFlashMode(activity.viewModel.cameraFlashMode)
						.setResolutionSelector(chooseAnyAvailableResolutionSelector)
						.setTargetRotation(intArg)
						.build()

				// Must unbind the use-cases before rebinding them
				cameraProvider.unbindAll()
				// Binding can throw, for example when the selector names a lens the device lacks;
				// the failure is only logged and the camera field keeps its previous value.
				try {
					// A variable number of use-cases can be passed here -
					// camera provides access to CameraControl & CameraInfo
					activity.camera = cameraProvider.bindToLifecycle(
						activity,
						cameraSelector,
						activity.preview,
						activity.imageCapture
					)
					// The flash icon depends on the newly bound camera's flash unit, so it is
					// refreshed only after a successful bind.
					activity.runOnUiThread(CameraUiUpdater(activity, 2))
				} catch (exception: Exception) {
					logDebug(CameraXPictureCaptureActivity::class.java, "Use case binding failed", exception)
				}
			}
			// The attempt number comes from intArg; on a SynchronizationException it is passed on
			// incremented, so attempt 3 is passed on as 4.
			1 -> {
				val uploader = first as Uploader
				val context = second as TransportContext
				val r = third as Runnable
				var attemptNumber = intArg
				val guard = uploader.f

				try {
					val eventStore = uploader.c
					Objects.requireNonNull(eventStore)
					guard.e(androidx.camera.core.impl.d_2(eventStore, 25))
					val cm = uploader.a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
					val networkInfo: NetworkInfo? = cm.activeNetworkInfo
					// A connected active network leads to a direct call with the current attempt;
					// otherwise an object built from the same values is handed to the guard
					// instead.
					if (networkInfo != null && networkInfo.isConnected)
						uploader.a(context, attemptNumber)
					else
						guard.e(androidx.media3.common.d_2(uploader, context, attemptNumber, 2))
				} catch (e: SynchronizationException) {
					uploader.d.b(context, attemptNumber + 1)
				} finally {
					// The completion runnable runs on every path, including a failed or thrown
					// attempt.
					r.run()
				}
			}
			// The request code arrives in intArg and the arrays in second and third, matching the
			// order the secondary constructor fills them.
			2 -> {
				val fragment = first as PTTChannelDetailFragment
				val permissions = second as Array<String>
				val grantResults = third as IntArray
				PTTChannelDetailFragment.N6(fragment, intArg, permissions, grantResults)
			}
			else -> {
				// Any mode above 2 lands here and expects two Strings, not arrays.
				val fragment = first as ic2
				val permissions = second as String
				val grantedResult = third as String
				ic2.L6(fragment, permissions, intArg, grantedResult)
			}
		}
	}
}
