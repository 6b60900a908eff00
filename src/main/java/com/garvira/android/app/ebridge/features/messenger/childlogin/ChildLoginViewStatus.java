/*
 * The two statuses a ChildLoginStatus can hold.
 */
package com.garvira.android.app.ebridge.features.messenger.childlogin;

public enum ChildLoginViewStatus {
   ToastMessage,
   StartMainActivity;
}
