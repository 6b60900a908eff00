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
        // A null status is ignored and still returns Unit.
        if (status != null) {
            Object data = status.getPayload();
            // This branches on enum ordinals, so reordering or inserting Status.state constants
            // changes which action runs. Ordinal 0 and any unlisted value do nothing.
            switch (status.getViewStatus().ordinal()) {
                case 1:
                    ExtensionsKt.showMessageInView(fragment, data);
                    break;
                case 2:
                    ExtensionsKt.showMessageInView(fragment, data);
                    break;
                case 3: {
                    FragmentActivity activity = fragment.getActivity();
                    // getActivity is null while the fragment is detached, and then the keyboard is
                    // left as it is.
                    if (activity != null) {
                        ExtensionsKt.hideKeyboard(activity);
                    }
                    break;
                }
                case 4:
                    fragment.startActivityAfterCheck(ChildLoginActivity.class);
                    break;
                case 5:
                    fragment.startActivityAfterCheck(MainActivity.class);
                    break;
                default:
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
