/*
 * Displays an attachment image in a zoomable, rotatable view and reports back to the caller.
 * onCreate takes the "FilePath" extra and passes it through GdUtils.decryptFile. It then loads the
 * file with Glide and, once the drawable is ready, converts it to a bitmap. If the setting allows,
 * it scans that bitmap for a PDF417 driver licence. A found licence reveals a menu item whose
 * confirmation returns it in the result. The loaded file and decryptDirectory are deleted after
 * loading, and every exit path sets result code 5 through finishWithResult.
 */
package com.gd.ebridge.peripherals.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.showConfirmDialog
import com.gd.ebridge.peripherals.barcodeScanner.DriverLicense
import com.gd.ebridge.peripherals.barcodeScanner.toDriverLicense
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import com.github.chrisbanes.photoview.PhotoView
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import org.koin.android.ext.android.inject
import java.io.File

class PhotoViewerActivity : AppCompatActivity() {
    val settings by inject<AppSettings>()
    /**
     * Set true once the file exists and reset to false if opening throws; returned to the caller
     * as "WasFileOpened".
     */
    var wasFileOpened = false
    private var filePath: String? = null
    private lateinit var photoView: PhotoView
    /**
     * A non-null value makes the scan-licence menu item visible; it is put in the result only when
     * finishWithResult(true) is called.
     */
    var driverLicense: DriverLicense? = null

    override fun onUserInteraction() {
        super.onUserInteraction()
        // The idle timer is restarted on every touch or key interaction with this screen.
        AppStatus.startIdleTimer(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before the content is created so the window is protected from
        // screenshots and screen recording from the start.
        if (settings.securitySettings.enableFlagSecure) window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_viewer)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationIcon((androidx.appcompat.R.drawable.abc_ic_ab_back_material))
        toolbar.setNavigationOnClickListener {
            finishWithResult(false)
            finish()
        }

        // The provider is tied to RESUMED, so the menu items are offered only while the activity
        // is resumed.
        addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_photo_viewer, menu)

                    // onCreateMenu runs again after invalidateOptionsMenu in the scan listener,
                    // which is how the item appears once a licence is found.
                    menu.findItem(R.id.scanLicenseButton).isVisible = driverLicense != null
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        R.id.clockwiseButton -> {
                            // Rotations accumulate, so two clockwise taps turn the image 180
                            // degrees.
                            photoView.setRotationBy(90f)
                            true
                        }

                        R.id.counterClockwiseButton -> {
                            photoView.setRotationBy(-90f)
                            true
                        }

                        R.id.scanLicenseButton -> {
                            // The confirm callback alone returns the scanned licence, by finishing
                            // with setBarcodeResult true.
                            showConfirmDialog(
                                getString(R.string.driver_license_scan_success),
                                getString(R.string.attach_scanned_info),
                                {
                                    finishWithResult(true)
                                    finish()
                                }
                            )


                            true
                        }

                        else -> false
                    }
                }
            }, this, Lifecycle.State.RESUMED
        )


        photoView = findViewById<PhotoView>(R.id.iv_photo)!!
        filePath = intent?.extras?.getString("FilePath")


        // A missing or blank path fails at once, and the return skips the rest of onCreate.
        if (filePath.isNullOrBlank()) {
            failAndFinish()
            return
        }

        // The returned path replaces filePath, so the result intent carries this path rather than
        // the one passed in.
        filePath = GdUtils.decryptFile(filePath!!)

        try {
            val file = File(filePath!!)
            if (file.exists()) {
                wasFileOpened = true
                // The result is set early so the caller gets WasFileOpened=true even when the user
                // leaves with the system back button.
                finishWithResult(false)

                Glide.with(this).load(file).into(
                    object : DrawableImageViewTarget(photoView) {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable?>?
                        ) {
                            super.onResourceReady(resource, transition)

                            var width = resource.intrinsicWidth
                            var height = resource.intrinsicHeight

                            var bitmap: Bitmap?

                            if (resource is BitmapDrawable) {
                                if (resource.bitmap == null) {
                                    throw IllegalArgumentException("bitmap is null")
                                }

                                // The bitmap is reused when it already has the intrinsic size;
                                // otherwise a scaled copy is made, e.g. intrinsic 800x600 over a
                                // 1600x1200 bitmap gives an 800x600 copy.
                                bitmap = if (width == resource.bitmap.width && height == resource.bitmap.height) {
                                    resource.bitmap
                                } else {
                                    Bitmap.createScaledBitmap(resource.bitmap, width, height, true)
                                }
                            } else {
                                // Other drawable types are drawn onto a new ARGB bitmap. Their
                                // bounds are saved and restored because the same drawable is the
                                // one shown in the PhotoView.
                                val oldBounds = resource.bounds
                                val oldLeft = oldBounds.left
                                val oldTop = oldBounds.top
                                val oldRight = oldBounds.right
                                val oldBottom = oldBounds.bottom

                                bitmap = Bitmap.createBitmap(
                                    width,
                                    height,
                                    Bitmap.Config.ARGB_8888
                                )
                                resource.setBounds(0, 0, width, height)
                                resource.draw(Canvas(bitmap!!))

                                // Restore original bounds
                                resource.setBounds(oldLeft, oldTop, oldRight, oldBottom)
                            }

                            if (settings.messagesSettings.barcodeScanAttachments) {
                                // Only PDF417 barcodes are looked for
                                val barcodeScanner = BarcodeScanning.getClient(
                                    BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_PDF417).build()
                                )
                                if (bitmap != null) {
                                    // Rotation 0 scans the image as loaded, ignoring any rotation
                                    // the user applied in the view.
                                    val inputImage = InputImage.fromBitmap(bitmap, 0)
                                    // The success listener runs asynchronously, after
                                    // onResourceReady has returned and the file has been deleted;
                                    // it works only from the in-memory bitmap.
                                    barcodeScanner.process(inputImage).addOnSuccessListener { barcodes ->
                                        barcodeScanner.close()

                                        if (barcodes.isNullOrEmpty()) return@addOnSuccessListener

                                        // Only the first barcode is used, and only if ML Kit
                                        // parsed it as a driver licence; it is converted to the
                                        // app's DriverLicense type.
                                        barcodes[0].driverLicense?.let { driverLicense = toDriverLicense(it) }
                                        invalidateOptionsMenu()
                                    }
                                }
                            }

                            // The file and decryptDirectory are removed once the image is in
                            // memory, so the opened copy does not outlive the load.
                            file.delete()
                            com.gd.utils.deleteDirectory(com.gd.utils.decryptDirectory, true)
                        }
                    }
                )
            } else {
                failAndFinish()
            }
        } catch (ex: Throwable) { //Non è un file (o non è accessibile)
            wasFileOpened = false
            failAndFinish()
        }
    }

    /**
     * Shows a toast, sets the result without a barcode and closes the activity.
     */
    private fun failAndFinish() {
        Toast.makeText(this, "Failed to open attachment!", Toast.LENGTH_LONG).show()
        finishWithResult(false)
        finish()
    }

    /**
     * Only sets the result and does not finish; callers call finish themselves. When it is called
     * more than once, the last call's intent is the one delivered. A null filePath is sent as an
     * empty string.
     */
    fun finishWithResult(setBarcodeResult: Boolean) {
        val returnIntent = Intent()
        returnIntent.putExtra("WasFileOpened", wasFileOpened)
        if (setBarcodeResult) returnIntent.putExtra("barcodeScanResult", driverLicense)
        returnIntent.putExtra("FilePath", filePath ?: "")
        setResult(5, returnIntent)
    }

    companion object
}
