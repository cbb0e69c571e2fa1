/*
 * Deletes a file or a whole directory tree and reports whether the given path itself was removed.
 */
package com.evberio.common.utils;

import java.io.File;

/**
 * 文件夹迭代删除
 * 
 */
public final class FileDeleter {

  /**
   * 文件夹递归删除
   * @param dir
   * @return
   */
  public static boolean deleteRecursive(String dir) {
    // A blank path or a missing file counts as already deleted and returns true.
    if (StringUtils2.isBlank(dir)) {
      return true;
    }
    File file = new File(dir);
    if (!file.exists()) {
      return true;
    }
    if (file.isFile()) {
      return file.delete();

    } else if (file.isDirectory()) {
      File[] files = file.listFiles();
      if (files == null) {
        return false;
      }

      for (File f : files) {
        if (f.isFile()) {
          f.delete();
        } else if (f.isDirectory()) {
          deleteRecursive(f.getAbsolutePath());
        }
      }
      // Failures on children are not returned directly, but any child left behind makes this final
      // delete of a non-empty directory return false.
      return file.delete();
    }
    return false;
  }

}
