// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

public class CustomizedNotificationData {
    public int contentTitleId;
    public int contentTextId;
    public int largeIconId;
    public int smallIconId;
    public int smallIconForLorLaterId;
}
