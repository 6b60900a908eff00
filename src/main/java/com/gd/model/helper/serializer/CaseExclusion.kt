/*
 * Tells Gson which fields to drop from JSON. Classes are never skipped. Fields are skipped only on
 * classes whose simple name contains WorkflowCase or CaseEvent, ignoring case, and only when the
 * field name is on a fixed list.
 */
package com.gd.model.helper.serializer

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class CaseExclusion : ExclusionStrategy {

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }

    override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
        // Class.toString gives "class com.x.WorkflowCase", and cutting after the last dot leaves
        // "WorkflowCase". A null attribute yields "null", which matches neither branch, so nothing
        // is skipped.
        val className = fieldAttributes?.declaringClass.toString()
            .let { it.substring(it.lastIndexOf('.') + 1) }
        val fieldName = fieldAttributes?.name ?: ""
        // This is a substring test that ignores case, so a class named WorkflowCaseEvent takes
        // this branch and also loses caseId. Other CaseEvent classes keep caseId.
        if (className.contains("WorkflowCase", true)) {
            if (fieldName == "caseId"){
                return true
            } else if (containsFieldName(fieldName)) {
                return true
            }
        }else{
            if (className.contains("CaseEvent", true)) {
                if (containsFieldName(fieldName)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Fields that are skipped when serializing workflow cases and case events
     */
    private fun containsFieldName(fieldName: String): Boolean = (
            fieldName == "id" || fieldName == "caseEventId"
                    || fieldName == "fieldValueEventDetailId"
                    || fieldName == "subTypeId" || fieldName == "typeId"
                    || fieldName == "templateId" || fieldName == "caseStatus"
                    || fieldName == "eventCount" || fieldName == "statusId"
                    || fieldName == "eventStatus" || fieldName == "userId"
                    || fieldName == "fieldId" || fieldName == "customEventDetailId"
                    || fieldName == "cacheId" || fieldName == "serverEventId"
                    || fieldName == "localCaseId" || fieldName == "itemOrder"
            )
}
