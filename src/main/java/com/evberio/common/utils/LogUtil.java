/*
 * Writes messages to Android's log through its message methods, and also holds the parts of a file
 * logger: a queue of pending lines, a writer that appends to a UTF-8 file under external storage,
 * and a background thread that drains the queue into that file. rotate reopens the writer. The
 * thread calls rotate when it starts, when no writer exists and after any write error. Between
 * passes the thread waits on lock, so queued lines are written only after lock is notified.
 */
package com.evberio.common.utils;

import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Log日志输出辅助类 使用单独线程进行日志文件写入
 * 
 * 
 */
public final class LogUtil {

  /**
   * Relative to the external storage root; rotate appends it after a separator and creates the
   * folders in front of the last slash.
   */
  public static String logPath = "/qida/zp/log.txt";
  private static BufferedWriter logWriter;
  // 记录日志是否打开
  private static boolean logEnabled = false;
  private static Object lock = new Object();
  /**
   * A concurrent queue, so lines can be added from any thread while the writer thread polls
   * without a shared lock.
   */
  private static Queue<String> pendingLogs = new ConcurrentLinkedQueue<String>();
  /**
   * Keys 2 to 6 match Android's Log priority constants, VERBOSE through ERROR.
   */
  private static SparseArray<String> levelNames = new SparseArray<String>();

  private static LogWriterThread writerThread = null;

  static {
    levelNames.put(2, "V");
    levelNames.put(3, "D");
    levelNames.put(4, "I");
    levelNames.put(5, "W");
    levelNames.put(6, "E");
    writerThread = null;
  }

  private static final class LogWriterThread extends Thread {
    boolean running;

    @Override
    public final synchronized void start() {
      running = true;
      // Opening the writer before the thread runs lets the first pass write queued lines at once.
      rotate();
      super.start();
    }

    @Override
    public final void run() {
      while (running) {
        if (logWriter != null) {
          String l = null;
          // Each line is followed by CRLF and flushed on its own, so the file is written line by
          // line.
          while ((l = pendingLogs.poll()) != null) {
            try {
              logWriter.write(l);
              logWriter.write("\r\n");
              logWriter.flush();
            } catch (IOException e) {
              Log.e("LogUtil", e.getMessage(), e);
              // A failed write reopens the file, and the loop keeps draining with the new writer.
              rotate();
            }
          }
        } else {
          rotate();
        }
        synchronized (lock) {
          try {
            // The wait has no timeout, so after draining, the thread idles until lock is notified;
            // an interrupt just starts the next pass.
            lock.wait();
          } catch (InterruptedException e) {
            Log.e("LogUtil", e.getMessage(), e);
          }
        }
      }
    }
  }

  public static void init() {}

  public static void open() {}

  public static void close() {}

  public static void clear() {}

  public static void error() {}

  public static void v() {}

  public static void e() {}

  public static void e(String message) {
    Log.e("LogUtil", message);
  }

  public static void e(String tag, String message) {
    Log.e(tag, message);
  }

  public static void i(String message) {
    Log.i("LogUtil", message);
  }

  public static void debug(String message) {
    Log.d("LogUtil", message);
  }

  public static void error(String message) {
    Log.e("LogUtil", message);
  }

  public static void rotate() {
    // With 129 or more lines waiting, the whole queue is discarded; 128 or fewer are kept for the
    // new writer.
    if (pendingLogs.size() > 128) {
      pendingLogs.clear();
    }
    if (logWriter != null) {
      try {
        logWriter.close();
      } catch (IOException e) {
        Log.e("LogUtil", e.getMessage(), e);
      }
    }
    try {
      String state = Environment.getExternalStorageState();
      boolean external_storage_available = Environment.MEDIA_MOUNTED.equals(state);
      String external_storage_readonly = Environment.MEDIA_MOUNTED_READ_ONLY;
      boolean external_storage_writeable = external_storage_readonly.equals(state);
      if (external_storage_available == true) {
        String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fullPath = extStorage + File.separator + logPath;
        // The folder part of fullPath, up to its last slash, is created when missing so that the
        // file can be opened.
        File logFile = new File(fullPath.substring(0, fullPath.lastIndexOf("/")));
        if (!logFile.exists()) {
          logFile.mkdirs();
        }
        // Opened in append mode, so a reopened file keeps its earlier lines.
        logWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fullPath, true),
                "UTF-8"));
      }
    } catch (Exception e) {
      Log.e("LogUtil", e.getMessage(), e);
    }
  }
}
