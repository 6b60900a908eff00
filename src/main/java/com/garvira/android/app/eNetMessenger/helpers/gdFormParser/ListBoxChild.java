/*
 * Plain data holder for one list box option; text defaults to empty and both selection flags to
 * false.
 */
package com.garvira.android.app.eNetMessenger.helpers.gdFormParser;

public class ListBoxChild {
    public String itemText = "";
    public boolean isSelected = false;
    public boolean newIsSelected = false;
}
