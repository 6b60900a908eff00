/*
 * Lets the user write a new quick text (a subject and a body) or edit an existing one, and stores
 * it through the MyDatabase singleton when the screen is left. When the activity is created, the
 * edit mode and target row id come from the QuickTextSettingsFragment returned for "QUICK_TEXT",
 * and they also set the screen title. The toolbar navigation button and the back key both go
 * through saveButtonPressed, which inserts or updates and then pops back. The menu offers cancel,
 * and in edit mode a delete that is confirmed first. Which menu items show depends on the title,
 * so the title must be set before the menu is built.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;

public class CreateQuickTextFragment extends Fragment implements MainActivity.OnKeyDownInterface {

    /**
     * True when an existing quick text is being edited; it stays false when no settings fragment
     * is found, and the screen then creates a new quick text.
     */
    private boolean _editingQuickText;
    /**
     * Row id given to fetch, update and delete; it is only meaningful while _editingQuickText is
     * true.
     */
    private int _quickTextToEdit;
    private TextInputEditText editSubject;
    private TextInputEditText editBody;
    private MainActivity _mainActivity;
    private Toolbar _toolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_quick_text, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        QuickTextSettingsFragment quickTextSettingsFragment = (QuickTextSettingsFragment) getActivity().getSupportFragmentManager().g("QUICK_TEXT");
        // Without the settings fragment both fields keep their defaults (false, 0), so the screen
        // acts as a new entry.
        if(quickTextSettingsFragment != null){
            _editingQuickText = quickTextSettingsFragment.editingQuickText;
            _quickTextToEdit = quickTextSettingsFragment.quickTextToEdit;
        }

        // The title chosen here is what onCreateOptionsMenu compares against to decide whether
        // delete is shown.
        if (_editingQuickText) {
            getActivity().setTitle(R.string.edit_quick_text);
        } else {
            getActivity().setTitle(R.string.new_quick_text_screen);
        }

        // Retaining the instance keeps the mode and the row id across configuration changes.
        setRetainInstance(true);
        _mainActivity = ((MainActivity)getContext());
        _toolbar = ((MainActivity)getContext()).toolbar;
        _mainActivity._editingQuickText = _editingQuickText;

        if (((MainActivity)getContext()).wasMemoryCleared){
            ((MainActivity)getContext()).onBackStackChanged();
        }

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        setupView();
    }

    private void setupView() {
        assert getView() != null;
        editSubject = (TextInputEditText) getView().findViewById(R.id.editSubject);
        editBody = (TextInputEditText) getView().findViewById(R.id.editBody);

        //Load the options menu
        setHasOptionsMenu(true);

        // The navigation arrow saves instead of simply going back, so leaving by the toolbar keeps
        // the typed text.
        _toolbar.setNavigationOnClickListener(v -> saveButtonPressed());
        setupUI();
    }

    /**
     * Writes only if at least one field has text; for example subject "" and body "hi" is still
     * stored, while both empty stores nothing. Either way the activity gets RESULT_OK and
     * navigates back.
     */
    private void saveButtonPressed() {

        if (!_editingQuickText) {

            if (!editSubject.getText().toString().equals("") || !editBody.getText().toString().equals("")) {
                MyDatabase.getSingletonInstance(getContext()).insertQuickTextIntoDatabase(editSubject.getText().toString(), editBody.getText().toString());
            }
        } else {
            if (!editSubject.getText().toString().equals("") || !editBody.getText().toString().equals("")) {
                MyDatabase.getSingletonInstance(getContext()).updateQuickText(_quickTextToEdit, editSubject.getText().toString(), editBody.getText().toString());
            }
        }

        getActivity().setResult(Activity.RESULT_OK, null);
        getActivity().onBackPressed();


    }

    /**
     * Reads the subject and body columns of the row, decrypts each with GdUtils.decryptString and
     * fills the two fields.
     */
    private void setupUI() {
        //If editing pull the values from database and insert into edit boxes
        if(_editingQuickText) {
            Cursor quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchQuickTextById(_quickTextToEdit);
            quickTextCursor.moveToFirst();
            String quickTextSubject = quickTextCursor.getString(quickTextCursor.getColumnIndex("subject"));
            String quickTextBody = quickTextCursor.getString(quickTextCursor.getColumnIndex("body"));

            String encQuickTextSubject = GdUtils.decryptString(quickTextSubject);
            String encQuickTextBody = GdUtils.decryptString(quickTextBody);

            // The fields are filled only when the cursor returned a row.
            if (quickTextCursor.getCount() > 0) {
                editSubject.setText(encQuickTextSubject);
                editBody.setText(encQuickTextBody);
            }
            quickTextCursor.close();
        }

    }

    @Override
    public void onResume() {
        // Registers for key forwarding from MainActivity so onKeyDown sees the back key while the
        // screen is shown.
        _mainActivity.setOnKeyDownListener(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the fragment goes away, then hides any soft keyboard still open for
        // the focused view.
        _mainActivity.clearOnKeyDownListener();
        //Hides the keyboard for the fragment
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.menu_create_quick_text_fragment,menu);
        super.onCreateOptionsMenu(menu, inflater);

        //Hide the delete menu button if it's a new quick text
        if(getActivity().getTitle().equals(getString(R.string.new_quick_text_screen))){
            MenuItem deleteButton = menu.findItem(R.id.delete_button);
            deleteButton.setVisible(false);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        boolean result;
        switch (menuItem.getItemId()){
            case R.id.cancel_button:
                // Cancel writes nothing and reports RESULT_CANCELED.
                getActivity().setResult(Activity.RESULT_CANCELED, null);
                getActivity().onBackPressed();
                result = true;
                break;
            case R.id.delete_button:
                displayDeleteDialog();
            default:
                result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    /**
     * Builds a confirmation dialog; the callback given with the "Yes" label deletes row
     * _quickTextToEdit, sets RESULT_OK and goes back, and "No" is given a null listener.
     */
    private void displayDeleteDialog(){
        android.support.v7.app.c.a_2 deleteQuickTextAlert = new android.support.v7.app.c.a_2(getContext());
        deleteQuickTextAlert.r("Delete Quick Text?");
        deleteQuickTextAlert.a("Yes", (dialog, which) -> {
            MyDatabase.getSingletonInstance(getContext()).deleteQuickTextFromDatabase(_quickTextToEdit);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        });
        deleteQuickTextAlert.b("No", null);
        deleteQuickTextAlert.gJ();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed (returns true) only while MainActivity.currentFragment is
        // "CREATE_QUICK_TEXT"; saving already calls onBackPressed, so the activity must not handle
        // the key again. Other keys return false.
        if((keyCode == KeyEvent.KEYCODE_BACK)){
            if(MainActivity.currentFragment.equals("CREATE_QUICK_TEXT")) {
                saveButtonPressed();
                return true;
            }
        }
        return false;
    }
}
