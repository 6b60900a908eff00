// Stand-in for the SIP SDK (no registry serves it): a plain in-process version with only the
// members the program calls, so its code runs. Written from the program's calls.
package com.portsip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A surface the SDK draws call video into; the stand-in draws nothing. */
public class PortSIPVideoRenderer extends SurfaceView {
    private boolean released;

    public PortSIPVideoRenderer(Context context) {
        super(context);
    }

    public PortSIPVideoRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        released = true;
    }
}
