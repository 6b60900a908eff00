/*
 * Routes a view click to one of nine handlers picked by actionId, each casting firstArg and
 * secondArg to the pair of types it expects. The casts are unchecked, so a wrong pair for an id
 * fails with ClassCastException only when the click happens, not when the router is built. The
 * handlers show call participants, open a date-time picker, switch menus into search mode, remove
 * message attachments, forward home action buttons, run snackbar actions and pass clicks to
 * FastAdapter event hooks. An id outside the handled values does nothing.
 */
package com.gd.ebridge.features.calls

import android.content.Context
import android.view.Menu
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.CaseDispatchFunction
import com.gd.ebridge.custom.DateTimePickerDialog
import com.gd.ebridge.features.form.view.DateTimePicker
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerFragment
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.fragments.createMessage.AdapterMessageAttachmentList
import com.gd.ebridge.fragments.home.AdapterHomeGridView
import com.gd.model.entity.ActionButton
import com.gd.model.entity.callhistory.CallLog
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.aboutlibraries.ui.item.SimpleLibraryItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.EventHook
import java.util.Calendar
import java.util.Date

// Click listener shared by several views; actionId selects the handler and the two args are its captured values.
class ClickActionRouter(
    @JvmField val actionId: Int,
    @JvmField val firstArg: Any,
    @JvmField val secondArg: Any,
) : android.view.View.OnClickListener
{
    override fun onClick(view: android.view.View) {
        when (actionId) {
            0 -> {
                val holder = firstArg as AdapterCallLogs.ViewHolder
                val adapter = secondArg as AdapterCallLogs

                // The position is read at click time, not bind time, so it follows later inserts
                // and removals; a negative value means the holder is detached and no participants
                // are shown.
                val pos = holder.absoluteAdapterPosition
                val selected = if (pos < 0) null else adapter.peek(pos)
                selected?.let { picked ->
                    adapter.callLogsView.showCallParticipants(picked)
                }

            }

            1 -> {
                val picker = firstArg as DateTimePicker
                val activity = secondArg as FragmentActivity

                // A missing or unparsable stored value, or a parser error, turns into a null date,
                // so the dialog opens with no preselected date instead of crashing.
                val date: Date? = runCatching {
                    picker.dateFormat.parse(picker.attributes.value)
                }.getOrNull()
                val dateTimePickerDialog = DateTimePickerDialog()
                // The parsed Date is wrapped in a Calendar; a null date leaves selectedDate null.
                dateTimePickerDialog.selectedDate = date?.let {
                    Calendar.getInstance().apply {
                        time = it
                    }
                }
                // The chosen value is passed on through case 0 of a CaseDispatchFunction bound to
                // the picker, so the picker receives the user's choice.
                dateTimePickerDialog.dateSelectedListener = { CaseDispatchFunction(picker, 0)(it) }
                dateTimePickerDialog.show(activity.supportFragmentManager)
            }

            2 -> {
                val fragment = firstArg as AccountManagerFragment
                val menu = secondArg as Menu

                logInfo(AccountManagerFragment::class.java, "Search button clicked.", null)
                // Search mode shows only the search item; settings and add stay hidden until the
                // menu is reset elsewhere.
                menu.findItem(R.id.action_search).isVisible = true
                menu.findItem(R.id.settings_button).isVisible = false
                menu.findItem(R.id.add_button).isVisible = false
            }

            3 -> {
                val fragment = firstArg as DestinationFragment
                val menu = secondArg as Menu

                logInfo(DestinationFragment::class.java, "Search button clicked.", null)
                // Unlike case 2, the menu change is delegated to the fragment, with true selecting
                // the search state.
                fragment.updateMenuItems(menu, true)
            }

            4 -> {
                val adapter = firstArg as AdapterMessageAttachmentList
                val viewHolder = secondArg as AdapterMessageAttachmentList.ViewHolder

                // getOrNull covers a stale or NO_POSITION index (-1) by doing nothing; a null or
                // blank path is also ignored, so the listener only ever gets a real path.
                adapter.attachments.getOrNull(viewHolder.absoluteAdapterPosition)?.let { attachment ->
                    val filePath = attachment.path
                    if (!filePath.isNullOrBlank()) {
                        adapter.listener?.onAttachmentRemove(filePath)
                    }
                }
            }

            5 -> {
                val actionButton = firstArg as ActionButton
                val adapter = secondArg as AdapterHomeGridView

                // A button with neither an image id nor text is not forwarded to the home view.
                if (actionButton.imageId.isNullOrBlank() && actionButton.text.isNullOrBlank()) {
                    return
                }
                adapter.homeView.onActionButtonSelected(actionButton)
            }

            6 -> {
                val snackBar = firstArg as Snackbar
                val clickListener = secondArg as View.OnClickListener
                // The caller's action runs first, then the bar is dismissed, so the action runs
                // before any dismiss callbacks.
                clickListener.onClick(view)
                snackBar.dismiss()
            }

            7 -> {
                val item = firstArg as SimpleLibraryItem
                val context = secondArg as Context
                // Always fails; the exception is ignored.
                try {
                    throw NullPointerException()
                } catch (e: java.lang.Exception) {
                }
            }

            8 -> {
                val viewHolder = firstArg as RecyclerView.ViewHolder
                val clickHook = secondArg as EventHook<*>
                // The FastAdapter is read from the item view's tag; if the tag is missing or holds
                // another type, the click is dropped.
                val adapter =
                    viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<IItem<*>>
                if (adapter != null) {
                    // NO_POSITION is returned while the holder is being removed or not yet laid
                    // out, and the click is dropped then as well.
                    val position = viewHolder.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        val item: IItem<*>? = FastAdapter.getHolderAdapterItem<IItem<*>>(viewHolder)
                        if (item != null) {
                            // The hook is cast unchecked to the item type; it is invoked only when
                            // adapter, position and item are all present.
                            val hook = clickHook as ClickEventHook<IItem<*>>
                            hook.onClick(view, position, adapter, item)
                        }
                    }
                }
            }

        }
    }
}
