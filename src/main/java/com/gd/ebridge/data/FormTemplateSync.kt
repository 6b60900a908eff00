/*
 * Asks, without a callback, for a newer revision of every stored form template.
 */
package com.gd.ebridge.data

private fun DataManager.checkServerForNewFormTemplatesLoop() {
    database.getFormTemplateDao().getAll().forEach { template ->
        downloadFormTemplateToFile(template.guid, false, null)
    }
}
