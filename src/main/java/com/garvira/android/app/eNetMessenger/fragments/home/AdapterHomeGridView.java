/*
 * Shows each action button of a Config as one grid cell. onCreateViewHolder inflates a cell
 * layout, and ViewHolder looks up its image, text and background views once; onBindViewHolder then
 * fills them from the button at that position. Image loading and click handling are passed to the
 * HomeView given to the constructor, so the adapter does no file, network or navigation work
 * itself. configChanged swaps the whole Config and redraws every cell. A null Config is ignored,
 * which keeps whatever config was there before.
 */
package com.garvira.android.app.eNetMessenger.fragments.home;

import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.database.entity.ActionButton;
import com.garvira.android.app.eNetMessenger.database.entity.Config;
import com.garvira.android.app.eNetMessenger.helpers.ActionButtonColor;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

public class AdapterHomeGridView extends RecyclerView.a<AdapterHomeGridView.ViewHolder> {

  private HomeMvp.HomeView view;
  /**
   * This default is replaced only by a non-null Config, so getItemCount and onBindViewHolder
   * always have an object to read before a real config arrives.
   */
  private Config config = new Config();

  AdapterHomeGridView(HomeMvp.HomeView view, Config config) {
    this.view = view;
    if (config != null) this.config = config;
  }

  void configChanged(Config config) {
    if (config != null) {
      this.config = config;
      notifyDataSetChanged();
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_gridview, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    final ActionButton actionButton = (ActionButton) config.getActionButtons().get(position);
    // The colour is stored as a decimal string of a long, and Long.parseLong throws
    // NumberFormatException if it is null or not a number. parseHexColor is called before the
    // A/R/G/B getters are read.
    ActionButtonColor actionButtonColor = new ActionButtonColor(Long.parseLong(actionButton.getBackgroundColor()));
    actionButtonColor.parseHexColor();
    holder.gridView.setBackgroundColor(Color.argb(actionButtonColor.getA(), actionButtonColor.getR(), actionButtonColor.getG(), actionButtonColor.getB()));

    // Holders are reused, so both branches must set the visibility. GONE removes the image's
    // space, and the VISIBLE branch restores a view that an earlier bind hid.
    if (GdUtils.isEmpty(actionButton.getImageId())) {
      holder.imageView.setVisibility(View.GONE);
    } else {
      holder.imageView.setVisibility(View.VISIBLE);
      view.loadImageIntoView(actionButton.getImageId(), holder.imageView);
    }


    if (TextUtils.isEmpty(actionButton.getText())) {
      holder.actionButtonText.setVisibility(View.GONE);
    } else {
      holder.actionButtonText.setVisibility(View.VISIBLE);
    }

    // "||" in the button text marks a line break
    String buttonText = actionButton.getText() == null ? "" : actionButton.getText().replaceAll("\\|\\|", "\n");
    holder.actionButtonText.setText(buttonText);


    // The lambda captures this position's button, so a recycled holder gets a fresh listener on
    // every bind.
    holder.gridView.setOnClickListener(view -> AdapterHomeGridView.this.view.actionButtonPressed(actionButton));
  }

  @Override
  public int getItemCount() {
    return config.getActionButtons().size();
  }

  class ViewHolder extends RecyclerView.v {

    ImageView imageView;
    AppCompatTextView actionButtonText;
    View gridView;

    ViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.imageViewActionButtonImage);
      actionButtonText = itemView.findViewById(R.id.textViewActionButtonName);
      gridView = itemView.findViewById(R.id.linearLayoutHomeGridView);
    }

  }
}
