/*
 * Collects memory and CPU figures for the running app from ActivityManager, Debug, Runtime and the
 * /proc files, and either logs them or returns them as numbers. Process memory queries go through
 * updateCmmMachInfo, which stores a fresh Debug.MemoryInfo snapshot in the shared CmmMachInfo
 * singleton. The public getters then read that singleton, so each one refreshes it before reading.
 * getMemoryInfoTest runs every logging probe in turn, and skips the ActivityManager-based ones
 * when no application context or activity service is available.
 */
package us.zoom.reflection.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.Map;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.ExceptionMessageBuilder;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ProcessCpuTracker;
import us.zoom.reflection.model.CmmMachInfo;

public class MachInfoHelper {

  private static final String TAG = "MachInfoHelper";

  @NonNull
  private static String getCPUInfo(@NonNull String key) {
    // Scans /proc/cpuinfo line by line and returns the first whole line containing the key, not
    // just the value after it; an empty string means no line matched or reading failed.
    try {
      FileReader fr = new FileReader("/proc/cpuinfo");
      BufferedReader localBufferedReader = new BufferedReader(fr);
      String line;
      while ((line = localBufferedReader.readLine()) != null) {
        if (line.contains(key)) {
          return line;
        }
      }
    } catch (Exception e) {
      Logger2.log(TAG, ExceptionMessageBuilder.build("getCPUInfo: Exception ", e));
    }
    return "";
  }

  @NonNull
  public static CmmMachInfo getCmmMachInfo(int requestId, int uid) {
    // If the context or ActivityManager is unavailable, the refresh is skipped and the snapshot
    // from the previous refresh is returned unchanged.
    updateCmmMachInfo(uid);
    return CmmMachInfo.getInstance();
  }

  private static void getMemoryInfoByActivityManager(@NonNull ActivityManager am) {
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(info);
    long totalMem = info.totalMem;
    long availMem = info.availMem;
    boolean lowMemory = info.lowMemory;
    long threshold = info.threshold;
    // useMem is derived as total minus available bytes, e.g. 8,000,000,000 - 3,000,000,000 =
    // 5,000,000,000.
    Logger2.log(TAG, "getMemoryInfoByActivityManager: %s\n", String.format(Locale.US, "totalMem=%d, availMem=%d, useMem=%d, lowMemory=%b, threshold=%d", totalMem, availMem, (totalMem - availMem), lowMemory, threshold));
  }

  /**
   * Logs the Debug.MemoryInfo breakdown of the current process.
   */
  private static void getMemoryInfoByDebug(@NonNull ActivityManager am) {
    int myPid = Process.myPid();
    Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{myPid});
    // getProcessMemoryInfo returns one entry per requested pid, so exactly one entry is expected
    // for the single pid passed.
    if (memoryInfo != null && memoryInfo.length == 1) {
      Debug.MemoryInfo info = memoryInfo[0];
      if (info == null) {
        return;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("=========== Debug.MemoryInfo start ===========\n");
      {
        int totalPss = info.getTotalPss();
        int totalSharedDirty = info.getTotalSharedDirty();
        int totalPrivateDirty = info.getTotalPrivateDirty();
        sb.append(String.format(Locale.US, "Mem: PSS=%d, SharedDirty=%d, PrivateDirty=%d\n", totalPss, totalSharedDirty, totalPrivateDirty));
      }
      {
        int dalvikPss = info.dalvikPss;
        int dalvikSharedDirty = info.dalvikSharedDirty;
        int dalvikPrivateDirty = info.dalvikPrivateDirty;
        sb.append(String.format(Locale.US, "Dalvik:[%d, %d, %d]\n", dalvikPss, dalvikSharedDirty, dalvikPrivateDirty));
      }
      {
        int nativePss = info.nativePss;
        int nativeSharedDirty = info.nativeSharedDirty;
        int nativePrivateDirty = info.nativePrivateDirty;
        sb.append(String.format(Locale.US, "Native:[%d, %d, %d]\n", nativePss, nativeSharedDirty, nativePrivateDirty));
      }
      {
        int otherPss = info.otherPss;
        int otherSharedDirty = info.otherSharedDirty;
        int otherPrivateDirty = info.otherPrivateDirty;
        sb.append(String.format(Locale.US, "Other:[%d, %d, %d]\n", otherPss, otherSharedDirty, otherPrivateDirty));
      }

      {
        // build replaces the shared snapshot with this process's info as a side effect, so later
        // CmmMachInfo getters read these values; the appended text carries TotalPss and
        // SummaryCode.
        CmmMachInfo cmmMachInfo = CmmMachInfo.getInstance();
        sb.append(cmmMachInfo.build(info).toString());
      }

      sb.append("=========== Debug.MemoryInfo end ===========\n");
      Logger2.log(TAG, "getMemoryInfoByDebug: %s\n", sb.toString());

      {
        // Per-category stats keyed by name, including the "summary.code" entry that
        // CmmMachInfo.getSummaryCode parses.
        Map<String, String> memoryStats = info.getMemoryStats();
        for (String key : memoryStats.keySet()) {
          Logger2.log(TAG, "getMemoryInfoByDebug: memoryStats key=%s, value=%s", key, memoryStats.get(key));
        }
      }
    }
  }

  @Deprecated
  private static long getCpuFreqAvg() {
    return ZmDeviceUtils.getCpuFreqAvg();
  }


  private static void getMemoryInfoByDebugNative() {

    //可分配的最大堆内存
    long nativeHeap = Debug.getNativeHeapSize();
    //分配的堆内存中尚未使用的内存
    long nativeFree = Debug.getNativeHeapFreeSize();
    //已用堆内存
    long nativeAlloc = Debug.getNativeHeapAllocatedSize();
    //已使用的内存总量
    long nativePss = Debug.getPss();
    // The three native heap figures are in bytes while Debug.getPss is in KB, so the logged
    // numbers are not directly comparable.
    Logger2.log(TAG, "getMemoryInfoByDebugNative: %s\n", String.format(Locale.US, "nativeHeap=%d, nativeFree=%d, nativeAlloc=%d, Pss=%d", nativeHeap, nativeFree, nativeAlloc, nativePss));

    {
      Map<String, String> memoryStats = Debug.getRuntimeStats();
      if (memoryStats != null) {
        for (String key : memoryStats.keySet()) {
          Logger2.log(TAG, "getMemoryInfoByDebugNative: getRuntimeStats key=%s, value=%s", key, memoryStats.get(key));
        }
      }
    }
  }

  private static void getMemoryInfoByProMeminfoFile() {
    // The nested try-with-resources closes both readers; any read failure is only logged, and
    // lines already logged stay in the log.
    try (FileReader fr = new FileReader("/proc/meminfo")) {
      try (BufferedReader localBufferedReader = new BufferedReader(fr)) {
        String line;
        while ((line = localBufferedReader.readLine()) != null) {
          Logger2.log(TAG, "getMemoryInfoByProMeminfoFile: %s", line);
        }
      }
    } catch (Exception e) {
      Logger2.log(TAG, ExceptionMessageBuilder.build("getMemoryInfoByProMeminfoFile: Exception ", e));
    }
  }

  private static void getMemoryInfoByRuntime() {
    long maxMemory = Runtime.getRuntime().maxMemory();
    long totalMemory = Runtime.getRuntime().totalMemory();
    long freeMemory = Runtime.getRuntime().freeMemory();
    // Heap currently in use, e.g. totalMemory 64 MB minus freeMemory 16 MB gives 48 MB; maxMemory
    // is the ceiling the heap may grow to.
    long allocatedMemory = totalMemory - freeMemory;
    int availableProcessors = Runtime.getRuntime().availableProcessors();

    Logger2.log(TAG, "getMemoryInfoByRuntime: %s\n", String.format(Locale.US, "maxMemory=%d, totalMemory=%d, freeMemory=%d, allocatedMemory=%d, availableProcessors=%d", maxMemory, totalMemory, freeMemory, allocatedMemory, availableProcessors));
  }

  public static void getMemoryInfoTest() {
    getMemoryInfoByRuntime();

    getMemoryInfoByDebugNative();

    getMemoryInfoByProMeminfoFile();

    // The probes above need no Context; the remaining ones stop silently when the app context or
    // activity service is missing.
    Context ctx = ZmBaseApplication.a();
    if (ctx == null) {
      return;
    }
    ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null) {
      return;
    }

    getMemoryInfoByActivityManager(am);

    getMemoryInfoByDebug(am);

    int cpuFreq = ZmDeviceUtils.getCPUKernelFrequency(0,0);
    // CPU usage of this process comes from ProcessCpuTracker, which is sampled on each call.
    double processCpuUsage = getProcessCpuUsage(Process.myPid());
    Logger2.log(TAG, "cpuFreq: %d, processCpuUsage=%.2f", cpuFreq, processCpuUsage);
  }

  public static double getProcessCpuUsage(int pid) {
    // update must run before getCpuUsage so the tracker holds a current sample for this pid.
    ProcessCpuTracker.getInstance().update(new int[]{pid});
    return ProcessCpuTracker.getInstance().getCpuUsage(pid);
  }

  /**
   * Share of the device's total memory used by the current process, in percent.
   */
  public static float getProcessMemPercent() {
    long totalMem = getTotalMemory();
    // A non-positive total, as when the size is unknown, yields 0 instead of dividing by zero or
    // giving a negative percent.
    if (totalMem <= 0) {
      return 0f;
    }
    long processMem =  getProcessMemUsage(Process.myPid());
    // Both operands are in KB, so the ratio has no unit; 1.0f forces float division, e.g. 200,000
    // KB of 4,000,000 KB gives 5.0.
    return processMem  * 1.0f / totalMem * 100;
  }

  /**
   *
   * @return total PSS of the given process
   */
  public static long getProcessMemUsage(int requestId) {
    // requestId is passed to getProcessMemoryInfo as a pid; the result is total PSS in KB from the
    // refreshed snapshot.
    updateCmmMachInfo(requestId);
    return CmmMachInfo.getInstance().getTotalPss();
  }

  /**
   *
   * @return the "summary.code" memory stat of the given process
   */
  public static long getProcessSummaryCode(int requestId) {
    updateCmmMachInfo(requestId);
    return CmmMachInfo.getInstance().getSummaryCode();
  }

  /**
   * @return total device memory in KB
   */
  public static long getTotalMemory() {
    return ZmDeviceUtils.getTotalMemorySizeInKB();
  }

  private static void updateCmmMachInfo(int requestId) {
    Context context = ZmBaseApplication.a();
    if (context == null) {
      return;
    }
    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null) {
      return;
    }
    // If the query does not yield exactly one non-null entry, the singleton keeps its previous
    // snapshot.
    Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{requestId});
    if (memoryInfo != null && memoryInfo.length == 1) {
      Debug.MemoryInfo info = memoryInfo[0];
      if (info == null) {
        return;
      }
      CmmMachInfo cmmMachInfo = CmmMachInfo.getInstance();
      cmmMachInfo.build(info);
    }
  }
}
