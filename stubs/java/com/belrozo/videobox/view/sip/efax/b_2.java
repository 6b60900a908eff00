// Stand-in for an internal class of the video-meeting SDK (no registry serves it): only the member
// the program calls. The stand-in has no fax screen, so a cancelled dialog needs no more work.
package com.belrozo.videobox.view.sip.efax;

import android.content.DialogInterface;

public class b_2 {
    public static void C(b_2 screen, DialogInterface dialog) {
    }
}
