package com.gd.ebridge.peripherals.camera

import android.view.ScaleGestureDetector
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import com.garvira.android.app.eNetMessenger.R
import com.gd.utils.sharedpreferences.CameraFocus
import app.callbacks2.TouchListener

/**
 * Runnable that updates camera UI elements.
 * @param activity The instance of the hosting activity.
 * @param mode The mode of UI update to perform.
 */
class CameraUiUpdater(
	private val activity: CameraXPictureCaptureActivity,
	private val mode: Int
) : Runnable {
	/**
	 * {@inheritDoc}
	 */
	override fun run() {
		// Mode 0 sets up the camera screen, 1 starts the camera, 2 refreshes the flash icon, and
		// any other value refreshes the lens icon.
		when (mode) {
			0 -> {
				activity.binding.apply {
					// If the preview is not attached to a display yet, the previous displayId is
					// kept.
					activity.displayId = cameraPreview.display?.displayId ?: activity.displayId
					activity.setupClickListeners()
					activity.bindCameraUseCases()
					activity.scaleGestureDetector = ScaleGestureDetector(
						activity, CameraTouchScaleListener(activity)
					)
					cameraPreview.setOnTouchListener(TouchListener(activity, 5))
					//if focus is off, cancel any running focus and metering
					if (activity.appSettings.cameraSettings().focusMode() == CameraFocus.FocusOff) {
						// Any exception from cancelling focus is swallowed so the setup still
						// completes.
						runCatching {
							activity.camera?.cameraControl?.cancelFocusAndMetering()
						}
					}
				}
			}
			1 -> {
				activity.startCamera()
			}
			2 -> {
				activity.binding.apply {
					val camera = activity.camera
					val cameraInfo = camera?.cameraInfo
					// The flash toggle is shown only while no picture is held and the bound camera
					// reports a flash unit.
					previewImage.visibility = if (
						!activity.viewModel.isPictureTaken && null != camera &&
						null != cameraInfo && cameraInfo.hasFlashUnit()
					)
						View.VISIBLE
					else
						View.INVISIBLE
					val flashIconId = when (activity.viewModel.cameraFlashMode) {
						ImageCapture.FLASH_MODE_OFF -> {
							R.drawable.vector_ic_flash_off
						}
						ImageCapture.FLASH_MODE_ON -> {
							R.drawable.vector_ic_flash_on
						}
						ImageCapture.FLASH_MODE_AUTO -> {
							R.drawable.vector_ic_flash_auto
						}
						else -> {
							R.drawable.vector_ic_flash_off
						}
					}
					previewImage.setImageResource(flashIconId)
				}
			}
			else -> {
				//updates the camera source image based on the current lens facing.
				val imageId = if (activity.viewModel.cameraLensFacing == CameraSelector.LENS_FACING_FRONT)
					R.drawable.vector_ic_front_camera
				else
					R.drawable.vector_ic_back_camera
				// The lens icon goes into flashImage, while mode 2 puts the flash icon into
				// previewImage.
				activity.binding.flashImage.setImageResource(imageId)
			}
		}
	}
}
