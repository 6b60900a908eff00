/*
 * Shows the current user's messages as swipeable pages, one ReadMessageFragment per message,
 * starting at the message the DataManager marks to open. The inner adapter's setPrimaryItem
 * records the visible message's id and marks that message opened. Menu actions first call
 * setCurrentMessage to refresh senderDeviceId and localDatabaseId from the current page, then
 * reply, forward or delete. Deleting goes through a confirmation dialog, then an admin password
 * check that is skipped while the app-wide MainApplication.isAdminTimerAlive flag is set. After a
 * deletion the list is reloaded from the DataManager; the adapter is refreshed, or the screen is
 * popped when no messages remain.
 */
package com.garvira.android.app.ebridge.fragments.swipeReadMessage

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.c
import androidx.fragment.app.Fragment
import androidx.fragment.app.f
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.afollestad.materialdialogs.b_2
import com.afollestad.materialdialogs.f as MaterialDialog
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.activities.main.MainActivity
import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.base.BaseFragment
import com.garvira.android.app.ebridge.custom.FragmentStatePagerAdapter
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.fragments.readMessage.ReadMessageFragment
import com.garvira.android.app.ebridge.helpers.CleanupApp
import com.google.android.material.textfield.TextInputEditText

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class SwipeReadMessageFragment : BaseFragment() {

    /**
     * Not assigned in this class, so it must be set before onCreateView runs.
     */
    lateinit var dataManager: DataManager
    /**
     * Pager positions index into this list; it is replaced after each deletion.
     */
    private lateinit var messages: List<EbridgeMessage>
    private lateinit var readMessageAdapter: ReadMessageAdapter
    private var senderDeviceId: String? = null

    @BindView(R.id.swipe_message_view_pager)
    lateinit var viewPager: ViewPager
    /**
     * Id of the message on screen, written by setPrimaryItem and setCurrentMessage and read by
     * reply, forward and delete.
     */
    private var localDatabaseId:Long = 0

    private lateinit var mainActivity: MainActivity
    private lateinit var preferences: SharedPreferences

    companion object {
        const val SWIPE_READ_MESSAGE = "SWIPE_READ_MESSAGE"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException if the host is not a MainActivity.
        mainActivity = context as MainActivity
        mainActivity.setTitle(R.string.read_msg_screen)

        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_swipable_view_pager, container, false)
        ButterKnife.bind(this, view)

        // A null result becomes an empty list, giving a pager with no pages.
        messages = dataManager.allMessagesForCurrentUser ?: ArrayList()
        readMessageAdapter = ReadMessageAdapter(childFragmentManager, messages)

        // ViewPager treats limits below 1 as 1, so the neighbouring pages are still built.
        viewPager.offscreenPageLimit = 0
        viewPager.adapter = readMessageAdapter

        val messageToOpen = dataManager.messageToOpen
        viewPager.currentItem = getCurrentItemPosition(messages, messageToOpen)
        // Cleared right after positioning, so the requested message is used only once.
        dataManager.clearMessageToOpen()

        setHasOptionsMenu(true)

        retainInstance = true

        return view
    }

    /**
     * Linear search by id. Example: ids [7, 12, 30] with messageId 12 give 1, and an id of 99
     * falls back to 0, the first page.
     */
    private fun getCurrentItemPosition(list: List<EbridgeMessage>, messageId: Long): Int {
        if (messageId == 0L) return 0

        list.forEachIndexed { index, message ->
            if (message.id == messageId) return index
        }

        return 0
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.menu_read_message_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The stored ids can be stale, so they are refreshed from the visible page before any
        // action uses them.
        setCurrentMessage()

        when (item.itemId) {

            R.id.reply_button -> {
                mainActivity.replyMessage(senderDeviceId, localDatabaseId)
                return true
            }

            R.id.forward_button -> {
                mainActivity.forwardMessage(localDatabaseId)
                return true
            }

            R.id.delete_button -> {
                displayDeleteMessageDialog()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun displayAdminDialog() {

        // The flag is app-wide, so one correct password lets later deletions skip the prompt until
        // the timer clears it.
        if (!MainApplication.isAdminTimerAlive) {
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.view_alert_dialog_password, null)
            val builder = c.a(requireContext())
            builder.a("Enter Admin Password")
            builder.b(view)

            val edtPassword = view.findViewById<TextInputEditText>(R.id.aedtPassword)
            builder.a("OK", object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {

                    // Only the stored admin password is accepted. A wrong entry only shows a toast
                    // and deletes nothing.
                    if (edtPassword.text.toString() != SharedPreferencesHelper.getSecureMessageAdminPassword(preferences)) {
                        Toast.makeText(context, R.string.incorrect_admin_password, Toast.LENGTH_LONG).show()
                        return
                    }

                    object : TimerTask() {
                        override fun run() {
                            MainApplication.isAdminTimerAlive = false
                        }
                    }.let {
                        // 5 × 60000 ms = 300000 ms, so the skip window lasts five minutes.
                        Timer().schedule(it, 5 * 60000L)
                    }

                    MainApplication.isAdminTimerAlive = true
                    deleteMessage()
                }
            })

            builder.b("Cancel", null)

            builder.F()
            builder.G()

        } else {
            deleteMessage()
        }
    }

    private fun displayDeleteMessageDialog() {

        context?.let {
            MaterialDialog.a(it)
                    .a(object : MaterialDialog.i {
                        // The action argument is ignored, so any callback here goes on to the
                        // admin check.
                        override fun onClick(dialog: MaterialDialog, action: b_2) {
                            displayAdminDialog()
                        }
                    })
                    .cM(R.string.yes)
                    .cN(R.string.no)
                    .t("Delete Message?")
                    .ml()
        }
    }

    private fun deleteMessage() {
        // Exits when the stored id is no longer in the list, for example after that message was
        // already deleted.
        messages.firstOrNull { it.id == localDatabaseId } ?: return

        messages.firstOrNull { it.id == localDatabaseId }?.let {
            dataManager.deleteMessage(it)
        }

        CleanupApp(context?.applicationContext)
        // The list is reloaded from storage, so the pages match what the DataManager holds.
        messages = dataManager.allMessagesForCurrentUser ?: ArrayList()

        // dataChange ignores an empty list, so this branch pops the screen instead.
        if (!messages.isEmpty()) {
            readMessageAdapter.dataChange(messages)
        } else {
            hostActivityInterface.popBackStack()
        }

        // After the reload the same pager position may show a different message, so the ids are
        // read again.
        setCurrentMessage()
    }

    private fun setCurrentMessage() {
        // getOrNull returns null on an empty list or out-of-range position, and the fields then
        // keep their old values.
        val ebridgeMessage = messages.getOrNull(viewPager.currentItem) ?: return
        senderDeviceId = ebridgeMessage.senderDeviceId
        localDatabaseId = ebridgeMessage.id
    }

    /**
     * Declared inner so setPrimaryItem can write the fragment's localDatabaseId. The adapter keeps
     * its own list reference, which only dataChange replaces.
     */
    inner class ReadMessageAdapter(fm: f, private var messages: List<EbridgeMessage>) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {

            val localDatabaseId = messages[position].id
            val fragment = ReadMessageFragment.newInstance(localDatabaseId)
            val bundle = Bundle()
            bundle.putLong("OpenMessageLocalDatabaseId", localDatabaseId)
            // Assigning arguments replaces any bundle set by newInstance, leaving only the
            // OpenMessageLocalDatabaseId entry.
            fragment.arguments = bundle

            return fragment
        }

        // POSITION_NONE: pages are always recreated after a data change
        override fun getItemPosition(obj: Any): Int {
            return -2
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            // ViewPager calls this for the current page, so the stored id follows swipes. The cast
            // holds because getItem only returns ReadMessageFragment pages.
            localDatabaseId = messages[position].id
            (item as ReadMessageFragment).markMessageOpened(true)
            super.setPrimaryItem(container, position, item)
        }

        override fun getTag(position: Int): String {
            return "ReadMessageFragment" + messages[position].transactionId
        }

        internal fun dataChange(messages: List<EbridgeMessage>) {
            this.messages = messages
            // An empty list is stored without notifying the pager; the caller pops the screen in
            // that case.
            if (!this.messages.isEmpty()) {
                notifyDataSetChanged()
            }
        }

        override fun getCount(): Int {
            return messages.size
        }
    }

    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    override fun getTagText(): String {
        return SWIPE_READ_MESSAGE
    }
}
