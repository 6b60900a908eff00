/*
 * Shows the attachments of the draft held by the "CREATE_MESSAGE" fragment as a list, and lets the
 * user open or delete each one. When the activity is created it copies each attachment's path and
 * type out of that fragment, wires the toolbar back button, and builds a RecyclerView whose
 * adapter calls back into this fragment on click and on delete. Opening first decrypts the stored
 * file into a random temp folder and falls back to the stored file if decryption fails. It then
 * picks a viewer by extension: the in-app photo viewer, the video player, the form viewer, or an
 * external app. Viewer results come back through onActivityResult under request code 7, which
 * either cleans the temp folders or passes a returned path on to an external app.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.PhotoViewerActivity;
import com.garvira.android.app.eNetMessenger.activities.VideoPlaybackActivity;
import com.garvira.android.app.eNetMessenger.adapter.AdapterAttachmentList;
import com.garvira.android.app.eNetMessenger.customUI.SimpleDividerItemDecoration;
import com.garvira.android.app.eNetMessenger.helpers.CleanupApp;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;
import com.garvira.android.app.eNetMessenger.models.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.models.form.FormTemplatesTable;
import com.garvira.android.app.eNetMessenger.models.parcelable.ParcelableAttachment;

import java.io.File;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreviewAttachmentListFragment extends Fragment implements AdapterAttachmentList.ClickListener {
    /**
     * Logger named after the runtime class of this instance.
     */
    Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /*Variables*/
    private AdapterAttachmentList          previewAttachmentAdapter;
    /**
     * Intermediate copy built by getAttachmentList; if the source list is null it is left as it
     * was, which is null on a first run.
     */
    private ArrayList<ParcelableAttachment> pAttachmentList;
    /**
     * Backing list for the adapter; a row's position here is the attachmentId that the click,
     * delete and form-save callbacks index with.
     */
    private ArrayList<ENET_ATTACHMENT>      previewAttachmentList;
    private SwipeRefreshLayout             swipeRefreshLayout;

    /*Constants*/
    public static final int ACTIVITY_VIEW_ATTACHMENT               = 7;


    /**
     * Toolbar borrowed from the host MainActivity so this screen can set its navigation click.
     */
    private Toolbar       _toolbar;


    /**
     * Handles returns from the photo, video and external viewers. With no data, or with
     * "WasFileOpened" true, the temp folders are cleaned. If the viewer returns a non-empty
     * "FilePath" instead, that path goes to an external app, and the launch reuses request code 7,
     * so its return also lands here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case ACTIVITY_VIEW_ATTACHMENT:
                if (data != null) {
                    boolean wasFileOpened = data.getBooleanExtra("WasFileOpened", false);
                    if (wasFileOpened) {
                        gdLog.debug("Finished previewing the attachment deleting decrypted file.");
                        CleanupApp.cleanupEmptyAndTempFolders();
                    } else {
                        // "".equals(...) is false for null, so the second test catches a missing
                        // extra; either way there is nothing to hand off, so it only cleans up.
                        if ("".equals(data.getStringExtra("FilePath")) || data.getStringExtra("FilePath") == null) {
                            CleanupApp.cleanupEmptyAndTempFolders();
                        } else {
                            openAttachmentInExternalApp(data.getStringExtra("FilePath"));
                        }
                    }
                } else {
                    gdLog.debug("Finished previewing the attachment deleting decrypted file.");
                    CleanupApp.cleanupEmptyAndTempFolders();
                }

                break;
            default:
                break;
        }
    }


    /**
     * Opens the file with whatever app handles ACTION_VIEW for its MIME type. A missing file only
     * shows a toast.
     */
    public void openAttachmentInExternalApp(String filePath) {
        File fileToOpen = new File(filePath);
        if (!fileToOpen.exists()) { // Just for sanity
            Toast.makeText(getContext(), "File does not exist.", Toast.LENGTH_LONG).show();
        } else {

            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent();

            // The extension is the text after the last dot, e.g. "x.pdf" gives "pdf". With no dot,
            // lastIndexOf gives -1, so +1 makes it 0 and the whole name is looked up; an unknown
            // extension yields a null type.
            String mimeType = myMime.getMimeTypeFromExtension(fileToOpen.getName().substring(fileToOpen.getName().lastIndexOf(".") + 1));
            try {
                newIntent.setAction(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(getContext(),"com.garvira.android.app.eNetMessenger.fileProvider", fileToOpen);
                    newIntent.setDataAndType(contentUri, mimeType);
                } else {
                    newIntent.setDataAndType(android.net.Uri.fromFile(fileToOpen), mimeType);
                }
                // Started for a result so that closing the external app passes through
                // onActivityResult and its temp cleanup.
                startActivityForResult(newIntent, ACTIVITY_VIEW_ATTACHMENT);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shared layout that must contain my_recycler_view and swipe_container, both looked up in
        // setupPreviewAttachmentView.
        View view = inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
        return view;
    }



    /**
     * The host must be MainActivity for the cast. The order matters: the list has to exist before
     * the adapter is built, and the toolbar before setupViews uses it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.preview_attachment_screen);
        // The instance survives configuration changes, so the fields above persist across
        // rotation.
        setRetainInstance(true);
        MainActivity activity = (MainActivity) getContext();
        _toolbar = activity.toolbar;
        if (activity.wasMemoryCleared) {
            activity.onBackStackChanged();
        }
        getAttachmentList();
        setupViews();
        setupPreviewAttachmentView();
    }


    /**
     * Needs a "CREATE_MESSAGE" fragment in the fragment manager. Each entry is copied twice,
     * carrying only path and type, so previewAttachmentList holds fresh objects separate from that
     * fragment's list.
     */
    private void getAttachmentList() {
        ArrayList<ENET_ATTACHMENT> attList;
        CreateMessageFragment createMessageFragment = (CreateMessageFragment) getActivity().getSupportFragmentManager().findFragmentByTag("CREATE_MESSAGE");

        attList = createMessageFragment.attachmentsList;
        if (attList != null) {
            pAttachmentList = new ArrayList<>();
            for (ENET_ATTACHMENT attachment : attList) {
                ParcelableAttachment pAttachment = new ParcelableAttachment();
                pAttachment.setFilePath(attachment.getFilePath());
                pAttachment.setFileType(attachment.getFileType());
                pAttachmentList.add(pAttachment);
            }
        }

        previewAttachmentList = new ArrayList<>();
        if (pAttachmentList != null) {
            for (ParcelableAttachment attachment : pAttachmentList) {
                ENET_ATTACHMENT attachment2 = new ENET_ATTACHMENT();
                attachment2.setFilePath(attachment.getFilePath());
                attachment2.setFileType(attachment.getFileType());
                previewAttachmentList.add(attachment2);
            }
        }
    }


    /**
     * Back navigation reports RESULT_OK to the host activity and then pops this screen.
     */
    public void setupViews() {
        _toolbar.setNavigationOnClickListener(view -> {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        });
    }


    private void newPreviewAttachmentAdapter() {
        previewAttachmentAdapter = new AdapterAttachmentList(previewAttachmentList);
    }



    private void setupPreviewAttachmentView() {
        assert getView() != null;
        RecyclerView listView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        listView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

        listView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(mLayoutManager);

        newPreviewAttachmentAdapter();
        // Routes adapter clicks to previewAttachmentRecyclerViewItemClicked and deletes to
        // deletePreviewAttachmentFromDatabase.
        previewAttachmentAdapter.setClickListener(PreviewAttachmentListFragment.this);
        listView.setAdapter(previewAttachmentAdapter);

        /* SWIPE TO REFRESH*/
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        // Refresh only stops the spinner; the list is not reloaded.
        swipeRefreshLayout.setOnRefreshListener(() -> swipeRefreshLayout.setRefreshing(false));

        // Colors for refresh animation
        swipeRefreshLayout.setColorSchemeResources(
                R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    }


    @Override
    public void previewAttachmentRecyclerViewItemClicked(int attachmentId) {
        previewAttachment(attachmentId);
    }


    /**
     * Splits the stored path at its last '/', e.g. "/a/b/x.jpg" gives name "x.jpg", and encFile
     * reassembles the same "/a/b/x.jpg". The decrypted copy goes to a random temp folder as
     * "dec_x.jpg". If decryption returns false, the stored file is opened as-is.
     */
    public void previewAttachment(final int attachmentId) {
        String attToRead = previewAttachmentList.get(attachmentId).getFilePath();
        String tempFileName = attToRead.substring(attToRead.lastIndexOf('/') + 1);
        String encFile = attToRead.substring(0, attToRead.lastIndexOf('/') + 1) + tempFileName;
        String pathTempDecryptedFile  = GdUtils.getRandomTempFolder(tempFileName) + "dec_" + tempFileName ;

        File fileExist = new File(attToRead);
        if (fileExist.exists()) {
            if (Crypto.getSingletonInstance().decryptFile(encFile, pathTempDecryptedFile)) {
                openAttachment(pathTempDecryptedFile, attachmentId);
            } else {
                openAttachment(attToRead, attachmentId);
            }
        } else {
            Toast.makeText(getContext(), "File does not exist.", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * The extension is lowercased and matched as a regex against string resources, e.g.
     * "dec_x.JPG" gives "jpg". "gdf" opens the form viewer, whose save callback re-encrypts into
     * this attachment's slot, and anything else goes to an external app.
     */
    public void openAttachment(String path, int attachmentId) {
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        String ext = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        if (ext.matches(getString(R.string.supported_custom_photo_viewer_types))) {
            Intent intent = new Intent(getContext(), PhotoViewerActivity.class);
            intent.putExtra("FilePath", path);
            startActivityForResult(intent, ACTIVITY_VIEW_ATTACHMENT);
        } else if (ext.matches(getString(R.string.supported_custom_video_playback_types))) {
            Intent intent = new Intent(getContext(), VideoPlaybackActivity.class);
            intent.putExtra("FilePath", path);
            startActivityForResult(intent, ACTIVITY_VIEW_ATTACHMENT);
        } else if (ext.matches("gdf")) {
            FormTemplatesTable formTemplate = new FormTemplatesTable();
            formTemplate.formPath = path;
            formTemplate.originalFileName = fileName;
            GdUtils.displayFormViewer(formTemplate, true, getActivity().getSupportFragmentManager(), decryptedFilePath -> encryptAndSaveFile(decryptedFilePath, attachmentId));
        } else {
            openAttachmentInExternalApp(path);
        }
    }


    /**
     * Overwrites the encrypted attachment at its stored path with the encryption of the form
     * viewer's output file.
     */
    private void encryptAndSaveFile(String tempUnencryptedFilePath, int attachmentId) {
        String path = previewAttachmentList.get(attachmentId).getFilePath();
        String encPath = path;
        Crypto.getSingletonInstance().encryptFile(tempUnencryptedFilePath, encPath);
    }


    /**
     * @param attachmentId position in recyclerview.
     */
    @Override
    public void deletePreviewAttachmentFromDatabase(final int attachmentId) {

        // The file on disk is deleted only when areThereAttachmentsInTheDatabase reports no record
        // using the path. If the plain name is absent, the "enc_"-prefixed name in the same folder
        // is tried, e.g. "/a/b/x.jpg" then "/a/b/enc_x.jpg".
        ENET_ATTACHMENT attachment = previewAttachmentList.get(attachmentId);
        String filePath =  GdUtils.getPath(attachment.getFilePath()) + "/" + GdUtils.getFileName(attachment.getFilePath());

        if (!GdUtils.areThereAttachmentsInTheDatabase(filePath, getContext())) {

            File fileToDelete = new File(filePath);
            if (fileToDelete.exists()) {
                if (!fileToDelete.delete()) {
                    Toast.makeText(getContext(), "Failed to delete attachment!", Toast.LENGTH_LONG).show();
                }
            } else {
                filePath =  GdUtils.getPath(attachment.getFilePath()) + "/enc_" + GdUtils.getFileName(attachment.getFilePath());
                fileToDelete = new File(filePath);
                if (fileToDelete.exists()) {
                    if (!fileToDelete.delete()) {
                        Toast.makeText(getContext(), "Failed to delete attachment!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        try {
            // Assumes the draft's attachment list uses the same positions as the preview list. An
            // out-of-range index is logged, not rethrown, so the local removal below still runs.
            DraftMsg.getSingleton(getContext()).removeAttachmentFromList(attachmentId);
        } catch (IndexOutOfBoundsException e) {
            gdLog.error("Failed to remove attachment form the draft");
            gdLog.trace(Log.getStackTraceString(e));
        }

        // Removed from the backing list before the adapter is told, so it receives the shortened
        // list and the removed position.
        previewAttachmentList.remove(attachmentId);
        previewAttachmentAdapter.previewAttachmentDeleted(previewAttachmentList, attachmentId);
    }

}
