/*
 * Holds a form template's name, path and original file name, each starting as an empty string
 * rather than null.
 */
package com.garvira.android.app.ebridge.models.form;

public class FormTemplatesTable
{
	public static final String FORM_NAME = "FORM_NAME";
	public static final String FORM_PATH = "FORM_PATH";
	public static final String ORIGINAL_FILE_NAME = "ORIGINAL_FILE_NAME";

	public String	formName  = "", formPath = "", originalFileName = "";
}
