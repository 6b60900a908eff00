/*
 * Shows an image file, passed in the FilePath extra, in a PhotoView and reports back to the
 * caller. onCreate checks the path, builds a URI suited to the API level and passes it with the
 * view to the c_2 chain. A missing path or file ends the activity with a toast. In both cases
 * setResultIntent records result code 5 with WasFileOpened and FilePath extras.
 */
package com.garvira.android.app.eNetMessenger.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.c_2;
import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewerActivity extends AppCompatActivity {
    /**
     * Set before setResultIntent runs, so the result extra tells whether the file was found.
     */
    private boolean wasFileOpened = false;
    private String filePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (SharedPreferencesHelper.getSecureFlagStatus(prefs)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

        setupToolbar();

        PhotoView imageView = (PhotoView) findViewById(R.id.iv_photo);

        Bundle extras = getIntent().getExtras();
        filePath = extras.getString("FilePath");
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                wasFileOpened = true;
                // The result is set as soon as the file is found, so leaving through the toolbar
                // arrow still returns WasFileOpened true.
                setResultIntent();
                Uri fileUri;
                // From API 24 on, the URI is obtained through FileProvider with the app's
                // authority string; older versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.a(this,
                        "com.garvira.android.app.eNetMessenger.fileProvider",
                        file);
                } else {
                    fileUri = Uri.fromFile(file);
                }

                c_2.a(this)
                    .f(fileUri)
                    .i(imageView); 
            }
            else {
                failedToOpenAttachment();
            }
        }
        else {
            failedToOpenAttachment();
        }

    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        toolbar.setNavigationOnClickListener((View view) -> {
            finish();
        });
    }

    private void setResultIntent() {
        Intent result = new Intent();
        result.putExtra("WasFileOpened", wasFileOpened);
        if (filePath == null) {
            result.putExtra("FilePath", "");
        } else {
            result.putExtra("FilePath", filePath);
        }
        // 5 is a custom result code. A null path is sent as an empty string, so the FilePath extra
        // is always present.
        setResult(5, result);
    }

    /**
     * Every user interaction restarts the app's idle timer through AppStatus.
     */
    public void onUserInteraction() {
        super.onUserInteraction();
        AppStatus.startIdleTimer(getApplicationContext());
    }

    private void failedToOpenAttachment() {
        Toast.makeText(this, "Failed to open attachment!", Toast.LENGTH_LONG).show();
        setResultIntent();
        finish();
    }

}
