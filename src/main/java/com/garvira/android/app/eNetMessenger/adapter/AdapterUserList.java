package com.garvira.android.app.eNetMessenger.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

import java.util.List;

/**
 * This class is only a Adapter for the RecyclerView that contains the UserList
 *
 */
public class AdapterUserList extends RecyclerView.Adapter<AdapterUserList.ViewHolder> {
    // ViewPager layout manager that allows the user to flip left and right through pages of data.
    // ViewPager is typically used in conjunction with a PagerAdapter that generates the pages to be displayed by the ViewPager.
    private ViewPager previousViewPager = null;
    /**
     * Adapter position of the row last swiped open; -1 means none.
     */
    private int previousViewPagerPosition = -1;
    private final List<User> usersList;
    private final boolean displaySecondLine;
    private OnClickListener onClickListener;

    /**
     * The adapter holds no Context, so drawables and colours are obtained through this listener.
     */
    public interface OnClickListener {
        void editUser(User user);

        void deleteUser(User user, int position);

        Drawable getDrawable(int id);

        int getColor(int id);
    }

    /**
     * Removes the entry from the very list passed to the constructor and forgets the open row,
     * because the positions after it shift.
     */
    public void delete(int position) {
        previousViewPagerPosition = -1;
        usersList.remove(position);
        notifyItemRemoved(position);
    }

    public AdapterUserList(final List<User> usersList, final boolean displaySecondLine) {
        this.usersList = usersList;
        this.displaySecondLine = displaySecondLine;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_accounts, parent, false);
        AdapterUserViewPager adapterAccountsViewPager;
        if (displaySecondLine) {
            // Two pages when the second line is shown, one page otherwise.
            adapterAccountsViewPager = new AdapterUserViewPager(2);
        } else {
            adapterAccountsViewPager = new AdapterUserViewPager(1);
        }

        ViewPager viewPager = v.findViewById(R.id.viewPagerAccounts);
        // attach view pager to view pager adapter
        viewPager.setAdapter(adapterAccountsViewPager);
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
        // Only the remembered row is restored to page 1; the others start on page 0.
        if (previousViewPagerPosition != position) {
            // When recycling an item the pager position is always cleared
            viewPager.setCurrentItem(0, false);
        } else {
            // Recycled item can be set to the remembered (last visible/opened) pager position. This improves UX.
            viewPager.setCurrentItem(1, false);
        }

        holder.txtFirstLine.setText(usersList.get(position).getDisplayName());

        // txtSecondLine is null when displaySecondLine is false, so it may only be touched under
        // this check.
        if (displaySecondLine) {
            holder.txtSecondLine.setText(usersList.get(position).getUserName());
        }

        //account enable/disable logo
        if (!usersList.get(position).isUserEnabled() && onClickListener != null) {
            holder.imageView.setImageDrawable(onClickListener.getDrawable(R.drawable.vector_ic_account_circle_disable));
        } else {
            holder.imageView.setImageDrawable(holder.defaultImage);
        }
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    public void setOnClickListener(final OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFirstLine;
        TextView txtSecondLine;
        Button editButton;
        Button deleteButton;
        ImageView imageView;
        Drawable defaultImage;
        View mView;
        View constraintView;

        ViewHolder(View v) {
            super(v);
            constraintView = v.findViewById(R.id.accountsCardViewPage1);
            txtFirstLine = v.findViewById(R.id.txtViewFirstLine);
            imageView = v.findViewById(R.id.circularView);
            defaultImage = imageView.getDrawable();
            // The second line is hidden rather than removed from the layout, and txtSecondLine
            // stays null in that case.
            if (!displaySecondLine) {
                v.findViewById(R.id.txtViewSecondLine).setVisibility(View.GONE);
            } else {
                txtSecondLine = v.findViewById(R.id.txtViewSecondLine);
            }
            deleteButton = v.findViewById(R.id.deleteButton);
            editButton = v.findViewById(R.id.editButton);
            mView = v;

            // button click listener
            constraintView.setOnClickListener(view -> {
                if (onClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickListener.editUser(usersList.get(getAdapterPosition()));
                }
            });

            editButton.setOnClickListener(view -> {
                if (onClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickListener.editUser(usersList.get(getAdapterPosition()));
                }
            });

            deleteButton.setOnClickListener(view -> {
                if (onClickListener != null) {
                    // The position is read once, so the user and the index given to deleteUser
                    // refer to the same row.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onClickListener.deleteUser(usersList.get(position), position);
                }
            });
        }
    }
}
