/*
 * Shows either a list of stored form templates or one decrypted, parsed form drawn as native
 * Android widgets, and passes the user's edits back through the parsed GdForm. setupView runs on
 * every onStart, copies the arguments once, and then setupVisibleView chooses list mode (empty
 * formPath) or form mode. In form mode, generateForm clears the layout and the per-pass state,
 * then addFormViews walks the parsed item list in order. Each Label is held in previousLabel until
 * the next widget uses it as its caption, or until a second Label turns it into a group header.
 * Widgets write their values straight into the shared FormObjectAttributes objects, so rebuilding
 * for search or edit mode keeps what the user entered, and the save action calls gdForm.saveData.
 */
package com.garvira.android.app.ebridge.fragments.dialogFragments;

import android.app.SearchableInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.a_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.custom.SimpleDividerItemDecoration;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.helpers.gdFormParser.ComboBoxChild;
import com.garvira.android.app.ebridge.helpers.gdFormParser.FormObjectAttributes;
import com.garvira.android.app.ebridge.helpers.gdFormParser.GdForm;
import com.garvira.android.app.ebridge.helpers.gdFormParser.ListBoxChild;
import com.garvira.android.app.ebridge.models.encryption.Crypto;
import com.garvira.android.app.ebridge.models.form.FormTemplatesTable;
import com.google.android.material.textfield.TextInputEditText;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.senab.photoview.PhotoView;

public class FormViewerFragment extends BaseFragment {

    /**
     * Group container that the following widgets are added into. addLabelView sets it. It stays
     * null until the first group header is made, and until then widgets go straight into
     * formViewerLayout.
     */
    private LinearLayout currentLinearLayoutGroup;
    /**
     * Radio group that receives the buttons of the current group name. It is built even when a
     * search keeps it out of the layout, so buttons may be added to a group that is never shown.
     */
    private RadioGroup currentRadioGroup;
    private MyDatabase database;
    @BindView(R.id.form_viewer_layout)
    LinearLayout formViewerLayout;
    /**
     * Caption made by addCheckBoxView from a pending label. It is added just before the matching
     * check box and then set back to null, so it is placed only once.
     */
    private TextView labelToBeAddedToView;
    private MenuItem menuActionEdit;
    private MenuItem menuActionSave;

    private OnSaveListener onSaveListener;
    SharedPreferences preferences;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Parsed form. addFormViews builds it only while it is null, and every later rebuild, search
     * pass and save reuses it.
     */
    private GdForm gdForm = null;
    /**
     * Text of the most recent Label item that no widget has used yet; empty means no label is
     * pending. Each widget builder sets it back to empty after running.
     */
    private String previousLabel = "";

    /**
     * Group name of the radio group now open. A radio item with a different name starts a new
     * RadioGroup.
     */
    private String currentRadioGroupName = "";

    /**
     * Current search query. Empty means every item is shown.
     */
    private String searchText = "";
    private boolean doesViewMatchesSearchText = false;
    /**
     * Label text that search matching uses for the widget being built, alongside the item's own
     * text. It can carry over from an earlier widget when the current one sets none.
     */
    private String searchLabel = null;
    private FormTemplatesTable formTemplate = new FormTemplatesTable();
    /**
     * isReadOnly can only go from true to false: the arguments may clear it, and the edit action
     * clears it. wasReadOnly keeps the value taken from the arguments, so saving can tell whether
     * the form was opened editable.
     */
    private boolean isReadOnly= true;
    private boolean wasReadOnly = true;
    private boolean isLongPress = true;
    private boolean isAttachmentFragment = true;

    /**
     * Set once the arguments have been copied. Later onStart calls then do not overwrite a
     * template chosen from the list, or the edit state.
     */
    private boolean argumentsRead = false;
    /**
     * RecyclerView that last got the divider call. A RecyclerView bound again after the view is
     * recreated gets the call once, not on every onStart.
     */
    private RecyclerView decoratedRecyclerView;
    private SearchView searchView;
    private Toolbar toolbar;
    SearchableInfo searchableInfo;
    @Override
    public String getTagText() {
        return "FORM_FRAGMENT";
    }

    /**
     * The host must be MainActivity, because its toolbar is read through a cast. Retaining the
     * instance keeps the parsed form, the chosen template and the flags across configuration
     * changes, while onCreateView binds fresh views.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        database = MyDatabase.getSingletonInstance(context.getApplicationContext());
        toolbar = ((MainActivity)context).toolbar;
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_viewer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        // searchView stays null until the options menu has been created, hence the check.
        if (searchView != null)
            searchView.onActionViewCollapsed();

        super.onPause();
    }

    /**
     * The menu must contain action_search, action_edit and action_save. setupSearchView reads all
     * three and sets the edit and save visibility from isReadOnly.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_form_viewer_activity, menu);

        setupSearchView(menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Edit clears isReadOnly and rebuilds the form, so the new widgets are made without the
     * touch-consuming listener. Save writes the values through gdForm. With a listener, it reports
     * the file path and pops only if the form was opened editable and there is no action button or
     * this is an attachment view. Without a listener, it leaves through backButtonPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
                    if ((mainActivityInterface.getActionButton() == null || isAttachmentFragment) && !wasReadOnly) //If coming back from edit-button added, don't pop. Else pop.
                        mainActivityInterface.popBackStack();
                } else {
                    backButtonPressed();
                }
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every onStart. An absent Bundle key leaves a flag unchanged, and a present key can
     * only lower it, because each flag is ANDed with its current value. Example: ReadOnly=false
     * sets both isReadOnly and wasReadOnly to false, while no ReadOnly key keeps both true.
     */
    private void setupView() {
        Bundle b = getArguments();
        if (b != null && !argumentsRead) {
            formTemplate.formName = b.containsKey("FORM_NAME")? b.getString("FORM_NAME") : "";
            formTemplate.formPath = b.containsKey("FORM_PATH")? b.getString("FORM_PATH") : "";
            formTemplate.originalFileName = b.containsKey("ORIGINAL_FILE_NAME")? b.getString("ORIGINAL_FILE_NAME") : "";
            isReadOnly =  isReadOnly && (!b.containsKey("ReadOnly") || b.getBoolean("ReadOnly"));
            wasReadOnly = isReadOnly;
            isLongPress =  isLongPress && (!b.containsKey("IsLongPress") || b.getBoolean("IsLongPress"));
            isAttachmentFragment = isAttachmentFragment && (!b.containsKey("IsAttachmentFragment") || b.getBoolean("IsAttachmentFragment"));
            argumentsRead = true;
        }
        setupVisibleView();
    }

    /**
     * A non-empty formPath means a form is chosen: the form is rebuilt, the options menu is
     * enabled and the scroll view is shown. Otherwise the template list is shown under the forms
     * title. Item clicks in the list set formTemplate and call back into this method.
     */
    private void setupVisibleView(){
        if (!GdUtils.isEmpty(formTemplate.formPath)) {

            generateForm();

            setHasOptionsMenu(true);
            updateToolbarTitle();
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            setupRecyclerView();
            recyclerView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            hostActivityInterface.setTitle(getText(R.string.forms));

        }
    }

    /**
     * The layout manager and a new adapter are set on each call, so the template list is read
     * again from the database every time list mode is shown.
     */
    private void setupRecyclerView(){
        if (decoratedRecyclerView != recyclerView) {
            recyclerView.a(new SimpleDividerItemDecoration(getContext()));
            decoratedRecyclerView = recyclerView;
        }
        recyclerView.setHasFixedSize(false);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext());
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(verticalLayoutManager);

        final AdapterFormTemplates adapterFormTemplates = new AdapterFormTemplates(database, isLongPress);
        adapterFormTemplates.setOnItemClickListener(new AdapterFormTemplates.OnItemClickListener() {
            @Override
            public void onItemClick( FormTemplatesTable item) {
                // Choosing a template moves to form mode through setupVisibleView when the item's
                // formPath is non-empty.
                formTemplate = item;
                setupVisibleView();
            }

            @Override
            public void onItemDeleted(FormTemplatesTable item, int UIProperties) {
                // UIProperties is passed unchanged through the confirmation and password steps to
                // deleteForm, where a value of 1 also leaves the screen.
                displayDeleteDialog(item, adapterFormTemplates, UIProperties);
            }
        });
        recyclerView.setAdapter(adapterFormTemplates);
    }

    /**
     * First of two confirmation steps. The callback paired with the YES text leads to
     * displayAdminDialog, and NO has no callback.
     */
    private void displayDeleteDialog(final FormTemplatesTable item, final AdapterFormTemplates adapterFormTemplates, final int UIProperties){
        new c.a(getActivity())
                .d("Delete Form?")
                .a("YES", (dialog, which) -> displayAdminDialog(item, adapterFormTemplates, UIProperties))
                .b("NO", null)
                .G()
                .show();
    }

    /**
     * While MainApplication.isAdminTimerAlive is true, an earlier correct password is still in
     * effect and the form is deleted at once. Otherwise a password view is inflated. A matching
     * entry starts the timer and deletes; a mismatch shows a toast and deletes nothing.
     */
    private void displayAdminDialog(final FormTemplatesTable item, final AdapterFormTemplates adapterFormTemplates, final int UIProperties){
        if (!MainApplication.isAdminTimerAlive) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_alert_dialog_password, null);

            c.a unable = new c.a(getActivity());
            unable.d("Enter Admin Password");
            unable.e(view);
            final TextInputEditText edText = (TextInputEditText) view.findViewById(R.id.aedtPassword);
            unable.a("OK", (dialog, which) -> {
                // Either the admin password stored in preferences or the value from
                // GdUtils.getGDPinPassword is accepted. String.equals makes the comparison exact
                // and case-sensitive.
                if (edText.getText().toString().equals(SharedPreferencesHelper.getSecureMessageAdminPassword(preferences))
                        || edText.getText().toString().equals(GdUtils.getGDPinPassword())) {

                    // Each correct entry creates its own Timer, whose task clears the shared flag
                    // and then cancels that Timer.
                    final Timer timer = new Timer();
                    TimerTask timertask = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the timer's own thread, clears the flag and ends the timer.
                            MainApplication.isAdminTimerAlive = false;
                            timer.cancel();
                        }
                    };

                    // Admin access stays unlocked for 5 minutes.
                    timer.schedule(timertask, 300000);

                    // The flag lives on MainApplication, not on this fragment, so the unlock
                    // outlasts this screen until the timer task clears it.
                    MainApplication.isAdminTimerAlive = true;
                    deleteForm(item, adapterFormTemplates, UIProperties);
                } else {
                    Toast.makeText(getContext(), R.string.incorrect_admin_password, Toast.LENGTH_LONG).show();

                }
            });
            unable.b("Cancel", null);
            unable.G();
            unable.H();
        } else {
            deleteForm(item, adapterFormTemplates, UIProperties);
        }
    }

    /**
     * The file is deleted only if the database reports its row deleted, but the adapter is
     * refreshed in either case. UIProperties 1 also leaves the screen through backButtonPressed.
     */
    private void deleteForm(final FormTemplatesTable formTemplatesTable, final AdapterFormTemplates adapterFormTemplates, final int UIProperties){
        String filePath = formTemplatesTable.formPath;
        if (database.deleteFormTemplate(filePath))
            GdUtils.deleteFile(filePath);
        adapterFormTemplates.dataChanged();
        if (UIProperties == 1) {
            backButtonPressed();
        }
    }

    /**
     * Lets the host receive the saved file path after gdForm.saveData. When no listener is set,
     * saving leaves through backButtonPressed instead.
     */
    public interface OnSaveListener {
        void onSave(String savedFilePath);
    }

    /**
     * Connects the search field and the edit and save items. Each query change stores the text and
     * rebuilds the whole form, filtering through doesViewContainSearchText. Opening search hides
     * edit and save and blanks the toolbar title; closing it restores both from isReadOnly and the
     * form name.
     */
    private void setupSearchView(Menu menu) {
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchableInfo);
        searchView.setOnQueryTextListener(new SearchView.c() {
            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                generateForm();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing more, since filtering already happened on each change.
                return false;
            }
        });

        menuActionEdit = menu.findItem(R.id.action_edit);
        menuActionSave = menu.findItem(R.id.action_save);

        menuActionEdit.setIcon(GdUtils.generateVectorIcon(R.drawable.vector_ic_create, getResources()));
        menuActionSave.setIcon(GdUtils.generateVectorIcon(R.drawable.vector_ic_save, getResources()));

        updateToolbarMenuItems();

        searchView.setOnSearchClickListener(view -> {
            if (menuActionEdit != null)
                menuActionEdit.setVisible(false);
            if (menuActionSave != null)
                menuActionSave.setVisible(false);
            toolbar.setTitle("");
        });

        searchView.setOnCloseListener(() -> {
            updateToolbarMenuItems();
            updateToolbarTitle();
            return false;
        });
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    /**
     * Exactly one of edit and save is visible: edit while read-only, save while editing.
     * setupSearchView must have set both menu fields first, because they are used here without
     * null checks.
     */
    private void updateToolbarMenuItems() {
        if (isReadOnly) {
            menuActionEdit.setVisible(true);
            menuActionSave.setVisible(false);
        } else {
            menuActionEdit.setVisible(false);
            menuActionSave.setVisible(true);
        }
    }

    /**
     * All per-pass state is reset before the walk, because addFormViews reads previousLabel, the
     * current group and the radio group name left by earlier items. Stale values would add new
     * widgets to views already removed from the layout. Values the user entered live in gdForm's
     * items and are not reset.
     */
    private void generateForm() {
        formViewerLayout.removeViews(0, formViewerLayout.getChildCount());
        previousLabel = "";
        currentLinearLayoutGroup = null;
        currentRadioGroup = null;
        currentRadioGroupName = "";
        labelToBeAddedToView = null;
        searchLabel = null;
        addFormViews();
    }

    private void addViewToForm(View view) {
        formViewerLayout.addView(view);
    }

    private void updateToolbarTitle() {
        hostActivityInterface.setTitle(formTemplate.formName);
    }

    /**
     * Parses the form on first use. A result of -1 or 2 shows a parse-failure toast and 1 shows a
     * missing-file toast, and each leaves the screen; any other result continues. The toolbar
     * title is then taken from the form. Each item is dispatched by itemType along with the
     * neighbour its builder needs: the next item for radio buttons and check boxes, the previous
     * item for edit boxes. Unknown types are skipped.
     */
    private void addFormViews() {
        if (gdForm == null)
        {
            gdForm = new GdForm(decryptFormTemplate());
            int result = gdForm.parseXml();
            if (result == -1) {
                Toast.makeText(getContext(), "Failed to parse the file.", Toast.LENGTH_LONG).show();
                backButtonPressed();
                return;
            } else if (result == 1){
                Toast.makeText(getContext(), "File doesn't exist.", Toast.LENGTH_LONG).show();
                backButtonPressed();
                return;
            } else if (result == 2) {
                Toast.makeText(getContext(), "Failed to parse the file.", Toast.LENGTH_LONG).show();
                backButtonPressed();
                return;
            }
        }
        formTemplate.formName = gdForm.getFormName();
        updateToolbarTitle();
        List<FormObjectAttributes> formObjectAttributesList = gdForm.getFormDetailsToDrawList();
        // A null or empty item list adds nothing, not even the closing group.
        if (formObjectAttributesList != null && formObjectAttributesList.size() > 0) {
            for (int i=0 ; i<formObjectAttributesList.size() ; i++) {
                switch (formObjectAttributesList.get(i).itemType) {
                    case "ComboBox":
                        addComboBoxView(formObjectAttributesList.get(i));
                        break;
                    case "RadioButton":
                            //Next group name is different for last radio button, hence the check.
                        if (formObjectAttributesList.size() - 1 != i)
                            addRadioButtonView(formObjectAttributesList.get(i), formObjectAttributesList.get(i + 1));
                        else addRadioButtonView(formObjectAttributesList.get(i), null);
                        break;
                    case "ListBox":
                        addListBoxView(formObjectAttributesList.get(i));
                        break;
                    case "Image":
                        // Images in the first or last position go straight into the form, outside
                        // any group.
                        addImageView(formObjectAttributesList.get(i), i == 0 || i == formObjectAttributesList.size() - 1);
                        break;
                    // A Label is not drawn by itself. With no label pending it becomes pending;
                    // with one already pending, that earlier label becomes a group header through
                    // addLabelView. Example: Label A, Label B, TextBox gives a group headed A
                    // whose field has the floating label B.
                    case "Label":
                        if("".equals(previousLabel)) {
                            previousLabel = formObjectAttributesList.get(i).itemText;
                        }
                        else {
                            addLabelView();
                            previousLabel = formObjectAttributesList.get(i).itemText;
                        }
                        break;
                    case "DateTimePicker":
                        addDateTimePicker(formObjectAttributesList.get(i));
                        break;
                    case "TextBox":
                    case "EditBox":
                        // An edit box looks back one item, so one that follows a CheckBox keeps
                        // the check box's searchLabel instead of taking a pending label.
                        if (i>0)
                            addEditTextView(formObjectAttributesList.get(i), formObjectAttributesList.get(i-1));
                        else addEditTextView(formObjectAttributesList.get(i), null);
                        break;
                    case "CheckBox":
                        // A check box looks ahead one item to decide whether a divider follows it.
                        if (formObjectAttributesList.size()-1 != i)
                            addCheckBoxView(formObjectAttributesList.get(i), formObjectAttributesList.get(i+1));
                        else addCheckBoxView(formObjectAttributesList.get(i), null);
                        break;
                    default:
                        break;
                }
            }

            // Runs after the loop even when the last item was not a label. It closes the open
            // group, and when there is no group and no pending label it still adds a group that
            // holds an empty header.
            addLabelView();
        }

    }

    /**
     * Decrypts the stored template into a random temp folder, as a file named from
     * originalFileName plus a .gdf suffix, and returns that path. If decryption fails, the stored
     * path itself goes to the parser.
     */
    private String decryptFormTemplate(){
        String tempPath = GdUtils.getRandomTempFolder("") + formTemplate.originalFileName + ".gdf";
        Crypto crypto = Crypto.getSingletonInstance();
        if (crypto.decryptFile(formTemplate.formPath, tempPath))
            return tempPath;
        else return formTemplate.formPath;
    }

    /**
     * Case-insensitive substring match of searchText against the item's text, then each combo box
     * child, each list box child, and last the label passed in, which may be null. An empty search
     * matches everything. Example: the search "nam" matches an edit box labelled "Name" even when
     * its own itemText is empty.
     */
    private boolean doesViewContainSearchText(FormObjectAttributes attributes, String label){
        if ("".equals(searchText))
            return true;
        if (attributes.itemText.toLowerCase().contains(searchText.toLowerCase()))
            return true;
        if (attributes.comboBoxChildrenList != null && attributes.comboBoxChildrenList.size() > 0) {
            for (ComboBoxChild comboBoxChild : attributes.comboBoxChildrenList) {
                if (comboBoxChild.itemText.toLowerCase().contains(searchText.toLowerCase()))
                    return true;
            }
        }
        if (attributes.listBoxChildrenList != null && attributes.listBoxChildrenList.size() > 0) {
            for (ListBoxChild listBoxChild : attributes.listBoxChildrenList) {
                if (listBoxChild.itemText.toLowerCase().contains(searchText.toLowerCase()))
                    return true;
            }
        }
        return label != null && label.toLowerCase().contains(searchText.toLowerCase());
    }

    /**
     * The pending label becomes a centred caption placed right before the box. It is also kept in
     * searchLabel, so later check boxes with no label of their own match on the same label. The
     * box, its caption and a divider go into the open group or straight into the form, and only
     * when the search matches. A divider follows unless this is the last item or the next item is
     * an EditBox.
     */
    private void addCheckBoxView(final FormObjectAttributes formObjectAttributes, final FormObjectAttributes nextAttributes) {

        if (!"".equals(previousLabel))
        {
            labelToBeAddedToView = new TextView(getContext().getApplicationContext());
            labelToBeAddedToView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            labelToBeAddedToView.setLayoutParams(getDefaultLayoutParam(16,16,16,0));
            labelToBeAddedToView.setTextColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
            labelToBeAddedToView.setText(previousLabel);
            labelToBeAddedToView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            searchLabel = previousLabel;
        }

        CheckBox v = new CheckBox(getContext());
        LinearLayout.LayoutParams layoutParams = getDefaultLayoutParam(16, 4, 16, 4);
        v.setLayoutParams(layoutParams);
        // A right-to-left layout direction mirrors the view, moving the box to the other side of
        // its text.
        v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        v.setText(formObjectAttributes.itemText);
        v.setTextColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
        v.setBackgroundResource(getTypedValueOfResource(android.R.attr.selectableItemBackground).resourceId);
        v.setChecked(formObjectAttributes.newIsItemSelected);
        // Checking writes straight into the shared item, so the state survives rebuilds for search
        // or edit mode, since each pass reads newIsItemSelected.
        v.setOnCheckedChangeListener((buttonView, isChecked) -> formObjectAttributes.newIsItemSelected = isChecked);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        v.setMinHeight(GdUtils.dpToPx(48, getResources()));
        if (doesViewContainSearchText(formObjectAttributes, searchLabel))
        {
            if (currentLinearLayoutGroup != null)
            {
                if (labelToBeAddedToView != null)
                {
                    currentLinearLayoutGroup.addView(labelToBeAddedToView);
                    labelToBeAddedToView = null;
                }
                currentLinearLayoutGroup.addView(v);
                if (nextAttributes != null && !"EditBox".equals(nextAttributes.itemType))
                    currentLinearLayoutGroup.addView(getDividerView());
            }
            else
            {
                if (labelToBeAddedToView != null)
                {
                    addViewToForm(labelToBeAddedToView);
                    labelToBeAddedToView = null;
                }
                addViewToForm(v);
                if (nextAttributes != null && !"EditBox".equals(nextAttributes.itemType))
                    addViewToForm(getDividerView());
            }
            // Read-only handling is attached only to views that were actually placed.
            setViewReadOnly(v);
        }
        previousLabel = "";
    }

    private TypedValue getTypedValueOfResource(int resource)
    {
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(resource, typedValue, true);
        return typedValue;
    }

    /**
     * The floating label and hint come from the pending label, except after a CheckBox, where
     * searchLabel stays as the check box set it. Entered text is copied into newItemText on every
     * change. An EditBox is a single line; a TextBox allows up to five lines and scrolls inside
     * itself.
     */
    private void addEditTextView(final FormObjectAttributes currentFormItem, FormObjectAttributes previousItem) {
        MaterialEditText editText = new MaterialEditText(getContext());
        LinearLayout.LayoutParams textInputLayoutParams = getTextInputLayoutParam(8);
        editText.setLayoutParams(textInputLayoutParams);
        editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        if (previousItem == null || !"CheckBox".equals(previousItem.itemType)) {
            if (!"".equals(previousLabel))
            {
                editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
                editText.setFloatingLabelText(previousLabel);
                editText.setHint(previousLabel);
            }
            // searchLabel is null when no hint was set, and matching then relies only on the
            // item's own text.
            searchLabel = editText.getHint() != null? editText.getHint().toString() : null;
        }
        editText.setHighlightColor(a_2.s(getContext(), R.color.GdGold));
        editText.setPrimaryColor(a_2.s(getContext(), R.color.GdGold));
        editText.setFloatingLabelTextColor(a_2.s(getContext(), R.color.MaterialFloatingLabel));
        editText.setText(currentFormItem.newItemText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                currentFormItem.newItemText = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        if (currentFormItem.itemType.equals("EditBox")) {
            editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
            editText.setSingleLine();
        }
        else if (currentFormItem.itemType.equals("TextBox")) {
            editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setSingleLine(false);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            editText.setMaxLines(5);
            editText.setScrollBarStyle(EditText.SCROLLBARS_INSIDE_INSET);
            GdUtils.disallowIntercept(editText);
        }

        editText.setLinkTextColor(a_2.s(getContext().getApplicationContext(), R.color.GdPrimaryLightBlue));
        // A group with no children here is one that addLabelView emptied during a search, so the
        // first field in it drops its top margin.
        if (currentLinearLayoutGroup != null && currentLinearLayoutGroup.getChildCount() == 0)
            editText.setLayoutParams(getTextInputLayoutParam(0));
        if (doesViewContainSearchText(currentFormItem, searchLabel))
        {
            addViewToLayout(editText);
            setViewReadOnly(editText);
        }
        previousLabel = "";
    }

    /**
     * Every widget placed this way is followed by a divider: in the open group when there is one,
     * otherwise in the form.
     */
    private void addViewToLayout(View view)
    {
        if (currentLinearLayoutGroup != null)
        {
            currentLinearLayoutGroup.addView(view);
            currentLinearLayoutGroup.addView(getDividerView());
        }
        else
        {
            addViewToForm(view);
            addViewToForm(getDividerView());
        }
    }

    /**
     * A text field that cannot be typed into; tapping it opens a date/time picker seeded from the
     * stored text. The picked date is written in the device's default date-time format to both the
     * view and newItemText, so the next open parses it back with the first parser.
     */
    private void addDateTimePicker(final FormObjectAttributes formObjectAttributes) {

        final MaterialEditText dataTimeView = new MaterialEditText(getContext());
        LinearLayout.LayoutParams selectDateTimeLayoutParams = getTextInputLayoutParam(8);
        dataTimeView.setLayoutParams(selectDateTimeLayoutParams);
        dataTimeView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        dataTimeView.setHighlightColor(a_2.s(getContext(), R.color.GdGold));
        dataTimeView.setPrimaryColor(a_2.s(getContext(), R.color.GdGold));
        dataTimeView.setFloatingLabelTextColor(a_2.s(getContext(), R.color.MaterialFloatingLabel));
        dataTimeView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        dataTimeView.setSingleLine();

        if (!"".equals(previousLabel))
        {
            dataTimeView.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            dataTimeView.setFloatingLabelText(previousLabel);
            dataTimeView.setHint(previousLabel);
        }

        // No key listener, cursor or focus, so the text is not edited by typing and changes only
        // through the picker.
        dataTimeView.setKeyListener(null);
        dataTimeView.setClickable(false);
        dataTimeView.setCursorVisible(false);
        dataTimeView.setFocusable(false);
        dataTimeView.setFocusableInTouchMode(false);

        dataTimeView.setText(formObjectAttributes.newItemText);
        dataTimeView.setTextColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
        dataTimeView.setOnClickListener(view -> {
            final SwitchDateTimeDialogFragment dateTimeFragment = SwitchDateTimeDialogFragment.j(
                    "Date/Time",
                    "OK",
                    "Cancel"
            );

            dateTimeFragment.OC();

            SimpleDateFormat myDateFormat = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US);

            // The stored text is read in the format it is written in, or else with a fixed US
            // pattern. If neither parses, the picker opens with its own default.
            try {
                dateTimeFragment.a(DateFormat.getDateTimeInstance().parse(formObjectAttributes.newItemText));
            } catch (ParseException ignore) {
                try {
                    dateTimeFragment.a(myDateFormat.parse(formObjectAttributes.newItemText));
                } catch (ParseException ignored) {
                }
            }

            dateTimeFragment.a(new SwitchDateTimeDialogFragment.b() {
                @Override
                public void onPositiveButtonClick(Date date) {
                    // Set the chosen date on the view and the form item
                    dataTimeView.setText(DateFormat.getDateTimeInstance().format(date));
                    formObjectAttributes.newItemText = DateFormat.getDateTimeInstance().format(date);
                }

                @Override
                public void onNegativeButtonClick(Date date) {
                }
            });

            // Show
            dateTimeFragment.a(getActivity().getSupportFragmentManager(), "dialog_time");
        });
        // Matching uses the hint, which is the pending label when there was one, and null
        // otherwise.
        if (doesViewContainSearchText(formObjectAttributes, dataTimeView.getHint() != null? dataTimeView.getHint().toString() : null))
        {
            addViewToLayout(dataTimeView);
            setViewReadOnly(dataTimeView);
        }
        previousLabel = "";
    }

    /**
     * Closes the open group and starts a new one headed by the pending label. A group holding only
     * its header gets full margins and a divider, and is emptied while a search is active, so a
     * header with no matching fields is not shown. With no pending label, the open group stays
     * current. New groups have a white background and join the form at once, before their fields.
     */
    private void addLabelView() {
        if (currentLinearLayoutGroup != null)
        {
            if (currentLinearLayoutGroup.getChildCount() == 1)
            {
                // With a count of one, child 0 is the header.
                currentLinearLayoutGroup.getChildAt(0).setLayoutParams(getDefaultLayoutParam(16,16,16,16));
                currentLinearLayoutGroup.addView(getDividerView());
                if (!"".equals(searchText))
                    currentLinearLayoutGroup.removeAllViews();
            }
            if ("".equals(previousLabel))
                return;
            else
                currentLinearLayoutGroup.setLayoutParams(getDefaultLayoutParam(0,0,0,16));
        }
        currentLinearLayoutGroup = new LinearLayout(getContext().getApplicationContext());
        currentLinearLayoutGroup.setOrientation(LinearLayout.VERTICAL);
        currentLinearLayoutGroup.setBackgroundColor(a_2.s(getContext().getApplicationContext(), R.color.white));

        TextView v = new TextView(getContext().getApplicationContext());
        LinearLayout.LayoutParams layoutParams = getDefaultLayoutParam(16,16,16,0);

        v.setLayoutParams(layoutParams);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        v.setTextColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
        v.setText(previousLabel);
        v.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        currentLinearLayoutGroup.addView(v);
        addViewToForm(currentLinearLayoutGroup);
        previousLabel = "";
    }

    /**
     * Images are left out entirely while a search is active. A pending label becomes a white
     * caption above the image. First and last images go straight into the form, and so does the
     * caption when there is no group. The image is decoded from imageData or falls back to a
     * placeholder icon, zooming is off, and its tag holds itemName.
     */
    private void addImageView(FormObjectAttributes formObjectAttributes, boolean disableRoundCorner) {
        if (!"".equals(searchText))
        {
            previousLabel = "";
            return;
        }
            if (!"".equals(previousLabel)) {
            TextView v = new TextView(getContext().getApplicationContext());
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            v.setTextColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
            v.setText(previousLabel);
            LinearLayout.LayoutParams layoutParams = getDefaultLayoutParam(0, 16, 0, 0);
            v.setLayoutParams(layoutParams);
            v.setMinHeight(GdUtils.dpToPx(56, getResources()));
            v.setBackgroundColor(a_2.s(getContext().getApplicationContext(), R.color.white));
            v.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            if (disableRoundCorner)
                addViewToForm(v);
            else if (currentLinearLayoutGroup != null)
            {
                // A caption added to a group that already has views loses its top margin.
                if (currentLinearLayoutGroup.getChildCount() != 0)
                    v.setLayoutParams(getDefaultLayoutParam(0, 0, 0, 0));

                currentLinearLayoutGroup.addView(v);
            }
            else
            {
                v.setLayoutParams(getDefaultLayoutParam(0, 0, 0, 0));
                addViewToForm(v);
            }
        }
        PhotoView v = new PhotoView(getContext().getApplicationContext());
        v.setMinimumWidth(GdUtils.dpToPx(56, getResources()));
        if (formObjectAttributes.imageData != null) {
            v.setImageBitmap(BitmapFactory.decodeByteArray(formObjectAttributes.imageData, 0, formObjectAttributes.imageData.length));
        }
        else
            v.setImageResource(R.drawable.vector_ic_image);
        LinearLayout.LayoutParams layoutParams = getDefaultLayoutParam(0,0,0,16);
        v.setLayoutParams(layoutParams);
        v.setBackgroundColor(a_2.s(getContext().getApplicationContext(), R.color.white));
        v.setZoomable(false);
        v.setTag(formObjectAttributes.itemName);
        if (disableRoundCorner)
            addViewToForm(v);
        else if (currentLinearLayoutGroup != null)
            currentLinearLayoutGroup.addView(v);
        else
            addViewToForm(v);

        setViewReadOnly(v);
        previousLabel = "";
    }

    /**
     * Shows the selected children of a multi-select list as lines of text, and tapping opens a
     * multi-choice prompt. Each toggle copies the whole checked array back into
     * listBoxChildrenList and redraws the text, so choices apply at once. The floating label is
     * the pending label, or else itemName, and search matching also uses it.
     */
    private void addListBoxView(final FormObjectAttributes formObjectAttributes) {
        MaterialBetterSpinner listBoxSpinner = new MaterialBetterSpinner(getContext());
        LinearLayout.LayoutParams params = getDefaultLayoutParam(20,8,20,8);
        listBoxSpinner.setLayoutParams(params);
        if (!"".equals(previousLabel))
            listBoxSpinner.setFloatingLabelText(previousLabel);
        else listBoxSpinner.setFloatingLabelText(formObjectAttributes.itemName);
        listBoxSpinner.setFloatingLabel(MaterialBetterSpinner.FLOATING_LABEL_HIGHLIGHT);
        listBoxSpinner.setFloatingLabelTextColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialFloatingLabel));
        listBoxSpinner.setHideUnderline(false);
        listBoxSpinner.setFloatingLabelAlwaysShown(true);
        listBoxSpinner.setPrimaryColor(a_2.s(getContext().getApplicationContext(), R.color.GdGold));
        listBoxSpinner.setUnderlineColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialSecondaryText));

        //For setting hint color.
        int hintColor = getTypedValueOfResource(android.R.attr.textColorHint).data;
        listBoxSpinner.setHintTextColor(hintColor);

        listBoxSpinner.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        listBoxSpinner.setSingleLine(false);
        listBoxSpinner.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        listBoxSpinner.setMaxLines(5);
        listBoxSpinner.setScrollBarStyle(EditText.SCROLLBARS_INSIDE_INSET);
        GdUtils.disallowIntercept(listBoxSpinner);
        String text = "";
        for (int i = 0; i < formObjectAttributes.listBoxChildrenList.size(); i++)
        {
            if (formObjectAttributes.listBoxChildrenList.get(i).newIsSelected)
                text += formObjectAttributes.listBoxChildrenList.get(i).itemText + "\n";
        }
        // replaceFirst strips one run of newlines, at the start or, failing that, at the end.
        // Example: selected A and C build A, newline, C, newline, which becomes A, newline, C.
        listBoxSpinner.setText(text.replaceFirst("^[\r\n]+|[\r\n]+$", ""));
        listBoxSpinner.setTextColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
        // The adapter has no items; the choices come from the click handler instead.
        listBoxSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line));

        listBoxSpinner.setOnClickListener(view -> {
            final String[] items = new String[formObjectAttributes.listBoxChildrenList.size()];
            final boolean[] checked = new boolean[formObjectAttributes.listBoxChildrenList.size()];
            for (int i = 0 ; i<formObjectAttributes.listBoxChildrenList.size() ; i++)
            {
                items[i] = formObjectAttributes.listBoxChildrenList.get(i).itemText;
                checked[i] = formObjectAttributes.listBoxChildrenList.get(i).newIsSelected;
            }
            c.a builder = new c.a(getContext());
            builder.d(listBoxSpinner.getFloatingLabelText())
                    .a(items, checked, (dialog, which, isChecked) -> {
                        checked[which] = isChecked;
                        String text1 = "";
                        for (int i = 0 ; i<items.length ; i++) {
                            formObjectAttributes.listBoxChildrenList.get(i).newIsSelected = checked[i];
                            if (checked[i])
                                text1 += items[i] + "\n";
                        }
                        listBoxSpinner.setText(text1.replaceFirst("^[\r\n]+|[\r\n]+$", ""));
                    }).i(false).a("OK", (dialogInterface, i) -> dialogInterface.dismiss());
            builder.G().show();
        });
        addViewAndSetReadOnly(formObjectAttributes, listBoxSpinner);
        previousLabel = "";
    }

    /**
     * A new groupName opens a new RadioGroup, with the pending label as its first child. The group
     * joins the layout only if the item's text or its label matches the search, and the label
     * counts only when the next item is also a radio button. Later buttons with the same name go
     * into that group whether it was placed or not. Selection is written to newIsItemSelected and
     * restored on rebuild.
     */
    private void addRadioButtonView(final FormObjectAttributes formObjectAttributes, FormObjectAttributes nextAttributes) {
        if (!formObjectAttributes.groupName.equals(currentRadioGroupName)) {
            currentRadioGroup = new RadioGroup(getContext().getApplicationContext());
            currentRadioGroup.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = getDefaultLayoutParam(16,16,16,16);
            currentRadioGroup.setLayoutParams(layoutParams);
            if(!"".equals(previousLabel))
            {
                TextView v = new TextView(getContext().getApplicationContext());
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                v.setTextColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
                v.setText(previousLabel);
                RadioGroup.LayoutParams layoutParams1 = getRadioGroupLayoutParam(0,0);
                v.setLayoutParams(layoutParams1);
                v.setGravity(Gravity.START);

                currentRadioGroup.addView(v);
            }
            if (nextAttributes != null && nextAttributes.itemType.equals("RadioButton"))
                searchLabel = previousLabel;
            else searchLabel = null;
            doesViewMatchesSearchText = doesViewMatchesSearchText || doesViewContainSearchText(formObjectAttributes, searchLabel);
            if (doesViewMatchesSearchText)
            {
                addViewToLayout(currentRadioGroup);
                doesViewMatchesSearchText = false;
            }
        }
        currentRadioGroupName = formObjectAttributes.groupName;

        AppCompatRadioButton radioButtonNew = new AppCompatRadioButton(getActivity());

        RadioGroup.LayoutParams layoutParams = getRadioGroupLayoutParam(8,8);

        radioButtonNew.setLayoutParams(layoutParams);
        radioButtonNew.setText(formObjectAttributes.itemText);
        radioButtonNew.setTextColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialPrimaryText));
        radioButtonNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButtonNew.setOnCheckedChangeListener((buttonView, isChecked) -> formObjectAttributes.newIsItemSelected = isChecked);
        currentRadioGroup.addView(radioButtonNew);
        // RadioGroup gives a child without an id a generated id when it is added, so getId() is
        // usable here.
        if (formObjectAttributes.newIsItemSelected)
            currentRadioGroup.check(radioButtonNew.getId());

        radioButtonNew.setChecked(formObjectAttributes.newIsItemSelected);
        setViewReadOnly(radioButtonNew);
        previousLabel = "";
    }


    /**
     * Skipped when comboBoxChildrenList is null, though the pending label is still cleared. The
     * shown text is the last child marked selected, and picking from the drop-down marks only that
     * position selected. The floating label is the pending label, or else itemName.
     */
    private void addComboBoxView(final FormObjectAttributes formObjectAttributes) {
        if (formObjectAttributes.comboBoxChildrenList != null) {
            MaterialBetterSpinner spinner = new MaterialBetterSpinner(getContext());
            LinearLayout.LayoutParams params = getDefaultLayoutParam(20,8,20,8);
            spinner.setLayoutParams(params);
            if (!"".equals(previousLabel))
                spinner.setFloatingLabelText(previousLabel);
            else spinner.setFloatingLabelText(formObjectAttributes.itemName);
            spinner.setFloatingLabel(MaterialBetterSpinner.FLOATING_LABEL_HIGHLIGHT);
            spinner.setFloatingLabelTextColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialFloatingLabel));
            spinner.setHideUnderline(false);
            spinner.setFloatingLabelAlwaysShown(true);
            spinner.setPrimaryColor(a_2.s(getContext().getApplicationContext(), R.color.GdGold));
            spinner.setUnderlineColor(a_2.s(getContext().getApplicationContext(), R.color.MaterialSecondaryText));

            //For setting hint color.
            int hintColor = getTypedValueOfResource(android.R.attr.textColorHint).data;
            spinner.setHintTextColor(hintColor);

            String[] items = new String[formObjectAttributes.comboBoxChildrenList.size()];
            for (int i = 0; i < formObjectAttributes.comboBoxChildrenList.size(); i++) {
                items[i] = formObjectAttributes.comboBoxChildrenList.get(i).itemText;
                if (formObjectAttributes.comboBoxChildrenList.get(i).newIsSelected) {
                    spinner.setText(items[i]);
                }
            }

            spinner.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                        for (int i = 0; i < formObjectAttributes.comboBoxChildrenList.size(); i++) {
                            formObjectAttributes.comboBoxChildrenList.get(i).newIsSelected = (i == position);
                        }
            });

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_dropdown_item_1line, items);
            spinner.setAdapter(adapter);

            addViewAndSetReadOnly(formObjectAttributes, spinner);
        }

        previousLabel = "";

    }

    /**
     * Places a spinner only when the item or its floating label matches the search, and attaches
     * read-only handling only to placed spinners.
     */
    private void addViewAndSetReadOnly(FormObjectAttributes formObjectAttributes, MaterialBetterSpinner listBoxSpinner) {
        if (doesViewContainSearchText(formObjectAttributes, listBoxSpinner.getFloatingLabelText() != null? listBoxSpinner.getFloatingLabelText().toString() : null))
        {
            addViewToLayout(listBoxSpinner);
            setViewReadOnly(listBoxSpinner);
        }
    }

    /**
     * Margins are given in dp and converted to pixels; the width fills the parent and the height
     * wraps the content.
     */
    private LinearLayout.LayoutParams getDefaultLayoutParam(int l, int t, int r, int b)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(GdUtils.dpToPx(l, getResources()), GdUtils.dpToPx(t, getResources()), GdUtils.dpToPx(r, getResources()), GdUtils.dpToPx(b, getResources()));
        return layoutParams;
    }

    /**
     * Radio group children keep zero side margins and take only top and bottom spacing.
     */
    private RadioGroup.LayoutParams getRadioGroupLayoutParam(int t, int b)
    {
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(t, getResources()), GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(b, getResources()));
        return layoutParams;
    }

    /**
     * Text fields use 16 dp side margins and an 8 dp bottom margin. Only the top varies: 8
     * normally, and 0 for the first view of an emptied group.
     */
    private LinearLayout.LayoutParams getTextInputLayoutParam(int t)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(GdUtils.dpToPx(16, getResources()), GdUtils.dpToPx(t, getResources()), GdUtils.dpToPx(16, getResources()), GdUtils.dpToPx(8, getResources()));
        return layoutParams;
    }

    /**
     * Builds a fresh 1 dp high line on each call, since a view can have only one parent.
     */
    private View getDividerView(){
        View divider = new View(getContext().getApplicationContext());
        divider.setBackgroundColor(a_2.s(getContext().getApplicationContext(), R.color.divider));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, GdUtils.dpToPx(1, getResources()));
        layoutParams.setMargins(GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(0, getResources()));
        divider.setLayoutParams(layoutParams);
        return divider;
    }

    /**
     * Only views built while read-only get the listener. Entering edit mode rebuilds the form, so
     * editable widgets are made without it.
     */
    private void setViewReadOnly(View editText){
        if (isReadOnly) {
            // Touches are consumed while the form stays read-only.
            editText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_BUTTON_PRESS)
                    v.performClick();
                return isReadOnly;
            });
        }
    }

    /**
     * Leaves directly in list mode or read-only mode; while editing, it first asks whether to
     * discard. Returns true in every case.
     */
    @Override
    public boolean onBackPressed() {
        if (GdUtils.isEmpty(formTemplate.formPath) || isReadOnly)
            backButtonPressed();
        else discardForm();
        return true;
    }

    /**
     * Each start rebuilds the visible mode through setupView; the arguments are read only the
     * first time.
     */
    @Override
    public void onStart() {
        super.onStart();
        setupView();
    }

    /**
     * Pops the back stack when the host has no action button or this is an attachment view;
     * otherwise asks the host to move to its next screen.
     */
    private void backButtonPressed(){
        if (mainActivityInterface.getActionButton() == null || isAttachmentFragment)
            hostActivityInterface.popBackStack();
        else
            mainActivityInterface.nextScreen();
    }

    /**
     * Confirmation before leaving an edited form. The YES callback goes through backButtonPressed,
     * NO has no callback, and nothing is saved here.
     */
    private void discardForm(){
        new c.a(getActivity())
                .d("Discard Form?")
                .a("YES", (dialog, which) -> backButtonPressed())
                .b("NO", null)
                .G()
                .show();

    }
}
