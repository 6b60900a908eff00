/*
 * Shows either a list of stored form templates or one form drawn from a parsed template, and lets
 * the user edit, search, save or delete. Arguments read on attach choose the template and the
 * read-only mode; when no path is given and the call is not a long press, a lone stored template
 * or one whose path holds the given GUID is opened as a new form. generateForm clears the layout
 * and walks the parsed items in order, holding each label in previousLabel until the next control
 * uses it, placing controls in white sections kept in groupViews and recording them in formViews.
 * Saving checks required fields over formViews, writes the data through the parsed form and hands
 * the file path to an OnSaveListener; leaving deletes the working form file and empty temp
 * folders.
 */
package com.garvira.android.app.ebridge.features.form.fragment;

import android.app.SearchableInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.a_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.f;
import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.custom.SimpleDividerItemDecoration;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.features.form.Util;
import com.garvira.android.app.ebridge.features.form.parser.ComboBoxChild;
import com.garvira.android.app.ebridge.features.form.parser.FormObjectAttributes;
import com.garvira.android.app.ebridge.features.form.parser.GdForm;
import com.garvira.android.app.ebridge.features.form.parser.ListBoxChild;
import com.garvira.android.app.ebridge.features.form.view.CheckBox;
import com.garvira.android.app.ebridge.features.form.view.ComboBoxView;
import com.garvira.android.app.ebridge.features.form.view.DateTimePicker;
import com.garvira.android.app.ebridge.features.form.view.EditText;
import com.garvira.android.app.ebridge.features.form.view.ImageView;
import com.garvira.android.app.ebridge.features.form.view.Label;
import com.garvira.android.app.ebridge.features.form.view.ListBox;
import com.garvira.android.app.ebridge.features.form.view.RadioGroup;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.encryption.Crypto;
import com.garvira.android.app.ebridge.models.form.FormTemplatesTable;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FormViewerFragment extends BaseFragment {

    @BindView      ProgressBar      progressBar;
    @BindView      RecyclerView     recyclerView;
    @BindView      ScrollView       scrollView;
    @BindView      LinearLayout     formViewerLayout;
    SharedPreferences preferences;
    /**
     * Caption waiting to be used: a Label item is not drawn at once but stored here, then consumed
     * by the next control built, or drawn alone by addLabelView when another Label arrives first.
     */
    private        String           previousLabel;
    /**
     * Group name of the radio group being filled; consecutive RadioButton items with this name
     * join currentRadioGroup instead of starting a new group.
     */
    private        String           currentRadioGroupName;
    /**
     * Current search query; read only while views are built, so a change takes effect on the next
     * generateForm.
     */
    private        String           searchText;
    /**
     * Hint of the most recently built EditText, reused by addCheckBoxView's search check for the
     * check boxes that follow it.
     */
    private        String           searchLabel;
    private        RadioGroup       currentRadioGroup;
    private        Toolbar          toolbar;
    private        SearchView       searchView;
    private        MenuItem         menuActionEdit;
    private        MenuItem         menuActionSave;
    private        boolean          argumentsRead;
    private        MyDatabase       database;
    private        GdForm           gdForm;
    private        FormTemplatesTable formTemplate;
    /**
     * Starts true and can only be cleared by the edit menu action; every control is built with
     * this flag.
     */
    private        boolean          isReadOnly;
    /**
     * Read-only state as it was when the arguments were read, kept so saveFormAndExit knows
     * whether the form was opened for editing.
     */
    private        boolean          wasReadOnly;
    private        boolean          isLongPress;
    private        boolean          isAttachmentFragment;
    /**
     * True when the form comes from a stored template rather than an existing form file; parseForm
     * then decrypts the template to a temp copy first.
     */
    private        boolean          isNewForm;
    private        String formTemplateGuid;

    /**
     * Section layouts in creation order; the last one receives every new control, so it must never
     * be empty while views are added.
     */
    private List<LinearLayout> groupViews;
    /**
     * Controls in display order, used to find unfilled required fields and to decide when a label
     * starts a new section.
     */
    private List<View>         formViews;

    private OnSaveListener onSaveListener;
    SearchableInfo searchableInfo;

    /**
     * Receives the path of the saved form file after gdForm.saveData has run.
     */
    public interface OnSaveListener {
        void onSave(String formFilePath);
    }

    /**
     * Defaults used when no arguments arrive: read-only, long press and attachment mode are all
     * on, and no template is chosen, which leads to the template list.
     */
    public FormViewerFragment() {
        gdForm = null;
        previousLabel = "";
        currentRadioGroupName = "";
        searchText = "";
        searchLabel = null;
        formTemplate = new FormTemplatesTable();
        isReadOnly = true;
        wasReadOnly = true;
        isLongPress = true;
        isAttachmentFragment = true;
        isNewForm = false;
        formTemplateGuid = null;
        argumentsRead = false;

        groupViews = new ArrayList<>();
        formViews = new ArrayList<>();
    }

    @Override public String getTagText() {
        return "FORM_FRAGMENT";
    }

    /**
     * The database must be set before parseArguments, since checkForFormsInDatabase queries it.
     * Retaining the instance keeps the built form and flags across recreation of the host, and
     * argumentsRead stops a second attach from reading the bundle again.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        database = MyDatabase.getSingletonInstance(context.getApplicationContext());
        parseArguments();

        setRetainInstance(true);
    }

    /**
     * The cast requires the host to be MainActivity, whose toolbar this fragment titles;
     * setupVisibleView runs after binding because it uses the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_form_viewer, container, false);
        ButterKnife.bind(this, rootView);
        toolbar = ((MainActivity) requireContext()).toolbar;

        setupVisibleView();

        return rootView;
    }



    /**
     * Each flag is ANDed with its current value, so a flag already cleared stays cleared; with the
     * defaults all true, the bundle value (default true) is what ends up stored. wasReadOnly
     * copies the resulting read-only state before any edit can change it.
     */
    private void parseArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null && !argumentsRead) {
            formTemplate.formName = bundle.getString("FORM_NAME", "");
            formTemplate.formPath = bundle.getString("FORM_PATH", "");
            formTemplate.originalFileName = bundle.getString("ORIGINAL_FILE_NAME", "");
            isReadOnly = isReadOnly && bundle.getBoolean("ReadOnly", true);
            wasReadOnly = isReadOnly;
            isLongPress = isLongPress && bundle.getBoolean("IsLongPress", true);
            isAttachmentFragment = isAttachmentFragment && bundle.getBoolean("IsAttachmentFragment", true);
            formTemplateGuid = bundle.getString("FormTemplateGuid", null);
            argumentsRead = true;
        }

        // Check to see if there is only one form template in the db.
        // If there is, and form template path is empty, and not long pressing a form template, then assume this form is the one in the db.
        checkForFormsInDatabase();
    }

    /**
     * Runs only when no template path was given and the call is not a long press. Example: three
     * stored templates and GUID "ab12" become "AB12", and the first template whose formPath
     * contains "AB12" is chosen; with no match formTemplate keeps its empty path and the list is
     * shown. isNewForm is set in every case that gets past the first check, whether or not a
     * template was found.
     */
    private void checkForFormsInDatabase() {
        if (!GdUtils.isEmpty(formTemplate.formPath) || isLongPress) {
            return;
        }

        List<FormTemplatesTable> listOfFormTemplates = database.getListOfFormTemplates();

        if (listOfFormTemplates.size() == 1) {
            formTemplate = listOfFormTemplates.get(0);
        } else if (formTemplateGuid != null) {
            this.formTemplateGuid = this.formTemplateGuid.toUpperCase();
            for (FormTemplatesTable templateFromDb : listOfFormTemplates) {
                if (templateFromDb.formPath.contains(formTemplateGuid)) {
                    formTemplate = templateFromDb;
                    break;
                }
            }
        }

        isNewForm = true;
    }

    @Override public void onPause() {
        if (searchView != null) {
            searchView.onActionViewCollapsed();
        }

        super.onPause();
    }

    /**
     * An empty path means no template is chosen yet, so the template list is shown; otherwise the
     * form is built and the options menu (search, edit, save) is enabled, which is why that menu
     * only exists in form mode.
     */
    private void setupVisibleView() {
        if (GdUtils.isEmpty(formTemplate.formPath)) {
            setupRecyclerView();
            recyclerView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            toolbar.setTitle(getText(R.string.form));
        } else {
            generateForm();
            setHasOptionsMenu(true);
            updateToolbarTitle();
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picking a template marks the form as new and rebuilds this same screen in form mode rather
     * than opening another fragment.
     */
    private void setupRecyclerView() {
        recyclerView.a(new SimpleDividerItemDecoration(requireContext()));
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));

        AdapterFormTemplates adapterFormTemplates = new AdapterFormTemplates(database, isLongPress);
        adapterFormTemplates.setOnItemClickListener(new AdapterFormTemplates.OnItemClickListener() {
            @Override public void onItemClick(FormTemplatesTable formTemplate) {
                isNewForm = true;
                FormViewerFragment.this.formTemplate = formTemplate;
                setupVisibleView();
            }

            @Override public void onItemDeleted(FormTemplatesTable formTemplate, int position) {
                displayDeleteDialog(formTemplate, adapterFormTemplates, position);
            }
        });
        recyclerView.setAdapter(adapterFormTemplates);
    }

    /**
     * Asks for confirmation; only the YES handler goes on to the admin password step, and NO does
     * nothing.
     */
    private void displayDeleteDialog(FormTemplatesTable formTemplate, AdapterFormTemplates adapterFormTemplates, int position) {
        c.a_2 builder = new c.a_2(requireContext());

        builder.a("Delete Form?");
        builder.a("YES", (dialog, which) -> displayAdminDialog(formTemplate, adapterFormTemplates, position));
        builder.b("NO", null);
        builder.F().show();
    }

    /**
     * Deletion needs an admin password unless an earlier correct entry is still within its window.
     * A correct entry matches either the stored admin password or GdUtils.getGDPinPassword, sets
     * the shared admin flag, and schedules a task after 5*60*1000 = 300000 ms (five minutes) that
     * clears the flag and stops its timer; a wrong or empty entry only shows a toast.
     */
    private void displayAdminDialog(FormTemplatesTable formTemplate, AdapterFormTemplates adapterFormTemplates, int position) {
        if (!MainApplication.Companion.isAdminTimerAlive()) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.view_alert_dialog_password, null);

            c.a_2 builder = new c.a_2(requireContext());
            builder.a("Enter Admin Password");
            builder.b(view);
            TextInputEditText aedtPassword = view.findViewById(R.id.aedtPassword);
            builder.a("OK", (dialog, which) -> {
                if  (aedtPassword.getText() == null || !(
                                                        aedtPassword.getText().toString().equals(
                                                                SharedPreferencesHelper.getSecureMessageAdminPassword(preferences)) ||
                                                        aedtPassword.getText().toString().equals(GdUtils.getGDPinPassword()))) {
                    Toast.makeText(requireContext(), R.string.incorrect_admin_password, Toast.LENGTH_LONG).show();
                } else {
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            MainApplication.Companion.setAdminTimerAlive(false);
                            timer.cancel();
                        }
                    };
                    timer.schedule(task, 5*60*1000L);
                    MainApplication.Companion.setAdminTimerAlive(true);
                    deleteForm(formTemplate, adapterFormTemplates, position);
                }
            });
            builder.b("Cancel", null);
            builder.F();
            builder.G();
        } else {
            deleteForm(formTemplate, adapterFormTemplates, position);
        }
    }

    /**
     * The file is removed only when the database row was deleted, then the adapter reloads its
     * data. When the deleted entry was at position 1 the screen is also left through
     * backButtonPressed.
     */
    private void deleteForm(FormTemplatesTable formTemplate, AdapterFormTemplates adapterFormTemplates, int position) {
        String path = formTemplate.formPath;
        boolean deleted = database.deleteFormTemplate(path);
        if (deleted) {
            GdUtils.deleteFile(path);
        }

        adapterFormTemplates.dataChanged();

        if (position == 1) {
            backButtonPressed();
        }
    }

    /**
     * Edit clears read-only, swaps the edit icon for save and rebuilds every control as editable;
     * gdForm is kept, so the file is not parsed again. Save treats any non-null result from
     * getRequiredField as an unfilled required field and blocks the save.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                isReadOnly = false;
                updateToolbarMenuItems();
                generateForm();
                return true;
            case R.id.action_save:
                View requiredField = Util.Companion.getRequiredField(formViews);
                if (requiredField == null) {
                    saveFormAndExit();
                } else {
                    displayRequiredFieldDialog(requiredField);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The lambda scrolls the form to the unfilled field so the user can see which one to fill.
     */
    private void displayRequiredFieldDialog(View requiredFieldView) {
        new f.a_2(requireContext())
                .s("Error")
                .t("Cannot save form because not all required fields are filled out.")
                .cM(R.string.ok)
                .a((p0, p1) -> Util.Companion.scrollToView(requiredFieldView, false, formViewerLayout, scrollView))
                .ml();
    }

    /**
     * Data is written before the listener is told the file path. With a listener, the screen is
     * popped only when the form was opened editable and either no action button exists or this is
     * an attachment screen; without a listener it leaves through backButtonPressed.
     */
    private void saveFormAndExit() {
        gdForm.saveData();

        if (onSaveListener != null) {
            onSaveListener.onSave(gdForm.getFormFilePath());
            if (mainActivityInterface.getActionButton() == null || isAttachmentFragment) {
                if (!wasReadOnly) {
                    mainActivityInterface.popBackStack();
                }
            }
        } else {
            backButtonPressed();
        }
    }

    /**
     * Query changes are only stored, not applied at once. Opening the search hides edit and save
     * and blanks the title to make room; closing it restores both from isReadOnly and the form
     * name.
     */
    private void setupSearchView(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = ((SearchView) menuItem.getActionView());
        searchView.setSearchableInfo(searchableInfo);
        searchView.setOnQueryTextListener(new SearchView.c() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                return false;
            }
        });

        menuActionEdit = menu.findItem(R.id.action_edit);
        menuActionSave = menu.findItem(R.id.action_save);

        if (menuActionEdit != null) {
            menuActionEdit.setIcon(GdUtils.generateVectorIcon(R.drawable.vector_ic_create, getResources()));
        }

        if (menuActionSave != null) {
            menuActionSave.setIcon(GdUtils.generateVectorIcon(R.drawable.vector_ic_save, getResources()));
        }

        updateToolbarMenuItems();

        searchView.setOnSearchClickListener(v -> {
            if (menuActionEdit != null) menuActionEdit.setVisible(false);
            if (menuActionSave != null) menuActionSave.setVisible(false);
            toolbar.setTitle("");
        });

        searchView.setOnCloseListener(() -> {
            updateToolbarMenuItems();
            updateToolbarTitle();
            return false;
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_form_viewer_activity, menu);
        setupSearchView(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    /**
     * Exactly one of edit or save is visible: edit while read-only, save while editable. Either
     * item may be missing from the menu, hence the null checks.
     */
    private void updateToolbarMenuItems() {
        if (isReadOnly) {
            if (menuActionEdit != null) menuActionEdit.setVisible(true);
            if (menuActionSave != null) menuActionSave.setVisible(false);
        } else {
            if (menuActionEdit != null) menuActionEdit.setVisible(false);
            if (menuActionSave != null) menuActionSave.setVisible(true);
        }
    }

    /**
     * Resets all per-build state before parsing; without clearing previousLabel and the radio
     * group fields, a caption or group from the last build would attach to the first controls of
     * the new one.
     */
    private void generateForm() {
        formViewerLayout.removeViews(0, formViewerLayout.getChildCount());
        formViews.clear();
        groupViews.clear();
        previousLabel = "";
        currentRadioGroup = null;
        currentRadioGroupName = "";
        parseForm();
    }

    private void updateToolbarTitle() {
        toolbar.setTitle(formTemplate.formName);
    }

    /**
     * The form is parsed only on the first build; later rebuilds reuse gdForm and its data. Return
     * codes -1 and 2 report a parse failure and 1 a missing file, each leaving the screen before
     * anything is drawn. One section is created before the items are added because every add
     * method writes into the last section.
     */
    private void parseForm() {
        if (gdForm == null) {
            if (isNewForm) {
                gdForm = new GdForm(decryptFormTemplate());
            } else {
                gdForm = new GdForm(formTemplate.formPath);
            }

            int returnCode = gdForm.parseXml();
            if (returnCode == -1) {
                Toast.makeText(requireContext(), "Failed to parse the file.", Toast.LENGTH_LONG).show();
                backButtonPressed();
                return;
            }

            switch (returnCode) {
                case 1:
                    Toast.makeText(requireContext(), "File doesn't exist.", Toast.LENGTH_LONG).show();
                    backButtonPressed();
                    return;
                case 2:
                    Toast.makeText(requireContext(), "Failed to parse the file.", Toast.LENGTH_LONG).show();
                    backButtonPressed();
                    return;
                default:
                    break;
            }
        }

        formTemplate.formName = gdForm.getFormName();
        updateToolbarTitle();

        List<FormObjectAttributes> formObjectAttributesList = gdForm.getFormDetailsToDrawList();

        getNewGroupView();
        addFormViews(formObjectAttributesList);
    }

    /**
     * Each section is a full-width white column with 16 dp of padding at top and bottom and a 16
     * dp bottom margin that separates it from the next one; it is added to both the layout and
     * groupViews.
     */
    private void getNewGroupView() {
        LinearLayout groupView = new LinearLayout(requireContext());
        groupView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        groupView.setPadding(GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(16, getResources()), GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(16, getResources()));
        params.setMargins(GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(16, getResources()));
        groupView.setLayoutParams(params);
        groupView.setBackgroundColor(a_2.m(requireContext(), R.color.white));
        formViewerLayout.addView(groupView);
        groupViews.add(groupView);
    }

    /**
     * Decrypts the stored template into a random temp folder as originalFileName plus ".gdf"; if
     * decryption fails, the stored path itself is returned and parsed.
     */
    private String decryptFormTemplate() {
        String path = GdUtils.getRandomTempFolder("") + formTemplate.originalFileName + ".gdf";
        if (Crypto.getSingletonInstance().decryptFile(formTemplate.formPath, path)) {
            return path;
        } else {
            return formTemplate.formPath;
        }
    }

    private void addFormViews(List<FormObjectAttributes> formObjectAttributesList) {
        if (formObjectAttributesList != null && !formObjectAttributesList.isEmpty()) {
            for (int i = 0; i < formObjectAttributesList.size(); i++) {
                addView(formObjectAttributesList, i);
            }
        }
    }

    /**
     * Dispatch by item type. A Label only replaces the pending caption, drawing the old one first
     * if there was one: for Label "A", Label "B", TextBox, "A" is drawn alone and "B" captions the
     * text box. A label that ends the list stays pending and is not drawn. Unknown types are
     * ignored and leave the pending caption in place.
     */
    private void addView(List<FormObjectAttributes> formObjectAttributesList, int i) {
        switch (formObjectAttributesList.get(i).itemType) {
            case "Label":
                if ("".equals(previousLabel)) {
                    previousLabel = formObjectAttributesList.get(i).itemText;
                } else {
                    addLabelView();
                    previousLabel = formObjectAttributesList.get(i).itemText;
                }
                break;
            case "TextBox":
            case "EditBox":
                // The item before a text box is passed so the text box can hide its own caption
                // when it follows a CheckBox.
                if (i > 0) {
                    addEditTextView(formObjectAttributesList.get(i), formObjectAttributesList.get(i - 1));
                } else {
                    addEditTextView(formObjectAttributesList.get(i), null);
                }
                break;
            case "Image":
                // Images are flagged as first or last when they sit at index 0 or at the end of
                // the list.
                addImageView(formObjectAttributesList.get(i), (i == 0 || i == formObjectAttributesList.size() - 1));
                break;
            case "ListBox":
                addListBoxView(formObjectAttributesList.get(i));
                break;
            case "ComboBox":
                addComboBoxView(formObjectAttributesList.get(i));
                break;
            case "RadioButton":
                if (formObjectAttributesList.size() - 1 != i) {
                    addRadioButtonView(formObjectAttributesList.get(i), formObjectAttributesList.get(i + 1));
                } else {
                    addRadioButtonView(formObjectAttributesList.get(i), null);
                }
                break;
            case "CheckBox":
                if (formObjectAttributesList.size() - 1 != i) {
                    addCheckBoxView(formObjectAttributesList.get(i), formObjectAttributesList.get(i + 1));
                } else {
                    addCheckBoxView(formObjectAttributesList.get(i), null);
                }
                break;
            case "DateTimePicker":
                addDateTimePicker(formObjectAttributesList.get(i));
                break;
        }
    }

    /**
     * Example: after a text box in the current section, a Label opens a new section, while a Label
     * right after another Label, or into an empty section, shares it. Consuming previousLabel here
     * stops the caption from also attaching to the next control.
     */
    private void addLabelView() {
        if ("".equals(previousLabel)) {
            return;
        }

        Label label = new Label(requireContext())
                .setLabelText(previousLabel)
                .build()
                .clearLayoutParamMargin();

        View lastView = getLastFormView();

        if (!(lastView instanceof Label) && getLastGroupView().getChildCount() > 0) {
            getNewGroupView();
        }

        getLastGroupView().addView(label);
        formViews.add(label);

        previousLabel = "";
    }

    /**
     * Combo boxes without a children list are skipped, but the pending caption is cleared either
     * way.
     */
    private void addComboBoxView(FormObjectAttributes formObjectAttributes) {
        if (formObjectAttributes.comboBoxChildrenList != null) {
            ComboBoxView comboBoxView = new ComboBoxView(requireContext(), formObjectAttributes)
                    .setLabel(previousLabel)
                    .setIsReadOnly(isReadOnly);
            getLastGroupView().addView(comboBoxView);
            getLastGroupView().addView(getDividerView());

            formViews.add(comboBoxView);
        }
        previousLabel = "";
    }

    /**
     * Only a change of group name starts a new group, so RadioButton items named A, B, A give
     * three separate groups. A matching name with no group yet built (the name still holds its
     * reset value) drops the button and keeps the pending caption.
     */
    private void addRadioButtonView(FormObjectAttributes formObjectAttributes, FormObjectAttributes formObjectNextAttributes) {
        if (!formObjectAttributes.groupName.equals(currentRadioGroupName)) {
            currentRadioGroup = new RadioGroup(requireContext(), formObjectAttributes)
                    .setLabel(previousLabel)
                    .setReadOnly(isReadOnly)
                    .setSearchText(searchText);
            getLastGroupView().addView(currentRadioGroup);
            getLastGroupView().addView(getDividerView());

            formViews.add(currentRadioGroup);

            currentRadioGroupName = formObjectAttributes.groupName;
        } else {
            if (currentRadioGroup != null) {
                currentRadioGroup.addRadioButton(formObjectAttributes);
            } else {
                return;
            }
        }

        previousLabel = "";
    }

    private void addListBoxView(FormObjectAttributes formObjectAttributes) {
        ListBox listBox =  new ListBox(requireContext(), formObjectAttributes)
                .setLabel(previousLabel)
                .setIsReadOnly(isReadOnly)
                .build();
        getLastGroupView().addView(listBox);
        getLastGroupView().addView(getDividerView());

        formViews.add(listBox);

        previousLabel = "";
    }

    /**
     * While a search is active images are left out entirely. The image view is given the current
     * section and formViews and draws its label and picture itself, so no divider or formViews
     * entry is added here.
     */
    private void addImageView(FormObjectAttributes formObjectAttributes, boolean isFirstOrLast) {
        if (!"".equals(searchText)) {
            previousLabel = "";
            return;
        }

        ImageView imageView = new ImageView(formObjectAttributes)
                .setLabel(previousLabel)
                .setIsFirstOrLast(isFirstOrLast)
                .setCurrentGroup(getLastGroupView())
                .setFormViews(formViews)
                .setReadOnly(isReadOnly);

        imageView.addLabel(requireContext());
        imageView.addPicture(requireContext());

        previousLabel = "";
    }

    /**
     * isNewForm is passed so the picker can treat a fresh form differently from a saved one; it
     * needs the activity to build.
     */
    private void addDateTimePicker(FormObjectAttributes formObjectAttributes) {
        DateTimePicker dateTimePicker = new DateTimePicker(requireContext(), formObjectAttributes)
                .setLabel(previousLabel)
                .setIsNewForm(isNewForm)
                .build(requireActivity())
                .setIsReadOnly(isReadOnly);
        getLastGroupView().addView(dateTimePicker);
        getLastGroupView().addView(getDividerView());

        formViews.add(dateTimePicker);

        previousLabel = "";
    }

    /**
     * The text box's hint is saved in searchLabel so the check boxes built after it can be matched
     * against it during a search.
     */
    private void addEditTextView(FormObjectAttributes formObjectAttributes, FormObjectAttributes formObjectPreviousAttributes) {
        EditText editText = new EditText(requireContext(), formObjectAttributes)
                .setLabel(previousLabel)
                .setShouldDisplayLabel((formObjectPreviousAttributes == null) || !"CheckBox".equals(formObjectPreviousAttributes.itemType))
                .setSearchText(searchText)
                .setIsFirst(groupViews.isEmpty())
                .build()
                .setIsReadOnly(isReadOnly);

        searchLabel = (editText.getHint() != null) ? editText.getHint().toString() : null;

        getLastGroupView().addView(editText);
        getLastGroupView().addView(getDividerView());

        formViews.add(editText);

        previousLabel = "";
    }

    /**
     * The check box is given the current section and formViews rather than being added here; its
     * visibility follows the search match, and only the divider is added directly.
     */
    private void addCheckBoxView(FormObjectAttributes formObjectAttributes, FormObjectAttributes formObjectNextAttributes) {
        CheckBox checkBox = new CheckBox(requireContext(), formObjectAttributes)
                .setLabel(previousLabel)
                .setSearchText(searchText)
                .setCurrentGroup(getLastGroupView())
                .setFormView(formViews)
                .setIsReadOnly(isReadOnly)
                .build();

        if (doesViewContainSearchText(formObjectAttributes, searchLabel)) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        getLastGroupView().addView(getDividerView());

        previousLabel = "";
    }

    /**
     * Precondition: at least one section exists; parseForm creates one before items are added,
     * otherwise get would throw on index -1.
     */
    private LinearLayout getLastGroupView() {
        return groupViews.get(groupViews.size() - 1);
    }

    private View getLastFormView() {
        return (formViews.isEmpty()) ? null : formViews.get(formViews.size() - 1);
    }

    /**
     * Case-insensitive substring test on the item text, then combo children, list children and
     * finally searchLabel; an empty query matches everything. Example: query "Yes" on item
     * "Confirm" with a combo child "yes please" matches on the child.
     */
    private boolean doesViewContainSearchText(FormObjectAttributes formObjectAttributes, String searchLabel) {
        if ("".equals(searchText)) {
            return true;
        }

        if (formObjectAttributes.itemText.toLowerCase().contains(searchText.toLowerCase())) {
            return true;
        }

        if (formObjectAttributes.comboBoxChildrenList != null && !formObjectAttributes.comboBoxChildrenList.isEmpty()) {
            for (ComboBoxChild comboBoxChild : formObjectAttributes.comboBoxChildrenList) {
                if (comboBoxChild.itemText.toLowerCase().contains(searchText.toLowerCase())) {
                    return true;
                }
            }
        }

        if (formObjectAttributes.listBoxChildrenList != null && !formObjectAttributes.listBoxChildrenList.isEmpty()) {
            for (ListBoxChild listBoxChild : formObjectAttributes.listBoxChildrenList) {
                if (listBoxChild.itemText.toLowerCase().contains(searchText.toLowerCase())) {
                    return true;
                }
            }
        }

        return searchLabel != null && searchLabel.toLowerCase().contains(searchText.toLowerCase());
    }

    /**
     * Builds a full-width 1 dp line placed after each control in a section.
     */
    private View getDividerView() {
        View view = new View(requireContext());
        view.setBackgroundColor(a_2.m(requireContext(), R.color.divider));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GdUtils.dpToPx(1, getResources()));
        params.setMargins(GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(0, getResources()));
        view.setLayoutParams(params);
        return view;
    }

    private void setViewReadOnly(View view) {
        if (isReadOnly) {
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
                    v.performClick();
                }
                return isReadOnly;
            });
        }
    }

    /**
     * A discard prompt is shown only when a form is open and editable; the template list and
     * read-only forms leave at once. Always returns true, so the back press is treated as handled
     * here.
     */
    @Override public boolean onBackPressed() {
        boolean shouldShowDiscardDialog = true;

        if (GdUtils.isEmpty(formTemplate.formPath)) {
            shouldShowDiscardDialog = false;
        } else if (isReadOnly) {
            shouldShowDiscardDialog = false;
        }

        if (!shouldShowDiscardDialog) {
            backButtonPressed();
        } else {
            discardForm();
        }

        return true;
    }

    /**
     * Deletes the parsed form's working file and empty folders under the temp directory before
     * leaving. A screen with an action button that is not an attachment moves on to the next
     * screen; every other case pops the back stack.
     */
    private void backButtonPressed() {
        if (gdForm != null) {
            gdForm.deleteFormFile();
        }

        GdUtils.deleteEmptyFolders(AppStatus.HOME_TEMP_DIRECTORY, true);

        if (mainActivityInterface.getActionButton() != null && !isAttachmentFragment) {
            mainActivityInterface.nextScreen();
        } else {
            hostActivityInterface.popBackStack();
        }
    }

    /**
     * Confirming leaves through backButtonPressed, which deletes the form file, so unsaved edits
     * are lost; NO keeps the form open.
     */
    private void discardForm() {
        c.a_2 builder = new c.a_2(requireContext());
        builder.a("Discard Form?");
        builder.a("YES", (dialog, which) -> backButtonPressed());
        builder.b("NO", null);
        builder.F().show();
    }
}
