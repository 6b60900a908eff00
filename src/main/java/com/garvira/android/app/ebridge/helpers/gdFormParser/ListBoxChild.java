/*
 * One list box entry with the same shape as ComboBoxChild.
 */
package com.garvira.android.app.ebridge.helpers.gdFormParser;

public class ListBoxChild {
    public String itemText = "";
    public boolean isSelected = false;
    public boolean newIsSelected = false;
}
