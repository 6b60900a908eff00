/*
 * Holds one process-wide Debug.MemoryInfo snapshot behind a singleton and exposes readers over it.
 * build swaps in a new snapshot, and every getter reads whichever snapshot was set last, returning
 * 0 or null when it is null.
 */
package us.zoom.reflection.model;

import android.os.Debug;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.IntParser;

@Keep
public class CmmMachInfo {

  @Nullable
  private Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();

  private CmmMachInfo() {

  }

  @NonNull
  private static final CmmMachInfo instance = new CmmMachInfo();

  @NonNull
  public static synchronized CmmMachInfo getInstance() {
    return CmmMachInfo.instance;
  }

  @NonNull
  public CmmMachInfo build(@Nullable Debug.MemoryInfo info) {
    // Writes to the static instance; the constructor is private, so this and instance are the same
    // object.
    instance.memoryInfo = info;
    return instance;
  }

  @Nullable
  public String getMemoryStat(@Nullable String key) {
    if (memoryInfo == null) {
      return null;
    }
    return memoryInfo.getMemoryStat(key);
  }

  public long getProcessMemUsage() {
    if (memoryInfo == null) {
      return 0;
    }
    return memoryInfo.getTotalPss();
  }

  public int getSummaryCode() {
    try {
      if (memoryInfo == null) {
        return 0;
      }
      String summaryCode = memoryInfo.getMemoryStat("summary.code");
      // The stat arrives as a string and is parsed with 0 passed as the default, which covers an
      // absent key.
      return IntParser.parseInt(summaryCode, 0);
    } catch (Throwable ex) {
      // Errors go to the default uncaught-exception handler instead of propagating, and the method
      // then returns 0.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
    }
    return 0;
  }

  public int getTotalPrivateClean() {
    if (memoryInfo == null) {
      return 0;
    }
    return memoryInfo.getTotalPrivateClean();
  }

  public int getTotalPrivateDirty() {
    if (memoryInfo == null) {
      return 0;
    }
    return memoryInfo.getTotalPrivateDirty();
  }

  public int getTotalPss() {
    if (memoryInfo == null) {
      return 0;
    }
    return memoryInfo.getTotalPss();
  }

  public int getTotalSwappablePss() {
    if (memoryInfo == null) {
      return 0;
    }
    return memoryInfo.getTotalSwappablePss();
  }

  public int getTotalUss() {
    // USS is private clean plus private dirty, e.g. 120 KB + 80 KB = 200 KB.
    return getTotalPrivateClean() + getTotalPrivateDirty();
  }

  public int getUnknown() {
    if (memoryInfo == null) {
      return 0;
    }
    // For example, total PSS of 1,000 KB minus other private dirty of 300 KB gives 700.
    return memoryInfo.getTotalPss() - memoryInfo.otherPrivateDirty;
  }

  @NonNull
  @Override
  public String toString() {
    return "CmmMachInfo{" +
        "TotalPss=" + getTotalPss() +
        ", SummaryCode=" + getSummaryCode() +
        '}';
  }
}
