/*
 * Sub-actions for case events, each paired with an integer mask from one to twenty-four in
 * declaration order.
 */
package com.gd.model.workflow

enum class CaseEventSubTypes(val mask:Int) { Undefined(1), Add(2), Remove(3), Set(4), Clear(5), Click(6),
    Press(7), Release(8),Start(9), Stop(10), Pause(11), Resume(12),
    Upload(13), Send(14),Open(15), Close(16), AddLabel(17),
    UpdateLabel(18), RemoveLabel(19), Request(20), Acknowledge(21), AcknowledgeTimeout(22), Join(23), Leave(24)}
