/*
 * Builds the compose screen used to write a new message or to reply to or forward one, and sends
 * it through SendMessage. The screen holds destinations, subject, an HTML body, priority, a
 * request-acknowledge flag and one attachment. newInstance stores its inputs in static fields, and
 * setupUI reads them once the views exist. The DraftMsg singleton carries field values, cursor
 * position and the attachment list across pause and resume, and keeps a saved draft when the
 * screen closes. Attachments come from the camera, a sound recorder, RecordVideoActivity or the
 * gallery, and are copied and encrypted into the outbox directory. When enabled in preferences, a
 * map link for the last known location is put at the top of the body and refreshed by a one-shot
 * location update.
 */
package com.garvira.android.app.eNetMessenger.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.eNet.DraftMsg;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.model.parcelable.ParcelableAttachment;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.RecordVideoActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;
import com.garvira.android.app.eNetMessenger.view.adapter.AdapterAttachmentTypePickerDialog;
import com.garvira.android.app.eNetMessenger.view.adapter.AdapterAttachmentTypePickerIconTextRow;
import com.garvira.android.app.eNetMessenger.view.customUI.FloatingLabelSpinner;
import com.garvira.android.app.eNetMessenger.view.service.SendMessage;
import com.garvira.android.app.eNetMessenger.view.settings.messenger.QuickTextSettingsFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * MainActivity calls back into this fragment through the attachment-permission and key-down
 * interfaces once onResume has registered it. View clicks and focus changes on the form fields are
 * routed here by setupViews.
 */
public class CreateMsgFragment extends Fragment implements View.OnClickListener, MainActivity.AttachmentPermissionInterface, MainActivity.OnKeyDownInterface, View.OnFocusChangeListener
{
    /**
     * Static like most message inputs below, so every instance reads whatever the latest
     * newInstance call stored.
     */
    private static eNetMessengerApp _eNetMessengerApp;

    /**
     * Request codes passed to startActivityForResult and matched by the switch in
     * onActivityResult; each capture path has its own code so the result branch knows where the
     * file path comes from.
     */
    private final int ACTIVITY_TAKE_PICTURE_DEFAULT_CAMERA = 3;
    private final int ACTIVITY_SELECT_PICTURE_PHOTO_ALBUM = 4;
    private final int ACTIVITY_AUDIO_CAPTURE = 5;
    private final int ACTIVITY_VIDEO_CAPTURE = 6;
    private final int ACTIVITY_CUSTOM_VIDEO_CAPTURE = 9;
    /**
     * Byte limit compared against File.length(); the test is "at or above", so a file of exactly
     * 8,000,000 bytes is rejected, deleted, and the attachment list dropped.
     */
    private final int MAX_FILE_SIZE = 8000000;

    /**
     * Inputs from newInstance. _replyOrForward is compared with the reply_or_forward string
     * resource to choose the reply/forward path, and _body is also rewritten later when a location
     * link is added or refreshed.
     */
    private static String _replyOrForward = "";
    private static String _destinations;
    private static String _subject;
    private static String _body;
    private static int _priority;
    private static Boolean _requestAcknowledge;
    private static ParcelableAttachment _parcelableAttachment;
    private static MainActivity _mainActivity;
    private static Toolbar _toolbar;

    /**
     * Bound in setupViews from the inflated layout; all are null until onActivityCreated has run.
     */
    private TextInputEditText edtTo;
    private TextInputEditText btnAttachmentList;
    private TextInputEditText edtSubject;
    private TextInputEditText edtBody;
    private FloatingLabelSpinner spinPriority;
    private CheckBox chkReqAck;
    private LinearLayout requestAcknowledge;
    /**
     * Set to true by the send path and by back navigation, so onDestroy skips its own draft save;
     * those paths save or clear the draft themselves.
     */
    private boolean destroyingFragmentWithBackButton = false;
    /**
     * Lets setupUI load draft values, location link and cursor defaults only on its first call;
     * setupUI sets it to false at its end.
     */
    private Boolean firstRun = true;
    private String strAlertTextNoDestinationSelected;
    /**
     * Semicolon-terminated list of device ids (getDeviceId, not the secondary id shown in the To
     * field), handed to the destination picker and stored in the draft.
     */
    private String checkedDevices;
    private static int m_Priority;
    private static Boolean m_RequestAcknowledge;

    private GDLog m_pLog;

    /**
     * Shared attachment list. Null and empty both mean no attachment, and several paths reset it
     * to null instead of emptying it. The same list object is handed to DraftMsg and SendMessage.
     */
    private static ArrayList<ENET_ATTACHMENT> m_listAttachments;

    /**
     * Filled by the worker thread in saveGalleryImageList; m_bGallerySnapshotSaved turns true only
     * after that thread has finished adding names.
     */
    private ArrayList<String> m_listGalleryImages;
    private boolean m_bGallerySnapshotSaved = false;
    /**
     * Makes the reply/forward branch of setupUI fill the fields only once per instance, so later
     * calls fall through to the draft branch.
     */
    public boolean m_bReplyOrForward = false;


    /**
     * Must be set via setOpenDestinationFragmentListener before the To field is clicked, since
     * onClick calls it without a null check.
     */
    OpenDestinationFragment _openDestinationFragment;
    /**
     * Attachment field text expected for the initial attachment. wereThereAnyChangesToTheFields
     * compares it with the attachment field to tell whether the user changed the attachment.
     */
    private static String _AttachmentListsText = "";
    /**
     * Kept as fields so removeGpsListener can cancel the pending single update from onPause or
     * after a fix arrives.
     */
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * HTML anchor last put into the body; the location listener searches for this exact text to
     * swap in a newer position.
     */
    String gpsCoordinates;
    private static SharedPreferences preferences;
    /**
     * Read from the "AttachGPSCoordinates" preference (default false) in newInstance; gates the
     * location permission request, the location update, and the client disconnect in onStop.
     */
    private static boolean _isGpsCoordinatesEnabled;
    /**
     * Age limit in minutes for the activity's last location; an older fix triggers a fresh single
     * update in updateGpsCoordinates.
     */
    float GPS_RETRY_TIME = 5;


    /**
     * Lets the host open the destination picker with the current checked device ids so it can show
     * them as already selected.
     */
    public interface OpenDestinationFragment{
        void openDestinationFragment(String checkedDevices);
    }

    /**
     * Stores every argument in static fields and returns a fragment whose argument bundle is
     * empty, so the values live only in those statics. It also derives the initial attachment text
     * and reads the location preference before any view exists.
     */
    public static CreateMsgFragment newInstance(eNetMessengerApp netMessengerApp, String replyOrForward,
                                         String destinations, String subject, String body,
                                         int priority, Boolean requestAcknowledge,
                                         ParcelableAttachment parcelableAttachment,
                                         MainActivity mainActivity, Toolbar toolbar)
    {
        CreateMsgFragment createMsgFragment;

        _eNetMessengerApp = netMessengerApp;
        _replyOrForward = replyOrForward;
        _destinations = destinations;
        _subject = subject;
        _body = body;
        _priority = priority;
        _requestAcknowledge = requestAcknowledge;
        _parcelableAttachment = parcelableAttachment;
        _mainActivity = mainActivity;
        _toolbar = toolbar;

        // Keeps the file name after the last slash plus a trailing semicolon, matching the format
        // updateAttachmentButtonText writes; for a path "/a/b/clip.mp4" the text becomes
        // "clip.mp4;".
        if (parcelableAttachment != null)
        {
            String strFilePath = parcelableAttachment.getFilePath();
            String strFileName = strFilePath.substring(strFilePath.lastIndexOf('/') + 1);
            _AttachmentListsText = strFileName + ";";
        }
        else
            _AttachmentListsText = "";

        // The preferences are also written by the permission helpers below, which record each
        // grant outcome under its own key.
        preferences = PreferenceManager.getDefaultSharedPreferences(_eNetMessengerApp.getApplicationContext());
        _isGpsCoordinatesEnabled = preferences.getBoolean("AttachGPSCoordinates", false);

        createMsgFragment = new CreateMsgFragment();

        Bundle args = new Bundle();
        createMsgFragment.setArguments(args);

        return createMsgFragment;
    }

    /**
     * Routes clicks from the three views registered in setupViews. The cursor position is saved
     * before navigating away so onResume can restore focus and insertion point.
     */
    @Override
    public void onClick(View view)
    {
        if (view == edtTo)
        {
            getFocusedFieldAndCursorPosition();
            _openDestinationFragment.openDestinationFragment(checkedDevices);
        }
        else if (view == btnAttachmentList)
        {
            // With at least one attachment the field opens the preview list; with a null or empty
            // list it opens the attachment picker instead.
            if (m_listAttachments != null)
            {
                if (m_listAttachments.size() > 0)
                {
                    getFocusedFieldAndCursorPosition();
                    viewAttachments();
                }
                else
                    launchAttachmentDialog();
            }
            else
                launchAttachmentDialog();
        }
        else if (view == requestAcknowledge)
            chkReqAck.setChecked(!chkReqAck.isChecked());
    }

    /**
     * Copies each attachment's path and type into ParcelableAttachment objects for the preview
     * fragment. It then shows that fragment under tag "12", or returns to it if that tag is
     * already present.
     */
    private void viewAttachments()
    {
        ArrayList<ParcelableAttachment> pAttachmentList = null;
        ParcelableAttachment pAttachment;
        PreviewAttachmentListFragment previewAttachmentListFragment;

        ArrayList<ENET_ATTACHMENT> pTempAttachmentList = m_listAttachments;

        if (pTempAttachmentList != null)
        {
            pAttachmentList = new ArrayList<ParcelableAttachment>();

            for (ENET_ATTACHMENT lAttachment : pTempAttachmentList)
            {
                pAttachment = new ParcelableAttachment();
                pAttachment.setFilePath(lAttachment.getFilePath());
                pAttachment.setFileType(lAttachment.getFileType());

                pAttachmentList.add(pAttachment);
            }
        }

        // Popping with flags 0 removes only the entries above the "12" entry, so an existing
        // preview is brought back instead of a second one being stacked.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("12") == null)
        {
            previewAttachmentListFragment = PreviewAttachmentListFragment.newInstance(_eNetMessengerApp, pAttachmentList);

            // The transaction is added to the back stack under the same tag it is looked up by,
            // which is what makes the findFragmentByTag check above meaningful.
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
                    R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left
            ).addToBackStack("12").replace(R.id.fragment_holder, previewAttachmentListFragment, "12").commit();
        }
        else
            getActivity().getSupportFragmentManager().popBackStack("12", 0);
    }

    /**
     * Allows one attachment. When the list already holds an entry, it shows an info dialog;
     * otherwise it shows a picker whose row index decides which capture starts.
     */
    private void launchAttachmentDialog()
    {
        if (m_listAttachments != null && m_listAttachments.size() > 0)
        {
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
            alert.setTitle("Info");
            alert.setMessage("Current version only supports one attachment.");
            alert.setNegativeButton("OK", null);
            alert.create();
            alert.show();
        }
        else
        {
            // Row order must match the switch cases below: 0 camera, 1 audio, 2 video, 3 gallery.
            // The gallery row is added last and only when the config enables it, so case 3 can be
            // chosen only then.
            ArrayList<AdapterAttachmentTypePickerIconTextRow> pListAttachmentType = new ArrayList<AdapterAttachmentTypePickerIconTextRow>();
            pListAttachmentType.add(new AdapterAttachmentTypePickerIconTextRow("Take Picture", R.drawable.ic_photo_camera_black_48dp));
            pListAttachmentType.add(new AdapterAttachmentTypePickerIconTextRow("Record Audio", R.drawable.ic_mic_black_48dp));
            pListAttachmentType.add(new AdapterAttachmentTypePickerIconTextRow("Record Video", R.drawable.ic_videocam_black_48dp));

            if (_eNetMessengerApp.getConfig().getPhotoGalleryStatus())
                pListAttachmentType.add(new AdapterAttachmentTypePickerIconTextRow("Select Photo From Gallery", R.drawable.ic_collections_black_48dp));

            AdapterAttachmentTypePickerDialog adapter = new AdapterAttachmentTypePickerDialog(getContext(), pListAttachmentType);

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            builder.setTitle("Attach");

            builder.setAdapter(adapter, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int item)
                {
                    Intent intentSelectPhotoFromGallery;

                    switch(item)
                    {
                        case 0:
                            //camera
                            startTakePictureActivity();

                            break;
                        case 1:
                            //audio
                            startAudioCaptureActivity();

                            break;
                        case 2:
                            //video
                            startVideoCaptureActivity();

                            break;
                        case 3:
                            // The gallery result comes back under
                            // ACTIVITY_SELECT_PICTURE_PHOTO_ALBUM and the picked image's content
                            // URI is turned into a file path by getPath.
                            intentSelectPhotoFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intentSelectPhotoFromGallery, ACTIVITY_SELECT_PICTURE_PHOTO_ALBUM);
                            break;

                        default:
                            break;
                    }
                    // The dialog is dismissed after any choice, including an unknown index that
                    // hits the default case.
                    dialog.dismiss();
                }
            });

            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Checks or requests camera permission first. If it is not yet granted, the request goes out
     * and this call does nothing else, so the user picks the option again after granting.
     */
    public void startTakePictureActivity()
    {
        getPermissionToTakePicture();

        File file;
        String strFileName;
        ENET_ATTACHMENT pPhotoAttachment;
        Intent intentPhotoCapture;

        if (MainActivity.hasPermissionToTakePicture)
        {
            // The unsupported toast appears only when external storage is not mounted and the
            // outbox path is also empty; either condition alone still lets capture proceed.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && eNetMessengerApp.HOME_OUTBOX_DIRECTORY.equals(""))
                Toast.makeText(getContext(), "Device does not support photo capture", Toast.LENGTH_LONG).show();
            else
            {
                // Name uses a second-resolution timestamp with the "enc_" prefix and .jpg
                // extension, placed directly in the outbox directory.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                strFileName = "enc_" + sdf.format(new Date()) + ".jpg";
                file = new File(eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + strFileName);

                // mkdirs returns true only when it actually created the directory, so the log line
                // is written only on first creation.
                if (file.exists() == false)
                {
                    File path = new File(eNetMessengerApp.HOME_OUTBOX_DIRECTORY);

                    if (path.mkdirs() == true)
                        _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "startTakePictureActivity: Creating pictures directory");
                }

                // The entry is added before the camera runs, because onActivityResult finds the
                // photo path by reading the last list entry; type 1 is the photo type used
                // throughout this class.
                pPhotoAttachment = new ENET_ATTACHMENT();
                pPhotoAttachment.setFilePath(file.getAbsolutePath());
                pPhotoAttachment.setFileType(1);
                addAttachment(pPhotoAttachment);

                try
                {
                    intentPhotoCapture = new Intent("android.media.action.IMAGE_CAPTURE");
                    // EXTRA_OUTPUT makes the camera write the full image to this file instead of
                    // returning a thumbnail in the result intent.
                    intentPhotoCapture.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    intentPhotoCapture.putExtra("return-data", true);
                    startActivityForResult(intentPhotoCapture, ACTIVITY_TAKE_PICTURE_DEFAULT_CAMERA);
                }
                catch (ActivityNotFoundException activityNotFound)
                {
                    m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(activityNotFound), GDLog.isDebugLogEnabled);
                    m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: launchAttachmentDialog()", GDLog.isDebugLogEnabled);

                    Toast.makeText(getContext(), "Device does not support photo capture", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Same gate as the photo path, using RECORD_AUDIO. The recorder returns a content URI that
     * onActivityResult resolves with getPath.
     */
    public void startAudioCaptureActivity()
    {
        getPermissionToRecordAudio();

        Intent intentAudioCapture;

        if (MainActivity.hasPermissionToRecordAudio)
        {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && eNetMessengerApp.HOME_OUTBOX_DIRECTORY.equals(""))
                Toast.makeText(getContext(), "Device does not support audio capture", Toast.LENGTH_LONG).show();
            else
            {
                try
                {
                    // Uses the system sound-recorder action; if no app handles it, the
                    // ActivityNotFoundException is logged and a toast is shown.
                    intentAudioCapture = new Intent("android.provider.MediaStore.RECORD_SOUND");
                    startActivityForResult(intentAudioCapture, ACTIVITY_AUDIO_CAPTURE);
                }
                catch (ActivityNotFoundException activityNotFound)
                {
                    m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(activityNotFound), GDLog.isDebugLogEnabled);
                    m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: launchAttachmentDialog()", GDLog.isDebugLogEnabled);

                    Toast.makeText(getContext(), "Device does not support audio capture", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Needs both camera and microphone permission, then launches the in-app RecordVideoActivity.
     * That activity reports the recorded file path in the "VideoFilePath" extra under
     * ACTIVITY_CUSTOM_VIDEO_CAPTURE.
     */
    public void startVideoCaptureActivity()
    {
        getPermissionToRecordVideo();

        Intent intentVideoCapture;

        if (MainActivity.hasPermissionToRecordVideo)
        {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && eNetMessengerApp.HOME_OUTBOX_DIRECTORY.equals(""))
                Toast.makeText(getContext(), "Device does not support video capture", Toast.LENGTH_LONG).show();
            else
            {
                try
                {
                    // The camera feature check runs before launching, so devices without a camera
                    // get the toast without starting the recorder.
                    if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
                    {
                        intentVideoCapture = new Intent(getContext(), RecordVideoActivity.class);

                        startActivityForResult(intentVideoCapture, ACTIVITY_CUSTOM_VIDEO_CAPTURE);
                    }
                    else
                        Toast.makeText(getContext(), "Device does not support video capture", Toast.LENGTH_LONG).show();
                }
                catch (ActivityNotFoundException activityNotFound)
                {
                    m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(activityNotFound), GDLog.isDebugLogEnabled);
                    m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: launchAttachmentDialog()", GDLog.isDebugLogEnabled);

                    Toast.makeText(getContext(), "Device does not support video capture", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * On API 23 and later it checks the runtime permission, stores the outcome in preferences and
     * MainActivity's static flag, and requests it when missing. Below 23 permissions are granted
     * at install, so both are set true. The request is asynchronous, so the flag stays false for
     * the current call.
     */
    public void getPermissionToTakePicture()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                preferences.edit().putBoolean("hasTakePicturePermission", false).apply();
                MainActivity.hasPermissionToTakePicture = false;

                // Request code 3 is passed to the activity's permission result callback so it can
                // tell which request returned.
                getActivity().requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 3);
            }
            else
            {
                preferences.edit().putBoolean("hasTakePicturePermission", true).apply();
                MainActivity.hasPermissionToTakePicture = true;
            }
        }
        else
        {
            preferences.edit().putBoolean("hasTakePicturePermission", true).apply();
            MainActivity.hasPermissionToTakePicture = true;
        }
    }

    /**
     * Creates the shared list on first use, appends the entry, and returns the same list object.
     */
    ArrayList<ENET_ATTACHMENT> addAttachment(ENET_ATTACHMENT pAttachment)
    {
        if (m_listAttachments == null)
            m_listAttachments = new ArrayList<ENET_ATTACHMENT>();

        m_listAttachments.add(pAttachment);

        return m_listAttachments;
    }

    /**
     * Same pattern as the picture check, for RECORD_AUDIO, under the "hasRecordAudioPermission"
     * key and request code 4.
     */
    public void getPermissionToRecordAudio()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            {
                preferences.edit().putBoolean("hasRecordAudioPermission", false).apply();
                MainActivity.hasPermissionToRecordAudio = false;

                getActivity().requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, 4);
            }
            else
            {
                preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
                MainActivity.hasPermissionToRecordAudio = true;
            }

        }
        else
        {
            preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
            MainActivity.hasPermissionToRecordAudio = true;
        }
    }

    /**
     * Video needs both camera and microphone, so a missing grant for either marks both the video
     * and audio flags false and requests the two permissions together.
     */
    public void getPermissionToRecordVideo()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            {
                // 5 is a custom number for video record.
                preferences.edit().putBoolean("hasRecordVideoPermission", false).apply();
                preferences.edit().putBoolean("hasRecordAudioPermission", false).apply();
                MainActivity.hasPermissionToRecordVideo = false;
                MainActivity.hasPermissionToRecordAudio = false;

                getActivity().requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO}, 5);
            }
            else
            {
                preferences.edit().putBoolean("hasRecordVideoPermission",true).apply();
                preferences.edit().putBoolean("hasRecordAudioPermission",true).apply();
                MainActivity.hasPermissionToRecordVideo = true;
                MainActivity.hasPermissionToRecordAudio = true;
            }
        }
        else
        {
            preferences.edit().putBoolean("hasRecordVideoPermission",true).apply();
            preferences.edit().putBoolean("hasRecordAudioPermission",true).apply();
            MainActivity.hasPermissionToRecordVideo = true;
            MainActivity.hasPermissionToRecordAudio = true;
        }
    }

    /**
     * Handles every capture result. Each path rejects files at or over MAX_FILE_SIZE by deleting
     * the file and dropping the attachment list. Otherwise it encrypts into the outbox and
     * refreshes the attachment field text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        int i;
        File file;
        File f;
        boolean bFileAttached;
        Uri selectedImageUri;
        ENET_ATTACHMENT pAttachment;
        String strPhotoPath;
        String strOriginalFilePath;
        String strUniqueFileName;
        String strEncryptedFilePath;
        String strFilePath;
        String strFileName;
        String strAttachments;

        switch (requestCode)
        {
            case ACTIVITY_TAKE_PICTURE_DEFAULT_CAMERA:
            {
                // The camera wrote to the path stored in the last list entry by
                // startTakePictureActivity, so that entry is read back here.
                if (resultCode == Activity.RESULT_OK)
                {
                    strPhotoPath = m_listAttachments.get(m_listAttachments.size() - 1).getFilePath();
                    file = new File(strPhotoPath);

                    if (file.length() >= MAX_FILE_SIZE)
                    {
                        deleteAttachmentFile(strPhotoPath);

                        // The attachment field is enabled only when entries remain;
                        // deleteAttachmentFile has just set the list to null, so this always takes
                        // a disabling branch here.
                        if (m_listAttachments != null)
                        {
                            if (m_listAttachments.size() > 0)
                                btnAttachmentList.setEnabled(true);
                            else
                                btnAttachmentList.setEnabled(false);
                        }
                        else
                            btnAttachmentList.setEnabled(false);

                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
                        alert.setTitle("Info");
                        alert.setMessage("File size too big. Try adjusting camera settings to lower resolution.");
                        alert.setNegativeButton("OK", null);
                        alert.create();
                        alert.show();

                        return;
                    }

                    // Plan for the photo: move the plain image aside as "original_" plus its name,
                    // then encrypt it back under its original outbox name. The list entry, which
                    // still holds that name, then refers to the encrypted file.
                    strUniqueFileName = strPhotoPath.substring(strPhotoPath.lastIndexOf('/') + 1);
                    strOriginalFilePath = "";

                    file = new File(strPhotoPath);

                    if (file.exists())
                    {
                        strOriginalFilePath = GDUtils.getPath(strPhotoPath) + "/original_" + GDUtils.getFileName(strPhotoPath);
                        if (!file.renameTo(new File(strOriginalFilePath)))
                            _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "ACTIVITY_TAKE_PICTURE_DEFAULT_CAMERA: Failed to rename the taken picture");
                    }

                    strEncryptedFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + strUniqueFileName;

                    // Only a successful encryption refreshes the attachment text and removes the
                    // plain "original_" copy.
                    if (Crypto.getSingletonInstance().encryptFile(strOriginalFilePath, strEncryptedFilePath))
                    {
                        strAttachments = "";
                        // Rebuilds the field text from every entry's file name; with one entry at
                        // ".../enc_X.jpg" the text is "enc_X.jpg;".
                        for (i = 0; i < m_listAttachments.size(); i++)
                        {
                            pAttachment = m_listAttachments.get(i);

                            strFilePath = pAttachment.getFilePath();
                            strFileName = strFilePath.substring(strFilePath.lastIndexOf('/') + 1);

                            strAttachments += strFileName + ";";
                        }
                        btnAttachmentList.setText(strAttachments);

                        file = new File(strOriginalFilePath);

                        if (file.exists())
                            if (!file.delete())
                                _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "ACTIVITY_TAKE_PICTURE_DEFAULT_CAMERA: Failed to delete the orignal file");
                    }
                }
                else
                {
                    // On any non-OK camera result, the pending entry is dropped if its file exists
                    // but is empty. The whole list is then cleared and set to null.
                    strPhotoPath = m_listAttachments.get(m_listAttachments.size() - 1).getFilePath();

                    file = new File(strPhotoPath);

                    if (file.exists() && file.length() == 0)
                        m_listAttachments.remove(m_listAttachments.size() - 1);

                    if (m_listAttachments != null)
                    {
                        m_listAttachments.clear();
                        m_listAttachments = null;
                    }
                }

                break;
            }

            case ACTIVITY_SELECT_PICTURE_PHOTO_ALBUM:
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    // The picked image's URI is probed with getPath inside a try; any exception
                    // from the query marks the path as missing and shows the toast below.
                    selectedImageUri = intent.getData();

                    Boolean pathExist = true;

                    try
                    {
                        if (getPath(selectedImageUri).isEmpty())
                            _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "ACTIVITY_SELECT_PICTURE_PHOTO_ALBUM: Selected uri is empty");
                    }
                    catch (Exception e)
                    {
                        pathExist = false;
                    }

                    if (pathExist)
                    {
                        strPhotoPath = getPath(selectedImageUri);

                        file = new File(strPhotoPath);

                        if (file.length() >= MAX_FILE_SIZE)
                        {
                            deleteAttachmentFile(strPhotoPath);

                            if (m_listAttachments != null)
                            {
                                if (m_listAttachments.size() > 0)
                                    btnAttachmentList.setEnabled(true);
                                else
                                    btnAttachmentList.setEnabled(false);
                            }
                            else
                                btnAttachmentList.setEnabled(false);

                            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
                            alert.setTitle("Info");
                            alert.setMessage("File size too big. Try adjusting camera settings to lower resolution.");
                            alert.setNegativeButton("OK", null);
                            alert.create();
                            alert.show();

                            return;
                        }

                        // Type 1 marks a photo. The picked gallery file is copied into the outbox,
                        // and the source file is left where it was in this branch.
                        attachFile(strPhotoPath, 1, true);
                        updateAttachmentButtonText();
                    }
                    else
                        Toast.makeText(getContext(), "The photo does not exist on the device!", Toast.LENGTH_LONG).show();
                }
                break;
            }

            // After attaching, the recorder's source file is deleted only when the copy succeeded,
            // then rescanned so the media store drops its entry; type 3 marks audio.
            case ACTIVITY_AUDIO_CAPTURE:
                if (resultCode == Activity.RESULT_OK)
                {
                    Uri uriCapturedAudio = intent.getData();
                    String strAudioFilePath = getPath(uriCapturedAudio);

                    file = new File(strAudioFilePath);

                    if (file.length() >= MAX_FILE_SIZE)
                    {
                        deleteAttachmentFile(strAudioFilePath);

                        if (m_listAttachments != null)
                        {
                            if (m_listAttachments.size() > 0)
                                btnAttachmentList.setEnabled(true);
                            else
                                btnAttachmentList.setEnabled(false);
                        }
                        else
                            btnAttachmentList.setEnabled(false);

                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
                        alert.setTitle("Info");
                        alert.setMessage("File size too big. Try recording shorter audio.");
                        alert.setNegativeButton("OK", null);
                        alert.create();
                        alert.show();

                        return;
                    }

                    bFileAttached = attachFile(strAudioFilePath, 3, true);
                    updateAttachmentButtonText();

                    if (bFileAttached)
                    {
                        f = new File(strAudioFilePath);

                        if (f.exists())
                        {
                            if (f.delete() == false)
                            {
                                Toast.makeText(getContext(), "Failed to delete original picture!", Toast.LENGTH_LONG).show();
                                return;
                            }

                            //Rescan the deleted audio file so the media store is updated
                            MediaScannerConnection.scanFile(getContext(), new String[] { f.toString() }, null,
                                    new MediaScannerConnection.OnScanCompletedListener()
                                    {
                                        public void onScanCompleted(String path, Uri uri)
                                        {
                                        }
                                    });
                        }
                    }
                }
                break;

            // Same flow as audio for a URI returned by a system video recorder, with type 2
            // marking video.
            case ACTIVITY_VIDEO_CAPTURE:
                if (resultCode == Activity.RESULT_OK)
                {
                    Uri uriCapturedVideo = intent.getData();
                    String strVideoFilePath = getPath(uriCapturedVideo);
                    file = new File(strVideoFilePath);

                    if (file.length() >= MAX_FILE_SIZE)
                    {
                        deleteAttachmentFile(strVideoFilePath);

                        if (m_listAttachments != null)
                        {
                            if (m_listAttachments.size() > 0)
                                btnAttachmentList.setEnabled(true);
                            else
                                btnAttachmentList.setEnabled(false);
                        }
                        else
                            btnAttachmentList.setEnabled(false);

                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
                        alert.setTitle("Info");
                        alert.setMessage("File size too big. Try recording shorter video.");
                        alert.setNegativeButton("OK", null);
                        alert.create();
                        alert.show();

                        return;
                    }

                    bFileAttached = attachFile(strVideoFilePath, 2, true);
                    updateAttachmentButtonText();

                    if (bFileAttached)
                    {
                        f = new File(strVideoFilePath);

                        if (f.exists())
                        {
                            if (f.delete() == false)
                            {
                                Toast.makeText(getContext(), "Failed to delete original picture!", Toast.LENGTH_LONG).show();
                                return;
                            }

                            //Rescan the deleted video file so the media store is updated
                            MediaScannerConnection.scanFile(getContext(), new String[] { f.toString() }, null,
                                    new MediaScannerConnection.OnScanCompletedListener()
                                    {
                                        public void onScanCompleted(String path, Uri uri)
                                        {
                                        }
                                    });
                        }
                    }
                }
                break;

            // The in-app recorder returns a plain file path in the "VideoFilePath" extra instead
            // of a content URI, so no getPath lookup is needed.
            case ACTIVITY_CUSTOM_VIDEO_CAPTURE:

                if (resultCode == Activity.RESULT_OK)
                {
                    Bundle bundle = intent.getExtras();
                    String strVideoFilePath = bundle.getString("VideoFilePath");

                    assert strVideoFilePath != null;
                    file = new File(strVideoFilePath);

                    if (file.length() >= MAX_FILE_SIZE)
                    {
                        deleteAttachmentFile(strVideoFilePath);

                        if (m_listAttachments != null)
                        {
                            if (m_listAttachments.size() > 0)
                                btnAttachmentList.setEnabled(true);
                            else
                                btnAttachmentList.setEnabled(false);
                        }
                        else
                            btnAttachmentList.setEnabled(false);

                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
                        alert.setTitle("Info");
                        alert.setMessage("File size too big. Try recording shorter video.");
                        alert.setNegativeButton("OK", null);
                        alert.create();
                        alert.show();

                        return;
                    }

                    // A failed copy keeps the source file, since it becomes the attachment's path
                    // inside attachFile and must not be deleted.
                    bFileAttached = attachFile(strVideoFilePath, 2, true);
                    updateAttachmentButtonText();

                    if (bFileAttached)
                    {
                        f = new File(strVideoFilePath);

                        if (f.exists())
                        {
                            if (f.delete() == false)
                            {
                                Toast.makeText(getContext(), "Failed to delete original video!", Toast.LENGTH_LONG).show();
                                return;
                            }

                            //Rescan the deleted video file so the media store is updated
                            MediaScannerConnection.scanFile(getContext(), new String[] { f.toString() }, null,
                                    new MediaScannerConnection.OnScanCompletedListener()
                                    {
                                        public void onScanCompleted(String path, Uri uri)
                                        {
                                        }
                                    });
                        }
                    }
                }
        }
    }

    /**
     * Only inflates; the views are looked up later in setupViews, called from onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_create_message, container, false);
    }

    /**
     * Runs after onCreateView, so getView() is non-null when setupViews binds the fields. The
     * location permission is requested first so setupUI can see its current flag.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (_isGpsCoordinatesEnabled)
            getGpsCoordinatePermission();

        setupViews();
    }

    /**
     * Starts the location refresh before super.onStart; the matching client disconnect is in
     * onStop.
     */
    @Override
    public void onStart()
    {
        updateGpsCoordinates();
        super.onStart();
    }

    /**
     * With the location preference on and a location permission granted, it connects the
     * activity's Google API client. When the activity's last fix is too old and the GPS provider
     * is on, it asks for one high-accuracy update and swaps the body's map link when a new fix
     * arrives.
     */
    private void updateGpsCoordinates() {
        if (_isGpsCoordinatesEnabled) {
            getGpsCoordinatePermission();

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {

                // The client is created on the activity on first use; connect() runs on every
                // onStart.
                if (_mainActivity.mGoogleApiClient == null)
                {
                    _mainActivity.createGpsCoordinatesInstance();
                }

                _mainActivity.mGoogleApiClient.connect();


                try {
                    locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                    // Milliseconds converted to minutes: a fix taken 360,000 ms ago gives 360000 /
                    // 60000 = 6.0, which is above GPS_RETRY_TIME of 5, so a new update is
                    // requested.
                    float timeDifference = (System.currentTimeMillis() - (_mainActivity.mLastLocation.getTime()))/(1000.0f * 60.0f);

                    Log.d("GpsTime", String.valueOf(timeDifference));
                    Log.d("GpsEnabled", String.valueOf(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)));

                    if (timeDifference > GPS_RETRY_TIME && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    {
                        locationListener = new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {

                                Log.d("GotTheLocation","");

                                // The update is applied only while MainActivity.currentFragment
                                // still equals "5"; the listener is removed either way.
                                if (MainActivity.currentFragment.equals("5"))
                                {
                                    _mainActivity.mLastLocation = location;

                                    // Builds the same latitude,longitude map anchor format that
                                    // setupUI put into the body, so the old text can be found and
                                    // replaced.
                                    String newGpsCoordinates = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
                                    newGpsCoordinates = "<a href=\"http://maps.google.com/maps?q=" + newGpsCoordinates + "\">" + newGpsCoordinates + "</a>";

                                    // Nothing is replaced unless a link was inserted earlier and
                                    // the new one differs. _body is updated too, so the change
                                    // check in wereThereAnyChangesToTheFields still compares
                                    // against a matching base.
                                    if (gpsCoordinates != null && !gpsCoordinates.equals(newGpsCoordinates)) {
                                        //Update the body stored in _body to keep it in sync
                                        String newBody = _body.replace(gpsCoordinates, newGpsCoordinates);
                                        _body = newBody;

                                        //Get the cursor position
                                        final int edtBodySelectionPosition = edtBody.getSelectionStart();

                                        // Stores the cursor in DraftMsg before setText, which
                                        // resets the selection.
                                        DraftMsg.getSingleton(_eNetMessengerApp).setFieldAndPointToInsertInto(edtBodySelectionPosition, DraftMsg.BODY);

                                        // Converts the current body to HTML, strips extra lines,
                                        // swaps the link and parses back, so the user's edits are
                                        // kept.
                                        edtBody.setText(Html.fromHtml(GDUtils.removeExtraLinesFromBody(Html.toHtml(edtBody.getText())).replace(gpsCoordinates, newGpsCoordinates)));

                                        //Put the cursor where it was before the update
                                        edtBody.setSelection(Math.min(edtBodySelectionPosition, edtBody.getText().length()));
                                    }
                                }

                                removeGpsListener();
                            }

                            @Override
                            public void onStatusChanged(String provider, int status, Bundle extras) {

                            }

                            @Override
                            public void onProviderEnabled(String provider) {

                            }

                            @Override
                            public void onProviderDisabled(String provider) {

                            }
                        };

                        // Fine accuracy with high power favours the GPS provider; a null looper
                        // delivers the single callback on the calling thread's looper.
                        Criteria criteria = new Criteria();
                        criteria.setAccuracy(Criteria.ACCURACY_FINE);
                        criteria.setPowerRequirement(Criteria.POWER_HIGH);
                        locationManager.requestSingleUpdate(criteria, locationListener, null);
                    }
                }
                catch (NullPointerException e)
                {  }
            }
        }
    }

    /**
     * Writes the attachment list and the current priority, acknowledge flag and HTML body into
     * DraftMsg's temp values, which setFieldValues reads back in onResume. It also hides the
     * keyboard, records the cursor, and cancels any pending location update.
     */
    @Override
    public void onPause()
    {
        View view = getActivity().getCurrentFocus();

        DraftMsg.getSingleton(_eNetMessengerApp).setAttachmentList(m_listAttachments);

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        DraftMsg.getSingleton(_eNetMessengerApp).setTempPriority(spinPriority.getSpinner().getSelectedItemPosition());
        DraftMsg.getSingleton(_eNetMessengerApp).setTempRequestAck(chkReqAck.isChecked());
        DraftMsg.getSingleton(_eNetMessengerApp).setTempBody(Html.toHtml(edtBody.getText()));

        getFocusedFieldAndCursorPosition();

        removeGpsListener();

        super.onPause();
    }

    /**
     * Cancels the single location request only while a location permission is still granted, then
     * drops both references so a later call does nothing.
     */
    private void removeGpsListener()
    {
        if (locationManager != null && locationListener != null)
        {

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                locationManager.removeUpdates(locationListener);
                locationListener = null;
                locationManager = null;
             }
        }
    }


    /**
     * Registers this fragment with MainActivity for permission and key events on every resume. It
     * then refills the form from DraftMsg in setFieldValues.
     */
    @Override
    public void onResume()
    {
        _mainActivity.setAttachmentPermissionListener(this);
        _mainActivity.setOnKeyDownListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(eNetMessengerApp.BROADCAST_ACTION);

        setFieldValues();
        super.onResume();
    }

    /**
     * Restores the form from DraftMsg's temp values and rebuilds the To field from the checked
     * devices. It signs on again, shows or hides the attachment row, offers any selected quick
     * text, and puts focus and cursor back. It then calls clearDraftMessage on the singleton.
     */
    private void setFieldValues()
    {
        getDestinationsForToField();
        m_Priority = DraftMsg.getSingleton(_eNetMessengerApp).getTempPriority();
        m_RequestAcknowledge = DraftMsg.getSingleton(_eNetMessengerApp).getTempRequestAck();

        spinPriority.getSpinner().setSelection(m_Priority);
        chkReqAck.setChecked(m_RequestAcknowledge);
        edtBody.setText(Html.fromHtml(GDUtils.removeExtraLinesFromBody(DraftMsg.getSingleton(_eNetMessengerApp).getTempBody())));

        _eNetMessengerApp.ReSignOn();

        assert getView() != null;
        LinearLayout attach_layout = (LinearLayout) getView().findViewById(R.id.attach_layout);

        // The attachment row is shown only when the field text and the list are both non-empty;
        // otherwise the text is blanked so the two stay consistent.
        if (!btnAttachmentList.getText().toString().equals("") && m_listAttachments != null && m_listAttachments.size() > 0)
        {
            attach_layout.setVisibility(View.VISIBLE);
        }
        else
        {
            btnAttachmentList.setText("");
            attach_layout.setVisibility(View.GONE);
        }

        getSelectedQuickText();

        // The saved insertion point can exceed the text length. For a saved point of 20 in a
        // 12-character body, setSelection throws; a space is appended and the cursor goes to the
        // end at 13.
        if (DraftMsg.getSingleton(_eNetMessengerApp).getFieldToInsertInto().equals(DraftMsg.BODY))
        {
            edtBody.requestFocus();

            try
            {
                edtBody.setSelection(DraftMsg.getSingleton(_eNetMessengerApp).getPointToInsertAt());
            }
            catch (IndexOutOfBoundsException e)
            {
                edtBody.getText().append(" ");
                edtBody.setSelection(edtBody.getText().length());
            }
        }
        else if (DraftMsg.getSingleton(_eNetMessengerApp).getFieldToInsertInto().equals(DraftMsg.SUBJECT))
        {
            edtSubject.requestFocus();

            try
            {
                edtSubject.setSelection(DraftMsg.getSingleton(_eNetMessengerApp).getPointToInsertAt());
            }
            catch (IndexOutOfBoundsException e) {
                edtSubject.getText().append(" ");
                edtSubject.setSelection(edtSubject.getText().length());
            }
        }


        DraftMsg.getSingleton(_eNetMessengerApp).clearDraftMessage();
    }

    /**
     * Reloads destinations from the database, then collects each checked device's secondary id.
     * Two checked devices with secondary ids A and B give "A;B;". A null destination list is
     * caught and logged, leaving the field empty.
     */
    private void getDestinationsForToField()
    {
        edtTo.setText("");
        String selectedDevices = "";
        clearSearchResultAndGetDestinationsFromDatabase();

        try
        {
            for (ENET_DESTINATIONS destinations : _eNetMessengerApp.getDestinationList()) {
                for (ENET_DEVICE device : destinations.getEnetDevice()) {

                    if (device.getChecked()) {
                        selectedDevices += device.getSecondaryDeviceId() + ";";
                    }
                }
            }
        }
        catch (NullPointerException e)
        {
            _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Destinations have not been downloaded yet.");
        }

        edtTo.setText(selectedDevices);
    }

    /**
     * Reads the quick texts marked as selected in the database and shows the mode dialog only when
     * exactly one is selected. The cursor is closed and the selection cleared afterwards in every
     * case.
     */
    private void getSelectedQuickText()
    {
        final Cursor selectedQuickText = _eNetMessengerApp.getMsgDBInstance().getSelectedQuickTexts();
        selectedQuickText.moveToFirst();

        if (selectedQuickText.getCount() == 1)
        {
            ArrayList<String> quickTextAdderList = new ArrayList<String>();
            quickTextAdderList.add("Overwrite");
            quickTextAdderList.add("Append");
            quickTextAdderList.add("Insert");
            ArrayAdapter<String> quickTextListAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, quickTextAdderList);

            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            builder.setTitle("Quick Text Mode");
            builder.setAdapter(quickTextListAdapter, new DialogInterface.OnClickListener()
            {
                // These initializers run when the listener object is created, before the cursor is
                // closed below, so the subject, body and saved cursor are captured while still
                // readable.
                String subject = selectedQuickText.getString(selectedQuickText.getColumnIndex("subject"));
                String body = selectedQuickText.getString(selectedQuickText.getColumnIndex("body"));
                String insertTheTextOn = DraftMsg.getSingleton(_eNetMessengerApp).getFieldToInsertInto();
                int insertTheTextAt = DraftMsg.getSingleton(_eNetMessengerApp).getPointToInsertAt();


                @Override
                public void onClick(DialogInterface dialog, int item)
                {
                    try
                    {
                        // Subject and body are decrypted separately; when decryption throws, the
                        // value read from the database is used as is.
                        subject = Crypto.getSingletonInstance().decrypt(subject, Crypto.getSingletonInstance().getEncryptionKey());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {
                        body = Crypto.getSingletonInstance().decrypt(body, Crypto.getSingletonInstance().getEncryptionKey());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    switch(item)
                    {
                        // Overwrite replaces subject and body. In reply/forward mode the original
                        // _body is appended after the quick text so the quoted message is kept.
                        case 0:
                            //Overwrite
                            if (!_replyOrForward.equals(getString(R.string.reply_or_forward)))
                            {
                                edtSubject.setText(subject);
                                edtBody.setText(Html.fromHtml(GDUtils.replaceLineBreaksWithHtmlFormat(body)));
                            }
                            else
                            {
                                edtSubject.setText(subject);
                                edtBody.setText(Html.fromHtml(GDUtils.replaceLineBreaksWithHtmlFormat(body) + _body));
                            }

                            break;
                        // Append adds the quick subject after a space. In reply/forward mode the
                        // quoted _body is cut out, the quick body is added after the user's text,
                        // and _body is put back last.
                        case 1:
                            //Append

                            String placeHolderString = edtSubject.getText() + " " + subject;
                            edtSubject.setText(placeHolderString);

                            if (!_replyOrForward.equals(getString(R.string.reply_or_forward)))
                            {
                                placeHolderString = GDUtils.removeExtraLinesFromBody(Html.toHtml(edtBody.getText()));
                                placeHolderString = placeHolderString + "<br>" + body;
                                edtBody.setText(Html.fromHtml(placeHolderString));
                            }
                            else
                            {
                                placeHolderString = GDUtils.removeExtraLinesFromBody(Html.toHtml(edtBody.getText()));
                                placeHolderString =  placeHolderString.replace(_body, "");

                                if (!placeHolderString.trim().equals(""))
                                    placeHolderString = placeHolderString + "<br>";

                                placeHolderString = placeHolderString + body + _body;

                                edtBody.setText(Html.fromHtml(placeHolderString));
                            }

                            break;
                        // Insert puts the quick text into the field last focused, replacing its
                        // selection; the other field gets its quick text prefixed. Selection
                        // values of -1 are clamped to 0; a selection 5..9 in the body is replaced
                        // by the quick body.
                        case 2:
                            //insert
                            if (insertTheTextOn.equals(DraftMsg.BODY))
                            {
                                placeHolderString = subject + edtSubject.getText().toString();
                                edtSubject.setText(placeHolderString);

                                placeHolderString = body;

                                int start = Math.max(edtBody.getSelectionStart(), 0);
                                int end = Math.max(edtBody.getSelectionEnd(), 0);

                                edtBody.getText().replace(Math.min(start, end), Math.max(start, end), placeHolderString, 0, placeHolderString.length());
                            }
                            else if (insertTheTextOn.equals(DraftMsg.SUBJECT))
                            {
                                placeHolderString = body + edtBody.getText().toString();
                                edtBody.setText(placeHolderString);

                                placeHolderString = subject;

                                int start = Math.max(edtSubject.getSelectionStart(), 0);
                                int end = Math.max(edtSubject.getSelectionEnd(), 0);
                                edtSubject.getText().replace(Math.min(start, end), Math.max(start, end), placeHolderString, 0, placeHolderString.length());
                            }

                            break;
                        default:
                            break;
                    }

                    // Overwrite places the cursor at the end of the inserted quick text; append
                    // and insert put it back at the point saved before the dialog.
                    if (item == 0)
                    {
                        if (insertTheTextOn.equals(DraftMsg.BODY))
                            edtBody.setSelection(body.length());
                        else if (insertTheTextOn.equals(DraftMsg.SUBJECT))
                            edtSubject.setSelection(subject.length());
                    }
                    else if (item == 1 || item == 2)
                    {
                        if (insertTheTextOn.equals(DraftMsg.BODY))
                            edtBody.setSelection(insertTheTextAt);
                        else if (insertTheTextOn.equals(DraftMsg.SUBJECT))
                            edtSubject.setSelection(insertTheTextAt);
                    }

                    dialog.dismiss();
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }

        selectedQuickText.close();
        _eNetMessengerApp.getMsgDBInstance().clearSelectedQuickTexts();
    }

    /**
     * Records, in DraftMsg, the cursor position of whichever field (body or subject) had focus
     * last, so onResume and the quick-text insert can target it.
     */
    public void getFocusedFieldAndCursorPosition()
    {
        if (DraftMsg.getSingleton(_eNetMessengerApp).getLastFocusedView().equals(DraftMsg.BODY))
            DraftMsg.getSingleton(_eNetMessengerApp).setFieldAndPointToInsertInto(edtBody.getSelectionStart(), DraftMsg.BODY);
        else if (DraftMsg.getSingleton(_eNetMessengerApp).getLastFocusedView().equals(DraftMsg.SUBJECT))
            DraftMsg.getSingleton(_eNetMessengerApp).setFieldAndPointToInsertInto(edtSubject.getSelectionStart(), DraftMsg.SUBJECT);
    }

    /**
     * Tracks only body and subject; focus on other fields leaves the last-focused value unchanged.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (v == edtBody && hasFocus == true)
            DraftMsg.getSingleton(_eNetMessengerApp).setLastFocusedView(DraftMsg.BODY);
        else if (v == edtSubject && hasFocus == true)
            DraftMsg.getSingleton(_eNetMessengerApp).setLastFocusedView(DraftMsg.SUBJECT);
    }

    /**
     * Disconnects the client connected in updateGpsCoordinates when the location preference is on.
     */
    @Override
    public void onStop() {

        if (_isGpsCoordinatesEnabled)
            _mainActivity.mGoogleApiClient.disconnect();

        super.onStop();
    }

    /**
     * Unregisters the key listener and saves the form into the draft unless send or back
     * navigation already saved or discarded it.
     */
    @Override
    public void onDestroy()
    {
        _mainActivity.clearOnKeyDownListener();

        if (!destroyingFragmentWithBackButton)
        {
            DraftMsg pDraftMsg = DraftMsg.getSingleton(_eNetMessengerApp);
            saveMessageIntoPreferences(pDraftMsg);
        }
        super.onDestroy();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_create_message_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Send needs the app to be online and a non-empty To field; otherwise a short toast explains
     * why nothing was sent. Unknown items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean z = true;

        int id = item.getItemId();

        if (id == R.id.action_send)
        {
            if (eNetMessengerApp.getOnlineStatus())
            {
                String strDestination = edtTo.getText().toString();
                if (strDestination.length() != 0)
                    sendMsg();
                else
                    Toast.makeText(getContext(), strAlertTextNoDestinationSelected, Toast.LENGTH_SHORT).show();
            }
            else
                Toast.makeText(getContext(), R.string.wait_to_go_online, Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_attach)
            launchAttachmentDialog();
        else if (id == R.id.action_quick_text)
            startQuickTextSettings();
        else
            z = super.onOptionsItemSelected(item);

        return z;
    }

    /**
     * Passes the current fields, the HTML body and the attachment list to SendMessage. It marks
     * the switch to the message log and pops back to the "1" entry. The flag stops onDestroy from
     * saving the sent message as a draft.
     */
    private void sendMsg()
    {
        new SendMessage(_eNetMessengerApp).prepareToSendNewMessage(edtTo.getText().toString(), edtSubject.getText().toString(), Html.toHtml(edtBody.getText()), spinPriority.getSpinner().getSelectedItemPosition(),
                chkReqAck.isChecked(), getContext(), m_listAttachments);

        MainActivity.setSwitchingFragmentsToMessageLog(true);

        destroyingFragmentWithBackButton = true;
        getActivity().getSupportFragmentManager().popBackStack("1", 0);
    }

    /**
     * Opens quick-text settings under tag "14", or returns to the existing entry; the quick text
     * picked there is applied by getSelectedQuickText on the next resume.
     */
    private void startQuickTextSettings()
    {
        QuickTextSettingsFragment quickTextSettingsFragment;

        if (getActivity().getSupportFragmentManager().findFragmentByTag("14") == null)
        {
            quickTextSettingsFragment = QuickTextSettingsFragment.newInstance(_eNetMessengerApp,  _mainActivity, _toolbar, false);

            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
                    R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left
            ).addToBackStack("14").replace(R.id.fragment_holder, quickTextSettingsFragment, "14").commit();
        }
        else
            getActivity().getSupportFragmentManager().popBackStack("14", 0);
    }

    /**
     * Same pattern as the other permission helpers. It needs both coarse and fine location, sends
     * both in one request with code 6, and records the outcome under
     * "hasGpsCoordinatesPermission".
     */
    public void getGpsCoordinatePermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                preferences.edit().putBoolean("hasGpsCoordinatesPermission", false).apply();
                MainActivity.hasPermissionForGpsCoordinates = false;

                getActivity().requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 6);
            } else {
                preferences.edit().putBoolean("hasGpsCoordinatesPermission", true).apply();
                MainActivity.hasPermissionForGpsCoordinates = true;
            }
        } else {
            preferences.edit().putBoolean("hasGpsCoordinatesPermission", true).apply();
            MainActivity.hasPermissionForGpsCoordinates = true;
        }
    }

    /**
     * Binds the views, makes the To field read-only so it only opens the destination picker, and
     * wires clicks, focus, touch, toolbar navigation and the subject's Next action. It finishes
     * with setupUI, which fills the values.
     */
    public void setupViews()
    {
        m_pLog = GDLog.getSingletonInstance();

        assert getView() != null;
        edtTo = (TextInputEditText) getView().findViewById(R.id.editTo);
        btnAttachmentList = (TextInputEditText) getView().findViewById(R.id.editAttachment);
        edtSubject = (TextInputEditText) getView().findViewById(R.id.editSubject);
        edtBody = (TextInputEditText) getView().findViewById(R.id.editBody);
        spinPriority = (FloatingLabelSpinner) getView().findViewById(R.id.cmSpinnerPriority);
        chkReqAck = (CheckBox) getView().findViewById(R.id.cmchkReqAck);
        requestAcknowledge = (LinearLayout) getView().findViewById(R.id.requestAcknowledge);
        strAlertTextNoDestinationSelected = getString(R.string.STR_ALERT_TEXT_NO_DESTINATION_SELECTED);

        // A null key listener blocks typing while the field still receives clicks, so destinations
        // change only through the picker.
        edtTo.setKeyListener(null);

        edtTo.setOnClickListener(this);
        btnAttachmentList.setOnClickListener(this);
        requestAcknowledge.setOnClickListener(this);

        edtSubject.setOnFocusChangeListener(this);
        edtBody.setOnFocusChangeListener(this);


        edtTo.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // While a finger is down on the To field the parent may not intercept touches; on
                // ACTION_UP interception is allowed again. Returning false leaves normal handling
                // to the view.
                if (v == edtTo)
                {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK)
                    {
                        case MotionEvent.ACTION_UP:
                            // Allow the touch request for parent scroll on touch of child view
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                return false;
            }
        });


        setHasOptionsMenu(true);

        // From the screen tracked as "5" the toolbar arrow goes through DiscardMsg; otherwise it
        // reloads destinations and leaves with RESULT_OK.
        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MainActivity.currentFragment.equals("5")) {

                    destroyingFragmentWithBackButton = true;
                    DiscardMsg();
                }
                else {
                    clearSearchResultAndGetDestinationsFromDatabase();
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().onBackPressed();
                }
            }
        });


        // The keyboard's Next action on the subject moves focus to the start of the body and
        // consumes the event.
        edtSubject.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean z = false;

                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    edtBody.requestFocus();
                    edtBody.setSelection(0);
                    z = true;
                }

                return z;
            }
        });

        setupUI();
    }

    /**
     * Leaves quietly only when nothing changed and the last draft was already discarded. Otherwise
     * it asks whether to save the draft or discard it and delete its attachment files; both
     * choices then leave with RESULT_OK.
     */
    private void DiscardMsg()
    {
        DraftMsg pDraftMsg = DraftMsg.getSingleton(_eNetMessengerApp);
        if ((!wereThereAnyChangesToTheFields()) && pDraftMsg.getWasMessageDiscarded())
        {
            clearDraftMessage();
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().onBackPressed();
        }
        else
        {
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
            alert.setTitle("Save Draft?");

            alert.setPositiveButton("Save", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    saveMessageIntoPreferences(pDraftMsg);
                    getActivity().setResult(Activity.RESULT_OK, null);
                    getActivity().onBackPressed();
                }
            });

            alert.setNegativeButton("Discard", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    clearDraftMessage();
                    getActivity().setResult(Activity.RESULT_OK, null);
                    getActivity().onBackPressed();
                }
            });

            alert.create();
            alert.show();
        }
    }

    /**
     * Clears the search text before reloading, so the reloaded destination list is not filtered by
     * an earlier search.
     */
    public void clearSearchResultAndGetDestinationsFromDatabase()
    {
        _eNetMessengerApp.setDestinationSearchText("");
        _eNetMessengerApp.getDestinationsFromDatabase();
    }

    /**
     * Fills the priority spinner, then takes one of two branches. The reply/forward branch loads
     * values passed to newInstance; the draft branch loads DraftMsg on the first run. Both can put
     * a location link at the top of the body, and on the first run they seed DraftMsg's temp
     * values for the next onResume.
     */
    private void setupUI()
    {
        // Spinner positions 0, 1 and 2 are the priority values stored in drafts and passed to
        // SendMessage.
        String[] pListPriority = {"Low", "Medium", "High"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.custom_spinner_item, pListPriority);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinPriority.getSpinner().setAdapter(adapter);

        if (_replyOrForward.equals(getString(R.string.reply_or_forward)) && m_bReplyOrForward == false)
        {
            m_bReplyOrForward = true;

            edtTo.setText(_destinations);
            edtSubject.setText(_subject);

            // Prefixes a line break and the last location's map anchor to _body, so the link sits
            // above the quoted text.
            if (_mainActivity.mLastLocation != null && MainActivity.hasPermissionForGpsCoordinates)
            {
                gpsCoordinates = String.valueOf(_mainActivity.mLastLocation.getLatitude()) + "," + String.valueOf(_mainActivity.mLastLocation.getLongitude());
                gpsCoordinates = "<a href=\"http://maps.google.com/maps?q=" + gpsCoordinates + "\">" + gpsCoordinates + "</a>";
                _body = "<br>" + gpsCoordinates + _body;
            }

            // Drops the newline after each "<br>" and "</p>" in the HTML before parsing it into
            // the body field.
            edtBody.setText(Html.fromHtml(_body.replace("<br>\n", "<br>").replace("</p>\n", "</p>")));
            edtBody.setMovementMethod(LinkMovementMethod.getInstance());
            spinPriority.getSpinner().setSelection(_priority);
            m_Priority = _priority;
            // The acknowledge box takes the config default, not the value passed in;
            // _requestAcknowledge is overwritten to match so the change check does not see a
            // difference.
            m_RequestAcknowledge = _eNetMessengerApp.getConfig().getCheckBoxDefaultRequestAcknowledge();
            _requestAcknowledge = m_RequestAcknowledge;
            chkReqAck.setChecked(m_RequestAcknowledge);

            checkedDevices = "";

            // Any forwarded attachment becomes the only list entry; without one, an existing list
            // is emptied.
            ParcelableAttachment lAttachment = (ParcelableAttachment) _parcelableAttachment;
            if (lAttachment != null)
            {
                if (m_listAttachments == null)
                    m_listAttachments = new ArrayList<ENET_ATTACHMENT>();
                else
                    m_listAttachments.clear();

                ENET_ATTACHMENT pAttachment = new ENET_ATTACHMENT();
                pAttachment.setFilePath(lAttachment.getFilePath());
                pAttachment.setFileType(lAttachment.getFileType());
                m_listAttachments.add(pAttachment);

                updateAttachmentButtonText();
            }
            else
            {
                if (m_listAttachments != null)
                    m_listAttachments.clear();
            }

            // A device is checked when its secondary id equals the whole _destinations string, and
            // its checked flag is written to the database. Its device id is added to
            // checkedDevices. Every destination group itself is unchecked.
            ArrayList<ENET_DESTINATIONS> pDestinationList = _eNetMessengerApp.getDestinationList();

            if (pDestinationList != null)
            {
                for (ENET_DESTINATIONS destinations : pDestinationList)
                {
                    destinations.setChecked(false);

                    for (ENET_DEVICE device : destinations.getEnetDevice())
                    {
                        if (_destinations.contentEquals(device.getSecondaryDeviceId()))
                        {
                            device.setChecked(true);
                            checkedDevices += device.getDeviceId() + ";";
                            _eNetMessengerApp.getMsgDBInstance().updateIsDestinationChecked(device.getDeviceId(), 1);
                        }
                        else
                        {
                            device.setChecked(false);
                            _eNetMessengerApp.getMsgDBInstance().updateIsDestinationChecked(device.getDeviceId(), 0);
                        }
                    }
                }
            }

            // An empty To field means a forward, so the title is chosen from it.
            if (GDUtils.isEmpty(edtTo.getText().toString()))
                getActivity().setTitle("Fwd Msg");
            else
                getActivity().setTitle("Reply Msg");

            // Replies start with the cursor at the top of the body, above the location link and
            // quoted text.
            if (firstRun)
            {
                DraftMsg.getSingleton(_eNetMessengerApp).setFieldAndPointToInsertInto(0, DraftMsg.BODY);
                DraftMsg.getSingleton(_eNetMessengerApp).setLastFocusedView(DraftMsg.BODY);
            }
        }
        else
        {
            DraftMsg pDraftMsg = DraftMsg.getSingleton(_eNetMessengerApp);
            String selectedDevices = "";

            if (firstRun)
            {
                edtSubject.setText(pDraftMsg.getSubject());

                _body = pDraftMsg.getBody();

                _body = GDUtils.removeExtraLinesFromBody(_body);

                // Adds the link only if the body does not already hold it. A body "Hi" becomes
                // "<br>" + anchor + "<br>Hi"; an empty body gets no second break.
                if (_mainActivity.mLastLocation != null && MainActivity.hasPermissionForGpsCoordinates)
                {
                    gpsCoordinates = String.valueOf(_mainActivity.mLastLocation.getLatitude()) + "," + String.valueOf(_mainActivity.mLastLocation.getLongitude());
                    gpsCoordinates = "<a href=\"http://maps.google.com/maps?q=" + gpsCoordinates + "\">" + gpsCoordinates + "</a>";

                    if (!_body.contains(gpsCoordinates))
                    {
                        if (!_body.equals(""))
                            _body = "<br>" + _body;

                        _body = "<br>" + gpsCoordinates + _body;
                    }
                }

                edtBody.setText(Html.fromHtml(_body));

                // A discarded draft falls back to the config defaults for acknowledge and
                // priority; a saved one restores its own values.
                if (pDraftMsg.getWasMessageDiscarded())
                {
                    chkReqAck.setChecked(_eNetMessengerApp.getConfig().getCheckBoxDefaultRequestAcknowledge());

                    m_Priority = _eNetMessengerApp.getConfig().getSpinnerDefaultPriority();
                    spinPriority.getSpinner().setSelection(m_Priority);
                }
                else
                {
                    chkReqAck.setChecked(pDraftMsg.getReqAck());

                    m_Priority = pDraftMsg.getPriority();
                    spinPriority.getSpinner().setSelection(m_Priority);
                }
            }

            // On the first run a saved destination list is written back into the database as
            // checked. The To field is then left empty here, and onResume's
            // getDestinationsForToField rebuilds it from those checks.
            if (!pDraftMsg.getSelectedDestinationList().equals("") && firstRun)
            {
                checkedDevices = pDraftMsg.getSelectedDestinationList();
                setSelectedDestinationsIntoDatabase(checkedDevices);
            }
            else
            {
                // Otherwise the checked devices are reloaded from the database, collecting device
                // ids for checkedDevices and secondary ids for the To text.
                clearSearchResultAndGetDestinationsFromDatabase();

                checkedDevices = "";

                try
                {
                    for (ENET_DESTINATIONS destinations : _eNetMessengerApp.getDestinationList())
                    {
                        for (ENET_DEVICE device : destinations.getEnetDevice())
                        {
                            if (device.getChecked())
                            {
                                checkedDevices += device.getDeviceId() + ";";
                                selectedDevices += device.getSecondaryDeviceId() + ";";
                            }
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Destinations have not been downloaded yet.");
                }
            }

            edtTo.setText(selectedDevices);

            // Attachments come from the draft on every call, not only the first, so the list set
            // by onPause is reused.
            m_listAttachments = pDraftMsg.getAttachmentList();

            if (m_listAttachments != null)
                updateAttachmentButtonText();

            // New messages start with the cursor at the end of the subject.
            if (firstRun)
            {
                DraftMsg.getSingleton(_eNetMessengerApp).setFieldAndPointToInsertInto(edtSubject.length(), DraftMsg.SUBJECT);
                DraftMsg.getSingleton(_eNetMessengerApp).setLastFocusedView(DraftMsg.SUBJECT);
            }

            getActivity().setTitle("Create Msg");
        }

        View view = getActivity().getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }

        // Seeds the temp values that setFieldValues reads in the first onResume, so that call
        // restores what setupUI just set.
        if (firstRun)
        {
            DraftMsg.getSingleton(_eNetMessengerApp).setTempPriority(spinPriority.getSpinner().getSelectedItemPosition());
            DraftMsg.getSingleton(_eNetMessengerApp).setTempRequestAck(chkReqAck.isChecked());
            DraftMsg.getSingleton(_eNetMessengerApp).setTempBody(Html.toHtml(edtBody.getText()));
        }

       firstRun = false;
    }


    /**
     * Reports whether the form differs from its starting state. In reply/forward mode it compares
     * against the values passed to newInstance; otherwise any non-empty field, a changed body, or
     * a non-default priority or acknowledge counts as a change.
     */
    public boolean wereThereAnyChangesToTheFields()
    {
        String destinationString = "";
        boolean z = false;

        if (_replyOrForward.equals(getResources().getString(R.string.reply_or_forward)))
        {
            // The To field holds ids ending in ";", so a passed destination "X" is compared as
            // "X;"; an empty one stays "".
            if (!_destinations.equals(""))
                destinationString = _destinations + ";";

            // _body is parsed and turned back into HTML before comparing, so both sides pass
            // through the same Html conversion.
            if (!_subject.equals(edtSubject.getText().toString())
                    || !Html.toHtml(Html.fromHtml(_body)).equals(Html.toHtml(edtBody.getText())) || !destinationString.equals(edtTo.getText().toString())
                    || _priority != spinPriority.getSpinner().getSelectedItemPosition() || _requestAcknowledge != chkReqAck.isChecked()
                    || !_AttachmentListsText.equals(btnAttachmentList.getText().toString()))
                z = true;
        }
        else
        {
            if (!edtSubject.getText().toString().equals("")
                    || !Html.toHtml(edtBody.getText()).equals(Html.toHtml(Html.fromHtml(_body)))
                    || !edtTo.getText().toString().equals("") || !btnAttachmentList.getText().toString().equals("")
                    || spinPriority.getSpinner().getSelectedItemPosition() != _eNetMessengerApp.getConfig().getSpinnerDefaultPriority()
                    || chkReqAck.isChecked() != _eNetMessengerApp.getConfig().getCheckBoxDefaultRequestAcknowledge())
                z = true;
        }

        return z;
    }

    /**
     * Copies the visible fields, checked device ids and attachment list into DraftMsg and marks it
     * not discarded. It then clears the selected destinations in the database.
     */
    private void saveMessageIntoPreferences(DraftMsg pDraftMsg)
    {
        pDraftMsg.setWasMessageDiscarded(false);
        pDraftMsg.setSubject(edtSubject.getText().toString());
        pDraftMsg.setSelectedDestinationList(checkedDevices);
        pDraftMsg.setBody(Html.toHtml(edtBody.getText()));
        pDraftMsg.setReqAck(chkReqAck.isChecked());
        pDraftMsg.setPriority(spinPriority.getSpinner().getSelectedItemPosition());
        pDraftMsg.setAttachmentList(m_listAttachments);

        clearSelectedDestinations();
    }

    /**
     * Deletes each attachment file. A failed delete shows a toast and continues with the next
     * file. It then drops the list, clears database selections, and marks the draft discarded
     * before clearing it.
     */
    private void clearDraftMessage()
    {
        if (m_listAttachments != null)
        {
            ENET_ATTACHMENT pAttachment;

            for (int i = 0; i < m_listAttachments.size(); i++)
            {
                pAttachment = m_listAttachments.get(i);
                File f = new File(pAttachment.getFilePath());
                if (f.exists())
                {
                    if (f.delete() == false)
                    {
                        Toast.makeText(getContext(), "Failed to delete original picture!", Toast.LENGTH_LONG).show();
                        continue;
                    }
                }
            }

            m_listAttachments.clear();
            m_listAttachments = null;
        }

        clearSelectedDestinations();
        DraftMsg pDraftMsg = DraftMsg.getSingleton(_eNetMessengerApp);
        pDraftMsg.setWasMessageDiscarded(true);
        pDraftMsg.clearDraftMessage();
    }

    /**
     * Resets all checks, then marks each listed id. "a;b;" splits into "a" and "b" because
     * String.split drops trailing empty strings.
     */
    private void setSelectedDestinationsIntoDatabase(String selectedDestinations)
    {
        clearSelectedDestinations();

        List<String> selectedDestinationsList = Arrays.asList(selectedDestinations.split(";"));

        for (String selectedDestination : selectedDestinationsList)
        {
            _eNetMessengerApp.getMsgDBInstance().updateIsDestinationChecked(selectedDestination, 1);
        }
    }

    private void clearSelectedDestinations()
    {
        _eNetMessengerApp.getMsgDBInstance().clearSelectedDestinations();
    }

    /**
     * Deletes the file if present and drops the whole attachment list; returns true only when a
     * delete happened and succeeded.
     */
    private boolean deleteAttachmentFile(String strFilePath)
    {
        boolean bRetVal = false;
        File file = new File(strFilePath);

        if (file.exists())
            bRetVal = file.delete();


        if (m_listAttachments != null)
        {
            m_listAttachments.clear();
            m_listAttachments = null;
        }

        return bRetVal;
    }

    /**
     * Resolves a media content URI to a file path by reading the DATA column of the first row. The
     * cursor from managedQuery is managed by the activity and is not closed here.
     */
    public String getPath(Uri uri)
    {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Copies the source into the outbox under a unique "enc_" name from GDUtils.getUniqueFileName
     * and registers the attachment. It then encrypts into a "temp_" file and renames that over the
     * copy. A source ".../rec.3gpp" ends up as outbox "enc_rec.3gpp" holding encrypted data.
     * Returns whether the copy succeeded.
     */
    private boolean attachFile(String strOriginalFilePath, int iFileType, Boolean bDeleteOriginalAttachment)
    {
        boolean bFileCopied = false;

        try
        {
            File file;
            String strEncryptedFilePath;
            String strOutboxFilePath;
            String strFileName = strOriginalFilePath.substring(strOriginalFilePath.lastIndexOf('/') + 1);
            String strUniqueFileName = GDUtils.getUniqueFileName(eNetMessengerApp.HOME_OUTBOX_DIRECTORY, "enc_" + strFileName);

            strOutboxFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + strUniqueFileName;
            file = new File(strOutboxFilePath);

            // An empty target file is created first; a failure to create it is only logged, and
            // the copy below decides the outcome.
            if (!file.exists())
            {
                try
                {
                    file.createNewFile();
                }
                catch (IOException e)
                {
                    m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
                    m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: attachFile()", GDLog.isDebugLogEnabled);
                }
            }

            bFileCopied = GDUtils.copyfile(strOriginalFilePath, strOutboxFilePath);

            ENET_ATTACHMENT pPhotoAttachment = new ENET_ATTACHMENT();

            // If the copy fails the attachment points at the source file, so callers must not
            // delete it; they check this method's return value before deleting.
            if (bFileCopied)
                pPhotoAttachment.setFilePath(strOutboxFilePath);
            else
                pPhotoAttachment.setFilePath(strOriginalFilePath);

            pPhotoAttachment.setFileType(iFileType);
            addAttachment(pPhotoAttachment);

            strEncryptedFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/temp_" + strUniqueFileName;

            if (Crypto.getSingletonInstance().encryptFile(pPhotoAttachment.getFilePath(), strEncryptedFilePath))
            {
                // The plain copy is replaced by its encrypted version only when encryption
                // succeeded, the copy exists, and the caller asked for it.
                if (bDeleteOriginalAttachment && bFileCopied)
                {
                    File f = new File(pPhotoAttachment.getFilePath());

                    if (f.exists())
                    {
                        f.delete();

                        File f1 = new File(strEncryptedFilePath);
                        if (f1.exists())
                            f1.renameTo(new File(pPhotoAttachment.getFilePath()));
                    }
                }
            }
        }
        catch (OutOfMemoryError e)
        {
            Toast.makeText(getContext(), "Out of memory error!", Toast.LENGTH_LONG).show();
        }

        return bFileCopied;
    }

    /**
     * Writes each attachment's file name followed by ";" into the attachment field, or blanks it
     * when there are none. The list must be non-null, since size() is called on it directly.
     */
    private void updateAttachmentButtonText()
    {
        String strAttachments = "";
        ENET_ATTACHMENT pAttachment;

        for (int i = 0; i < m_listAttachments.size(); i++)
        {
            pAttachment = m_listAttachments.get(i);

            String strFilePath = pAttachment.getFilePath();
            String strFileName = strFilePath.substring(strFilePath.lastIndexOf('/') + 1);

            strAttachments += strFileName + ";";
        }

        if (GDUtils.isEmpty(strAttachments))
            btnAttachmentList.setText("");
        else
            btnAttachmentList.setText(strAttachments);

        // Resets To and subject with their own text as plain strings.
        edtTo.setText(edtTo.getText().toString());
        edtSubject.setText(edtSubject.getText().toString());
    }

    /**
     * Consumes the back key only on the screen tracked as "5", routing it through DiscardMsg.
     * Other keys and other screens return false so the activity handles them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean z = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && MainActivity.currentFragment.equals("5"))
        {
            z = true;

            if (MainActivity.currentFragment.equals("5"))
            {
                destroyingFragmentWithBackButton = true;
                DiscardMsg();
            }
            else
            {
                clearSearchResultAndGetDestinationsFromDatabase();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        }

        return z;
    }

    /**
     * Lists gallery image display names on a worker thread. isGallerySnapshotSaved is false until
     * the thread has added every row, so callers should check it before reading
     * getGalleryImageList.
     */
    private void saveGalleryImageList()
    {
        m_bGallerySnapshotSaved = false;

        new Thread(new Runnable()
        {
            public void run()
            {
                if (m_listGalleryImages == null)
                    m_listGalleryImages = new ArrayList<String>();

                m_listGalleryImages.clear();
                String[] projection = { MediaStore.Images.Media.DISPLAY_NAME };
                // content:// style URI for the "primary" external storage volume
                Cursor c = null;
                Uri u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                // The cursor stays null if the URI is null, and an empty result leaves the list
                // empty; the flag is still set to true in both cases.
                if(u != null)
                    c = getActivity().managedQuery(u, projection, null, null, null);

                if(c != null)
                {
                    if(c.moveToFirst())
                    {
                        do
                        {
                            m_listGalleryImages.add(c.getString(0));
                        }
                        while(c.moveToNext());
                    }
                }

                m_bGallerySnapshotSaved = true;
            }
        }, "Save-Gallery-List-WorkerThread").start();
    }

    /**
     * Stores the callback that onClick uses for the To field.
     */
    public void setOpenDestinationFragmentListener(OpenDestinationFragment openDestinationFragment)
    {
        this._openDestinationFragment = openDestinationFragment;
    }

    /**
     * Returns the live list filled by the worker thread, not a copy.
     */
    public ArrayList<String> getGalleryImageList()
    {
        return this.m_listGalleryImages;
    }

    public boolean isGallerySnapshotSaved()
    {
        return this.m_bGallerySnapshotSaved;
    }
}
