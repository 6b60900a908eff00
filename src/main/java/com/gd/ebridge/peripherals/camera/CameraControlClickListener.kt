package com.gd.ebridge.peripherals.camera

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import com.gd.utils.buildTimestampedDecryptedFilePath
import java.io.File

/**
 * Click listener for camera controls.
 * @param activity The instance of the hosting activity.
 * @param mode The mode of the listener.
 */
class CameraControlClickListener(
	private val activity: CameraXPictureCaptureActivity,
	private val mode: Int
) : View.OnClickListener {
	/**
	 * {@inheritDoc}
	 */
	override fun onClick(v: View) {
		when (mode) {
			0 -> {
				//capture photo
				val imageCapture = activity.imageCapture ?: return
				val tempFile = File(buildTimestampedDecryptedFilePath(prefix = "Image", extension = "jpg"))
				val metadata = ImageCapture.Metadata().apply {
					//enable mirror for pictures taken with front facing camera
					isReversedHorizontal = activity.viewModel.cameraLensFacing == CameraSelector.LENS_FACING_FRONT
				}
				val outputOptions = ImageCapture.OutputFileOptions.Builder(tempFile)
					.setMetadata(metadata)
					.build()
				// The picture is saved on cameraExecutor; PhotoSaveCallback receives the result
				// together with tempFile.
				imageCapture.takePicture(
					outputOptions,
					activity.cameraExecutor,
					PhotoSaveCallback(activity, tempFile)
				)
			}
			1 -> {
				//switch camera position
				activity.viewModel.cameraLensFacing = if (activity.viewModel.cameraLensFacing == CameraSelector.LENS_FACING_FRONT)
					CameraSelector.LENS_FACING_BACK
				else
					CameraSelector.LENS_FACING_FRONT
				// Use cases are rebound so the new lens takes effect before the icon is refreshed.
				activity.bindCameraUseCases()
				activity.runOnUiThread(CameraUiUpdater(activity, 3))
			}
			else -> {
				//flash camera modes
				activity.viewModel.cameraFlashMode = activity.viewModel.cameraFlashMode + 1
				// With CameraX values AUTO=0, ON=1 and OFF=2, taps cycle AUTO→ON→OFF, and 3 wraps
				// back to AUTO.
				if (activity.viewModel.cameraFlashMode > ImageCapture.FLASH_MODE_OFF)
					activity.viewModel.cameraFlashMode = ImageCapture.FLASH_MODE_AUTO
				activity.bindCameraUseCases()
				activity.runOnUiThread(CameraUiUpdater(activity, 2))
			}
		}
	}
}
