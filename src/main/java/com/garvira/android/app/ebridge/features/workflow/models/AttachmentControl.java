/*
 * A Control subtype describing attachment options and the files attached. Four EmptyObject fields,
 * one per media kind, sit beside a list of nested Attachment records. Each record holds a path, a
 * CaseAttachmentTypes value and an integer id.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import com.garvira.android.app.ebridge.features.workflow.helpers.CaseAttachmentTypes;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class AttachmentControl extends Control {

    /**
     * A record for one attached file. A new instance has a null path, type Undefined and id 0
     * until its setters are called.
     */
    public static final class Attachment {
        private String filePath;
        private CaseAttachmentTypes fileType = CaseAttachmentTypes.Undefined;
        private int fileId;

        public final String getFilePath() {
            return this.filePath;
        }

        public final void setFilePath(String value) {
            this.filePath = value;
        }

        public final CaseAttachmentTypes getFileType() {
            return this.fileType;
        }

        public final void setFileType(CaseAttachmentTypes value) {
            i.g(value, "<set-?>");
            this.fileType = value;
        }

        public final int getFileId() {
            return this.fileId;
        }

        public final void setFileId(int value) {
            this.fileId = value;
        }

    }

    /**
     * EmptyObject declares no fields, so these four carry information only by being null or
     * non-null.
     */
    private EmptyObject pictureAttachment;
    private EmptyObject albumAttachment;
    private EmptyObject videoAttachment;
    private EmptyObject audioAttachment;
    /**
     * Starts as an empty ArrayList, so a new control never returns null here. The getter hands
     * back this same list, so adding to it changes the control directly.
     */
    private List<Attachment> attachments = (List)new ArrayList();

    public final EmptyObject getPictureAttachment() {
        return this.pictureAttachment;
    }

    public final void setPictureAttachment(EmptyObject value) {
        this.pictureAttachment = value;
    }

    public final EmptyObject getAlbumAttachment() {
        return this.albumAttachment;
    }

    public final void setAlbumAttachment(EmptyObject value) {
        this.albumAttachment = value;
    }

    public final EmptyObject getVideoAttachment() {
        return this.videoAttachment;
    }

    public final void setVideoAttachment(EmptyObject value) {
        this.videoAttachment = value;
    }

    public final EmptyObject getAudioAttachment() {
        return this.audioAttachment;
    }

    public final void setAudioAttachment(EmptyObject value) {
        this.audioAttachment = value;
    }

    public final List<Attachment> getAttachments() {
        return this.attachments;
    }

    public final void setAttachments(List<Attachment> value) {
        i.g(value, "<set-?>");
        this.attachments = value;
    }


}
