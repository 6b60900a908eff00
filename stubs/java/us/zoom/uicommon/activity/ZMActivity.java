// Stand-in for the base activity of the video-meeting SDK (no registry serves it): the program's
// meeting screen extends it and calls only AppCompatActivity members on it.
package us.zoom.uicommon.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ZMActivity extends AppCompatActivity {
}
