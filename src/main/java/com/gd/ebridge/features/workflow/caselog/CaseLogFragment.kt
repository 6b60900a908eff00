/*
 * Shows the stored workflow cases as a paged list that the user can pull to refresh, open or
 * delete. Each resume first syncs cases on the IO dispatcher and then reloads the adapter, while a
 * collector feeds the view model's paging data into that adapter. Both jobs run in a main-thread
 * scope whose children are cancelled on pause and started again on resume, so only one collector
 * is active at a time. Deletes run in lifecycleScope instead, so pausing does not stop them.
 */
package com.gd.ebridge.features.workflow.caselog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.custom.SimpleDividerItemDecoration
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.databinding.FragmentSwipeRecyclerViewBinding
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.workflow.caseview.CaseFragment
import com.gd.ebridge.helpers.showFragmentConfirmDialog
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The class is its own coroutine scope, so a bare launch here runs in the scope declared below it.
 */
class CaseLogFragment : BaseFragment(), CaseLogMvp.CaseLogView, CoroutineScope {
    lateinit var binding: FragmentSwipeRecyclerViewBinding
    lateinit var adapterCaseLog: AdapterCaseLog

    private val dataManager: DataManager by inject()
    val appSettings: AppSettings by inject()
    private val destinationHelper: DestinationHelper by inject()
    private val viewModel: CaseLogViewModel by viewModel()

    override fun getScreenTitle(): String = "CASE_LOG"

    fun refreshCases() {
        // Runs in the fragment scope, so onPause cancels a sync that is still in progress and
        // leaves the spinner state as it was.
        launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                dataManager.caseServiceApi.syncCase {}
                dataManager.fetchCaseInfo(null)
            }
            // This is reached only after both IO calls return, so the spinner stops when the sync
            // is done, and the list reloads what it stored (room-paging 2.8.4's source misses a
            // write made during its first load).
            binding.refreshLayout.isRefreshing = false
            adapterCaseLog.refresh()
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later launches still work
     * after an error.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName("CaseLogFragment"))
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCaseDelete(wc: WorkflowCase?) {
        // A null case returns at once, and no dialog is shown.
        if (wc == null) return

        showFragmentConfirmDialog(this, "Delete Case?", null) {
            // Uses lifecycleScope, not the fragment scope, so a delete confirmed just before
            // onPause is not cancelled by cancelChildren.
            lifecycleScope.launch(Dispatchers.IO) {
                dataManager.deleteCase(wc, true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSwipeRecyclerViewBinding.inflate(inflater, container)

        activity?.title = getString(R.string.msg_log_screen)

        // Set theme color of refresh circle
        val colorResources = intArrayOf(R.color.color1, R.color.color2, R.color.color3, R.color.color4)
        // The spread operator passes the four colours as separate vararg arguments.
        binding.refreshLayout.setColorSchemeResources(*colorResources)

        binding.refreshLayout.setOnRefreshListener { refreshCases() }

        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = mLayoutManager

        val decoration = SimpleDividerItemDecoration(requireContext())
        binding.recyclerView.addItemDecoration(decoration)
        binding.recyclerView.setHasFixedSize(false)
        adapterCaseLog = AdapterCaseLog(this)
        binding.recyclerView.adapter = adapterCaseLog

        return binding.root
    }

    override fun onPause() {
        // Cancel running work only, so the scope can be used again on resume
        scope.coroutineContext.cancelChildren()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        refreshCases()

        // This collector restarts on every resume, after onPause cancelled the previous one.
        launch {
            // collectLatest cancels a submitData that is still suspended when newer paging data
            // arrives.
            viewModel.pagingData.collectLatest { data ->
                loadMutex.withLock {
                    // The mutex makes sure only one submitData call at a time reaches the adapter.
                    adapterCaseLog.submitData(data)
                }
            }
        }
    }

    override fun computeCaseName(wc: WorkflowCase): String = dataManager.getCaseNameValue(wc)

    override fun onCaseOpen(wc: WorkflowCase) {
        val frag: Fragment = CaseFragment()
        val bundle = Bundle()
        // CaseFragment gets the server-side case id under the key "caseId".
        bundle.putLong("caseId", wc.serverCaseId)
        frag.arguments = bundle
        hostActivityInterface.replaceFragment(frag, true)
    }

    override fun getDeviceDisplayName(id: Long?): String? {
        // Returns null when no destination matches the id.
        return destinationHelper.findDestinationById(id)?.displayName
    }

    /**
     * Property initialisers run at construction, so this mutex exists before onResume uses it,
     * even though it is declared later.
     */
    private val loadMutex = Mutex()

    companion object {
        const val initialCount = 0
    }
}
