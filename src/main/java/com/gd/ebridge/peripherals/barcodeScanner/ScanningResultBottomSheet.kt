/*
 * Shows a scan result string in a bottom sheet and reports the user's choice through
 * clickListener. The text arrives in the "result" argument, is read in onCreateView and is applied
 * in onViewCreated, which also wires the retry and confirm buttons. Cancelling the sheet counts as
 * a retry.
 */
package com.gd.ebridge.peripherals.barcodeScanner

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gd.ebridge.databinding.ResultBottomSheetLayoutBinding
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ScanningResultBottomSheet : BottomSheetDialogFragment() {

    private var resultText = ""

    private lateinit var binding: ResultBottomSheetLayoutBinding

    var clickListener: ClickListener? = null

    interface ClickListener {
        fun onConfirm()
        fun onRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ModalBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments or a missing key give an empty text rather than null.
        resultText = arguments?.getString("result") ?: ""

        val view = inflater.inflate(R.layout.result_bottom_sheet_layout, null, false)
        binding = ResultBottomSheetLayoutBinding.bind(view)
        return view
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        clickListener?.onRetry()
    }

    override fun onDestroy() {
        // Clears the listener so the destroyed sheet no longer holds a reference to its host's
        // callbacks.
        clickListener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.resultTextView.text = resultText
        binding.retryButton.setOnClickListener(ResultSheetClickListener(this, defaultIndex)) //Retry
        // defaultIndex + 1 is 1, a non-default action, which ResultSheetClickListener treats as
        // confirm.
        binding.useResultButton.setOnClickListener(ResultSheetClickListener(this, defaultIndex + 1)) //Confirm


    }

    companion object {
        val defaultIndex = 0
    }

}
