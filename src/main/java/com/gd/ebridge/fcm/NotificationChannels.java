/*
 * Static helpers that wrap single Android platform calls: building and looking up notification
 * channels and channel groups, making a repeating vibration, requesting a network with a timeout,
 * dismissing the keyguard, starting a picture-in-picture builder and clipping a canvas. The class
 * holds no state; all coupling between methods is through shared ID strings. Each create method
 * uses the same channel ID as its matching get method, so a channel built here and registered with
 * the NotificationManager can later be found again by the getter. setLiveStreamingGroup uses the
 * same ID as createLiveStreamingGroup, which is what places a channel in that group.
 */
package com.gd.ebridge.fcm;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.VibrationEffect;

import com.gd.utils.InternetConnectivity;

public abstract class NotificationChannels {

    /**
     * Returns null when no channel with this ID has been registered with the manager yet.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // High importance lets notifications on this channel make a sound and appear as heads-up
        // alerts; the channel takes effect only once it is passed to
        // NotificationManager.createNotificationChannel.
        return new NotificationChannel(
                "com.google.android.gms.availability",
                name,
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    /**
     * Looks up the same ID that createActiveCallChannel builds, so both refer to one channel.
     */
    public static NotificationChannel getLiveStreamingChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_LIVE_STREAMING");
    }

    public static NotificationChannel createActiveCallChannel() {
        // The ID matches getLiveStreamingChannel, so the active call channel and the live
        // streaming lookup are the same channel.
        return new NotificationChannel(
                "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_LIVE_STREAMING",
                "Active Call",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static NotificationChannel createMissedCallChannel() {
        // The ID matches getMissedCallChannel, which finds this channel after it is registered.
        return new NotificationChannel(
                "com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_LIVE_STREAMING_MISSED_CALL",
                "Missed Call",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static NotificationChannel getMissedCallChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_LIVE_STREAMING_MISSED_CALL");
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    // Repeats the pattern from its start until cancelled.
    public static VibrationEffect createVibrationWaveform(long[] pattern) {
        // The pattern alternates off and on durations in milliseconds, starting with an off delay;
        // for example, {0, 500, 1000} vibrates at once for 500 ms, pauses for 1000 ms, then starts
        // again from index 0.
        return VibrationEffect.createWaveform(pattern, 0);
    }

    public static void setLiveStreamingGroup(NotificationChannel channel) {
        // This is the ID created by createLiveStreamingGroup, so the channel joins that group.
        channel.setGroup("com.garvira.android.app.eNetMessenger.NOTIFICATION_0004_GROUP_LIVE_STREAMING");
    }

    public static NotificationChannelGroup createMessengerGroup() {
        return new NotificationChannelGroup(
                "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_GROUP_MESSENGER_2",
                "Messenger"
        );
    }

    public static NotificationChannelGroup createCaseGroup() {
        return new NotificationChannelGroup(
                "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_GROUP_CASE_2",
                "Case"
        );
    }

    public static NotificationChannelGroup createTrackingGroup() {
        return new NotificationChannelGroup(
                "com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_GROUP_TRACKING_2",
                "Tracking"
        );
    }

    public static NotificationChannelGroup createLiveStreamingGroup() {
        return new NotificationChannelGroup(
                "com.garvira.android.app.eNetMessenger.NOTIFICATION_0004_GROUP_LIVE_STREAMING",
                "Live Streaming"
        );
    }

    /**
     * The callback must be a ConnectivityManager.NetworkCallback for this call to compile; it is
     * handed straight to requestNetwork.
     */
    public static void requestInternetNetwork(ConnectivityManager manager,
                                              NetworkRequest request, InternetConnectivity callback) {
        // If no network matching the request becomes available within 30000 ms, the callback's
        // onUnavailable is invoked and the request is released.
        manager.requestNetwork(request, callback, 30000);
    }

    public static void dismissKeyguard(KeyguardManager manager, Activity activity) {
        // With a null callback, the caller is not told whether the dismissal succeeded or was
        // cancelled.
        manager.requestDismissKeyguard(activity, null);
    }

    public static android.app.PictureInPictureParams.Builder newPictureInPictureBuilder() {
        // A new, empty builder is returned on each call; the caller sets aspect ratio or actions
        // before calling build.
        return new android.app.PictureInPictureParams.Builder();
    }

    public static void clipOutBounds(Canvas canvas, RectF bounds) {
        // Removes the rectangle from the current clip, so later drawing on this canvas skips that
        // area until the clip is restored.
        canvas.clipOutRect(bounds);
    }
}
