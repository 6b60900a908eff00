/*
 * Declares an empty final module class that has no members or behavior.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.activity;

public final class LiveStreamingActivityModule {}
