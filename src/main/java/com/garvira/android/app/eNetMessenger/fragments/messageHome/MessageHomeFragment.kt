/*
 * Shows a four-tab bar above a child container and swaps a MessageLogFragment or CaseLogFragment
 * into it. Tabs 0 to 2 open the message log with a filter argument, and tab 3 opens the case log.
 * The starting tab comes from the SELECTED_TAB argument, which is read only once because the
 * instance is retained across recreation. startFragment records which kind of child is showing,
 * and together with the messageLogFragment field this decides whether a rebuilt view starts a new
 * child.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageHome

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.base.BottomNavigationBaseFragment
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog.CaseLogFragment
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogFragment

class MessageHomeFragment : BottomNavigationBaseFragment() {

    companion object {
        const val MESSAGE_LOG_HOME = "MESSAGE_LOG_HOME"
        const val SELECTED_TAB = "SELECTED_TAB"
    }

    /**
     * Set after the first read so that a later onCreateView on the retained instance keeps the tab
     * last picked, not the argument's value.
     */
    private var argumentsRead = false
    /**
     * Assigned only by the initial branch in onCreateView; tab switches create their own local
     * instance and leave this field unchanged.
     */
    private var messageLogFragment: MessageLogFragment? = null

    /**
     * Both flags are rewritten by startFragment on every child swap; isCaseOpen stops onCreateView
     * from starting a child over an open case log.
     */
    private var isCaseOpen = false
    private var isMessageLogOpen = false

    /**
     * Index into the four tabs: 0 all, 1 inbox, 2 outbox, 3 case.
     */
    private var selectedTab: Int = 0

    override fun getTagText(): String {
        return MESSAGE_LOG_HOME
    }

    override fun onCreateView(inflator: LayoutInflater,parent: ViewGroup?,savedInstance: Bundle?): View {
        val view = inflator.inflate(R.layout.fragment_message_home, parent, false)
        val tabLayout = view.findViewById<TabLayout>(R.id.message_tab_layout)
        // Keeps the fields across configuration changes, which is what lets argumentsRead,
        // selectedTab and the open flags survive a rebuild.
        this.retainInstance = true

        if(arguments != null && !argumentsRead){
            val args = arguments
            selectedTab = args?.getInt(SELECTED_TAB,selectedTab) ?:selectedTab
            argumentsRead = true
        }
        // Clamps to the last tab, so an argument of 5 becomes 3 and opens the case log.
        if(selectedTab > 3) selectedTab = 3

        if (selectedTab ==3 && !isCaseOpen){
            val fragment = CaseLogFragment()
            startFragment(fragment)
        } else if (messageLogFragment == null && !isCaseOpen){
            isCaseOpen = false
            isMessageLogOpen = true
            messageLogFragment = MessageLogFragment()
            // Only tabs 1 and 2 get a filter argument here; for tab 0 the fragment starts with no
            // arguments.
            if (selectedTab == 1 || selectedTab == 2) {
                val bundle = Bundle()
                bundle.putString("MESSAGE_LOG_FILTER", if (selectedTab == 1) "INBOX" else "OUTBOX")
                messageLogFragment!!.arguments = bundle
            }
            startFragment(messageLogFragment!!)
        } else{
            // The view is being rebuilt with a child already showing, so only the title is reset,
            // through the message log's activity when it is attached.
            messageLogFragment?.activity?.setTitle(R.string.menu_history)
        }

        tabLayout.addTab(tabLayout.newTab().setText(R.string.all_message))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.inbox))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.outbox))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.caseText))

        // The tab is selected before the listener is added, so this selection does not trigger a
        // fragment swap.
        val tab = tabLayout.getTabAt(selectedTab)
        tab?.select()

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL;

        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Each selection builds a new child; a null bundle marks the case tab and routes to
            // CaseLogFragment.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val messageLogFragment = MessageLogFragment()
                var bundle: Bundle? = Bundle()

                when(tab.position) {
                    0 -> bundle?.putString("MESSAGE_LOG_FILTER", "ALL_MESSAGE")
                    1 -> bundle?.putString("MESSAGE_LOG_FILTER", "INBOX")
                    2 -> bundle?.putString("MESSAGE_LOG_FILTER", "OUTBOX")
                    3 -> bundle = null
                }
                // Stored so that a rebuilt view selects this tab again.
                this@MessageHomeFragment.selectedTab = tab.position

                if (bundle != null){
                    messageLogFragment.arguments = bundle
                    startFragment(messageLogFragment)
                } else {
                    startFragment(CaseLogFragment())
                }
            }
        })
        return view
    }

    /**
     * Replaces whatever child is in the holder and sets both open flags from the fragment's type.
     * It uses commit, so the swap runs asynchronously.
     */
    private fun startFragment(fragmentParam: Fragment) {
        isCaseOpen = fragmentParam is CaseLogFragment
        isMessageLogOpen = fragmentParam is MessageLogFragment

        childFragmentManager.beginTransaction()
                .replace(R.id.message_home_fragment_holder, fragmentParam, "MESSAGE_LOG")
                .commit()
    }

    /**
     * Always returns false, so this fragment takes no back-press action of its own.
     */
    override fun onBackPressed():Boolean {
        return false
    }
}
