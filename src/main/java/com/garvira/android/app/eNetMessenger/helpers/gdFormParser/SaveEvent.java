/*
 * Data holder for one save event; every field, including the field list, starts null until
 * assigned.
 */
package com.garvira.android.app.eNetMessenger.helpers.gdFormParser;

import java.util.List;

public class SaveEvent {
    public String guidAttribute;
    public String timeAttribute;
    public String authorAttribute;

    public List<SaveEventField> saveEventFieldList;
}
