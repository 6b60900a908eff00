/*
 * Lets the user write a new quick text (subject and body) or edit an existing one, and saves it
 * through the shared database singleton when the user leaves the screen. When the activity is
 * created, it copies the edit flag and target id from the fragment tagged "QUICK_TEXT" and sets
 * the title to match. It then binds the two fields and, in edit mode, fills them with decrypted
 * values from the database. The back key saves and pops the back stack, the cancel item pops
 * without saving, and the delete item asks for confirmation first. The options menu reads the
 * title set earlier to decide whether delete is shown.
 */
package com.garvira.android.app.ebridge.fragments.createQuickText;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.fragments.quickTestSettings.QuickTextSettingsFragment;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.google.android.material.textfield.TextInputEditText;

public class CreateQuickTextFragment extends BaseFragment {

    /**
     * Tag string returned by getTagText to identify this fragment.
     */
    private static final String CREATE_QUICK_TEXT = "CREATE_QUICK_TEXT";

    private TextInputEditText editSubject;
    private TextInputEditText editBody;

    /**
     * These stay false and 0 unless the settings fragment is found, so a missing fragment means
     * create mode; setupUI and saveButtonPressed read them afterwards.
     */
    private boolean editingQuickText;
    private int quickTextToEdit;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_create_quick_text, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Borrows the edit state from the list fragment found by tag; if no fragment has that tag,
        // nothing is copied.
        QuickTextSettingsFragment quickTextSettingsFragment = (QuickTextSettingsFragment)getActivity().getSupportFragmentManager().findFragmentByTag("QUICK_TEXT");

        if(quickTextSettingsFragment != null){
            editingQuickText = quickTextSettingsFragment.editingQuickText;
            quickTextToEdit = quickTextSettingsFragment.quickTextToEdit;
        }

        // The chosen title also controls the menu, because onCreateOptionsMenu hides delete when
        // the title equals the new-quick-text string.
        if(editingQuickText){
            getActivity().setTitle(R.string.edit_quick_text);
        }else{
            getActivity().setTitle(R.string.new_quick_text_screen);
        }

        // Retaining the instance keeps the edit flag and id across configuration changes.
        setRetainInstance(true);
        setupView();
    }

    private void setupView(){
        // onActivityCreated runs after onCreateView, so getView already returns the inflated
        // layout here.
        editSubject = getView().findViewById(R.id.editSubject);
        editBody = getView().findViewById(R.id.editBody);
        // Without this call the fragment's menu callbacks would not be invoked.
        setHasOptionsMenu(true);
        setupUI();
    }

    private void setupUI(){
        if(editingQuickText){
            // Subject and body are read from the row with this id and passed through
            // GdUtils.decryptString before being shown.
            Cursor cursor = MyDatabase.getSingletonInstance(getContext()).fetchQuickTextById(quickTextToEdit);

            cursor.moveToFirst();
            String encryptedSubject = cursor.getString(cursor.getColumnIndex("subject"));
            String encryptedBody = cursor.getString(cursor.getColumnIndex("body"));

            String decryptedSubject = GdUtils.decryptString(encryptedSubject);
            String decryptedBody = GdUtils.decryptString(encryptedBody);

            // Fields are filled only when the query returned at least one row.
            if(cursor.getCount() > 0) {
                editSubject.setText(decryptedSubject);
                editBody.setText(decryptedBody);
            }
            cursor.close();
        }
    }

    @Override
    public void onDestroy() {

        // Hides the soft keyboard from whichever view holds focus, so it does not stay open over
        // the screen shown next.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    @Override
    public String getTagText() {
        return CREATE_QUICK_TEXT;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_create_quick_text_fragment,menu);
        super.onCreateOptionsMenu(menu,inflater);
        // In create mode the title is the new-quick-text string, so the delete item is hidden; an
        // edited quick text keeps it.
        if(getActivity().getTitle().equals(getString(R.string.new_quick_text_screen))){
            menu.findItem(R.id.delete_button).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Cancel reports RESULT_CANCELED and leaves without saving, returning true to consume the
        // event; delete only opens the dialog and falls through to super.
        if(id == R.id.cancel_button){
            getActivity().setResult(Activity.RESULT_CANCELED, null);
            hostActivityInterface.popBackStack();
            return true;
        }else if(id == R.id.delete_button){
            displayDeleteDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    private void displayDeleteDialog(){
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setTitle("Delete Quick Text?");
        builder.setPositiveButton("Yes", (dialog, which) -> {
            // On Yes, the row quickTextToEdit is removed, RESULT_OK is set and the screen is
            // popped; No just closes the dialog.
            MyDatabase.getSingletonInstance(getContext()).deleteQuickTextFromDatabase(quickTextToEdit);
            getActivity().setResult(Activity.RESULT_OK);
            hostActivityInterface.popBackStack();
        });
        builder.setNegativeButton("No", null);
        builder.show();
    }

    @Override
    public boolean onBackPressed() {
        // Back always saves through saveButtonPressed and returns true, marking the press as
        // handled.
        saveButtonPressed();
        return true;
    }

    private void saveButtonPressed(){
        // Inserts in create mode and updates row quickTextToEdit in edit mode; nothing is written
        // only when both fields are empty, e.g. subject "" with body "Hi" is still saved.
        if(!editingQuickText){
            if(!editSubject.getText().toString().equals("") || !editBody.getText().toString().equals(""))
                MyDatabase.getSingletonInstance(getContext()).insertQuickTextIntoDatabase(editSubject.getText().toString(), editBody.getText().toString());
        }else{
            if(!editSubject.getText().toString().equals("") || !editBody.getText().toString().equals(""))
                MyDatabase.getSingletonInstance(getContext()).updateQuickText(quickTextToEdit,editSubject.getText().toString(), editBody.getText().toString());
        }

        // RESULT_OK is set and the screen is popped even when both fields were empty and nothing
        // was written.
        getActivity().setResult(Activity.RESULT_OK, null);
        hostActivityInterface.popBackStack();
    }
}
