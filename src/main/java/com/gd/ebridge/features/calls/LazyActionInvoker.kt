/*
 * Runs one of fourteen deferred actions picked by actionId against target, which is cast to the
 * type that case expects; being a Function0, it can be passed wherever a no-argument lambda is
 * required. Cases 3, 5, 6, 7, 10 and 11 return a value (paging sources, a DAO query result, the
 * Bluetooth adapter or the DisplayManager). Every other case, and any unknown id, falls through to
 * the shared return of Unit. A target of the wrong type fails with ClassCastException when
 * invoked.
 */
package com.gd.ebridge.features.calls

import android.bluetooth.BluetoothManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingSource
import app.callbacks2.CaseDispatchFunction
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerFragment
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerViewModel
import com.gd.ebridge.features.messenger.childlogin.DialogActionListener
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.messenger.settings.LoginSettingsViewModel
import com.gd.ebridge.features.messenger.settings.SettingsFragment
import com.gd.ebridge.features.settings.accounts.AccountsSettingsViewModel
import com.gd.ebridge.fragments.messageLog.MessageLogFragment
import com.gd.ebridge.fragments.swipeReadMessage.SwipeReadMessageFragment
import com.gd.ebridge.fragments.vital.VitalsFragment
import com.gd.ebridge.peripherals.camera.CameraXPictureCaptureActivity
import com.gd.ebridge.peripherals.camera.PhotoViewerActivity
import com.gd.ebridge.data.DataManager
import com.gd.local.Database
import com.gd.model.notification.UploadLogsNotificationData
import com.gd.zoom.IncomingCallActivity
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Deferred action shared by several callers; actionId selects what runs against target.
class LazyActionInvoker(
    @JvmField val target: Any,
    @JvmField val actionId: Int,
) :
    Function0<Any?> {
    override fun invoke(): Any? {

        when (actionId) {
            0 -> {
                val callLogsFragment = target as CallLogsFragment
                // Collection is bound to the fragment's lifecycleScope and ends with it;
                // collectLatest cancels an unfinished submitData when newer PagingData arrives.
                callLogsFragment.lifecycleScope.launch {
                    callLogsFragment.viewModel.callLogs.collectLatest {
                        callLogsFragment.adapterCallLogs.submitData(it)
                    }
                }

            }

            1 -> {
                val helper = target as DestinationHelper
                // Only tells observers to stop the swipe-refresh indicator; the null payload
                // carries no data.
                helper.sendViewStatus(
                    status = Status(
                        viewStatus = ViewStatus.StopSwipeRefreshing,
                        payload = null,
                    )
                )
            }

            2 -> {
                val fragment = target as AccountManagerFragment
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.credentials_updated,
                    Toast.LENGTH_LONG
                ).show()
            }

            3 -> {
                val viewModel = target as AccountManagerViewModel
                // A null search query is replaced with an empty string before querying all users
                // in pages.
                return viewModel.database.getUserDao().getAllPaged(viewModel.query ?: "")
            }

            4 -> {
                val fragment = target as SettingsFragment
                val viewModel = fragment.viewModel
                val uploadLogsData = UploadLogsNotificationData(
                    displayProgress = true
                )
                // Case 3 on the view model receives the upload result. Setting displayProgress to
                // true asks for the result messages.
                val callback = CaseDispatchFunction(viewModel, 3)
                viewModel.ebridgeHelper.uploadLog(uploadLogsData) { callback(it) }
            }

            5 -> {
                val accountsSettingsViewModel = target as AccountsSettingsViewModel
                // The new source is stored on the view model before being returned, so the view
                // model keeps a reference to the exact source handed to the pager.
                accountsSettingsViewModel.pagingSource =
                    accountsSettingsViewModel.userManager.database.getUserDao().getAllPaged()
                return accountsSettingsViewModel.pagingSource
            }

            6 -> {
                val database = target as Database
                // Builds a factory that runs on the IO dispatcher and invokes it once, so each
                // call returns a new PagingSource.
                return database.getQuickTextDao().getAllPaged().asPagingSourceFactory(Dispatchers.IO).invoke()
            }

            7 -> {
                val dataManager = target as DataManager
                // Cases are loaded for the user id that the data manager currently reports.
                return dataManager.database.getCaseDao().getByUserId(dataManager.getUserId())
            }

            8 -> {
                val messageLogFragment = target as MessageLogFragment
                // Pending messages are fetched only when an adapter exists and nothing is
                // selected; this value is discarded and the call returns Unit.
                messageLogFragment.adapter?.takeIf { it.selectedPositions.isEmpty() }
                    ?.let {
                        messageLogFragment.application.getListOfPendingMessages()
                    }
            }

            9 -> {
                val fragment = target as SwipeReadMessageFragment
                // While admin is locked, a password dialog is shown and the reload is left to the
                // dialog's OK handler; once admin is unlocked, messages reload at once.
                if (!MainApplication.adminUnlocked) {
                    val passwordView = LayoutInflater.from(fragment.getContext())
                        .inflate(R.layout.view_alert_dialog_password, null)

                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle("Enter Admin Password")
                    builder.setView(passwordView)

                    val passwordField =
                        passwordView.findViewById<TextInputEditText>(R.id.aedtPassword)
                    builder
                        .setPositiveButton(
                            "OK",
                            DialogActionListener(
                                passwordField,
                                fragment
                            )
                        )
                    // Cancel passes a null listener, so it only closes the dialog.
                    builder.setNegativeButton("Cancel", null)

                    builder.create()
                    builder.show()
                } else {
                    fragment.reloadMessages()
                }
            }

            10 -> {
                val vitalsFragment = target as VitalsFragment
                // BluetoothManager.getAdapter may return null on devices without Bluetooth, so
                // callers receive a nullable adapter.
                return (vitalsFragment.requireContext()
                    .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            }

            11 -> {
                val activity = target as CameraXPictureCaptureActivity
                return activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            }

            12 -> {
                val photoViewerActivity = target as PhotoViewerActivity
                // The result is reported before finish() so it is in place when the activity
                // closes.
                photoViewerActivity.finishWithResult(true)
                photoViewerActivity.finish()
            }

            13 -> {
                val activity = target as IncomingCallActivity
                activity.finishActivity()
            }

        }
        // Shared return for every case without its own return statement, and for unknown ids.
        return Unit
    }
}
