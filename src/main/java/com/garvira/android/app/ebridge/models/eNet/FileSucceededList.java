/*
 * Reads one optional boolean from element mstafttdrfa, false when that element is absent.
 */
package com.garvira.android.app.ebridge.models.eNet;

import org.simpleframework.xml.Element;

public class FileSucceededList {

    @Element(name = "mstafttdrfa", required = false)
    private boolean fileSucceeded;

    public boolean getFileSucceeded() {
        return fileSucceeded;
    }
}
