/*
 * Shows quick text rows from a Cursor in a RecyclerView, with each row a two-page ViewPager.
 * onBindViewHolder moves the cursor to the row, reads the two columns named in m_pFrom, passes
 * each through GdUtils.decryptString and fills the two text views. Row taps and delete taps go to
 * a ClickListener with the row's id column. The edit button instead writes the edit state into
 * QuickTextSettingsFragment and calls openCreateNewQuickTextFragment. The cursor, column names,
 * listener and editing flag are static, so they are shared by every instance.
 */
package com.garvira.android.app.ebridge.fragments.quickTestSettings;

import android.content.res.Resources;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.helpers.GdUtils;

public class AdapterQuickText extends RecyclerView.a_2<AdapterQuickText.ViewHolder> {
    private QuickTextSettingsFragment _quickTextSettingsFragment;
    /**
     * Static, so constructing another adapter, dataChanged or quickTextDeleted replaces the cursor
     * for every holder; click handlers read whichever cursor is current when the click happens.
     */
    private static Cursor quickTextCursor;
    private static String[] m_pFrom;

    private static ClickListener quickTextRecyclerViewClickListener;
    private static boolean _editingQuickText;

    class ViewHolder extends RecyclerView.u{
        LinearLayout linearLayout;
        Button deleteButton;
        Button editButton;
        TextView txtFirstLine;
        TextView txtSecondLine;
        View mView;

        ViewHolder(View view){
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.twoRowCardViewPage1);
            txtFirstLine = (TextView) view.findViewById(R.id.txtViewFirstLine);
            txtSecondLine = (TextView) view.findViewById(R.id.txtViewSecondLine);
            deleteButton = (Button) view.findViewById(R.id.deleteButton);
            editButton = (Button) view.findViewById(R.id.editButton);

            mView = view;

            ViewHolder holder = this;

            // The position is read at click time, not at bind time, so it follows the row after
            // removals; the cursor is moved there to read the id column.
            linearLayout.setOnClickListener(view1 -> {
                int position = holder.getAdapterPosition();

                if (quickTextRecyclerViewClickListener != null){
                    quickTextCursor.moveToPosition(position);
                    quickTextRecyclerViewClickListener.quickTextRecyclerViewItemClicked(view, quickTextCursor.getInt(quickTextCursor.getColumnIndex("id")), _editingQuickText);
                }
            });

            // The position travels with the id; quickTextDeleted takes that same position to
            // report the removal.
            deleteButton.setOnClickListener(view1 -> {
                if (quickTextRecyclerViewClickListener != null){
                    int position = holder.getAdapterPosition();

                    quickTextCursor.moveToPosition(position);
                    quickTextRecyclerViewClickListener.deleteQuickTextFromDatabase(quickTextCursor.getInt(quickTextCursor.getColumnIndex("id")), position);
                }
            });

            // Unlike the other two handlers, this one skips the listener and sets both edit fields
            // on the fragment before calling openCreateNewQuickTextFragment.
            editButton.setOnClickListener(view1 -> {
                int position = holder.getAdapterPosition();

                quickTextCursor.moveToPosition(position);
                _quickTextSettingsFragment.editingQuickText = true;
                _quickTextSettingsFragment.quickTextToEdit = quickTextCursor.getInt(quickTextCursor.getColumnIndex("id"));

                _quickTextSettingsFragment.openCreateNewQuickTextFragment();

            });
        }
    }

    AdapterQuickText(Cursor cursor, String[] from, boolean editingQuickText, QuickTextSettingsFragment quickTextSettingsFragment){
        quickTextCursor = cursor;
        m_pFrom = from;
        _editingQuickText = editingQuickText;
        _quickTextSettingsFragment = quickTextSettingsFragment;
    }

    /**
     * The pager last swiped to its second page and that row's adapter position; null and -1 mean
     * no row is open.
     */
    private ViewPager previousViewPager = null;
    private int previousViewPagerPosition = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewPager view = (ViewPager) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_two_row, parent, false);

        AdapterQuickTextViewPager adapter = new AdapterQuickTextViewPager();
        ViewPager viewPager = view.findViewById(R.id.viewPagerTwoRow);
        viewPager.setAdapter(adapter);

        // make sure view pager is full screen width
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        view.getLayoutParams().width = displayMetrics.widthPixels;
        view.requestLayout();

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ViewPager viewPager = (ViewPager) holder.mView;

        // A listener is added on every bind, including when a recycled holder is bound again,
        // so the one from the earlier bind is cleared first.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(
                new ViewPager.e() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // Later events from the already recorded pager are ignored, as are events
                        // while the first visible page is 0. Once another pager reports page 1,
                        // the earlier pager animates back to page 0. Example: row 2 is open and
                        // row 5 is swiped, so row 2 closes and previousViewPagerPosition becomes
                        // 5.
                        if(previousViewPager == viewPager) return;
                        if (i == 0) return;

                        if(previousViewPager != null)
                            previousViewPager.setCurrentItem(0, true);

                        previousViewPagerPosition = holder.getAdapterPosition();
                        previousViewPager = viewPager;
                    }

                    @Override
                    public void onPageSelected(int i) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
        );



        // Restores the open state on rebind: with previousViewPagerPosition 5, position 5 shows
        // page 1 and any other position shows page 0, both without animation, so a recycled pager
        // never keeps its earlier row's page.
        if (previousViewPagerPosition != position) {
            viewPager.setCurrentItem(0, false);
        }else{
            viewPager.setCurrentItem(1, false);
        }

        quickTextCursor.moveToPosition(position);
        // m_pFrom needs at least two column names: index 0 for the first line and index 1 for the
        // second.
        int index = quickTextCursor.getColumnIndex(m_pFrom[0]);

        String decryptedFirstLine = GdUtils.decryptString(quickTextCursor.getString(index));

        index = quickTextCursor.getColumnIndex(m_pFrom[1]);

        String decryptedSecondLine = GdUtils.decryptString(quickTextCursor.getString(index));

        holder.txtFirstLine.setText(decryptedFirstLine);
        holder.txtSecondLine.setText(decryptedSecondLine);
    }

    @Override
    public int getItemCount() {
        return quickTextCursor.getCount();
    }

    void dataChanged(Cursor cursor){
        // Open-row tracking is reset because positions in the new cursor may not match the old
        // ones.
        previousViewPagerPosition = -1;
        quickTextCursor = cursor;
        previousViewPager = null;

        notifyDataSetChanged();
    }

    void quickTextDeleted(Cursor cursor, int position){
        previousViewPagerPosition = -1;
        quickTextCursor = cursor;
        previousViewPager = null;

        // Only one removal is reported, so the new cursor should hold exactly one row fewer than
        // the old one.
        notifyItemRemoved(position);
    }

    /**
     * The listener is a static field, so setting it on one adapter sets it for all of them.
     */
    void setClickListener(ClickListener clickListener) {
        quickTextRecyclerViewClickListener = clickListener;
    }

    public interface ClickListener {
        void quickTextRecyclerViewItemClicked(View view, int _id, boolean editingQuickText);
        void deleteQuickTextFromDatabase(int _id, int position);
    }
}
