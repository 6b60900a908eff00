/*
 * Shows the case log as a pull-to-refresh list, with cases synced through dataManager on every
 * resume and on each pull. While the screen is resumed, a timer also runs one more sync a minute
 * later, and onPause cancels that timer. Tapping a case marks it opened and opens CaseFragment for
 * its id. Deleting needs a yes/no dialog and then a password dialog; only then is the row removed,
 * tracking stopped if that case is the tracked trip, and the case deleted.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.h.g
import androidx.lifecycle.r
import androidx.lifecycle.y
import androidx.lifecycle.z
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.afollestad.materialdialogs.b
import com.afollestad.materialdialogs.f
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.base.BaseFragment
import com.garvira.android.app.ebridge.custom.SimpleDividerItemDecoration
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.workflow.Case
import com.garvira.android.app.ebridge.database.entity.workflow.CaseInfo
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseFragment
import com.garvira.android.app.ebridge.features.workflow.helpers.DataStatus
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.ah

class CaseLogFragment : BaseFragment(), CaseLogMvp.CaseLogView {
    companion object {
        const val CASE_LOG = "CASE_LOG"
    }

    @BindView
    lateinit var recyclerView: RecyclerView

    @BindView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    lateinit var preferences: SharedPreferences

    lateinit var dataManager: DataManager

    lateinit var viewModelFactory: y.b

    private lateinit var viewModel: CaseLogViewModel
    /**
     * Replaced, not reused, on each start, since a cancelled java.util.Timer cannot schedule new
     * tasks.
     */
    private var refreshTimer = Timer()

    private lateinit var adapterCaseLog: AdapterCaseLog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false)
        ButterKnife.bind(this, view)

        activity?.title = getString(R.string.msg_log_screen)

        swipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.b {
            override fun onRefresh() {
                updateCases()
            }
        })

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.b(SimpleDividerItemDecoration(context))
        recyclerView.setHasFixedSize(false)

        adapterCaseLog = AdapterCaseLog(this)

        // Inside run, this is the parent fragment, so the view model is built against the parent
        // using viewModelFactory; the !! throws if this fragment has no parent.
        viewModel = parentFragment!!.run {
            z.a(
                this,
                viewModelFactory
            ).i(CaseLogViewModel::class.java)
        }
        // Each emission goes to the adapter's dataChange before submitList, and observation ends
        // with the view's lifecycle.
        viewModel.caseList.observe(viewLifecycleOwner, r<g<Case>> {
            adapterCaseLog.dataChange(it)
            adapterCaseLog.submitList(it)
        })

        recyclerView.adapter = adapterCaseLog

        retainInstance = true

        return view
    }

    override fun onResume() {
        super.onResume()
        updateCases()

        // Pushes the last known list to dataChange again without resubmitting it; skipped while
        // the list is still null.
        viewModel.caseList.value?.let {
            adapterCaseLog.dataChange(it)
        }

        startRefreshTimer()
    }

    // Runs one case sync a minute after the timer is started
    private fun startRefreshTimer() {
        // Cancelling first keeps a repeated resume from leaving an older timer alive beside the
        // new one.
        stopRefreshTimer()
        refreshTimer = Timer()

        // A single delay with no period means one run, 60 * 1000 = 60000 ms after scheduling, and
        // no repeat.
        refreshTimer.schedule(object : TimerTask() {
            override fun run() {
                Ktx.launch {
                    dataManager.syncCase().e()
                }
            }
        }, 60 * 1000L)
    }

    override fun onPause() {
        stopRefreshTimer()
        super.onPause()
    }

    private fun stopRefreshTimer() {
        refreshTimer.cancel()
        refreshTimer.purge()
    }

    /**
     * The spinner is cleared only after both the sync and the case-info fetch finish, on
     * Ktx.mainDispatcher; the fetched list is discarded here.
     */
    private fun updateCases() = Ktx.launch(Ktx.mainDispatcher) {
        dataManager.syncCase().e()

        getCaseInfosFromServer()

        swipeRefreshLayout.isRefreshing = false
    }

    internal suspend fun getCaseInfosFromServer(): List<CaseInfo> {
        // Moves the dataManager call onto Ktx.defaultDispatcher and returns its list to the
        // suspended caller.
        return Ktx.withContext(Ktx.defaultDispatcher) { dataManager.getCaseInfos() }
    }

    override fun onCaseClicked(case: Case) {
        // Launched without waiting, so CaseFragment may open before both Opened status updates are
        // stored.
        markCaseOpened(case)

        val fragment = CaseFragment()
        val args = Bundle()
        // The case is identified to CaseFragment only by its Long id under the key "caseId".
        args.putLong("caseId", case.id)
        fragment.arguments = args
        hostActivityInterface.addFragment(fragment, true)
    }

    private fun markCaseOpened(case: Case) = Ktx.launch {
        dataManager.updateCaseStatus(case.id, DataStatus.Opened.mask)
        dataManager.updateEventStatus(case.id, DataStatus.Opened.mask)
    }

    /**
     * A null deviceId gives null with no lookup; otherwise, for example, 42 is looked up as "42",
     * giving that destination's secondDeviceName or null if none exists.
     */
    override fun getDisplayName(deviceId: Long?): ah<String?> = Ktx.async {
        if (deviceId == null) null
        else return@async dataManager.getDestination(deviceId.toString())?.secondDeviceName
    }

    override fun onDeleteListener(case: Case?, position: Int) {
        // A null case is ignored, so no dialog appears.
        case?.let { displayDeleteCaseDialog(case, position) }
    }

    private fun displayDeleteCaseDialog(case: Case, position: Int) {
        f.a(requireContext())
            .s("Delete Case?")
            .cM(R.string.yes)
            .cN(R.string.no)
            .a(object : f.i {
                override fun onClick(dialog: f, which: b) {
                    // The case is only deleted once the password dialog confirms
                    Utils.displayPasswordDialog(requireActivity(), false) {
                        // The row leaves the adapter first, then tracking is stopped, then the
                        // case is deleted from dataManager.
                        adapterCaseLog.onDeleted(position)
                        stopTracking(case)
                        dataManager.deleteCase(case)
                    }
                }
            }).ml()
    }

    fun stopTracking(case: Case) {
        // Tracking stops only if a case trip is being tracked and its trip id equals this case's
        // id as text, e.g. "7" for id 7.
        if (dataManager.trackingIsCaseTrip) {
            if (dataManager.trackingTripId == case.id.toString()) dataManager.stopTracking(false)
        }
    }

    override fun getTagText(): String {
        return CASE_LOG
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
