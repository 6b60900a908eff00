/*
 * Hosts a three-tab bar (messages, calls, cases) above a holder that shows one child fragment at a
 * time. When the view is created, onCreateView reads the starting tab once from the arguments and
 * places the matching child unless one is already there. It then builds the tabs and attaches a
 * listener that replaces the child on each new selection. The caseLogShown and messageLogFragment
 * fields carry over between view rebuilds so the child is not replaced needlessly.
 */
package com.gd.ebridge.fragments.messageHome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.base.BottomNavigationBaseFragment
import com.gd.ebridge.databinding.FragmentMessageHomeBinding
import com.gd.ebridge.features.calls.CallLogsFragment
import com.gd.ebridge.features.workflow.caselog.CaseLogFragment
import com.gd.ebridge.fragments.messageLog.MessageLogFragment
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.tabs.TabLayout

class MessageHomeFragment : BottomNavigationBaseFragment() {
    override fun getScreenTitle(): String {
        return "MESSAGE_LOG_HOME"
    }

    var messageLogFragment: MessageLogFragment? = null
    var selectedTab = 0
    /**
     * Reset on every showChildFragment call; while it is true, onCreateView leaves the case log in
     * place.
     */
    private var caseLogShown = false
    /**
     * Makes SELECTED_TAB apply only on the first onCreateView, so a tab picked later is kept
     * across view rebuilds.
     */
    private var argumentsRead = false


    lateinit var binding: FragmentMessageHomeBinding

    /**
     * Every child uses the same tag, so a lookup by MESSAGE_LOG finds whichever type is currently
     * shown.
     */
    fun showChildFragment(fragment: BaseFragment) {
        caseLogShown = fragment is CaseLogFragment
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.message_home_fragment_holder, fragment, "MESSAGE_LOG")
        transaction.commit()
    }

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = FragmentMessageHomeBinding.inflate(inflater, container, false)

        if (arguments != null && !argumentsRead) {
            selectedTab = arguments?.getInt("SELECTED_TAB", selectedTab) ?: selectedTab
            argumentsRead = true
        }
        // Values above the last tab are clamped, so 5 becomes 2.
        if (selectedTab > 2)
            selectedTab = 2

        // With selectedTab 1 and a child already tagged MESSAGE_LOG, nothing is replaced.
        if (selectedTab == 2 && !caseLogShown) {
            // Show Case Log
            showChildFragment(CaseLogFragment())
        } else if (selectedTab == 1 && messageLogFragment == null && !caseLogShown) {
            // Show Call Log, unless a child is already in the holder
            if (childFragmentManager.findFragmentByTag("MESSAGE_LOG") == null)
                showChildFragment(CallLogsFragment())
        } else if (messageLogFragment == null && !caseLogShown) {
            // Show Message Log
            caseLogShown = false
            // Keeping this reference means this branch runs once; later rebuilds reach the last
            // branch, which only sets the activity title.
            messageLogFragment = MessageLogFragment()
            showChildFragment(messageLogFragment!!)
        } else if (messageLogFragment?.activity != null)
            messageLogFragment?.activity?.setTitle(R.string.menu_history)

        // The tabs are added in the order that the positions in the listener's when expect: 0
        // messages, 1 calls, 2 cases.
        binding.messageTabLayout.addTab(binding.messageTabLayout.newTab().apply {
            setText(R.string.message_log)
        })

        binding.messageTabLayout.addTab(binding.messageTabLayout.newTab().apply {
            setText(R.string.calls)
        })
        binding.messageTabLayout.addTab(binding.messageTabLayout.newTab().apply {
            setText(R.string.cases)
        })

        // The listener is not attached yet, so this only marks the tab; the child was placed
        // above.
        binding.messageTabLayout.getTabAt(selectedTab)?.select()

        binding.messageTabLayout.tabGravity = TabLayout.GRAVITY_FILL

        binding.messageTabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                var fragment: BaseFragment
                var args: Bundle? = null

                // Each selection builds a fresh child, and messageLogFragment is not updated here.
                when (tab.position) {
                    0 -> {
                        args = Bundle()
                        args.putString("MESSAGE_LOG_FILTER", "ALL_MESSAGE")
                        fragment = MessageLogFragment()
                    }
                    1 -> {
                        fragment = CallLogsFragment()
                    }
                    2 -> {
                        fragment = CaseLogFragment()
                    }
                    else -> {
                        fragment = MessageLogFragment()
                    }
                }
                // Saved so that a rebuilt view selects this tab again; args stays null for calls
                // and cases.
                selectedTab = tab.position
                fragment.arguments = args
                showChildFragment(fragment)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Do Nothing
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Do Nothing
            }
        })
        return binding.root
    }
}
