/*
 * Turns each Status emitted to it into one UI action on the login fragment and returns Unit so
 * that Kotlin code can use it as a one-argument function. The view status picks the action. Toast
 * and snackbar messages pass the payload to showMessageInView, HideKeyboard acts through the host
 * activity, and the two start cases open the child login or main screen through the fragment's
 * startActivityAfterCheck. A null status does nothing.
 */
package com.gd.ebridge.features.messenger.login;

import androidx.fragment.app.FragmentActivity;

import com.gd.ebridge.activities.main.MainActivity;
import com.gd.ebridge.features.messenger.childlogin.ChildLoginActivity;
import com.gd.ebridge.features.messenger.models.Status;
import com.gd.ebridge.helpers.ExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginStatusHandler implements Function1<Status, Unit> {

    public final LoginFragment fragment;

    public LoginStatusHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Status status) {
        // A null status skips every branch but still returns Unit, so the caller gets the same
        // result either way.
        if (status != null) {
            Object data = status.getPayload();
            // Authenticated and any unlisted status do nothing.
            switch (status.getViewStatus()) {
                case ToastMessage:
                    ExtensionsKt.showMessageInView(fragment, data);
                    break;
                // Snackbar messages take the same path as toast messages: both pass the raw
                // payload to showMessageInView.
                case SnackBarMessage:
                    ExtensionsKt.showMessageInView(fragment, data);
                    break;
                case HideKeyboard: {
                    FragmentActivity activity = fragment.getActivity();
                    // getActivity is null while the fragment is detached, and then the keyboard is
                    // left as it is.
                    if (activity != null) {
                        ExtensionsKt.hideKeyboard(activity);
                    }
                    break;
                }
                case StartChildLoginActivity:
                    fragment.startActivityAfterCheck(ChildLoginActivity.class);
                    break;
                case StartMainActivity:
                    fragment.startActivityAfterCheck(MainActivity.class);
                    break;
                default:
                    break;
            }
        }
        // Function1 requires a return value, and Unit.INSTANCE is the only value of Kotlin's Unit
        // type.
        return Unit.INSTANCE;
    }
}
