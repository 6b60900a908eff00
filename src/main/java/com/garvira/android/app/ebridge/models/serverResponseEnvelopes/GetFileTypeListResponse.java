/*
 * Maps the file type list reply onto FileType entries, one per FileType child under FileTypeList.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.models.eNet.FileType;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetFileTypeListResponse {

    /**
     * Starts as an empty list, so a reply without FileTypeList yields an empty list rather than
     * null.
     */
    @Path("Body/GetFileTypeListResponse/GetFileTypeListResult/FileTypeList")
    @ElementList(entry = "FileType", inline = true, required = false)
    private ArrayList<FileType> fileTypeArrayList = new ArrayList<>();

    public ArrayList<FileType> getFileTypeArrayList() {
        return this.fileTypeArrayList;
    }
}
