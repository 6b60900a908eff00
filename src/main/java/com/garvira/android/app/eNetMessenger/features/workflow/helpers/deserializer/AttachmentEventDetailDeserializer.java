/*
 * Turns one JSON attachment detail into an AttachmentEventDetail. The four plain members are
 * optional: when cm gives null for one, that field is set to null. The "type" name is matched
 * against CaseAttachmentTypes, defaulting to Undefined when absent, and the matching constant's
 * number is stored as typeId.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.AttachmentEventDetail;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseAttachmentTypes;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.n;

import java.lang.reflect.Type;

public final class AttachmentEventDetailDeserializer implements k<AttachmentEventDetail> {
    @Override
    public AttachmentEventDetail deserialize(l json, Type typeOfT, j context) {

        n jsonObject = json.JZ();

        AttachmentEventDetail attachmentEventDetail = new AttachmentEventDetail();

        l controlNameElement = jsonObject.cm("controlName");
        attachmentEventDetail.setControlName(controlNameElement == null? null : controlNameElement.JU());

        l fileIdElement = jsonObject.cm("fileId");
        // The conditional has type Integer, so a missing "fileId" passes null rather than a zero.
        attachmentEventDetail.setFileId(fileIdElement == null? null : fileIdElement.getAsInt());

        l fileNameElement = jsonObject.cm("fileName");
        attachmentEventDetail.setFileName(fileNameElement == null? null : fileNameElement.JU());

        l folderPathElement = jsonObject.cm("folderPath");
        attachmentEventDetail.setFolderPath(folderPathElement == null? null : folderPathElement.JU());

        l typeElement = jsonObject.cm("type");
        String typeName = typeElement == null? null : typeElement.JU();
        // No "type" member counts as Undefined, giving typeId 1; the match is exact and
        // case-sensitive, so "Video" yields typeId 4 while "video" makes valueOf throw
        // IllegalArgumentException and no detail is returned.
        if (typeName == null) typeName = CaseAttachmentTypes.Undefined.name();
        CaseAttachmentTypes caseAttachmentTypes = CaseAttachmentTypes.valueOf(typeName);
        //noinspection SwitchStatementWithoutDefaultBranch
        switch (caseAttachmentTypes)
        {
            // Each branch stores the mask of the constant it matched; a constant added to
            // CaseAttachmentTypes without a branch here leaves setTypeId uncalled.
            case Undefined:
                attachmentEventDetail.setTypeId(CaseAttachmentTypes.Undefined.getMask());
                break;
            case CameraImage:
                attachmentEventDetail.setTypeId(CaseAttachmentTypes.CameraImage.getMask());
                break;
            case AlbumImage:
                attachmentEventDetail.setTypeId(CaseAttachmentTypes.AlbumImage.getMask());
                break;
            case Video:
                attachmentEventDetail.setTypeId(CaseAttachmentTypes.Video.getMask());
                break;
            case Audio:
                attachmentEventDetail.setTypeId(CaseAttachmentTypes.Audio.getMask());
                break;
            case MonitorData:
                attachmentEventDetail.setTypeId(CaseAttachmentTypes.MonitorData.getMask());
                break;
            case Vitals:
                attachmentEventDetail.setTypeId(CaseAttachmentTypes.Vitals.getMask());
                break;
            case Form:
                attachmentEventDetail.setTypeId(CaseAttachmentTypes.Form.getMask());
                break;
        }

        // typeId is set on every return, since each of the eight constants has a branch and any
        // other name has already thrown.
        return attachmentEventDetail;
    }
}
