/*
 * Shows a paged, swipe-to-refresh list of workflow cases. The view is bound with ButterKnife, and
 * each page that the view model (obtained from the parent fragment) emits is handed to
 * CaseLogAdapter from a coroutine on the fragment's main-thread scope. Swiping or resuming calls
 * updateCases, which runs the database observation and clears user actions on the IO dispatcher,
 * then hides the refresh spinner. onPause cancels the scope's running children. The adapter
 * receives this fragment, whose public methods look up destination names, confirm deletes and open
 * a case screen.
 */
package com.gd.ebridge.features.workflow.fragment.caselog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.db.DataManagerObserver
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.workflow.fragment.caseview.CaseFragment
import com.gd.ebridge.ui.CaseItemDecoration
import com.gd.model.entity.workflow.Case
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CaseLogFragment : BaseFragment(), NavigableScreen, CoroutineScope {
    // Common UI elements
    @BindView(R.id.swipeLayout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.mainList)
    lateinit var recyclerView: RecyclerView

    // Adapter
    private lateinit var adapterCaseLog: CaseLogAdapter

    // ViewModel, shared with the parent fragment
    private val viewModel: CaseLogViewModel by viewModel(from = { parentFragment!! })

    private val dataManager: DataManager by inject()
    private val destinationHelper: DestinationHelper by inject()

    private val mutex = Mutex()

    // Coroutines
    private val scope: CoroutineScope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + CoroutineName("CaseLogFragment")
    )

    /**
     * Delegating to scope means every bare launch here runs on Dispatchers.Main under the
     * SupervisorJob, so one failing child does not cancel its siblings, and onPause can cancel
     * them all at once.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun getScreenName(): String = "CASE_LOG"

    /**
     * Returns null when destinationHelper yields no destination; otherwise its secondDeviceName.
     */
    fun getDestinationName(id: Long?): String? {
        val destination = destinationHelper.getDestination(id)
        return destination?.secondDeviceName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate main layout
        val view: View = inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false)
        // Binding must come before any use of swipeRefreshLayout or recyclerView, because reading
        // a lateinit property before it is set throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)

        // Set application title
        activity?.title = getString(R.string.msg_log_screen)

        // Configure swipe layout
        swipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4)

        // Fires on a user swipe; updateCases resets isRefreshing once its IO work ends.
        swipeRefreshLayout.setOnRefreshListener {
            // Perform new data fetch
            updateCases()
        }

        // Configure recycler view
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(CaseItemDecoration(requireContext()))
        recyclerView.setHasFixedSize(false)

        // Connect Adapter
        adapterCaseLog = CaseLogAdapter(this)

        // Observe cases and submit them to the adapter
        viewModel.pagedCases().observe(viewLifecycleOwner, Observer<PagedList<Case>> { cases ->
            launch {
                // Submission runs on the main dispatcher through this fragment's scope.
                adapterCaseLog.submitList(cases)
            }
        })
        recyclerView.adapter = adapterCaseLog

        // Retain fragment instance across configuration changes
        retainInstance = true

        // Returned view
        return view
    }

    /**
     * The spinner is reset only after the IO block returns, so it stays visible for the whole
     * fetch. The Job is returned to callers, but neither caller keeps it.
     */
    private fun updateCases() = scope.launch(Dispatchers.Main) {
        withContext(Dispatchers.IO) {
            // The cast throws ClassCastException if dbManager is not a DataManagerObserver.
            val dbManager = dataManager.dbManager as DataManagerObserver
            dbManager.observeCases()

            // Clear user actions
            dataManager.clearUserActions(null)
        }

        // Stop swipe refreshing
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The scope's children are cancelled before super.onPause(), so coroutines still running from this
     * fragment are stopped.
     */
    override fun onPause() {
        // Stop all coroutines
        coroutineContext.cancelChildren()

        super.onPause()
    }

    /**
     * Refreshes on every resume, so returning from another screen reloads cases without a swipe.
     */
    override fun onResume() {
        super.onResume()

        // Auto-Refresh
        updateCases()

        // Submit current cases (page)
        viewModel.pagedCases().value?.let {
            // Resubmits the last loaded page; before the first load, value is null and nothing is
            // submitted.
            adapterCaseLog.submitList(it)
        }

    }

    /**
     * A null case returns before any dialog is built. The delete itself happens only when the user
     * presses yes, inside CaseDeleteListener.
     */
    fun showDeleteDialog(case: Case?) {
        if (case == null) return

        // Prepare MaterialDialog
        MaterialDialog.Builder(requireContext())
            .content("Delete Case?")
            .positiveText(R.string.yes)
            .negativeText(R.string.no)
            .onPositive(
                CaseDeleteListener(
                    this,
                    case
                )
            )
            .build()
            .show()
    }

    fun openCase(case: Case) {
        // Prepare case fragment
        val fragment = CaseFragment()
        val arguments = Bundle()
        // CaseFragment reads the case under the "caseId" key, so that key must match on both
        // sides.
        arguments.putLong("caseId", case.id)
        fragment.arguments = arguments

        // Show case fragment
        navigator.showFragment(fragment, true)
    }

    /**
     * Always false for this screen.
     */
    override fun allowsBackNavigation(): Boolean {
        return false
    }

}
