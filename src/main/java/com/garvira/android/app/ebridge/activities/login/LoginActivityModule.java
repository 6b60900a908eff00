/*
 * Declares an empty final class with no fields or methods.
 */
package com.garvira.android.app.ebridge.activities.login;

public final class LoginActivityModule {
}
