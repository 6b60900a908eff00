/*
 * Lists quick texts in a swipe-to-refresh recycler view and lets the user add, edit or delete
 * them, or pick one as the default. onAttach reads the settings mode and creates the adapter.
 * onCreateView binds the views, wires the adapter and the refresh listener, and observes the view
 * model's paged list. Each new list goes to submitList, which launches a SubmitListCoroutine. The
 * database and the view model come from delegates built with DatabaseProvider and
 * SettingsViewModelProvider, and row changes run in transactions on QuickTextDao_Impl.
 */
package com.gd.ebridge.fragments.quickTestSettings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.gd.local.Database;
import com.gd.model.entity.QuickText;

import e0.p.c.j;

import app.common.util.FieldDecryptor;
import app.core.data.dao.QuickTextDao;
import app.core.data.dao.QuickTextDao_Impl;
import app.core.ui.base.BaseFragment;
import app.core.ui.decoration.ListDividerDecoration;
import app.core.ui.settings.editor.QuickTextEditorFragment;
import app.core.ui.settings.quicktext.QuickTextAdapter;
import app.core.ui.settings.quicktext.QuickTextRefreshListener;
import app.core.ui.settings.quicktext.SettingsViewModel;
import app.core.ui.settings.quicktext.SubmitListCoroutine;

import u.a.e2.b;
import u.a.e2.e;
import u.a.f1;
import u.a.y0;

public final class QuickTextSettingsFragment extends BaseFragment implements QuickTextAdapter.QuickTextListener {
  @BindView
  public SwipeRefreshLayout swipeToRefreshQuickTextLayout;
  @BindView
  public RecyclerView quickTextRecyclerListView;
  public QuickTextAdapter quickTextAdapter;
  /**
   * getDatabase and getSettingsViewModel read these delegates by casting their getValue result,
   * and databaseOf and settingsViewModelOf expose the same getters statically.
   */
  public final e0.c databaseDelegate = FieldDecryptor.lazy(new DatabaseProvider(this, null, null));
  public final e0.c settingsViewModelDelegate = FieldDecryptor.lazy(new SettingsViewModelProvider(this, null, null));
  public final b mutex = e.a(false, 1);

  public static final Database databaseOf(QuickTextSettingsFragment fragment) {
    return fragment.getDatabase();
  }

  public static final SettingsViewModel settingsViewModelOf(QuickTextSettingsFragment fragment) {
    return fragment.getSettingsViewModel();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    SettingsViewModel viewModel = this.getSettingsViewModel();
    Bundle arguments = this.getArguments();
    // Settings mode is on only when the arguments hold a SETTINGS key, whatever its value; with no
    // arguments it stays false.
    viewModel.settingsMode = arguments != null ? arguments.containsKey("SETTINGS") : false;
    // Created here, before onCreateView sets this fragment as the adapter's listener and attaches
    // the adapter to the list.
    this.quickTextAdapter = new QuickTextAdapter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    this.requireActivity().setTitle(R.string.quick_text_screen);
    // Must run before the bound fields below are touched, or the recycler view and the refresh
    // layout are still null.
    ButterKnife.bind(this, view);
    ((LiveData) this.getSettingsViewModel().pagedListLiveData.getValue()).observe(this.getViewLifecycleOwner(), new Observer() {
      @Override
      public void onChanged(Object o) {
        PagedList list = (PagedList) o;
        // Mask 2 makes submitList ignore the false passed here, so every list from this observer
        // is submitted with withAnimation true.
        QuickTextSettingsFragment.submitList(QuickTextSettingsFragment.this, list, false, 2);
      }
    });
    this.setHasOptionsMenu(true);
    Context context = this.requireContext();
    this.quickTextRecyclerListView.addItemDecoration(new ListDividerDecoration(context));
    this.quickTextRecyclerListView.setHasFixedSize(false);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
    // 1 is LinearLayoutManager.VERTICAL.
    layoutManager.setOrientation(1);
    this.quickTextRecyclerListView.setLayoutManager(layoutManager);
    QuickTextAdapter adapter = this.quickTextAdapter;
    adapter.listener = this;
    this.quickTextRecyclerListView.setAdapter(adapter);
    this.swipeToRefreshQuickTextLayout.setOnRefreshListener(new QuickTextRefreshListener(this));
    this.swipeToRefreshQuickTextLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    return view;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the add button is handled here; every other item goes to the superclass.
    if (item.getItemId() != R.id.add_button) {
      return super.onOptionsItemSelected(item);
    } else {
      this.showEditor(false, 0L);
      return true;
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_quick_text_fragment, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Passes the edit flag and the quick text id to a new QuickTextEditorFragment through its
   * arguments, then has the main activity show it.
   */
  public final void showEditor(boolean value, long quickTextId) {
    QuickTextEditorFragment editor = new QuickTextEditorFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("EDITING_QUICK_TEXT", value);
    bundle.putLong("QUICK_TEXT_ID", quickTextId);
    editor.setArguments(bundle);
    this.getMainActivity().showFragment(editor, true);
  }

  @Override
  public boolean onBackPressed() {
    // Back always pops this fragment and reports the press as handled.
    this.getMainActivity().popFragment();
    return true;
  }

  public static f1 submitList(QuickTextSettingsFragment fragment, PagedList list, boolean withAnimation, int mask) {
    // bit 2 of the mask means withAnimation takes its default value
    if ((mask & 2) != 0) {
      // Example: mask 2 gives 2 & 2 = 2, so withAnimation becomes true, while mask 0 gives 0 and
      // keeps the caller's value.
      withAnimation = true;
    }
    return FieldDecryptor.launch(y0.a, null, null, new SubmitListCoroutine(fragment, list, withAnimation, null), 3, null);
  }

  public static final void submitToAdapter(QuickTextSettingsFragment fragment, PagedList list) {
    QuickTextAdapter adapter = fragment.quickTextAdapter;
    // Resetting selectedPosition to -1 and selectedItem to null before the new list arrives keeps
    // an earlier selection from carrying over.
    adapter.selectedPosition = -1;
    adapter.selectedItem = null;
    adapter.submitList(list);
  }

  @Override
  public void onSetDefault(QuickText item) {
    // In settings mode a tap opens the editor for the item instead of changing the default.
    if (this.getSettingsViewModel().settingsMode) {
      this.showEditor(true, item.getId());
    } else {
      ((QuickTextDao_Impl) this.getDatabase().quickTextDao()).clearDefaults();
      QuickTextDao dao = this.getDatabase().quickTextDao();
      long id = item.getId();
      QuickTextDao_Impl daoImpl = (QuickTextDao_Impl) dao;
      daoImpl.db.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = daoImpl.setDefaultStatement.acquire();
      // Binds 1 to the first parameter of setDefaultStatement and the item's id to the second.
      stmt.bindLong(1, 1);
      stmt.bindLong(2, id);
      daoImpl.db.beginTransaction();

      // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls back;
      // the statement is released either way.
      try {
        stmt.executeUpdateDelete();
        daoImpl.db.setTransactionSuccessful();
      } finally {
        daoImpl.db.endTransaction();
        daoImpl.setDefaultStatement.release(stmt);
      }

      this.getMainActivity().popFragment();
    }
  }

  @Override
  public void onItemEdit(QuickText item) {
    this.showEditor(true, item.getId());
  }

  @Override
  public void onDelete(final QuickText quickText) {
    // Deletes the captured quick text in one transaction when invoked; an instance is handed to
    // FieldDecryptor.confirm below.
    final class DeleteQuickTextAction extends j implements e0.p.b.a {

      @Override
      public Object invoke() {
        QuickTextDao dao = QuickTextSettingsFragment.databaseOf(QuickTextSettingsFragment.this).quickTextDao();
        QuickText[] texts = {quickText};
        QuickTextDao_Impl daoImpl = (QuickTextDao_Impl) dao;
        daoImpl.db.assertNotSuspendingTransaction();
        daoImpl.db.beginTransaction();
        try {
          // The single item is wrapped in an array for handleMultiple; if it throws, the
          // transaction stays unmarked and endTransaction rolls it back.
          daoImpl.deletionAdapter.handleMultiple(texts);
          daoImpl.db.setTransactionSuccessful();
        } finally {
          daoImpl.db.endTransaction();
        }
        return e0.i.a;
      }

      public DeleteQuickTextAction() {
        super(0);
      }
    }

    FieldDecryptor.confirm(this, "Delete Quick Text?", null, new DeleteQuickTextAction(), 2);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void clearFindViewByIdCache() {
  }

  @Override
  public String getScreenTag() {
    return "QUICK_TEXT";
  }

  public final Database getDatabase() {
    return (Database) this.databaseDelegate.getValue();
  }

  public final SettingsViewModel getSettingsViewModel() {
    return (SettingsViewModel) this.settingsViewModelDelegate.getValue();
  }

}
