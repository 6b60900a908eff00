/*
 * Declares what a hosting activity offers its fragments: title and selection updates, adding one
 * or several fragments, showing drawer and bottom-navigation fragments, snackbar queueing,
 * back-stack control and a network-availability check.
 */
package com.garvira.android.app.eNetMessenger.base;

public interface HostActivityInterface {
    void setTitle(CharSequence message);
    void setSelectedFragment(BaseFragment fragment);
    void addFragment(BaseFragment fragment,boolean addToBackStack);
    void addMultipleFragments(BaseFragment[] fragments);
    void showDrawerItemFragment(DrawerItemBaseFragment fragment);
    void showBottomNavigationFragment(BottomNavigationBaseFragment fragment);
    void queueSnackBar(String hint, int duration, int color);
    void dismissSnackBar();
    void popBackStack();
    void popBackStackTillTag(String tag);
    void clearBackStack();
    boolean isNetworkConnectionAvailable();
    void onBackStackChanged();

}
