/*
 * Declares what a hosting activity offers its fragments: adding one or several BaseFragment
 * screens, and managing the back stack by clearing it or popping one entry or down to a tag. It
 * also covers showing bottom-navigation and drawer fragments, queueing and dismissing snackbars,
 * setting the toolbar color and title, and checking network availability.
 */
package com.garvira.android.app.ebridge.base;

/**
 * Interface to communicate to the host activities.
 */

public interface HostActivityInterface {
    void addFragment(BaseFragment fragment, boolean addToBackstack);

    void addMultipleFragments(BaseFragment[] fragments);

    void clearBackStack();

    void showBottomNavigationFragment(BottomNavigationBaseFragment view);

    boolean isNetworkConnectionAvailable();

    void queueSnackBar(String message, int duration, int type);

    void changeToolBarColor(int toolbarColorID);

    void dismissSnackBar();

    void setSelectedFragment(BaseFragment dynamicFragment);

    void setTitle(CharSequence title);

    void showDrawerItemFragment(DrawerItemBaseFragment fbf);

    void popBackStack();

    void popBackStackTillTag(String tag);

    void onBackStackChanged();
}
