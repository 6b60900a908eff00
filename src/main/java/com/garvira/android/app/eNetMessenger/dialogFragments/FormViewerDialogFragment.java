/*
 * Shows a parsed form template as a full-screen dialog of Android views, with a toolbar that
 * switches from read-only to edit mode, saves, and filters the form through a search box. onStart
 * sets up the toolbar, reads the name, path and read-only flag from the arguments, then calls
 * generateForm, which clears the container and rebuilds the views from the attribute list of a
 * GdForm parsed once from the decrypted template. addFormViews walks that list in order and sends
 * each item to an add method. Shared fields carry a pending label, the open label group and the
 * open radio group from one item to the next, so the add methods must run in list order and each
 * clears previousLabel after using it. Views write user changes back into the attribute objects,
 * and the save action calls saveData and passes the form file path to the OnSaveListener before
 * dismissing.
 */
package com.garvira.android.app.eNetMessenger.dialogFragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.g;
import android.support.v4.content.a_2;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.gdFormParser.ComboBoxChild;
import com.garvira.android.app.eNetMessenger.helpers.gdFormParser.FormObjectAttributes;
import com.garvira.android.app.eNetMessenger.helpers.gdFormParser.GdForm;
import com.garvira.android.app.eNetMessenger.helpers.gdFormParser.ListBoxChild;
import com.garvira.android.app.eNetMessenger.models.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.models.form.FormTemplatesTable;
import com.kunzisoft.switchdatetime.b_2;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

/**
 * setRetainInstance(true) in onStart keeps this instance across configuration changes, so gdForm,
 * searchText and the chosen mode carry over into the next onStart, which rebuilds the views from
 * them.
 */
public class FormViewerDialogFragment extends g
{
    /**
     * Optional; while null, save only calls saveData and dismisses.
     */
    private OnSaveListener  onSaveListener;

    /**
     * Created and parsed on the first addFormViews call and reused by every later rebuild, so a
     * search or a switch to edit mode never parses the file again.
     */
    private GdForm gdForm = null;
    /**
     * Root container of the form; generateForm removes all its children before each rebuild.
     */
    private LinearLayout formViewerLayout;
    /**
     * Group opened by the latest heading label; controls go into it, or straight into
     * formViewerLayout while it is null.
     */
    private LinearLayout currentLinearLayoutGroup;
    /**
     * Caption built by addCheckBoxView that waits to be placed just above the next check box that
     * passes the search.
     */
    private TextView labelToBeAddedToView;
    private RadioGroup currentRadioGroup;
    /**
     * Text of a Label item not yet used; the empty string means none is pending. Each add method
     * may use it as its caption and then resets it.
     */
    private String previousLabel = "";
    /**
     * Group name of the last radio button, compared with the next button's name to decide whether
     * a new RadioGroup starts.
     */
    private String currentRadioGroupName = "";
    /**
     * Current search query; the empty string makes every item match.
     */
    private String searchText = "";
    /**
     * Becomes true once any button of the open radio group matches the search and stays true until
     * that group is attached.
     */
    private boolean doesViewMatchesSearchText = false;
    /**
     * Label text that doesViewContainSearchText also matches for check boxes, text fields and
     * radio buttons. It is kept across items until replaced, so check boxes following a labelled
     * one still match on that label.
     */
    private String searchLabel = null;
    /**
     * Looked up once per view in setupToolbar and cleared in onDestroyView.
     */
    private Toolbar toolbar = null;

    /**
     * Receives the name, encrypted path and original file name from the arguments; formName is
     * later overwritten by the parsed form's name.
     */
    private FormTemplatesTable formTemplate = new FormTemplatesTable();
    /**
     * Starts true; setupView can only keep or clear it and the edit action clears it, so nothing
     * in this class sets it back to true.
     */
    private boolean isReadOnly = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the toolbar and formViewer ids, since setupToolbar and setupView
        // look them up in getView() during onStart.
        return inflater.inflate(R.layout.fragment_form_viewer, container, false /* attachToRoot */);
    }

    private void setupView(View view) {
        // Every form view is added beneath this container.
        formViewerLayout = (LinearLayout) view.findViewById(R.id.formViewer);

        Bundle bundle = getArguments();
        if (bundle != null) {
            formTemplate.formName = bundle.containsKey("FORM_NAME")
                    ? bundle.getString("FORM_NAME") : "";
            formTemplate.formPath = bundle.containsKey("FORM_PATH")
                    ? bundle.getString("FORM_PATH") : "";
            formTemplate.originalFileName = bundle.containsKey("ORIGINAL_FILE_NAME")
                    ? bundle.getString("ORIGINAL_FILE_NAME") : "";
            // Read-only unless the ReadOnly argument is present and false. ANDing with the current
            // value keeps an edit mode chosen from the menu when onStart runs again. Example:
            // argument missing and isReadOnly true gives true; argument false gives false.
            isReadOnly = isReadOnly && (!bundle.containsKey("ReadOnly")
                    || bundle.getBoolean("ReadOnly"));
        }

        // Needs the toolbar, which is why onStart calls setupToolbar before this method.
        updateToolbarTitle();
    }

    public void onStart() {
        super.onStart();

        // Order matters: setupView sets the title on the toolbar found here, the menu listener
        // needs the inflated menu items, and generateForm needs the formViewerLayout that
        // setupView finds.
        setupToolbar(getView());
        setupView(getView());
        setupToolbarMenuListener();

        // Runs on each start, so the form is rebuilt from the retained gdForm rather than parsed
        // again.
        generateForm();

        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog gets a full-window white background with no title bar; its content view is an
        // empty RelativeLayout.
        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return dialog;
    }

    @Override
    public void onDestroyView()
    {
        // Dropped so setupToolbar looks the toolbar up again in the next view instead of keeping
        // the one from a destroyed view.
        toolbar = null;
        Dialog dialog = getDialog();

        // Keep a retained dialog from being dismissed together with the view.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    /**
     * Sets up the custom toolbar for this dialog.
     */
    private void setupToolbar(View view) {
        // Only the first setup for a view configures the toolbar and inflates the menu; later
        // onStart calls on the same view skip this, so the menu is not inflated twice.
        if (toolbar == null) {
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            toolbar.setNavigationOnClickListener(v->{
                FormViewerDialogFragment.this.dismiss();
            });
            // A one-space title makes the toolbar create its title TextView, which
            // setupToolbarTitle then looks for among the toolbar's children.
            toolbar.setTitle(" ");

            toolbar.inflateMenu(R.menu.menu_form_viewer_activity);
        }

        setupToolbarTitle();
        // The search view lives in the inflated menu, so it can only be found after inflateMenu.
        setupSearchView((SearchView) toolbar.findViewById(R.id.action_search));
    }

    private void setupToolbarMenuListener()
    {
        // The edit and save items are menu entries inflated in setupToolbar; their icons are
        // replaced with vector icons built by GdUtils.generateVectorIcon.
        ActionMenuItemView editActionMenuItem = (ActionMenuItemView) toolbar.findViewById(R.id.action_edit);
        editActionMenuItem.setIcon(GdUtils.generateVectorIcon(R.drawable.vector_ic_create, getResources()));

        ActionMenuItemView saveActionMenuItem = (ActionMenuItemView) toolbar.findViewById(R.id.action_save);
        saveActionMenuItem.setIcon(GdUtils.generateVectorIcon(R.drawable.vector_ic_save, getResources()));

        // Edit clears isReadOnly and rebuilds the form, so the new views are made without the
        // read-only touch blocker; save calls saveData, reports the form file path and closes the
        // dialog.
        toolbar.setOnMenuItemClickListener(item ->
        {
            switch (item.getItemId()) {
                case R.id.action_edit:
                    isReadOnly = false;
                    updateToolbarMenuItems();
                    generateForm();
                    return true;
                case R.id.action_save:
                    gdForm.saveData();

                    if (onSaveListener != null) {
                        onSaveListener.onSave(gdForm.getFormFilePath());
                    }

                    FormViewerDialogFragment.this.dismiss();
                    return true;
            }

            return false;
        });

        // Shows edit or save to match the mode read in setupView.
        updateToolbarMenuItems();
    }

    public void setOnSaveListener(OnSaveListener listener)
    {
        onSaveListener = listener;
    }

    /**
     * Exactly one of edit and save is visible: edit while read-only, save while editing.
     */
    private void updateToolbarMenuItems()
    {
        if (isReadOnly) {
            toolbar.findViewById(R.id.action_edit).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.action_save).setVisibility(View.GONE);
        } else {
            toolbar.findViewById(R.id.action_edit).setVisibility(View.GONE);
            toolbar.findViewById(R.id.action_save).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats the title of the toolbar that will be used on this dialog.
     */
    private void setupToolbarTitle() {
        // Get the first TextView child of the toolbar, which is the title.
        TextView textView = null;
        // Takes the first TextView child, the title view created by the one-space title in
        // setupToolbar; if the toolbar has none, nothing is changed.
        for (int i = 0; i < toolbar.getChildCount(); i++)
        {
            if (toolbar.getChildAt(i) instanceof TextView) {
                textView = (TextView) toolbar.getChildAt(i);
                break;
            }
        }

        if (textView != null) {
            // Increase the width and anchor it to the top-left of the toolbar.
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) textView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.leftMargin = 0;
            textView.setLayoutParams(layoutParams);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            // Remove the padding.
            textView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Setup the search view and it's behaviour.
     *
     * @param searchView The search view will be used to search on the form.
     */
    private void setupSearchView(SearchView searchView)
    {
        // Each change of the query stores it and rebuilds the whole form, so filtering applies
        // while typing; returning false leaves the default handling in place.
        searchView.setOnQueryTextListener(new SearchView.c()
        {
            public boolean onQueryTextChange(String query)
            {
                searchText = query;
                generateForm();
                return false;
            }

            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }
        });

        // While the search field is open both actions are hidden and the title is cleared; closing
        // restores them from isReadOnly and formTemplate.formName.
        searchView.setOnSearchClickListener(v ->
        {
            toolbar.findViewById(R.id.action_edit).setVisibility(View.GONE);
            toolbar.findViewById(R.id.action_save).setVisibility(View.GONE);
            toolbar.setTitle("");
        });

        searchView.setOnCloseListener(() ->
        {
            updateToolbarMenuItems();
            updateToolbarTitle();
            // Returning false lets the search view close as usual.
            return false;
        });
    }

    //region Generate Form

    private void generateForm()
    {
        // Clean up all the objects we are going add
        formViewerLayout.removeViews(0, formViewerLayout.getChildCount());
        // The state carried from item to item is reset so the rebuild reads the list as if for the
        // first time; searchText is kept, since the rebuild is what applies it.
        previousLabel = "";
        currentLinearLayoutGroup = null;
        currentRadioGroup = null;
        currentRadioGroupName = "";
        labelToBeAddedToView = null;
        searchLabel = null;

        addFormViews();
    }

    private void updateToolbarTitle() {
        toolbar.setTitle(formTemplate.formName);
    }

    private void addFormViews() {
        // Parsing happens once; result codes -1 and 2 are reported as a parse failure and 1 as a
        // missing file, and in these cases the dialog is dismissed before any view is added.
        if (gdForm == null) {
            gdForm = new GdForm(decryptFormTemplate());

            switch (gdForm.parseXml()) {
                case -1:
                case 2:
                    Toast.makeText(getContext(), "Failed to parse the file.", Toast.LENGTH_LONG).show();
                    dismiss();
                    return;
                case 1:
                    Toast.makeText(getContext(), "File doesn't exist.", Toast.LENGTH_LONG).show();
                    dismiss();
                    return;
                default:
                    break;
            }
        }

        // The parsed name replaces the name from the arguments in the title.
        formTemplate.formName = gdForm.getFormName();
        updateToolbarTitle();

        // The views added below hold these attribute objects and write user input into their new*
        // fields.
        List<FormObjectAttributes> formObjectAttributesList = gdForm.getFormDetailsToDrawList();
        // A null or empty list adds nothing, not even the closing group.
        if (formObjectAttributesList != null && formObjectAttributesList.size() > 0) {
            for (int i = 0; i < formObjectAttributesList.size(); i++) {
                // Items are handled in list order; a type not named here adds nothing and leaves
                // previousLabel as it was.
                switch (formObjectAttributesList.get(i).itemType) {
                    case "ComboBox":
                        addComboBoxView(formObjectAttributesList.get(i));
                        break;
                    case "RadioButton":
                        // A radio button gets the next item so its group can be attached once the
                        // last button is reached; the last item in the list gets null.
                        if ((formObjectAttributesList.size() - 1) != i) {
                            addRadioButtonView(formObjectAttributesList.get(i), formObjectAttributesList.get(i + 1));
                        } else {
                            addRadioButtonView(formObjectAttributesList.get(i), null);
                        }
                        break;
                    case "ListBox":
                        addListBoxView(formObjectAttributesList.get(i));
                        break;
                    case "Image":
                        // An image that is the first or last item goes on the top level instead of
                        // into the open group.
                        addImageView(formObjectAttributesList.get(i), i == 0 || i == (formObjectAttributesList.size() - 1));
                        break;
                    case "Label":
                        // A label only becomes pending. If one is already pending, that earlier
                        // one becomes a group heading first. Example: Label A, Label B, TextBox
                        // gives a group headed A holding a text field captioned B.
                        if (!"".equals(previousLabel)) {
                            addLabelView();
                            previousLabel = formObjectAttributesList.get(i).itemText;
                        } else {
                            previousLabel = formObjectAttributesList.get(i).itemText;
                        }
                        break;
                    case "DateTimePicker":
                        addDateTimePicker(formObjectAttributesList.get(i));
                        break;
                    case "TextBox":
                    case "EditBox":
                        // The previous object is needed because a label isn't
                        // applied to a text field that follows a check box.
                        if (i > 0) {
                            addEditTextView(formObjectAttributesList.get(i), formObjectAttributesList.get(i - 1));
                        } else {
                            addEditTextView(formObjectAttributesList.get(i), null);
                        }
                        break;
                    case "CheckBox":
                        if ((formObjectAttributesList.size() - 1) != i) {
                            // A check box gets the next item to decide whether a divider follows
                            // it.
                            addCheckBoxView(formObjectAttributesList.get(i), formObjectAttributesList.get(i + 1));
                        } else {
                            addCheckBoxView(formObjectAttributesList.get(i), null);
                        }
                        break;
                }
            }

            // Close the last group and add any remaining label.
            addLabelView();
        }
    }

    /**
     * Gets an encrypted file on a certain path and will decrypt it and place
     * it in a temp folder. It will then return the path of the decrypted file.
     *
     * @return String: The path to the decrypted file or the original path to
     * the encrypted file if we couldn't decrypt it.
     */
    private String decryptFormTemplate() {
        // The decrypted copy is named after the original file plus .gdf inside a folder from
        // GdUtils.getRandomTempFolder; if decryptFile reports failure, the encrypted path is
        // returned and parsed as it is.
        String decryptedFilePath = GdUtils.getRandomTempFolder("") + formTemplate.originalFileName + ".gdf";
        return (Crypto.getSingletonInstance().decryptFile(formTemplate.formPath, decryptedFilePath)) ? decryptedFilePath : formTemplate.formPath;
    }

    /**
     * Will match the input text to see if it contains search text. It can only be used
     * to match View who have FormObjectAttributes and label.
     *
     * @param attr Used to access the itemText on the FormObjectAttributes to see if
     *             it contains search text.
     * @param label The label will be used to match the search text.
     *
     * @return It returns true if the input text contains search text.
     */
    private boolean doesViewContainSearchText(FormObjectAttributes attr, String label)
    {
        // Case-insensitive substring match, tried in this order: the item's own text, its ComboBox
        // children, its ListBox children, then the given label, stopping at the first hit; a null
        // label is skipped. Example: search "red" matches a ComboBox whose child reads "Dark Red".
        // An empty search matches everything.
        boolean doesViewContainSearchText = false;

        if (!"".equals(searchText)) {
            if (attr.itemText.toLowerCase().contains(searchText.toLowerCase())) {
                doesViewContainSearchText = true;
            } else {
                if (attr.comboBoxChildrenList != null && attr.comboBoxChildrenList.size() > 0) {
                    // Search the children in ComboBox.
                    for (ComboBoxChild child : attr.comboBoxChildrenList) {
                        if (child.itemText.toLowerCase().contains(searchText.toLowerCase())) {
                            doesViewContainSearchText = true;
                            break;
                        }
                    }
                }

                if (!doesViewContainSearchText && attr.listBoxChildrenList != null
                        && attr.listBoxChildrenList.size() > 0) {
                    // Search the children in ListBox
                    for (ListBoxChild child : attr.listBoxChildrenList) {
                        if (child.itemText.toLowerCase().contains(searchText.toLowerCase())) {
                            doesViewContainSearchText = true;
                            break;
                        }
                    }
                }

                if (!doesViewContainSearchText && label != null) {
                    // Otherwise match the label of the view.
                    if (label.toLowerCase().contains(searchText.toLowerCase())) {
                        doesViewContainSearchText = true;
                    }
                }
            }
        } else {
            doesViewContainSearchText = true;
        }

        return doesViewContainSearchText;
    }

    /**
     * Builds the check box and, when a label is pending, a separate caption above it, then adds
     * both to the open group, or to the top level while no group exists, if the search matches.
     */
    private void addCheckBoxView(FormObjectAttributes attr, FormObjectAttributes nextAttr) {
        // The caption is held in a field instead of being added at once, so if this check box is
        // filtered out it stays pending for the next check box that matches, unless a newer
        // caption replaces it. searchLabel changes only here, so later check boxes without a
        // caption still match on this label.
        if (!"".equals(previousLabel)) {
            labelToBeAddedToView = new TextView(getContext().getApplicationContext());
            labelToBeAddedToView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            labelToBeAddedToView.setLayoutParams(getDefaultLayoutParam(16, 16, 16, 0));
            labelToBeAddedToView.setTextColor(a_2.d(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
            labelToBeAddedToView.setText(previousLabel);
            labelToBeAddedToView.setGravity(Gravity.CENTER);
            searchLabel = previousLabel;
        }

        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setLayoutParams(getDefaultLayoutParam(16, 4, 16, 4));
        checkBox.setLayoutDirection(View.LAYOUT_DIRECTION_RTL); // We want the text to be on the left
        checkBox.setText(attr.itemText);
        checkBox.setTextColor(a_2.d(
                            getContext().getApplicationContext(),
                                R.color.MaterialPrimaryText));
        // The theme's selectable background attribute is resolved to a drawable resource id and
        // used as the row background.
        checkBox.setBackgroundResource(getTypedValueOfResource(android.R.attr.selectableItemBackground).resourceId);
        checkBox.setChecked(attr.newIsItemSelected);
        // Each toggle writes straight into attr.newIsItemSelected.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            attr.newIsItemSelected = isChecked;
        });
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        checkBox.setMinHeight(GdUtils.dpToPx(48, getResources()));

        // Filtered on the item's own text or the current searchLabel.
        if (doesViewContainSearchText(attr, searchLabel)) {
            if (currentLinearLayoutGroup != null) {
                if (labelToBeAddedToView != null) {
                    currentLinearLayoutGroup.addView(labelToBeAddedToView);
                    labelToBeAddedToView = null;
                }

                currentLinearLayoutGroup.addView(checkBox);

                // Don't add the divider if we are adding a EditBox.
                if (nextAttr != null && !"EditBox".equals(nextAttr.itemType)) {
                    // A null nextAttr, meaning the last item, also gets no divider, so a check box
                    // at the end or directly above an EditBox has none.
                    currentLinearLayoutGroup.addView(getDividerView());
                }
            } else {
                if (labelToBeAddedToView != null) {
                    formViewerLayout.addView(labelToBeAddedToView);
                    labelToBeAddedToView = null;
                }
                formViewerLayout.addView(checkBox);

                // Don't add the divider if we are adding a EditBox.
                if (nextAttr != null && !"EditBox".equals(nextAttr.itemType)) {
                    formViewerLayout.addView(getDividerView());
                }
            }

            // Only views that were added get the read-only blocker; views that fail the search are
            // dropped.
            setViewReadOnly(checkBox);
        }

        // The caption is used up whether or not the check box was shown.
        previousLabel = "";
    }

    /**
     * @param attrValue A value representing an attribute (e.g. ?android:textAppearance).
     * @return The TypedValue with the data and resourceId of the selected attribute value.
     */
    private TypedValue getTypedValueOfResource(int attrValue) {
        // With resolveRefs true, references are followed, so resourceId names the final resource
        // and data holds its value.
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(attrValue, typedValue, true);
        return typedValue;
    }

    private void addEditTextView(FormObjectAttributes formDetails, FormObjectAttributes previousFormObject) {
        // Builds a text field for EditBox (single line) or TextBox (up to 5 lines), captioned by
        // the pending label unless the previous item is a check box.
        MaterialEditText materialEditText = new MaterialEditText(getContext());
        materialEditText.setLayoutParams(getTextInputLayoutParam(16, 8, 16, 8));
        materialEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);

        // After a check box previousLabel is always empty, because addCheckBoxView clears it, so
        // this branch only decides whether searchLabel is replaced; skipping it lets the field
        // match on the check box's label.
        if (previousFormObject == null || !"CheckBox".equals(previousFormObject.itemType)) {
            // Set floating label and hint.
            if (!"".equals(previousLabel)) {
                materialEditText.setFloatingLabel(2);
                materialEditText.setFloatingLabelText(previousLabel);
                materialEditText.setHint(previousLabel);
            }

            // searchLabel is taken from the hint, so it follows the caption set just above.
            searchLabel = materialEditText.getHint() != null
                    ? materialEditText.getHint().toString() : null;
        }

        // Set Highlight color
        materialEditText.setHighlightColor(a_2.d(getContext(), R.color.GdGold));

        // Set primary color
        materialEditText.setPrimaryColor(a_2.d(getContext(), R.color.GdGold));

        // Set floating label text color
        materialEditText.setFloatingLabelTextColor(a_2.d(getContext(), R.color.MaterialFloatingLabel));

        // Set text
        materialEditText.setText(formDetails.newItemText);

        // Keep the form data updated on change
        materialEditText.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Every change copies the whole text into newItemText.
                formDetails.newItemText = s.toString();
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // EditBox: single-line text with autocorrect and sentence capitals.
        if (formDetails.itemType.equals("EditBox")) {
            materialEditText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            materialEditText.setSingleLine();
        }
        else if (formDetails.itemType.equals("TextBox"))
        {
            // TextBox: multi-line, the enter key stays a newline instead of an action, and the
            // height stops at five lines with an inner scroll bar.
            materialEditText.setInputType(
                    InputType.TYPE_TEXT_FLAG_AUTO_CORRECT  |
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            materialEditText.setSingleLine(false);
            materialEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            materialEditText.setMaxLines(5);
            materialEditText.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

            // While a finger is on the field, its ancestors are told not to intercept the gesture,
            // so a drag scrolls the field's own lines; ACTION_UP releases that. Returning false
            // keeps the normal text-field touch handling.
            materialEditText.setOnTouchListener((view, event) -> {
                if (view == materialEditText) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            });
        }

        materialEditText.setLinkTextColor(a_2.d(getContext().getApplicationContext(), R.color.GdPrimaryLightBlue));

        // No top margin when it is the first view of the group.
        if (currentLinearLayoutGroup != null && currentLinearLayoutGroup.getChildCount() == 0) {
            materialEditText.setLayoutParams(getTextInputLayoutParam(16, 0, 16, 8));
        }

        // In read-only mode setViewReadOnly replaces the TextBox touch listener set above, since a
        // view holds one touch listener.
        if (doesViewContainSearchText(formDetails, searchLabel)) {
            if (currentLinearLayoutGroup != null) {
                currentLinearLayoutGroup.addView(materialEditText);
                currentLinearLayoutGroup.addView(getDividerView());
            } else {
                formViewerLayout.addView(materialEditText);
                formViewerLayout.addView(getDividerView());
            }

            setViewReadOnly(materialEditText);
        }

        // reset the previousLabel
        previousLabel = "";
    }

    private void addDateTimePicker(FormObjectAttributes formDetails) {
        // Builds a field that can't be typed into, shows the stored date text, and opens a dialog
        // on tap; the Date chosen with OK is stored back as text.
        MaterialEditText materialEditText = new MaterialEditText(getContext());
        materialEditText.setLayoutParams(getTextInputLayoutParam(16, 8, 16, 8));
        materialEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);

        // Set highlight color
        materialEditText.setHighlightColor(a_2.d(getContext(), R.color.GdGold));

        // Set primary color
        materialEditText.setPrimaryColor(a_2.d(getContext(), R.color.GdGold));

        // Set floating Label Text Color
        materialEditText.setFloatingLabelTextColor(a_2.d(getContext(), R.color.MaterialFloatingLabel));

        // Set the input type
        materialEditText.setInputType(
                InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        materialEditText.setSingleLine();

        if (!"".equals(previousLabel)) {
            materialEditText.setFloatingLabel(2);
            materialEditText.setFloatingLabelText(previousLabel);
            materialEditText.setHint(previousLabel);
        }

        // Set the behaviour
        materialEditText.setKeyListener(null);
        // With no key listener and no focus, no keyboard or cursor appears; setOnClickListener
        // below makes the view clickable again, so a tap still opens the dialog.
        materialEditText.setClickable(false);
        materialEditText.setCursorVisible(false);
        materialEditText.setFocusable(false);
        materialEditText.setFocusableInTouchMode(false);

        // Shows the stored text, which the OK handler below writes in the default locale's
        // date-time format.
        materialEditText.setText(formDetails.newItemText);
        materialEditText.setTextColor(a_2.d(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
        materialEditText.setOnClickListener(view ->
        {
            b_2 dialogFragment;

            dialogFragment =
                    b_2.h("Date/Time",
                            "OK",
                            "Cancel");

            dialogFragment.Ci();

            // The stored text is read back with the default-locale formatter that writes it. Text
            // in any other shape leaves the picker on its default date.
            DateFormat myDateFormat = DateFormat.getDateTimeInstance();

            try {
                dialogFragment.a(myDateFormat.parse(formDetails.newItemText));
            } catch (ParseException e) {
                // No need to throw or alert anyone, just do not change the default dialog date.
            }

            dialogFragment.a(new b_2.b_3() {

                @Override
                public void onPositiveButtonClick(Date date) {
                    // The shown text and the stored value use the same default-locale formatter,
                    // so the text parses back the next time the dialog opens.
                    materialEditText.setText(DateFormat.getDateTimeInstance().format(date));
                    formDetails.newItemText = DateFormat.getDateTimeInstance().format(date);
                }

                @Override
                public void onNegativeButtonClick(Date date) {
                }

            });
            dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog_time");
        });

        // Matched on the item text or this field's hint rather than searchLabel, which keeps its
        // earlier value.
        if (doesViewContainSearchText(formDetails, materialEditText.getHint() != null
                ? materialEditText.getHint().toString() : null)) {
            if (currentLinearLayoutGroup != null) {
                currentLinearLayoutGroup.addView(materialEditText);
                currentLinearLayoutGroup.addView(getDividerView());
            } else {
                formViewerLayout.addView(materialEditText);
                formViewerLayout.addView(getDividerView());
            }

            setViewReadOnly(materialEditText);
        }

        previousLabel = "";
    }

    private void addLabelView()
    {
        // Closes the open group and opens a new one headed by previousLabel. The loop calls it
        // only while a label is pending, and it is called once more after the loop to close the
        // last group.
        if (currentLinearLayoutGroup != null) {
            // A group holding only its label gets margins all around and a divider.
            if (currentLinearLayoutGroup.getChildCount() == 1) {
                // Example: a heading with no controls after it, or whose controls were all
                // filtered out, leaves one child, so that heading gets a 16dp margin on every side
                // and a divider below it.
                currentLinearLayoutGroup.getChildAt(0).setLayoutParams(getDefaultLayoutParam(16, 16, 16, 16));

                currentLinearLayoutGroup.addView(getDividerView());

                // While searching, a group without matching views is emptied.
                if (!"".equals(searchText)) {
                    currentLinearLayoutGroup.removeAllViews();
                }
            }

            if (!"".equals(previousLabel)) {
                // Set margin of the previous Group
                currentLinearLayoutGroup.setLayoutParams(getDefaultLayoutParam(0, 0, 0, 16));
            } else {
                // With no label pending, as in the call after the loop, no new group is opened.
                return;
            }
        }

        // Create Group Containers
        currentLinearLayoutGroup = new LinearLayout(getContext().getApplicationContext());
        // The group is a vertical white panel whose first child is the heading TextView, which the
        // one-child check above relies on.
        currentLinearLayoutGroup.setOrientation(LinearLayout.VERTICAL);
        currentLinearLayoutGroup.setBackgroundColor(a_2.d(getContext().getApplicationContext(), R.color.white));

        // Create a TextView
        TextView textView = new TextView(getContext().getApplicationContext());
        textView.setLayoutParams(getDefaultLayoutParam(16, 16, 16, 0));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(a_2.d(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
        textView.setText(previousLabel);
        textView.setGravity(Gravity.CENTER);

        // Add TextView to the group
        currentLinearLayoutGroup.addView(textView);

        // Add the group to the form.
        formViewerLayout.addView(currentLinearLayoutGroup);

        // Clear the previousLabel value.
        previousLabel = "";
    }

    private void addImageView(FormObjectAttributes formDetails, boolean isFirsOrLast) {
        // While a search is active, images and their captions are left out and only the pending
        // label is used up.
        if (!"".equals(searchText)) {
            previousLabel = "";
        } else {
            // We need create a label to be added to the View
            if (!"".equals(previousLabel)) {

                // Create a TextView
                TextView textView = new TextView(getContext().getApplicationContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(a_2.d(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
                textView.setText(previousLabel);
                textView.setLayoutParams(getDefaultLayoutParam(0, 16, 0, 0));
                textView.setMinHeight(GdUtils.dpToPx(56, getResources()));
                textView.setBackgroundColor(a_2.d(getContext().getApplicationContext(), R.color.white));
                textView.setGravity(Gravity.CENTER);

                // The caption goes where the image goes: the top level for the first or last item,
                // else the open group (with no top margin once it has content), else the top level
                // without margins.
                if (isFirsOrLast) {
                    formViewerLayout.addView(textView);
                } else if (currentLinearLayoutGroup != null) {
                    if (currentLinearLayoutGroup.getChildCount() != 0) {
                        // No top margin when the group already has content.
                        textView.setLayoutParams(getDefaultLayoutParam(0, 0, 0, 0));
                    }
                    currentLinearLayoutGroup.addView(textView);
                } else {
                    textView.setLayoutParams(getDefaultLayoutParam(0, 0, 0, 0));
                    formViewerLayout.addView(textView);
                }
            }

            PhotoView imageView = new PhotoView(getContext().getApplicationContext());
            imageView.setMinimumWidth(GdUtils.dpToPx(56, getResources()));

            if (formDetails.imageData != null) {
                // Image stored in the form
                Bitmap imgBitmap = BitmapFactory.decodeByteArray(formDetails.imageData, 0, formDetails.imageData.length);
                // decodeByteArray returns null for bytes it can't decode, which leaves the view
                // without an image.
                imageView.setImageBitmap(imgBitmap);
            } else {
                // Default form image
                imageView.setImageResource(R.drawable.vector_ic_image);
            }

            // Add margins at bottom
            imageView.setLayoutParams(getDefaultLayoutParam(0, 0, 0, 16));

            imageView.setBackgroundColor(a_2.d(getContext().getApplicationContext(), R.color.white));

            // We don't want it to zoom, just scroll and move.
            imageView.setZoomable(false);

            // Set a tag with the image name so it can be easily identified.
            imageView.setTag(formDetails.itemName);

            if (isFirsOrLast) {
                formViewerLayout.addView(imageView);
            } else if (currentLinearLayoutGroup != null){
                currentLinearLayoutGroup.addView(imageView);
            } else {
                formViewerLayout.addView(imageView);
            }

            setViewReadOnly(imageView);

            previousLabel = "";
        }
    }

    /**
     * Shows a ListBox as a spinner-styled field whose text lists the selected children one per
     * line; a tap opens a multi-choice dialog that edits the selections.
     */
    @SuppressWarnings("deprecation")
    private void addListBoxView(FormObjectAttributes formDetails) {
        // Create a Spinner
        final MaterialBetterSpinner spinner = new MaterialBetterSpinner(getContext());

        // Set margins
        spinner.setLayoutParams(getDefaultLayoutParam(20, 8, 20, 8));

        // Use the previous label as floating label, otherwise the item name.
        if (!"".equals(previousLabel)) {
            spinner.setFloatingLabelText(previousLabel);
        } else {
            spinner.setFloatingLabelText(formDetails.itemName);
        }

        spinner.setFloatingLabel(2);

        // Set floating label text color
        spinner.setFloatingLabelTextColor(a_2.d(getContext().getApplicationContext(), R.color.MaterialFloatingLabel));

        // Set to show the bottom border
        spinner.setHideUnderline(false);

        // Show the hint always
        spinner.setFloatingLabelAlwaysShown(true);

        // Set primary color
        spinner.setPrimaryColor(a_2.d(getContext().getApplicationContext(), R.color.GdGold));

        // Set secondary color
        spinner.setUnderlineColor(a_2.d(getContext().getApplicationContext(),  R.color.MaterialSecondaryText));

        // Set Hint Text Color
        spinner.setHintTextColor(getTypedValueOfResource(android.R.attr.textColorHint).data);

        // Set the input type to multi-line text.
        spinner.setInputType(
                InputType.TYPE_TEXT_FLAG_AUTO_CORRECT  |
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        spinner.setSingleLine(false);
        spinner.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        spinner.setMaxLines(5);
        spinner.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        // Same touch handling as the TextBox field, so a long list of selections scrolls inside
        // the field.
        spinner.setOnTouchListener((view, event) ->
        {
            if (view == spinner) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        });

        // Join the selected children
        String text = "";

        // Each selected child is followed by a newline, then the regex strips the outer one.
        // Example: Red (selected), Green, Blue (selected) give "Red\nBlue\n", and replaceFirst
        // removes the trailing newline, leaving "Red\nBlue".
        for (int i = 0; i < formDetails.listBoxChildrenList.size(); i++) {
            text = (formDetails.listBoxChildrenList.get(i).newIsSelected ? text + formDetails.listBoxChildrenList.get(i).itemText + "\n" : text);
        }

        text = text.replaceFirst("^[\r\n]+|[\r\n]+$", "");
        spinner.setText(text);

        spinner.setTextColor(a_2.d(getContext().getApplicationContext(), R.color.MaterialPrimaryText));

        // We don't need an adapter as we are not going to use the list like a
        // normal Spinner.
        ArrayAdapter<String> dummyAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line);
        // The adapter has no entries, so the spinner's own drop-down is empty and selection goes
        // through the click listener below.
        spinner.setAdapter(dummyAdapter);

        spinner.setOnClickListener(view -> {
            // The arrays are rebuilt from the children on each tap, so the dialog starts from the
            // stored selections.
            final String[] listBoxItems = new String[formDetails.listBoxChildrenList.size()];
            final boolean[] checkedItems = new boolean[formDetails.listBoxChildrenList.size()];

            for (int i = 0; i < formDetails.listBoxChildrenList.size(); i++) {
                listBoxItems[i] = formDetails.listBoxChildrenList.get(i).itemText;
                checkedItems[i] = formDetails.listBoxChildrenList.get(i).newIsSelected;
            }

            android.support.v7.app.c.a_2 alertDialog = new android.support.v7.app.c.a_2(getContext());
            alertDialog.r(spinner.getFloatingLabelText())
                    .a(listBoxItems, checkedItems,
                            (dialog, which, isChecked) -> {
                                // Each toggle writes every flag back to the children and rebuilds
                                // the field text at once, not when OK is pressed.
                                checkedItems[which] = isChecked;

                                String currentItem = "";

                                for (int j = 0; j < listBoxItems.length; j++)
                                {
                                    formDetails.listBoxChildrenList.get(j).newIsSelected = checkedItems[j];
                                    currentItem = checkedItems[j] ? currentItem + listBoxItems[j] + "\n" : currentItem;
                                }

                                spinner.setText(currentItem.replaceFirst("^[\r\n]+|[\r\n]+$", ""));
                            })
                    .P(false)
                    .a("OK", (dialog, which) -> dialog.dismiss());

            alertDialog.gI().show();
        });

        // Matched on the children, the item text or the floating label.
        if (doesViewContainSearchText(formDetails, spinner.getFloatingLabelText() != null
                ? spinner.getFloatingLabelText().toString() : null)) {
            if (currentLinearLayoutGroup != null) {
                currentLinearLayoutGroup.addView(spinner);
                currentLinearLayoutGroup.addView(getDividerView());
            } else {
                formViewerLayout.addView(spinner);
                formViewerLayout.addView(getDividerView());
            }

            setViewReadOnly(spinner);
        }

        // Clear out previousLabel
        previousLabel = "";
    }

    /**
     * Consecutive radio buttons with the same groupName share one RadioGroup; the group is
     * attached when its last button is reached, provided one of its buttons matched the search.
     */
    private void addRadioButtonView(FormObjectAttributes formDetails, FormObjectAttributes nextObject) {
        // If the previous groupName is different that the current
        // groupName then we have to create a new group radio as
        // this is a different set of radio buttons.
        if (!formDetails.groupName.equals(currentRadioGroupName)) {
            // A different groupName starts a new RadioGroup, which takes the pending label as its
            // first child.
            currentRadioGroup = new RadioGroup(getContext().getApplicationContext());
            currentRadioGroup.setOrientation(RadioGroup.VERTICAL);
            currentRadioGroup.setLayoutParams(getDefaultLayoutParam(16, 16, 16, 16));

            // If there is a previousLabel than we should add it to the
            // radioGroup because it involves radioButtons.
            if (!"".equals(previousLabel)) {
                TextView textView = new TextView(getContext().getApplicationContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(a_2.d(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
                textView.setText(previousLabel);
                textView.setLayoutParams(getRadioGroupLayoutParam(0, 0, 0, 0));
                textView.setGravity(Gravity.START);

                currentRadioGroup.addView(textView);
            }

            // The label is only used for searching when another radio button follows.
            searchLabel = (nextObject != null && nextObject.itemType.equals("RadioButton"))
                    ? previousLabel : null;
        }

        currentRadioGroupName = formDetails.groupName;

        // Create RadioButton here
        AppCompatRadioButton radioButton = new AppCompatRadioButton(getActivity());
        // RadioGroup layout params are used because the button is a RadioGroup child.
        radioButton.setLayoutParams(getRadioGroupLayoutParam(0, 8, 0, 8));
        radioButton.setText(formDetails.itemText);
        radioButton.setTextColor(a_2.d(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            formDetails.newIsItemSelected = isChecked;
        });

        // Added before check so the group finds the button among its children.
        currentRadioGroup.addView(radioButton);

        if (formDetails.newIsItemSelected) {
            currentRadioGroup.check(radioButton.getId());
        }

        radioButton.setChecked(formDetails.newIsItemSelected);

        // The group matches once any of its buttons contains the search text.
        doesViewMatchesSearchText = (doesViewMatchesSearchText || doesViewContainSearchText(formDetails, searchLabel));

        // Example: buttons Yes and No in group g1 followed by a Label, with search "no": Yes
        // leaves the flag false and the group waits; No sets it true, the Label's groupName
        // differs, so the group holding both buttons is attached and the flag reset.
        if (doesViewMatchesSearchText) {
            // If the next radio button is new group then add the current
            // group to the linear layout
            if (nextObject != null && !nextObject.groupName.equals(formDetails.groupName)) {
                if (currentLinearLayoutGroup != null) {
                    currentLinearLayoutGroup.addView(currentRadioGroup);
                    currentLinearLayoutGroup.addView(getDividerView());
                } else {
                    formViewerLayout.addView(currentRadioGroup);
                    formViewerLayout.addView(getDividerView());
                }
                doesViewMatchesSearchText = false;
            // if it is the last itemType then just add the group
            } else if (nextObject == null) {
                if (currentLinearLayoutGroup != null) {
                    currentLinearLayoutGroup.addView(currentRadioGroup);
                    currentLinearLayoutGroup.addView(getDividerView());
                } else {
                    formViewerLayout.addView(currentRadioGroup);
                    formViewerLayout.addView(getDividerView());
                }
                doesViewMatchesSearchText = false;
            }

            setViewReadOnly(radioButton);
        }

        // Clear out previousLabel
        previousLabel = "";
    }

    private void addComboBoxView(FormObjectAttributes formDetails) {
        // A combo box without a child list adds no view but still uses up the pending label.
        if (formDetails.comboBoxChildrenList == null) {
            previousLabel = "";
            return;
        }

        // Create a Spinner
        MaterialBetterSpinner spinner = new MaterialBetterSpinner(getContext());

        // Set margins
        spinner.setLayoutParams(getDefaultLayoutParam(20, 8, 20, 8));

        // Use the previous label as floating label, otherwise the item name.
        if (!"".equals(previousLabel)) {
            spinner.setFloatingLabelText(previousLabel);
        } else {
            spinner.setFloatingLabelText(formDetails.itemName);
        }

        spinner.setFloatingLabel(2);

        // Set floating label text color
        spinner.setFloatingLabelTextColor(a_2.d(getContext().getApplicationContext(), R.color.MaterialFloatingLabel));

        // Set to show the bottom border
        spinner.setHideUnderline(false);

        // Show the hint always
        spinner.setFloatingLabelAlwaysShown(true);

        // Set primary color
        spinner.setPrimaryColor(a_2.d(getContext().getApplicationContext(), R.color.GdGold));

        // Set secondary color
        spinner.setUnderlineColor(a_2.d(getContext().getApplicationContext(), R.color.MaterialSecondaryText));

        // Set Hint Text Color
        spinner.setHintTextColor(getTypedValueOfResource(android.R.attr.textColorHint).data);

        // Fills the adapter items and shows the selected child's text; with several selected, the
        // last one is shown.
        String[] comboboxItemString = new String[formDetails.comboBoxChildrenList.size()];

        for (int i = 0; i < formDetails.comboBoxChildrenList.size(); i++) {
            comboboxItemString[i] = formDetails.comboBoxChildrenList.get(i).itemText;

            if (formDetails.comboBoxChildrenList.get(i).newIsSelected) {
                spinner.setText(comboboxItemString[i]);
            }
        }

        spinner.setOnItemClickListener((adapterView, view, i, l) ->
        {
            // Selection is exclusive: only the clicked position stays selected. Example: clicking
            // position 1 of 3 sets the flags to false, true, false.
            for (int j = 0; j < formDetails.comboBoxChildrenList.size(); j++) {
                formDetails.comboBoxChildrenList.get(j).newIsSelected = (j == i);
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, comboboxItemString);
        spinner.setAdapter(adapter);

        if (doesViewContainSearchText(formDetails, spinner.getFloatingLabelText() != null
                ? spinner.getFloatingLabelText().toString() : null)) {
            if (currentLinearLayoutGroup != null) {
                currentLinearLayoutGroup.addView(spinner);
                currentLinearLayoutGroup.addView(getDividerView());
            } else {
                formViewerLayout.addView(spinner);
                formViewerLayout.addView(getDividerView());
            }

            setViewReadOnly(spinner);
        }

        // Clear out previousLabel
        previousLabel = "";
    }
    //endregion

    private LinearLayout.LayoutParams getDefaultLayoutParam(int leftDp, int topDp, int rightDp, int bottomDp) {
        // Full width, wrapped height, margins given in dp and converted with GdUtils.dpToPx.
        // Example: (16, 16, 16, 0) gives 16dp on three sides and none below.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(GdUtils.dpToPx(leftDp, getResources()),
                GdUtils.dpToPx(topDp, getResources()),
                GdUtils.dpToPx(rightDp, getResources()),
                GdUtils.dpToPx(bottomDp, getResources()));
        return layoutParams;
    }

    private RadioGroup.LayoutParams getRadioGroupLayoutParam(int leftDp, int topDp, int rightDp, int bottomDp) {
        // Same as getDefaultLayoutParam but typed for children of a RadioGroup.
        RadioGroup.LayoutParams layoutParams =
                new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(GdUtils.dpToPx(leftDp, getResources()),
                GdUtils.dpToPx(topDp, getResources()),
                GdUtils.dpToPx(rightDp, getResources()),
                GdUtils.dpToPx(bottomDp, getResources()));
        return layoutParams;
    }

    private LinearLayout.LayoutParams getTextInputLayoutParam(int leftDp, int topDp, int rightDp, int bottomDp)
    {
        // Same sizing and margins as getDefaultLayoutParam; used for the text fields.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(GdUtils.dpToPx(leftDp, getResources()),
                GdUtils.dpToPx(topDp, getResources()),
                GdUtils.dpToPx(rightDp, getResources()),
                GdUtils.dpToPx(bottomDp, getResources()));

        return layoutParams;
    }

    private View getDividerView() {
        // A new 1dp full-width line is made per call, because a view can have only one parent.
        View view = new View(getContext().getApplicationContext());
        view.setBackgroundColor(a_2.d(getContext().getApplicationContext(), R.color.divider));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                GdUtils.dpToPx(1, getResources())); // 1dp should be enough for the divider height
        layoutParams.setMargins(GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(0, getResources()),
                GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(0, getResources()));
        view.setLayoutParams(layoutParams);

        return view;
    }

    private void setViewReadOnly(View view) {
        // The listener returns isReadOnly, so while read-only it consumes every touch and the view
        // never reacts. It is only installed in read-only mode, and the edit action rebuilds the
        // views without it.
        if (isReadOnly) {
            view.setOnTouchListener((view1, motionEvent) -> isReadOnly);
        }
    }

    /**
     * Set through setOnSaveListener; onSave receives gdForm.getFormFilePath() after saveData has
     * run.
     */
    public static interface OnSaveListener {
        public void onSave(String formTemplatePath);
    }
}
