/*
 * Fills a RecyclerView grid with one cell per action button of a Config, colouring each cell,
 * showing its image and text only when present, and sending taps back through HomeMvp.HomeView.
 * The adapter holds the current Config; configChanged swaps it and redraws every row, and null
 * configs are ignored so the field always holds a value. Image loading is handed to the view,
 * which is HomeFragment in this package, so binding itself does no file or network work.
 */
package com.garvira.android.app.ebridge.fragments.home;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.database.entity.ActionButton;
import com.garvira.android.app.ebridge.database.entity.Config;
import com.garvira.android.app.ebridge.helpers.ActionButtonColor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.e.b.i;
import kotlin.j.k;
import kotlin.j.n;

public final class AdapterHomeGridView extends RecyclerView.a_2<AdapterHomeGridView.ViewHolder> {
    /**
     * Starts as a fresh Config in the constructor and is replaced only by a non-null Config, so
     * binding and counting never read null here.
     */
    private Config config;
    private final HomeMvp.HomeView view;

    public final void configChanged(Config newConfig) {
        if (newConfig == null) {
            return;
        }
        this.config = newConfig;
        // Redraws every row because the new Config may change both the number of buttons and their
        // content.
        notifyDataSetChanged();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        i.g(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the grid itself; parent is
        // passed only for its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_gridview, parent, false);
        i.f(itemView, "LayoutInflater.from(pare\u2026_gridview, parent, false)");
        return new ViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        i.g(holder, "holder");
        Object item = config.getActionButtons().get(position);
        i.f(item, "config.actionButtons[position]");
        ActionButton actionButton = (ActionButton) item;
        // The stored colour is read as a decimal string by Long.parseLong. A missing colour
        // becomes 0, and a non-numeric string throws NumberFormatException here.
        ActionButtonColor color = new ActionButtonColor(actionButton.getBackgroundColor() != null ? Long.parseLong(actionButton.getBackgroundColor()) : 0L);
        color.parseHexColor();
        holder.getGridView().setBackgroundColor(Color.argb(color.getA(), color.getR(), color.getG(), color.getB()));
        // Visibility is set in both branches because holders are recycled, and a row without an
        // image would otherwise keep the previous row's state.
        if (actionButton.getImageId() == null || n.H((CharSequence) actionButton.getImageId())) {
            holder.getImageView().setVisibility(View.GONE);
        } else {
            holder.getImageView().setVisibility(View.VISIBLE);
            HomeMvp.HomeView homeView = view;
            String imageId = actionButton.getImageId();
            if (imageId == null) {
                i.DK();
            }

            // HomeFragment loads the image on a worker thread, so the bitmap arrives after this
            // method has returned.
            homeView.loadImageIntoView(imageId, holder.getImageView());
        }

        // The text view follows the same rule: it is hidden when the text is null or n.H holds for
        // it, and shown otherwise.
        if (actionButton.getText() == null || n.H((CharSequence) actionButton.getText())) {
            holder.getActionButtonText().setVisibility(View.GONE);
        } else {
            holder.getActionButtonText().setVisibility(View.VISIBLE);
        }

        // Null text is treated as empty so the replacement below always has input. The text is
        // still set even when its view is hidden.
        String text = actionButton.getText();
        if (text == null) {
            text = "";
        }

        CharSequence input = (CharSequence) text;
        // Matches the literal separator "||", and each match becomes a line break, so
        // "Scan||Order" shows as "Scan" above "Order".
        k separatorRegex = new k("\\|\\|");
        String replacement = "\n";
        i.g(input, "input");
        i.g(replacement, "replacement");
        Pattern pattern = separatorRegex.cbP;
        Matcher matcher = pattern.matcher(input);
        String displayText = matcher.replaceAll(replacement);
        i.f(displayText, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        holder.getActionButtonText().setText((CharSequence) displayText);
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row, and it captures this row's ActionButton.
        holder.getGridView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A cell with neither an image nor text ignores taps, using the same tests as the
                // visibility checks above.
                boolean noImage = actionButton.getImageId() == null || n.H((CharSequence) actionButton.getImageId());
                boolean noText = actionButton.getText() == null || n.H((CharSequence) actionButton.getText());
                if (noImage && noText) {
                    return;
                }

                view.actionButtonPressed(actionButton);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return config.getActionButtons().size();
    }

    /**
     * A null config leaves the fresh empty Config in place, so HomeFragment can pass a stored
     * config that may be absent.
     */
    public AdapterHomeGridView(HomeMvp.HomeView view, Config config) {
        super();
        this.view = view;
        this.config = new Config();
        if (config != null) {
            this.config = config;
        }

    }

    /**
     * Looks up the row's image, text and container views once by id, so binding does no view
     * lookups.
     */
    public final class ViewHolder extends RecyclerView.u {
        private ImageView imageView;
        private AppCompatTextView actionButtonText;
        private View gridView;

        public final ImageView getImageView() {
            return imageView;
        }

        public final void setImageView(ImageView imageView) {
            i.g(imageView, "<set-?>");
            this.imageView = imageView;
        }

        public final AppCompatTextView getActionButtonText() {
            return actionButtonText;
        }

        public final void setActionButtonText(AppCompatTextView actionButtonText) {
            i.g(actionButtonText, "<set-?>");
            this.actionButtonText = actionButtonText;
        }

        public final View getGridView() {
            return gridView;
        }

        public final void setGridView(View gridView) {
            i.g(gridView, "<set-?>");
            this.gridView = gridView;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            View imageViewActionButtonView = itemView.findViewById(R.id.imageViewActionButtonImage);
            i.f(imageViewActionButtonView, "itemView.findViewById(R.\u2026ageViewActionButtonImage)");
            this.imageView = (ImageView) imageViewActionButtonView;
            View textViewActionButtonNameView = itemView.findViewById(R.id.textViewActionButtonName);
            i.f(textViewActionButtonNameView, "itemView.findViewById(R.\u2026textViewActionButtonName)");
            this.actionButtonText = (AppCompatTextView) textViewActionButtonNameView;
            View linearLayoutHomeGridView = itemView.findViewById(R.id.linearLayoutHomeGridView);
            i.f(linearLayoutHomeGridView, "itemView.findViewById(R.\u2026linearLayoutHomeGridView)");
            this.gridView = linearLayoutHomeGridView;
        }
    }
}
