/*
 * Declares the account manager view's callbacks for editing, deleting and clicking a User, plus a
 * lookup of a drawable by resource id.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager;

import android.graphics.drawable.Drawable;

import com.garvira.android.app.ebridge.database.entity.User;

public interface AccountManagerMvp {

    interface AccountManagerView {
        void onEditClicked(User user);

        void onDeleteClicked(User user);

        void onItemClicked(User user);

        Drawable getDrawable(int resourceId);

    }

}
