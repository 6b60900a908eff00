/*
 * Declares storage operations for ActionButton rows: add one, list those belonging to a config id,
 * and delete all.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import com.garvira.android.app.eNetMessenger.database.entity.ActionButton;

import java.util.List;

public interface ActionButtonDao {

    long addActionButton(ActionButton actionButton);

    List<ActionButton> getActionButtons(long configId);

    int deleteAllActionButtons();
}
