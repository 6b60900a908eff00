/*
 * Callback pair reporting either completion of the reviewed-status update or failure with an
 * integer error code.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

public interface SendMessageReviewedStatusByIDListener {

    void onSendMessageReviewedStatusByIdComplete();

    void onSendMessageReviewedStatusByIdFailed(int errorCode);

}
