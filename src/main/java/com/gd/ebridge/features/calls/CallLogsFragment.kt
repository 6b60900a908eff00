/*
 * Shows the paged call history in a swipe-to-refresh list and handles the list's callbacks for
 * actions and participants. onCreateView creates the binding and adapter, which onViewCreated and
 * onResume then depend on. Each resume restarts collection of the view model's paging flow into
 * the adapter, and swiping or finishing the old-data deletion reloads it.
 */
package com.gd.ebridge.features.calls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.custom.ActionLambda
import com.gd.ebridge.custom.SimpleDividerItemDecoration
import com.gd.ebridge.databinding.FragmentSwipeRecyclerViewBinding
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.helpers.Utils
import com.gd.model.ebridge.callHistory.CallTypes
import com.gd.model.entity.callhistory.CallLog
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallLogsFragment : BaseFragment(), CallLogsMvp.CallLogsView, CoroutineScope {
    private lateinit var binding: FragmentSwipeRecyclerViewBinding
    lateinit var adapterCallLogs: AdapterCallLogs

    private val destinationHelper: DestinationHelper by inject()

    val viewModel by viewModel<CallLogsViewModel>()
    override fun getScreenTitle(): String = "CALLS_LOG"

    override fun showCallLogActions(callLog: CallLog) {
        // The delete confirmation opens only from the password dialog's callback.
        Utils.requestPasswordDialog(requireActivity(), viewModel.adminPassword, result = ActionLambda(2, this, callLog))
    }

    override fun showCallParticipants(callLog: CallLog) {
        // Destinations are looked up once for all device ids in the history rather than once per
        // entry.
        val destinations = destinationHelper.getDestinationsByIntIds(callLog.history.map { it.deviceId })
        // Entries whose device id matches no destination are dropped, and ids are compared as
        // strings. Grouping gives one row per participant with all its event types; for example,
        // device 7 with two entries becomes (destination 7, [first event, second event]).
        val destinationsAttendance = callLog.history.mapNotNull { log ->
            destinations.find { it.deviceId == log.deviceId.toString() }?.let { it to log.callEventType }
        }.groupBy({ it.first }, { it.second })
        val adapterParticipants = AdapterCallParticipants(
            requireContext(),
            destinationsAttendance.toList(),
            destinationHelper.getCurrentUserId(),
            (callLog.callType == CallTypes.Outgoing.mask || callLog.callType == CallTypes.MissedOutgoing.mask),
        )
        MaterialAlertDialogBuilder(requireContext()).run {
            setTitle("Call Participants")
            // A null listener means tapping a participant row does nothing beyond the dialog's
            // default handling.
            setAdapter(adapterParticipants, null)
            setPositiveButton(R.string.ok, null)
            show()
        }
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings in this scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName("CallLogsFragment"))
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext
    private var callLogsJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSwipeRecyclerViewBinding.inflate(inflater, container)
        activity?.title = getString(R.string.history)
        binding.refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4)
        binding.refreshLayout.setOnRefreshListener { adapterCallLogs.refresh() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        binding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(requireContext()))
        binding.recyclerView.setHasFixedSize(false)
        adapterCallLogs = AdapterCallLogs(this)
        binding.recyclerView.adapter = adapterCallLogs
        return binding.root
    }

    override fun onPause() {
        // Cancelling the context also cancels its SupervisorJob, so later launches in this scope
        // start already cancelled. The list collector runs in lifecycleScope and is not stopped
        // here.
        coroutineScope.coroutineContext.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Cancelling the previous collector keeps repeated resumes from stacking several
        // collectors on one adapter.
        callLogsJob?.cancel()
        callLogsJob = lifecycleScope.launch {
            // collectLatest abandons a submitData still in progress when newer paging data
            // arrives.
            viewModel.callLogs.collectLatest {
                adapterCallLogs.submitData(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // adapterCallLogs is set in onCreateView, which runs before this, so the refresh callback
        // can use it.
        viewModel.deleteOldData { adapterCallLogs.refresh() }
    }

    companion object {
        private const val initialValue = 0
    }
}
