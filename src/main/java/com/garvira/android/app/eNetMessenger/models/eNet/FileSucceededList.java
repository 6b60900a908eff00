/*
 * Maps one optional XML element to a boolean that stays false when the element is absent.
 */
package com.garvira.android.app.eNetMessenger.models.eNet;

import org.simpleframework.xml.Element;

public class FileSucceededList {
    @Element(name = "mstafttdrfa", required = false)
    private boolean fileSucceeded;

    public boolean getFileSucceeded() {
        return fileSucceeded;
    }
}
