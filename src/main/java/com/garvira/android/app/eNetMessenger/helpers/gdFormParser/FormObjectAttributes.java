/*
 * Mutable data holder for one form item's attributes, with no logic of its own; strings default to
 * empty and flags to false, while imageData and both child lists start null until a caller assigns
 * them.
 */
package com.garvira.android.app.eNetMessenger.helpers.gdFormParser;

import java.util.List;

public class FormObjectAttributes {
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
    public byte[] imageData;
    public String newItemText = "";

    /**
     * Starts null, so code reading it must check before iterating.
     */
    public List<ComboBoxChild> comboBoxChildrenList;
    public List<ListBoxChild> listBoxChildrenList;
}
