/*
 * Shows a paged list of quick texts, lets the user add, edit, delete or pick one, and routes each
 * choice either to an editor fragment or to the database. The adapter is built in onAttach, then
 * onCreateView feeds it each new PagingData from the view model and wires the menu, the list and
 * the pull-to-refresh layout. The adapter reports taps back through the ClickListener methods,
 * which all end in openQuickTextEditor, a confirm dialog, or a database update followed by a
 * back-stack pop.
 */
package com.gd.ebridge.features.settings.quickTestSettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.custom.SimpleDividerItemDecoration
import com.gd.ebridge.features.calls.DeferredAction
import com.gd.ebridge.databinding.FragmentSwipeRecyclerViewBinding
import com.gd.ebridge.fragments.createquicktext.CreateQuickTextFragment
import com.gd.ebridge.helpers.showFragmentConfirmDialog
import com.gd.local.Database
import com.gd.model.entity.QuickText
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickTextSettingsFragment :
    BaseFragment(),
    AdapterQuickText.ClickListener {
    /**
     * Assigned only in onCreateView, so any use before the view exists throws.
     */
    private lateinit var binding: FragmentSwipeRecyclerViewBinding
    /**
     * Built in onAttach, which runs before onCreateView attaches it to the RecyclerView.
     */
    private lateinit var quickTextAdapter: AdapterQuickText
    /**
     * The screen title is the constant key from the companion object.
     */
    override fun getScreenTitle(): String = RESOURCE_KEY_QUICK_TEXT

    val database: Database by inject()
    private val viewModel: QuickTextSettingsViewModel by viewModel()

    // Serializes adapter reloads when new paging data arrives
    private val reloadMutex = Mutex()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // True only when the arguments carry the settings key; missing arguments give false. This
        // flag decides what onSelect does.
        viewModel.isDirty = arguments?.containsKey(BUNDLE_KEY_SETTINGS) ?: false
        quickTextAdapter = AdapterQuickText(AdapterQuickText.DIFF_CALLBACK).apply {
            currentPosition = RecyclerView.NO_POSITION
        }
    }

    /**
     * Returns true to mark the back press as handled after popping the back stack.
     */
    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSwipeRecyclerViewBinding.inflate(inflater, container)

        requireActivity().setTitle(R.string.quick_text_screen)
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the block still running for older data as soon as newer
            // PagingData is emitted.
            viewModel.quickTextPagingData.collectLatest {
                reloadMutex.withLock {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Clears the current position and pager before each new PagingData, using
                        // the same NO_POSITION the adapter starts with.
                        quickTextAdapter.currentPosition = RecyclerView.NO_POSITION
                        quickTextAdapter.currentPager = null
                        quickTextAdapter.submitData(it)
                    }
                }
            }
        }
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_quick_text_fragment, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.add_button -> {
                        // Id 0 with editing false asks the editor for a new quick text.
                        openQuickTextEditor(0L, false)
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        binding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(requireContext()))
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        quickTextAdapter.clickListener = this@QuickTextSettingsFragment
        binding.recyclerView.adapter = quickTextAdapter
        // The refresh gesture loads nothing; the spinner is turned off at once.
        binding.refreshLayout.setOnRefreshListener { binding.refreshLayout.isRefreshing = false }
        binding.refreshLayout.setColorSchemeResources(
            R.color.color1,
            R.color.color2,
            R.color.color3,
            R.color.color4
        )

        return binding.root
    }

    override fun onDelete(quickText: QuickText) {
        // Deletion happens only after the dialog is confirmed, with the quick text carried by the
        // DeferredAction.
        showFragmentConfirmDialog(
            this,
            "Delete Quick Text?",
            null,
            DeferredAction(5, this, quickText)
        )
    }

    override fun onSelect(quickText: QuickText) {
        // When the settings key was present, a tap opens the editor instead of selecting.
        if (viewModel.isDirty) {
            openQuickTextEditor(quickText.id, true)
        } else {
            with(database) {
                // The selection is cleared before the new id is marked, so the clear cannot undo
                // the new mark. The screen then closes.
                getQuickTextDao().clearSelection()
                getQuickTextDao().setSelected(quickText.id)
                hostActivityInterface.popBackStack()
            }
        }
    }

    override fun onEdit(quickText: QuickText) {
        // Editing reuses the same path as a tap in settings mode, passing the quick text id with
        // editing true.
        openQuickTextEditor(quickText.id, true)
    }

    private fun openQuickTextEditor(id: Long, isEdit: Boolean) {
        val fragment = CreateQuickTextFragment()
        // The editor reads its mode and target id from these two arguments.
        fragment.arguments = Bundle().apply {
            putBoolean(BUNDLE_KEY_EDITING_QUICK_TEXT, isEdit)
            putLong(BUNDLE_KEY_QUICK_TEXT_ID, id)
        }
        hostActivityInterface.replaceFragment(fragment, true)
    }

    companion object {
        private const val RESOURCE_KEY_QUICK_TEXT = "QUICK_TEXT"
        private const val BUNDLE_KEY_SETTINGS = "SETTINGS"
        private const val BUNDLE_KEY_EDITING_QUICK_TEXT = "EDITING_QUICK_TEXT"
        private const val BUNDLE_KEY_QUICK_TEXT_ID = "QUICK_TEXT_ID"
    }

}
