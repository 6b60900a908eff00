/*
 * Defines the contracts between the main screen's view and its presenter as nested interfaces.
 * MainView combines several host interfaces with GpsInterface and adds the screen's UI operations:
 * dialogs, calls, attachments, forms, action buttons, step navigation and permissions.
 * MainPresenter takes action button clicks, screen navigation, scanned barcodes, destination
 * selection and draft sending.
 */
package com.gd.ebridge.activities.main

import android.content.DialogInterface
import com.gd.ebridge.base.AppUpdateInterface
import com.gd.ebridge.base.AttachmentActivityInterface
import com.gd.ebridge.base.BottomNavigationInterface
import com.gd.ebridge.base.DrawerActivityInterface
import com.gd.ebridge.base.HostActivityInterface
import com.gd.model.entity.ActionButton
import com.gd.model.entity.Destination
import com.gd.model.entity.EbridgeMessage

/**
 * MainMvp has no members of its own and serves only as a namespace for the nested interfaces.
 */
interface MainMvp {
    interface MainView
        : HostActivityInterface, DrawerActivityInterface, BottomNavigationInterface,
        AttachmentActivityInterface, GpsInterface, AppUpdateInterface {
        fun closeAttachmentMenu()
        fun refreshMessageList()
        fun showAddToCallDialog(destinations: List<Destination>, phoneNumbers: List<String>, emails: List<String>)
        // callType defaults to null, so callers may pass only the destinations.
        fun callDestinations(destinations: List<Destination>, callType: Int? = null)
        // The chosen result comes back through the callback typed as Any?, so the receiver must
        // cast it.
        fun showAttachmentDialog(items: List<Destination>, callback: (Any?) -> Unit)
        fun forwardMessage(message: EbridgeMessage, destination: Destination?)
        fun recordAudio()
        fun recordVideo()
        fun openGallery()
        fun pickFile()
        fun openForm(formTemplateGuid: String?, isLongPress: Boolean, isAttachmentFragment: Boolean)
        fun onActionButtonSelected(button: ActionButton)
        fun navigateBack()
        // True when the quick message took the back press (it went back one of its screens).
        fun handleBackPressed(): Boolean
        fun consumeBackPress(): Boolean
        fun shouldBlockBack(): Boolean
        fun proceedToNext()
        fun isLastStep(): Boolean
        fun openAttachments()
        fun openMonitorData(callback: (String?) -> Unit)
        // Unlike the other callbacks, this one returns a value (Any?) to the caller that invokes
        // it.
        fun setResultCallback(callback: (Any?) -> Any?)
        fun showMessage(message: String)
        fun setProgressVisible(visible: Boolean)
        fun enableLocation(forceLocation: Boolean): Boolean
        fun dismissDialogs()
        fun addActionButton(actionButton: ActionButton)
        fun openActionButtonGroup(actionButton: ActionButton)
        fun moveToNextScreen()
        fun requestPermissions(permissions: Array<String>, requestCode: Int)
        fun isOnLastScreen(): Boolean
        fun isLoggedIn(): Boolean
        fun selectInterpreterLanguage()
        fun showErrorMessage(message: String)
        // Either listener may be null.
        fun showConfirmDialog(positiveClickListener: DialogInterface.OnClickListener?,
                              negativeClickListener: DialogInterface.OnClickListener?)
        fun getPrimaryActionButton(): ActionButton?
        fun openSettings()
    }

    /**
     * Latitude, longitude and location status are all returned as strings.
     */
    interface GpsInterface {
        fun getLatitude(): String
        fun getLongitude(): String
        fun stopGpsUpdates()
        fun getLocationStatus(logEvent: Boolean): String
        /**
         * skipAnimations defaults to false and onDenied to null, so callers can pass only
         * showErrors and onGranted, naming onGranted.
         */
        fun requestGpsLocation(showErrors: Boolean,
                               skipAnimations: Boolean = false,
                               onGranted: () -> Unit,
                               onDenied: (() -> Unit)? = null)
        fun showGpsDialog()
        fun isGpsEnabled(requestActiveLocation: Boolean): Boolean
    }

    interface MainPresenter {
        fun onActionButtonClick(button: ActionButton)
        fun isLastScreen(): Boolean
        fun navigateToNextScreen()
        fun saveScannedBarcode(text: String)
        fun saveSelectedDestinations()
        /**
         * The tracking destination may be null.
         */
        fun sendDraftMessage(trackingDestination: Destination?)
    }
}
