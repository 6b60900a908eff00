/*
 * Records a short video clip with the device camera and hands the file path back to the caller.
 * onResume opens the camera and attaches the surface callback, and surfaceCreated starts the
 * preview. The record button runs initRecorder and beginRecording, and a second press calls
 * stopRecording, which releases both the recorder and the camera. The shared output is a
 * timestamped MP4 under the app home directory, capped at 30 seconds and 8,000,000 bytes; the stop
 * button and the recorder's limit and error callbacks all end in stopRecording. After a stop the
 * clip can be played in an external viewer and returned through Done, while Cancel returns
 * RESULT_CANCELED.
 */
package com.garvira.android.app.eNetMessenger.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordVideoActivity extends Activity implements SurfaceHolder.Callback,
        MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {

    /**
     * Request code that identifies the return from the external video viewer in onActivityResult.
     */
    private final int ACTIVITY_PREVIEW_ATTACHMENT = 1;

    /**
     * Non-null only between a successful initRecorder and the next releaseRecorder; doClick relies
     * on that to decide whether recording can start.
     */
    private MediaRecorder mRecorder = null;
    private VideoView mVideoView = null;
    private SurfaceHolder mHolder = null;
    private ImageButton mInitBtn = null, mPlayBtn = null, mDoneBtn = null, mCancelBtn = null;
    private Camera mCamera = null;
    private TextView mRecordingMsg = null, mTimer = null,mPreviewMessage = null;

    private CountDownTimer mCountDownTimer = null;

    /**
     * Set by the record button and cleared by stopRecording and onResume; it decides whether the
     * record button starts or stops a recording.
     */
    private Boolean isRecording = false;
    /**
     * Tells onResume to re-enable Play and Save; it is set on return from the viewer and by
     * onPause whenever a clip file name exists.
     */
    private Boolean isReturnedFromPlaying = false;

    /**
     * Path of the latest clip, built in initRecorder; it stays null until the first recording
     * attempt.
     */
    private String mOutputFileName;

    /**
     * Preview size read in initCamera and only stored in these fields.
     */
    private int miCameraResolutionWidth = 0, miCameraResolutionHeight = 0;
    /**
     * Lets surfaceChanged resize the video view only once per resume; onPause clears it.
     */
    private Boolean bSurfaceChangedFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_record_video);

        mInitBtn = (ImageButton) findViewById(R.id.initBtn);
        mPlayBtn = (ImageButton) findViewById(R.id.playRecordingBtn);
        mDoneBtn = (ImageButton) findViewById(R.id.doneBtn);
        mCancelBtn = (ImageButton) findViewById(R.id.cancelBtn);

        mRecordingMsg = (TextView) findViewById(R.id.recording);
        mPreviewMessage = (TextView) findViewById(R.id.txtPreviewMessage);
        mTimer = (TextView) findViewById(R.id.timer);
        mVideoView = (VideoView) findViewById(R.id.videoView);

    }

    private boolean initCamera() {
        try {
            // Camera.open throws a RuntimeException when it cannot connect, and the outer catch
            // turns that into a false result after showing and logging the error.
            mCamera = Camera.open();

            Camera.Parameters camParams = mCamera.getParameters();

            Camera.Size size = camParams.getPreviewSize();
            miCameraResolutionWidth = size.width;
            miCameraResolutionHeight = size.height;

            mCamera.lock();

            String deviceModel = android.os.Build.MODEL;
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_INFO, "Device MODEL: " + deviceModel);
            // Only this exact model string gets a 180-degree preview rotation; every other device
            // keeps the default orientation.
            if(deviceModel.equals("Nexus 5X"))
            mCamera.setDisplayOrientation(180);

            // Devices that reject continuous-video focus throw from setParameters; the failure is
            // logged and camera setup carries on without it.
            try {
                camParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.setParameters(camParams);
            }
            catch (RuntimeException e){
                GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_INFO, "Focus not supported by this device");
            }

            mHolder = mVideoView.getHolder();
            // The callback is registered only after the camera is open, because surfaceCreated
            // uses mCamera.
            mHolder.addCallback(this);
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            return true;
        } catch (RuntimeException e) {
            displayError("initCamera", Log.getStackTraceString(e));
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: initCamera()", GDLog.isDebugLogEnabled);
        }

        return false;
    }

    public void reinitializeCamera() {

        // stopRecording releases the camera, so a second recording reopens it here; if it is still
        // open from onResume nothing happens. If it cannot be opened the activity finishes, and
        // any existing file at the previous output path is deleted.
        if(mCamera == null) {
            if (!initCamera())
                finish();

            File file = new File(mOutputFileName);
            if (file.exists())
                file.delete();
        }
    }

    private void releaseRecorder() {

        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void releaseCamera(){
        if (mCamera != null) {
            try{
                // reconnect takes the camera back for this process after MediaRecorder used it,
                // before releasing it; if it fails, the error is shown and release still runs.
                mCamera.reconnect();
            }
            catch (IOException e){
                displayError("releaseCamera", Log.getStackTraceString(e));
                GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
                GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: releaseCamera()", GDLog.isDebugLogEnabled);
            }

            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onPause released the recorder, so no recording survives into a resume and the flag
        // starts over as not recording.
        isRecording = false;

        // onPause sets this flag whenever an output file name exists, so after such a pause and
        // resume, not only after a preview, Play and Save come back enabled.
        if (isReturnedFromPlaying) {
            mPlayBtn.setImageResource(R.drawable.button_play_preview_enabled);
            mDoneBtn.setImageResource(R.drawable.button_save_video_enabled);
            mPlayBtn.setEnabled(true);
            mDoneBtn.setEnabled(true);
            isReturnedFromPlaying = false;
        }
        else {
            mPlayBtn.setImageResource(R.drawable.button_play_preview_disabled);
            mDoneBtn.setImageResource(R.drawable.button_save_video_disabled);
            mPlayBtn.setEnabled(false);
            mDoneBtn.setEnabled(false);
        }

        // onPause released the camera, so it is reopened on every resume; if that fails the
        // activity closes.
        if (!initCamera())
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The recorder is released before the camera it was using, and both are freed while the
        // activity is paused.
        releaseRecorder();
        releaseCamera();

        isReturnedFromPlaying = mOutputFileName != null;
        bSurfaceChangedFlag = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.initBtn:
                if (!isRecording) {
                    isRecording = true;
                    mInitBtn.setImageResource(R.drawable.button_stop);
                    mPlayBtn.setImageResource(R.drawable.button_play_preview_disabled);
                    mDoneBtn.setImageResource(R.drawable.button_save_video_disabled);
                    mPreviewMessage.setText("");
                    mPlayBtn.setEnabled(false);
                    mDoneBtn.setEnabled(false);

                    reinitializeCamera();

                    // initRecorder leaves mRecorder null on any failure, so the else branch puts
                    // the button back into its record state.
                    initRecorder();
                    if (mRecorder != null)
                        beginRecording();
                    else {
                        isRecording = false;
                        mInitBtn.setImageResource(R.drawable.button_record);
                    }
                } else {
                    isRecording = false;
                    mInitBtn.setImageResource(R.drawable.button_record);
                    stopRecording();
                }
                break;
            case R.id.playRecordingBtn:
                previewRecording();
                break;
            case R.id.doneBtn:
                // Pass the temp output file name as result.
                Intent intent = new Intent();
                // The caller reads the clip path under the "VideoFilePath" key.
                intent.putExtra("VideoFilePath", mOutputFileName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.cancelBtn:
                setResult(RESULT_CANCELED, null);
                eNetMessengerApp.deleteVeryOldAdRecordedFiles();
                finish();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The preview goes to mHolder, the same surface the recorder later records onto; an
            // IOException here is only shown and logged.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            displayError("surfaceCreated", Log.getStackTraceString(e));
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: releaseCamera()", GDLog.isDebugLogEnabled);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Do nothing
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Only the first change after each resume copies the reported width and height into the
        // video view's layout params; later calls are ignored until onPause clears the flag.
        if(!bSurfaceChangedFlag) {

            bSurfaceChangedFlag = true;

            float iPreviewHeight = (float) height;
            float iPreviewWidth = (float) width;

            ViewGroup.LayoutParams params = mVideoView.getLayoutParams();

            params.height = (int)iPreviewHeight;
            params.width = (int)iPreviewWidth;
        }
    }

    private void initRecorder() {
        if (mRecorder == null) {
            // The file is named by a per-second timestamp, so two recordings started in the same
            // second share a path; the delete below removes any file already there.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            mOutputFileName = eNetMessengerApp.HOME_DIRECTORY + "/" + sdf.format(new Date()) + ".mp4";

            File outFile = new File(mOutputFileName);

            if (outFile.exists())
                outFile.delete();

            try {
                // The preview is stopped and the camera unlocked before MediaRecorder.setCamera,
                // so the recorder can take over the camera.
                mCamera.stopPreview();
                mCamera.unlock();

                mRecorder = new MediaRecorder();

                mRecorder.setCamera(mCamera);

                // MediaRecorder needs this order: sources, then output format, then size, bit rate
                // and encoders, then output file and prepare; calls out of order throw
                // IllegalStateException.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                mRecorder.setVideoSize(640, 480);
                // 1048576 bits per second, which is 1024 × 1024.
                mRecorder.setVideoEncodingBitRate(1048576);

                mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

                // Devices at API level 8 or lower record AMR narrowband audio; later ones use AAC.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                else
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                // 30000 ms is 30 seconds, matching the countdown in beginRecording; reaching
                // either limit is reported through onInfo.
                mRecorder.setMaxDuration(30000);
                mRecorder.setMaxFileSize(8000000); // 8 mb

                mRecorder.setPreviewDisplay(mHolder.getSurface());

                mRecorder.setOutputFile(mOutputFileName);

                mRecorder.prepare();

            } catch (Exception e) {
                GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
                GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: initRecorder()", GDLog.isDebugLogEnabled);
                displayError("initRecorder", Log.getStackTraceString(e));
                // Any exception during setup leaves mRecorder null, which doClick checks before
                // starting.
                releaseRecorder();
            }
        }
    }

    private void beginRecording() {

        // The listeners are set before start so that limit and error events reach onInfo and
        // onError.
        mRecorder.setOnInfoListener(this);
        mRecorder.setOnErrorListener(this);
        mRecorder.start();

        mRecordingMsg.setText("RECORDING: ");
        mTimer.setText("00:00:30");

        // Counts down 30 seconds with a one-second tick for display only; the recorder's own
        // maximum duration is what ends the recording.
        mCountDownTimer = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division truncates, so 9500 ms left gives 9 and shows "00:00:09", while
                // 15000 ms shows "00:00:15".
                long nTimeoutValue = millisUntilFinished / 1000;

                mTimer.setText("00:00:" + (nTimeoutValue >= 10 ? nTimeoutValue : ("0" + nTimeoutValue)));

            }

            @Override
            public void onFinish() {
                mTimer.setText("00:00:00");
            }
        }.start();
    }

    private void stopRecording() {

        if(mRecorder != null) {

            // The listeners are cleared first so the recorder sends no further info or error
            // callbacks to this activity while it is being stopped.
            mRecorder.setOnErrorListener(null);
            mRecorder.setOnInfoListener(null);

            try {
                // If stop throws a RuntimeException, the error is shown and cleanup still
                // continues.
                mRecorder.stop();
            } catch (RuntimeException e) {
                displayError("stopRecording", Log.getStackTraceString(e));
            }

            releaseRecorder();

            mCountDownTimer.cancel();

            mRecordingMsg.setText("");
            mTimer.setText("");

            // The camera is released after each clip, and reinitializeCamera reopens it for the
            // next recording.
            releaseCamera();

            mPlayBtn.setImageResource(R.drawable.button_play_preview_enabled);
            mDoneBtn.setImageResource(R.drawable.button_save_video_enabled);
            mPlayBtn.setEnabled(true);
            mDoneBtn.setEnabled(true);
            isRecording = false;
            mInitBtn.setImageResource(R.drawable.button_record);
            mPreviewMessage.setText("Click Preview button to play recorded video.");
        }
    }

    private void previewRecording() {

        File file = new File(mOutputFileName);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // Takes the text after the last dot, so "name.mp4" yields "mp4" for the MIME lookup; a
        // name with no dot yields the whole name.
        String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        String type = mime.getMimeTypeFromExtension(ext);
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), type);
            // The viewer's return arrives in onActivityResult under ACTIVITY_PREVIEW_ATTACHMENT;
            // if no app can handle the intent, a toast is shown instead.
            startActivityForResult(intent, ACTIVITY_PREVIEW_ATTACHMENT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No activity found to preivew the recorded video.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Both limits set in initRecorder end the same way, with stopRecording followed by a short
        // toast.
        if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
            stopRecording();
            Toast.makeText(this, "Recording limit has been reached. Stopping the recording", Toast.LENGTH_SHORT).show();
        }

        if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED){
            stopRecording();
            Toast.makeText(this, "Maximum file size has been reached. Stopping the recording", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Any error code stops the recording, whatever its value.
        stopRecording();
        Toast.makeText(this, "Recording error has occurred. Stopping the recording", Toast.LENGTH_SHORT).show();
    }

    public void displayError(String strTitle, String strMessage) {

        // Shows the title and message in a dialog whose single button, labelled Cancel, only
        // dismisses it; every caller in this class passes a stack trace as the message.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(strTitle);
        alert.setMessage(strMessage);
        alert.setPositiveButton("Cancel", null);

        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case ACTIVITY_PREVIEW_ATTACHMENT: {

                mPlayBtn.setImageResource(R.drawable.button_play_preview_enabled);
                mDoneBtn.setImageResource(R.drawable.button_save_video_enabled);
                mPlayBtn.setEnabled(true);
                mDoneBtn.setEnabled(true);

                // The next onResume, which follows this result, reads this flag and keeps Play and
                // Save enabled.
                isReturnedFromPlaying = true;
                mPreviewMessage.setText("");
            }
            break;
        }

    }

    public void sleepForSeconds(int nSeconds) {

        try {
            // Blocks the calling thread for nSeconds × 1000 ms, so 2 gives 2000 ms; an
            // interruption is only logged.
            Thread.sleep(nSeconds * 1000);
        } catch (InterruptedException e) {
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: sleepForSeconds()", GDLog.isDebugLogEnabled);
        }
    }
}
