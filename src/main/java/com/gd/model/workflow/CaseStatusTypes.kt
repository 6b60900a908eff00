/*
 * Three case statuses, with masks one, two and three.
 */
package com.gd.model.workflow

enum class CaseStatusTypes(val mask:Int) { Opened(0x00000001), Closed(0x00000002), Started(0x00000003) }
