/*
 * Shows MyDatabase form templates as rows, each a two-page ViewPager with the named card on page 0
 * and the delete button on page 1. Two fields shared by all rows track expansion. onPageScrolled
 * snaps the old pager back and records the new one with its position, and onBindViewHolder reads
 * that position to put recycled views on the right page. Clicks pass the item at the holder's
 * current position to OnItemClickListener, which must be set before holders are created for the
 * single-entry auto-choice to fire.
 */
package com.garvira.android.app.eNetMessenger.fragments.dialogFragments;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.form.FormTemplatesTable;

import java.util.List;

/**
 * Adapter for RecyclerView list entries of form templates.
 * Only one item can be expanded at a time.
 * Expanded item contains a delete button.
 * dataChanged reloads the list and calls notifyDataSetChanged, which collapses the expanded item as well.
 *
 * This adapter uses AdapterFormTemplatesViewPager internally to show expanded and collapsed situations.
 */

public class AdapterFormTemplates extends RecyclerView.a<AdapterFormTemplates.ViewHolder>
{
    public interface OnItemClickListener
    {
        void onItemClick(FormTemplatesTable item);

        /**
         * count is getItemCount() at the moment of the press, so deleting one of three rows
         * reports 3; the list only shrinks after dataChanged reloads it.
         */
        void onItemDeleted(FormTemplatesTable item, int count);
    }

    class ViewHolder extends RecyclerView.v
    {
        LinearLayout twoRowCardViewPage1;
        TextView txtFirstLine;
        Button deleteButton;
        View mView;

        ViewHolder(View v)
        {
            super(v);

            twoRowCardViewPage1 = v.findViewById(R.id.dialogCardViewPage1);
            txtFirstLine = v.findViewById(R.id.txtViewFirstLine);
            deleteButton = v.findViewById(R.id.deleteButton);
            mView = v;

            twoRowCardViewPage1.setOnClickListener(view -> {
                // A negative adapter position means the holder is not tied to a row right now, so
                // the click is dropped instead of indexing the list.
                if (onItemClickListener != null && getAdapterPosition() >= 0)
                    onItemClickListener.onItemClick(formTemplatesTablesList.get(getAdapterPosition()));
            });

            deleteButton.setOnClickListener(view -> {
                if (onItemClickListener != null && getAdapterPosition() >= 0)
                    onItemClickListener.onItemDeleted(formTemplatesTablesList.get(getAdapterPosition()),
                            AdapterFormTemplates.this.getItemCount());
            });

            // a single entry is chosen right away unless opened by a long click
            if (AdapterFormTemplates.this.getItemCount() == 1 && onItemClickListener != null && !isLongClick)
                onItemClickListener.onItemClick(formTemplatesTablesList.get(0));
        }
    }

    private OnItemClickListener onItemClickListener;
    private List<FormTemplatesTable> formTemplatesTablesList;
    /**
     * The pager currently left on page 1, or null; because views are recycled, it is compared by
     * identity with the pager being bound.
     */
    private ViewPager previousViewPager = null;
    /**
     * Adapter position of the expanded row, or -1 for none; unlike the pager reference, it stays
     * correct across recycling.
     */
    private int previousViewPagerPosition = -1;
    private boolean isLongClick;
    private final MyDatabase database;

    AdapterFormTemplates(MyDatabase db, boolean isLongClick)
    {
        this.isLongClick = isLongClick;
        database = db;
        // The list is read here and again only in dataChanged, so database changes stay unseen
        // until then.
        formTemplatesTablesList = database.getListOfFormTemplates();
    }

    void dataChanged()
    {
        // With -1 no bind matches, so every rebound row opens on page 0; previousViewPager is left
        // as is and is cleared when its pager is rebound.
        previousViewPagerPosition = -1;
        formTemplatesTablesList = database.getListOfFormTemplates();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        ViewPager itemView = (ViewPager) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_pager_dialog_list, parent, false);

        AdapterFormTemplatesViewPager adapter = new AdapterFormTemplatesViewPager();
        ViewPager viewPager = itemView.findViewById(R.id.viewPagerDialog);
        viewPager.setAdapter(adapter);

        // set all cards with screen width so that it is not touched by margin intention
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        itemView.getLayoutParams().width = dm.widthPixels;
        itemView.requestLayout();
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        final ViewPager viewPager = (ViewPager) holder.mView;

        // Every bind adds a listener, so the ones already on a reused pager are removed first;
        // otherwise several would react to one swipe.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.e() {
            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // onPageScrolled fires many times during one swipe, so these early returns keep
                // the bookkeeping below to a single run per expansion.
                if (previousViewPager == viewPager)
                    return; // this pager is already the expanded one

                if (position == 0)
                    return; // still on the collapsed page

                if (previousViewPager != null)
                    previousViewPager.setCurrentItem(0, true);

                // The holder's current position is stored, not the bind-time parameter, since rows
                // may have moved after binding.
                previousViewPagerPosition = holder.getAdapterPosition();
                previousViewPager = viewPager;
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        // Example: row 2 is expanded, so the field holds 2. When its pager is recycled for row 9,
        // 9 != 2 sends it to page 0 and drops it as previousViewPager. When row 2 is bound again
        // on any pager, that pager opens on page 1 and becomes previousViewPager.
        if (previousViewPagerPosition != position)
        {
            if (previousViewPager == viewPager)
                previousViewPager = null;
            viewPager.setCurrentItem(0, false);
        }
        else
        {
            previousViewPager = viewPager;
            viewPager.setCurrentItem(1, false);
        }

        holder.txtFirstLine.setText(formTemplatesTablesList.get(position).formName);
    }

    public void setOnItemClickListener(final OnItemClickListener listener)
    {
        this.onItemClickListener = listener;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        return formTemplatesTablesList.size();
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);
        forceWrapContent(holder.mView.findViewById(R.id.txtViewFirstLine));
        forceWrapContent(holder.mView.findViewById(R.id.deleteButton));
    }

    /**
     * Walks up from v through each parent View and sets every parent's layout width to
     * MATCH_PARENT, leaving v's own params unchanged. It stops at a null parent, at a non-View
     * parent, or at a view with no parent.
     */
    private void forceWrapContent(View v)
    {
        if (v == null)
            return;

        while (true)
        {
            ViewParent parent = v.getParent();

            if (parent == null)
                break;

            View parentView;

            try
            {
                // The top parent of an attached hierarchy need not be a View, and the failed cast
                // is how the walk detects that.
                parentView = (View)parent;
            }
            catch(ClassCastException e)
            {
                break;
            }

            parentView.getLayoutParams().width =ViewGroup.LayoutParams.MATCH_PARENT;

            v = parentView;

            if (v.getParent() == null)
                break;
        }

        v.requestLayout();
    }
}
