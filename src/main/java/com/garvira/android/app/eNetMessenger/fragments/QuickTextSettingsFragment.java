/*
 * Lists the saved quick texts from the database, and lets the user add, edit or delete one, or
 * pick one to return. Edit mode is on when a "SETTINGS" fragment is present. In edit mode,
 * clicking a row sets the public editingQuickText and quickTextToEdit fields and opens the create
 * screen; otherwise the row is marked selected in the database and the screen closes with
 * RESULT_OK. The fragment owns one open Cursor: each reload fetches a new one, gives it to the
 * adapter, then closes the old one, and onDestroy closes the last. Resuming after a pause, or
 * rotating, rebuilds the adapter and scrolls back to the saved first visible row.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.adapter.AdapterQuickText;
import com.garvira.android.app.eNetMessenger.customUI.SimpleDividerItemDecoration;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;

public class QuickTextSettingsFragment extends Fragment implements AdapterQuickText.ClickListener {
    /* Variables */
    public  boolean  editingQuickText = false;
    /**
     * Set before opening the create screen: 0 when adding, the clicked quick text's id when
     * editing.
     */
    public  int      quickTextToEdit = 0;
    /**
     * Set in onPause and consumed in onResume, so a full reload happens only on a resume that
     * follows a pause.
     */
    private boolean  activityWasPaused = false;
    /**
     * Captured on pause and before a refresh; reloads scroll back to it.
     */
    private int      firstVisibleItemPosition;
    /**
     * Open query result owned by this fragment; every replacement closes the previous cursor.
     */
    private Cursor             quickTextCursor;
    private RecyclerView       quickTextRecyclerListView;
    private AdapterQuickText   quickTextAdapter;
    private SwipeRefreshLayout swipeToRefreshQuickTextLayout;
    private QuickTextSettingsFragment quickTextSettingsFragment;
    /**
     * Edit-mode flag passed to the adapter; unlike the public editingQuickText, it depends only on
     * whether "SETTINGS" exists.
     */
    private boolean _editingQuickText;
    /* Constants */
    private int     REFRESH_QUICK_TEXT = 1;
    private int     RELOAD_QUICK_TEXT  = 2;

    private Toolbar _toolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
        return view;
    }


    /**
     * _editingQuickText has to be computed before setupQuickTextView, because the adapter is built
     * with it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.quick_text_screen);
        setRetainInstance(true);
        quickTextSettingsFragment = this;
        MainActivity activity = (MainActivity) getContext();
        if (getView() != null) {
            _toolbar = activity.toolbar;
        }
        if (activity.wasMemoryCleared) {
            activity.onBackStackChanged();
        }
        _editingQuickText = getActivity().getSupportFragmentManager().findFragmentByTag("SETTINGS") != null;
        setupView();
        setupQuickTextView();
    }


    private void setupView() {
        setHasOptionsMenu(true);
        // Back navigation returns RESULT_CANCELED, unlike a pick, which returns RESULT_OK.
        _toolbar.setNavigationOnClickListener(view -> {
            getActivity().setResult(Activity.RESULT_CANCELED, null);
            getActivity().onBackPressed();
        });



    }

    /**
     * Closes any earlier cursor before querying. The adapter shows the "subject" and "body"
     * columns.
     */
    private void setupQuickTextView() {
        if (quickTextCursor != null) quickTextCursor.close();
        quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
        assert getView() != null;
        quickTextRecyclerListView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        quickTextRecyclerListView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

        quickTextRecyclerListView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        quickTextRecyclerListView.setLayoutManager(mLayoutManager);


        newQuickTextAdapter(_editingQuickText);
        quickTextAdapter.setClickListener(QuickTextSettingsFragment.this);
        quickTextRecyclerListView.setAdapter(quickTextAdapter);

        /* SWIPE TO REFRESH*/
        swipeToRefreshQuickTextLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        // The reload runs synchronously on this thread, so the spinner can be stopped right after
        // it.
        swipeToRefreshQuickTextLayout.setOnRefreshListener(() -> {
            reloadQuickText(REFRESH_QUICK_TEXT);
            swipeToRefreshQuickTextLayout.setRefreshing(false);
        });


        // Colors for refresh animation
        swipeToRefreshQuickTextLayout.setColorSchemeResources(
                R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    }



    /**
     * typeOfActivity is passed through as the adapter's edit-mode flag.
     */
    private void newQuickTextAdapter(boolean typeOfActivity) {

        quickTextAdapter = new AdapterQuickText(quickTextCursor,
                new String[]{"subject", "body"},
                typeOfActivity,
                quickTextSettingsFragment);
    }




    /**
     * REFRESH saves the scroll position first and keeps the adapter. RELOAD uses the position
     * saved earlier, usually in onPause, and builds a new adapter. In both, the old cursor is
     * closed only after the adapter holds the new one. Any other value does nothing.
     */
    private void reloadQuickText(int type) {
        if (type == REFRESH_QUICK_TEXT) {
            findFirstVisibleItemInList();
            Cursor oldCursor = quickTextCursor;
            quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
            quickTextAdapter.dataChanged(quickTextCursor);
            if (oldCursor != null) oldCursor.close();
            quickTextRecyclerListView.scrollToPosition(firstVisibleItemPosition);
        }

        if (type == RELOAD_QUICK_TEXT) {
            Cursor oldCursor = quickTextCursor;
            quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
            newQuickTextAdapter(_editingQuickText);
            quickTextAdapter.setClickListener(QuickTextSettingsFragment.this);
            quickTextRecyclerListView.setAdapter(quickTextAdapter);
            quickTextAdapter.dataChanged(quickTextCursor);
            if (oldCursor != null) oldCursor.close();
            quickTextRecyclerListView.scrollToPosition(firstVisibleItemPosition);
        }
    }


    /**
     * The cast requires a LinearLayoutManager. An empty list gives RecyclerView.NO_POSITION (-1).
     */
    private void findFirstVisibleItemInList() {
        LinearLayoutManager lm = (LinearLayoutManager) quickTextRecyclerListView.getLayoutManager();
        firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
    }



    /**
     * The first resume after creation does not reload, because activityWasPaused is still false.
     */
    @Override
    public void onResume() {
        if (activityWasPaused) {
            activityWasPaused = false;
            reloadQuickText(RELOAD_QUICK_TEXT);
        }
        super.onResume();
    }



    /**
     * Portrait and landscape both rebuild the adapter; an undefined orientation does nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reloadQuickText(RELOAD_QUICK_TEXT);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            reloadQuickText(RELOAD_QUICK_TEXT);
        }
    }


    @Override
    public void onPause() {
        // The position saved next is what the reload in onResume scrolls back to.
        activityWasPaused = true;
        findFirstVisibleItemInList();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Releases the last cursor; the reload paths already closed the earlier ones.
        if (quickTextCursor != null) quickTextCursor.close();
        super.onDestroy();
    }

    /*---------- Menu ----------*/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_quick_text_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * The add button clears the edit fields, so the create screen starts a new quick text.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Handle item selection
        if (item.getItemId() == R.id.add_button) {
            /* Add Quick Text */
            editingQuickText = false;
            quickTextToEdit = 0;
            openCreateNewQuickTextFragment();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    /**
     * If "CREATE_QUICK_TEXT" already exists, the back stack is popped to that entry, with flag 0
     * keeping it, instead of stacking a second copy. Otherwise the new fragment replaces the
     * holder under that tag and back-stack name.
     */
    public void openCreateNewQuickTextFragment() {
        Fragment frag = getActivity().getSupportFragmentManager().findFragmentByTag("CREATE_QUICK_TEXT");

        if  (frag == null) {
            Fragment createNewQuickText = new CreateQuickTextFragment();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .addToBackStack("CREATE_QUICK_TEXT")
                    .replace(R.id.fragment_holder, createNewQuickText, "CREATE_QUICK_TEXT")
                    .commit();
        } else {
            getActivity().getSupportFragmentManager().popBackStack("CREATE_QUICK_TEXT", 0);

        }
    }


    /*--------------------------------------------------------------------------------------------*
     |                                      Quick text Recycler View                              |
     *--------------------------------------------------------------------------------------------*/
    @Override
    public void quickTextRecyclerViewItemClicked( View view, int quickTextId, boolean editingQuickText) {
        // The flag comes from the adapter, so the row's mode decides between editing and
        // selecting.
        if (editingQuickText) {
            this.editingQuickText = true;
            this.quickTextToEdit = quickTextId;
            openCreateNewQuickTextFragment();
        } else {
            // Select quick text
            MyDatabase.getSingletonInstance(getContext()).clearSelectedQuickTexts();    // First clear already selected quick texts
            MyDatabase.getSingletonInstance(getContext()).setIsQuickTextSelected(true, quickTextId);
            // Reports success so the host can read the quick text just flagged in the database.
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().onBackPressed();
        }
    }


    /**
     * Runs only after confirmation. The row is deleted, a fresh cursor plus the removed position
     * go to the adapter, and then the old cursor is closed. "No" just dismisses.
     */
    @Override
    public void deleteQuickTextFromDatabase(final int quickTextId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Delete Quick Text?");
        builder.setPositiveButton("Yes",  (dialog, which) -> {
            MyDatabase.getSingletonInstance(getContext()).deleteQuickTextFromDatabase(quickTextId);
            Cursor oldCursor = quickTextCursor;
            quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
            quickTextAdapter.quickTextDeleted(quickTextCursor, position);
            if (oldCursor != null) oldCursor.close();
        });
        builder.setNegativeButton("No", null);
        builder.show();
    }
}
