/*
 * Control subclass that carries attachment data: four EmptyObject slots for picture, album, video
 * and audio, and a list of Attachment entries, each with a file path, a CaseAttachmentTypes kind
 * and an integer id. The constructor starts the list empty rather than null, and the nested
 * Attachment starts its kind at Undefined, so a new object has neither a null list nor a null file
 * type.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseAttachmentTypes;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class AttachmentControl extends Control {
    /**
     * EmptyObject has no members, so these slots only show whether a value is present; each is
     * null until a setter stores an instance.
     */
    private EmptyObject pictureAttachment;
    private EmptyObject albumAttachment;
    private EmptyObject videoAttachment;
    private EmptyObject audioAttachment;
    private List<Attachment> attachments;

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

    /**
     * Replaces the whole list reference and stores the given list itself, so later changes made
     * through the caller's reference show up here.
     */
    public final void setAttachments(List<Attachment> value) {
        j.g(value, "<set-?>");
        this.attachments = value;
    }

    public static final class Attachment {
        private String filePath;
        private CaseAttachmentTypes fileType;
        /**
         * fileId is a primitive int, so an unset id reads as 0, not null.
         */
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
            j.g(value, "<set-?>");
            this.fileType = value;
        }

        public final int getFileId() {
            return this.fileId;
        }

        public final void setFileId(int value) {
            this.fileId = value;
        }

        /**
         * Starting the kind at Undefined means getFileType returns a value even before setFileType
         * is called.
         */
        public Attachment() {
            this.fileType = CaseAttachmentTypes.Undefined;
        }
    }

    public AttachmentControl() {
        this.attachments = (List) (new ArrayList());
    }
}
