/*
 * Maps the file-type reply, collecting each FileType element under
 * Body/GetFileTypeListResponse/GetFileTypeListResult/FileTypeList into a list that starts empty,
 * so a missing block yields an empty list.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.models.eNet.FileType;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetFileTypeListResponse {

    @ElementList(entry = "FileType", inline = true, required = false)
    @Path("Body/GetFileTypeListResponse/GetFileTypeListResult/FileTypeList")
    private ArrayList<FileType> fileTypeArrayList = new ArrayList<>();

    public ArrayList<FileType> getFileTypeArrayList() {
        return fileTypeArrayList;
    }

}
