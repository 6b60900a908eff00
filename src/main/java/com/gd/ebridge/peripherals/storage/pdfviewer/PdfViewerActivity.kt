/*
 * Shows the PDF whose path arrives in the "FilePath" extra as one page bitmap at a time, in a
 * zoomable and rotatable photo view. onResume asks the view model to open the file, then binds the
 * page observer and the tap listeners. Every exit path first sets result code 5 through
 * finishWithResult, carrying "WasFileOpened" and a path. A password-protected file returns its own
 * path, and other open failures return none.
 */
package com.gd.ebridge.peripherals.storage.pdfviewer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.gd.ebridge.databinding.ActivityPdfViewerBinding
import com.gd.ebridge.helpers.AppStatus
import com.gd.utils.logTraceWithDefaults
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException

class PdfViewerActivity : AppCompatActivity() {
	val viewModel: PdfViewerViewModel by viewModel()

	private val appSettings: AppSettings by inject()

	lateinit var binding: ActivityPdfViewerBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		// The secure flag is set before super.onCreate and setContentView, so the window is
		// covered before any page is drawn.
		if (appSettings.securitySettings.enableFlagSecure) {
			window.setFlags(
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE
			)
		}
		super.onCreate(savedInstanceState)

		binding = ActivityPdfViewerBinding.inflate(
			layoutInflater
		)

		binding.lifecycleOwner = this
		binding.viewModel = viewModel

		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)

		// Pages are rendered at four times their size, so the zoom limit is raised to five times
		// the view's preset value to make that detail reachable.
		binding.pdfPhotoView.maximumScale *= 5.0F

		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)
		supportActionBar?.setDisplayShowTitleEnabled(false)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		this.menuInflater.inflate(R.menu.menu_pdf_viewer, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onDestroy() {
		// Rendered pages are only released when the activity really goes away
		if (isFinishing) {
			for ((_, bitmap) in viewModel.pageBitmaps) {
				bitmap.recycle()
			}
		}
		super.onDestroy()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// Home finishes the activity but does not return true, so it still falls through to
			// the superclass.
			android.R.id.home -> finish()
			R.id.clockwiseButton -> {
				binding.pdfPhotoView.setRotationBy(90f)
				return true
			}
			R.id.counterClockwiseButton -> {
				binding.pdfPhotoView.setRotationBy(-90f)
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onResume() {
		super.onResume()

		// onResume can run many times. Once the view model holds a file path, openFile only
		// republishes the page state and does not render again.
		val filePath = this.intent?.extras?.getString("FilePath")

		try {
			viewModel.openFile(filePath)

			val fileName = viewModel.fileName
			if (!fileName.isNullOrBlank()) {
				supportActionBar?.title = fileName
			}
		} catch (e: SecurityException) {
			logTraceWithDefaults(
				PdfViewerActivity::class.java,
				"Unable to open password protected pdf. Trying to open in third party app",
				e
			)

			// PdfRenderer throws SecurityException for protected files. Passing the incoming path
			// puts it in the result instead of the view model's path, which was never set.
			finishWithResult(filePath)

			finish()
			return
		} catch (e: IOException) {
			Toast.makeText(this, "Failed to open attachment!", Toast.LENGTH_LONG).show()

			finishWithResult(null)

			finish()
			return
		}

		// A missing file also lands here, because openFile returns early and pageCount stays 0.
		if (viewModel.pageCount == 0) {
			Toast.makeText(this, "Failed to open attachment!", Toast.LENGTH_LONG).show()

			finishWithResult(null)

			finish()
			return
		}

		// The success result is set now, so a later exit through home or back still reports the
		// stored path and WasFileOpened.
		finishWithResult(null)

		viewModel.currentPageBitmap.observe(this) { it ->
			binding.pdfPhotoView.setImageBitmap(it)
		}

		// Tapping the overlay goes back a page, and tapping the page image goes forward.
		binding.pageOverlay.setOnClickListener(
			PageNavClickListener(
				this,
				PageNavClickListener.PAGE_UP
			)
		)
		binding.pageImage.setOnClickListener(
			PageNavClickListener(
				this,
				PageNavClickListener.PAGE_DOWN
			)
		)
	}

	// region AppStatus Handlers
	override fun onUserInteraction() {
		super.onUserInteraction()

		// Each touch or key event restarts the idle timer.
		AppStatus.startIdleTimer(this.applicationContext)
	}
	// endregion

	fun finishWithResult(filePath: String?) {
		val intent = Intent()
		intent.putExtra("WasFileOpened", viewModel.wasFileOpened)
		// Path precedence is a non-blank argument, then the view model's path, then an empty
		// string.
		if (filePath.isNullOrBlank()) {
			if (viewModel.filePath == null) {
				intent.putExtra("FilePath", "")
			} else {
				intent.putExtra("FilePath", viewModel.filePath)
			}
		} else {
			intent.putExtra("FilePath", filePath)
		}

		setResult(5, intent)
	}

	companion object {
		const val DEFAULT_PAGE = 0
	}
}
