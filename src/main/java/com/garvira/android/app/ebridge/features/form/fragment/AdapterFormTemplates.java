/*
 * Shows the stored form templates as a list in which each row is a two-page ViewPager: page 0 is
 * the tappable card dialogCardViewPage1 and page 1 is dialogCardViewPage2, reached by swiping.
 * Rows come from database.getListOfFormTemplates(), and dataChanged() reloads them. Every row's
 * scroll listener and onBindViewHolder share previousViewPager and previousViewPagerPosition,
 * which track the one row swiped open, so a new swipe can close it and rebinding can restore it.
 * Taps and deletes go to the OnItemClickListener, which must be set before holders are created for
 * the single-template auto-open to fire.
 */
package com.garvira.android.app.ebridge.features.form.fragment;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.models.form.FormTemplatesTable;

import java.util.List;

public class AdapterFormTemplates extends RecyclerView.Adapter<AdapterFormTemplates.FormTemplatesViewHolder> {

    private final MyDatabase database;
    /**
     * Replaced in dataChanged() just before notifyDataSetChanged(), so adapter positions index the
     * same list the RecyclerView was last told about.
     */
    private List<FormTemplatesTable> formTemplatesTablesList;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, the view holder skips the single-template auto-open.
     */
    private boolean isLongClick;

    AdapterFormTemplates(MyDatabase database, boolean isLongClick){
        this.isLongClick = isLongClick;
        this.database = database;
        formTemplatesTablesList = database.getListOfFormTemplates();
    }

    void dataChanged() {
        // Resetting to -1 makes every rebind show page 0, since no position equals -1; after a
        // reload, the old index could point at a different template.
        previousViewPagerPosition = -1;
        formTemplatesTablesList = database.getListOfFormTemplates();
        notifyDataSetChanged();
    }

    @Override
    public FormTemplatesViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // The layout root is cast to ViewPager, so R.layout.view_pager_dialog_list must have a
        // ViewPager as its root.
        View mView = (ViewPager) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_dialog_list, parent, false);
        ViewPager viewPager = mView.findViewById(R.id.viewPagerDialog);
        // Each row gets its own pager adapter, which serves views already inflated inside the
        // pager instead of creating pages.
        AdapterFormTemplatesViewPager adapterFormTemplatesViewPager = new AdapterFormTemplatesViewPager();
        viewPager.setAdapter(adapterFormTemplatesViewPager);

        // Row width is forced to the full screen width in pixels from the system metrics, e.g.
        // 1080 on a display 1080 pixels wide, whatever the RecyclerView's own width.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        mView.getLayoutParams().width = displayMetrics.widthPixels;
        mView.requestLayout();
        FormTemplatesViewHolder formTemplatesViewHolder = new FormTemplatesViewHolder(mView);
        return formTemplatesViewHolder;
    }

    @Override
    public void onBindViewHolder(final FormTemplatesViewHolder holder,
                                 final int position) {
        final ViewPager viewPager = (ViewPager)holder.mView;
            // A recycled holder still carries the listener from its last binding, so that listener
            // is cleared first; otherwise one pager would accumulate several listeners.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Swiping a new row closes the one that was opened before
                    if(previousViewPager == viewPager) {
                        // The already-open row only refreshes its stored position, so the index
                        // follows the row if it moves; i != 0 means the pager's leftmost visible
                        // page is page 1.
                        if(i != 0) previousViewPagerPosition = holder.getAdapterPosition();
                        return;
                    }
                    // onPageScrolled reports the leftmost visible page, which stays 0 until page 1
                    // fills the view, so a partial drag does not yet close another row.
                    if(i == 0) return;
                    if(previousViewPager != null) {
                        previousViewPager.setCurrentItem(0, true);
                    }
                    previousViewPagerPosition = holder.getAdapterPosition();
                    // Remembered so that the next swipe on a different row can close this one.
                    previousViewPager = viewPager;

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        // Restores swipe state on rebind, without animation: if row 3 was swiped open and then
        // scrolled away, rebinding position 3 shows page 1 again while every other position shows
        // page 0.
        if(previousViewPagerPosition != position) {
            viewPager.setCurrentItem(0, false);
        } else {
            viewPager.setCurrentItem(1, false);
        }

        holder.txtFirstLine.setText(formTemplatesTablesList.get(position).formName);

    }

    @Override
    public int getItemCount() {
        return formTemplatesTablesList.size();
    }

    @Override
    public void onViewAttachedToWindow(FormTemplatesViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Done after attachment because forceWrapContent walks getParent(), and a detached view
        // has no ancestors to walk.
        View view = holder.mView.findViewById(R.id.txtViewFirstLine);
        forceWrapContent(view);

        view = holder.mView.findViewById(R.id.deleteButton);
        forceWrapContent(view);
    }


    // Sets every ancestor of the view to match its parent's width, then relayouts the topmost one
    private  void forceWrapContent(View v) {
        // Walks up from v and stops at a null parent or at a parent that is not a View, then
        // relayouts the last View reached.
        if(v == null) return;
        ViewParent parent = null;
        View root = v;
        do {
            parent = root.getParent();
            if(parent == null) break;
            try {
                root = (View) parent;
            } catch(ClassCastException cce) {
                break;
            }

            // -1 is ViewGroup.LayoutParams.MATCH_PARENT; this also changes ancestors beyond the
            // row, up to the topmost View.
            root.getLayoutParams().width = -1;
        } while (root.getParent() != null);
        root.requestLayout();
    }

    /**
     * Pager currently swiped open, shared across all rows; null until the first swipe.
     */
    private ViewPager previousViewPager = null;
    /**
     * Adapter position of the open row, or -1 when no row is open; onBindViewHolder compares
     * against it.
     */
    private int previousViewPagerPosition = -1;

    class FormTemplatesViewHolder extends RecyclerView.ViewHolder {

        LinearLayout twoRowCardViewPage1;
        TextView txtFirstLine;
        Button deleteButton;

        View mView;
        FormTemplatesViewHolder(View itemView) {
            super(itemView);
            // page 1
            twoRowCardViewPage1 =  itemView.findViewById(R.id.dialogCardViewPage1);
            txtFirstLine = itemView.findViewById(R.id.txtViewFirstLine);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            mView = itemView;

            // Captured so the lambdas read the holder's adapter position at click time rather than
            // the position it had when created.
            FormTemplatesViewHolder holder = this;

            twoRowCardViewPage1.setOnClickListener(v -> {
                // Clicks are ignored while the holder reports NO_POSITION, e.g. while its item is
                // being removed or just after the data changed.
                if(onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(formTemplatesTablesList.get(holder.getAdapterPosition()));
                }
            });

            deleteButton.setOnClickListener(v -> {
                if(onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // listSize is the count before removal, since this adapter does not change the
                    // list itself; deleting the last remaining template passes 1.
                    onItemClickListener.onItemDeleted(formTemplatesTablesList.get(holder.getAdapterPosition()), getItemCount());
                }
            });

            // A single template is opened right away unless the list was opened by a long click
            if(getItemCount() == 1 && onItemClickListener != null && !isLongClick) {
                // Runs inside onCreateViewHolder, so it fires again each time a holder is created
                // while the list has exactly one item.
                onItemClickListener.onItemClick(formTemplatesTablesList.get(0));
            }

        }


    }

    /**
     * Must be called before the first holders are created for the auto-open to take effect; click
     * handlers read the field at click time.
     */
    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FormTemplatesTable formTemplatesTable);
        void onItemDeleted(FormTemplatesTable formTemplatesTable, int listSize);
    }
}
