// Stand-in for an internal class of the video-meeting SDK (no registry serves it): only the members
// the program calls, answered from the us.zoom.sdk stand-in.
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The chat view of the meeting screen; the stand-in has no chat, so its click hook does nothing. */
public class IMView extends LinearLayout {
    public IMView(Context context) {
        super(context);
    }

    public IMView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void a(IMView view, String text, boolean alternate, View clicked) {
    }
}
