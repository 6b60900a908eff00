/*
 * Callback for a sign-on outcome: success, or failure with an error message.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap;

public interface SignOnInterface {

    void onSuccess();

    void onError(String error);
}
