/*
 * Contract between the splash activity and its presenter: the presenter drives startup through
 * onStart and permission results, and calls back into the view for permission checks, toasts,
 * dialogs and navigation.
 */
package com.garvira.android.app.ebridge.activities.splashScreen;

public interface SplashScreenMvp {
    interface SplashScreenView {

        boolean hasStoragePermission();

        boolean isMarshmallowAndUp();

        void setupAppStatusModelClasses();

        void requestStoragePermissions(int mStoragePermission);

        void openActivity();

        void displayLongToast(String string);

        void showStorageDeniedDialog();
    }

    interface SplashScreenPresenter {
        void onStart();

        void onRequestPermissionsResult(int requestCode, boolean grantResult);
    }
}
