/*
 * Declares one callback that receives the bottom-navigation fragment to mark as selected.
 */
package com.garvira.android.app.eNetMessenger.base;

public interface BottomNavigationInterface {
    void setSelectedBottomNavigationItem(BottomNavigationBaseFragment fragment);
}
