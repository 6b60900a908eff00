/*
 * Declares the FormTemplate operations: read every stored template, and insert or delete any
 * number at once through varargs.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import com.garvira.android.app.eNetMessenger.database.entity.FormTemplate;

import java.util.List;

public interface FormTemplateDao {

    List<FormTemplate> getFormTemplates();

    void insertFormTemplate(FormTemplate... formTemplates);

    void deleteFormTemplate(FormTemplate... formTemplates);
}
