/*
 * Attachment kinds, each tied to an integer mask numbered one to eight.
 */
package com.gd.model.workflow

enum class CaseAttachmentTypes(val mask:Int) { Undefined(1), CameraImage(2), AlbumImage(3), Video(4), Audio(5), MonitorData(6), Vitals(7), Form(8)}
