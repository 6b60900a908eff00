/*
 * Links LoginActivity's username field, password field and login button to views found by id. The
 * one-argument constructor uses the window's decor view as the root for the lookups. unbind sets
 * the three fields and the stored target back to null.
 */
package com.garvira.android.app.eNetMessenger.activities.login;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.usernameView = a.a(source, R.id.wseditUsername, "field 'usernameView'", TextInputEditText.class);
    target.passwordView = a.a(source, R.id.wseditPassword, "field 'passwordView'", TextInputEditText.class);
    target.btnLogin = a.a(source, R.id.wsbtnLogin, "field 'btnLogin'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind, or unbind after clearing, throws IllegalStateException because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameView = null;
    target.passwordView = null;
    target.btnLogin = null;
  }
}
