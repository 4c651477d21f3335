/*
 * Ensures a file and its parent directories exist.
 */
package com.vallelor.discharge.common.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 建好上级目录和文件本身（已存在时不变）
     */
    public static void createFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; a failure shows up as an IOException from
            // createNewFile below.
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            // Errors are only logged, so the caller cannot tell whether the file exists.
            LogUtils.e("FileUtil", "createFile " + file + ": " + e.getMessage());
        }
    }
}
