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
import com.garvira.android.app.eNetMessenger.presenter.VideoContactsPresenter;

/**
 * Row adapter for video contacts backed by a cursor. Each row is a two-page ViewPager, and at most
 * one row stays open; here the fields belong to each instance.
 */
public class AdapterVideoContacts extends RecyclerView.Adapter<AdapterVideoContacts.ViewHolder> {
    private ViewPager previousViewPager = null;
    /**
     * -1 means no row is open.
     */
    private int previousViewPagerPosition = -1;
    private Cursor videoContactsCursor;
    private VideoContactsPresenter presenter;

    public AdapterVideoContacts(Cursor c, VideoContactsPresenter p) {
        videoContactsCursor = c;
        presenter = p;
    }

    /**
     * Forgets the open row because its position and pager may not match the new cursor.
     */
    public void dataChanged(Cursor contactsCursor) {
        // Whenever the dataset is changed the recycler view must always reset.
        previousViewPagerPosition = -1;
        videoContactsCursor = contactsCursor;
        previousViewPager = null;
        // Use notifyDataSetChanged() or RecyclerView.setAdapter(this) only in a worst case scenario
        // Whenever possible always use more specialized methods like those below
        // such as notifyItemXXX, notifyItemRangeXXX
        notifyDataSetChanged();
    }

    /**
     * contactsCursor must already lack the removed row, and position is that row's adapter
     * position before removal.
     */
    public void contactDeleted(Cursor contactsCursor, int position) {
        previousViewPagerPosition = -1;
        videoContactsCursor = contactsCursor;
        previousViewPager = null;
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_two_row, parent, false);
        AdapterVideoContactsViewPager adapterVideoContactsViewPager = new AdapterVideoContactsViewPager();
        ViewPager viewPager = v.findViewById(R.id.viewPagerTwoRow);
        viewPager.setAdapter(adapterVideoContactsViewPager);
        // workaround to fix view pager width on runtime
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The row width is forced to the full display width from the system metrics.
        v.getLayoutParams().width = metrics.widthPixels;
        v.requestLayout();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // This cast requires the root of the inflated layout to be the ViewPager.
        final ViewPager viewPager = (ViewPager) holder.mView;
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
                // This code prevents new opened sliders from staying opened
                if (previousViewPager != viewPager && page != 0) { // this check prevents closing a slider, when the previous one was manually closed by the user
                    // If this is any viewPager except the one causing/triggering this action (-> previousViewPager == viewPager)
                    // Every time (A) onPageScrolled reports a page other than the first one (index 0) AND (B) the previousViewPager differs from this viewPager
                    if (previousViewPager != null) {
                        previousViewPager.setCurrentItem(0, true);
                    }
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
        // Only the remembered row reopens on page 1.
        if (previousViewPagerPosition != position) {
            // When recycling an item the pager position is always cleared
            viewPager.setCurrentItem(0, false);
        } else {
            // Recycled item can be set to the remembered (last visible/opened) pager position. This improves UX.
            viewPager.setCurrentItem(1, false);
        }

        // Read stored Data from Database (sipAddress and display name)
        videoContactsCursor.moveToPosition(position);
        // contactRowID holds a column index; a column name the cursor lacks gives -1.
        int contactRowID = videoContactsCursor.getColumnIndex("sipAddress");
        String SipAddress = videoContactsCursor.getString(contactRowID);

        contactRowID = videoContactsCursor.getColumnIndex("displayName");
        String displayName = videoContactsCursor.getString(contactRowID);

        // The display name goes on the first line and the SIP address on the second.
        holder.txtFirstLine.setText(displayName);
        holder.txtSecondLine.setText(SipAddress);
    }

    @Override
    public int getItemCount() {
        return videoContactsCursor.getCount();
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

            // The presenter receives adapter positions, not database ids, so they only hold
            // meaning against the cursor this adapter shows.
            linearLayout.setOnClickListener(view -> {
                int mPosition = getAdapterPosition();
                if (presenter != null) {
                    presenter.callContact(mPosition);
                }
            });

            deleteButton.setOnClickListener(view -> {
                if (presenter != null) {
                    int mPosition = getAdapterPosition();
                    presenter.deleteVideoContactFromDatabase(mPosition);
                }
            });

            editButton.setOnClickListener(view -> {
                if (presenter != null) {
                    int mPosition = getAdapterPosition();
                    presenter.editVideoContactRecyclerViewItem(mPosition);
                }
            });
        }
    }
}
