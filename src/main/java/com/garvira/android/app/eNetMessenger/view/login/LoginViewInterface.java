/*
 * Contract between LoginPresenter and the login screen: the presenter reads input and drives error
 * toasts, encryption, storage, navigation and password visibility through these calls, while the
 * view supplies the Android-side work.
 */
package com.garvira.android.app.eNetMessenger.view.login;

public interface LoginViewInterface {
    public String getUsername();
    public void showUsernameError(int resId);
    public String getPassword();
    public void showPasswordError(int resId);
    public void showIncorrectUsernameAndPasswordError(int resId);
    public String encryptUsername(String strUsername);
    public String encryptPassword(String strPassword);
    public void saveUsernameAndPassword(String strEncryptedUsername,String strEncryptedPassword);
    public void startMainActivity();
    public boolean hidePassword();
    public boolean showPassword();
    public boolean getIsPasswordVisible();
    public void setIsPasswordVisible(boolean isVisible);
}
