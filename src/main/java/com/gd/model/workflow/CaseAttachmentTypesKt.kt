/*
 * Three overloads map a mask, an enum name or a separate numeric code to CaseAttachmentTypes,
 * returning Undefined for null or unmatched input and never null.
 */
@file:JvmName("CaseAttachmentTypesKt")

package com.gd.model.workflow

fun getCaseAttachmentType(mask:Long?):CaseAttachmentTypes{
    if (mask == null){
        return CaseAttachmentTypes.Undefined
    }
    for (caseAttachmentType in CaseAttachmentTypes.values()){
        // The Long mask is narrowed with toInt before comparing, so 3L matches AlbumImage.
        if (caseAttachmentType.mask == mask.toInt()){
            return caseAttachmentType
        }
    }

    return CaseAttachmentTypes.Undefined
}

fun getCaseAttachmentType(name:String?):CaseAttachmentTypes{
    if (name == null){
        return CaseAttachmentTypes.Undefined
    }
    for (caseAttachmentType in CaseAttachmentTypes.values()){
        if (caseAttachmentType.name == name){
            return caseAttachmentType
        }
    }

    return CaseAttachmentTypes.Undefined
}

/**
 * This code table differs from the mask numbering: 2 gives Video here, while the Long overload
 * maps 2 to CameraImage.
 */
fun getCaseAttachmentType(attachmentType:Int):CaseAttachmentTypes{
    return when(attachmentType){
        1->CaseAttachmentTypes.CameraImage
        2->CaseAttachmentTypes.Video
        3->CaseAttachmentTypes.Audio
        8->CaseAttachmentTypes.Form
        9->CaseAttachmentTypes.MonitorData
        10->CaseAttachmentTypes.AlbumImage
        12->CaseAttachmentTypes.Vitals
        else->CaseAttachmentTypes.Undefined
    }
}
