/*
 * Holds the label and icon resource id of one picker row, which AdapterAttachmentTypePickerDialog
 * reads through getLabel and getIconResource. The no-argument constructor leaves the label null
 * and the icon 0 until the setters are called.
 */
package com.garvira.android.app.eNetMessenger.view.adapter;

/**
 * Row (label and icon) shown by the AttachmentTypePickerDialog adapter
 */
public class AdapterAttachmentTypePickerIconTextRow {

    /********* Members *********/
    String m_strLabel;
    int m_iIconResource;

    /********* Functions *********/
    public AdapterAttachmentTypePickerIconTextRow(){
    }
    public AdapterAttachmentTypePickerIconTextRow(String pstrLabel, int piIconResource){
        m_strLabel = pstrLabel;
        m_iIconResource = piIconResource;
    }
    public String getLabel(){
        return m_strLabel;
    }
    public void setLabel(String pstrLabel){
        m_strLabel = pstrLabel;
    }
    public int getIconResource(){
        return m_iIconResource;
    }
    public void setIconResource(int piIconResource){
        m_iIconResource = piIconResource;
    }

}
