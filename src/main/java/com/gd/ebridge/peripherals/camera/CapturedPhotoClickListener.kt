package com.gd.ebridge.peripherals.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import java.io.File

/**
 * OnClickListener for the captured photo.
 * @param activity The instance of the hosting activity.
 * @param savedUri The saved image URI.
 * @param mode The mode of the listener.
 */
class CapturedPhotoClickListener(
	private val activity: CameraXPictureCaptureActivity,
	private val savedUri: String,
	private val mode: Int
) : View.OnClickListener {
	/**
	 * {@inheritDoc}
	 */
	override fun onClick(v: View) {
		// Mode 0 returns the saved picture to the caller; any other mode discards it and goes back
		// to the live preview.
		when (mode) {
			0 -> {
				//go back to caller and use saved photo
				val data = Intent()
				data.setData(Uri.parse(savedUri))
				activity.setResult(Activity.RESULT_OK, data)
				activity.finish()
			}
			else -> {
				//clear image buffer
				with(activity) {
					viewModel.previewPair = null
					viewModel.currentImageUriString = null
					// isPictureTaken is cleared before the mode 2 refresh below, so the flash
					// toggle can show again.
					viewModel.isPictureTaken = false
					Glide.with(this)
						.clear(binding.photoView)
					setPreviewVisibility(View.VISIBLE)
					setControlsVisibility(View.GONE)
					runOnUiThread(CameraUiUpdater(activity, 3))
					runOnUiThread(CameraUiUpdater(activity, 2))
					// Deletion is best effort; a failure is ignored and the view is still reset.
					runCatching {
						File(savedUri).delete()
					}
				}
			}
		}
	}
}
