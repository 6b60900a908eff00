/*
 * Shows quick texts from a database cursor in a RecyclerView. Each row is a two-page ViewPager
 * whose first page shows a title and body. onBindViewHolder reads the columns named by m_pFrom[0]
 * and m_pFrom[1] at the row's position and decrypts them. Row taps and delete go to a
 * ClickListener, while edit goes straight to the owning QuickTextSettingsFragment. A page-change
 * listener tracks the single row that is swiped open and closes the previous one. dataChanged and
 * quickTextDeleted reset that tracking whenever the cursor is swapped.
 */
package com.garvira.android.app.eNetMessenger.fragments.quickTestSettings;

import android.content.res.Resources;
import android.database.Cursor;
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
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

public class AdapterQuickText extends RecyclerView.a<AdapterQuickText.ViewHolder>  {
    /**
     * m_pFrom, the cursor, the listener and the editing flag are static. They are shared by every
     * AdapterQuickText instance, and each new adapter or setClickListener call replaces them for
     * all.
     */
    private static String[] m_pFrom;
    private static Cursor quickTextCursor;
    private static ClickListener quickTextRecyclerViewClickListener;
    private static boolean _editingQuickText;
    /**
     * The ViewPager currently swiped away from page 0, or null. previousViewPagerPosition holds
     * its adapter position, and is -1 when no pager is recorded.
     */
    private ViewPager previousViewPager = null;
    private int previousViewPagerPosition = -1;
    private QuickTextSettingsFragment _quickTextSettingsFragment;


    AdapterQuickText( Cursor cursor,  String[] from , boolean editingQuickText, QuickTextSettingsFragment quickTextSettingsFragment){
        quickTextCursor = cursor;
        m_pFrom = from;
        _editingQuickText = editingQuickText;
        this._quickTextSettingsFragment = quickTextSettingsFragment;
    }

    @Override
    public AdapterQuickText.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewPager view = (ViewPager) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_two_row, parent, false);
        // Each row gets its own two-page pager adapter.
        AdapterQuickTextViewPager customAdapter = new AdapterQuickTextViewPager();
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewPagerTwoRow);
        mViewPager.setAdapter(customAdapter);
        // The width comes from the system display metrics, so each row is forced to the full
        // screen width in pixels regardless of the parent. On a 1080-pixel-wide display, for
        // example, every row is 1080 wide.
        DisplayMetrics mertics = Resources.getSystem().getDisplayMetrics();
        int width = mertics.widthPixels;
        view.getLayoutParams().width = width;
        view.requestLayout();
        AdapterQuickText.ViewHolder vh = new AdapterQuickText.ViewHolder(view);
        return vh;

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewPager viewPager = (ViewPager) holder.mView;
        // Holders are recycled, so this flag ensures only one listener is attached per ViewPager,
        // however many times the holder is rebound.
        if (!holder.pageChangeListenerAdded) {
            holder.pageChangeListenerAdded = true;
                viewPager.addOnPageChangeListener(new ViewPager.e() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (previousViewPager == viewPager) {
                            // ignore events from the current view pager
                            return;
                        } else {
                            // Events reporting page 0 are skipped, so only events reporting page 1
                            // record this pager as the open one.
                            if (position == 0) {
                                return;
                            }
                            if (previousViewPager != null) {
                                // another view pager is still swiped open, close it
                                previousViewPager.setCurrentItem(0, true);
                            }

                            // Stored through getAdapterPosition so onBindViewHolder can keep page
                            // 1 showing for this row when it is rebound.
                            previousViewPagerPosition = holder.getAdapterPosition();
                            previousViewPager = viewPager;
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
        }

        // A recycled holder may still show page 1 from another row, so every bind resets to page 0
        // without animation, except for the row recorded as open. For example, if row 3 was swiped
        // open, rebinding row 3 shows page 1 and any other row shows page 0.
        if(previousViewPagerPosition != position)
            viewPager.setCurrentItem(0, false);
        else
            viewPager.setCurrentItem(1, false);

        // The shared cursor is repositioned on every bind. position must be below getCount(),
        // which is the value getItemCount reports.
        quickTextCursor.moveToPosition(position);
        // m_pFrom[0] names the title column and m_pFrom[1] the body column. Both are looked up by
        // name on every bind.
        int columnIndex = quickTextCursor.getColumnIndex(m_pFrom[0]);
        String quickTextTitle = quickTextCursor.getString(columnIndex);
        // Stored values pass through GdUtils.decryptString before display.
        quickTextTitle = GdUtils.decryptString(quickTextTitle);

        int columnIndex0 = quickTextCursor.getColumnIndex(m_pFrom[1]);
        String quickTextFull = quickTextCursor.getString(columnIndex0);
        quickTextFull =  GdUtils.decryptString(quickTextFull);

       holder.txtFirstLine.setText(quickTextTitle);
       holder.txtSecondLine.setText(quickTextFull);
    }

    @Override
    public int getItemCount() {
        return quickTextCursor.getCount();
    }

    /**
     * Clears the open-row tracking along with replacing the cursor, so no row reopens to page 1
     * after a full redraw.
     */
    void dataChanged(Cursor cursor) {
        previousViewPagerPosition = -1;
        quickTextCursor = cursor;
        previousViewPager = null;
        notifyDataSetChanged();
    }

    /**
     * Same reset as dataChanged, but announces only the removal at position, so only that row
     * changes. The new cursor must already lack the deleted row so that getItemCount agrees with
     * the removal.
     */
    void quickTextDeleted(Cursor cursor,final int position){
        previousViewPagerPosition = -1;
        quickTextCursor = cursor;
        previousViewPager = null;
        notifyItemRemoved(position);
    }

    /**
     * quickTextId is the value of the cursor's id column, and position is the adapter position at
     * the time of the tap.
     */
    public interface ClickListener {
        void quickTextRecyclerViewItemClicked(View v, int quickTextId, boolean editingQuickText);
        void deleteQuickTextFromDatabase(int quickTextId, int position);
    }
    void setClickListener(ClickListener clickListener) {
        quickTextRecyclerViewClickListener = clickListener;
    }


    class ViewHolder extends RecyclerView.v  {
        TextView txtFirstLine;
        TextView txtSecondLine;
        LinearLayout linearLayout;
        Button deleteButton;
        Button editButton;
        View mView;
        /**
         * Set once the page-change listener is attached, so rebinding never adds a second one.
         */
        boolean pageChangeListenerAdded;

        ViewHolder(View v) {
            super(v);

            linearLayout = (LinearLayout)v.findViewById(R.id.twoRowCardViewPage1);
            txtFirstLine = (TextView)v.findViewById(R.id.txtViewFirstLine);
            txtSecondLine = (TextView)v.findViewById(R.id.txtViewSecondLine);
            deleteButton =  (Button)v.findViewById(R.id.deleteButton);
            editButton =  (Button)v.findViewById(R.id.editButton);
            mView = v;
            final AdapterQuickText.ViewHolder holder = this;

            // A tap moves the shared cursor to this holder's current adapter position and reports
            // that row's id and the editing flag. Nothing happens when no listener is set.
            linearLayout.setOnClickListener(v1 -> {
                int adapterPosition = holder.getAdapterPosition();
                if (quickTextRecyclerViewClickListener != null) {
                    quickTextCursor.moveToPosition(adapterPosition);
                    quickTextRecyclerViewClickListener.quickTextRecyclerViewItemClicked(v, quickTextCursor.getInt(quickTextCursor.getColumnIndex("id")), _editingQuickText);
                }
            });

            // Also reports adapterPosition, which the fragment passes back to quickTextDeleted
            // after the database change.
            deleteButton.setOnClickListener(v12 -> {
                if (quickTextRecyclerViewClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    quickTextCursor.moveToPosition(adapterPosition);
                    quickTextRecyclerViewClickListener.deleteQuickTextFromDatabase(quickTextCursor.getInt(quickTextCursor.getColumnIndex("id")), adapterPosition);
                }
            });

            // Bypasses the listener. It sets editingQuickText and quickTextToEdit on the fragment
            // before opening the editor, and unlike the other handlers it runs even when no
            // listener is set.
            editButton.setOnClickListener(v13 -> {
                int adapterPosition = holder.getAdapterPosition();
                quickTextCursor.moveToPosition(adapterPosition);
                _quickTextSettingsFragment.editingQuickText = true;
                _quickTextSettingsFragment.quickTextToEdit = quickTextCursor.getInt(quickTextCursor.getColumnIndex("id"));
                _quickTextSettingsFragment.openCreateNewQuickTextFragment();
            });

        }
    }
}
