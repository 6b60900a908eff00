/*
 * Edits one quick text, a subject and body pair: it creates a new row or loads an existing row and
 * writes the changes back through the app's message database. newInstance must run before the
 * fragment is attached, because it fills the static fields that every lifecycle method reads.
 * onActivityCreated looks up the two text fields, wires the toolbar navigation icon to save, and,
 * in edit mode, loads and decrypts the stored subject and body. Leaving through the navigation
 * icon or the back key saves and returns RESULT_OK. The cancel menu item returns RESULT_CANCELED
 * without writing anything.
 */
package com.garvira.android.app.eNetMessenger.view.settings.messenger;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

public class CreateQuickTextFragment extends Fragment implements MainActivity.OnKeyDownInterface {

        /**
         * These static fields belong to the class, not to one fragment, so each newInstance call
         * replaces the app, activity, toolbar and edit target for any instance still alive.
         */
        private static eNetMessengerApp _eNetMessengerApp;
        private static MainActivity _mainActivity;
        private static Toolbar _toolbar;
        private static boolean _editingQuickText;
        /**
         * Read only when _editingQuickText is true; it is then the row id passed to both
         * fetchQuickTextById and updateQuickText.
         */
        private static int _quickTextToEdit;

        private EditText editSubject;
        private EditText editBody;

        public static CreateQuickTextFragment newInstance(final eNetMessengerApp application, final MainActivity mainActivity, final Toolbar toolbar, final boolean editingQuickText, final int quickTextToEdit) {
            _eNetMessengerApp = application;
            _mainActivity = mainActivity;
            _toolbar = toolbar;
            _editingQuickText = editingQuickText;
            _quickTextToEdit = quickTextToEdit;
            // Copies the edit flag onto the activity's own field before the fragment is built, so
            // the activity can see which mode is open.
            _mainActivity._editingQuickText = _editingQuickText;
            final CreateQuickTextFragment fragment = new CreateQuickTextFragment();
            // The arguments bundle stays empty; all inputs travel through the static fields above.
            final Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_create_quick_text, container, false);
        }

        @Override
        public void onActivityCreated(final Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            setupView();
        }

        @Override
        public void onResume() {
            // The listener is registered again on each resume, and onDestroy clears it, so
            // back-key presses reach onKeyDown only while this screen is live.
            _mainActivity.setOnKeyDownListener(this);
            super.onResume();
        }

        @Override
        public void onDestroy() {
            _mainActivity.clearOnKeyDownListener();

            // The keyboard is hidden through the token of whichever view has focus; with nothing
            // focused there is no window token to use, so this step is skipped.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            super.onDestroy();
        }

        @Override
        public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
            inflater.inflate(R.menu.menu_create_quick_text_fragment, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(final MenuItem item) {
            boolean success = false;
            if(item.getItemId() == R.id.cancel_button)
            {
                // Cancel closes the screen without touching the database.
                getActivity().setResult(android.app.Activity.RESULT_CANCELED, null);
                getActivity().onBackPressed();
                success = true;
            }
            else
                success = super.onOptionsItemSelected(item);

            return success;
        }

        private void setupView() {
            assert getView() != null;

            editSubject = (EditText) getView().findViewById(R.id.editSubject);
            editBody = (EditText) getView().findViewById(R.id.editBody);

            // Without this flag onCreateOptionsMenu is not called and the cancel item never
            // appears.
            setHasOptionsMenu(true);

            // The navigation icon saves before leaving, unlike the cancel item.
            _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveButtonPressed();
                }
            });

            setupUI();
        }

        private void setupUI()
        {
            // In create mode nothing is loaded and both fields start empty.
            if(_editingQuickText) {
                Cursor cursorQuickText = _eNetMessengerApp.getMsgDBInstance().fetchQuickTextById(_quickTextToEdit);
                cursorQuickText.moveToFirst();

                String subject = cursorQuickText.getString(cursorQuickText.getColumnIndex("subject"));
                String body = cursorQuickText.getString(cursorQuickText.getColumnIndex("body"));

                try
                {
                    // If decryption throws, the stack trace is printed and the stored string is
                    // shown as read from the cursor.
                    subject = Crypto.getSingletonInstance().decrypt(subject, Crypto.getSingletonInstance().getEncryptionKey());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try {
                    body = Crypto.getSingletonInstance().decrypt(body, Crypto.getSingletonInstance().getEncryptionKey());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (cursorQuickText.getCount() > 0) {
                    editSubject.setText(subject);
                    editBody.setText(body);
                }
                // Closes the cursor after reading both columns so it is not left open.
                cursorQuickText.close();
            }
        }

        public void saveButtonPressed() {
            if(!_editingQuickText) {
                // A row is written when at least one field has text. For example, subject "" and
                // body "Hi" inserts a row, while two empty fields write nothing.
                if(!editSubject.getText().toString().equals("") || !editBody.getText().toString().equals("")) {
                    _eNetMessengerApp.getMsgDBInstance().insertQuickTextIntoDatabase(editSubject.getText().toString(), editBody.getText().toString());
                }
            }
            else
            {
                // An update in which both fields are blank is skipped, so the stored row keeps its
                // earlier text.
                if(!editSubject.getText().toString().equals("") || !editBody.getText().toString().equals("")) {
                    _eNetMessengerApp.getMsgDBInstance().updateQuickText(_quickTextToEdit, editSubject.getText().toString(), editBody.getText().toString());
                }
            }

            // RESULT_OK is returned even when nothing was written because both fields were empty.
            getActivity().setResult(android.app.Activity.RESULT_OK, null);
            getActivity().onBackPressed();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean success = false;
            switch(keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    // The back key saves only when MainActivity.currentFragment equals "15".
                    // Otherwise it returns false, and the key is left to the activity.
                    if(MainActivity.currentFragment.equals("15")) {
                        saveButtonPressed();
                        success = true;
                    }
                    break;
            }

            return success;
        }
    }
