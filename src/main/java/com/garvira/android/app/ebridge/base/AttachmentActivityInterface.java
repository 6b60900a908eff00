/*
 * Lists what an attachment-handling host offers its fragments: registering the active
 * AttachmentBaseFragment, choosing one or many device files, capturing video, audio or photos, and
 * picking from the gallery. It also covers previewing, deleting and saving attachments, showing
 * form templates and reporting that the maximum message size was reached.
 */
package com.garvira.android.app.ebridge.base;

import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;

import java.util.List;

public interface AttachmentActivityInterface {
    void setSelectedAttachmentFragment(AttachmentBaseFragment selectedAttachmentFragment);



    void selectFileFromDevice(boolean canSelectMultiFiles);

    void captureVideo();

    void recordAudio();


    void takePicture();


    void selectPictureFromGallery();


    void previewAttachment(String attachmentTitle);

    void deletePreviewAttachment(List<? extends ENET_ATTACHMENT> fm, int position);

    void saveAttachment(ENET_ATTACHMENT attachFile);

    void saveAttachment(int position, String title, boolean isSaved, boolean isDownloaded);




    void displayFormTemplates(boolean isMessageSend, boolean canSaveAs, String dialogTitle);

    void maxMessageSizeReachedError();
}
