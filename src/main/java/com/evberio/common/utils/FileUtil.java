/*
 * Measures files and directory trees, and reads the bundled emoji list from the app's assets with
 * one entry per line.
 */
package com.evberio.common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件处理类
 * 
 * 读取指定目录下的文件大小
 * 
 */
public final class FileUtil {
  /**
   * 获取指定文件大小
   * 
   * @param f
   * @return
   * @throws Exception
   */
  public final static long getFileSize(File f) throws Exception {
    long size = 0;
    if (f.exists()) {
      FileInputStream fis = null;
      fis = new FileInputStream(f);
      // available() on a fresh FileInputStream gives the bytes left to read, which for a regular
      // file is its length as an int.
      size = fis.available();
      fis.close();
    } else {
      // A missing file is created empty, so the call returns 0 and the file exists afterwards.
      f.createNewFile();
      System.out.println("文件不存在");
    }
    return size;
  }

  /**
   * 获取指定文件夹大小
   * 
   * @param f
   * @return
   * @throws Exception
   */
  public final static long getDirectorySize(File f) throws Exception {
    long size = 0;
    File flist[] = f.listFiles();
    // A path that is not a directory, or that cannot be listed, gives 0.
    if (flist == null) {
      return size;
    }
    for (int i = 0; i < flist.length; i++) {
      if (flist[i].isDirectory()) {
        // Sizes are added recursively, so nested folders count in full.
        size = size + getDirectorySize(flist[i]);
      } else {
        size = size + flist[i].length();
      }
    }
    return size;
  }

  public static List<String> readEmojiList(Context ctx) {
    List<String> list = new ArrayList<String>();
    if (ctx == null) {
      return list;
    }
    InputStream is = null;
    try {
      is = ctx.getAssets().open("emoji");
      BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
      String str;
      // Reading stops at the first exception, which is swallowed, and the lines read so far are
      // still returned.
      while ((str = br.readLine()) != null) {
        list.add(str);
      }
    } catch (Exception e) {

    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (Exception e) {
        }
      }
    }
    return list;
  }

}
