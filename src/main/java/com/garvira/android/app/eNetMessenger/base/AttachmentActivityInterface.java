/*
 * Declares the callbacks an attachment host offers: saving an attachment as an object or by
 * position and file name with deletion flags, starting capture or picker sources, previewing or
 * deleting previewed entries, reporting an oversize message and showing form templates.
 */
package com.garvira.android.app.eNetMessenger.base;

import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;

import java.util.List;

public interface AttachmentActivityInterface {
    void saveAttachment(ENET_ATTACHMENT attachment);
    void saveAttachment(int position,String fileName,boolean deleted,boolean attachmentsIsClear);
    void selectFileFromDevice(boolean allowMultiSelect);
    void captureVideo();
    void takePicture();
    void recordAudio();
    void selectPictureFromGallery();
    void setSelectedAttachmentFragment(AttachmentBaseFragment fragment);
    void maxMessageSizeReachedError();
    void displayFormTemplates(boolean displayTemplates,boolean saveAsTemplate);
    void previewAttachment(String fileName);
    void deletePreviewAttachment(List<? extends ENET_ATTACHMENT> attachments,int position);
}
