package com.garvira.android.app.eNetMessenger.adapter;

import android.content.res.Resources;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.fragments.QuickTextSettingsFragment;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

/**
 * Row adapter for quick texts backed by a database cursor. Each row is a two-page ViewPager the
 * user swipes open, and at most one row is kept open at a time.
 */
public class AdapterQuickText extends RecyclerView.Adapter<AdapterQuickText.ViewHolder> {
    private ViewPager previousViewPager = null;
    /**
     * Adapter position of the row last swiped open; -1 means none, which no bound position
     * matches.
     */
    private int previousViewPagerPosition = -1;
    /**
     * These four fields are static, so every instance of this adapter shares the cursor, column
     * names, editing flag and click listener, and a newer instance overwrites what an older one
     * reads.
     */
    private static Cursor quickTextCursor;
    private static String[] columnNames;
    private static boolean _editingQuickText;
    private static ClickListener quickTextRecyclerViewClickListener;
    private QuickTextSettingsFragment _quickTextSettingsFragment;

    /**
     * cN must hold at least two column names: index 0 is the title column and index 1 the
     * description column.
     */
    public AdapterQuickText(Cursor c, String[] cN, boolean editingQuickText, QuickTextSettingsFragment quickTextSettingsFragment) {
        quickTextCursor = c;
        columnNames = cN;
        _editingQuickText = editingQuickText;
        _quickTextSettingsFragment = quickTextSettingsFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_two_row, parent, false);
        AdapterQuickTextViewPager adapterVideoContactsViewPager = new AdapterQuickTextViewPager();
        ViewPager viewPager = v.findViewById(R.id.viewPagerTwoRow);
        viewPager.setAdapter(adapterVideoContactsViewPager);
        // workaround to fix view pager width on runtime
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The row width is forced to the full display width from the system metrics, so it does
        // not depend on the parent's measured width.
        v.getLayoutParams().width = metrics.widthPixels;
        v.requestLayout();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This cast requires the root of the inflated layout to be the ViewPager itself.
        final ViewPager viewPager = (ViewPager) holder.mView;
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
                if (page == 0 && positionOffsetPixels == 0 && previousViewPagerPosition == holder.getAdapterPosition()) {
                    previousViewPagerPosition = -1;
                }
                // This code prevents new opened sliders from staying opened
                if ((previousViewPager != viewPager || previousViewPagerPosition != holder.getAdapterPosition()) && page != 0) { // this check prevents closing a slider, when the previous one was manually closed by the user
                    // If this is any viewPager except the one causing/triggering this action (-> previousViewPager == viewPager)
                    // Every time (A) onPageScrolled reports a page other than the first one (index 0) AND (B) the previousViewPager differs from this viewPager
                    if (previousViewPager != null && previousViewPager != viewPager) {
                        // Animated, so the user sees the other row slide shut.
                        previousViewPager.setCurrentItem(0, true);
                    }
                    // Remembered so a rebind at this position reopens the second page.
                    previousViewPagerPosition = holder.getAdapterPosition();
                    previousViewPager = viewPager;
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Only the row at the remembered position is restored to page 1; every other bind starts
        // on page 0 without animation.
        if (previousViewPagerPosition != position) {
            // When recycling an item the pager position is always cleared
            viewPager.setCurrentItem(0, false);
        } else {
            // Recycled item can be set to the remembered (last visible/opened) pager position. This improves UX.
            viewPager.setCurrentItem(1, false);
        }

        // Read stored Data from Database (Title and description)
        quickTextCursor.moveToPosition(position);
        // contactRowID holds a column index, not a row id; getColumnIndex gives -1 for a name the
        // cursor lacks.
        int contactRowID = quickTextCursor.getColumnIndex(columnNames[0]);
        String titleCipherText = quickTextCursor.getString(contactRowID);
        // Title and description are stored encrypted and are decrypted on every bind.
        String title = GdUtils.decryptString(titleCipherText);

        contactRowID = quickTextCursor.getColumnIndex(columnNames[1]);
        String descriptionCipherText = quickTextCursor.getString(contactRowID);
        String description = GdUtils.decryptString(descriptionCipherText);

        holder.txtFirstLine.setText(title);
        holder.txtSecondLine.setText(description);
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the cursor, so a new cursor must arrive through
        // dataChanged or quickTextDeleted.
        return quickTextCursor.getCount();
    }

    /**
     * Forgets the open row because its position and pager may not match the new cursor.
     */
    public void dataChanged(Cursor contactsCursor) {
        // Whenever the dataset is changed the recycler view must always reset.
        previousViewPagerPosition = -1;
        quickTextCursor = contactsCursor;
        previousViewPager = null;
        // Use notifyDataSetChanged() or RecyclerView.setAdapter(this) only in a worst case scenario
        // Whenever possible always use more specialized methods like those below
        // such as notifyItemXXX, notifyItemRangeXXX
        notifyDataSetChanged();
    }

    /**
     * contactsCursor must already lack the deleted row, and position must be that row's adapter
     * position before removal, so the count drops by exactly one.
     */
    public void quickTextDeleted(Cursor contactsCursor, int position) {
        previousViewPagerPosition = -1;
        quickTextCursor = contactsCursor;
        previousViewPager = null;
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFirstLine;
        TextView txtSecondLine;
        Button editButton;
        Button deleteButton;
        LinearLayout linearLayout;
        View mView;

        ViewHolder(View v) {
            super(v);
            linearLayout = v.findViewById(R.id.twoRowCardViewPage1);
            txtFirstLine = v.findViewById(R.id.txtViewFirstLine);
            txtSecondLine = v.findViewById(R.id.txtViewSecondLine);
            deleteButton = v.findViewById(R.id.deleteButton);
            editButton = v.findViewById(R.id.editButton);
            mView = v;

            // A tap on the first page turns the row's position into its database id from the "id"
            // column before reporting it; nothing happens without a listener.
            linearLayout.setOnClickListener(view -> {
                int mPosition = getAdapterPosition();
                if (quickTextRecyclerViewClickListener != null) {
                    quickTextCursor.moveToPosition(mPosition);
                    // click position of the rv item 'mPosition' is translated into the database id 'dbID'.
                    int dbID = quickTextCursor.getInt(quickTextCursor.getColumnIndex("id"));
                    quickTextRecyclerViewClickListener.quickTextRecyclerViewItemClicked(mView, dbID, _editingQuickText);
                }
            });

            deleteButton.setOnClickListener(view -> {
                if (quickTextRecyclerViewClickListener != null) {
                    int mPosition = getAdapterPosition();
                    quickTextCursor.moveToPosition(mPosition);
                    int dbID = quickTextCursor.getInt(quickTextCursor.getColumnIndex("id"));
                    // The position goes along with the database id so the caller can report the
                    // removal back to this adapter.
                    quickTextRecyclerViewClickListener.deleteQuickTextFromDatabase(dbID, mPosition);
                }
            });

            editButton.setOnClickListener(view -> {
                int mPosition = getAdapterPosition();
                quickTextCursor.moveToPosition(mPosition);

                // The rendered fragment is accessed by the adapter class (not exemplary!)
                _quickTextSettingsFragment.editingQuickText = true;
                _quickTextSettingsFragment.quickTextToEdit = quickTextCursor.getInt(quickTextCursor.getColumnIndex("id"));
                _quickTextSettingsFragment.openCreateNewQuickTextFragment();
            });
        }
    }

    /**
     * The field is static, so this replaces the listener for every instance.
     */
    public void setClickListener(ClickListener clickListener) {
        quickTextRecyclerViewClickListener = clickListener;
    }

    /**
     * Callbacks receive database ids from the "id" column, not adapter positions; only the delete
     * callback also gets the position.
     */
    public interface ClickListener {
        void quickTextRecyclerViewItemClicked(View v, int dbID, boolean editing);

        void deleteQuickTextFromDatabase(int dbID, int position);
    }
}
