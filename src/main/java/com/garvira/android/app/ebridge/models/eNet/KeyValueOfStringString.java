/*
 * One key and value pair from c:Key and c:Value elements; each stays null when absent.
 */
package com.garvira.android.app.ebridge.models.eNet;

import org.simpleframework.xml.Element;

public class KeyValueOfStringString {

    @Element(name = "c:Key", required = false)
    public String key;

    @Element(name = "c:Value", required = false)
    public String value;
}
