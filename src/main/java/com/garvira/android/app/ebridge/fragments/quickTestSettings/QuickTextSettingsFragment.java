/*
 * Shows every stored quick text in a swipe-to-refresh list backed by a database cursor, and lets
 * the user add, edit, delete or pick one. setupQuickTextView builds the list once the activity
 * exists, and reloadQuickText later swaps in a fresh cursor. A swipe refresh keeps the adapter,
 * while a pause or a rotation builds a new one. The fragment owns quickTextCursor: each path
 * closes the old cursor before fetching a new one, and onDestroy closes the last. Clicks come back
 * through the adapter's ClickListener, which either opens CreateQuickTextFragment for editing or
 * marks the row selected in the database and pops the back stack.
 */
package com.garvira.android.app.ebridge.fragments.quickTestSettings;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.c;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.custom.SimpleDividerItemDecoration;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.fragments.createQuickText.CreateQuickTextFragment;

public class QuickTextSettingsFragment extends BaseFragment implements AdapterQuickText.ClickListener {
    private QuickTextSettingsFragment quickTextSettingsFragment;
    /**
     * Set together with quickTextToEdit just before CreateQuickTextFragment is opened: the add
     * button sets false and 0, and an edit-mode click sets true and the clicked position.
     */
    public boolean editingQuickText = false;
    public int quickTextToEdit = 0;
    /**
     * Set in onPause so that onResume rebuilds the list only when coming back, not on the first
     * resume after onActivityCreated has already built it.
     */
    private boolean activityWasPaused = false;
    public static final String QUICK_TEXT = "QUICK_TEXT";
    private RecyclerView quickTextRecyclerListView;
    private SwipeRefreshLayout swipeToRefreshQuickTextLayout;
    private AdapterQuickText quickTextAdapter;
    private Cursor quickTextCursor;
    // True when the list was opened from the settings screen
    private boolean _editingQuickText;
    /**
     * Saved in onPause and before each swipe refresh; the reload path passes on the last saved
     * value without reading it again, and it stays 0 until the first save.
     */
    private int firstVisibleItemPosition;
    // Refresh keeps the current adapter, reload creates a new one
    private int REFRESH_QUICK_TEXT = 1;
    private int RELOAD_QUICK_TEXT = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.quick_text_screen);
        // Retaining the instance keeps the cursor and adapter fields across activity recreation,
        // so onActivityCreated may run again on an object that still holds an open cursor.
        setRetainInstance(true);
        quickTextSettingsFragment = this;
        // True only if u("SETTINGS") returns non-null; this value becomes the deleteButtonVisible
        // argument of every adapter this fragment builds.
        _editingQuickText = getActivity().getSupportFragmentManager().u("SETTINGS") != null;
        setHasOptionsMenu(true);
        setupQuickTextView();
    }

    private void setupQuickTextView() {
        // Closes any cursor left from an earlier pass, as happens when the retained fragment is
        // attached to a new activity.
        closeQuickTextCursor();
        quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
        quickTextRecyclerListView = getView().findViewById(R.id.my_recycler_view);
        quickTextRecyclerListView.b(new SimpleDividerItemDecoration(getContext()));
        quickTextRecyclerListView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager();
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        quickTextRecyclerListView.setLayoutManager(layoutManager);
        newQuickTextAdapter(_editingQuickText);
        quickTextAdapter.setClickListener(this);
        quickTextRecyclerListView.setAdapter(quickTextAdapter);

        swipeToRefreshQuickTextLayout = getView().findViewById(R.id.swipe_container);
        // The refresh runs synchronously, so calling setRefreshing(false) right after it stops the
        // spinner once the new cursor is already in the adapter.
        swipeToRefreshQuickTextLayout.setOnRefreshListener(() -> {
            reloadQuickText(REFRESH_QUICK_TEXT);
            swipeToRefreshQuickTextLayout.setRefreshing(false);
        });
        swipeToRefreshQuickTextLayout.setColorSchemeResources(R.color.color1,
                R.color.color2,
                R.color.color3,
                R.color.color4);
    }

    private void closeQuickTextCursor() {
        if (quickTextCursor != null) {
            quickTextCursor.close();
        }
    }

    /**
     * The adapter gets whatever cursor is current at call time, so callers assign quickTextCursor
     * first; the two strings name the cursor columns handed to it.
     */
    private void newQuickTextAdapter(boolean deleteButtonVisible) {
        quickTextAdapter = new AdapterQuickText(quickTextCursor, new String[]{
                "subject",
                "body"
        }, deleteButtonVisible, quickTextSettingsFragment);
    }

    /**
     * Any value other than REFRESH_QUICK_TEXT (1) or RELOAD_QUICK_TEXT (2) does nothing.
     */
    private void reloadQuickText(int reload) {
        if (reload == REFRESH_QUICK_TEXT) {
            // The position is read while the old cursor is still shown, then handed to bH once the
            // new cursor is in place.
            findFirstVisibleItemInList();
            closeQuickTextCursor();
            quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
            quickTextAdapter.dataChanged(quickTextCursor);
            quickTextRecyclerListView.bH(firstVisibleItemPosition);
        }
        if (reload == RELOAD_QUICK_TEXT) {
            // Unlike refresh, this path builds a new adapter, reattaches it with the click
            // listener, and does not read the position again; it passes the value stored by the
            // last onPause or refresh.
            closeQuickTextCursor();
            quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
            newQuickTextAdapter(_editingQuickText);
            quickTextAdapter.setClickListener(this);
            quickTextRecyclerListView.setAdapter(quickTextAdapter);
            quickTextAdapter.dataChanged(quickTextCursor);
            quickTextRecyclerListView.bH(firstVisibleItemPosition);
        }
    }

    private void findFirstVisibleItemInList() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) quickTextRecyclerListView.getLayoutManager());
        firstVisibleItemPosition = layoutManager.ij();
    }

    @Override
    public void onResume() {
        // The flag is cleared first so that a later resume without a pause does not reload again.
        if (activityWasPaused) {
            activityWasPaused = false;
            reloadQuickText(RELOAD_QUICK_TEXT);
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations trigger the same full reload; an undefined orientation leaves the list
        // as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reloadQuickText(RELOAD_QUICK_TEXT);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reloadQuickText(RELOAD_QUICK_TEXT);
        }
    }

    @Override
    public void onPause() {
        activityWasPaused = true;
        // The position is stored while the list is still shown, so the reload in onResume can pass
        // it to bH.
        findFirstVisibleItemInList();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The adapter reference is dropped before the cursor it reads from is closed.
        quickTextAdapter = null;
        closeQuickTextCursor();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_quick_text_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_button) {
            editingQuickText = false;
            quickTextToEdit = 0;
            openCreateNewQuickTextFragment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openCreateNewQuickTextFragment() {
        CreateQuickTextFragment createQuickTextFragment = new CreateQuickTextFragment();
        hostActivityInterface.addFragment(createQuickTextFragment, true);
    }

    @Override
    public void quickTextRecyclerViewItemClicked(View v, int position, boolean editMode) {
        if (editMode) {
            editingQuickText = true;
            quickTextToEdit = position;
            openCreateNewQuickTextFragment();
        } else {
            MyDatabase.getSingletonInstance(getContext()).clearSelectedQuickTexts();
            MyDatabase.getSingletonInstance(getContext()).setIsQuickTextSelected(true, position);
            hostActivityInterface.popBackStack();
        }
    }

    @Override
    public void deleteQuickTextFromDatabase(int databaseRowId, int adapterPosition) {
        c.a_2 builder = new c.a_2(getContext());
        builder.a("Delete Quick Text?");
        builder.a("Yes", (dialog, which) -> {
            MyDatabase.getSingletonInstance(getContext()).deleteQuickTextFromDatabase(databaseRowId);
            closeQuickTextCursor();
            quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
            quickTextAdapter.quickTextDeleted(quickTextCursor, adapterPosition);
        });
        builder.b("No", null);
        builder.G();
    }

    @Override
    public boolean onBackPressed() {
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public String getTagText() {
        return QUICK_TEXT;
    }
}
