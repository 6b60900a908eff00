/*
 * Declares FormTemplate storage: varargs insert and delete, a full listing, a lookup by guid or
 * path, and a server-only listing.
 */
package com.garvira.android.app.ebridge.database.dao;

import com.garvira.android.app.ebridge.database.entity.FormTemplate;

import java.util.List;

public interface FormTemplateDao {

    void insertFormTemplate(FormTemplate... FormTemplates) ;

    void deleteFormTemplate(FormTemplate... FormTemplate);

    List<FormTemplate> getFormTemplates();

    FormTemplate getFormTemplateByGuid(String guidOrPath);

    List<FormTemplate> getServerFormTemplates();
}
