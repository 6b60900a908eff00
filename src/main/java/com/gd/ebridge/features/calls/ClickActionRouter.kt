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
import com.belrozo.videobox.fragment.settings.ringtone.SettingRingtoneConfigFragment
import java.util.Calendar
import java.util.Date
import us.zoom.prism.menu.ZMPrismMenuAdapter
import us.zoom.prism.navigationbar.ZMPrismNavigationBar
import us.zoom.prism.segmentedbuttons.ZMPrismSegmentedButtons
import us.zoom.prism.tab.ZMPrismTabLayout
import us.zoom.proguard.mx2
import us.zoom.proguard.od5
import us.zoom.proguard.pw1
import us.zoom.proguard.rs3
import us.zoom.proguard.v51
import us.zoom.proguard.yv0
import us.zoom.uicommon.widget.popwindow.ZMPopupWindow
import us.zoom.zimmsg.chatlist.MMChatsListFragment
import us.zoom.zimmsg.chatlist.module.MMCLFilterTool
import us.zoom.zimmsg.chatlist.panel.MMChatListPanelAdapter
import us.zoom.zmsg.view.adapter.composeBox.adapter.CustomizeShortcutsAdapter
import us.zoom.zmsg.view.mm.g_2
import us.zoom.zmsg.view.mm.message.MessagePMCUnSupportView
import us.zoom.zmsg.view.mm.message.t_2

// Click listener shared by several views; actionId selects the handler and the two args are its captured values.
class ClickActionRouter(
    @JvmField val actionId: Int,
    @JvmField val firstArg: Any,
    @JvmField val secondArg: Any,
) : android.view.View.OnClickListener
{
    // Every branch casts both args without checking, so a caller that pairs an actionId with the
    // wrong argument types fails with ClassCastException at click time, not at construction.
    override fun onClick(view: android.view.View) {
        when (actionId) {
            0 -> {
                val vh = firstArg as AdapterCallLogs.ViewHolder
                val adp = secondArg as AdapterCallLogs

                // A negative position means the holder is no longer bound, for example while it is
                // being removed, so the click is dropped instead of indexing the adapter with it.
                val pos = vh.absoluteAdapterPosition
                val selected = if (pos < 0) null else vh.adapter.getItem(pos) as CallLog?
                selected?.let { picked ->
                    adp.callLogsView.showCallParticipants(picked)
                }

            }

            1 -> {
                val picker = firstArg as DateTimePicker
                val activity = secondArg as FragmentActivity

                // A missing or unparsable stored value yields null rather than an exception, so
                // the dialog still opens, just without a preselected date.
                val date: Date? = runCatching {
                    picker.dateFormat.parse(picker.attributes.value)
                }.getOrNull()
                val dateTimePickerDialog = DateTimePickerDialog()
                // A null date leaves selectedDate null. Otherwise the parsed instant is wrapped in
                // a Calendar in the default time zone.
                dateTimePickerDialog.selectedDate = date?.let {
                    Calendar.getInstance().apply {
                        time = it
                    }
                }
                dateTimePickerDialog.dateSelectedListener = CaseDispatchFunction(picker, 0)
                dateTimePickerDialog.show(activity.supportFragmentManager)
            }

            2 -> {
                val fragment = firstArg as AccountManagerFragment
                val menu = secondArg as Menu

                logInfo(
                    t = AccountManagerFragment::class.java,
                    message = "Search button clicked.",
                    null,
                )
                // Search mode shows only the search item. Settings and add stay hidden until the
                // menu is rebuilt or reset elsewhere.
                menu.findItem(R.id.action_search).isVisible = true
                menu.findItem(R.id.settings_button).isVisible = false
                menu.findItem(R.id.add_button).isVisible = false
            }

            3 -> {
                val fragment = firstArg as DestinationFragment
                val menu = secondArg as Menu

                logInfo(
                    t = DestinationFragment::class.java,
                    message = "Search button clicked.",
                    null,
                )
                fragment.updateMenuItems(menu, true)
            }

            4 -> {
                val adapter = firstArg as AdapterMessageAttachmentList
                val viewHolder = secondArg as AdapterMessageAttachmentList.ViewHolder

                // getOrNull covers a stale or negative position. Attachments with a null or blank
                // path never reach the remove callback.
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

                // A button with neither an image nor text counts as an empty slot, and clicks on
                // it are ignored.
                if (actionButton.imageId.isNullOrBlank() && actionButton.text.isNullOrBlank()) {
                    return
                }
                adapter.homeView.onActionButtonClicked(actionButton)
            }

            6 -> {
                val snackBar = firstArg as Snackbar
                val clickListener = secondArg as View.OnClickListener
                // The caller's action runs first, then the dismiss is dispatched, so the action
                // runs before any dismiss callbacks.
                clickListener.onClick(view)
                snackBar.dispatchDismiss(1)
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
                // The owning adapter is read from the view tag. A view bound without that tag, or
                // a holder whose position is -1, produces no click.
                val adapterTag =
                    viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<IItem<*>>
                if (adapterTag != null) {
                    val adapter = adapterTag
                    val position = viewHolder.adapterPosition
                    if (position != -1) {
                        val item: IItem<*>? = FastAdapter.b(viewHolder)
                        if (item != null) {
                            // This cast is unchecked, so a hook of another EventHook type fails
                            // only here, when the click reaches it.
                            val hook = clickHook as ClickEventHook<IItem<*>>
                            hook.onClick(view, position, adapter, item)
                        }
                    }
                }
            }

            // Cases 9 to 24 and the else branch pass both args plus the view straight to a static
            // handler. The argument order follows each handler, so in case 21 the holder comes
            // before the adapter.
            9 -> {
                val viewHolder = firstArg as SettingRingtoneConfigFragment.HeaderHolder
                val adapter = secondArg as us.zoom.uicommon.widget.recyclerview.a_2.d_2
                SettingRingtoneConfigFragment.HeaderHolder.a(viewHolder, adapter, view)
            }

            10 -> {
                val selector = firstArg as us.zoom.feature.videoeffects.ui.avatar.customized.c_2
                val avatar = secondArg as rs3
                us.zoom.feature.videoeffects.ui.avatar.customized.c_2.b(selector, avatar, view)
            }

            11 -> {
                val viewHolder = firstArg as us.zoom.plist.newplist.adapter.d_2.a_2
                val category = secondArg as od5
                us.zoom.plist.newplist.adapter.d_2.a_2.a(viewHolder, category, view)
            }

            12 -> {
                val adapter = firstArg as ZMPrismMenuAdapter
                val item = secondArg as mx2
                ZMPrismMenuAdapter.a(adapter, item, view)
            }

            13 -> {
                val bar = firstArg as ZMPrismNavigationBar
                val item = secondArg as ZMPrismNavigationBar.b_2
                ZMPrismNavigationBar.b(bar, item, view)
            }

            14 -> {
                val buttons = firstArg as ZMPrismSegmentedButtons
                val item = secondArg as ZMPrismSegmentedButtons.d_2
                ZMPrismSegmentedButtons.b(buttons, item, view)
            }

            15 -> {
                val tabLayout = firstArg as ZMPrismTabLayout
                val tab = secondArg as ZMPrismTabLayout.e_2
                ZMPrismTabLayout.b(tabLayout, tab, view)
            }

            16 -> {
                val fragment = firstArg as MMChatsListFragment
                val window = secondArg as ZMPopupWindow
                MMChatsListFragment.T6(fragment, window, view)
            }

            17 -> {
                val fragment = firstArg as Fragment
                val tool = secondArg as MMCLFilterTool
                MMCLFilterTool.d(fragment, tool, view)
            }

            18 -> {
                val adapter = firstArg as MMChatListPanelAdapter
                val item = secondArg as yv0
                MMChatListPanelAdapter.b(adapter, item, view)
            }

            19 -> {
                val viewHolder = firstArg as us.zoom.zimmsg.draft.sentmessage.a_2.e_2
                val adapter = secondArg as us.zoom.zimmsg.draft.sentmessage.a_2
                us.zoom.zimmsg.draft.sentmessage.a_2.b(viewHolder, adapter, view)
            }

            20 -> {
                val viewHolder = firstArg as us.zoom.zimmsg.reminder.a_2.b_2
                val item = secondArg as pw1
                us.zoom.zimmsg.reminder.a_2.c_2.b(viewHolder, item, view)
            }

            21 -> {
                val adapter = firstArg as us.zoom.zmsg.reorder.a_2
                val viewHolder = secondArg as us.zoom.zmsg.reorder.a_2.b_2
                us.zoom.zmsg.reorder.a_2.c(viewHolder, adapter, view)
            }

            22 -> {
                val adapter = firstArg as CustomizeShortcutsAdapter
                val holder = secondArg as CustomizeShortcutsAdapter.c_2
                CustomizeShortcutsAdapter.b(adapter, holder, view)
            }

            23 -> {
                val viewHolder = firstArg as MessagePMCUnSupportView
                val messageItem = secondArg as g_2
                MessagePMCUnSupportView.r(viewHolder, messageItem, view)
            }

            24 -> {
                val fragment = firstArg as us.zoom.zmsg.view.mm.message.d_2
                val memberActions = secondArg as List<*>
                us.zoom.zmsg.view.mm.message.d_2.u(fragment, memberActions, view)
            }

            else -> {
                // Any actionId not matched above, including negative ones, lands here and must
                // carry these two types.
                val viewHolder = firstArg as t_2
                val item = secondArg as v51
                t_2.r(viewHolder, item, view)
            }
        }
    }
}
