/*
 * Condition with ifTrue and ifFalse strings and an action for each branch.
 */
package com.gd.model.workflow

class Condition {
    var ifTrue:String? = null
    var ifFalse:String? = null
    var thenDo: ConditionDo? = null
    var elseDo: ConditionDo? = null
}
