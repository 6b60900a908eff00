/*
 * Enumerates thirteen attachment kinds, with no values, so only name and ordinal identify each.
 */
package com.gd.model.ebridge

enum class AttachmentTypes {
    Picture,
    VideoCamera,
    Audio,
    Pdf,
    Office,
    Text,
    Other,
    GdForm,
    MonitorData12Leads,
    Gallery,
    File,
    Vitals,
    DriversLicense
}
