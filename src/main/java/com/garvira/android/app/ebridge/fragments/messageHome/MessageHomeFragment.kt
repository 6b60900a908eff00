/*
 * Hosts a two-tab screen that shows either a message log or a case log in the child container
 * R.id.message_home_fragment_holder. onCreateView reads the starting tab from the arguments once,
 * then picks which child to start from selectedTab, isCaseOpen and messageLogFragment. Because
 * retainInstance is set, these fields survive view recreation. Every tab selection builds a fresh
 * child and hands it to startFragment, which updates the open-child flags before committing it
 * through the child fragment manager.
 */
package com.garvira.android.app.ebridge.fragments.messageHome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.base.BottomNavigationBaseFragment
import com.garvira.android.app.ebridge.features.workflow.fragment.caselog.CaseLogFragment
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogFragment
import com.google.android.material.tabs.TabLayout

class MessageHomeFragment : BottomNavigationBaseFragment() {

    /**
     * Only onCreateView stores an instance here; tab selections create their own
     * MessageLogFragment objects that are never kept.
     */
    private var messageLogFragment: MessageLogFragment? = null
    /**
     * 0 means the message log and 1 the case log.
     */
    private var selectedTab: Int = 0
    /**
     * Written by startFragment for every child started; onCreateView reads it so a recreated view
     * does not start a second case log.
     */
    private var isCaseOpen: Boolean = false
    private var isMessageLogOpen: Boolean = false

    companion object {
        const val MESSAGE_LOG_HOME = "MESSAGE_LOG_HOME"
        const val SELECTED_TAB = "SELECTED_TAB"
    }

    /**
     * Makes the SELECTED_TAB argument apply only on the first view creation, so later recreations
     * keep the tab the user last picked.
     */
    private var argumentsRead = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_message_home, container, false)
        val tabLayout: TabLayout = view.findViewById<TabLayout>(R.id.message_tab_layout)
        retainInstance = true

        if (arguments != null && !argumentsRead) {
            // If the key is absent, the current selectedTab is kept as the default.
            selectedTab = arguments?.getInt(SELECTED_TAB, selectedTab) ?: selectedTab
            argumentsRead = true
        }

        // Any index above 1 is clamped to 1, which opens the case log below.
        if (selectedTab > 1) {
            selectedTab = 1
        }

        // Example: first creation with SELECTED_TAB 3 clamps to 1 and starts a case log, which
        // sets isCaseOpen. On recreation both conditions fail, so the else branch runs and no new
        // child is started.
        if (selectedTab == 1 && !isCaseOpen) {
            val caseLogFragment = CaseLogFragment()
            startFragment(caseLogFragment)
        } else if (messageLogFragment == null && !isCaseOpen) {
            isCaseOpen = false
            isMessageLogOpen = true
            messageLogFragment = MessageLogFragment()
            startFragment(messageLogFragment!!)
        } else {
            // First check if we are in an instance of history need to set the name
            messageLogFragment?.activity?.setTitle(R.string.menu_history)
        }

        tabLayout.a(tabLayout.zl().fm(R.string.message_log))
        tabLayout.a(tabLayout.zl().fm(R.string.cases))
        tabLayout.fi(selectedTab)?.select()
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.a(object : TabLayout.c() {

            override fun onTabReselected(tab: TabLayout.f) {
            }

            override fun onTabUnselected(tab: TabLayout.f) {
            }

            // Each selection starts a new child, even when that tab's content is already showing.
            override fun onTabSelected(tab: TabLayout.f) {
                val messageLogFragment = MessageLogFragment()
                var messageLogFilter: Bundle? = Bundle()

                when (tab.position) {
                    // Positions other than 0 and 1 keep the empty, non-null bundle, so they open
                    // an unfiltered message log.
                    0 -> messageLogFilter?.putString("MESSAGE_LOG_FILTER", "ALL_MESSAGE")
                    1 -> messageLogFilter = null
                }

                // Stored so a recreated view selects this same tab again.
                selectedTab = tab.position

                if (messageLogFilter != null) {
                    messageLogFragment.arguments = messageLogFilter
                    startFragment(messageLogFragment)
                } else {
                    val caseLogFragment = CaseLogFragment()
                    startFragment(caseLogFragment)
                }
            }

        })

        return view
    }

    private fun startFragment(fragment: Fragment) {
        // Both flags are derived from the fragment's type, so at most one of them is true.
        isCaseOpen = fragment is CaseLogFragment
        isMessageLogOpen = fragment is MessageLogFragment
        childFragmentManager.fT().b(R.id.message_home_fragment_holder, fragment, "MESSAGE_LOG").commit()
    }

    override fun getTagText(): String {
        return MESSAGE_LOG_HOME
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
