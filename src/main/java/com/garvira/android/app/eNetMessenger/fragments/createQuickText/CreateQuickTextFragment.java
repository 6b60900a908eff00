/*
 * A screen for creating or editing a quick text made of a subject and a body. When the activity is
 * created it copies the edit flag and target id from a QuickTextSettingsFragment, if one is found.
 * It then sets the title, tells MainActivity which mode it is in, and, in edit mode, fills both
 * fields with the decrypted stored values. The back press saves through an insert or an update,
 * the cancel item leaves without saving, and the delete item asks for confirmation first. The
 * title set here is compared later in onCreateOptionsMenu to hide delete, so the two strings must
 * stay in step.
 */
package com.garvira.android.app.eNetMessenger.fragments.createQuickText;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.c;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.fragments.quickTestSettings.QuickTextSettingsFragment;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

public class CreateQuickTextFragment extends BaseFragment {

    private TextInputEditText editSubject;
    private TextInputEditText editBody;

    public static final String CREATE_QUICK_TEXT = "CREATE_QUICK_TEXT";
    /**
     * False means a new quick text. It stays false if no settings fragment was found, so the
     * screen then opens in create mode.
     */
    private boolean _editingQuickText;
    /**
     * Row id used by the fetch, update and delete calls; it is only meaningful when
     * _editingQuickText is true.
     */
    private int _quickTextToEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_quick_text, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup can give null; the fields then keep their current values, which are false and
        // 0 on a first creation.
        QuickTextSettingsFragment qts = (QuickTextSettingsFragment)getActivity().getSupportFragmentManager().q("QUICK_TEXT");
        // Take the edit state from the quick text settings fragment.
        if (qts != null) {
            _editingQuickText = qts.editingQuickText;
            _quickTextToEdit = qts.quickTextToEdit;
        }
        if (_editingQuickText) {
            getActivity().setTitle(R.string.edit_quick_text);
        } else {
            getActivity().setTitle(R.string.new_quick_text_screen);
        }
        // Retaining the instance keeps the edit flag and id across configuration changes.
        setRetainInstance(true);
        // Tell the main activity whether a quick text is being edited
        ((MainActivity)getContext())._editingQuickText = _editingQuickText;
        setupView();
    }


    private void setupView() {
        editSubject = (TextInputEditText) getView().findViewById(R.id.editSubject);
        editBody = (TextInputEditText) getView().findViewById(R.id.editBody);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);

        setupUI();
    }

    private void saveButtonPressed() {
        if (!_editingQuickText) {
            // Writes when at least one field is non-empty; for example, subject "Hi" with an empty
            // body is still inserted.
            if (!editSubject.getText().toString().equals("") || !editBody.getText().toString().equals(""))
                MyDatabase.getSingletonInstance(getContext()).insertQuickTextIntoDatabase(editSubject.getText().toString(), editBody.getText().toString());
        } else {
            // If both fields are cleared while editing, no update runs and the stored record keeps
            // its old text.
            if (!editSubject.getText().toString().equals("") || !editBody.getText().toString().equals(""))
                MyDatabase.getSingletonInstance(getContext()).updateQuickText(_quickTextToEdit, editSubject.getText().toString(), editBody.getText().toString());
        }
        // RESULT_OK is reported even when nothing was written because both fields were empty.
        getActivity().setResult(Activity.RESULT_OK, null);
        hostActivityInterface.popBackStack();
    }

    private void setupUI() {
        if (_editingQuickText) {
            Cursor c = MyDatabase.getSingletonInstance(getContext()).fetchQuickTextById(_quickTextToEdit);
            c.moveToFirst();
            // When no row matches the id, the fields stay empty, but the cursor is still closed
            // below.
            if (c.getCount() > 0) {
                int columnIndexSubject = c.getColumnIndex("subject");
                String subjectText = c.getString(columnIndexSubject);
                int columnIndexBody = c.getColumnIndex("body");
                String bodyText = c.getString(columnIndexBody);
                // Decrypt the quick text subject and body to display on the screen.
                subjectText = GdUtils.decryptString(subjectText);
                bodyText = GdUtils.decryptString(bodyText);
                editSubject.setText(subjectText);
                editBody.setText(bodyText);
            }
            c.close();
        }
    }

    @Override
    public void onDestroy() {
        // The focused view supplies the window token for hiding the keyboard; when nothing has
        // focus there is no token, so the step is skipped.
        View activityView = getActivity().getCurrentFocus();
        if (activityView != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activityView.getWindowToken(), 0);//this will hide keyboard
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Inflate menu resource file
        inflater.inflate(R.menu.menu_create_quick_text_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
        //Check whether this is edit or new quick text in order to show delete btn.
        if (getActivity().getTitle().equals(getString(R.string.new_quick_text_screen)))
            menu.findItem(R.id.delete_button).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel leaves without writing anything and consumes the event; delete falls through to
        // the superclass return value.
        if (item.getItemId() == R.id.cancel_button) {
            getActivity().setResult(Activity.RESULT_CANCELED, null);
            hostActivityInterface.popBackStack();
            return true;
        } else if (item.getItemId() == R.id.delete_button) {
            // Confirmation Dialog to delete quick text.
            displayDeleteDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayDeleteDialog() {
        // Confirming deletes the row for _quickTextToEdit, reports RESULT_OK and pops back. No
        // database call is attached to "No".
        c.a builder = new c.a(getContext());
        builder.w("Delete Quick Text?");
        builder.a("Yes",(d,id) -> {
            MyDatabase.getSingletonInstance(getContext()).deleteQuickTextFromDatabase(_quickTextToEdit);
            getActivity().setResult(Activity.RESULT_OK);
            hostActivityInterface.popBackStack();
        });
        builder.b("No",null);
        builder.kk();
    }

    @Override
    public String getTagText() {
        return CREATE_QUICK_TEXT;
    }

    @Override
    public boolean onBackPressed() {
        // Leaving by the back button always goes through the save path, then reports the press as
        // handled.
        saveButtonPressed();
        return true;
    }
}
