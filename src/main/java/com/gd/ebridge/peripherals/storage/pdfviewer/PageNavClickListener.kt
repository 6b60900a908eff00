/*
 * Turns a click into a one-page step back or forward through the activity's view model, then has
 * it republish the page bitmap and arrow visibility.
 */
package com.gd.ebridge.peripherals.storage.pdfviewer

import android.view.View

class PageNavClickListener(
	private val host: PdfViewerActivity,
	private val direction: Int
) : View.OnClickListener {
	override fun onClick(view: View?) {
		host.apply {
			// Any direction other than PAGE_UP steps forward, and the checks stop at page 0 and at
			// pageCount - 1.
			when (direction) {
				PageNavClickListener.PAGE_UP -> {
					if (viewModel.currentPage != PdfViewerActivity.DEFAULT_PAGE) {
						viewModel.currentPage -= 1
						viewModel.updatePageState()
					}
				}
				else -> {
					if (viewModel.currentPage != viewModel.pageCount - 1) {
						viewModel.currentPage += 1
						viewModel.updatePageState()
					}
				}
			}
		}
	}

	companion object {
		const val PAGE_UP = 0
		const val PAGE_DOWN = 1
	}
}
