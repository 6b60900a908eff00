/*
 * Branch action: an optional prompt and an optional startMetrics string.
 */
package com.gd.model.workflow

class ConditionDo {
    var showPrompt: ShowPrompt? = null
    var startMetrics:String? = null
}
