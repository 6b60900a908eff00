/*
 * Holds one string key/value pair bound to the optional c:Key and c:Value XML elements.
 */
package com.garvira.android.app.eNetMessenger.models.eNet;

import org.simpleframework.xml.Element;

public class KeyValueOfStringString
{
    @Element(name = "c:Key", required = false)
    public String      key;

    @Element(name = "c:Value", required = false)
    public String      value;

}
