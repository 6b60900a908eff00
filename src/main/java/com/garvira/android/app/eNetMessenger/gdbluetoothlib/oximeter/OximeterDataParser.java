/*
 * Turns a raw Bluetooth byte stream into pulse-oximeter readings and reports each change to a
 * listener. add converts every byte to 0–255 and places it on a bounded queue, and the thread
 * launched by start takes bytes one at a time, treating the first byte of each packet as its
 * length. From a full packet it takes SpO2 from index 7, pulse rate from indexes 8–9, and PI from
 * the low nibble of the length byte. The listener is called on the parse thread, and only when one
 * of the three values differs from the last report. stop sets the flag and interrupts the thread
 * so that a blocked take returns.
 */
package com.garvira.android.app.eNetMessenger.gdbluetoothlib.oximeter;

import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses oximeter data packets received over Bluetooth and reports changed readings.
 */
public class OximeterDataParser {
  private Logger gdLog = LoggerFactory.getLogger(this.getClass());

  /**
   * Holds at most 256 bytes; add blocks once the parser falls that far behind.
   */
  private LinkedBlockingQueue<Integer> bufferQueue = new LinkedBlockingQueue<Integer>(256);
  private volatile boolean isStop = true;
  private volatile Thread parseThread = null;

  private onPackageReceivedListener mPackageReceivedListener = null;
  /**
   * One instance is reused and handed to the listener each time, so its values change after later
   * packets. All three values start at 0, so a first packet reading 0/0/0 is never reported.
   */
  private OxiParams mOxiParams = new OxiParams();

  public OximeterDataParser(onPackageReceivedListener packageReceivedListener) {
    this.mPackageReceivedListener = packageReceivedListener;
  }

  public void start() {
    isStop = false;
    ParseRunnable runnable = new ParseRunnable();
    Thread thread = new Thread(runnable);
    parseThread = thread;
    thread.start();
  }

  public void stop() {
    // Interrupts the parse thread, so a thread waiting in take ends without further bytes.
    isStop = true;
    Thread thread = parseThread;
    if (thread != null) {
      thread.interrupt();
    }
  }

  public void add(byte[] array) {
    for (byte data : array) {
      try {
        // An interrupted put drops only that byte, and the loop moves on to the next one.
        bufferQueue.put(toUnsignedInt(data));
      } catch (InterruptedException e) {
        gdLog.trace(Log.getStackTraceString(e));
      }
    }
    gdLog.debug("add: " + Arrays.toString(array));
  }

  private int getData() {
    int result = 0;
    try {
      result = bufferQueue.take();
    } catch (InterruptedException e) {
      // On interrupt this returns 0 and keeps the interrupt flag set, so the loop ends.
      gdLog.trace(Log.getStackTraceString(e));
      Thread.currentThread().interrupt();
    }
    return result;
  }

  /**
   * Masks away sign extension: byte 0x9C (-100) becomes 156, so packet lengths up to 255 are
   * possible.
   */
  private int toUnsignedInt(byte b) {
    return b & 0xFF;
  }

  class ParseRunnable implements Runnable {
    @Override
    public void run() {
      while (!isStop && !Thread.currentThread().isInterrupted()) {
        // the first byte of each packet holds the packet length
        int packageLength = getData();
        if (packageLength < 10) {
          // too short to hold a reading: skip the rest of this packet
          for (int i = 1; i < packageLength; i++) {
            getData();
          }
          continue;
        }
        int[] array = new int[packageLength];
        array[0] = packageLength;
        for (int i = 1; i < packageLength; i++) {
          array[i] = getData();
        }
        // After an interrupt, getData fills the remaining slots with 0, so the partial packet is
        // thrown away here.
        if (Thread.currentThread().isInterrupted()) {
          break;
        }

        int check = array[1];
        int spo2_1 = array[7];
        // Big-endian 16-bit value: bytes 0x01 and 0x2C give 300.
        int pr = ((array[8] & 0xff) << 8) | (array[9] & 0xff);
        // A length byte of 26 (0x1A) gives a PI of 10, and a length of 16 gives 0.
        int pi = array[0] & 0x0f;

        boolean needToSend = false;
        if (spo2_1 == mOxiParams.spo2 && pr == mOxiParams.pulseRate && pi == mOxiParams.pi) {
          needToSend = false;
        }else {
          needToSend = true;
        }

        if (needToSend) {
          mOxiParams.update(spo2_1, pr, pi);
          mPackageReceivedListener.onOxiParamsChanged(mOxiParams);
        }

      }
    }
  }

  public class OxiParams {
    private int spo2;
    private int pulseRate;
    private int pi;

    private void update(int spo2, int pulseRate, int pi) {
      this.spo2 = spo2;
      this.pulseRate = pulseRate;
      this.pi = pi;
    }

    public int getSpo2() {
      return spo2;
    }

    public int getPulseRate() {
      return pulseRate;
    }

    public int getPi() {
      return pi;
    }
  }

  public interface onPackageReceivedListener {
    void onOxiParamsChanged(OxiParams params);
  }
}
