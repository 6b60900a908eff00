/*
 * A field name with two value lists, each created empty so values can be appended at once.
 */
package com.garvira.android.app.ebridge.helpers.gdFormParser;

import java.util.ArrayList;
import java.util.List;

public class SaveEventField {
    public String fieldName;

    public List<String> fieldValues = new ArrayList<>();
    public List<String> actualFieldValues = new ArrayList<>();
}
