/*
 * Lists saved quick texts, which are either opened for editing or, outside settings, picked for
 * use. onActivityCreated sets the mode from whether a fragment tagged SETTINGS exists, then
 * setupQuickTextView loads a cursor from MyDatabase and attaches an AdapterQuickText. The fragment
 * owns the cursor: each reload closes the old one before fetching a new one, and onDestroy closes
 * the last. Swipe-to-refresh updates the existing adapter in place. Resuming after a pause, or a
 * configuration change, builds a fresh adapter and passes the recorded list position to er on the
 * RecyclerView.
 */
package com.garvira.android.app.eNetMessenger.fragments.quickTestSettings;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.custom.SimpleDividerItemDecoration;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.fragments.createQuickText.CreateQuickTextFragment;

public class QuickTextSettingsFragment extends BaseFragment implements AdapterQuickText.ClickListener {

    public static final String QUICK_TEXT = "QUICK_TEXT";
    /**
     * editingQuickText and quickTextToEdit describe the next editor launch. The add menu sets them
     * to false and 0, while a row tap in edit mode or the edit button sets true and the row's id.
     * AdapterQuickText writes them directly, which is why they are public.
     */
    public boolean editingQuickText = false;
    public int quickTextToEdit = 0;
    /**
     * True when a SETTINGS fragment is present. It is passed to each new adapter so that row taps
     * edit rather than select.
     */
    private boolean _editingQuickText;
    private boolean activityWasPaused = false;
    /**
     * Saved by findFirstVisibleItemInList in onPause and before a refresh, then passed to er after
     * reloading.
     */
    private int firstVisibleItemPosition;
    /**
     * Modes for reloadQuickText: 1 keeps the current adapter, and 2 replaces it.
     */
    private int REFRESH_QUICK_TEXT = 1;
    private int RELOAD_QUICK_TEXT = 2;
    private SwipeRefreshLayout swipeToRefreshQuickTextLayout;
    private RecyclerView quickTextRecyclerListView;
    private Cursor quickTextCursor;
    private AdapterQuickText quickTextAdapter;
    /**
     * Set to this in onActivityCreated and handed to each adapter for its edit button.
     */
    private QuickTextSettingsFragment quickTextSettingsFragment;

    @Override
    public String getTagText() {
        return QUICK_TEXT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.quick_text_screen);
        // Keeps this object, and so fields such as the cursor and saved position, across activity
        // recreation.
        setRetainInstance(true);
        quickTextSettingsFragment = this;
        // A non-null result from q("SETTINGS") on the support fragment manager puts rows in edit
        // mode; a null result puts them in select mode.
        _editingQuickText = (getActivity().getSupportFragmentManager().q("SETTINGS") != null);
        setHasOptionsMenu(true);
        // Uses getView(), so it must run after onCreateView has returned the layout.
        setupQuickTextView();
    }



    private void setupQuickTextView() {
        // Closes any cursor still held from earlier, such as when the activity is recreated while
        // this instance is retained.
        closeQuickTextCursor();
        quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
        quickTextRecyclerListView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        quickTextRecyclerListView.a(new SimpleDividerItemDecoration(getContext()));
        quickTextRecyclerListView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        quickTextRecyclerListView.setLayoutManager(mLayoutManager);
        // setClickListener must follow adapter creation, and the adapter stores the listener
        // statically.
        newQuickTextAdapter(_editingQuickText);
        quickTextAdapter.setClickListener(QuickTextSettingsFragment.this);
        quickTextRecyclerListView.setAdapter(quickTextAdapter);
        swipeToRefreshQuickTextLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        // Refresh reloads in place, then clears the spinner at once, because the reload has
        // finished before setRefreshing(false) runs.
        swipeToRefreshQuickTextLayout.setOnRefreshListener(() -> {
            reloadQuickText(REFRESH_QUICK_TEXT);
            swipeToRefreshQuickTextLayout.setRefreshing(false);
        });
        swipeToRefreshQuickTextLayout.setColorSchemeResources(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
    }

    private void newQuickTextAdapter( boolean inSettingsFragment) {
        // The columns subject and body become the adapter's title and body columns, in that order.
        quickTextAdapter = new AdapterQuickText( quickTextCursor, new String[]{"subject","body"}, inSettingsFragment, quickTextSettingsFragment);
    }

    private void closeQuickTextCursor(){
        // Null only before the first fetch. The field is not cleared after closing, so every
        // caller replaces it immediately afterwards.
        if (quickTextCursor != null)
            quickTextCursor.close();
    }

    private void reloadQuickText(int type) {
        // Records the first visible position before swapping the cursor, then passes it to er once
        // dataChanged has reset the rows.
        if (type == REFRESH_QUICK_TEXT) {
            findFirstVisibleItemInList();
            closeQuickTextCursor();
            quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
            quickTextAdapter.dataChanged(quickTextCursor);
            quickTextRecyclerListView.er(firstVisibleItemPosition);
        }
        // Builds a new adapter around the new cursor. It uses the position saved earlier, for
        // example by onPause, rather than reading it now.
        if (type == RELOAD_QUICK_TEXT) {
            closeQuickTextCursor();
            quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
            newQuickTextAdapter( _editingQuickText);
            quickTextAdapter.setClickListener(QuickTextSettingsFragment.this);
            quickTextRecyclerListView.setAdapter(quickTextAdapter);
            // Also called on the fresh adapter, which clears its open-row tracking.
            quickTextAdapter.dataChanged(quickTextCursor);
            quickTextRecyclerListView.er(firstVisibleItemPosition);
        }
    }

    private void findFirstVisibleItemInList(){
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) quickTextRecyclerListView.getLayoutManager();
        // The cast relies on the layout manager set in setupQuickTextView still being a
        // LinearLayoutManager.
        firstVisibleItemPosition = mLayoutManager.pt();
    }

    @Override
    public void onResume() {
        // Only a resume that follows onPause reloads, so the first resume after creation keeps the
        // adapter built in onActivityCreated.
        if (activityWasPaused) {
            activityWasPaused = false;
            reloadQuickText(RELOAD_QUICK_TEXT);
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations trigger the same full reload.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reloadQuickText(RELOAD_QUICK_TEXT);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reloadQuickText(RELOAD_QUICK_TEXT);
        }
    }

    @Override
    public void onPause() {
        // Records the position now, because the RELOAD in onResume reuses it.
        activityWasPaused = true;
        findFirstVisibleItemInList();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the adapter, then closes the last cursor this fragment fetched.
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
        int id = item.getItemId();
        // Resets the edit fields to false and 0 so values left from an earlier edit do not carry
        // over to a new quick text.
        if (id == R.id.add_button) {
            editingQuickText = false;
            quickTextToEdit = 0;
            openCreateNewQuickTextFragment();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every path ends here after setting editingQuickText and quickTextToEdit: the add menu, a row
     * tap in edit mode and the edit button.
     */
    public void openCreateNewQuickTextFragment(){
        CreateQuickTextFragment createQuickTextFragment = new CreateQuickTextFragment();
        hostActivityInterface.addFragment(createQuickTextFragment, true);
    }

    @Override
    public void quickTextRecyclerViewItemClicked(View v, int quickTextId, boolean editingQuickText) {
        // In edit mode the tap opens the editor for that id. Otherwise clearSelectedQuickTexts
        // runs before this id is marked selected, and then the screen is popped.
        if(editingQuickText) {
            this.editingQuickText = true;
            quickTextToEdit = quickTextId;
            openCreateNewQuickTextFragment();
        } else{
            MyDatabase.getSingletonInstance(getContext()).clearSelectedQuickTexts();
            MyDatabase.getSingletonInstance(getContext()).setIsQuickTextSelected(true, quickTextId);
            hostActivityInterface.popBackStack();
        }
    }

    @Override
    public void deleteQuickTextFromDatabase(final int quickTextId, final int position) {
        // Deletion waits for Yes; No has no handler and leaves the data unchanged.
        c.a altdial = new c.a(getContext());
        altdial.w("Delete Quick Text?");
        altdial.a("Yes", (dialog, which) -> {
            // The cursor is refetched before quickTextDeleted, so the adapter's count already
            // excludes the removed row at position.
            MyDatabase.getSingletonInstance(getContext()).deleteQuickTextFromDatabase(quickTextId);
            closeQuickTextCursor();
            quickTextCursor = MyDatabase.getSingletonInstance(getContext()).fetchAllQuickTextFromDatabase();
            quickTextAdapter.quickTextDeleted(quickTextCursor, position);
        });
        altdial.b("No", null);
        altdial.kk();
    }

    @Override
    public boolean onBackPressed() {
        // Back always pops this screen and reports the press as handled.
        hostActivityInterface.popBackStack();
        return true;
    }
}
