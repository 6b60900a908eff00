/*
 * Pairs the splash screen view with its presenter: the presenter decides when to ask for storage
 * access and when to move on, and the view checks permissions, shows feedback and opens the next
 * screen.
 */
package com.garvira.android.app.eNetMessenger.activities.splashScreen;

public interface SplashScreenMvp {
    interface SplashScreenView {
        boolean isMarshmallowAndUp();

        boolean hasStoragePermission();

        void displayLongToast(String message);

        void setupAppStatusModelClasses();

        void openActivity();

        void requestStoragePermissions(int requestCode);

        void showStorageDeniedDialog();

    }

    interface SplashScreenPresenter {
        void onStart();

        void onRequestPermissionsResult(int requestCode, boolean permissionGranted);

    }
}
