/*
 * A form for creating or editing a stored quick text with a subject and a body. onViewCreated
 * reads the editing flag and record id from the arguments and, when editing, loads the record and
 * fills both fields with decrypted text. Pressing back saves: it updates the loaded record or
 * inserts a new one with encrypted fields, then sets RESULT_OK and pops the back stack on the main
 * thread. The menu's cancel item leaves without saving, and its delete item opens a confirmation
 * dialog.
 */
package com.gd.ebridge.fragments.createquicktext

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.listeners.DialogDispatchClickListener
import com.gd.ebridge.base.BaseFragment
import com.gd.local.Database
import com.gd.model.entity.QuickText
import com.gd.utils.decryptString
import com.gd.utils.encryptString
import com.gd.utils.scope
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.LazyThreadSafetyMode

@Suppress("MemberVisibilityCanBePrivate")
class CreateQuickTextFragment : BaseFragment() {

    override fun getScreenTitle() = "CREATE_QUICK_TEXT"

    /**
     * The database is resolved lazily through Koin on first use; SYNCHRONIZED makes that first
     * resolution thread-safe.
     */
    private val database by inject<Database>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * These two values are set in onViewCreated and read by onBackPressed, which uses them to
     * choose between update and insert.
     */
    private var editing = false
    private var quickTextId: Long = 0L
    /**
     * Set on the first back press and never cleared, so any later back presses are consumed
     * without saving again.
     */
    private var saving = false



    override fun onBackPressed(): Boolean {
        if (saving) return true
        saving = true

        scope.launch {
            if (editing) {
                // A save happens when either field is non-empty. For example, subject "" with body
                // "hi" is still saved.
                if (subjectField?.text?.toString() != ""
                    || bodyField?.text?.toString() != ""
                ) {
                    // If no record has this id, getById gives null and nothing is written, but the
                    // screen still closes below.
                    val quickText = database.getQuickTextDao().getById(quickTextId)
                    quickText?.run {
                        subject = subjectField?.text?.toString()?.encryptString()
                        body = bodyField?.text?.toString()?.encryptString()
                        database.getQuickTextDao().update(quickText)
                    }
                }
            } else {
                if (subjectField?.text?.toString() != ""
                    || bodyField?.text?.toString() != ""
                ) {
                    database.getQuickTextDao().run {
                        insert(
                            QuickText().apply {
                                subject = subjectField?.text?.toString()?.encryptString()
                                body = bodyField?.text?.toString()?.encryptString()
                            }
                        )
                    }
                }
            }
            // Setting the result and popping the back stack touch the UI, so they run on the main
            // dispatcher after the database work.
            scope.launch(Dispatchers.Main) {
                activity?.setResult(Activity.RESULT_OK, null)

                hostActivityInterface.popBackStack()
            }
        }
        return true
    }

    private var subjectField: TextInputEditText? = null
    private var bodyField: TextInputEditText? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_create_quick_text, container, false)
    }

    override fun onDestroy() {
        // Hides the soft keyboard from whichever view still has focus before the fragment goes
        // away.
        activity?.currentFocus?.let { view ->
            val imm: InputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the screen opens as a new entry with id 0.
        editing = arguments?.getBoolean("EDITING_QUICK_TEXT") ?: false
        quickTextId = arguments?.getLong("QUICK_TEXT_ID") ?: 0L

        if (editing)
            activity?.setTitle(R.string.edit_quick_text)
        else
            activity?.setTitle(R.string.new_quick_text_screen)

        subjectField = this.view?.findViewById(R.id.editSubject)
        bodyField = this.view?.findViewById(R.id.editBody)

        val menuHost: MenuHost = requireActivity()

        // Tying the provider to viewLifecycleOwner at RESUMED shows the menu only while the view
        // is resumed and removes it along with the view.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_create_quick_text_fragment, menu)
                // Delete is hidden for new entries by comparing against the title chosen above.
                if (activity?.title == getString(R.string.new_quick_text_screen))
                    menu.findItem(R.id.delete_button)?.isVisible = false
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.cancel_button -> {
                        // Leaving this way skips the save in onBackPressed.
                        activity?.setResult(Activity.RESULT_CANCELED, null)
                        hostActivityInterface.popBackStack()
                        return true
                    }
                    R.id.delete_button -> {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle("Delete Quick Text?")
                        // The confirmation button hands this fragment and code 3 to
                        // DialogDispatchClickListener.
                        builder.setPositiveButton("Yes", DialogDispatchClickListener(this@CreateQuickTextFragment, 3))
                        builder.setNegativeButton("No", null)
                        builder.show()
                        return false
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        scope.launch {
            if (editing) {
                // When no record matches, the fields stay empty.
                val quickText = database.getQuickTextDao().getById(quickTextId) ?: return@launch
                scope.launch(Dispatchers.Main) {
                    subjectField?.setText(quickText.subject?.decryptString())
                    bodyField?.setText(quickText.body?.decryptString())
                }
            }
        }

    }

    companion object {
        const val UNSET_CODE = 0
    }
}
