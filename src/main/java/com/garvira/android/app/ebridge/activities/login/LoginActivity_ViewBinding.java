/*
 * Connects LoginActivity's username, password and login-button fields to views found under a root
 * view, and clears them again. The one-argument constructor uses the activity window's decor view
 * as that root. unbind() works only once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.garvira.android.app.ebridge.activities.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.ebridge.R;
import com.google.android.material.textfield.TextInputEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Records which activity's fields unbind() must clear; a null value marks the bindings as
     * already cleared.
     */
    private LoginActivity target;


    public LoginActivity_ViewBinding(LoginActivity loginActivity) {
        this(loginActivity, loginActivity.getWindow().getDecorView());
    }

    /**
     * 绑定LoginActivity中的视图字段
     *
     * @param loginActivity
     * @param source        用于查找视图的根View
     */
    public LoginActivity_ViewBinding(LoginActivity loginActivity, View source) {
        this.target = loginActivity;

        // Each field is set from a.a, given the root view, a layout id, a description naming the
        // field, and the class the view is expected to have.
        loginActivity.usernameView = a.a(source, R.id.wseditUsername, "field 'usernameView'", TextInputEditText.class);
        loginActivity.passwordView = a.a(source, R.id.wseditPassword, "field 'passwordView'", TextInputEditText.class);
        loginActivity.btnLogin = a.a(source, R.id.wsbtnLogin, "field 'btnLogin'", Button.class);
    }

    @Override
    public void unbind() {
        LoginActivity loginActivity = this.target;
        if (loginActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields makes any later unbind() throw, rather than clear
            // the fields a second time.
            this.target = null;

            loginActivity.usernameView = null;
            loginActivity.passwordView = null;
            loginActivity.btnLogin = null;
        }
    }
}
