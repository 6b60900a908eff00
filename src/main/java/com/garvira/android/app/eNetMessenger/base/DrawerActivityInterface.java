/*
 * Declares one callback that receives the drawer-item fragment to mark as selected.
 */
package com.garvira.android.app.eNetMessenger.base;

public interface DrawerActivityInterface {
    void setSelectedDrawerItem(DrawerItemBaseFragment fragment);
}
