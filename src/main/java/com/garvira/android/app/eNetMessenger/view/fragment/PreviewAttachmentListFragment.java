/*
 * Lists the attachments of a message draft, lets the user open or delete each one, and removes
 * temporary decrypted copies when destroyed. newInstance stores the app object and the
 * ParcelableAttachment list in static fields. setupViews copies each entry's path and type into
 * the ENET_ATTACHMENT list that the adapter shows. Viewing looks for an encrypted copy in the
 * outbox directory, decrypts it to a "dec_" file and opens it with an ACTION_VIEW intent, falling
 * back to the original path. Deleting removes the file on disk and the same index from the draft
 * and both lists, and onDestroy deletes the "dec_" copies.
 */
package com.garvira.android.app.eNetMessenger.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.eNet.DraftMsg;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.model.parcelable.ParcelableAttachment;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;
import com.garvira.android.app.eNetMessenger.view.adapter.AdapterAttachmentList;

import java.io.File;
import java.util.ArrayList;

public class PreviewAttachmentListFragment extends Fragment{
    private static eNetMessengerApp _eNetMessengerApp;
    private static ArrayList<ParcelableAttachment> pAttachmentList;
    /**
     * Request code passed to startActivityForResult; onActivityResult only forwards to super.
     */
    private final int ACTIVITY_VIEW_ATTACHMENT = 7;
    private ListView listViewPreviewAttachments;
    private ArrayList<ENET_ATTACHMENT> m_pListPreviewAttachment;

    /**
     * Context menu item IDs: delete is Menu.FIRST and view is the next value.
     */
    public static final int MENU_ITEM_DELETE  = Menu.FIRST;
    public static final int MENU_ITEM_VIEW    = Menu.FIRST + 1;


    public PreviewAttachmentListFragment() {
    }


    /**
     * As in the other fragments, the empty bundle means the inputs live only in statics shared by
     * all instances.
     */
    public static PreviewAttachmentListFragment newInstance(eNetMessengerApp netMessengerApp, ArrayList<ParcelableAttachment> attachmentList){
        _eNetMessengerApp = netMessengerApp;
        pAttachmentList = attachmentList;
        PreviewAttachmentListFragment previewAttachmentListFragment = new PreviewAttachmentListFragment();
        Bundle args = new Bundle();
        previewAttachmentListFragment.setArguments(args);
        return previewAttachmentListFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.view_attachment_list_preview, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the list from the static pAttachmentList; because deletions also remove entries
        // from it, the rebuilt list reflects them.
        setupViews();
    }
    @Override
    public void onDestroy (){
        deleteDecryptedFiles();
        super.onDestroy ();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        menu.setHeaderTitle("Options");
        menu.add(0, MENU_ITEM_DELETE, 0, "Delete");
        menu.add(0, MENU_ITEM_VIEW, 0, "View");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item){
        boolean bRetVal = false;

        switch(item.getItemId()) {
            case MENU_ITEM_DELETE:
                // The position is the long-pressed row, which matches the index in
                // m_pListPreviewAttachment, pAttachmentList and the draft.
                AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                int index = menuInfo.position;
                ENET_ATTACHMENT pAttachment = m_pListPreviewAttachment.get(index);

                // The plain file name is tried first, and the "enc_" variant only if it is absent;
                // a failed delete shows a toast, but the entry is still removed from the lists.
                String strEncryptedFilePath = GDUtils.getPath(pAttachment.getFilePath()) + "/" + GDUtils.getFileName(pAttachment.getFilePath());
                File file = new File(strEncryptedFilePath);
                if (file.exists()) {
                    if (!file.delete()) {
                        Toast.makeText(getContext(), "Failed to delete attachment!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    strEncryptedFilePath = GDUtils.getPath(pAttachment.getFilePath()) + "/enc_" + GDUtils.getFileName(pAttachment.getFilePath());
                    File encryptedFile = new File(strEncryptedFilePath);
                    if (encryptedFile.exists()) {
                        if (!encryptedFile.delete()) {
                            Toast.makeText(getContext(), "Failed to delete attachment!", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                // The same index is removed from the draft, the local list and the static list, so
                // all must stay in the same order. Later items shift down by one.
                DraftMsg.getSingleton(_eNetMessengerApp).removeAttachmentFromList(index);
                m_pListPreviewAttachment.remove(index);
                pAttachmentList.remove(index);
                // A fresh adapter is set over the shortened list instead of updating the old one.
                AdapterAttachmentList adapter = new AdapterAttachmentList(getContext(), m_pListPreviewAttachment);
                listViewPreviewAttachments.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                bRetVal = true;
                break;
            case MENU_ITEM_VIEW:
                AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                int position = contextMenuInfo.position;
                previewAttachment(position);
                bRetVal = true;
                break;
        }

        return bRetVal;
    }

    /**
     * Starts a new list on every call, so repeated calls never duplicate entries; a null
     * pAttachmentList gives an empty list. Registering the context menu enables the long-press
     * delete and view options.
     */
    public void setupViews(){
        assert getView() != null;
        listViewPreviewAttachments = (ListView)getView().findViewById(R.id.palistViewPreviewAttachments);
        m_pListPreviewAttachment = new ArrayList<>();
        if (pAttachmentList!= null) {
            for (ParcelableAttachment lAttachment : pAttachmentList) {
                ENET_ATTACHMENT pAttachment = new ENET_ATTACHMENT();

                pAttachment.setFilePath(lAttachment.getFilePath());
                pAttachment.setFileType(lAttachment.getFileType());
                m_pListPreviewAttachment.add(pAttachment);
            }
        }

        listViewPreviewAttachments.setAdapter(new AdapterAttachmentList(getContext(), m_pListPreviewAttachment));
        listViewPreviewAttachments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                previewAttachment(position);
            }
        });

        registerForContextMenu (listViewPreviewAttachments);
    }

    /**
     * Only the file name of the stored path is used, looked up in HOME_OUTBOX_DIRECTORY. For
     * "…/photo.jpg" it tries outbox/photo.jpg, then outbox/enc_photo.jpg, decrypting either into
     * outbox/dec_photo.jpg. If neither exists or decryption fails, it opens the original path or
     * shows a toast.
     */
    public void previewAttachment(int position) {
        ENET_ATTACHMENT pAttachment = (ENET_ATTACHMENT) listViewPreviewAttachments.getItemAtPosition(position);

        String strOrignalFilePath = pAttachment.getFilePath();
        // With no '/', lastIndexOf returns -1 and the whole path becomes the file name.
        String strFileName = strOrignalFilePath.substring(strOrignalFilePath.lastIndexOf('/') + 1);
        String strEncryptedFile = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + strFileName;
        String strDecryptedFile = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/dec_" + strFileName;

        File file = new File(strEncryptedFile);
        if (file.exists()) {
            if (Crypto.getSingletonInstance().decryptFile(strEncryptedFile, strDecryptedFile)) {
                File decryptedFile = new File(strDecryptedFile);
                openAttachment(decryptedFile);
            } else {
                File originalFile = new File(strOrignalFilePath);
                if (originalFile.exists()) {
                    openAttachment(originalFile);
                } else {
                    Toast.makeText(getContext(), "File does not exist.", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Second candidate, tried only when the unprefixed outbox file is missing.
            strEncryptedFile = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/enc_" + strFileName;
            strDecryptedFile = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/dec_" + strFileName;

            File encryptedFile = new File(strEncryptedFile);
            if (encryptedFile.exists()) {
                if (Crypto.getSingletonInstance().decryptFile(strEncryptedFile, strDecryptedFile)) {
                    File decryptedFile = new File(strDecryptedFile);
                    openAttachment(decryptedFile);
                } else {
                    File originalFile = new File(strOrignalFilePath);
                    if (originalFile.exists()) {
                        openAttachment(originalFile);
                    } else {
                        Toast.makeText(getContext(), "File does not exist.", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Neither encrypted candidate exists, so the original file is the last option.
                File originalFile = new File(strOrignalFilePath);
                if (originalFile.exists()) {
                    openAttachment(originalFile);
                } else {
                    Toast.makeText(getContext(), "File does not exist.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The extension is everything after the last '.', or the whole name if there is none.
     * getMimeTypeFromExtension returns null for an unknown extension, and the intent is then sent
     * with a null type. If no app handles the intent, a toast is shown.
     */
    public void openAttachment(File file) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        String type = mime.getMimeTypeFromExtension(ext);

        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), type);
            startActivityForResult(intent, ACTIVITY_VIEW_ATTACHMENT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds each "dec_" path with the same name rule as previewAttachment, so it targets the
     * copies that method may have created; each successful delete is logged.
     */
    private void deleteDecryptedFiles() {

        ArrayList<ENET_ATTACHMENT> pLocalAttachmentList = m_pListPreviewAttachment;
        if (pLocalAttachmentList != null) {

            for (ENET_ATTACHMENT lAttachment : pLocalAttachmentList) {
                String strOrignalFilePath = lAttachment.getFilePath();
                String strFileName = strOrignalFilePath.substring(strOrignalFilePath.lastIndexOf('/') + 1);
                String strDecryptedFile = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/dec_" + strFileName;
                File file = new File(strDecryptedFile);
                if (file.exists()) {
                    if (file.delete()) {
                        _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO,"Deleting decrypted file!!");
                    }
                }
            }
        }
    }
}
