/*
 * Runs the compose screen for a secure message. It fills the subject, body, destinations, priority
 * and acknowledge widgets from a reply, a forward, a saved draft or a blank start. It lets the
 * user add attachments from the camera, the audio recorder, the gallery, device files or forms,
 * and then hands the finished message to the application object. The DraftMsg singleton is shared
 * state: onPause writes the widgets into it, and onResume reads priority, acknowledge, body,
 * attachments and the cursor target back from it after other screens have run. onActivityCreated
 * must run before anything else, because it sets the application, activity and preference
 * references that every other method uses. Background threads load destinations, file types and
 * attachment copies, and each posts its result back to the UI thread.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.r;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.AudioRecordingActivity;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.activities.helpers.RequestPermissions;
import com.garvira.android.app.eNetMessenger.dialogFragments.FormTemplatesDialogFragment;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.CleanupApp;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.GenerateEnetMessageFromDatabase;
import com.garvira.android.app.eNetMessenger.helpers.GpsTracker;
import com.garvira.android.app.eNetMessenger.interfaces.AttachmentPermissionListener;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.serverCalls.GetFileTypeList;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives click, focus, touch and key callbacks from its own widgets and from MainActivity.
 * onActivityCreated registers it with MainActivity as the key-down and attachment-permission
 * listener, and onDestroy removes the key-down registration.
 */
public class CreateMessageFragment extends Fragment implements View.OnClickListener,
        View.OnFocusChangeListener,
        View.OnTouchListener,
        MainActivity.OnKeyDownInterface,
        AttachmentPermissionListener
{
    /**
     * Live attachment list that the screen edits and sends; it is null until a draft or first
     * attachment creates it. It is written both on the UI thread and on the "update-attachment"
     * thread, and updateAttachmentButtonText stores this same reference into DraftMsg.
     */
    public  ArrayList<ENET_ATTACHMENT>  attachmentsList;

    /**
     * Attachments the message started with, such as those of a forwarded message or a restored
     * draft. setupVariables sets it, and updateAttachmentList copies the path and type of each
     * entry into attachmentsList.
     */
    private ArrayList<ENET_ATTACHMENT>  _attachmentArrayList;

    public GpsTracker gpsTracker = null;
    private String gpsCoordinates;
    /**
     * Semicolon-terminated device ids of the checked destinations, for example "11;12;".
     * getDestinationsForToField writes it on a background thread and sending reads it on the UI
     * thread; volatile makes the send check see the last completed value.
     */
    private volatile String selectedDevicesId;
    /**
     * Pipe-separated file types used to filter the file picker. It is null until the background
     * call in getFileTypeList returns; in that case the picker option asks again and tells the
     * user to retry.
     */
    private String fileTypeListRegex;
    /**
     * Baseline values set by setupVariables. wereThereAnyChangesToTheFields compares the widgets
     * against them to decide whether a draft must be saved. _replyOrForward holds the
     * reply_or_forward string for replies and forwards and stays empty for a new message.
     */
    private String _replyOrForward = "";
    private String _destinations = "";
    private String _subject = "";
    private String _originalBody = "";
    /**
     * Attachment names in the same "name; " format as the attachment field. It is built only from
     * files that existed when the message was set up.
     */
    private String _attachmentListsText = "";
    private String _entireBody = "";

    /**
     * Priority shown by the widgets: 0 is Low, 1 is Medium and 2 is High. _priority below keeps
     * the starting value for change detection.
     */
    private int priority;
    private int _priority;

    private boolean requestAcknowledge;
    private boolean _requestAcknowledge;
    /**
     * Set to true just before leaving through Save, Discard or Send, so that the following onPause
     * does not write the draft a second time.
     */
    private boolean destroyingFragmentWithBackButton;
    /**
     * True until setupUI finishes. Because the instance is retained, a recreated view keeps the
     * state it has and does not reload reply, forward or draft data.
     */
    private boolean firstRun;
    /**
     * True while the attachment panel is closed. Closing sets it to true only when the close
     * animation ends, so the panel counts as open while it shrinks.
     */
    private boolean attachmentRevealIsHidden;
    /**
     * Read once from settings in onActivityCreated. It controls both the GPS tracker setup and
     * whether coordinates are appended on send.
     */
    private boolean _isGpsCoordinatesEnabled;

    private Logger gdLog;

    private MainApplication _mainApplication;

    private MainActivity _mainActivity;

    private SharedPreferences preferences;

    private View attachmentRevealView;

    private TextInputEditText editTextDestinations;
    private TextInputEditText editTextAttachment;
    private TextInputEditText editTextSubject;
    private TextInputEditText editTextBody;

    private TextInputLayout attachmentEditTextLayout;

    private MaterialBetterSpinner spinPriority;

    private SwitchCompat switchRequestAcknowledge;

    /**
     * Total attachment limit in megabytes, compared with getTotalMessageSize, which divides bytes
     * by 1,000,000. MAX_FILE_SIZE is a per-file limit in bytes, so 8,000,000 bytes is 8 MB in
     * decimal units.
     */
    private static final int MAX_MESSAGE_SIZE = 15;
    private static final int MAX_FILE_SIZE = 8000000;
    /**
     * Request codes that onActivityResult uses to route results. Picture and video share one
     * handler and are told apart by 3 versus 9.
     */
    private static final int ACTIVITY_TAKE_PICTURE = 3;
    private static final int ACTIVITY_SELECT_PICTURE_PHOTO_ALBUM = 4;
    private static final int ACTIVITY_AUDIO_CAPTURE = 5;
    private static final int ACTIVITY_VIDEO_CAPTURE = 9;

    /**
     * Sets starting values only. Views, preferences and context references stay null until
     * onActivityCreated.
     */
    public CreateMessageFragment()
    {
        gdLog = LoggerFactory.getLogger(getClass());
        gpsTracker = null;
        gpsCoordinates = "";
        _replyOrForward = "";
        _destinations = "";
        _subject = "";
        _originalBody = "";
        _attachmentListsText = "";
        _entireBody = "";
        attachmentRevealIsHidden = true;
        destroyingFragmentWithBackButton = false;

        firstRun = true;
    }

    /**
     * Stores the cursor position of the body or subject, whichever had focus last, into DraftMsg.
     * The quick-text Insert option and setFieldValues use it to put text and the cursor back. If
     * neither field was last focused, nothing is stored.
     */
    private void getFocusedFieldAndCursorPosition()
    {
        if(DraftMsg.getSingleton(_mainApplication).getLastFocusedView().equals(DraftMsg.BODY))
        {
            DraftMsg.getSingleton(_mainApplication).setFieldAndPointToInsertMessageAt(editTextBody.getSelectionStart(), DraftMsg.BODY);
        }
        else if(DraftMsg.getSingleton(_mainApplication).getLastFocusedView().equals(DraftMsg.SUBJECT))
        {
            DraftMsg.getSingleton(_mainApplication).setFieldAndPointToInsertMessageAt(editTextSubject.getSelectionStart(), DraftMsg.SUBJECT);
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onClick(View view)
    {
        // Tapping the read-only destinations field opens the destination list with the current
        // text. Tapping the attachment field opens the preview list when attachments exist; with a
        // null or empty list it opens the attachment panel.
        if(view == editTextDestinations)
        {
            getFocusedFieldAndCursorPosition();
            openDestination(editTextDestinations.getText().toString());
        }
        else if(view == editTextAttachment)
        {
            if(attachmentsList != null)
            {
                if(attachmentsList.size() > 0)
                {
                    getFocusedFieldAndCursorPosition();
                    viewAttachments();
                }
                else
                {
                    launchAttachmentDialog();
                }
            }
            else
            {
                launchAttachmentDialog();
            }
        }
    }

    @SuppressLint("CommitTransaction")
    private void openDestination(String destinations)
    {
        if (getActivity().getSupportFragmentManager().g("DESTINATION") == null)
        {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("DestinationListFragment_destinations", destinations).apply();
            DestinationListFragment destinationListFragment = new DestinationListFragment();
            // The transaction carries the four enter and exit animations, the "DESTINATION" tag
            // and the new fragment for fragment_holder, and is committed at once.
            getActivity().getSupportFragmentManager().dC().f(
                    R.anim.enter,
                    R.anim.exit,
                    R.anim.pop_enter,
                    R.anim.pop_exit)
                    .d("DESTINATION")
                    .b(R.id.fragment_holder, destinationListFragment, "DESTINATION")
                    .commit();
        }
        else
        {
            // With flags 0, popBackStack removes the entries above the named one and keeps the
            // named entry itself.
            getActivity().getSupportFragmentManager().popBackStack("DESTINATION", 0);
        }
    }

    @SuppressLint("CommitTransaction")
    private void viewAttachments()
    {
        if (getActivity().getSupportFragmentManager().g("VIEW_ATTACHMENT") == null)
        {
            PreviewAttachmentListFragment frag = new PreviewAttachmentListFragment();
            getActivity().getSupportFragmentManager().dC().f(
                    R.anim.enter,
                    R.anim.exit,
                    R.anim.pop_enter,
                    R.anim.pop_exit)
                    .d("VIEW_ATTACHMENT")
                    .b(R.id.fragment_holder, frag, "VIEW_ATTACHMENT")
                    .commit();
        }
        else
        {
            getActivity().getSupportFragmentManager().popBackStack("VIEW_ATTACHMENT", 0);
        }
    }

    private void launchAttachmentDialog()
    {
        if (getTotalMessageSize() <= MAX_MESSAGE_SIZE)
        {
            hideDisplayAttachmentRevealView();
        }
        else
        {
            Toast.makeText(getContext(), "Max message size reached!!", Toast.LENGTH_LONG).show();
        }
    }

    private void hideDisplayAttachmentRevealView()
    {
        if(getView() != null)
        {
            hideKeyboard();

            setupAttachmentRevealView();

            animateAttachmentRevealView();
        }
    }

    private void animateAttachmentRevealView()
    {
        int x;

        try
        {
            int[] location = new int[2];
            _mainActivity.toolbar.findViewById(R.id.action_attach).getLocationOnScreen(location);
            x = (location[0]) + (_mainActivity.toolbar.findViewById(R.id.action_attach).getWidth() / 2);
        }
        catch (NullPointerException e)
        {
            x = (attachmentRevealView.getRight());
        }

        int y = (attachmentRevealView.getTop());
        float hypotenuse = (float) Math.hypot(Math.max(x, attachmentRevealView.getWidth() - x), Math.max(y, attachmentRevealView.getHeight() - y));
        final AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.appBarLayout);
        Animator anim;

        if (attachmentRevealIsHidden)
        {
            // The app bar receives 0 while the panel is open. The close listener gives it back 8
            // dp converted to pixels.
            r.g(appBarLayout, 0f);
            anim = io.codetail.a.b_2.createCircularReveal(this.attachmentRevealView, x, y, 0, hypotenuse);
            // Made visible before the grow animation starts, so the reveal is drawn from radius 0.
            attachmentRevealView.setVisibility(View.VISIBLE);
            anim.start();
            attachmentRevealIsHidden = false;
        }
        else
        {
            anim = io.codetail.a.b_2.createCircularReveal(this.attachmentRevealView, x, y, hypotenuse, 0);
            anim.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(final Animator animation)
                {
                    super.onAnimationEnd(animation);
                    // Hidden and flagged only after the shrink finishes. A tap during the
                    // animation therefore still sees the panel as open.
                    attachmentRevealView.setVisibility(View.GONE);
                    attachmentRevealIsHidden = true;
                    // getResources throws if the fragment is no longer attached when the animation
                    // ends, so that failure is ignored.
                    try
                    {
                        r.g(appBarLayout, GdUtils.dpToPx(8, getResources()));
                    }
                    catch (Exception ignored){}
                }
            });
            anim.start();
        }
    }

    private void setupAttachmentRevealView()
    {
        TextView takePicture = (TextView) attachmentRevealView.findViewById(R.id.textViewTakePicture);
        TextView recordAudio = (TextView) attachmentRevealView.findViewById(R.id.textViewRecordAudio);
        TextView recordVideo = (TextView) attachmentRevealView.findViewById(R.id.textViewRecordVideo);
        TextView pictureFromGallery = (TextView) attachmentRevealView.findViewById(R.id.textViewSelectPhotoFromGallery);
        TextView selectFile = (TextView) attachmentRevealView.findViewById(R.id.textViewSelectFile);
        TextView launchForm = (TextView) attachmentRevealView.findViewById(R.id.textViewForm);

        assert takePicture != null;
        GdUtils.setCompoundDrawablesWithIntrinsicBounds(takePicture, R.drawable.vector_ic_photo_camera, getContext(), 1);
        takePicture.setOnClickListener(v -> {
            hideDisplayAttachmentRevealView();
            startTakePictureActivity();
        });

        assert recordAudio != null;
        GdUtils.setCompoundDrawablesWithIntrinsicBounds(recordAudio, R.drawable.vector_ic_mic, getContext(), 1);
        recordAudio.setOnClickListener(v -> {
            hideDisplayAttachmentRevealView();
            startAudioCaptureActivity();
        });

        assert recordVideo != null;
        GdUtils.setCompoundDrawablesWithIntrinsicBounds(recordVideo, R.drawable.vector_ic_videocam, getContext(), 1);
        recordVideo.setOnClickListener(v -> {
            hideDisplayAttachmentRevealView();
            startVideoCaptureActivity();
        });

        assert pictureFromGallery != null;
        GdUtils.setCompoundDrawablesWithIntrinsicBounds(pictureFromGallery, R.drawable.vector_ic_photo_library, getContext(), 1);
        pictureFromGallery.setOnClickListener(v -> {
            hideDisplayAttachmentRevealView();
            // The gallery pick returns with ACTIVITY_SELECT_PICTURE_PHOTO_ALBUM, and
            // onActivityResult resolves the returned content uri to a file path.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, ACTIVITY_SELECT_PICTURE_PHOTO_ALBUM);
        });

        assert selectFile != null;
        GdUtils.setCompoundDrawablesWithIntrinsicBounds(selectFile, R.drawable.vector_ic_sd_storage, getContext(), 1);
        selectFile.setOnClickListener(v -> {
            hideDisplayAttachmentRevealView();

            // The picker starts in /sdcard. Its filter comes from the file-type list fetched from
            // the server.
            com.github.angads25.filepicker.b.a_2 properties = new com.github.angads25.filepicker.b.a_2();
            properties.selection_mode = 0;
            properties.selection_type = 0;
            properties.aDU = new File("/sdcard");
            properties.aDV = new File("/sdcard");
            properties.aDT = false;
            // While the list has not arrived, the fetch is started again and the user is asked to
            // retry. The panel is already closing at this point.
            if (fileTypeListRegex == null)
            {
                getFileTypeList();
                Toast.makeText(getContext(), "File types are not available yet. Please try again.", Toast.LENGTH_LONG).show();
                return;
            }
            // The pipe is escaped because split takes a regular expression; for example "pdf|txt"
            // becomes {"pdf", "txt"}.
            properties.aDW = fileTypeListRegex.split("\\|");
            com.github.angads25.filepicker.view.a_2 dialog = new com.github.angads25.filepicker.view.a_2(getActivity(), properties);
            dialog.setTitle("Select a File");
            dialog.a(files -> {
                // Each picked path goes through the same size checks as a gallery pick. The loop
                // stops at the first path where the total already exceeds 15 MB, and the remaining
                // paths are skipped.
                for (String path : files)
                {
                    if (getTotalMessageSize() <= MAX_MESSAGE_SIZE)
                    {
                        getPictureFromPictureAlbum(path);
                    }
                    else
                    {
                        Toast.makeText(getContext(), "Max message size reached!!", Toast.LENGTH_LONG).show();
                        break;
                    }
                }
            });
            dialog.show();
        });

        assert launchForm != null;
        GdUtils.setCompoundDrawablesWithIntrinsicBounds(launchForm, R.drawable.vector_ic_form, getContext(), 1);
        // A tap and a long press open the same template list. Only the isLongClick value passed to
        // the dialog differs.
        launchForm.setOnClickListener(v -> {
            hideDisplayAttachmentRevealView();
            displayFormTemplateList(false);
        });

        launchForm.setOnLongClickListener(v -> {
            hideDisplayAttachmentRevealView();
            displayFormTemplateList(true);
            return true;
        });

        //noinspection ConstantConditions
        if (!GDConfig.getSecureMessagePhotoGalleryStatus(preferences))
        {
            pictureFromGallery.setVisibility(View.GONE);
        }
        else
        {
            pictureFromGallery.setVisibility(View.VISIBLE);
        }

        if (!GDConfig.getSecureMessageAllowImportDeviceFiles(preferences))
        {
            selectFile.setVisibility(View.GONE);
        }
        else
        {
            selectFile.setVisibility(View.VISIBLE);
        }

    }

    private void displayFormTemplateList(boolean isLongClick)
    {
        if (MyDatabase.getSingletonInstance(getContext()).getListOfFormTemplates().size() == 0)
        {
            Toast.makeText(getContext(), "No forms found.", Toast.LENGTH_LONG).show();
        }
        else
        {
            FormTemplatesDialogFragment frag = new FormTemplatesDialogFragment();
            frag.setIsLongClick(isLongClick);

            frag.setOnItemClickListener(item -> GdUtils.displayFormViewer(item, false, getActivity().getSupportFragmentManager(), formFileLocation -> {
                addAttachment(GdUtils.encryptAndDeleteOriginalFile(formFileLocation, 8));
                updateAttachmentButtonText();
            }));

            frag.show(getActivity().getSupportFragmentManager(), "FormTemplateDialog");
        }
    }

    private float getTotalMessageSize()
    {
        long totalSize = 0;
        File file;

        if ((this.attachmentsList != null) && (this.attachmentsList.size() > 0))
        {
            for (ENET_ATTACHMENT a : attachmentsList)
            {
                file = new File(a.getFilePath());
                totalSize = file.exists() ? totalSize + file.length() : totalSize;
            }
        }

        return ((float) totalSize / 1000000);
    }

    public void startTakePictureActivity()
    {
        _mainActivity.requestPermissions.getPermissionToTakePicture();

        if (MainActivity.hasPermissionToTakePicture)
        {
            // Capture is refused only when external storage is not mounted and the attachments
            // directory is also empty.
            if ((!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) && AppStatus.HOME_ATTACHMENTS_DIRECTORY.equals(""))
            {
                Toast.makeText(getContext(), "Device does not support photo capture", Toast.LENGTH_LONG).show();
            }
            else
            {
                try
                {
                    // The camera is pointed at AppStatus.HOME_DIRECTORY, and the final call
                    // carries ACTIVITY_TAKE_PICTURE, the code onActivityResult matches. Picture
                    // quality comes from settings.
                    new com.afollestad.materialcamera.b_2(getActivity())
                            .aE(true)
                            .aF(false)
                            .B(AppStatus.HOME_DIRECTORY)
                            .aG(true)
                            .aH(false)
                            .aI(false)
                            .aJ(false)
                            .aK(false)
                            .ey(1048576)
                            .eA(480)
                            .R(4 / 3f)
                            .oS()
                            .o(8388608)
                            .eC(GDConfig.getSecureMessageDefaultPictureQuality(preferences))
                            .eD(ACTIVITY_TAKE_PICTURE);
                }
                catch (ActivityNotFoundException e)
                {
                    gdLog.trace(Log.getStackTraceString(e));
                    gdLog.error("Exception: launchAttachmentDialog()");
                    gdLog.error("Device does not support photo capture");

                    Toast.makeText(getContext(), "Device does not support photo capture", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void startAudioCaptureActivity()
    {
        _mainActivity.requestPermissions.getPermissionToRecordAudio();

        if (MainActivity.hasPermissionToRecordAudio)
        {
            if ((!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) && AppStatus.HOME_ATTACHMENTS_DIRECTORY.equals(""))
            {
                Toast.makeText(getContext(), "Device does not support audio capture", Toast.LENGTH_LONG).show();
            }
            else
            {
                try
                {
                    startActivityForResult(new Intent(getContext(), AudioRecordingActivity.class), ACTIVITY_AUDIO_CAPTURE);
                }
                catch (ActivityNotFoundException e)
                {
                    gdLog.trace(Log.getStackTraceString(e));
                    gdLog.error("Exception: launchAttachmentDialog()");
                    gdLog.error("Device does not support audio capture");

                    Toast.makeText(getContext(), "Device does not support audio capture", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void startVideoCaptureActivity()
    {
        _mainActivity.requestPermissions.getPermissionToRecordVideo();

        if (MainActivity.hasPermissionToRecordVideo)
        {
            if ((!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) && AppStatus.HOME_ATTACHMENTS_DIRECTORY.equals(""))
            {
                Toast.makeText(getContext(), "Device does not support video capture", Toast.LENGTH_LONG).show();
            }
            else
            {
                try
                {
                    if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
                    {
                        com.afollestad.materialcamera.b_2 builder = new com.afollestad.materialcamera.b_2(getActivity());

                        builder = builder.aE(true)
                                .aF(false)
                                .B(AppStatus.HOME_DIRECTORY)
                                .aG(true)
                                .aH(false)
                                .aI(false)
                                .aJ(false)
                                .aK(false)
                                .ey(768000)
                                .eB(GDConfig.getSecureMessageDefaultVideoQuality(preferences))
                                .Q(1f)
                                .eA(480).R(4 / 3f)
                                .o(8388608);

                        // The extra builder call is made only when settings force the legacy
                        // camera, and it comes before the launch call that carries
                        // ACTIVITY_VIDEO_CAPTURE.
                        if (GDConfig.getForceLegacyCamera(preferences))
                        {
                            builder.oQ();
                        }

                        builder.eD(ACTIVITY_VIDEO_CAPTURE);

                        gdLog.info("CAMERA CLASS NAME: " + builder.oR().toUpperCase());
                    }
                    else
                    {
                        Toast.makeText(getContext(), "Device does not support video capture", Toast.LENGTH_LONG).show();
                    }
                }
                catch (ActivityNotFoundException e)
                {
                    gdLog.trace(Log.getStackTraceString(e));
                    gdLog.error("Exception: launchAttachmentDialog()");
                    gdLog.error("Device does not support video capture");

                    Toast.makeText(getContext(), "Device does not support video capture", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        String path;

        switch (requestCode)
        {
            case ACTIVITY_TAKE_PICTURE: // Picture from activity camera
            case ACTIVITY_VIDEO_CAPTURE: // Video from activity video
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    getCapturedVideoOrPicture(data, requestCode);
                }
                break;
            }
            case ACTIVITY_SELECT_PICTURE_PHOTO_ALBUM: // Picture from photo album activity
            {
                // path stays null when the uri cannot be resolved or resolves to an empty string.
                // getPictureFromPictureAlbum then shows the "does not exist" toast.
                path = null;

                if (resultCode == Activity.RESULT_OK)
                {
                    Uri selectedImage = data.getData();
                    // Any exception from the media query, such as a null cursor or a missing
                    // column, is ignored here and leaves path null.
                    try
                    {
                        if (getPath(selectedImage).isEmpty())
                        {
                            gdLog.error("ACTIVITY_SELECT_PICTURE_PHOTO_ALBUM: Selected uri is empty");
                        }
                        else
                        {
                            path = getPath(selectedImage);
                        }
                    }
                    catch (Exception ignored)
                    {
                    }

                    getPictureFromPictureAlbum(path);
                }
                break;
            }
            case ACTIVITY_AUDIO_CAPTURE: // Audio from activity Audio recorder
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    getCapturedAudio(data);
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_create_message, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.create_msg_screen);

        // The fragment instance and its fields survive activity recreation. firstRun and the
        // existing-tracker check rely on this.
        setRetainInstance(true);

        _mainApplication = (MainApplication) getContext().getApplicationContext();

        _mainActivity = (MainActivity) getContext();

        preferences = PreferenceManager.getDefaultSharedPreferences(_mainApplication.getApplicationContext());

        _isGpsCoordinatesEnabled = GDConfig.getSecureMessageGpsCoordinateStatus(preferences);

        // When the activity reports that its memory was cleared, its back-stack handler runs again
        // before this screen sets up its views.
        if (_mainActivity.wasMemoryCleared)
        {
            _mainActivity.onBackStackChanged();
        }

        new RequestPermissions(getContext());

        _mainActivity.setAttachmentPermissionListener(this);

        _mainActivity.setOnKeyDownListener(this);

        // Only one tracker is created for the retained instance, and later runs just refresh its
        // location. The settings prompt appears when location cannot be obtained.
        if (_isGpsCoordinatesEnabled)
        {
            if (gpsTracker == null)
            {
                gpsTracker = new GpsTracker(getContext());
            }
            else
            {
                gpsTracker.getLocation();
            }
            //Alert if location is enabled
            if (!gpsTracker.canGetLocation())
            {
                gpsTracker.showSettingsAlert();
            }
        }

        getFileTypeList();
        setupViews();
    }

    @Override
    public void onResume()
    {
        if (gpsTracker != null)
        {
            gpsTracker.getLocation();
        }

        setFieldValues();

        super.onResume();
    }

    private void setFieldValues()
    {
        final Thread thread = new Thread(this::getDestinationsForToField, "update-to-field");
        thread.start();

        priority = DraftMsg.getSingleton(_mainApplication).getPriority();
        requestAcknowledge = DraftMsg.getSingleton(_mainApplication).getRequestAcknowledge();

        spinPriority.setText(getPriority(priority));
        switchRequestAcknowledge.setChecked(requestAcknowledge);
        editTextBody.setText(DraftMsg.getSingleton(_mainApplication).getEntireBody());

        _mainApplication.reSignOn();

        assert getView() != null;

        // Replaces the local list with the draft's list object, so a form file added just after
        // this goes into the list that DraftMsg holds.
        attachmentsList = DraftMsg.getSingleton(getContext()).getAttachmentList();

        checkForFormFile();
        updateAttachmentButtonText();
        getSelectedQuickText();

        // Restores focus and the cursor to the field recorded when the screen was left.
        if (DraftMsg.getSingleton(_mainApplication).getFieldToInsertMessage().equals(DraftMsg.BODY))
        {
            editTextBody.requestFocus();

            try
            {
                editTextBody.setSelection(DraftMsg.getSingleton(_mainApplication).getPointToInsertMessageAt());
            }
            catch (IndexOutOfBoundsException e)
            {
                //noinspection ConstantConditions
                editTextBody.getText().append(" ");
                //noinspection ConstantConditions
                editTextBody.setSelection(editTextBody.getText().length());
            }
        }
        else if (DraftMsg.getSingleton(_mainApplication).getFieldToInsertMessage().equals(DraftMsg.SUBJECT))
        {
            editTextSubject.requestFocus();

            try
            {
                editTextSubject.setSelection(DraftMsg.getSingleton(_mainApplication).getPointToInsertMessageAt());
            }
            catch (IndexOutOfBoundsException e)
            {
                //noinspection ConstantConditions
                editTextSubject.getText().append(" ");
                //noinspection ConstantConditions
                editTextSubject.setSelection(editTextSubject.getText().length());
            }
        }
    }

    public String getPriority(int priorityValue)
    {
        switch (priorityValue < 0 || priorityValue > 2 ? preferences.getInt("DefaultPriority", 1) : priorityValue)
        {
            case 0:
                return "Low";
            case 1:
                return "Medium";
            case 2:
                return "High";
            default:
                return "Medium";
        }
    }

    private void checkForFormFile()
    {
        Bundle args = getArguments();

        if (args != null)
        {
            String formFilePath;
            if (args.containsKey("DECRYPTED_GD_FORM_FILE_PATH"))
            {
                formFilePath = args.getString("DECRYPTED_GD_FORM_FILE_PATH");
            }
            else
            {
                formFilePath = "";
            }

            if (formFilePath != null && new File(formFilePath).exists())
            {
                addAttachment(GdUtils.encryptAndDeleteOriginalFile(formFilePath, 8));
                updateAttachmentButtonText();
            }
        }
    }

    private void getSelectedQuickText()
    {
        final Cursor selectedQuickText = MyDatabase.getSingletonInstance(getContext()).getSelectedQuickTexts();
        selectedQuickText.moveToFirst();

        if (selectedQuickText.getCount() == 1)
        {
            final ArrayList<String> quickTextSendOptions = new ArrayList<>();
            quickTextSendOptions.add("Overwrite");
            quickTextSendOptions.add("Append");
            quickTextSendOptions.add("Insert");

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, quickTextSendOptions);

            android.support.v7.app.c.a_2 alert = new android.support.v7.app.c.a_2(getContext());

            alert.r("Quick Text Mode");

            alert.a(adapter, new DialogInterface.OnClickListener()
            {
                // These field initialisers run when the listener is created, before the cursor is
                // closed further down. The quick text and the insert target are therefore captured
                // at that moment, not when the user clicks.
                String subject = selectedQuickText.getString(selectedQuickText.getColumnIndex("subject"));
                String body = selectedQuickText.getString(selectedQuickText.getColumnIndex("body"));
                String insertTheTextOn = DraftMsg.getSingleton(_mainApplication).getFieldToInsertMessage();
                int insertTheTextAt = DraftMsg.getSingleton(_mainApplication).getPointToInsertMessageAt();

                @Override
                public void onClick(DialogInterface dialog, int item)
                {
                    // The stored subject and body are encrypted and are decrypted only once an
                    // option is chosen.
                    subject = GdUtils.decryptString(subject);
                    body = GdUtils.decryptString(body);

                    switch (item)
                    {
                        // Overwrite
                        case 0:
                        {
                            // Overwrite replaces both fields. For a reply or forward the quoted
                            // original is appended after the new body.
                            if (!getString(R.string.reply_or_forward).equals(_replyOrForward))
                            {
                                editTextSubject.setText(subject);
                                editTextBody.setText(body);
                            }
                            else
                            {
                                editTextSubject.setText(subject);
                                editTextBody.setText(String.format("%s%s", body, _originalBody));
                            }
                            break;
                        }
                        // Append
                        case 1:
                        {
                            // Append adds a space and the quick subject to the subject. For a
                            // reply or forward the quoted original is taken out, a newline is
                            // added only if non-blank text remains, and then the quick body and
                            // the quote follow; for example, "Hi" plus the quote becomes "Hi\n",
                            // the quick body, then the quote.
                            String sText = editTextSubject.getText() + " " + subject;

                            editTextSubject.setText(sText);

                            if (!getString(R.string.reply_or_forward).equals(_replyOrForward))
                            {
                                String bodyContent = editTextBody.getText().toString() + "\n" + body;

                                editTextBody.setText(bodyContent);
                            }
                            else
                            {
                                String bodyContent = editTextBody.getText().toString();

                                if (_originalBody != null)
                                {
                                    bodyContent = bodyContent.replace(_originalBody, "");
                                }

                                bodyContent = !bodyContent.trim().equals("") ? bodyContent + "\n" : bodyContent;
                                bodyContent = bodyContent + body + _originalBody;

                                editTextBody.setText(bodyContent);
                            }
                            break;
                        }
                        // Insert
                        case 2:
                        {
                            // Insert puts the matching quick text at the current selection of the
                            // focused field and prefixes the other quick text to the other field.
                            // Math.max turns a selection of -1 into 0, and with no selection start
                            // equals end, so text is inserted without deleting any.
                            if (insertTheTextOn.equals(DraftMsg.BODY))
                            {
                                String subjectText = subject + editTextSubject.getText().toString();
                                editTextSubject.setText(subjectText);

                                CharSequence textToInsert = body;

                                int start = Math.max(editTextBody.getSelectionStart(), 0);
                                int end = Math.max(editTextBody.getSelectionEnd(), 0);
                                //noinspection ConstantConditions
                                editTextBody.getText().replace(Math.min(start, end), Math.max(start, end),
                                        textToInsert, 0, textToInsert.length());
                            }
                            else if (insertTheTextOn.equals(DraftMsg.SUBJECT))
                            {
                                String bodyText = body + editTextBody.getText().toString();
                                editTextBody.setText(bodyText);

                                CharSequence textToInsert = subject;

                                int start = Math.max(editTextSubject.getSelectionStart(), 0);
                                int end = Math.max(editTextSubject.getSelectionEnd(), 0);
                                //noinspection ConstantConditions
                                editTextSubject.getText().replace(Math.min(start, end), Math.max(start, end),
                                        textToInsert, 0, textToInsert.length());
                            }
                            break;
                        }
                    }

                    // After Overwrite the cursor lands just after the quick text, which for a
                    // reply is before the quote. After Append or Insert it goes back to the
                    // recorded insert point.
                    if (item == 0)
                    {
                        if (insertTheTextOn.equals(DraftMsg.BODY))
                        {
                            editTextBody.setSelection(body.length());
                        }
                        else if (insertTheTextOn.equals(DraftMsg.SUBJECT))
                        {
                            editTextSubject.setSelection(subject.length());
                        }
                    }
                    else if (item == 1 || item == 2)
                    {
                        if (insertTheTextOn.equals(DraftMsg.BODY))
                        {
                            editTextBody.setSelection(insertTheTextAt);
                        }
                        else if (insertTheTextOn.equals(DraftMsg.SUBJECT))
                        {
                            editTextSubject.setSelection(insertTheTextAt);
                        }
                    }

                    dialog.dismiss();
                }

            });
            android.support.v7.app.c quickTextDialog = alert.gI();
            quickTextDialog.show();
        }

        selectedQuickText.close();

        MyDatabase.getSingletonInstance(getContext()).clearSelectedQuickTexts();
    }

    @Override
    public void onPause()
    {
        hideAttachmentRevealView();
        hideKeyboard();

        if (!destroyingFragmentWithBackButton)
        {
            if (wereThereAnyChangesToTheFields())
            {
                saveDraftMessageIntoPreferences(DraftMsg.getSingleton(getContext().getApplicationContext()));
            }
        }

        getFocusedFieldAndCursorPosition();

        if (gpsTracker != null)
        {
            gpsTracker.stopUsingGPS();
        }
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    // ------------------------
    // |  Toolbar Actions     |
    // ------------------------

    @Override
    public void onDestroy()
    {
        _mainActivity.clearOnKeyDownListener();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_create_message_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);

        new Thread(() ->
        {
            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException e)
            {
                gdLog.trace(Log.getStackTraceString(e));
            }

            getActivity().runOnUiThread(() ->
            {
                if (_mainActivity.toolbar.od())
                {
                    menu.findItem(R.id.action_attach).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                    menu.findItem(R.id.action_quick_text).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                }
            });

        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;

        switch (item.getItemId())
        {
            case R.id.action_attach:
            {
                launchAttachmentDialog();
                break;
            }
            case R.id.action_send:
            {
                if ((editTextDestinations.getText().toString().length() != 0) && (selectedDevicesId != null) && (selectedDevicesId.length() != 0))
                {
                    sendMsg();
                }
                else
                {
                    Toast.makeText(getContext(), R.string.STR_ALERT_TEXT_NO_DESTINATION_SELECTED, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.action_quick_text:
            {
                startQuickTextSettings();
                break;
            }
            default:
            {
                result = super.onOptionsItemSelected(item);
            }
        }
        return result;
    }

    /**
     * Resolves the file path of the given content uri
     **/
    @SuppressWarnings("deprecation")
    private String getPath(Uri uri)
    {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null,
                null);
        int column_index_data = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index_data);
    }

    private void getPictureFromPictureAlbum(String path)
    {
        if (path != null)
        {
            File file = new File(path);
            long fileSize = file.length();

            // File.length returns 0 for a path that does not exist, so such a path passes this
            // check and reaches the encrypt call.
            if (fileSize >= MAX_FILE_SIZE)
            {
                Toast.makeText(getContext(), "File size too big! Please select a smaller file.", Toast.LENGTH_LONG).show();
            }
            else
            {
                addAttachment(GdUtils.encryptAndDeleteOriginalFile(path, 1));
                updateAttachmentButtonText();
            }
        }
        else
        {
            Toast.makeText(getContext(), "The file does not exist on the device!", Toast.LENGTH_LONG).show();
        }
    }

    private void getCapturedAudio(Intent data)
    {
        String AUDIO_FILE_PATH = data.getExtras().getString("AudioFilePath");

        if (AUDIO_FILE_PATH != null)
        {
            File file = new File(AUDIO_FILE_PATH);
            long fileSize = file.length();
            if (fileSize >= MAX_FILE_SIZE)
            {
                // deleteAttachmentFile removes only this recording; earlier attachments stay in
                // the list.
                deleteAttachmentFile(AUDIO_FILE_PATH);

                android.support.v7.app.c.a_2 alert = new android.support.v7.app.c.a_2(getContext());

                alert.r("Info");

                alert.s("File size too big. Try recording shorter audio.");

                alert.b("OK", null);

                alert.gI();

                alert.gJ();
            }
            else
            {
                if (addAttachment(GdUtils.encryptAndDeleteOriginalFile(AUDIO_FILE_PATH, 3)))
                {
                    File fileDelete = new File(AUDIO_FILE_PATH);
                    if (fileDelete.exists())
                    {
                        if (!fileDelete.delete())
                        {
                            Toast.makeText(getContext(), "Failed to delete original picture!", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            MediaScannerConnection.scanFile(getContext(), new String[]
                                            {
                                                    fileDelete.toString()
                                            },
                                    null,
                                    (path, uri) -> {
                                    });
                        }
                    }
                }
            }
            updateAttachmentButtonText();
        }
    }

    private void getCapturedVideoOrPicture(Intent data, int requestCode)
    {
        String IMAGE_FILE_PATH = AppStatus.HOME_DIRECTORY + data.getDataString().substring(data.getDataString().lastIndexOf('/'));
        File file = new File(IMAGE_FILE_PATH);
        long fileSize = file.length();
        if (fileSize >= MAX_FILE_SIZE)
        {
            // deleteAttachmentFile removes only this capture; attachments added before it stay in
            // the list.
            deleteAttachmentFile(IMAGE_FILE_PATH);

            android.support.v7.app.c.a_2 alert = new android.support.v7.app.c.a_2(getContext());

            alert.r("Info");

            if (requestCode == ACTIVITY_VIDEO_CAPTURE)
            {
                alert.s("File size too big. Please record a shorter video.");
            }
            else
            {
                alert.s("File size too big. Please lower the picture quality in the settings.");
            }

            alert.b("OK", null);

            alert.gI();

            alert.gJ();
        }
        else
        {
            // Video is encrypted as type 2 and pictures as type 1. In both cases the original is
            // removed and rescanned only after the encrypted copy was added.
            if (requestCode == ACTIVITY_VIDEO_CAPTURE)
            {
                if (addAttachment(GdUtils.encryptAndDeleteOriginalFile(IMAGE_FILE_PATH, 2)))
                {
                    File fileDelete = new File(IMAGE_FILE_PATH);
                    if (fileDelete.exists())
                    {
                        if (!fileDelete.delete())
                        {
                            Toast.makeText(getContext(), "Failed to delete original video!", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            MediaScannerConnection.scanFile(getContext(), new String[]
                                            {
                                                    fileDelete.toString()
                                            },
                                    null,
                                    (path, uri) -> {
                                    });
                        }
                    }
                }
            }
            else
            {
                if (addAttachment(GdUtils.encryptAndDeleteOriginalFile(IMAGE_FILE_PATH, 1)))
                {
                    File fileDelete = new File(IMAGE_FILE_PATH);
                    if (fileDelete.exists())
                    {
                        if (!fileDelete.delete())
                        {
                            Toast.makeText(getContext(), "Failed to delete original video!", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            MediaScannerConnection.scanFile(getContext(), new String[]
                                            {
                                                    fileDelete.toString()
                                            },
                                    null,
                                    (path, uri) -> {
                                    });
                        }
                    }
                }
            }
        }
        updateAttachmentButtonText();
    }

    private synchronized boolean addAttachment(ENET_ATTACHMENT attachment)
    {
        if (attachment == null)
        {
            return false;
        }
        else
        {
            if (attachmentsList == null)
            {
                attachmentsList = new ArrayList<>();
            }
            attachmentsList.add(attachment);

            return true;
        }
    }

    private synchronized void updateAttachmentButtonText()
    {
        String buttonText = "";

        if (attachmentsList != null)
        {
            for (int i = 0; i < attachmentsList.size(); i++)
            {
                String filePath = attachmentsList.get(i).getFilePath();
                buttonText += filePath.substring(filePath.lastIndexOf('/') + 1).replace("enc_", "") + "; ";
            }
        }

        final String finalButtonText = buttonText;

        DraftMsg.getSingleton(getContext()).setAttachmentList(attachmentsList);

        if (getActivity() != null)
        {
            getActivity().runOnUiThread(() ->
            {
                if (GdUtils.isEmpty(finalButtonText))
                {
                    editTextAttachment.setText("");
                    // An empty list hides the whole attachment row, not just its text.
                    attachmentEditTextLayout.setVisibility(View.GONE);
                }
                else
                {
                    editTextAttachment.setText(finalButtonText);
                    attachmentEditTextLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private boolean deleteAttachmentFile(String IMAGE_FILE_PATH)
    {
        boolean result = false;
        File file = new File(IMAGE_FILE_PATH);
        if (file.exists())
        {
            if (file.delete())
            {
                result = true;
            }
        }

        // Only entries for the given path are removed from the attachment list, matching the one
        // file deleted on disk.
        if (attachmentsList != null)
        {
            // Walking backwards keeps indexes valid while removing. For example, for [a, b, a]
            // removing a, index 2 is removed, index 1 is kept and index 0 is removed.
            for (int i = attachmentsList.size() - 1; i >= 0; i--)
            {
                if (IMAGE_FILE_PATH.equals(attachmentsList.get(i).getFilePath()))
                {
                    attachmentsList.remove(i);
                }
            }
        }
        return result;
    }

    private void getFileTypeList()
    {
        final Thread thread = new Thread(() ->
        {
            GetFileTypeList fileTypeListCall = new GetFileTypeList();
            fileTypeListRegex = fileTypeListCall.getFileTypeList(preferences);
        }, "get-file-type-list");
        thread.start();
    }

    // ------------------------
    // |  Views and Setup     |
    // ------------------------

    public void setupViews()
    {
        assert getView() != null;

        editTextDestinations = (TextInputEditText) getView().findViewById(R.id.editTo);
        editTextAttachment = (TextInputEditText) getView().findViewById(R.id.editAttachment);
        attachmentEditTextLayout = (TextInputLayout) getView().findViewById(R.id.attach_layout);
        editTextSubject = (TextInputEditText) getView().findViewById(R.id.editSubject);
        editTextBody = (TextInputEditText) getView().findViewById(R.id.editBody);
        spinPriority = (MaterialBetterSpinner) getView().findViewById(R.id.cmSpinnerPriority);
        switchRequestAcknowledge = (SwitchCompat) getView().findViewById(R.id.cmchkReqAck);
        attachmentRevealView = getActivity().findViewById(R.id.revealAttachments);

        editTextDestinations.setKeyListener(null);
        editTextDestinations.setOnClickListener(this);
        editTextAttachment.setOnClickListener(this);
        editTextSubject.setOnFocusChangeListener(this);
        editTextBody.setOnFocusChangeListener(this);

        // The root and each field close an open attachment panel on touch. The listener set on the
        // destinations field here is later replaced by makeDestinationsEditTextScrollable, because
        // a view holds only one touch listener.
        getView().setOnTouchListener(this);

        editTextDestinations.setOnTouchListener(this);
        editTextAttachment.setOnTouchListener(this);
        editTextSubject.setOnTouchListener(this);
        editTextBody.setOnTouchListener(this);
        spinPriority.setOnTouchListener(this);
        switchRequestAcknowledge.setOnTouchListener(this);
        attachmentRevealView.setOnTouchListener(this);

        makeDestinationsEditTextScrollable();
        setupToolbar();
        displayNextActionInsteadOfEnterForSubjectEditText();
        // Must run before setupUI, whose setupMessageView fills the widgets from the fields that
        // initializeMessage sets.
        initializeMessage(); // Reply, forward or new
        // Set divider color for EditText view
        ColorDrawable colorDrawable = (ColorDrawable) getView().findViewById(R.id.requestAcknowledgeLine).getBackground();
        colorDrawable.setColor(android.support.v4.content.a_2.d(getContext(), R.color.MaterialSecondaryText));
        setupUI();
    }

    private void makeDestinationsEditTextScrollable()
    {
        editTextDestinations.setOnTouchListener((v, ev) ->
        {
            if (v == editTextDestinations)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (ev.getAction() & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_UP:
                    {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }
            }
            return false;
        });
    }

    private void setupToolbar()
    {
        setHasOptionsMenu(true);

        _mainActivity.toolbar.setNavigationOnClickListener(v ->
        {
            if (MainActivity.currentFragment.equals("CREATE_MESSAGE"))
            {
                DiscardMsg();
            }
            else
            {
                clearSearchResultAndGetDestinationsFromDatabase();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        });
    }

    private void displayNextActionInsteadOfEnterForSubjectEditText()
    {
        //noinspection ConstantConditions,ConstantConditions
        editTextSubject.setOnEditorActionListener((v, actionId, event) ->
        {
            boolean actionDone = false;

            if (actionId == EditorInfo.IME_ACTION_NEXT)
            {
                editTextBody.requestFocus();
                editTextBody.setSelection(0);
                actionDone = true;
            }

            return actionDone;
        });
    }

    private void initializeMessage()
    {
        String action = preferences.getString("CreateMessage", "new");
        String dbID = preferences.getString("CreateMessage_LocalDatabaseId", "0");

        if (firstRun)
        {
            switch (action)
            {
                case "reply":
                {
                    DraftMsg.getSingleton(getContext().getApplicationContext()).clearDraftMessage();
                    setupReplyMessage(dbID);
                    break;
                }
                case "forward":
                {
                    DraftMsg.getSingleton(getContext().getApplicationContext()).clearDraftMessage();
                    setupForwardMessage(dbID);
                    break;
                }
                default:
                {
                    setupNewMessage();
                    break;
                }
            }
        }
    }

    private void setupUI()
    {
        String priorityItems[] = new String[]{"Low", "Medium", "High"};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, priorityItems);

        spinPriority.setAdapter(adapter);
        setupMessageView();

        View view = getActivity().getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }

        firstRun = false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if ((v == editTextBody) && (hasFocus))
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTextBody, InputMethodManager.SHOW_IMPLICIT);
            DraftMsg.getSingleton(_mainApplication).setLastFocusedView(DraftMsg.BODY);
        }
        else if ((v == editTextSubject) && (hasFocus))
        {
            DraftMsg.getSingleton(_mainApplication).setLastFocusedView(DraftMsg.SUBJECT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;

        if (hideAttachmentRevealView())
        {
            result = true;
        }
        else if (event == null)
        {
            result = false;
        }
        else if (keyCode == android.view.KeyEvent.KEYCODE_BACK && MainActivity.currentFragment.equals("CREATE_MESSAGE"))
        {
            if (MainActivity.currentFragment.equals("CREATE_MESSAGE"))
            {
                DiscardMsg();
            }
            else
            {
                clearSearchResultAndGetDestinationsFromDatabase();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
            result = true;
        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return v == attachmentRevealView || hideAttachmentRevealView();
    }

    public boolean hideAttachmentRevealView()
    {
        if (!attachmentRevealIsHidden)
        {
            hideDisplayAttachmentRevealView();
            return true;
        }
        else
        {
            return false;
        }
    }

    private void DiscardMsg()
    {
        final DraftMsg draftMsg = DraftMsg.getSingleton(_mainApplication);

        if (wereThereAnyChangesToTheFields() || !draftMsg.getIsMessageDiscarded())
        {
            android.support.v7.app.c.a_2 alert = new android.support.v7.app.c.a_2(getContext());

            alert.r("Save Draft?");
            alert.a("Save", (dialog, which) -> {
                destroyingFragmentWithBackButton = true;
                saveDraftMessageIntoPreferences(draftMsg);

                if (getActivity() != null)
                {
                    getActivity().setResult(Activity.RESULT_OK, null);
                    getActivity().onBackPressed();
                }
            });

            alert.b("Discard", (dialog, which) -> {
                destroyingFragmentWithBackButton = true;
                clearDraftMessage();

                if (getActivity() != null)
                {
                    getActivity().setResult(Activity.RESULT_OK, null);
                    getActivity().onBackPressed();
                }
            });

            alert.gI();
            alert.gJ();
        }
        else
        {
            destroyingFragmentWithBackButton = true;
            clearDraftMessage();

            if (getActivity() != null)
            {
                getActivity().setResult(Activity.RESULT_OK, null);
                getActivity().onBackPressed();
            }
        }
    }

    private void clearSearchResultAndGetDestinationsFromDatabase()
    {
        Destinations.getSingletonInstance(getContext()).setDestinationSearchText("");
        Destinations.getSingletonInstance(getContext()).getDestinationsListFromDatabase();
    }

    // -------------------------------------------------
    // | Setup the Subject, To, and Body initial views |
    // -------------------------------------------------

    private void setupReplyMessage(String dbID)
    {
        // Removes every "RE: " and "FW: " and trims, then adds "RE: "; for example, "RE: FW:
        // Status" becomes "Status" and then "RE: Status". The recipient is the sender, or the
        // receiver when this device sent the original. If that device is not found, no baseline is
        // set.
        GDEnetMsg gdEnetMsg = new GenerateEnetMessageFromDatabase(getContext(), dbID).getGdEnetMsg();
        String RE_SUB = "RE: ";
        String FW_SUB = "FW: ";
        String SUBJECT = gdEnetMsg.getSubject().replaceAll(RE_SUB, "").trim().replaceAll(FW_SUB, "").trim();
        ENET_DEVICE senderDevice = null;
        // The quoted original is a dashed separator plus the old body, with its attached-file text
        // removed by the helper. It serves as both the original and the starting body.
        String ORIGINAL_BODY = "\n----------------------------------------\n" + gdEnetMsg.getBody();

        ORIGINAL_BODY = GdUtils.removeAttachedText(ORIGINAL_BODY);

        if (!gdEnetMsg.getSenderDeviceId().equals(GDConfig.getSecureMessageDeviceId()))
        {
            senderDevice = Destinations.getSingletonInstance(getContext()).findDeviceById(gdEnetMsg.getSenderDeviceId());
        }
        else
        {
            senderDevice = Destinations.getSingletonInstance(getContext()).findDeviceById(gdEnetMsg.getReceiverDeviceId());
        }

        if (senderDevice != null)
        {
            setupVariables(getString(R.string.reply_or_forward),
                    senderDevice.getSecondaryDeviceId(),
                    RE_SUB + SUBJECT,
                    ORIGINAL_BODY,
                    ORIGINAL_BODY,
                    gdEnetMsg.getPriority(),
                    //noinspection ConstantConditions
                    GDConfig.getSecureMessageDefaultRequestAcknowledge(preferences),
                    null);
        }
    }

    private void setupForwardMessage(String dbID)
    {
        GDEnetMsg gdEnetMsg = new GenerateEnetMessageFromDatabase(getContext(), dbID).getGdEnetMsg();
        if (gdEnetMsg == null) return;
        String RE_SUB = "RE: ";
        String FW_SUB = "FW: ";
        String SUBJECT = gdEnetMsg.getSubject().replaceAll(RE_SUB, "").trim().replaceAll(FW_SUB, "").trim();
        String ORIGINAL_BODY = "\n----------------------------------------\n" + gdEnetMsg.getBody();

        ORIGINAL_BODY = GdUtils.removeAttachedText(ORIGINAL_BODY);

        setupVariables(getString(R.string.reply_or_forward),
                "",
                FW_SUB + SUBJECT,
                ORIGINAL_BODY,
                ORIGINAL_BODY,
                gdEnetMsg.getPriority(),
                GDConfig.getSecureMessageDefaultRequestAcknowledge(preferences),
                gdEnetMsg.getAttachmentList());
    }

    private void setupNewMessage()
    {
        DraftMsg draftMsg = DraftMsg.getSingleton(getContext().getApplicationContext());
        if (draftMsg.getIsMessageDiscarded())
        {
            setupVariables("",
                    "",
                    "",
                    "",
                    "",
                    GDConfig.getSecureMessageDefaultPriority(preferences),
                    GDConfig.getSecureMessageDefaultRequestAcknowledge(preferences),
                    null);
        }
        else
        {
            setupVariables("",
                    draftMsg.getSelectedDestinations(),
                    draftMsg.getSubject(),
                    draftMsg.getOrignalBody(),
                    draftMsg.getEntireBody(),
                    draftMsg.getPriority(),
                    draftMsg.getRequestAcknowledge(),
                    draftMsg.getAttachmentList());
        }
    }

    private void setupVariables(String replyOrForward, String destinations, String subject, String originalBody,
                                String entireBody, int priority, Boolean requestAcknowledge,
                                ArrayList<ENET_ATTACHMENT> attachments)
    {
        _replyOrForward = replyOrForward;
        _destinations = destinations;
        _subject = subject;
        _originalBody = originalBody;
        _entireBody = entireBody;
        _priority = priority;
        _requestAcknowledge = requestAcknowledge;
        _attachmentArrayList = attachments;
        this.priority = _priority;
        this.requestAcknowledge = _requestAcknowledge;

        updateDestinationsIntoDatabase();

        // Only attachments whose files still exist go into the baseline text, in the same format
        // as updateAttachmentButtonText, so the change check can compare the two strings directly.
        if (attachments != null)
        {
            for (ENET_ATTACHMENT attachment : attachments)
            {
                String filePath = attachment.getFilePath();
                File file = new File(filePath);
                if (file.exists())
                {
                    String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
                    _attachmentListsText += fileName.replace("enc_", "") + "; ";
                }
            }
        }

        updateAttachmentList();

        DraftMsg draftMsg = DraftMsg.getSingleton(getContext());

        try
        {
            draftMsg.setIsMessageDiscarded(true);
            draftMsg.setSubject(_subject);
            draftMsg.setSelectedDestinations(_destinations);
            draftMsg.setEntireBody(_entireBody);
            draftMsg.setOrignalBody(_originalBody);
            //noinspection ConstantConditions
            draftMsg.setRequestAcknowledge(_requestAcknowledge);
            draftMsg.setPriority(_priority);
            draftMsg.setAttachmentList(_attachmentArrayList);

            // A new message inserts quick text at the end of the subject. A reply or forward
            // inserts it at body position 0, before the quote. A NullPointerException from any
            // call here is ignored and leaves the rest unwritten.
            if ("".equals(_replyOrForward))
            {
                draftMsg.setFieldAndPointToInsertMessageAt(editTextSubject.length(), DraftMsg.SUBJECT);
                draftMsg.setLastFocusedView(DraftMsg.SUBJECT);
            }
            else
            {
                draftMsg.setFieldAndPointToInsertMessageAt(0, DraftMsg.BODY);
                draftMsg.setLastFocusedView(DraftMsg.BODY);
            }

        }
        catch (NullPointerException e)
        {
            //noinspection EmptyCatchBlock
        }
    }

    private void setupMessageView()
    {
        editTextSubject.setText(_subject);
        editTextBody.setText(_entireBody);
        spinPriority.setText(getPriority(priority));
        switchRequestAcknowledge.setChecked(requestAcknowledge);

        if (attachmentsList != null)
        {
            updateAttachmentButtonText();
        }
    }

    private void updateDestinationsIntoDatabase()
    {
        final Thread destinations = new Thread(() ->
        {
            if (_destinations != null)
            {
                clearSelectedDestinations();
                List<String> destinationList = Arrays.asList(_destinations.split(";"));
                for (String d : destinationList)
                {
                    Destinations.getSingletonInstance(getContext()).checkSelectedDestinationBySecondDeviceName(d);
                }
            }
            getDestinationsForToField();

        }, "update-destinations-for-reply");
        destinations.start();
    }

    private synchronized void getDestinationsForToField()
    {
        String toDatabaseString = "";

        clearSearchResultAndGetDestinationsFromDatabase();

        // Built locally and assigned once at the end, so the previous value stays until the new
        // one is complete.
        String devicesId = "";
        try
        {
            for (ENET_DESTINATIONS e1 : Destinations.getSingletonInstance(getContext()).getDestinationsList())
            {
                for (ENET_DEVICE e2 : e1.getEnetDevice())
                {
                    if (e2.getChecked())
                    {
                        toDatabaseString += e2.getSecondaryDeviceId() + ";";
                        devicesId += e2.getDeviceId() + ";";
                    }
                }
            }
        }
        catch (NullPointerException e)
        {
            // A missing list ends the loop early. Whatever was gathered before that is still
            // published below.
            gdLog.error("Destinations have not been downloaded yet.");
        }
        selectedDevicesId = devicesId;

        if (getActivity() != null)
        {
            final String finalDatabaseString = toDatabaseString;
            getActivity().runOnUiThread(() -> editTextDestinations.setText(finalDatabaseString));
        }
    }

    public int getPriority(String priority)
    {
        int priorityValue = 0;

        switch (priority)
        {
            case "Low":
            {
                priorityValue = 0;
                break;
            }
            case "Medium":
            {
                priorityValue = 1;
                break;
            }
            case "High":
            {
                priorityValue = 2;
                break;
            }
        }

        return priorityValue;
    }

    // ------------------------
    // | Save Draft Message   |
    // ------------------------

    private boolean wereThereAnyChangesToTheFields()
    {
        boolean fieldsChanged;

        if (getResources().getString(R.string.reply_or_forward).equals(_replyOrForward))
        {
            String destinationsVar = "";

            if (!"".equals(_destinations))
            {
                destinationsVar = _destinations + ";";
            }

            fieldsChanged = !editTextSubject.getText().toString().equals(_subject) ||
                    !_originalBody.equals(editTextBody.getText().toString()) ||
                    !destinationsVar.equals(editTextDestinations.getText().toString()) ||
                    ((_priority != getPriority(spinPriority.getText().toString())) || (_requestAcknowledge != switchRequestAcknowledge.isChecked())) ||
                    !_attachmentListsText.equals(editTextAttachment.getText().toString());
        }
        else
        {
            //noinspection ConstantConditions
            fieldsChanged = (!editTextSubject.getText().toString().equals("") ||
                    !_originalBody.equals(editTextBody.getText().toString()) ||
                    !editTextDestinations.getText().toString().equals("") ||
                    !editTextAttachment.getText().toString().equals("")) ||
                    //noinspection ConstantConditions
                    ((getPriority(spinPriority.getText().toString()) != GDConfig.getSecureMessageDefaultPriority(preferences)) ||
                            //noinspection ConstantConditions
                            (switchRequestAcknowledge.isChecked() != GDConfig.getSecureMessageDefaultRequestAcknowledge(preferences)));
        }
        return fieldsChanged;
    }

    private void saveDraftMessageIntoPreferences(DraftMsg draftMsg)
    {
        try
        {
            draftMsg.setIsMessageDiscarded(false);
            draftMsg.setSubject(editTextSubject.getText().toString());
            draftMsg.setSelectedDestinations(editTextDestinations.getText().toString());
            draftMsg.setEntireBody(editTextBody.getText().toString());
            draftMsg.setOrignalBody(_originalBody);
            //noinspection ConstantConditions
            draftMsg.setRequestAcknowledge(switchRequestAcknowledge.isChecked());
            draftMsg.setPriority(getPriority(spinPriority.getText().toString()));
            draftMsg.setAttachmentList(attachmentsList);
        }
        catch (NullPointerException e)
        {

        }
    }

    private void clearDraftMessage()
    {
        clearSelectedDestinations();
        DraftMsg.getSingleton(getContext()).setIsMessageDiscarded(true);
        DraftMsg.getSingleton(getContext()).clearDraftMessage();
        new CleanupApp(getContext());
    }

    private void updateAttachmentList()
    {
        final Thread attachments = new Thread(() ->
        {
            ArrayList<ENET_ATTACHMENT> sourceAttachments = _attachmentArrayList;

            if (sourceAttachments != null)
            {
                if (attachmentsList == null)
                {
                    attachmentsList = new ArrayList<>();
                }
                else
                {
                    attachmentsList.clear();
                }

                for (ENET_ATTACHMENT attachment : sourceAttachments)
                {
                    ENET_ATTACHMENT enet_attachment = new ENET_ATTACHMENT();
                    enet_attachment.setFilePath(attachment.getFilePath());
                    enet_attachment.setFileType(attachment.getFileType());
                    attachmentsList.add(enet_attachment);
                }

                getActivity().runOnUiThread(this::updateAttachmentButtonText);
            }
            else
            {
                if (attachmentsList != null)
                {
                    attachmentsList.clear();
                }
            }
        }, "update-attachment");
        attachments.start();
    }

    private void clearSelectedDestinations()
    {
        Destinations.getSingletonInstance(getContext()).clearSelectedDestinationsFromDatabase();
    }

    // ---------------------------------------------
    // | Methods dealing with the GPS coordinates  |
    // ---------------------------------------------

    private synchronized void setGpsCoordinates()
    {
        if (_isGpsCoordinatesEnabled && MainActivity.hasPermissionForGpsCoordinates && gpsTracker != null
                && gpsTracker.canGetLocation())
        {
            gpsCoordinates = "\n\n" + String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude());
        }
        else
        {
            gpsCoordinates = "";
        }
    }

    // ------------------
    // | Send message   |
    // ------------------

    private void hideKeyboard()
    {
        View view = getActivity().getCurrentFocus();
        if (view != null)
        {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void sendMsg()
    {
        String origBody = DraftMsg.getSingleton(getContext()).getOrignalBody();
        String currentBody = editTextBody.getText().toString();

        boolean replyForwardMessage = currentBody.contains(origBody);

        StringBuilder body = new StringBuilder(currentBody.replace(origBody, ""));

        setGpsCoordinates();

        body.append(gpsCoordinates);

        if ((attachmentsList != null) && (attachmentsList.size() > 0))
        {
            body.append("\n\n<<See attached file(s)>>");
        }

        if (replyForwardMessage)
        {
            body.append(origBody);
        }

        _mainApplication.sendMessage(editTextDestinations.getText().toString(),
                selectedDevicesId,
                editTextSubject.getText().toString(),
                body.toString(),
                getPriority(spinPriority.getText().toString()),
                switchRequestAcknowledge.isChecked(),
                attachmentsList);

        // Set before popping back, so onPause does not save the sent message as a draft.
        destroyingFragmentWithBackButton = true;

        getActivity().getSupportFragmentManager().popBackStack("MESSAGE_LOG", 0);
    }

    private void startQuickTextSettings()
    {
        if (getActivity().getSupportFragmentManager().g("QUICK_TEXT") == null)
        {
            QuickTextSettingsFragment frag = new QuickTextSettingsFragment();
            getActivity().getSupportFragmentManager().dC().f(
                    R.anim.enter,
                    R.anim.exit,
                    R.anim.pop_enter,
                    R.anim.pop_exit)
                    .d("QUICK_TEXT")
                    .b(R.id.fragment_holder, frag, "QUICK_TEXT")
                    .commit();
        }
        else
        {
            getActivity().getSupportFragmentManager().popBackStack("QUICK_TEXT", 0);
        }
    }
}
