/*
 * Single callback that tells the implementer which DrawerItemBaseFragment is now the selected
 * drawer item.
 */
package com.garvira.android.app.ebridge.base;

/**
 * Interface to communicate.
 */

public interface DrawerActivityInterface {

    void setSelectedDrawerItem(DrawerItemBaseFragment selectedFragment);
}
