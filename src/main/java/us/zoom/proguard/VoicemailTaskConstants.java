/*
 * Tag string, task type and delay in milliseconds for a voicemail task.
 */
package us.zoom.proguard;

import org.jetbrains.annotations.NotNull;

public final class VoicemailTaskConstants {
  @NotNull
  public static final String TAG = "tag_voicemail_task";

  public static final int TASK_TYPE = 1;
  public static final int DELAY_MS = 500;
}
