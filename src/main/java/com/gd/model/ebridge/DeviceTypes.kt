/*
 * Enumerates thirteen device type codes, with UNKNOWN first so it has ordinal zero.
 */
package com.gd.model.ebridge

enum class DeviceTypes {
    UNKNOWN,
    CPT,
    VCC,
    RDS,
    ENM,
    DSB,
    CFS,
    SMS,
    EMI,
    EMA,
    WDM,
    DSX,
    EML
}
