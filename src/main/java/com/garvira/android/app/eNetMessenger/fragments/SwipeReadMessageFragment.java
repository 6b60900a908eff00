/*
 * Swipeable reader for stored messages, with one page for each row of the full message cursor from
 * MyDatabase; each page is a ReadMsgFragment given that row's id. On open it jumps to the message
 * whose id was saved under OpenMessageLocalDatabaseId. Each time a page becomes primary, the
 * adapter writes that page's id back to the same key and marks the page opened. The toolbar menu
 * replies to, forwards or deletes the current message. Delete asks for confirmation, then for the
 * admin password unless the shared admin unlock is still on, and swaps in a fresh cursor so the
 * pages are rebuilt.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.k;
import android.support.v4.app.o;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.helpers.DeleteMessageAndAttachmentFromDatabase;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;

import java.util.Timer;
import java.util.TimerTask;

public class SwipeReadMessageFragment extends Fragment {

    private Toolbar _toolbar;
    private MainActivity _mainActivity;
    ReadMessageCollectionPagerAdapter readMessageCollectionPagerAdapter;
    ViewPager viewPager;
    /**
     * Refreshed from the pager position by setCurrentMessage before each menu action;
     * localDatabaseId is also written by updateCurrentItem.
     */
    private String senderDeviceId;
    private long localDatabaseId;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipable_view_pager, container, false);
    }

    @Override
    public void onDestroyView() {
        // The adapter holds whichever cursor is current at this point, including one swapped in by
        // deletePage, and it is closed with the view.
        if (readMessageCollectionPagerAdapter != null && readMessageCollectionPagerAdapter.getCursor() != null) {
            readMessageCollectionPagerAdapter.getCursor().close();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.read_msg_screen);
        _mainActivity = (MainActivity) getContext();
        // The context is cast to MainActivity, whose toolbar is borrowed for the back arrow that
        // setupView binds.
        _toolbar = _mainActivity.toolbar;
        if (_mainActivity.wasMemoryCleared) {
            _mainActivity.onBackStackChanged();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Runs here and not in onCreateView, because setupView needs getView() to return the
        // inflated layout.
        setupVariables();
    }

    private void setupVariables() {
        MyDatabase database = MyDatabase.getSingletonInstance(getContext());
        Cursor allMessagesCursor = database.fetchAllMessagesFromDatabase();
        allMessagesCursor.moveToFirst();
        readMessageCollectionPagerAdapter = new ReadMessageCollectionPagerAdapter(getChildFragmentManager(), allMessagesCursor);
        readMessageCollectionPagerAdapter.notifyDataSetChanged();
        setupView();
        // A stored id of 0 counts as none and leaves the pager on its first page.
        long openMessageLocalDatabaseId = preferences.getLong("OpenMessageLocalDatabaseId", 0);
        if (openMessageLocalDatabaseId != 0) {
            int currentItem = getCurrentItemPosition(allMessagesCursor, openMessageLocalDatabaseId);
            viewPager.setCurrentItem(currentItem);
        }
    }

    /**
     * Linear scan that returns the 0-based row holding the matching id, or 0 when no row matches.
     * Example: ids 7, 4, 9 with target 9 give 2, and target 5 gives 0. The cursor is left moved,
     * which getItem tolerates because it repositions before reading.
     */
    private int getCurrentItemPosition(Cursor allMessagesCursor, long openMessageLocalDatabaseId) {
        allMessagesCursor.moveToFirst();
        int counter = 0;
        int position = 0;
        while (!allMessagesCursor.isAfterLast()) {
            long id = allMessagesCursor.getLong(allMessagesCursor.getColumnIndex("id"));
            if (openMessageLocalDatabaseId == id) {
                position = counter;
                break;
            }
            counter++;
            allMessagesCursor.moveToNext();
        }
        return position;
    }

    private void setupView() {
        assert getView() != null;
        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        if (viewPager != null) {
            viewPager.setAdapter(readMessageCollectionPagerAdapter);
        }
        _toolbar.setNavigationOnClickListener(view -> {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        });
        // The options menu is turned on only after the pager has its adapter, since the menu
        // actions read the pager's current position.
        setHasOptionsMenu(true);
    }

    /**
     * Builds pages on demand from its cursor; deletePage may replace that cursor, and the old one
     * is then closed.
     */
    private class ReadMessageCollectionPagerAdapter extends o {

        private Cursor allMessagesCursor;

        ReadMessageCollectionPagerAdapter(k fm, Cursor allMessagesCursor) {
            super(fm);
            this.allMessagesCursor = allMessagesCursor;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets only the row id in its arguments, under the same key the reader uses
            // to remember the open message.
            allMessagesCursor.moveToPosition(position);
            long localDatabaseId = allMessagesCursor.getLong(allMessagesCursor.getColumnIndex("id"));
            Fragment fragment = new ReadMsgFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("OpenMessageLocalDatabaseId", localDatabaseId);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Writes the enclosing fragment's localDatabaseId and the shared preference, so reopening
         * the reader comes back to this message.
         */
        void updateCurrentItem(int position) {
            allMessagesCursor.moveToPosition(position);
            localDatabaseId = allMessagesCursor.getLong(allMessagesCursor.getColumnIndex("id"));
            preferences.edit().putLong("OpenMessageLocalDatabaseId", localDatabaseId).apply();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The cast relies on getItem only ever creating ReadMsgFragment pages.
            updateCurrentItem(position);
            ((ReadMsgFragment) object).setMessageMarkedAsOpened(true);
            super.setPrimaryItem(container, position, object);
        }

        // Always recreate pages so deleted messages disappear
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public int getCount() {
            return allMessagesCursor.getCount();
        }

        public Cursor getCursor() {
            return allMessagesCursor;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * The new cursor is installed and the pager refreshed before the old cursor is closed; the
         * identity check stops it from closing the cursor it has just installed.
         */
        void deletePage(Cursor updatedMessagesCursor) {
            updatedMessagesCursor.moveToFirst();
            Cursor previousCursor = this.allMessagesCursor;
            this.allMessagesCursor = updatedMessagesCursor;
            notifyDataSetChanged();
            if (previousCursor != null && previousCursor != updatedMessagesCursor) {
                previousCursor.close();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_read_message_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        // Sender and id are refreshed from the pager position first, since a swipe may have moved
        // it since they were last read.
        setCurrentMessage();
        if (id == R.id.reply_button) {
            handled = true;
            _mainActivity.replyMessage(senderDeviceId,
                    localDatabaseId, getActivity().getSupportFragmentManager());
        } else if (id == R.id.forward_button) {
            handled = true;
            _mainActivity.forwardMessage(localDatabaseId, getActivity().getSupportFragmentManager());
        } else if (id == R.id.delete_button) {
            // Delete leaves handled false, so the base handler also runs after the dialog is
            // shown.
            displayDeleteMessageDialog();
        }
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void displayAdminDialog() {
        // The admin flag is the static one the settings screen also uses, so an unlock made there
        // skips this dialog, and an unlock here opens admin entries there.
        if (!MainApplication.isAdminTimerAlive) {
            View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_alert_dialog_password, null);
            android.support.v7.app.c.a_2 alert = new android.support.v7.app.c.a_2(getContext());
            alert.r("Enter Admin Password");
            alert.bk(dialogLayout);
            TextInputEditText edtPassword = (TextInputEditText) dialogLayout.findViewById(R.id.aedtPassword);
            alert.a("OK", (dialog, whichButton) -> {
                // Only the saved admin password is accepted.
                if (!edtPassword.getText().toString().equals(GDConfig.getSecureMessageAdminPassword(preferences)))
                    Toast.makeText(getContext(), R.string.incorrect_admin_password, Toast.LENGTH_LONG).show();
                else {
                    TimerTask adminTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            MainApplication.isAdminTimerAlive = false;
                        }
                    };

                    // A new Timer for each unlock; its task clears only the admin flag and leaves
                    // the factory flag as it is.
                    Timer adminTimer = new Timer();
                    adminTimer.schedule(adminTimerTask, 5 * 60 * 1000);
                    MainApplication.isAdminTimerAlive = true;
                    deleteMessage();
                }
            });
            alert.b("Cancel", null);
            alert.gI();
            alert.gJ();
        } else deleteMessage();
    }

    private void displayDeleteMessageDialog() {
        android.support.v7.app.c.a_2 adb = new android.support.v7.app.c.a_2(getContext());
        adb.r("Delete Message?");
        adb.b("No", null)
                .a("Yes", (dialog, which) -> {
                    displayAdminDialog();
                });
        android.support.v7.app.c alertDialog = adb.gI();
        alertDialog.show();
    }

    private void deleteMessage() {
        MyDatabase database = MyDatabase.getSingletonInstance(getContext());
        // The id comes from the last setCurrentMessage call; if that row is already gone nothing
        // is deleted, but the current message is still refreshed.
        Cursor cursor = database.fetchMessageById(localDatabaseId);
        if (cursor != null && cursor.moveToFirst()) {
            new DeleteMessageAndAttachmentFromDatabase(cursor, getContext());
            cursor.close();
            database = MyDatabase.getSingletonInstance(getContext());
            // A fresh full cursor replaces the adapter's; if it holds no rows the reader reports
            // RESULT_OK and backs out.
            readMessageCollectionPagerAdapter.deletePage(database.fetchAllMessagesFromDatabase());
            if (readMessageCollectionPagerAdapter.getCount() <= 0) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        }
        setCurrentMessage();
    }

    private void setCurrentMessage() {
        MyDatabase database = MyDatabase.getSingletonInstance(getContext());
        Cursor cursor = database.fetchAllMessagesFromDatabase();
        // If the pager position lies beyond the new cursor, the previous sender and id are kept.
        if (cursor.moveToPosition(viewPager.getCurrentItem())) {
            senderDeviceId = cursor.getString(cursor.getColumnIndex("strSenderDeviceId"));
            localDatabaseId = cursor.getLong(cursor.getColumnIndex("id"));
        }
        cursor.close();
    }

}
