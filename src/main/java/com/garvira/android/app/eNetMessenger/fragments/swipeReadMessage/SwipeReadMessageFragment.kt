/*
 * Shows the current user's messages as swipeable pages, one ReadMessageFragment per message,
 * starting at the message that DataManager marked to open. The inner adapter and the menu handlers
 * share senderDeviceId and localDatabaseId. setPrimaryItem and setCurrentMessage keep both fields
 * pointing at the visible page before reply, forward or delete act on it. Deleting needs a
 * confirmation, then an admin password check unless the shared MainApplication flag shows that an
 * earlier check is still active. After a deletion the list is reloaded, and the adapter is
 * refreshed or the screen closes when nothing is left.
 */
package com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.TextInputEditText
import android.support.v4.app.Fragment
import android.support.v4.app.j as FragmentManager
import android.support.v4.view.ViewPager
import android.support.v7.app.c
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.afollestad.materialdialogs.f
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity
import com.garvira.android.app.eNetMessenger.application.MainApplication
import com.garvira.android.app.eNetMessenger.base.BaseFragment
import com.garvira.android.app.eNetMessenger.custom.FragmentStatePagerAdapter
import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage
import com.garvira.android.app.eNetMessenger.fragments.readMessage.ReadMessageFragment
import com.garvira.android.app.eNetMessenger.helpers.CleanupApp

import java.util.Timer
import java.util.TimerTask

class SwipeReadMessageFragment : BaseFragment() {

    @BindView
    lateinit var viewPager: ViewPager

    /**
     * Never assigned here, so it must be set before onCreateView runs; reading it earlier throws
     * an uninitialized-property exception.
     */
    lateinit var dataManager: DataManager

    private lateinit var readMessageAdapter: ReadMessageAdapter

    private var senderDeviceId: String? = null
    /**
     * Stays 0 until a page becomes primary or setCurrentMessage finds a message at the pager
     * position.
     */
    private var localDatabaseId: Long = 0
    /**
     * Snapshot of the user's messages, replaced after each deletion; the adapter holds its own
     * reference, which dataChange swaps.
     */
    private lateinit var messages: List<EbridgeMessage>

    private lateinit var mainActivity: MainActivity
    private lateinit var preferences: SharedPreferences

    override val tagText: String
        get() = SWIPE_READ_MESSAGE

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must be MainActivity; any other host throws ClassCastException here, before the
        // title and preferences are set.
        mainActivity = context as MainActivity
        mainActivity.setTitle(R.string.read_msg_screen)
        preferences= PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_swipable_view_pager, container, false)
        ButterKnife.bind(this, view)

        // A null result becomes an empty list, so the adapter then reports zero pages.
        messages = dataManager.getAllMessagesForCurrentUser() ?: ArrayList()

        readMessageAdapter = ReadMessageAdapter(childFragmentManager, messages)
        viewPager.offscreenPageLimit = 0
        viewPager.adapter = readMessageAdapter

        val messageId = dataManager.getMessageToOpen()
        viewPager.currentItem = getCurrentItemPosition(messages, messageId)
        // The requested message is consumed once, so a later view creation does not jump back to
        // it.
        dataManager.clearMessageToOpen()

        setHasOptionsMenu(true)
        // Retaining the instance keeps the loaded list and selected ids across configuration
        // changes.
        retainInstance = true

        return view
    }

    /**
     * Maps a database id to its page index, with 0 meaning no request; for ids [7, 12, 19], id 12
     * gives 1, while id 0 or an absent id 99 both fall back to the first page.
     */
    private fun getCurrentItemPosition(messages: List<EbridgeMessage>, databaseId: Long): Int {
        if (databaseId == 0L) {
            return 0
        }

        for ((index, message) in messages.withIndex()) {
            if (message.id == databaseId) {
                return index
            }
        }

        return 0
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_read_message_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Refreshes the shared ids from the visible page so every menu action below targets what
        // the user sees.
        setCurrentMessage()

        when (item.itemId) {

            R.id.delete_button -> {
                displayDeleteMessageDialog()
            }

            R.id.reply_button -> {
                mainActivity.replyMessage(senderDeviceId, localDatabaseId)
                return true
            }

            R.id.forward_button -> {
                mainActivity.forwardMessage(localDatabaseId)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun displayAdminDialog(){
        // While the flag is set, the password prompt is skipped and the delete runs at once.
        if (!MainApplication.isAdminTimerAlive) {

            val viewLayout = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog_password, null)
            val dialogBuilder = c.a(context!!)
            dialogBuilder.w("Enter Admin Password")
            dialogBuilder.bv(viewLayout)

            val edtPassword = viewLayout.findViewById<TextInputEditText>(R.id.aedtPassword)

            // Only the stored admin password is accepted; a wrong entry leaves the lock state
            // unchanged and deletes nothing.
            dialogBuilder.a("OK", DialogInterface.OnClickListener { dialogInterface, i ->
                if (edtPassword.text.toString() != SharedPreferencesHelper.getSecureMessageAdminPassword(preferences)) {
                    Toast.makeText(context, R.string.incorrect_admin_password, Toast.LENGTH_LONG).show()
                    return@OnClickListener
                }

                // The task runs on the timer's own thread; it clears the flag and cancels the
                // timer, which ends that thread after one run.
                val timer = Timer()
                val timerTask = object : TimerTask() {
                    override fun run() {
                        MainApplication.isAdminTimerAlive = false
                        timer.cancel()
                    }
                }

                // Admin access stays unlocked for five minutes
                timer.schedule(timerTask, 300000)
                MainApplication.isAdminTimerAlive = true
                deleteMessage()
            })
            dialogBuilder.b("Cancel", null)
            dialogBuilder.kj()
            dialogBuilder.kk()
        } else {
            deleteMessage()
        }
    }

    private fun displayDeleteMessageDialog() {
        val context = this.context ?: return

        val dialogBuilder = f.a(context)
            .a(f.j { dialog1, which ->
                displayAdminDialog()
            })
            .fO(R.string.yes)
            .fP(R.string.no)
            .E("Delete Message?")

        dialogBuilder.uv()
    }

    private fun deleteMessage() {
        // The message is looked up by id in the cached list, and if no entry matches, nothing is
        // deleted or reloaded.
        val selectedMessage = messages.firstOrNull {
            it.id == localDatabaseId
        }

        if(selectedMessage != null){
            dataManager.deleteMessage(selectedMessage)
            CleanupApp(context?.applicationContext)

            messages = dataManager.getAllMessagesForCurrentUser() ?: ArrayList()

            // With the last message gone there is no page to show, so the screen is popped instead
            // of refreshing an empty pager.
            if (messages.isEmpty()) {
                hostActivityInterface.popBackStack()
            } else {
                readMessageAdapter.dataChange(messages)
            }

            // Re-reads the ids from whatever message now sits at the current position, since the
            // deleted one is no longer in the list.
            setCurrentMessage()
        }
    }

    private fun setCurrentMessage() {
        // Positions outside the list return null, and the previous ids are then kept unchanged.
        val message = messages.getOrNull(viewPager.currentItem)

        if (message != null) {
            senderDeviceId = message.senderDeviceId
            localDatabaseId = message.id
        }
    }

    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    private inner class ReadMessageAdapter(fragmentManager: FragmentManager, private var messages: List<EbridgeMessage>) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(i: Int): Fragment {
            val messageId = messages[i].id
            val fragment = ReadMessageFragment.newInstance(messageId)

            val args = Bundle()
            // Assigning a new Bundle replaces any arguments that newInstance attached, leaving
            // only this id.
            args.putLong("OpenMessageLocalDatabaseId", messageId)
            fragment.arguments = args

            return fragment
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            // Keeps the shared id tied to the page the pager treats as current, and marks that
            // message as opened.
            localDatabaseId = messages[position].id
            (obj as ReadMessageFragment).markMessageOpened(true)
            super.setPrimaryItem(container, position, obj)
        }

        override fun getTag(i: Int): String {
            // The tag comes from the message's transactionId rather than its position, so it stays
            // the same when deletions shift indexes.
            return "ReadMessageFragment${messages[i].transactionId}"
        }

        override fun getCount(): Int {
            return messages.size
        }

        internal fun dataChange(messages: List<EbridgeMessage>) {
            this.messages = messages

            // An empty list skips the notification; deleteMessage pops the screen in that case
            // instead.
            if (!this.messages.isEmpty()) {
                notifyDataSetChanged()
            }
        }

        // Always report "position none" so every page is recreated after a data change
        override fun getItemPosition(`object`: Any): Int {
            return -2
        }
    }

    companion object {
        const val SWIPE_READ_MESSAGE = "SWIPE_READ_MESSAGE"
    }
}
