/*
 * Shows one image file, whose path arrives in the launching intent, in a zoomable view, then
 * deletes that file from disk. onCreate reads the path, gets a URI for the file from getUri
 * according to platform level, and reports back to the caller through setResultIntent. Every
 * failure path goes through failedToOpenAttachment, which shows a toast, sets the same kind of
 * result and finishes. wasFileOpened is the state that onCreate and the result intent share, so it
 * has to be set before setResultIntent runs.
 */
package com.garvira.android.app.ebridge.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.io.File;

import kotlin.e.b.f;
import kotlin.e.b.i;
import kotlin.j.n;
import kotlin.t;

import uk.co.senab.photoview.PhotoView;

public final class PhotoViewerActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion(null);
    /**
     * Extra key used both to read the incoming path and to send it back in the result.
     */
    private static final String FILE_PATH = "FilePath";

    private String filePath;
    /**
     * Sent to the caller as "WasFileOpened"; it stays false unless the file existed when onCreate
     * checked it.
     */
    private boolean wasFileOpened;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The secure flag is set on the window before super.onCreate and setContentView run, so it
        // is in place before any content exists.
        if (SharedPreferencesHelper.getSecureFlagStatus(PreferenceManager.getDefaultSharedPreferences((Context) this))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);
        setupToolbar();
        PhotoView imageView = (PhotoView) findViewById(R.id.iv_photo);
        if (getIntent() != null) {
            i.f(getIntent(), "intent");
            if (getIntent().getExtras() != null) {
                this.filePath = getIntent().getExtras().getString(FILE_PATH);
            }
        }
        String path = this.filePath;
        // A null path, or one for which n.H returns true, ends the activity through
        // failedToOpenAttachment before the file system is touched.
        boolean empty = path == null || n.H(path);
        if (empty) {
            failedToOpenAttachment();
            return;
        }
        try {
            File file = new File(this.filePath);
            if (file.exists()) {
                // Set before setResultIntent so the result reports true; if a later step throws,
                // the catch block clears the flag and failedToOpenAttachment overwrites this
                // result with false.
                this.wasFileOpened = true;
                setResultIntent();


                imageView.setImageURI(getUri(file));

                // The source file is deleted right after the view is given its URI, and empty
                // folders under AppStatus.HOME_TEMP_DIRECTORY are then pruned; the result of the
                // delete is not checked.
                file.delete();
                GdUtils.deleteEmptyFolders(AppStatus.HOME_TEMP_DIRECTORY, true);
                return;
            }
            failedToOpenAttachment();
        } catch (Exception e) {
            this.wasFileOpened = false;
            failedToOpenAttachment();
        }
    }

    /**
     * From platform level 24 the URI comes from FileProvider under the fixed authority string;
     * older levels get a plain file URI.
     */
    private final Uri getUri(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.a((Context) this, "com.garvira.android.app.eNetMessenger.fileProvider", file);
            i.f(uri, "FileProvider.getUriForFi\u2026nger.fileProvider\", file)");
            return uri;
        }
        Uri fileUri = Uri.fromFile(file);
        i.f(fileUri, "Uri.fromFile(file)");
        return fileUri;
    }

    private final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        boolean hasActionBar = getSupportActionBar() != null;
        // Sets up back navigation: the toolbar's navigation icon finishes the activity, which
        // returns whatever result was set last.
        if (!t.bZE || hasActionBar) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar == null) {
                i.DK();
            }
            actionBar.q();
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener((android.view.View.OnClickListener) new android.view.View.OnClickListener() {
                @Override
                public final void onClick(android.view.View view) {
                    PhotoViewerActivity.this.finish();
                }
            });
            return;
        }
        throw new AssertionError("Assertion failed");

    }

    /**
     * Packs the open flag and the path into the result with code 5, using an empty string when the
     * path is null; it can run on both the success and the failure path, and the last call wins.
     */
    private final void setResultIntent() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("WasFileOpened", this.wasFileOpened);
        String path = this.filePath;
        if (path == null) {
            returnIntent.putExtra(FILE_PATH, "");
        } else {
            returnIntent.putExtra(FILE_PATH, path);
        }
        setResult(5, returnIntent);
    }

    private final void failedToOpenAttachment() {
        Toast.makeText((Context) this, (CharSequence) "Failed to open attachment!", Toast.LENGTH_LONG).show();
        setResultIntent();
        finish();
    }

    /**
     * Each touch or key event restarts the app-wide idle timer.
     */
    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        AppStatus.startIdleTimer(getApplicationContext());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
