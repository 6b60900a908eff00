package com.garvira.android.app.ebridge.database.dao;

import com.garvira.android.app.ebridge.database.entity.ActionButton;

import java.util.List;

public interface ActionButtonDao {

  List<ActionButton> getActionButtons(long configId);

  /**
   * Insert the action button into the table
   * @param actionButton action button
   * @return row ID
   */
  long addActionButton(ActionButton actionButton);

  /**
   * Clears the whole table for every configId, not just one configuration.
   */
  int deleteAllActionButtons();

}
