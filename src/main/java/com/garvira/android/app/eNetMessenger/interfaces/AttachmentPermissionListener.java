/*
 * Callbacks a host implements to start picture, video or audio capture activities.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

public interface AttachmentPermissionListener {
    void startTakePictureActivity();

    void startVideoCaptureActivity();

    void startAudioCaptureActivity();
}
