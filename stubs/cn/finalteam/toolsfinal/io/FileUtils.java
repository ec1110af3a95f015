/*
 * Delegates copyFile to commons-io's FileUtils.copyFile.
 */
package cn.finalteam.toolsfinal.io;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for toolsfinal's FileUtils (not served by any registry): hands the copy on to
 * commons-io, which also creates the target's folder.
 */
public class FileUtils {

    public static void copyFile(File srcFile, File destFile) throws IOException {
        org.apache.commons.io.FileUtils.copyFile(srcFile, destFile);
    }
}
