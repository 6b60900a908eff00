package com.gd.model.workflow

/**
 * Prompt a button condition shows before it acts; a null text gives the default question.
 */
class ShowPrompt {
    var text: String? = null
}
