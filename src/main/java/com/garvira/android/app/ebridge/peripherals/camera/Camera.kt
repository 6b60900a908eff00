/*
 * Hosts a full-screen camera screen that captures one photo, shows it for review, and returns it
 * to the caller as a JPEG file. onCreate configures the camera and wires the capture, switch and
 * flash buttons. A capture hides the live camera controls and shows the still with save and retry
 * buttons. Save writes the bitmap to a timestamped file under AppStatus.HOME_DIRECTORY and
 * finishes with RESULT_OK and the file's absolute path as the result data. Retry goes back to the
 * live view. Back finishes with RESULT_CANCELED.
 */
package com.garvira.android.app.ebridge.peripherals.camera

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import androidx.core.content.a_2

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.c_2
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.models.AppSettings
import com.garvira.android.app.ebridge.utils.Ktx
import com.wonderkiln.camerakit.CameraKit
import com.wonderkiln.camerakit.CameraView
import com.wonderkiln.camerakit.g

import dagger.android.support.DaggerAppCompatActivity

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.sync.Mutex

import uk.co.senab.photoview.PhotoView

class Camera : DaggerAppCompatActivity() {

    @Inject
    lateinit var appSettings: AppSettings

    @BindView
    lateinit var save: Button

    @BindView
    lateinit var retry: Button

    @BindView
    lateinit var cameraView: CameraView

    @BindView
    lateinit var preview: PhotoView

    @BindView
    lateinit var switchCamera: ImageView

    @BindView
    lateinit var flash: ImageView

    @BindView
    lateinit var takePicture: ImageView

    /**
     * Held for the whole save, so retry can see that a save is running and ignore the tap.
     */
    private val saveLock = Mutex()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_camera)

        ButterKnife.l(this)

        // FLAG_SECURE is applied only when the security setting asks for it. It keeps the live
        // view and the captured still out of screenshots and recents thumbnails.
        if (appSettings.securitySettings.secureFlag)
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE)

        // Starts with flash off. Output is cropped to the view and captured at JPEG quality 90;
        // saving later recompresses the bitmap at quality 100.
        cameraView.flash = CameraKit.Constants.FLASH_OFF
        cameraView.setFocus(1)
        cameraView.setCropOutput(true)
        cameraView.setJpegQuality(90)
        // setCameraIcon already calls setFlashIcon, so the next call repeats that work.
        setCameraIcon()
        setFlashIcon()

        takePicture.setOnClickListener { takePicture() }
        switchCamera.setOnClickListener { switchCamera() }
        flash.setOnClickListener { flashClicked() }
        window.navigationBarColor = a_2.m(this, R.color.GdPrimaryLightBlue)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setCameraFacing()
    }

    private fun setCameraFacing() {
        cameraView.facing =
                if (!cameraView.Cn())
                    CameraKit.Constants.FACING_FRONT
                else
                    CameraKit.Constants.FACING_BACK
    }

    private fun takePicture() {
        // Lock the current orientation while the snapshot is being previewed
        requestedOrientation = com.afollestad.materialcamera.a.b.o(this)
        // The callback receives the captured image and hands it to previewImage.
        cameraView.a {
            previewImage(it)
        }
    }

    /**
     * Launched on the main dispatcher because it changes view visibility and loads the preview.
     */
    private fun previewImage(cameraKitImage: g) = Ktx.launch(Ktx.mainDispatcher) {
        snapshotViewVisibility(View.GONE)
        snapshotPreviewVisibility(View.VISIBLE)

        val bitmap = cameraKitImage.bitmap

        c_2.a(this@Camera)
                .mB()
                .a(bitmap)
                .c(preview)

        // Both listeners are set again on each capture, so save always uses the bitmap from the
        // latest shot.
        save.setOnClickListener { saveAndFinish(bitmap) }
        retry.setOnClickListener {
            // While a save holds the lock, retry does nothing, so the preview stays in place until
            // the save ends.
            if (saveLock.isLocked)
                return@setOnClickListener

            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

            snapshotViewVisibility(View.VISIBLE)
            // This must run after snapshotViewVisibility. That call makes the flash button visible
            // for every facing, and setFlashIcon hides it again for the front camera.
            setFlashIcon()
            snapshotPreviewVisibility(View.GONE)
        }
    }

    private fun snapshotViewVisibility(visibility: Int) {
        cameraView.visibility = visibility
        switchCamera.visibility = visibility
        takePicture.visibility = visibility
        flash.visibility = visibility
    }

    private fun snapshotPreviewVisibility(visibility: Int) {
        preview.visibility = visibility
        save.visibility = visibility
        retry.visibility = visibility
    }

    /**
     * The bitmap is written off the main thread and awaited. Only a non-null file sets RESULT_OK
     * and finishes. On null, the screen stays on the preview and the lock is released, so the user
     * can press save or retry again.
     */
    private fun saveAndFinish(bitmap: Bitmap) = Ktx.launch(Ktx.mainDispatcher) {
        saveLock.lock()
        try {
            val imageFile = saveToFileAsync(bitmap).await()
            if (imageFile != null) {
                val intent = Intent()
                intent.data = Uri.parse(imageFile.absolutePath)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } finally {
            saveLock.unlock()
        }
    }

    /**
     * Returns null instead of throwing when the file cannot be created or written.
     */
    private fun saveToFileAsync(bitmap: Bitmap) = Ktx.async {
        try {
            val file = File(generateTempJpegImage())
            // createNewFile returns false if the name already exists. Two saves within the same
            // second get the same name, so the second one yields null.
            if (file.createNewFile()) {
                FileOutputStream(file).use {
                    bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            it)
                }
                return@async file
            }
            return@async null
        } catch (ex: Exception) {
            return@async null
        }
    }

    private fun switchCamera() {
        cameraView.facing =
                if (cameraView.facing == CameraKit.Constants.FACING_FRONT)
                    CameraKit.Constants.FACING_BACK
                else CameraKit.Constants.FACING_FRONT

        setCameraIcon() // Because flash icon is set inside
    }

    private fun setCameraIcon() {
        val iconResId =
                if (cameraView.facing == CameraKit.Constants.FACING_FRONT)
                    R.drawable.vector_ic_front_camera
                else
                    R.drawable.vector_ic_back_camera

        setFlashIcon()

        switchCamera.setImageResource(iconResId)
    }

    private fun flashClicked() {
        // The flash mode cycles OFF → ON → AUTO → OFF. Any other current mode goes to OFF.
        val newFlash =
                when (cameraView.flash) {
                    CameraKit.Constants.FLASH_OFF -> CameraKit.Constants.FLASH_ON
                    CameraKit.Constants.FLASH_ON -> CameraKit.Constants.FLASH_AUTO
                    else -> CameraKit.Constants.FLASH_OFF
                }

        cameraView.flash = newFlash

        setFlashIcon()
    }

    fun setFlashIcon() {
        // INVISIBLE rather than GONE keeps the button's space in the layout while the front camera
        // is active.
        flash.visibility =
                if (cameraView.facing != CameraKit.Constants.FACING_FRONT)
                    View.VISIBLE
                else
                    View.INVISIBLE

        val iconResId =
                when (cameraView.flash) {
                    CameraKit.Constants.FLASH_ON -> R.drawable.vector_ic_flash_on
                    CameraKit.Constants.FLASH_AUTO -> R.drawable.vector_ic_flash_auto
                    else -> R.drawable.vector_ic_flash_off
                }

        flash.setImageResource(iconResId)
    }

    override fun onResume() {
        super.onResume()
        // The camera runs only while the activity is in the foreground. Starting it in onResume
        // and stopping it in onPause pairs the two calls.
        cameraView.start()
    }

    override fun onPause() {
        cameraView.stop()
        super.onPause()
    }

    /**
     * The pattern yyyyMMddHHmmss gives a 14-digit name, for example
     * HOME_DIRECTORY/yyyyMMddHHmmss.jpg with each letter replaced by its digit.
     */
    private fun generateTempJpegImage(): String =
            SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date()).let {
                AppStatus.HOME_DIRECTORY + "/" + it + ".jpg"
            }

    override fun onDestroy() {
        // Releases the orientation lock that takePicture set.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroy()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
