package com.gd.ebridge.features.workflow.view

import kotlinx.coroutines.cancel

class RadioGroupResetAction(
    private val view: RadioGroupControlView,
    private val kind: Int
) : () -> Unit {

    /**
     * kind 0 cancels the view's scope first, so its coroutines stop before the selection is reset.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                view.scope.cancel()
                if (view.dialog?.isShowing == true) view.dialog?.dismiss()
                val rgControl = view.control
                // getOrNull turns an out-of-range selected index into null, which skips the
                // tracking stop.
                val selected = rgControl.radioButtons.getOrNull(rgControl.selectedRadioButton)
                val deviceId = selected?.onChecked?.tracking?.deviceId
                if (deviceId != null) {
                    // Tracking is stopped only when the selected button tracks a device.
                    view.caseViewInterface.stopTrackingDevice(deviceId.toInt())
                }
                view.dataChangeListener?.onViewRemoved(view, view.controlName)
                view.eventMenuView?.fields?.clear()
                // The listener is notified and the fields are cleared before the control resets.
                rgControl.reset()
            }

            else -> {
                // Other kinds only close the dialog and make the case editable again.
                if (view.dialog?.isShowing == true) view.dialog?.dismiss()
                view.caseViewInterface.setEditable(true)
            }
        }
    }
}
