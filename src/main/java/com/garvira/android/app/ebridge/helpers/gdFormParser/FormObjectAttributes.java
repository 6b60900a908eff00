/*
 * Holds one form item's attributes. Text fields start empty and flags start false, while both
 * child lists and imageData start null.
 */
package com.garvira.android.app.ebridge.helpers.gdFormParser;

import java.util.List;

public class FormObjectAttributes {
    /**
     * Null until filled, so readers must check it before iterating.
     */
    public List<ComboBoxChild> comboBoxChildrenList;
    public List<ListBoxChild> listBoxChildrenList;

    public String itemType = "";
    public String itemName = "";
    public String itemText = "";
    public String mobileOrder = "";
    public String format = "";

    public boolean isReadOnly = false;
    public boolean isRequired = false;

    public String groupName = "";
    public boolean isItemSelected = false;
    public boolean newIsItemSelected = false;
    public String newItemText = "";
    public byte[] imageData;
}
