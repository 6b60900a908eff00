/*
 * Three call modes that a CallInfo can hold as type or selectedType.
 */
package com.gd.model.workflow

enum class CallInfoType {
    Video,
    Audio,
    Ask
}
