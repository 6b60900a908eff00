/*
 * Three string attributes plus a list of SaveEventField entries; all start null.
 */
package com.garvira.android.app.ebridge.helpers.gdFormParser;

import java.util.List;

public class SaveEvent {
    public String guidAttribute;
    public String timeAttribute;
    public String authorAttribute;

    public List<SaveEventField> saveEventFieldList;
}
