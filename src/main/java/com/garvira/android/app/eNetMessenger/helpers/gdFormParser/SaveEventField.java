/*
 * Data holder for one named field of a save event; both value lists start empty rather than null,
 * so values can be appended at once.
 */
package com.garvira.android.app.eNetMessenger.helpers.gdFormParser;

import java.util.ArrayList;
import java.util.List;

public class SaveEventField {
    public String fieldName;

    public List<String> fieldValues = new ArrayList<String>();

    public List<String> actualFieldValues = new ArrayList<String>();
}
