// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The content this user shares: an image, a web page address or a blank whiteboard. */
public class MobileRTCShareView extends FrameLayout {
    private String webUrl;

    public MobileRTCShareView(Context context) {
        super(context);
    }

    public MobileRTCShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShareImageBitmap(Bitmap bitmap) {
        removeAllViews();
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(bitmap);
        addView(image);
        webUrl = null;
    }

    public void setShareWebview(String url) {
        removeAllViews();
        webUrl = url;
    }

    public void setShareWhiteboard() {
        removeAllViews();
        webUrl = null;
    }

    public String getShareWebUrl() {
        return webUrl;
    }
}
