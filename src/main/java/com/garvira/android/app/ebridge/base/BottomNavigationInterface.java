/*
 * Single callback that tells the implementer which BottomNavigationBaseFragment is the selected
 * bottom navigation item.
 */
package com.garvira.android.app.ebridge.base;

public interface BottomNavigationInterface {

    void setSelectedBottomNavigationItem(BottomNavigationBaseFragment selectedFragment);


}
