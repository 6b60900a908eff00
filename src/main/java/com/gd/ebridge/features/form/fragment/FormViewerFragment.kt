/*
 * Shows either the list of stored form templates or one parsed form, whose controls are rebuilt as
 * Android views inside white vertical containers in a scroll view. populateForm walks the form's
 * controls in order. It carries a Label control's caption in pendingLabel to the next control that
 * uses it, appends every view to the last entry of containers, and records inputs and labels in
 * formViews. The search field, the Edit action and closing the search all reset that state and
 * rebuild from the same parsed GdForm, which is read from disk only once. The Save action checks
 * required fields in formViews order and turns changed control attributes into a save event in the
 * form's XML data node. It then writes the document back to its file and either closes the form or
 * reports the path to saveListener.
 */
package com.gd.ebridge.features.form.fragment

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.callbacks2.CaseEditorActionListener
import app.callbacks2.CaseFocusChangeListener
import app.callbacks2.CheckedChangeListener
import app.callbacks2.TouchListener
import com.gd.ebridge.activities.main.MainMvp
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.custom.SimpleDividerItemDecoration
import com.gd.ebridge.databinding.FragmentFormViewerBinding
import com.gd.ebridge.features.calls.ClickActionRouter
import com.gd.ebridge.features.calls.DeferredAction
import com.gd.ebridge.features.form.parser.FormObjectAttributes
import com.gd.ebridge.features.form.parser.GdForm
import com.gd.ebridge.features.form.parser.SaveEventField
import com.gd.ebridge.features.form.view.CheckBox
import com.gd.ebridge.features.form.view.ComboBoxView
import com.gd.ebridge.features.form.view.DateTimePicker
import com.gd.ebridge.features.form.view.EditText
import com.gd.ebridge.features.form.view.EditTextChangeWatcher
import com.gd.ebridge.features.form.view.ImageView
import com.gd.ebridge.features.form.view.Label
import com.gd.ebridge.features.form.view.ListBox
import com.gd.ebridge.features.form.view.RadioGroup
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.TouchInterceptListener
import com.gd.ebridge.helpers.Utils
import com.gd.ebridge.helpers.showFragmentMessageDialog
import com.gd.ebridge.models.form.FormTemplatesTable
import com.gd.utils.buildTimestampedDecryptedFilePath
import com.gd.utils.copyTo
import com.gd.utils.decryptDirectory
import com.gd.utils.decryptFile
import com.gd.utils.deleteDirectory
import com.gd.utils.deleteFile
import com.gd.utils.logDebug
import com.garvira.android.app.eNetMessenger.R
import com.github.chrisbanes.photoview.PhotoView
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView
import com.rengwuxian.materialedittext.MaterialEditText
import app.listeners.DialogDispatchClickListener
import app.listeners.DispatchingClickListener
import app.listeners.MultiDialogClickListener
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.w3c.dom.Element

/**
 * Shows the stored form templates in a RecyclerView when no form path is set; otherwise
 * it builds the form's controls into white vertical containers inside the scroll view and handles
 * the edit, save and search menu actions.
 */
class FormViewerFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Set in onCreateView and cleared in onDestroyView. Every use dereferences it with !!, so
     * populateForm, addContainer and updateContent may only run while the view exists.
     */
    var binding: FragmentFormViewerBinding? = null

    override fun getScreenTitle(): String = "FORM_FRAGMENT"

    /**
     * Both are looked up in onCreateMenu and stay null until the menu is created.
     * updateMenuVisibility uses safe calls, so calling it earlier does nothing for a null item.
     */
    var editMenuItem: MenuItem? = null
    var saveMenuItem: MenuItem? = null

    /**
     * Set only in the template-list branch of updateContent. deleteTemplate refreshes the list
     * through it and leaves the list alone while it is null.
     */
    var templatesAdapter: AdapterFormTemplates? = null
    var searchView: SearchView? = null

    /**
     * Caption of the most recent Label control that no view has used yet. The next control builder
     * takes it as its hint or label and resets it to "", so one caption belongs to at most one
     * control. flushLabel turns a caption that nothing uses into a standalone Label.
     */
    var pendingLabel: String = ""
    /**
     * Consecutive RadioButton controls with the same groupName share one RadioGroup. For groups A,
     * A, B, the first A creates a group, the second A is added to it as a button, and B starts a
     * new one. lastRadioName is reset only at the start of populateForm, so an A that appears
     * again after other controls also joins the earlier group.
     */
    var currentRadioGroup: RadioGroup? = null
    var lastRadioName = ""
    /**
     * Text from the search field, where "" means no filter. Matches are whole-text,
     * case-insensitive comparisons, so "ye" does not match a caption "Yes" but "yes" does.
     */
    var searchQuery = ""

    /**
     * Koin-provided view model holding the parsed form, the selected template and the readOnlyArg,
     * templateLoaded, attachmentMode and readOnly flags. It outlives the fragment's view, which is
     * why populateForm can rebuild from viewModel.form without parsing again.
     */
    val viewModel: FormViewerViewModel by viewModel()
    /**
     * When null, a successful save closes the form. When set, it receives the saved file path
     * instead.
     */
    var saveListener: OnSaveListener? = null
    /**
     * White LinearLayouts added to contentLayout in order. currentContainer is the last one and
     * receives every new view. populateForm clears this list together with the views, and
     * addContainer must run before anything calls currentContainer.
     */
    val containers = mutableListOf<LinearLayout>()
    /**
     * Input views and labels in the order they were added. Save validation walks it to find the
     * first empty required field, and flushLabel looks at its last entry to decide whether to
     * start a new container. CheckBox and ImageView receive this same list and add their caption
     * labels to it.
     */
    val formViews = mutableListOf<View>()
    /**
     * Hint of the most recently built EditText, compared with the search query when deciding
     * whether a following CheckBox stays visible. populateForm does not reset it, so it can still
     * hold a hint from the previous build.
     */
    var lastHint: String? = null

    /**
     * Builds one EditText for an EditBox or TextBox control, with the pending caption as its
     * floating label. It then appends the field and a divider to the current container, records
     * the field in formViews and consumes pendingLabel. prevAttrs is the control before this one
     * in the list, or null for the first control.
     */
    fun addFormField(attrs: FormObjectAttributes, prevAttrs: FormObjectAttributes?) {
        val et = EditText(requireContext())
        et.attributes = attrs
        et.hintText = pendingLabel
        // pending is false only when the control directly before this one is a CheckBox. It gates
        // the floating label and hint below and is also kept on the view.
        et.pending = !(prevAttrs != null && prevAttrs.type == "CheckBox")
        // modified is true only when no container exists yet. populateForm always adds a container
        // before its loop, so a field built there gets false and therefore the top margin below.
        et.modified = containers.isEmpty()

        et.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        if (et.pending && !et.hintText.isNullOrBlank()){
            et.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT)
            et.setFloatingLabelText(et.hintText)
            et.hint = et.hintText
        }

        if (!et.modified){
            et.layoutParams = Utils.createTopMarginParams(4, et.resources)
        }

        et.highlightColor = ContextCompat.getColor(et.context, R.color.GdGold)
        et.setPrimaryColor(ContextCompat.getColor(et.context, R.color.GdGold))
        et.setFloatingLabelTextColor(ContextCompat.getColor(et.context, R.color.MaterialFloatingLabel))
        // The stored value is set before EditTextChangeWatcher is attached, so filling it in does
        // not reach the watcher; only later edits do.
        et.setText(attrs.value)
        et.setErrorColor(Color.RED)

        et.addTextChangedListener(EditTextChangeWatcher(et))
        // Single-line with a Done action is the starting setup. Both the EditBox and TextBox
        // branches below switch multi-line back on and replace the input type.
        et.setSingleLine()
        et.imeOptions = EditorInfo.IME_ACTION_DONE
        et.setOnEditorActionListener(CaseEditorActionListener(et, 0))

        if (attrs.type == "EditBox") {
            // Numeric data allows a decimal point, and any other dataType gets sentence
            // capitalisation and auto-correct. Either way the field gets a
            // CaseFocusChangeListener.
            et.inputType = if (attrs.dataType == "Numeric") InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_TEXT_FLAG_MULTI_LINE else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            et.isSingleLine = false
            et.onFocusChangeListener = CaseFocusChangeListener(et, 0)
        } else if (attrs.type == "TextBox") {
            // TextBox shows up to five lines and scrolls inside its padding. It is passed to
            // Utils.disableViewInteraction with true whatever the read-only state, which is why
            // the read-only branch below leaves TextBox out.
            et.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            et.isSingleLine = false
            et.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
            et.maxLines = 5
            et.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
            Utils.disableViewInteraction(et, true)
        }
        et.setLinkTextColor(ContextCompat.getColor(et.context, R.color.GdPrimaryLightBlue))
        et.validate()

        // Read-only comes either from the whole form (readOnlyArg) or from the single control
        // (locked), and either one is enough.
        if (viewModel.readOnlyArg || attrs.locked){
            if (attrs.type != "TextBox"){
                Utils.disableViewInteraction(et, true)
            }
        }

        // Read later by the CheckBox search check.
        lastHint = et.hint?.toString()
        currentContainer().addView(et)
        currentContainer().addView(createDivider())
        formViews.add(et)

        pendingLabel = ""
    }

    /**
     * Adds the pending caption as a standalone Label view, or returns when nothing is pending. A
     * new container is started first unless the current one is empty or the last recorded view is
     * already a Label, so consecutive headings stay together. For example, after an EditBox a
     * flushed caption opens a new white card, and a second flushed caption right after it goes
     * into the same card.
     */
    fun flushLabel() {
        val text = pendingLabel
        if (text.isEmpty()) return
        val label = Label(requireContext(), null).apply {
            labelText = text
            applyStyle()
            layoutParams = Utils.createMarginParams(16, 0, 16, 0, resources)
        }

        val lastView = if(formViews.isNotEmpty()) formViews.last() else null
        if (lastView !is Label && currentContainer().childCount > 0) {
            addContainer()
        }

        currentContainer().addView(label)
        formViews.add(label)
        pendingLabel = ""
    }

    /**
     * The file is deleted only when at least one row with that path was removed. The list is then
     * reloaded with the selection cleared (-1). A template count of 1 also closes the form.
     */
    fun deleteTemplate(templateCount: Int, path: String) {
        if (viewModel.database.writableDatabase.delete("formTemplates", "path=?", arrayOf(path)) > 0) {
            deleteFile(path)
        }

        templatesAdapter?.let { adapter ->
            val formTemplates = viewModel.database.getFormTemplateTables()
            adapter.expandedPosition = -1
            adapter.templates = formTemplates
            adapter.notifyDataSetChanged()
        }

        if (templateCount == 1) {
            closeForm()
        }
    }

    /**
     * Rebuilds every view of the form from scratch. It runs on first display and again on each
     * search text change, on Edit and when the search closes. It therefore first removes all views
     * and resets containers, formViews, pendingLabel and the radio grouping state. Without that,
     * views would pile up and currentContainer could point at a removed layout.
     */
    fun populateForm() {
        binding!!.contentLayout.removeViews(0, binding!!.contentLayout.childCount)
        formViews.clear()
        containers.clear()
        pendingLabel = ""
        currentRadioGroup = null
        lastRadioName = ""

        // The file is read and parsed only while viewModel.form is null. Later rebuilds reuse the
        // same GdForm and its control attributes.
        if (viewModel.form == null){
            viewModel.form = if (viewModel.templateLoaded) {
                var formPath = ""
                // A template is opened through a working copy at a timestamped path, with spaces
                // in its original file name changed to underscores. decryptFile is tried first and
                // a plain copy second. formPath is set only if one of them succeeds; otherwise
                // GdForm is built with the empty formPath.
                val destPath = buildTimestampedDecryptedFilePath(viewModel.template.originalFileName.replace(" ", "_"), "gdf")
                if (decryptFile(viewModel.template.formPath, destPath) || viewModel.template.formPath.copyTo(destPath)) formPath = destPath

                GdForm(formPath)
            } else {
                // A form that did not come from a template is opened in place from its
                // formPath, without a working copy.
                GdForm(viewModel.template.formPath)
            }
            // The settings are attached before parse runs, and they are read again on save for the
            // KeyValues attribute of a new Data element.
            viewModel.form!!.appSettings = viewModel.settings

            // parse gets true only for forms opened directly, not from a template.
            val formError: Int = if (viewModel.templateLoaded) {
                viewModel.form!!.parse(false)
            } else {
                viewModel.form!!.parse(true)
            }

            // The parsed name replaces the stored one and becomes the activity title just below.
            viewModel.template.formName = viewModel.form!!.getTemplateName()

            // UNKNOWN_ERROR and INCORRECT_FILE_EXTENSION show the same parse message, and
            // FILE_DOES_NOT_EXISTS means the file is missing. Each of these closes the form before
            // any container is added. Any other value continues.
            when (formError) {
                GdForm.UNKNOWN_ERROR -> {
                    Toast.makeText(requireContext(), "Failed to parse the file.", Toast.LENGTH_LONG).show()
                    closeForm()
                    return
                }
                GdForm.FILE_DOES_NOT_EXISTS -> {
                    Toast.makeText(requireContext(), "File doesn't exist.", Toast.LENGTH_LONG).show()
                    closeForm()
                    return
                }
                GdForm.INCORRECT_FILE_EXTENSION -> {
                    Toast.makeText(requireContext(), "Failed to parse the file.", Toast.LENGTH_LONG).show()
                    closeForm()
                    return
                }
            }
        }
        requireActivity().title = viewModel.template.formName
        val controls = viewModel.form!!.controls

        // At least one container must exist before any control is built, because currentContainer
        // calls last() on the list. An empty control list returns here, which skips the final
        // flushLabel and leaves one empty container.
        addContainer()

        if (controls.isEmpty()) return

        val lastIndex = controls.size - 1

        for (i in controls.indices) {
            when (controls[i].type) {
                "EditBox",
                "TextBox" -> {
                    // Passing the previous control lets addFormField see whether it was a
                    // CheckBox.
                    if (i > 0) {
                        addFormField(controls[i], controls[i - 1])
                    } else {
                        addFormField(controls[i], null)
                    }
                }
                "CheckBox" -> {
                    // The checkbox gets the current container and this fragment's formViews list.
                    // When a caption is pending, it uses them to add a Label above itself, and its
                    // own top margin then drops from 4 to 0 so the caption sits close to it.
                    val cb = CheckBox(requireContext()).apply {
                        readOnly = true
                        attributes = controls[i]
                        hintText = pendingLabel
                        container = currentContainer()
                        formViews = this@FormViewerFragment.formViews
                        // This replaces the true set above, so the checkbox ends up read-only
                        // exactly when the form is.
                        readOnly = viewModel.readOnlyArg

                        setOnTouchListener(TouchListener(this, 0))
                        layoutParams = Utils.createMarginParams(16, 4, 16, 4, resources)

                        if (!hintText.isNullOrBlank()) {
                            val tv = Label(context, null).apply {
                                labelText = hintText
                                applyStyle()
                                gravity = Gravity.START
                                minHeight = 0
                                layoutParams = Utils.createMarginParams(16, 16, 16, 0, resources)
                            }

                            container?.addView(tv)
                            formViews.add(tv)
                            layoutParams = Utils.createMarginParams(16, 0, 16, 4, resources)
                        }
                        // Right-to-left direction mirrors the row, moving the box to the other
                        // side of its caption from the default.
                        layoutDirection = View.LAYOUT_DIRECTION_RTL
                        text = controls[i].caption
                        setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
                        val tv = TypedValue()
                        // Resolves the theme's selectableItemBackground to a resource id so the
                        // row shows the standard pressed feedback.
                        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true)
                        setBackgroundResource(tv.resourceId)

                        // The checked state is set before CheckedChangeListener is attached, so
                        // restoring it does not trigger the listener.
                        isChecked = controls[i].checked

                        setOnCheckedChangeListener(CheckedChangeListener(this, 0))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        minHeight = GdUtils.dpToPx(48, resources)
                    }
                    cb.container?.addView(cb)
                    cb.formViews.add(cb)
                    val previousFieldHint = lastHint
                    // With a search query, the checkbox stays visible when its caption, any combo
                    // item text or any list item text equals the query ignoring case, or when the
                    // hint of the last EditText does; otherwise it is GONE. For example, query
                    // "yes" keeps a checkbox captioned "Yes". It hides one captioned "No" unless
                    // the previous field's hint is "yes".
                    if (searchQuery.isNotEmpty() && !(controls[i].caption?.equals(searchQuery, true) == true)) {
                        if ((controls[i].comboItems?.any { it.text?.equals(searchQuery, true) == true } == true)
                            || (controls[i].listItems?.any { it.text?.equals(searchQuery, true) == true } == true)) {
                            cb.visibility = View.VISIBLE
                        } else {
                            if (!(previousFieldHint != null && previousFieldHint.equals(searchQuery, true))){
                                cb.visibility = View.GONE
                            } else {
                                cb.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        cb.visibility = View.VISIBLE
                    }
                    currentContainer().addView(createDivider())
                    pendingLabel = ""
                }
                "DateTimePicker" -> {

                    // A form opened from a template counts as pending. An empty date is filled
                    // with the current time in the picker's dateFormat, and that text is also
                    // written back into attrs.value so a save includes it.
                    val dtPicker = DateTimePicker(requireContext(), controls[i]).apply {
                        dateText = pendingLabel
                        pending = viewModel.templateLoaded
                        val hostActivity = requireActivity()

                        layoutParams = Utils.createTopMarginParams(8, resources)
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        highlightColor = ContextCompat.getColor(context, R.color.GdGold)
                        setPrimaryColor(ContextCompat.getColor(context, R.color.GdGold))
                        setFloatingLabelTextColor(ContextCompat.getColor(context, R.color.MaterialFloatingLabel))
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                        setErrorColor(Color.RED)
                        setSingleLine()

                        if (!dateText.isNullOrBlank()) {
                            setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT)
                            setFloatingLabelText(dateText)
                            hint = dateText
                        }

                        // Typing is blocked by removing the key listener and focus. The
                        // setOnClickListener call below sets isClickable back to true, as it does
                        // for any view, so taps still reach ClickActionRouter.
                        keyListener = null
                        isClickable = false
                        isCursorVisible = false
                        isFocusable = false
                        isFocusableInTouchMode = false

                        val attrs = controls[i]
                        setText(attrs.value)

                        if (attrs.value.isBlank() && pending) {
                            val currentDate = dateFormat.format(Date())
                            setText(currentDate)
                            attrs.value =  currentDate
                        }
                        setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
                        setOnClickListener(ClickActionRouter(1, this, hostActivity))
                        validate()

                        // Read-only mode passes the picker to Utils.disableViewInteraction with
                        // false, unlike the EditText path, which passes true.
                        if (viewModel.readOnlyArg) {
                            Utils.disableViewInteraction(this, false)
                        }
                    }
                    currentContainer().addView(dtPicker)
                    currentContainer().addView(createDivider())
                    formViews.add(dtPicker)
                    pendingLabel = ""
                }
                "Label" -> {
                    // When two Label controls come in a row, the earlier caption is flushed as its
                    // own Label view and the new one waits. For example, Label "Section", Label
                    // "Name", EditBox shows "Section" as a heading and "Name" as the EditBox's
                    // floating label.
                    if (pendingLabel.isNotEmpty()) {
                        flushLabel()
                    }
                    pendingLabel = controls[i].caption ?: ""
                }
                "ComboBox" -> {
                    // A ComboBox without items adds no view, but the pending caption is still
                    // dropped at the end of the branch.
                    if (controls[i].comboItems.isNotEmpty()) {
                        val comboBox = ComboBoxView(requireContext()).apply {
                            attributes = controls[i]
                            initialize()
                        }

                        // Falls back to the control's name when no caption is pending.
                        val label = pendingLabel.ifBlank { controls[i].name }

                        comboBox.setFloatingLabelText(label)
                        // pending on the combo box holds the read-only flag.
                        comboBox.pending = viewModel.readOnlyArg
                        comboBox.setOnTouchListener(TouchListener(comboBox, 1))

                        currentContainer().addView(comboBox)
                        currentContainer().addView(createDivider())
                        formViews.add(comboBox)
                    }
                    pendingLabel = ""
                }
                "RadioButton" -> {
                    // A new group name starts a new RadioGroup, labelled by the pending caption. A
                    // repeated name adds the control to the current group as another button.
                    val attr = controls[i]
                    if (attr.groupName != lastRadioName) {
                        currentRadioGroup = RadioGroup(requireContext()).apply {
                            attributesList = ArrayList()
                            buttons = ArrayList()
                            attributes = attr
                            initialize()

                            label = pendingLabel

                            if (label!!.isNotBlank()) {
                                labelTextView.text = label
                                labelTextView.visibility = View.VISIBLE
                            } else {
                                labelTextView.visibility = View.GONE
                            }

                            readOnly = viewModel.readOnlyArg

                            //for Search query
                            name = searchQuery

                            if (name!!.isNotBlank()) {
                                if (label?.equals(name.toString(), true) == true) {
                                    visibility = View.VISIBLE
                                } else {
                                    var isMatch = false
                                    for (listItem in attributesList) {
                                        if (name?.equals(listItem.caption, true) == true) {
                                            isMatch = true
                                            break
                                        }
                                    }
                                    visibility = if (isMatch) View.VISIBLE else View.GONE
                                }
                            } else {
                                visibility = View.VISIBLE
                            }
                        }
                        currentContainer().addView(currentRadioGroup)
                        currentContainer().addView(createDivider())
                        formViews.add(currentRadioGroup!!)
                        lastRadioName = attr.groupName
                    } else if (currentRadioGroup != null) {
                        currentRadioGroup?.attributesList?.add(attr)
                        currentRadioGroup?.addButton(attr)
                    } else {
                        // Reached when the group name equals lastRadioName but no group exists
                        // yet, which happens when the first radio control's groupName is empty
                        // like the reset lastRadioName. That control is skipped and pendingLabel
                        // is kept for the next one.
                        continue
                    }
                    pendingLabel = ""
                }
                "ListBox" -> {
                    // Builds a multi-line field that lists the selected items, labelled by the
                    // pending caption or, failing that, by the control name. pending holds
                    // readOnlyArg, and a click listener is attached only when it is false.
                    val attr = controls[i]

                    val lb = ListBox(requireContext()).apply {
                        attributes = attr
                        selectedText = pendingLabel
                        pending = viewModel.readOnlyArg

                        if (pending) {
                            setOnClickListener(null)
                        } else {
                            setOnClickListener(DispatchingClickListener(this, 1))
                        }

                        layoutParams = Utils.createMarginParams(20, 8, 20, 8, resources)
                        setFloatingLabelText(if (selectedText.isNullOrBlank()) {
                            attr.name
                        } else {
                            selectedText
                        })

                        setFloatingLabel(MaterialAutoCompleteTextView.FLOATING_LABEL_HIGHLIGHT)
                        setFloatingLabelTextColor(ContextCompat.getColor(context, R.color.MaterialFloatingLabel))
                        setHideUnderline(false)
                        setFloatingLabelAlwaysShown(true)
                        setPrimaryColor(ContextCompat.getColor(context, R.color.GdGold))

                        setUnderlineColor(ContextCompat.getColor(context, R.color.MaterialSecondaryText))

                        setHintTextColor(Utils.resolveHintColor(context).data)

                        setErrorColor(Color.RED)
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        isSingleLine = false
                        imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                        maxLines = 5
                        scrollBarStyle = View.SCROLLBARS_INSIDE_INSET

                        // TouchInterceptListener receives the same pending flag.
                        setOnTouchListener(TouchInterceptListener(this, pending))

                        val items = StringBuilder("")
                        for (listBoxItem in attr.listItems) {
                            if (listBoxItem.selected) {
                                items.append(listBoxItem.text)
                                items.append("\n")
                            }
                        }
                        // Each selected text is followed by a newline, and the trailing run of
                        // line breaks is then removed. For example, with A and C selected,
                        // "A\nC\n" becomes "A\nC"; with nothing selected the text is empty.
                        val actualText = items.toString().replaceFirst("[\r\n]+$".toRegex(), "")
                        setText(actualText)

                        setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
                        setAdapter(ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line))
                        if (!pending) setOnClickListener(DispatchingClickListener(this, 1))
                        validate()
                    }
                    currentContainer().addView(lb)
                    currentContainer().addView(createDivider())
                    formViews.add(lb)
                    pendingLabel = ""
                }
                "Image" -> {
                    // Images are left out entirely while a search query is set, and their pending
                    // caption is dropped. Otherwise the pending caption becomes a Label above the
                    // picture.
                    val attrs = controls[i]
                    val isFirst = i == 0
                    val isLast = i == lastIndex

                    if (searchQuery.isNotEmpty()) {
                        pendingLabel = ""
                        continue
                    }

                    // The ImageView object is not itself added to a container. It carries the
                    // label, container, formViews list and the readOnlyArg flag in selected, and
                    // it is handed to TouchListener for the photo.
                    ImageView(attrs).apply {
                    this.label = pendingLabel
                    container = currentContainer()
                    formViews = this@FormViewerFragment.formViews
                    selected = viewModel.readOnlyArg

                    val context = requireContext()
                    if (!label.isNullOrBlank()) {
                        val caption = Label(context, null)
                        caption.labelText = label
                        caption.applyStyle()
                        caption.layoutParams = Utils.createMarginParams(0, 0, 0, 0, caption.resources)
                        container?.addView(caption)
                        formViews.add(caption)
                    }

                    val photo = PhotoView(requireContext(), null).apply {
                        setPadding(0, GdUtils.dpToPx(16, resources), 0, 0)
                        setMinimumWidth(GdUtils.dpToPx(56, resources))

                        val imageBytes = attrs.imageBytes
                        // Minimum height is density times the smaller of screen width and bitmap
                        // height, both in px. With density 2.0 on a 1080px-wide screen, a
                        // 600px-tall bitmap gives 1200, and a 1500px-tall bitmap gives 2160.
                        // Without bytes, or with bytes that do not decode, a placeholder icon is
                        // shown.
                        val bitmap = if (imageBytes != null) BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) else null
                        if (bitmap != null) {
                            setImageBitmap(bitmap)
                            val height =
                                if (resources.displayMetrics.widthPixels >= bitmap.height) {
                                    bitmap.height
                                } else {
                                    resources.displayMetrics.widthPixels
                                }
                            setMinimumHeight((resources.displayMetrics.density * height).toInt())
                        } else {
                            setImageResource(R.drawable.vector_ic_image)
                        }
                        setZoomable(false)
                        tag = attrs.name
                    }

                    container?.addView(photo)
                    formViews.add(photo)

                    // A touch listener is attached only when selected is true, that is when the
                    // form is read-only.
                    if (selected) {
                        photo.setOnTouchListener(TouchListener(this, 2))
                    }
                }

                pendingLabel = ""
                }
            }
        }
        // Shows a caption left pending by a final Label control, since no later control would use
        // it.
        flushLabel()
    }

    /**
     * Builds a full-width line, dpToPx(1) high, in the divider colour; each input builder adds one
     * after its view.
     */
    fun createDivider(): View {
        val divider = View(requireContext())
        divider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.divider))
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            GdUtils.dpToPx(1, resources)
        ).apply {
            setMargins(GdUtils.dpToPx(0, resources), GdUtils.dpToPx(0, resources), GdUtils.dpToPx(0, resources), GdUtils.dpToPx(0, resources))
        }
        divider.layoutParams = params
        return divider
    }

    /**
     * Throws NoSuchElementException when containers is empty, so addContainer must have run since
     * the last clear.
     */
    fun currentContainer(): LinearLayout = containers.last()

    /**
     * Creates a new white, vertical, full-width card, adds it to contentLayout and then appends it
     * to containers, which makes it currentContainer.
     */
    fun addContainer() {
        val linearLayout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // setPadding is not a LayoutParams member, so inside this apply it resolves to the
                // LinearLayout, giving the card dpToPx(16) padding top and bottom. setMargins, by
                // contrast, sets a dpToPx(16) bottom margin on the params.
                setPadding(
                    GdUtils.dpToPx(0, resources),
                    GdUtils.dpToPx(16, resources),
                    GdUtils.dpToPx(0, resources),
                    GdUtils.dpToPx(16, resources)
                )
                setMargins(
                    GdUtils.dpToPx(0, resources),
                    GdUtils.dpToPx(0, resources),
                    GdUtils.dpToPx(0, resources),
                    GdUtils.dpToPx(16, resources)
                )
            }
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        }

        binding!!.contentLayout.addView(linearLayout)
        containers.add(linearLayout)
    }

    /**
     * Deletes the form's file, ignoring any exception, and clears decryptDirectory, then leaves
     * the viewer. Parse failures, the back press, deleting the last template and a save without
     * saveListener all end here.
     */
    fun closeForm() {
        try {
            viewModel.form?.file?.delete()
        } catch (e: Exception) { }

        deleteDirectory(decryptDirectory, true)

        // Inside the main activity the back stack is popped. Another host closes as a whole.
        if (activity is MainMvp.MainView) {
            hostActivityInterface.popBackStack()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Exactly one of Edit and Save is visible: Edit while read-only, Save while editable.
     */
    fun updateMenuVisibility() {
        if (viewModel.readOnlyArg) {
            editMenuItem?.isVisible = true
            saveMenuItem?.isVisible = false
        } else {
            editMenuItem?.isVisible = false
            saveMenuItem?.isVisible = true
        }
    }

    /**
     * A non-empty formPath means a form is open. Otherwise the template list is shown.
     */
    fun updateContent() {
        if (!viewModel.template.formPath.isNullOrEmpty()) {
            populateForm()
            // The menu provider is tied to viewLifecycleOwner and shown only while RESUMED, so it
            // goes away when this view is destroyed. It is added each time this branch runs,
            // including after a template is picked from the list.
            requireActivity().addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_form_viewer_activity, menu)

                    // The search field filters by rebuilding the form. setSearchableInfo(null)
                    // leaves it without a searchable configuration, so only the listener below
                    // acts on queries.
                    searchView = (menu.findItem(R.id.action_search).actionView as SearchView)
                    searchView?.setSearchableInfo(null)
                    searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        // Returning false lets SearchView do its default submit handling, since
                        // filtering already happened on each text change.
                        override fun onQueryTextSubmit(query: String): Boolean {
                            return false
                        }

                        override fun onQueryTextChange(newText: String): Boolean {
                            // The query is stored and the form is rebuilt with it. Returning false
                            // leaves SearchView's default handling in place.
                            searchQuery = newText
                            populateForm()
                            return false
                        }
                    })

                    editMenuItem = menu.findItem(R.id.action_edit)
                    saveMenuItem = menu.findItem(R.id.action_save)

                    editMenuItem?.icon = VectorDrawableCompat.create(resources, R.drawable.vector_ic_create, null)
                    saveMenuItem?.icon = VectorDrawableCompat.create(resources, R.drawable.vector_ic_save, null)

                    updateMenuVisibility()
                    searchView?.setOnSearchClickListener(DispatchingClickListener(this@FormViewerFragment, 0))
                    searchView?.setOnCloseListener {
                        // Closing the search rebuilds the whole form and brings back the menu and
                        // title that opening it hid.
                        searchQuery = ""
                        updateMenuVisibility()
                        requireActivity().title = viewModel.template.formName
                        populateForm()
                        false
                    }
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        // Clearing readOnlyArg and rebuilding is what makes the fields editable;
                        // the existing views are not changed in place.
                        R.id.action_edit -> {
                            viewModel.readOnlyArg = false
                            updateMenuVisibility()
                            populateForm()
                        }
                        // Saving runs in two stages: validation over formViews, then writing only
                        // the changed values.
                        R.id.action_save -> {
                            // First required field that is still empty, if any
                            var errorView: View? = null
                            // The loop stops at the first view that fails, so errorView is the
                            // earliest empty required field in display order. RadioGroup supplies
                            // its own result through checkValidity.
                            for (formView in formViews) {
                                errorView = when (formView) {
                                    is ComboBoxView -> if (formView.attributes.required && !formView.hasSelectedItem()) formView else null
                                    is DateTimePicker -> if (formView.attributes.required && formView.attributes.value.isBlank()) formView else null
                                    is EditText -> if (formView.attributes.required && formView.attributes.value.isNullOrBlank()) formView else null
                                    is ListBox -> if (formView.attributes.required && !formView.hasSelectedItem()) formView else null
                                    is RadioGroup -> formView.checkValidity()
                                    else -> null
                                }
                                if (errorView != null) break
                            }
                            if (errorView == null) {
                                val form = viewModel.form
                                if (form != null) {
                                    // No data node means the form has never been saved. In that
                                    // case every text, date, radio, checkbox and combo control is
                                    // written even if unchanged.
                                    val isNew = form.dataNode == null
                                    var dataChanged = false
                                    // Timestamps are formatted in UTC regardless of the device
                                    // time zone.
                                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                    formatter.timeZone = TimeZone.getTimeZone("UTC")

                                    // The form's saveEvent is reused, but fields is replaced with
                                    // a new list, so only this save's values are written.
                                    val saveEvent = form.saveEvent.apply {
                                        time = formatter.format(Date())
                                        // The GUID is an uppercase random UUID in braces.
                                        guid = "{${UUID.randomUUID().toString().uppercase()}}"
                                        author = "Android eBridge Rev11.18.0.6"
                                        fields = mutableListOf()
                                    }

                                    for (attributes in form.controls) {
                                        var saveEventField: SaveEventField? = null
                                        when (attributes.type) {
                                            "EditBox", "TextBox", "DateTimePicker" -> {
                                                // A text or date value counts as changed when it
                                                // differs from the control's caption. For example,
                                                // caption "" with value "12" adds a field holding
                                                // "12", while an equal caption and value add nothing
                                                // unless the form is new.
                                                if (attributes.caption != attributes.value || isNew) {
                                                    dataChanged = true
                                                    saveEventField =
                                                        GdForm.createSaveEventField(attributes.name, attributes.value)
                                                }
                                            }
                                            "RadioButton", "CheckBox" -> {
                                                // Changed when checked differs from defaultChecked;
                                                // the value is written as "true" or "false".
                                                if (attributes.defaultChecked != attributes.checked || isNew) {
                                                    dataChanged = true
                                                    saveEventField = GdForm.createSaveEventField(
                                                        attributes.name,
                                                        attributes.checked.toString()
                                                    )
                                                }
                                            }
                                            "ComboBox" -> {
                                                // An item counts as changed when defaultSelected
                                                // differs from selected. The field takes the text of a
                                                // selected item, and if several are selected the
                                                // last one wins. A changed item that is not selected
                                                // marks the form changed without producing a field.
                                                for (comboItem in attributes.comboItems) {
                                                    if (comboItem.defaultSelected != comboItem.selected || isNew) {
                                                        dataChanged = true
                                                        if (comboItem.selected) {
                                                            saveEventField = GdForm.createSaveEventField(attributes.name, comboItem.text)
                                                        }
                                                    }
                                                }
                                            }
                                            "ListBox" -> {
                                                // Collects every selected text. The field is kept
                                                // only if an item's selection differs from
                                                // defaultSelected (selected or deselected); with
                                                // nothing selected it
                                                // holds a single "".
                                                saveEventField = GdForm.createSaveEventField(attributes.name, null)
                                                var listBoxChanged = false

                                                for (listBoxItem in attributes.listItems) {
                                                    if (listBoxItem.selected) {
                                                        if (!listBoxItem.defaultSelected) {
                                                            dataChanged = true
                                                            listBoxChanged = true
                                                        }
                                                        saveEventField.values.add(listBoxItem.text)
                                                    } else if (listBoxItem.defaultSelected) {
                                                        dataChanged = true
                                                        listBoxChanged = true
                                                    }
                                                }
                                                if (saveEventField.values.isEmpty()) {
                                                    saveEventField.values.add("")
                                                }
                                                if (!listBoxChanged) {
                                                    saveEventField = null
                                                }
                                            }
                                        }

                                        if (saveEventField != null) {
                                            saveEvent.fields.add(saveEventField)
                                        }
                                    }

                                    // Nothing in the document is touched when no value changed,
                                    // and the code goes straight to the listener or closeForm.
                                    if (dataChanged) {
                                        var dataNode = form.dataNode
                                        // On a first save, a new Data element gets a fresh Guid,
                                        // the template's GUID and revision, and the KeyValues
                                        // setting, or "" without settings. Save events are
                                        // appended before the element is attached to the root, and
                                        // findTemplateAndDataNodes then runs on the updated
                                        // document.
                                        if (dataNode == null) {
                                            dataNode = form.document?.createElement("Data")
                                            if (dataNode != null) {
                                                dataNode.setAttribute(
                                                    "Guid",
                                                    "{${UUID.randomUUID().toString().uppercase(Locale.getDefault())}}"
                                                )
                                                dataNode.setAttribute("TemplateGuid", form.getTemplateGuid())
                                                dataNode.setAttribute("TemplateRevision", form.templateRevision)

                                                dataNode.setAttribute("KeyValues", form.appSettings?.messagesSettings?.formKeyValuePairs ?: "")
                                            }

                                            form.appendSaveEvents(dataNode!!)
                                            form.rootElement?.appendChild(dataNode)
                                            form.findTemplateAndDataNodes()
                                        } else if (dataNode is Element) {
                                            form.appendSaveEvents(dataNode)
                                        }

                                        logDebug(
                                            GdForm::class.java,
                                            "Started to save form data into file.", null
                                        )
                                        // Writes the whole document, indented, back to
                                        // form.filePath. A failure is logged and shown, and the
                                        // form stays open.
                                        try {
                                            form.document?.documentElement?.normalize()
                                            val transformerFactory = TransformerFactory.newInstance()
                                            val transformer = transformerFactory.newTransformer()
                                            val domSource = DOMSource(form.document)
                                            FileOutputStream(form.filePath).use { outputStream ->
                                                val streamResult = StreamResult(outputStream)
                                                transformer.setOutputProperty(OutputKeys.INDENT, "yes")
                                                transformer.transform(domSource, streamResult)
                                            }
                                        } catch (e: Exception) {
                                            logDebug(
                                                GdForm::class.java,
                                                "Failed to save template.", e
                                            )
                                            Toast.makeText(requireContext(), getString(R.string.cannot_save_form), Toast.LENGTH_LONG).show()
                                            return true
                                        }
                                    }
                                }
                                // Reached after a save that wrote the file or found nothing
                                // changed. Without a listener the form closes through closeForm.
                                // With one, the listener gets the file path, or "" when there is
                                // no form.
                                if (saveListener == null) {
                                    closeForm()
                                } else {
                                    saveListener!!.onSaved(viewModel.form?.filePath ?: "")

                                    // readOnly here is a different flag from readOnlyArg. The
                                    // viewer leaves only outside the main activity or in
                                    // attachment mode: the main activity pops it, another host
                                    // is finished.
                                    if ((activity !is MainMvp.MainView || viewModel.attachmentMode) && !viewModel.readOnly){
                                        if (activity is MainMvp.MainView) hostActivityInterface.popBackStack() else requireActivity().finish()
                                    }
                                }
                            } else {
                                // Shows an error dialog, and DeferredAction receives the first
                                // invalid view.
                                showFragmentMessageDialog(
                                    this@FormViewerFragment,
                                    getString(R.string.error),
                                    getString(R.string.cannot_save_form),
                                    DeferredAction(1, errorView, this@FormViewerFragment)
                                )
                            }
                        }
                        else -> return false
                    }
                    // Edit and Save report the item as handled, while other ids return false so
                    // other providers can handle them.
                    return true
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)

            // In the form branch, the template list is hidden and the scroll view holding the
            // containers is shown.
            requireActivity().title = viewModel.template.formName
            binding!!.recyclerView.visibility = View.GONE
            binding!!.scrollView.visibility = View.VISIBLE
        } else {
            // In the template-list branch, every stored template row from the database is shown in
            // a vertical RecyclerView.
            binding!!.recyclerView.addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            binding!!.recyclerView.setHasFixedSize(false)
            val layoutManager = LinearLayoutManager(requireContext())
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            binding!!.recyclerView.layoutManager = layoutManager

            val formTemplates = viewModel.database.getFormTemplateTables()

            templatesAdapter = AdapterFormTemplates(formTemplates, viewModel.longPressEnabled,
                object : AdapterFormTemplates.OnItemClickListener {
                    override fun onTemplateSelected(formTemplatesTable: FormTemplatesTable) {
                        // Picking a template stores it and marks it as loaded, so populateForm
                        // opens it through a working copy. updateContent then runs again and takes
                        // the form branch when the row's formPath is not empty.
                        viewModel.template = formTemplatesTable
                        viewModel.templateLoaded = true
                        updateContent()
                    }

                    override fun onTemplateAction(templateCount: Int, formPath: String) {
                        // Asks for confirmation; the count and path are passed on to the delete.
                        AlertDialog.Builder(requireContext())
                            .setTitle(getString(R.string.delete_form))
                            .setPositiveButton(getString(R.string.yes).uppercase(), MultiDialogClickListener(this@FormViewerFragment, formPath, templateCount, 0))
                            .setNegativeButton(getString(R.string.no).uppercase(), null)
                            .create().show()
                    }
                })

            binding!!.recyclerView.adapter = templatesAdapter
            binding!!.recyclerView.visibility = View.VISIBLE
            binding!!.scrollView.visibility = View.GONE
            requireActivity().title = getText(R.string.form)
        }
    }

    /**
     * Callback for hosts that handle a successful save themselves; onSaved gets the path of the
     * written form file.
     */
    interface OnSaveListener {
        fun onSaved(path: String)
    }

    /**
     * Closes straight away on the template list or a read-only form, while an editable form asks
     * before discarding. It returns true in every case, so the back press is always consumed here.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.template.formPath.isNullOrEmpty() || viewModel.readOnlyArg) {
            closeForm()
        } else {
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.discard_form))
                .setPositiveButton(getString(R.string.yes).uppercase(),  DialogDispatchClickListener(this, 0))
                .setNegativeButton(getString(R.string.no).uppercase(), null)
                .create().show()
        }

        return true
    }

    /**
     * The binding is built by hand from findViewById, and the !! fail at once if any of the three
     * ids is missing from the layout. updateContent runs before the view is returned, so the first
     * form or list is built during view creation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_form_viewer, container, false) as LinearLayout
        binding = FragmentFormViewerBinding(
            root,
            root.findViewById(R.id.contentLayout)!!,
            root.findViewById(R.id.recyclerView)!!,
            root.findViewById(R.id.scrollView)!!
        )
        updateContent()
        return binding!!.root
    }

    /**
     * Takes focus away from the search field before the fragment pauses.
     */
    override fun onPause() {
        searchView?.clearFocus()
        super.onPause()
    }

    /**
     * The binding is released once the view is gone, so any later use through !! throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
