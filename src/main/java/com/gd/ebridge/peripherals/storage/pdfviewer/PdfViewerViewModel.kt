/*
 * Opens a PDF with PdfRenderer and renders every page on a background coroutine into pageBitmaps.
 * It then closes the renderer, deletes the source file and publishes the current page. The
 * activity reads fileName and pageCount, and the click listener changes currentPage before calling
 * updatePageState. All LiveData writes use postValue, so they work from the render coroutine and
 * from the main thread.
 */
package com.gd.ebridge.peripherals.storage.pdfviewer

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Size
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gd.utils.getOriginalFileName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class PdfViewerViewModel : ViewModel() {
	var wasFileOpened: Boolean = false

	var pageCount: Int = 0
	var currentPage: Int = 0
	var filePath: String? = null

	var fileName: String? = null

	val currentPageBitmap: MutableLiveData<Bitmap> = MutableLiveData()

	val prevButtonVisibility: MutableLiveData<Int> = MutableLiveData(View.INVISIBLE)
	val nextButtonVisibility: MutableLiveData<Int> = MutableLiveData(View.INVISIBLE)

	// Written by the render loop off the main thread and read on the main thread
	val pageBitmaps = ConcurrentHashMap<Int, Bitmap>()

	companion object {
		private const val MAX_BITMAP_DIMENSION = 4096

		// Shrinks the size, keeping its aspect ratio, until both sides fit the maximum bitmap dimension
		private fun computeScaledSize(width: Int, height: Int): Size {
			// A 4896x3168 request has a ratio of about 1.545, so it becomes 4096 by (4096 / 1.545)
			// → 2650. A 2448x3168 request fits and is returned unchanged.
			val aspectRatio = (1.0 * width) / height
			var newWidth = width
			var newHeight = height
			if (width > MAX_BITMAP_DIMENSION) {
				newWidth = MAX_BITMAP_DIMENSION
				newHeight = (MAX_BITMAP_DIMENSION / aspectRatio).toInt()
			}
			if (newHeight > MAX_BITMAP_DIMENSION) {
				newHeight = MAX_BITMAP_DIMENSION
				newWidth = (aspectRatio * MAX_BITMAP_DIMENSION).toInt()
			}
			if (newWidth <= MAX_BITMAP_DIMENSION && newHeight <= MAX_BITMAP_DIMENSION) {
				return Size(newWidth, newHeight)
			} else {
				return computeScaledSize(newWidth, newHeight)
			}
		}
	}

	fun openFile(overrideFilePath: String?) {
		// A path set by an earlier call means the pages were already rendered into this view
		// model, so only the state is republished.
		if (!this.filePath.isNullOrBlank()) {
			updatePageState()
			return
		} else if (!overrideFilePath.isNullOrBlank()) {
			val file = File(overrideFilePath)
			// A missing file returns silently with pageCount still 0.
			if (!file.exists()) {
				return
			}

			val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
			// If the renderer cannot be built, nothing else will close the descriptor, so it is
			// closed here before the exception reaches the activity.
			val renderer = try {
				PdfRenderer(fd)
			} catch (e: Exception) {
				fd.close()
				throw e
			}

			pageCount = renderer.pageCount
			if (pageCount > 0) {
				wasFileOpened = true
			}

			// openFile returns before rendering ends. Pages are rendered one at a time, and the
			// page state is published only after the last one.
			viewModelScope.launch(Dispatchers.Default) {
				for (i in 0 until renderer.pageCount) {
					val page = renderer.openPage(i)

					// A 612x792 page gives a 2448x3168 bitmap.
					val bmPageWidth = (page.width * 4)
					val bmPageHeight = (page.height * 4)

					val scaledRenderSize = computeScaledSize(bmPageWidth, bmPageHeight)
					val bmPage = Bitmap.createBitmap(
						scaledRenderSize.width, scaledRenderSize.height,
						Bitmap.Config.ARGB_8888
					)

					page.render(
						bmPage, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
					)

					pageBitmaps[i] = bmPage
					page.close()
				}

				renderer.close()

				// filePath stays set after the delete, so a later call takes the early return and
				// does not look for the file.
				file.delete()

				updatePageState()
			}

			// Set on the caller's thread right after launching, so the next call sees it at once.
			filePath = overrideFilePath
			fileName = getOriginalFileName(overrideFilePath)
		}
	}

	fun updatePageState() {
		currentPageBitmap.postValue(pageBitmaps[currentPage])
		// With a single page, currentPage 0 equals pageCount - 1, so both arrows stay hidden.
		prevButtonVisibility.postValue(if (currentPage == 0) View.INVISIBLE else View.VISIBLE)
		nextButtonVisibility.postValue(if (currentPage == pageCount - 1) View.INVISIBLE else View.VISIBLE)
	}
}
