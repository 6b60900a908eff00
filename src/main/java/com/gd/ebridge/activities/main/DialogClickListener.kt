/*
 * Routes clicks from five unrelated dialogs through one DialogInterface.OnClickListener. caseIndex
 * picks the branch, and the branch decides how owner, target and payload are cast, so building it
 * with a mismatched combination throws ClassCastException on the first click. Each branch reads
 * the clicked position `which` as an index or an option code: choosing an action button,
 * confirming account deletion, picking a quick-text mode, picking a send destination, or
 * confirming a quantity and time unit.
 */
package com.gd.ebridge.activities.main

import com.gd.ebridge.features.settings.accounts.AccountsSettingsViewModel
import com.gd.ebridge.features.messenger.DestinationHelper
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.gd.ebridge.features.messenger.models.TimeUnit
import com.gd.ebridge.features.settings.accounts.AccountsSettingsFragment
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment.QuickTextMode
import com.gd.model.entity.ActionButton
import com.gd.model.entity.Destination
import com.gd.model.entity.EbridgeMessage
import com.gd.model.entity.User
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref

class DialogClickListener(
    val owner: Any?,
    val target: Any?,
    val caseIndex: Int,
    val payload: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                val buttonGroup = owner as ActionButton
                val dialogBuilder = target as MaterialAlertDialogBuilder
                val activity = payload as MainActivity

                // `which` is used directly as an index into actionButtons, so the dialog items
                // must be listed in the same order as that list.
                val selectedButton = buttonGroup.actionButtons[which]
                logErrorWithDefaults(dialogBuilder.javaClass, selectedButton.text)
                // When presenter is null the click is logged but otherwise ignored.
                activity.presenter?.onActionButtonClick(selectedButton)
            }

            1 -> {
                val fragment = owner as AccountsSettingsFragment
                val user = target as User
                val builder = payload as AlertDialog.Builder

                // delete returns the number of rows removed, and this branch ignores `which`. A
                // count of 0 means no matching account row, and it takes the failure path below.
                val deletedCount = fragment.getViewModel<AccountsSettingsViewModel>().userManager.database.getUserDao().delete(user)

                // The stored destination is removed only after the database row is gone, so a
                // failed delete leaves both in place.
                if (deletedCount > 0) {
                    fragment.get<DestinationHelper>().deleteUserDestination(user.deviceId)
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.account_deleted_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Invalidating the paging source and resetting the adapter's pager state makes
                    // the list reload without the deleted account.
                    fragment.getViewModel<AccountsSettingsViewModel>().pagingSource?.invalidate()
                    fragment.accountsAdapter.resetPagerState()
                    logInfo(builder.javaClass, "Account " + user.displayName + " deleted successfully.", null)
                } else {
                    logInfo(builder.javaClass, "Failed to delete account " + user.displayName + ".", null)
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.failed_to_delete_account),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                val fragment = owner as CreateMessageFragment
                // The texts are read through ObjectRef.element at click time, so any value
                // assigned to the refs after the dialog was built is the one applied.
                val subjectText = target as Ref.ObjectRef<String>
                val messageText = payload as Ref.ObjectRef<String>

                // Positions 0, 1 and 2 map to Overwrite, Append and Insert. Any other position
                // applies nothing, but the dialog is still dismissed.
                when (which) {
                    0 -> fragment.applyQuickText(
                        QuickTextMode.Overwrite,
                        subjectText.element,
                        messageText.element
                    )

                    1 -> fragment.applyQuickText(
                        QuickTextMode.Append,
                        subjectText.element,
                        messageText.element
                    )

                    2 -> fragment.applyQuickText(
                        QuickTextMode.Insert,
                        subjectText.element,
                        messageText.element
                    )
                }
                // Dismisses the dialog whichever option was chosen.
                dialog.dismiss()
            }

            3 -> {
                val fragment = owner as CreateMessageFragment
                val message = target as EbridgeMessage
                val destinations = payload as List<Destination>

                // The destination list must be in the same order as the dialog items. For example,
                // a tap on the second item sends to destinations[1].
                val destination = destinations[which]
                fragment.mainApplication.messageSendHelper.value
                    .sendTextAndFilesTransaction(message, destination)
                // isExiting is set before popping the back stack, so the fragment is already
                // marked as leaving when it is removed.
                fragment.isExiting = true
                fragment.hostActivityInterface.popBackStack()
            }

            4 -> {
                val quantityRef = owner as Ref.ObjectRef<Int?>
                val unitRef = target as Ref.ObjectRef<TimeUnit?>
                @Suppress("UNCHECKED_CAST")
                val action = payload as Function2<Int, TimeUnit, Unit>

                val quantity = quantityRef.element
                val unit = unitRef.element
                // The action runs only when both a quantity and a unit have been chosen. Otherwise
                // the click does nothing and this branch does not dismiss the dialog.
                if (quantity != null && unit != null) {
                    action.invoke(quantity, unit)
                }
            }
        }
    }
}
